/*
 * Cancel-selection command that sets the right soft key to Skip on the local player's turn and to
 * nothing otherwise, then lowers every raised hand card to the resting row and clears its mark.
 */
package unnamed;

import main.GameCanvas;
import main.SkyGardenMidlet;

final class SelectAllAction implements Action
{
	private TienLenTable game;

	SelectAllAction(TienLenTable game)
	{
		this.game = game;
	}

	public final void execute()
	{
		if(game.turnSeat == SkyGardenMidlet.player.id)
		{
			game.rightCommand = game.skipButton;
		}
		else
		{
			game.rightCommand = null;
		}
		for(int i = 0 ; i < game.selectedMarks.length ; i ++)
		{
			GameCanvas.keys[8] = false;
			int startY = GameCanvas.screenHeight - GameCanvas.softKeyHeight - (GameImages.instance.cardImage.getHeight() * 3) / 4;
			Card c = null;
			// selectedMarks has 13 slots, but the hand may hold fewer cards, so indexes past the
			// hand are skipped.
			if(i < TienLenTable.getHandCards(game).size())
			{
				c = (Card)TienLenTable.getHandCards(game).elementAt(i);				
			}
			else
				continue;
			// Cards already at the resting row keep their mark untouched.
			if(c.originY != startY)
			{
				c.y = startY;
				game.selectedMarks[i] = -1;
			}
		}
	}
}
