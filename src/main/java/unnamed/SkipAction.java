/*
 * Pass command that removes both soft keys, sends a pass for the current room and resets the
 * canvas view.
 */
package unnamed;

import main.GameCanvas;

final class SkipAction implements Action
{
	private TienLenTable game;

	SkipAction(TienLenTable game)
	{
		this.game = game;
	}

	public final void execute()
	{
		game.leftCommand = null;
		game.rightCommand = null;
		GameNetwork.getInstance().sendPass(TienLenTable.roomType, TienLenTable.roomId);
		GameCanvas.resetView();
	}
}
