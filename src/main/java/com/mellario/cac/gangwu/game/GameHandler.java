/*
 * Runs every change to the game table on one Handler, keyed by message.what. Listener classes in
 * this package post server events to it, for example ChatMessageHandler sends 11, DealCardsHandler
 * sends 8 and ChipAnimationHandler replays 3, 5 and 6. Other codes cover dialogs, sounds, hints
 * and the player's own bid choices. Every case reads and writes the shared GangWuGameTable:
 * gameState, loadingDialog, and the per-position arrays players, seats, hands, totalBids and
 * roundBids. Server seat ids are turned into local positions with GangWuGameTable.toPosition
 * before those arrays are indexed. The phase is set here to 2 on start, 4 on a deal and 6 on
 * results; the deal and animation callbacks set the other phases.
 */
package com.mellario.cac.gangwu.game;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.bto.BackCardInfo;
import com.mellario.cac.gangwu.bto.BidType;
import com.mellario.cac.gangwu.bto.xip.BackCardsNotify;
import com.mellario.cac.gangwu.bto.xip.BidNotify;
import com.mellario.cac.gangwu.bto.xip.CardsNotify;
import com.mellario.cac.gangwu.bto.xip.GameStartNotify;
import com.mellario.cac.gangwu.bto.xip.PlayerRoundResultsBto;
import com.mellario.cac.gangwu.game.animation.HandView;
import com.mellario.cac.gangwu.game.animation.LightEffect;
import com.mellario.cac.gangwu.game.animation.SeatView;
import com.mellario.cac.gangwu.resources.LevelHelper;
import com.mellario.cac.gangwu.resources.SoundResources;
import com.mellario.cac.gangwu.widget.UserInfoDialog;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.widget.LoadingDialog;
import com.mellario.cac.maopao.settings.GameSettings;
import com.mellario.cac.maopao.xip.message.CardInfo;
import com.mellario.cac.maopao.xip.message.ChatNotify;
import com.mellario.cac.maopao.xip.message.CurrentTable;
import com.mellario.cac.maopao.xip.message.EnterGameResponse;
import com.mellario.cac.maopao.xip.message.PlayerEnterNotify;
import com.mellario.cac.maopao.xip.message.PlayerInfo;
import com.mellario.cac.maopao.xip.message.PlayerRoundResultInfo;
import com.mellario.cac.maopao.xip.message.QuitResponse;
import com.mellario.cac.maopao.xip.message.ReadyRequest;
import com.mellario.cac.maopao.xip.message.ReadyResponse;
import com.mellario.cac.maopao.xip.message.SkyIdQuery;
import com.mellario.cac.maopao.xip.message.SkyInfoMessage;
import com.mellario.cac.maopao.xip.message.TablePlayerList;

/**
 * 游戏主桌上事件消息处理者
 * 
 */
final class GameHandler
	extends Handler
{

	/**
	 * Handler() without a looper argument binds to the looper of the creating thread, so the
	 * handler must be built on a thread that has one.
	 */
	GameHandler(GangWuGameTable table)
	{
		super();
		this.table = table;
	}

	/**
	 * All table updates run here on the handler's thread. message.what selects the case, and
	 * unlisted values do nothing.
	 */
	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what){
		case 0:
			// Shows the result screen, which ChipAnimationHandler.onComplete also does after its
			// animation.
			GangWuGameTable.showResult(table);
			return;
		case 1:
			// The switch-table button is hidden when a game starts; case 28 shows it again.
			table.resultView.setSwitchVisible(false);
			if (table.loadingDialog != null && table.loadingDialog.isShowing())
			{
				table.loadingDialog.dismiss();
				table.loadingDialog = null;
			}
			// Phase 2 marks a started game. Bid notifications that arrive in phases 2 to 4 are
			// queued.
			table.gameState = 2;
			// Kept on the table: onRoundDone reads the player cards from it, and onDealComplete
			// clears it.
			table.gameStartNotify = (GameStartNotify)message.obj;
			// prepare runs only when startGame returns true.
			if (GangWuGameTable.startGame(table, table.gameStartNotify))//发牌
				table.cardDealView.prepare();
			return;
		case 2:
		{
			QuitResponse quitresponse = (QuitResponse)message.obj;
			if (table.loadingDialog != null && table.loadingDialog.isShowing())
			{
				table.loadingDialog.dismiss();
				table.loadingDialog = null;
			}
			// Error code 0 means the quit succeeded. Otherwise the server message is shown and the
			// player stays at the table.
			if (quitresponse.getErrorCode() == 0)
				GangWuGameTable.finishWithResult(table);
			else
				ToastUtil.showToast(table.activity, quitresponse.getErrorMessage());
			return;
		}
		case 3:
		{
			// The state notice sets the named player's seat to state 1. Case 4 does the same for
			// the player's own seat after a successful ready.
			long skyId = ((SkyIdQuery) message.obj).getSkyId();
			int seatId = GangWuGameTable.getSeatIdBySkyId(table, skyId);
			// getSeatIdBySkyId returning 0 is treated as "not seated", so nothing changes.
			if (seatId != 0)
			{
				int position = GangWuGameTable.toPosition(table, seatId);
				SeatView seatview = table.seats[position];
				if (seatview != null)
                {
					seatview.setState(1);
                }
			}
			return;
		}
		case 4:
		{
			ReadyResponse readyresponse = (ReadyResponse)message.obj;
			if (readyresponse.getErrorCode() == 0)
			{
				// A successful ready cancels any pending message 22, which would otherwise request
				// a quit.
				table.handler.removeMessages(22);
				// The own seat is indexed only when seats exists.
				if (table.seats != null)
				{
					SeatView seatview = table.seats[table.selfPosition];
					if (seatview != null)
						seatview.setState(1);
				}
			} else
			{
				ToastUtil.showToast(table.activity, readyresponse.getErrorMessage());
				// A failed ready leads to a quit. The dialog cannot be cancelled, so the player
				// waits for the quit response.
				if (table.loadingDialog == null)
					table.loadingDialog = new LoadingDialog(table.activity, table.activity.getString(R.string.quiting_game));
				table.loadingDialog.setCancelable(false);
				table.loadingDialog.show();
				// Case 2, which handles the QuitResponse, dismisses this dialog.
				table.requestQuit();
			}
			return;
		}
		case 5:
		{
			table.playSound(true, SoundResources.playerAddSound);//添加游戏玩家的声音
			PlayerInfo playerinfo = ((PlayerEnterNotify)message.obj).getPlayerInfo();
			int position = GangWuGameTable.toPosition(table, playerinfo.getSeatId());
			// The new player replaces whatever was at that position. Any empty-seat view held
			// there is freed.
			table.players[position] = playerinfo;
			SeatView seat = new SeatView(table.activity, table.portraitBitmaps, playerinfo, position, table.handler, table.gameType);
			table.seats[position] = seat;
			if (table.emptySeats[position] != null)
				table.emptySeats[position].recycleChip();
			table.emptySeats[position] = null;
			// In help mode the new seat is made selectable and the overlay is redrawn, so it can
			// be picked at once.
			if (table.helpMode)
			{
				seat.setSelectable(true);
				table.overlayView.invalidate();
			}
			// moneyView sets up the chip area for the position after the seat view exists.
			table.moneyView.initSeat(position);
			return;
		}


		case 6:
		{
			table.playSound(true, SoundResources.playerRemoveSound);//移除游戏玩家的声音
			long skyId = ((SkyInfoMessage)message.obj).getSkyId();//移除游戏玩家，如果移除自己退出游戏
			// A leave notice carrying the player's own id exits the game.
			if (skyId == table.selfSkyId)
				GangWuGameTable.finishWithResult(table);
			else
			{
				int seatId = GangWuGameTable.getSeatIdBySkyId(table, skyId);
				if (seatId != 0)
				{
					int position = GangWuGameTable.toPosition(table, seatId);
					// The seat is cleared only if the player stored there still has this id, so a
					// stale notice cannot remove a newer occupant.
					if (table.players[position].getSkyId() == skyId)
					{
						SeatView seat = table.seats[position];
						if (seat != null)
							seat.recycleChip();
						HandView handview = table.hands[position];
						if (handview != null)
							handview.recycle2();
						// The seat's chips are taken off moneyView before the seat's array entries
						// are cleared.
						table.moneyView.clearSeat(position);
						SeatView emptySeat = new SeatView(table.activity, table.portraitBitmaps, null, position, table.handler, table.gameType);
						// An empty-seat view holds the position until someone joins; message 5
						// frees it.
						table.emptySeats[position] = emptySeat;
						table.seats[position] = null;
						table.players[position] = null;
						table.hands[position] = null;
						// totalBids is zeroed so a later player at this position starts from 0 in
						// the bid gap sums of case 15.
						table.totalBids[position] = 0;
						// The user info dialog is closed, whichever player it is showing.
						if (table.userInfoDialog != null)
							table.userInfoDialog.dismiss();
						if (table.helpMode)
							table.overlayView.invalidate();
					}
				}
			}
			return;
		}


		case 7:
		{
			BidNotify bidnotify = (BidNotify)message.obj;
			int seatId = bidnotify.getSeatId();
			int bidType = bidnotify.getBidType();
			int bidValue = bidnotify.getBidValue();
			// The seat id is mapped once. The resulting position indexes totalBids, roundBids,
			// seats and hands throughout this case.
			int position = GangWuGameTable.toPosition(table, seatId);
			// The amount is added to the seat total, this round's total and the pot before the
			// seat view is updated.
			table.totalBids[position] = table.totalBids[position] + bidValue;
			table.roundBids[position] = table.roundBids[position] + bidValue;
			table.totalBid = bidValue + table.totalBid;
			SeatView seat = table.seats[position];
			if (seat != null)
			{
				int raiseTimes;
				if (bidType == BidType.BID_TYPE_RAISE.getValue()){
					int previousPosition = GangWuGameTable.toPosition(table, table.previousActiveSeatId(position));
					// The raise level is the gap to the previous active seat's round bid, counted
					// in raise steps. For example, 300 against 100 with a step of 100 gives 2.
					raiseTimes = (table.roundBids[position] - table.roundBids[previousPosition]) / table.baseMoney;
				}else{
					raiseTimes = 0;
				}
				seat.onBid(bidType, bidValue, raiseTimes);
				seat.setCountingDown(false);
			}
			// 0 means there is no next active seat, and then the turn does not advance.
			int nextSeatId = GangWuGameTable.nextActiveSeat(table, position);
			boolean showHandBid = false;
			// Raise and show-hand make this seat the one the others must match. No-add and follow
			// leave leadSeatId unchanged.
			if (bidType == BidType.BID_TYPE_RAISE.getValue()){
				table.leadSeatId = seatId;
			}else if (bidType != BidType.BID_TYPE_NOADD.getValue() && bidType != BidType.BID_TYPE_FOLLOW.getValue()){
				if (bidType == BidType.BID_TYPE_GIVEUP.getValue())
				{
					table.playSound(true, SoundResources.giveUpSound);
					// Giving up puts the seat in state 3, the state that case 9 and
					// CardDealHandler.onCardsEmpty skip.
					if (seat != null)
						seat.setState(3);
					HandView hand = table.hands[position];
					if (hand != null){
						hand.openCards(true, false);
					}
				} else if (bidType == BidType.BID_TYPE_SHOWHAND.getValue()){
					GangWuGameTable.setShowHand(table, true);
					table.leadSeatId = seatId;
					if (GameSettings.getInstance().isEnableVibrate())
						table.vibrator.vibrate(table.vibratePattern, -1);
					// Once any seat shows hand, every present hand is marked shown.
					if (table.hands != null)
					{
						HandView hands[] = table.hands;
						int count = hands.length;
						for(int index = 0; index < count; index++){
							HandView hand = hands[index];
							if (hand != null)
								hand.setHandShown(true);
						}

					}
					// This flag is set only on show-hand. It starts the light effect when
					// animation is enabled.
					showHandBid = true;
				}
			}
			// Chips are added for every bid type. table.showHand may have been turned on just
			// above by setShowHand.
			table.moneyView.addSeatChips(position, bidValue, table.showHand);
			if (showHandBid && GameSettings.getInstance().isEnableAnimation())
			{
				if (table.showHandAnimation == null)
					table.showHandAnimation = new LightEffect(table.activity, table.handler, table.tableBitmaps);
				// The effect object is created once and reused for later show-hands.
				table.showHandAnimation.startAt(position);
			}
			// When moveClock returns false, the round check is scheduled instead.
			if (nextSeatId != 0 && !table.moveClock(nextSeatId, bidType, bidValue, seatId))
				table.scheduleRoundCheck();
			return;
		}


		case 8:
		{
			// gameState is set to 4 here too, so a deal posted directly from phase 5 by
			// DealCardsHandler also enters phase 4.
			table.gameState = 4;
			// The seat that last raised or showed hand becomes the dealing seat.
			table.firstDispatchSeatId = table.leadSeatId;
			table.dealCardsNotify = (CardsNotify)message.obj;
			CardInfo cards[] = table.dealCardsNotify.getCards();
			CardInfo positionCards[] = new CardInfo[4];
			// Example: cards for positions 0 and 2 with selfPosition 1 leave selfMissing true, so
			// the player's own seat is folded below if it was not already.
			boolean selfMissing = true;
			for(int index = 0; index < cards.length; index++){
				int seatId = cards[index].getSeatId();
				int position = GangWuGameTable.toPosition(table, seatId);
				positionCards[position] = cards[index];
				if (position == table.selfPosition)
					selfMissing = false;
			}

			// If the player's own position got no card and has not folded yet, it is marked
			// folded, its cards are opened and the bid controls are hidden.
			if (selfMissing && table.seats[table.selfPosition].getState() != 3)
			{
				table.seats[table.selfPosition].setState(3);
				table.hands[table.selfPosition].openCards(false, true);
				table.operateBoard.hidePanels();
			}
			// Positions with no card stay null in positionCards, as they do in onRoundDone.
			int firstPosition = GangWuGameTable.toPosition(table, table.firstDispatchSeatId);
			table.dealOnTop = true;
			table.cardDealView.dealRemaining(positionCards, firstPosition);
			// Round bids are reset after the deal starts, so raise levels in message 7 count from
			// this round only.
			for(int position = 0; position < table.roundBids.length; position++){
				table.roundBids[position] = 0;
			}

			return;
		}


		case 9:
		{
			BackCardInfo backCardInfos[] = ((BackCardsNotify)message.obj).getCardInfos();
			int count = backCardInfos.length;
			int index = 0;
			while (index < count) {
				BackCardInfo backcardinfo = backCardInfos[index];
				int seatId = backcardinfo.getSeatId();
				// The card value is narrowed to a byte before it reaches setCardFace.
				byte card = (byte)backcardinfo.getCard();
				int cardType = backcardinfo.getCardType();
				// Entries are handled in the order the notice lists them, each at its own mapped
				// position.
				int position = GangWuGameTable.toPosition(table, seatId);
				HandView hand = table.hands[position];
				if (hand != null)
				{
					hand.setCardFace(card);
					hand.setIndex(cardType);
					SeatView seat = table.seats[position];
					// Seats in state 3 still receive the card face and type. Their cards are not
					// revealed, and they get no card-type text or voice.
					if (seat != null && seat.getState() != 3)
					{
						hand.showAllCards2(true);
					}
				}
				// The card type indexes both card_type_arr and soundFiles201_209, so it must be in
				// range for both arrays.
				String cardTypeName = table.activity.getResources().getStringArray(R.array.card_type_arr)[backcardinfo.getCardType()];
				// seats[position] and players[position] are read here without null checks, so
				// every seat named in the notice must be occupied.
				if (table.seats[position].getState() != 3)
				{
					table.seats[position].showText(cardTypeName);
					// getGender() == 1 sets playSound's first flag, the same flag case 25 calls
					// male.
					table.playSound(table.players[position].getGender() == 1, SoundResources.soundFiles201_209[backcardinfo.getCardType()]);
				}
				index++;

			}
			return;
		}


		case 10:
		{
			// Phase 6 marks the round result. The bid controls are hidden before the results are
			// applied.
			table.gameState = 6;
			// Money is brought to the top before the panels hide and the results are applied.
			GangWuGameTable.setMoneyOnTop(table, true);
			table.operateBoard.hidePanels();
			PlayerRoundResultInfo results[] = ((PlayerRoundResultsBto)message.obj).getPlayerRoundResults();
			int winnerPosition = 0;
			int winnerDelta = 0;
			// The loser arrays are sized for one winner entry plus length - 1 loser entries.
			int loserPositions[] = new int[results.length - 1];
			int loserDeltas[] = new int[results.length - 1];
			int loserCount = 0;
			int count = results.length;
			int index = 0;
			while(index < count) {
				PlayerRoundResultInfo playerroundresultinfo = results[index];
				int seatId = playerroundresultinfo.getSeatId();
				int delta = playerroundresultinfo.getDeltaMoney();
				int deltaPoint = playerroundresultinfo.getPoint();
				int position = GangWuGameTable.toPosition(table, seatId);
				PlayerInfo playerinfo1 = table.players[position];
				// The new point total is the cached point plus the delta. For example, 1000 cached
				// with a delta of -50 gives 950.
				long point = deltaPoint + table.seats[position].getCachedPoint();
				boolean winner = false;
				// Game type 0 picks winners by money change. Other types pick them by point
				// change, and the point change then becomes the amount shown.
				if (table.gameType == 0)
				{
					if (delta > 0)
						winner = true;
				} else
				if (deltaPoint > 0)
					winner = true;
				if (winner)
				{
					if (table.gameType != 0)
						delta = deltaPoint;
					table.seats[position].setWinner(true);
					winnerPosition = position;
				} else
				{
					loserPositions[loserCount] = position;
					if (table.gameType != 0)
						delta = deltaPoint;
					// Loser slots are filled in result order, with one slot per non-winning entry.
					loserDeltas[loserCount] = delta;
					// 输家不改变赢家的金额
					delta = winnerDelta;
					loserCount++;
				}
				// Only the player's own seat updates the application's current user and plays the
				// win or lose voice. The lose voice is skipped after the player gave up.
				if (position == table.selfPosition)
				{
					GameApplication gameapplication = (GameApplication)table.activity.getApplication();
					// The application's user takes the server's money total. The point total is
					// updated only in game type 1, although point is computed for every type.
					gameapplication.getCurrentUser().setMoney(playerroundresultinfo.getMoney());
					if (table.gameType == 1)
						gameapplication.getCurrentUser().setPoint((int)point);
					if (winner)
					{
						GangWuGameTable.playRandomSound(table, SoundResources.soundFiles28_29, SoundResources.stringIds28_29);
					} else
					if (!table.gameEnded)
						GangWuGameTable.playRandomSound(table, SoundResources.soundFiles26_27, SoundResources.stringIds26_27);
				}
				// Every result's player record takes the server totals and round counts, whether
				// the player won or lost.
				playerinfo1.setPoint(point);
				playerinfo1.setMoney(playerroundresultinfo.getMoney());
				playerinfo1.setWinRound(playerroundresultinfo.getWinRound());
				playerinfo1.setLoseRound(playerroundresultinfo.getLoseRound());
				playerinfo1.setDisconnRound(playerroundresultinfo.getDisconnRound());
				playerinfo1.setEscapeRound(playerroundresultinfo.getEscapeRound());
				// Example: game type 0 results of -50, +100 and -50 give loserDeltas {-50, -50}.
				// The first loser leaves winnerDelta at 0, the winner sets it to 100, and the
				// second loser keeps it at 100.
				winnerDelta = delta;
				index++;
			}
			// The player's own hand is disabled after all results are applied, whether the player
			// won or lost.
			table.hands[table.selfPosition].disable();
			// winnerDelta ends up holding the winner's amount because loser entries leave it
			// unchanged. winnerPosition is the last winner's position.
			table.moneyView.startRoundAnimation(winnerPosition, winnerDelta, loserPositions, loserDeltas);
			return;
		}





		case 11:
		{
			ChatNotify chatnotify = (ChatNotify)message.obj;
			long skyId = chatnotify.getSkyId();
			String text = chatnotify.getMsg();
			// String.valueOf writes a null nickname as the text null in the history entry.
			String nickName = chatnotify.getNickName();
			// Chat from any sky id goes into the history. A bubble is shown only when the sender
			// is seated.
			table.chatHistory.add((new StringBuilder(String.valueOf(nickName))).append(":").append(text).toString());
			int seatId = GangWuGameTable.getSeatIdBySkyId(table, skyId);
			if (seatId != 0)
			{
				int position = GangWuGameTable.toPosition(table, seatId);
				// bubbles is indexed by position, so it must hold a bubble view for every seated
				// position.
				table.bubbles[position].setText(text, position);
				GangWuGameTable.playSaying(table, text, position);
			}
			return;
		}

		case 12:
		{
			// obj must be an int array of per-position amounts, the same shape as the totalBids
			// that onRoundDone passes to settleChips.
			int bids[] = (int[])message.obj;
			table.moneyView.settleChips(bids);
			return;
		}



		case 13:
			if (table.loadingDialog != null && table.loadingDialog.isShowing())
			{
				table.loadingDialog.dismiss();
				table.loadingDialog = null;
			}
			// A null activity skips finishing; the loading dialog is dismissed either way.
			if (table.activity != null)
				GangWuGameTable.finishWithResult(table);
			return;




		case 14:
			GangWuGameTable.autoBid(table);
			return;





		case 15:
			// Auto-bid messages are dropped while bidHandled is set.
			if (!table.bidHandled)
			{
				// Set before any bid is sent, so further message 15s are dropped until bidHandled
				// is cleared again.
				GangWuGameTable.setBidHandled(table, true);
				int bidType = message.arg1;
				int multiple = message.arg2;
				// roll ranges over 0 to 9. The values 0 and 1 (about 20%) speak a phrase for the
				// raise size; other values play the generic raise voice.
				int roll = (int)(Math.random() * 10D);
				if (bidType == BidType.BID_TYPE_RAISE.getValue())
				{
					int leadPosition = GangWuGameTable.toPosition(table, table.leadSeatId);
					if (roll > 1)
						GangWuGameTable.playRandomSound(table, SoundResources.soundFiles7_8, SoundResources.stringIds7_8);
					// arg2 must be 1, 2 or 4 to select the raise multiple. Any other value places
					// no raise.
					if (multiple == 1)
					{
						if (roll <= 1)
							table.playSound(table.players[table.selfPosition].getGender() == 1, SoundResources.soundFile210);
						// The raise covers the gap to the bidding seat plus the chosen multiple of
						// baseMoney. For example, step 100, leader 500, self 300 and multiple 2
						// give 400.
						int amount = table.baseMoney + table.totalBids[leadPosition] - table.totalBids[table.selfPosition];
						// With the numbers above, multiple 1 gives 100 + 500 - 300 = 300.
						GangWuGameTable.sendBid(table, BidType.BID_TYPE_RAISE.getValue(), amount);
					} else
					if (multiple == 2)
					{
						if (roll <= 1)
							table.playSound(table.players[table.selfPosition].getGender() == 1, SoundResources.soundFile211);
						int amount = table.baseMoney * 2 + table.totalBids[leadPosition] - table.totalBids[table.selfPosition];
						GangWuGameTable.sendBid(table, BidType.BID_TYPE_RAISE.getValue(), amount);
					} else
					if (multiple == 4)
					{
						if (roll <= 1)
							table.playSound(table.players[table.selfPosition].getGender() == 1, SoundResources.soundFile212);
						// With the same numbers, multiple 4 gives 400 + 500 - 300 = 600.
						int amount = table.baseMoney * 4 + table.totalBids[leadPosition] - table.totalBids[table.selfPosition];
						GangWuGameTable.sendBid(table, BidType.BID_TYPE_RAISE.getValue(), amount);
					}
				} else
				if (bidType == BidType.BID_TYPE_NOADD.getValue())
				{
					GangWuGameTable.playRandomSound(table, SoundResources.soundFiles1_2, SoundResources.stringIds1_2);
					// No-add always sends an amount of 0.
					GangWuGameTable.sendBid(table, BidType.BID_TYPE_NOADD.getValue(), 0);
				} else
				if (bidType == BidType.BID_TYPE_FOLLOW.getValue())
				{
					// The follow voice set depends on whether show-hand mode is on.
					if (table.showHand)
						GangWuGameTable.playRandomSound(table, SoundResources.soundFiles9_10, SoundResources.stringIds9_10);
					else
						GangWuGameTable.playRandomSound(table, SoundResources.soundFiles3_6, SoundResources.stringIds3_6);
					int leadPosition = GangWuGameTable.toPosition(table, table.leadSeatId);
					// A follow bid is just the gap between the bidding seat's total and the
					// player's own total.
					int amount = table.totalBids[leadPosition] - table.totalBids[table.selfPosition];
					GangWuGameTable.sendBid(table, BidType.BID_TYPE_FOLLOW.getValue(), amount);
				} else
				if (bidType == BidType.BID_TYPE_GIVEUP.getValue())
				{
					// Give-up sets gameEnded, which makes case 10 skip the lose voice;
					// ChipAnimationHandler clears it again.
					table.gameEnded = true;
					table.playSound(table.players[table.selfPosition].getGender() == 1, SoundResources.giveUpSound);
					GangWuGameTable.playRandomSound(table, SoundResources.soundFiles13_16_5, SoundResources.stringIds13_16_5);
					GangWuGameTable.sendBid(table, BidType.BID_TYPE_GIVEUP.getValue(), 0);
				} else
				if (bidType == BidType.BID_TYPE_SHOWHAND.getValue())
				{
					GangWuGameTable.playRandomSound(table, SoundResources.soundFiles11_12, SoundResources.stringIds11_12);
					// When the minimum remaining money is already within the remaining limit, it
					// is sent as it is.
					long amount = GangWuGameTable.getMinRemainingMoney(table);
					long remaining = table.maxBidLimit - table.totalBids[table.selfPosition];
					// The show-hand amount is capped at what remains below maxBid. For example, a
					// limit of 5000 with maxBid 3000 and 1000 already bid gives 2000.
					if (amount > remaining)
						amount = remaining;
					if (GameSettings.getInstance().isEnableVibrate())
						table.vibrator.vibrate(table.vibratePattern, -1);
					// The long amount is narrowed with (int) before sending.
					GangWuGameTable.sendBid(table, BidType.BID_TYPE_SHOWHAND.getValue(), (int)amount);
				}
			}
			return;



		case 16:
			// Toggles between VISIBLE (0) and INVISIBLE (4).
			if (table.chatLayout.getVisibility() != View.VISIBLE)
				table.chatLayout.setVisibility(View.VISIBLE);
			else
				table.chatLayout.setVisibility(View.INVISIBLE);
			return;




		case 17:
		{
			RectF rectf = (RectF)message.obj;
			// The hint area and both args are passed to showHint unchanged.
			table.showHint(rectf, message.arg1, message.arg2);
			return;
		}




		case 18:
		{
			// arg1 is the tapped position. The info dialog is created once and reused, and each
			// show refreshes it with that position's player.
			int position = message.arg1;
			if (table.userInfoDialog == null)
			{
				table.userInfoDialog = new UserInfoDialog(table.activity);
				table.userInfoDialog.setCanceledOnTouchOutside(true);
			}
			table.userInfoDialog.updateInfo(table.players[position], table.gameType);
			table.userInfoDialog.show();
			return;
		}




		case 21:
			GangWuGameTable.sendShowCards(table, 0);
			return;


		case 22:
			table.requestQuit();
			return;

		case 24:
		{
			int position = message.arg1;
			if (table.players[position] != null)
			{
				// The level is computed from money in game type 0 and from points in the other
				// types.
				long exp = table.gameType != 0 ? table.players[position].getPoint() : table.players[position].getMoney();
				// A position with no player shows no level popup.
				table.showLevelPopup(LevelHelper.levelForExp(exp));
			}
			return;
		}




		case 25:
		{
			// The table is cleared before the ready request is sent. The reply goes to
			// readyCallback.
			GangWuGameTable.clearTable(table);
			ReadyRequest readyrequest = new ReadyRequest();
			readyrequest.addHeader(12800, table.serverModId, (short)1280);
			table.connection.send(readyrequest.toMessage(), table.readyCallback);
			// firstGame chooses between two greeting sets. Either way, the voice follows the
			// player's own gender.
			if (table.firstGame)
			{
				String sounds[] = SoundResources.soundFiles19_20;
				// (int)(random * length) always falls in 0 to length - 1.
				int index = (int)(Math.random() * (double)sounds.length);
				boolean male = table.players[table.selfPosition].getGender() == 1;
				table.playSound(male, sounds[index]);
			} else
			{
				String sounds[] = SoundResources.soundFiles17_18;
				int index = (int)(Math.random() * (double)sounds.length);
				boolean male = table.players[table.selfPosition].getGender() == 1;
				table.playSound(male, sounds[index]);
			}
			return;
		}



		case 26:
		{
			table.playSound(true, SoundResources.quickSwitchTableSound);
			// The loading dialog is kept in loadingDialog so that message 27 or 28 can dismiss it.
			table.loadingDialog = new LoadingDialog(table.activity, table.activity.getString(R.string.switching_table));
			table.loadingDialog.show();
			CurrentTable currenttable = new CurrentTable();
			currenttable.addHeader(12800, table.serverModId, (short)1281);
			// The request names tableNo, the table being left. Case 28 replaces tableNo with the
			// new table's id.
			currenttable.setCurrentTableId(table.tableNo);
			table.connection.send(currenttable.toMessage(), table.leaveTableCallback);
			return;
		}




		case 27:
		{
			if (table.loadingDialog != null && table.loadingDialog.isShowing())
			{
				table.loadingDialog.dismiss();
				table.loadingDialog = null;
			}
			EnterGameResponse switchtableresponse = (EnterGameResponse)message.obj;
			// Only an error code is acted on; with code 0 the dialog is simply dismissed.
			if (switchtableresponse.getErrorCode() != 0)
				Toast.makeText(table.activity, switchtableresponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}




		case 28:
		{
			if (table.loadingDialog != null && table.loadingDialog.isShowing())
			{
				table.loadingDialog.dismiss();
				table.loadingDialog = null;
			}
			// Hiding and then showing the action bar resets it before the start button is enabled
			// again.
			table.resultView.setReadyVisible(false);
			table.resultView.setReadyVisible(true);
			table.resultView.setSwitchVisible(true);
			TablePlayerList tableplayerlist = (TablePlayerList)message.obj;
			PlayerInfo aplayerinfo[] = tableplayerlist.getPlayerList();
			// serverModId and tableNo are taken from the new table, so later ready and switch
			// requests address it.
			table.serverModId = tableplayerlist.getSvrModId();
			table.tableNo = tableplayerlist.getTableId();
			// Table state and players are cleared before setupPlayers fills the new table's seats.
			GangWuGameTable.clearTable(table);
			table.clearSeats();
			// Every players slot is set to null, so no player from the old table remains. The loop
			// returns from inside once all slots are cleared and the new list is added.
			int position = 0;
			do
			{
				if (position >= table.players.length){
					GangWuGameTable.addPlayers(table, aplayerinfo);
					return;
				}
				table.players[position] = null;
				position++;
			} while (true);
		}

		case 29:
		{
			int phraseSet = message.arg1;
			int position = message.arg2;
			String sounds[] = null;
			// players[position] is read before a set is chosen, so arg2 must be an occupied
			// position even when arg1 selects nothing.
			boolean male = table.players[position].getGender() == 1;
			// arg1 values 0 to 3 select a phrase set, and any other value plays nothing. arg2 is
			// the speaker's position.
			if (phraseSet == 0)
				sounds = SoundResources.soundFiles21_22;
			else
			if (phraseSet == 1)
				sounds = SoundResources.soundFiles23;
			else
			if (phraseSet == 2)
				sounds = SoundResources.soundFiles24;
			else
			if (phraseSet == 3)
				sounds = SoundResources.soundFiles25;
			if (sounds != null)
			{
				int index = (int)(Math.random() * (double)sounds.length);
				table.playSound(male, sounds[index]);
			}
			break;
		}
		}
	}

	/**
	 * The table whose state every case reads and changes; it is set once in the constructor.
	 */
	final GangWuGameTable	table;

}
