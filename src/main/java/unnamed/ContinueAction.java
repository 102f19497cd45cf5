/*
 * Continue command that clears card marks, resets the table and hides the selection arrow.
 */
package unnamed;

final class ContinueAction implements Action
{
	private TienLenTable game;

	ContinueAction(TienLenTable game)
	{
		this.game = game;
	}

	public final void execute()
	{
		game.clearMarks();
		game.resetTable();
		game.selectedIndex = -1;
	}
}
