/*
 * Runs the four-seat card table screen. It holds the local hand, the cards on the table, each
 * seat's remaining count and the selection state that the Fight, Skip, Cancel and Continue actions
 * read and change. Game events arrive through startTurn, dealCards, passTurn, showPlayed and
 * showMove. update turns pointer and key input into cursor moves and raised or lowered cards, tick
 * animates the cards and counts down the turn timer, and paint draws it all. A single instance is
 * built lazily by getInstance and dropped by release.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.SkyGardenMidlet;

public final class TienLenTable extends MenuItems
{
	private static TienLenTable instance;

	// Hand
	private Vector playedCards = new Vector();
	private Vector handCards = new Vector();
	/**
	 * Parallel to handCards by index, holding a raised card's value or -1, so any change to hand
	 * order needs clearMarks, as dealCards does after relayout.
	 */
	public byte[] selectedMarks;
	/**
	 * Remaining cards per seat index: reset to 13 by startTurn, set from leftCount by dealCards,
	 * and shown as a badge for other players.
	 */
	private byte[] seatCardCounts;

	/**
	 * When set, FightAction refuses a play whose smallest card is above minRank. It is cleared
	 * after a sent play, after a local pass, or by startTurn when someone else leads.
	 */
	public boolean mustFollow;
	
	/**
	 * Cards last played by another player; null after a new deal or a clearing pass, which leaves
	 * FightAction nothing to beat.
	 */
	public byte[] lastPlay;
	
	/**
	 * Badge positions indexed by seats[i].seat; seat 0 is parked off screen at -100.
	 */
	private int[] badgeX;
	private int[] badgeY;
	/**
	 * Seconds per turn; selectSeat copies it into countdown.
	 */
	private int turnTimeout = 40;
	private Command continueButton;
	private Command cancelButton;
	private Command fightButton;
	Command skipButton;
	private int labelX;
	private int labelY;
	private int maxCards = 13;
	/**
	 * Lowest card value seen by layoutHand, which only ever lowers it.
	 */
	public int minRank = 99;
	/**
	 * The arrow bobs by toggling blinkOffset between 5 and 0 every third paint during the local
	 * player's turn.
	 */
	private int blinkOffset = 5;
	private int blinkCounter = 0;
	/**
	 * Hand index under the arrow cursor, or -1 for none.
	 */
	public int selectedIndex;
	private int wideCardWidth;
	private int minCardWidth;
	private int cardSpacing;
	/**
	 * False only when the local player is handed the turn again right after holding it.
	 */
	private boolean reselected = true;
	
	private TienLenTable(int seatCount)
	{
		super(4);
		seats[0] = new Seat(GameCanvas.centerX - 20, GameCanvas.screenHeight - GameCanvas.softKeyHeight - 60);
		seats[0].seat = 0;
		seats[1] = new Seat(10, GameCanvas.centerY - 50);
		seats[1].seat = 1;
		seats[2] = new Seat(seats[0].posX, 10);
		seats[2].seat = 2;
		seats[3] = new Seat(GameCanvas.screenWidth - 60, seats[1].posY);
		seats[3].seat = 3;

		selectedIndex = -1;
		seatCardCounts = new byte[4];
		badgeX = new int[4];
		badgeY = new int[4];
		badgeY[0] = -100;
		badgeY[1] = GameCanvas.centerY - 35 + (SkyGardenMidlet.player.avatar.sprite.height + 10); 
		badgeY[3] = badgeY[1]; 
		badgeY[2] = 35; 
		badgeX[0] = -100;
		badgeX[1] = 10; 
		badgeX[2] = GameCanvas.centerX - GameImages.instance.cardImage.getWidth() - 25; 
		badgeX[3] = GameCanvas.screenWidth - 25 - GameImages.instance.cardImage.getWidth(); 

		cancelButton = new Command("Bỏ chọn", new SelectAllAction(this));
		fightButton = new Command("Đánh", new FightAction(this));
		skipButton = new Command("Bỏ lượt", new SkipAction(this));
		continueButton = new Command("Tiếp tục", new ContinueAction(this));

		wideCardWidth = (GameImages.instance.cardImage.getWidth() * 3) / 4;
		minCardWidth = GameImages.instance.cardImage.getWidth() / 4;
		cardSpacing = wideCardWidth;
		// With a 40px card the wide spacing is 30, and 13 cards need 390px. On a 240px screen the
		// spacing therefore becomes 240/13 = 18, but it never falls below a quarter card (10).
		if(GameCanvas.screenWidth < wideCardWidth * maxCards)
		{
			cardSpacing = GameCanvas.screenWidth / maxCards;
			if(cardSpacing < minCardWidth)
			{
				cardSpacing = minCardWidth;
			}
		}

		selectedMarks = new byte[13];
		clearMarks();
	}

	public static TienLenTable getInstance()
	{
		if(instance == null)
			instance = new TienLenTable(4);
		return instance;
	}
	
	public final void clearMarks()
	{
		for(int i = 0 ; i < selectedMarks.length ; i ++)
		{
			selectedMarks[i] = -1;
		}
	}
	
	/**
	 * Orders the seats from turnIndex onward. For example, with turnIndex 2 and four seats, seats
	 * 2, 3, 0 and 1 get orders 0 to 3. Empty seats, and those with no name or id -1, keep the
	 * order resetSeats gave them.
	 */
	public final void highlightSeats()
	{
		int len = players.length;
		resetSeats();
		seats[turnIndex].setOrder(0);
		int count = 0;
		for(int i = 0 ; i <len ; i ++)
		{
			int seat = (turnIndex + i) % len;
			ListItem p = players[seat];
			if(p == null || p.name.length() <= 0 || p.id == -1)
				continue;
			
			seats[seat].setOrder(i);
		}
	}

	/**
	 * Begins a new deal. All four counts are reset to 13, the table and lastPlay are cleared, and
	 * the given cards become the hand and are laid out. If CardUtil reports the round over for
	 * this hand, a ready message is sent at once.
	 */
	public final void startTurn(int playerId, byte timeout, Vector cards)
	{
		GameCanvas.resetView();
		// Clearing turnSeat first makes selectSeat see no previous holder, so reselected ends up
		// true.
		turnSeat = -1;
		resetRound();
		seatCardCounts[0] = seatCardCounts[1] = seatCardCounts[2] = seatCardCounts[3] = 13;
		lastPlay = null;
		playedCards.removeAllElements();
		handCards = cards;
		layoutHand();
		if(CardUtil.isRoundOver(cards, mustFollow))
		{
			GameNetwork.getInstance().sendReady(roomType, roomId);
		}

		selectSeat(playerId);
		if(playerId != SkyGardenMidlet.player.id)
		{
			if(mustFollow)
			{
				mustFollow = false;
			}
		}
		// Set after selectSeat, which copied the old turnTimeout into countdown.
		countdown = timeout;
		turnTimeout = timeout;
		selectedIndex = 0;
	}

	/**
	 * Lays the hand out in one centred row at the resting height, cardSpacing apart; cards with
	 * value -1 take no slot. For example, 10 cards at spacing 18 with centerX 120 start at x 30.
	 */
	private void layoutHand()
	{
		int startX = GameCanvas.centerX - handCards.size() * cardSpacing / 2;
		int startY = GameCanvas.screenHeight - GameCanvas.softKeyHeight - (GameImages.instance.cardImage.getHeight() * 3) / 4;
		int n = handCards.size();
		for(int i = 0 ; i < n ; i ++)
		{
			Card c = (Card)handCards.elementAt(i);
			if(c.value == -1)
			{
				continue;
			}
			c.y = startY;
			c.x = startX;
			startX += cardSpacing;
			if(minRank > c.value)
			{
				minRank = c.value;
			}
		}
	}

	/**
	 * userId is a player id, and seatOf maps it to a seat index. Only the local player's turn gets
	 * the Fight and Skip keys. The countdown label sits 20px left of seat 3 and 40px right of the
	 * other seats; an id with no seat leaves the label where it was.
	 */
	private void selectSeat(int userId)
	{
		if(turnSeat == SkyGardenMidlet.player.id && userId == turnSeat)
		{
			reselected = false;
		}
		else
		{
			reselected = true;
		}
		turnSeat = userId;
		if(turnSeat == SkyGardenMidlet.player.id)
		{
			leftCommand = fightButton;
			rightCommand = skipButton;
		}
		else
		{
			leftCommand = null;
			rightCommand = null;
		}

		countdown = turnTimeout;
		int seat = seatOf(turnSeat);
		if(seat != -1)
		{
			if(seats[seat].seat == 3)
			{
				labelX = seats[seat].posX - 20;
				labelY = seats[seat].posY;
			}
			else
			{
				labelX = seats[seat].posX + 40;
				labelY = seats[seat].posY;
			}
		}
	}

	/**
	 * Shows a finished hand. The cards go to the table with turn seat -1, so the turn keys clear,
	 * and then the Continue key appears and the countdown label moves off screen.
	 */
	public final void showPlayed(int playerId, byte[] cards, String msg)
	{
		if(!started)
			started = true;
		dealCards(playerId, cards, -1, (byte)cards.length);
		this.leftCommand = continueButton;
		labelX = -100;
		labelY = -100;
		GameCanvas.showMessage(msg);
	}
	
	/**
	 * Adds moreCards to the player's first counter, refreshes score from the player at turnIndex,
	 * and floats a label showing cards + 1 at that player's seat.
	 */
	public final void showMove(int userId, byte cards, int moreCards)
	{
		if(!started)
			started = true;
		int seat = seatOf(userId);
		players[seat].counts[0] = players[seat].counts[0] + moreCards;
		score = players[turnIndex].counts[0];
		FloatingText f =  new FloatingText();
		f.start("tới " + (cards + 1), seats[seat].posX, seats[seat].posY, 0xffff00, 0);
	}

	public final void resetButtons()
	{
		leftCommand = continueButton;
		labelX = -100;
		labelY = -100;
	}
	
	public final void passTurn(int userId, int nextSeat, boolean cleaning)
	{
		if(!started)
			started = true;
		if(userId == SkyGardenMidlet.player.id)
		{
			mustFollow = false;
		}
		// A cleaning pass empties the table and lastPlay, so the next play has nothing to beat.
		if(cleaning)
		{
			playedCards.removeAllElements();
			lastPlay = null;
		}
		Player p = getPlayer(userId);
		if(p != null)
			p.say("bỏ lượt");
		selectSeat(nextSeat);
	}

	/**
	 * Puts a play on the table. The turn moves to newTurnSeat first. Each new card gets the
	 * player's seat as its origin and a slot near screen centre as x/y, with ±5px jitter on both
	 * axes.
	 */
	public final void dealCards(int associateUserId, byte[] card, int newTurnSeat, byte leftCount)
	{
		if(!started)
			started = true;
		selectSeat(newTurnSeat);

		int seat = seatOf(associateUserId);

		seatCardCounts[seat] = leftCount;

		// For example, 3 cards with wide width 30 and centerX 120 start near 120 - (90 + 30)/2 =
		// 60; plays of 9 or more cards use the narrower hand spacing instead.
		int startX = card.length * wideCardWidth;
		int startY;

		startX = (GameCanvas.centerX - (startX + wideCardWidth)/2) + VectorUtils.randomInt(-5, 5);
		int spacing = wideCardWidth;
		if(card.length >= 9)
		{
			startX = GameCanvas.centerX - card.length * cardSpacing / 2;
			spacing = cardSpacing;
		}
		startY = (GameCanvas.screenHeight - GameCanvas.softKeyHeight)/2 - 10 + VectorUtils.randomInt(-5, 5);
		for(int i = 0 ; i < card.length ; i ++)
		{
			Card c = new Card(card[i]);
			c.originX = seats[seat].posX;
			c.originY = seats[seat].posY;
			c.x = startX + (i * spacing);
			c.y = startY;

			if(associateUserId == SkyGardenMidlet.player.id)
			{
				// Removes only the first hand card with a matching value for each played card.
				for(int j = 0 ; j < handCards.size() ; j ++)
				{
					Card hc = (Card)handCards.elementAt(j);
					if(hc.value == card[i])
					{
						handCards.removeElement(hc);
						break;
					}
				}
			}

			playedCards.addElement(c);
		}
		
		// The local hand shifts after removals, so it is laid out again and the marks are cleared
		// to keep them aligned with it.
		if(associateUserId == SkyGardenMidlet.player.id)
		{
			layoutHand();
			clearMarks();
			selectedIndex = 0;
			if(handCards.size() == 0)
			{
				selectedIndex = -1;
			}
		}
		else
		{
			lastPlay = card;
		}
	}

	/**
	 * Clears the large references before dropping the singleton, so the next getInstance builds a
	 * fresh table.
	 */
	public static void release()
	{
		if(instance != null)
		{
			instance.players = null;
			instance.seats = null;
			instance.selectedMarks = null;
			instance.playedCards = null;
			instance.handCards = null;
		}
		instance = null;
	}

	public final void paint(Graphics g)
	{
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int w = GameImages.instance.backgroundTile.getWidth();
		int h = GameImages.instance.backgroundTile.getHeight();
		int shift = h / 2;
		// tiles are shifted by half a tile on every other column
		for(int i = 0; i < GameCanvas.screenWidth; i += w)
		{
			// Runs to screenHeight + h so the column shifted up by half a tile still reaches the
			// bottom edge.
			for(int j = 0; j < GameCanvas.screenHeight + h; j += h)
			{
				g.drawImage(GameImages.instance.backgroundTile, i, j - shift, 0);
			}
			shift = h / 2 - shift;
		}

        ScreenPainter.drawBackdrop(g);

		TextRenderer.drawText(g, label, 10, 5, 0x9c440d, 0, Graphics.LEFT | Graphics.TOP);
		TextRenderer.drawText(g, String.valueOf(score), GameCanvas.screenWidth - 10, 5, 0xffff00, 0, Graphics.RIGHT);

		int n = players.length;
		for(int i = 0 ; i < n ; i ++)
		{
			Player p = players[i];
			if(p == null || p.id == -1)
				continue;

			p.draw(g, seats[i].posX, seats[i].posY, seats[i].seat);

			// Card-count badges are drawn only for other players and only once play has started.
			if(p.id == SkyGardenMidlet.player.id || !started)
				continue;
			if(seatCardCounts[i] > 0)
			{
				g.drawImage(GameImages.instance.badgeImage, badgeX[seats[i].seat],
					badgeY[seats[i].seat], 0);
				TextRenderer.drawText(g, String.valueOf(seatCardCounts[i]),
					badgeX[seats[i].seat] + 2, badgeY[seats[i].seat] + 2,
					0x9c440d, 0, Graphics.LEFT);
			}
		}

		if(started)
		{
			if(!hideCountdown)
			{
				if(countdown > 0)
				{
					ScreenPainter.drawText(g, labelX, labelY, countdown + "");
				}
				else
				{
					ScreenPainter.drawText(g, labelX, labelY, "0");
				}
			}

			for(int i = 0 ; i < handCards.size() ; i ++)
			{
				Card c = (Card)handCards.elementAt(i);
				if(c.value == -1)
				{
					continue;
				}
				c.draw(g);
			}

			// The arrow is drawn above the cursor card's origin, raised by blinkOffset.
			if(selectedIndex != -1)
			{
				Card c = (Card)handCards.elementAt(selectedIndex);
				GameImages.instance.arrowSprite.drawFrame(0, c.originX, c.originY - 25 - blinkOffset, 0, g);
				blinkCounter ++;
				if(blinkCounter > 2 && (turnSeat == SkyGardenMidlet.player.id))
				{
					blinkOffset = 5 - blinkOffset;
					blinkCounter = 0;
				}
				else if(turnSeat != SkyGardenMidlet.player.id)
				{
					blinkOffset = 0;
				}
			}

			for(int i = 0 ; i < playedCards.size() ; i ++)
			{
				Card c = (Card)playedCards.elementAt(i);
				if(c.value == -1)
				{
					continue;
				}
				c.draw(g);
			}
		}

		// Resets translation and clip again so the table image and soft keys are drawn in screen
		// coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		
		g.drawImage(GameImages.instance.tableImage, tableX, tableY, 0);
		Screen.paintEffects(g);

		// While the dialog is visible its soft keys are drawn; while the chat box is open, none
		// are drawn.
		if(DialogScreen.getInstance().visible)
		{
			ScreenPainter.drawSoftKeys(g, DialogScreen.getInstance().left,
							DialogScreen.getInstance().middle,
			DialogScreen.getInstance().right);
		}
		else if(!GameCanvas.chatBox.opened)
			ScreenPainter.drawSoftKeys(g, title, leftCommand, rightCommand);
		
	}

	public final void showChat(int userId, String message)
	{
		Player p = getPlayer(userId);
		if(p != null && p.id != -1)
		{
			p.say(message);
		}
	}

	/**
	 * Before play starts, only the base update runs.
	 */
	public final void update()
	{
		if(!started)
		{
			super.update();
			return;
		}

		// Tapping the card under the cursor toggles it by setting key 2 (raise) or key 8 (lower)
		// for the checks below; tapping another card only moves the cursor.
		if(GameCanvas.pointerDown)
		{
			int width = GameImages.instance.cardImage.getWidth();
			int height = (GameImages.instance.cardImage.getHeight() * 3) / 4;
			int i;
			// topmost card under the pointer
			for(i = handCards.size() - 1 ; i >= 0 ; i --)
			{
				Card c = (Card)handCards.elementAt(i);
				if(c.value == -1)
				{
					continue;
				}
				if(GameCanvas.isPointerIn(c.originX, c.originY, width, height))
				{
					break;
				}
			}
			// i ends at -1 when no card was hit.
			if(i != -1)
			{
				if(i != selectedIndex)
				{
					selectedIndex = i;
				}
				else
				{
					if(selectedMarks[selectedIndex] == -1)
						GameCanvas.keys[2] = true;
					else
						GameCanvas.keys[8] = true;
				}
			}
		}
		if(GameCanvas.keys[8])
		{
			GameCanvas.keys[8] = false;
			// Resting cards sit three quarters of a card height above the soft keys. Lowering a
			// card moves it back there and clears its mark.
			int startY = GameCanvas.screenHeight - GameCanvas.softKeyHeight - (GameImages.instance.cardImage.getHeight() * 3) / 4;
			Card c = selectedIndex == -1 ? null : (Card)handCards.elementAt(selectedIndex);
			if(c != null && c.originY != startY)
			{
				c.y = startY;
				selectedMarks[selectedIndex] = -1;
			}
		}
		if(GameCanvas.keys[2])
		{
			GameCanvas.keys[2] = false;
			// Raised cards sit a full card height up, and raising one stores its value as the
			// mark.
			int startY = GameCanvas.screenHeight - GameCanvas.softKeyHeight - GameImages.instance.cardImage.getHeight();
			Card c = selectedIndex == -1 ? null : (Card)handCards.elementAt(selectedIndex);
			if(c != null && c.originY != startY)
			{
				c.y = startY;
				selectedMarks[selectedIndex] = c.value;
			}
		}
		
		// Key 4 moves the cursor left, wrapping from the first card to the last and skipping -1
		// cards; with 5 cards, cursor 0 moves to 4.
		if(GameCanvas.keys[4])
		{
			GameCanvas.keys[4] = false;
			int tmp = selectedIndex;
			int start = selectedIndex;
			for(int i = 0 ; i < handCards.size() ; i ++)
			{
				tmp --;
				if(tmp < 0)
					tmp = handCards.size() - 1;
				Card c = (Card)handCards.elementAt(tmp);
				if(c.value != -1)
				{
					selectedIndex = tmp;
					break;
				}
			}
			// no other card could be selected
			if(start == selectedIndex)
				selectedIndex = -1;
		}
		
		// Key 6 moves the cursor right in the same way, wrapping from the last card to 0.
		if(GameCanvas.keys[6])
		{
			GameCanvas.keys[6] = false;
			int tmp = selectedIndex;
			int start = selectedIndex;
			for(int i = 0 ; i < handCards.size() ; i ++)
			{
				tmp ++;
				if(tmp == handCards.size())
					tmp = 0;
				Card c = (Card)handCards.elementAt(tmp);
				if(c.value != -1)
				{
					selectedIndex = tmp;
					break;
				}
			}
			if(start == selectedIndex)
				selectedIndex = -1;
		}
				
		// The right key becomes Cancel while any card is raised; otherwise it is Skip on the local
		// turn, or nothing.
		boolean select = false;
		for(int i = 0 ; i < handCards.size() ; i ++)
		{
			if(selectedMarks[i] != -1)
			{
				rightCommand = cancelButton;
				select = true;
				break;
			}
		}
		
		if(!select)
		{
			if(turnSeat == SkyGardenMidlet.player.id)
				rightCommand = skipButton;
			else
				rightCommand = null;
		}
		super.update();
	}
	
	/**
	 * The dialog ticks even before play starts.
	 */
	public final void tick()
	{
		DialogScreen.getInstance().tick();
		if(!started)
		{
			return;
		}

		for(int i = 0 ; i < handCards.size() ; i ++)
		{
			Card c = (Card)handCards.elementAt(i);
			if(c.value == -1)
			{
				continue;
			}

			c.update();
		}

		for(int i = 0 ; i < playedCards.size() ; i ++)
		{
			Card c = (Card)playedCards.elementAt(i);
			if(c.value == -1)
			{
				continue;
			}

			c.update();
		}

		frameCount ++;
		// countdown drops once every 20 ticks. When it reaches exactly -1 on the local turn, the
		// keys are cleared and a pass is sent, so the pass goes out once; starting from 2, that
		// happens within 60 ticks.
		if(frameCount % 20 == 0)
		{
			countdown --;
			if(countdown == -1 && turnSeat == SkyGardenMidlet.player.id)
			{
				leftCommand = null;
				rightCommand = null;
				GameNetwork.getInstance().sendPass(roomType, roomId);
			}
		}
		
	}

	/**
	 * Package-level accessors that let the action classes read the private hand and the reselected
	 * flag.
	 */
	static Vector getHandCards(TienLenTable table)
	{
		return table.handCards;
	}

	static boolean isReselected(TienLenTable table)
	{
		return table.reselected;
	}
}
