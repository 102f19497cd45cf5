/*
 * Checks the player's raised cards and, when they form a hand that may be played, sends them to
 * the server. Marks are collected in hand order while their lowest value is tracked. When
 * mustFollow is set, that lowest value is checked against minRank. CardUtil then supplies the hand
 * type. Beating the previous play is required only when lastPlay exists and the table's reselected
 * flag is set.
 */
package unnamed;

import main.GameCanvas;

final class FightAction implements Action
{
	private TienLenTable game;

	FightAction(TienLenTable game)
	{
		this.game = game;
	}

	public final void execute()
	{
		int count = 0;
		for(int i = 0 ; i < game.selectedMarks.length ; i ++)
		{
			if(game.selectedMarks[i] != -1)
			{
				count ++;
			}
		}
		if(count == 0)
		{
			GameCanvas.showMessage("Chọn bài đi bạn!");
			return;
		}
		byte[] played = new byte[count];
		int index = 0;
		// Starts at 99, the same starting value minRank uses, so the first marked value below it
		// becomes the minimum.
		byte smallestCard = 99;
		for(int i = 0 ; i < game.selectedMarks.length ; i ++)
		{
			if(game.selectedMarks[i] != -1)
			{
				played[index] = game.selectedMarks[i];
				if(smallestCard > played[index])
				{
					smallestCard = played[index];
				}
				index ++;
			}
		}
		// For example, with minRank 0 and marks 5 and 12, smallestCard 5 exceeds 0, so the play is
		// refused before any hand check or network call.
		if(game.mustFollow && smallestCard > game.minRank)
		{
			if(game.minRank == 0)
			{
				GameCanvas.showMessage("Bạn bắt buộc phải đánh 3 bích trước");
			}
			else
			{
				GameCanvas.showMessage("Phải đánh con nhỏ trước");
			}
			return;
		}
	
		byte handType = CardUtil.getHandType(played);
		if(handType == -1)
		{
			GameCanvas.showMessage("Không hợp lệ");
			return;
		}
	
		// When reselected is false the player keeps the turn after holding it, and the comparison
		// with the last play is skipped.
		if(game.lastPlay != null && TienLenTable.isReselected(game))
		{
			byte lastHandType = CardUtil.getHandType(game.lastPlay);
			if(!CardUtil.canBeat(played, handType, game.lastPlay, lastHandType))
			{
				GameCanvas.showMessage("Không hợp lệ");
				return;
			}
		}

		GameNetwork.getInstance().sendPlay(TienLenTable.roomType, TienLenTable.roomId, played);
		game.mustFollow = false;
	}
}
