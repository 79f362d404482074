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

	GameHandler(GangWuGameTable table)
	{
		super();
		this$0 = table;
	}

	/**
	 * All table updates run here on the handler's thread. message.what selects the case, and
	 * unlisted values do nothing.
	 */
	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what){
		case 0: // '\0'
			GangWuGameTable.showResult(this$0);
			return;
		case 1: // '\001'
			this$0.resultView.setSwitchVisible(false);
			if (this$0.loadingDialog != null && this$0.loadingDialog.isShowing())
			{
				this$0.loadingDialog.dismiss();
				this$0.loadingDialog = null;
			}
			// Phase 2 marks a started game. Bid notifications that arrive in phases 2 to 4 are
			// queued.
			this$0.gameState = 2;
			this$0.gameStartNotify = (GameStartNotify)message.obj;
			if (GangWuGameTable.startGame(this$0, this$0.gameStartNotify))//发牌
				this$0.cardDealView.prepare();
			return;
		case 2: // '\002'
		{
			QuitResponse quitresponse = (QuitResponse)message.obj;
			if (this$0.loadingDialog != null && this$0.loadingDialog.isShowing())
			{
				this$0.loadingDialog.dismiss();
				this$0.loadingDialog = null;
			}
			// Error code 0 means the quit succeeded. Otherwise the server message is shown and the
			// player stays at the table.
			if (quitresponse.getErrorCode() == 0)
				GangWuGameTable.finishWithResult(this$0);
			else
				ToastUtil.showToast(this$0.activity, quitresponse.getErrorMessage());
			return;
		}
		case 3:
		{
			long skyId = ((SkyIdQuery) message.obj).getSkyId();
			int seatId = GangWuGameTable.getSeatIdBySkyId(this$0, skyId);
			// getSeatIdBySkyId returning 0 is treated as "not seated", so nothing changes.
			if (seatId != 0)
			{
				int position = GangWuGameTable.toPosition(this$0, seatId);
				SeatView seatview = this$0.seats[position];
				if (seatview != null)
                {
					seatview.setState(1);
                }
			}
			return;
		}
		case 4: // '\004'
		{
			ReadyResponse readyresponse = (ReadyResponse)message.obj;
			if (readyresponse.getErrorCode() == 0)
			{
				// A successful ready cancels any pending message 22, which would otherwise request
				// a quit.
				this$0.handler.removeMessages(22);
				if (this$0.seats != null)
				{
					SeatView seatview = this$0.seats[this$0.selfPosition];
					if (seatview != null)
						seatview.setState(1);
				}
			} else
			{
				ToastUtil.showToast(this$0.activity, readyresponse.getErrorMessage());
				// A failed ready leads to a quit. The dialog cannot be cancelled, so the player
				// waits for the quit response.
				if (this$0.loadingDialog == null)
					this$0.loadingDialog = new LoadingDialog(this$0.activity, this$0.activity.getString(R.string.quiting_game));
				this$0.loadingDialog.setCancelable(false);
				this$0.loadingDialog.show();
				this$0.requestQuit();
			}
			return;
		}
		case 5:
		{
			this$0.playSound(true, SoundResources.playerAddSound);//添加游戏玩家的声音
			PlayerInfo playerinfo = ((PlayerEnterNotify)message.obj).getPlayerInfo();
			int position = GangWuGameTable.toPosition(this$0, playerinfo.getSeatId());
			// The new player replaces whatever was at that position. Any empty-seat view held
			// there is freed.
			this$0.players[position] = playerinfo;
			SeatView seat = new SeatView(this$0.activity, this$0.portraitBitmaps, playerinfo, position, this$0.handler, this$0.gameType);
			this$0.seats[position] = seat;
			if (this$0.emptySeats[position] != null)
				this$0.emptySeats[position].recycleChip();
			this$0.emptySeats[position] = null;
			if (this$0.helpMode)
			{
				seat.setSelectable(true);
				this$0.overlayView.invalidate();
			}
			this$0.moneyView.initSeat(position);
			return;
		}


		case 6:
		{
			this$0.playSound(true, SoundResources.playerRemoveSound);//移除游戏玩家的声音
			long skyId = ((SkyInfoMessage)message.obj).getSkyId();//移除游戏玩家，如果移除自己退出游戏
			// A leave notice carrying the player's own id exits the game.
			if (skyId == this$0.selfSkyId)
				GangWuGameTable.finishWithResult(this$0);
			else
			{
				int seatId = GangWuGameTable.getSeatIdBySkyId(this$0, skyId);
				if (seatId != 0)
				{
					int position = GangWuGameTable.toPosition(this$0, seatId);
					// The seat is cleared only if the player stored there still has this id, so a
					// stale notice cannot remove a newer occupant.
					if (this$0.players[position].getSkyId() == skyId)
					{
						SeatView seat = this$0.seats[position];
						if (seat != null)
							seat.recycleChip();
						HandView handview = this$0.hands[position];
						if (handview != null)
							handview.recycle2();
						this$0.moneyView.clearSeat(position);
						SeatView emptySeat = new SeatView(this$0.activity, this$0.portraitBitmaps, null, position, this$0.handler, this$0.gameType);
						// An empty-seat view holds the position until someone joins; message 5
						// frees it.
						this$0.emptySeats[position] = emptySeat;
						this$0.seats[position] = null;
						this$0.players[position] = null;
						this$0.hands[position] = null;
						this$0.totalBids[position] = 0;
						if (this$0.userInfoDialog != null)
							this$0.userInfoDialog.dismiss();
						if (this$0.helpMode)
							this$0.overlayView.invalidate();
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
			int position = GangWuGameTable.toPosition(this$0, seatId);
			// The amount is added to the seat total, this round's total and the pot before the
			// seat view is updated.
			this$0.totalBids[position] = this$0.totalBids[position] + bidValue;
			this$0.roundBids[position] = this$0.roundBids[position] + bidValue;
			this$0.totalBid = bidValue + this$0.totalBid;
			SeatView seat = this$0.seats[position];
			if (seat != null)
			{
				int raiseTimes;
				if (bidType == BidType.BID_TYPE_RAISE.getValue()){
					int previousPosition = GangWuGameTable.toPosition(this$0, this$0.previousActiveSeatId(position));
					// The raise level is the gap to the previous active seat's round bid, counted
					// in raise steps. For example, 300 against 100 with a step of 100 gives 2.
					raiseTimes = (this$0.roundBids[position] - this$0.roundBids[previousPosition]) / this$0.baseMoney;
				}else{
					raiseTimes = 0;
				}
				seat.onBid(bidType, bidValue, raiseTimes);
				seat.setCountingDown(false);
			}
			// 0 means there is no next active seat, and then the turn does not advance.
			int nextSeatId = GangWuGameTable.nextActiveSeat(this$0, position);
			boolean showHandBid = false;
			// Raise and show-hand make this seat the one the others must match. No-add and follow
			// leave leadSeatId unchanged.
			if (bidType == BidType.BID_TYPE_RAISE.getValue()){
				this$0.leadSeatId = seatId;
			}else if (bidType != BidType.BID_TYPE_NOADD.getValue() && bidType != BidType.BID_TYPE_FOLLOW.getValue()){
				if (bidType == BidType.BID_TYPE_GIVEUP.getValue())
				{
					this$0.playSound(true, SoundResources.giveUpSound);
					if (seat != null)
						seat.setState(3);
					HandView hand = this$0.hands[position];
					if (hand != null){
						hand.openCards(true, false);
					}
				} else if (bidType == BidType.BID_TYPE_SHOWHAND.getValue()){
					GangWuGameTable.setShowHand(this$0, true);
					this$0.leadSeatId = seatId;
					if (GameSettings.getInstance().isEnableVibrate())
						this$0.vibrator.vibrate(this$0.vibratePattern, -1);
					if (this$0.hands != null)
					{
						HandView hands[] = this$0.hands;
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
			this$0.moneyView.addSeatChips(position, bidValue, this$0.showHand);
			if (showHandBid && GameSettings.getInstance().isEnableAnimation())
			{
				if (this$0.showHandAnimation == null)
					this$0.showHandAnimation = new LightEffect(this$0.activity, this$0.handler, this$0.tableBitmaps);
				this$0.showHandAnimation.startAt(position);
			}
			// When moveClock returns false, the round check is scheduled instead.
			if (nextSeatId != 0 && !this$0.moveClock(nextSeatId, bidType, bidValue, seatId))
				this$0.scheduleRoundCheck();
			return;
		}


		case 8:
		{
			this$0.gameState = 4;
			// The seat that last raised or showed hand becomes the dealing seat.
			this$0.firstDispatchSeatId = this$0.leadSeatId;
			this$0.dealCardsNotify = (CardsNotify)message.obj;
			CardInfo cards[] = this$0.dealCardsNotify.getCards();
			CardInfo positionCards[] = new CardInfo[4];
			boolean selfMissing = true;
			for(int index = 0; index < cards.length; index++){
				int seatId = cards[index].getSeatId();
				int position = GangWuGameTable.toPosition(this$0, seatId);
				positionCards[position] = cards[index];
				if (position == this$0.selfPosition)
					selfMissing = false;
			}

			// If the player's own position got no card and has not folded yet, it is marked
			// folded, its cards are opened and the bid controls are hidden.
			if (selfMissing && this$0.seats[this$0.selfPosition].getState() != 3)
			{
				this$0.seats[this$0.selfPosition].setState(3);
				this$0.hands[this$0.selfPosition].openCards(false, true);
				this$0.operateBoard.hidePanels();
			}
			int firstPosition = GangWuGameTable.toPosition(this$0, this$0.firstDispatchSeatId);
			this$0.dealOnTop = true;
			this$0.cardDealView.dealRemaining(positionCards, firstPosition);
			// Round bids are reset after the deal starts, so raise levels in message 7 count from
			// this round only.
			for(int position = 0; position < this$0.roundBids.length; position++){
				this$0.roundBids[position] = 0;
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
				int position = GangWuGameTable.toPosition(this$0, seatId);
				HandView hand = this$0.hands[position];
				if (hand != null)
				{
					hand.setCardFace(card);
					hand.setIndex(cardType);
					SeatView seat = this$0.seats[position];
					// Seats in state 3 still receive the card face and type. Their cards are not
					// revealed, and they get no card-type text or voice.
					if (seat != null && seat.getState() != 3)
					{
						hand.showAllCards2(true);
					}
				}
				// The card type indexes both card_type_arr and soundFiles201_209, so it must be in
				// range for both arrays.
				String cardTypeName = this$0.activity.getResources().getStringArray(R.array.card_type_arr)[backcardinfo.getCardType()];
				if (this$0.seats[position].getState() != 3)
				{
					this$0.seats[position].showText(cardTypeName);
					this$0.playSound(this$0.players[position].getGender() == 1, SoundResources.soundFiles201_209[backcardinfo.getCardType()]);
				}
				index++;

			}
			return;
		}


		case 10:
		{
			// Phase 6 marks the round result. The bid controls are hidden before the results are
			// applied.
			this$0.gameState = 6;
			GangWuGameTable.setMoneyOnTop(this$0, true);
			this$0.operateBoard.hidePanels();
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
				int position = GangWuGameTable.toPosition(this$0, seatId);
				PlayerInfo playerinfo1 = this$0.players[position];
				// The new point total is the cached point plus the delta. For example, 1000 cached
				// with a delta of -50 gives 950.
				long point = deltaPoint + this$0.seats[position].getCachedPoint();
				boolean winner = false;
				// Game type 0 picks winners by money change. Other types pick them by point
				// change, and the point change then becomes the amount shown.
				if (this$0.gameType == 0)
				{
					if (delta > 0)
						winner = true;
				} else
				if (deltaPoint > 0)
					winner = true;
				if (winner)
				{
					if (this$0.gameType != 0)
						delta = deltaPoint;
					this$0.seats[position].setWinner(true);
					winnerPosition = position;
				} else
				{
					loserPositions[loserCount] = position;
					if (this$0.gameType != 0)
						delta = deltaPoint;
					loserDeltas[loserCount] = delta;
					// 输家不改变赢家的金额
					delta = winnerDelta;
					loserCount++;
				}
				// Only the player's own seat updates the application's current user and plays the
				// win or lose voice. The lose voice is skipped after the player gave up.
				if (position == this$0.selfPosition)
				{
					GameApplication gameapplication = (GameApplication)this$0.activity.getApplication();
					gameapplication.getCurrentUser().setMoney(playerroundresultinfo.getMoney());
					if (this$0.gameType == 1)
						gameapplication.getCurrentUser().setPoint((int)point);
					if (winner)
					{
						GangWuGameTable.playRandomSound(this$0, SoundResources.soundFiles28_29, SoundResources.stringIds28_29);
					} else
					if (!this$0.gameEnded)
						GangWuGameTable.playRandomSound(this$0, SoundResources.soundFiles26_27, SoundResources.stringIds26_27);
				}
				playerinfo1.setPoint(point);
				playerinfo1.setMoney(playerroundresultinfo.getMoney());
				playerinfo1.setWinRound(playerroundresultinfo.getWinRound());
				playerinfo1.setLoseRound(playerroundresultinfo.getLoseRound());
				playerinfo1.setDisconnRound(playerroundresultinfo.getDisconnRound());
				playerinfo1.setEscapeRound(playerroundresultinfo.getEscapeRound());
				winnerDelta = delta;
				index++;
			}
			this$0.hands[this$0.selfPosition].disable();
			// winnerDelta ends up holding the winner's amount because loser entries leave it
			// unchanged. winnerPosition is the last winner's position.
			this$0.moneyView.startRoundAnimation(winnerPosition, winnerDelta, loserPositions, loserDeltas);
			return;
		}





		case 11:
		{
			ChatNotify chatnotify = (ChatNotify)message.obj;
			long skyId = chatnotify.getSkyId();
			String text = chatnotify.getMsg();
			String nickName = chatnotify.getNickName();
			// Chat from any sky id goes into the history. A bubble is shown only when the sender
			// is seated.
			this$0.chatHistory.add((new StringBuilder(String.valueOf(nickName))).append(":").append(text).toString());
			int seatId = GangWuGameTable.getSeatIdBySkyId(this$0, skyId);
			if (seatId != 0)
			{
				int position = GangWuGameTable.toPosition(this$0, seatId);
				this$0.bubbles[position].setText(text, position);
				GangWuGameTable.playSaying(this$0, text, position);
			}
			return;
		}

		case 12:
		{
			int bids[] = (int[])message.obj;
			this$0.moneyView.settleChips(bids);
			return;
		}



		case 13: // '\r'
			if (this$0.loadingDialog != null && this$0.loadingDialog.isShowing())
			{
				this$0.loadingDialog.dismiss();
				this$0.loadingDialog = null;
			}
			if (this$0.activity != null)
				GangWuGameTable.finishWithResult(this$0);
			return;




		case 14: // '\016'
			GangWuGameTable.autoBid(this$0);
			return;





		case 15: // '\017'
			// Auto-bid messages are dropped while bidHandled is set.
			if (!this$0.bidHandled)
			{
				GangWuGameTable.setBidHandled(this$0, true);
				int bidType = message.arg1;
				int multiple = message.arg2;
				// roll ranges over 0 to 9. The values 0 and 1 (about 20%) speak a phrase for the
				// raise size; other values play the generic raise voice.
				int roll = (int)(Math.random() * 10D);
				if (bidType == BidType.BID_TYPE_RAISE.getValue())
				{
					int leadPosition = GangWuGameTable.toPosition(this$0, this$0.leadSeatId);
					if (roll > 1)
						GangWuGameTable.playRandomSound(this$0, SoundResources.soundFiles7_8, SoundResources.stringIds7_8);
					// arg2 must be 1, 2 or 4 to select the raise multiple. Any other value places
					// no raise.
					if (multiple == 1)
					{
						if (roll <= 1)
							this$0.playSound(this$0.players[this$0.selfPosition].getGender() == 1, SoundResources.soundFile210);
						// The raise covers the gap to the bidding seat plus the chosen multiple of
						// baseMoney. For example, step 100, leader 500, self 300 and multiple 2
						// give 400.
						int amount = this$0.baseMoney + this$0.totalBids[leadPosition] - this$0.totalBids[this$0.selfPosition];
						GangWuGameTable.sendBid(this$0, BidType.BID_TYPE_RAISE.getValue(), amount);
					} else
					if (multiple == 2)
					{
						if (roll <= 1)
							this$0.playSound(this$0.players[this$0.selfPosition].getGender() == 1, SoundResources.soundFile211);
						int amount = this$0.baseMoney * 2 + this$0.totalBids[leadPosition] - this$0.totalBids[this$0.selfPosition];
						GangWuGameTable.sendBid(this$0, BidType.BID_TYPE_RAISE.getValue(), amount);
					} else
					if (multiple == 4)
					{
						if (roll <= 1)
							this$0.playSound(this$0.players[this$0.selfPosition].getGender() == 1, SoundResources.soundFile212);
						int amount = this$0.baseMoney * 4 + this$0.totalBids[leadPosition] - this$0.totalBids[this$0.selfPosition];
						GangWuGameTable.sendBid(this$0, BidType.BID_TYPE_RAISE.getValue(), amount);
					}
				} else
				if (bidType == BidType.BID_TYPE_NOADD.getValue())
				{
					GangWuGameTable.playRandomSound(this$0, SoundResources.soundFiles1_2, SoundResources.stringIds1_2);
					GangWuGameTable.sendBid(this$0, BidType.BID_TYPE_NOADD.getValue(), 0);
				} else
				if (bidType == BidType.BID_TYPE_FOLLOW.getValue())
				{
					if (this$0.showHand)
						GangWuGameTable.playRandomSound(this$0, SoundResources.soundFiles9_10, SoundResources.stringIds9_10);
					else
						GangWuGameTable.playRandomSound(this$0, SoundResources.soundFiles3_6, SoundResources.stringIds3_6);
					int leadPosition = GangWuGameTable.toPosition(this$0, this$0.leadSeatId);
					// A follow bid is just the gap between the bidding seat's total and the
					// player's own total.
					int amount = this$0.totalBids[leadPosition] - this$0.totalBids[this$0.selfPosition];
					GangWuGameTable.sendBid(this$0, BidType.BID_TYPE_FOLLOW.getValue(), amount);
				} else
				if (bidType == BidType.BID_TYPE_GIVEUP.getValue())
				{
					this$0.gameEnded = true;
					this$0.playSound(this$0.players[this$0.selfPosition].getGender() == 1, SoundResources.giveUpSound);
					GangWuGameTable.playRandomSound(this$0, SoundResources.soundFiles13_16_5, SoundResources.stringIds13_16_5);
					GangWuGameTable.sendBid(this$0, BidType.BID_TYPE_GIVEUP.getValue(), 0);
				} else
				if (bidType == BidType.BID_TYPE_SHOWHAND.getValue())
				{
					GangWuGameTable.playRandomSound(this$0, SoundResources.soundFiles11_12, SoundResources.stringIds11_12);
					long amount = GangWuGameTable.getMinRemainingMoney(this$0);
					long remaining = this$0.maxBidLimit - this$0.totalBids[this$0.selfPosition];
					// The show-hand amount is capped at what remains below maxBid. For example, a
					// limit of 5000 with maxBid 3000 and 1000 already bid gives 2000.
					if (amount > remaining)
						amount = remaining;
					if (GameSettings.getInstance().isEnableVibrate())
						this$0.vibrator.vibrate(this$0.vibratePattern, -1);
					GangWuGameTable.sendBid(this$0, BidType.BID_TYPE_SHOWHAND.getValue(), (int)amount);
				}
			}
			return;



		case 16: // '\020'
			// Toggles between VISIBLE (0) and INVISIBLE (4).
			if (this$0.chatLayout.getVisibility() != View.VISIBLE)
				this$0.chatLayout.setVisibility(View.VISIBLE);
			else
				this$0.chatLayout.setVisibility(View.INVISIBLE);
			return;




		case 17: // '\021'
		{
			RectF rectf = (RectF)message.obj;
			this$0.showHint(rectf, message.arg1, message.arg2);
			return;
		}




		case 18: // '\022'
		{
			int position = message.arg1;
			if (this$0.userInfoDialog == null)
			{
				this$0.userInfoDialog = new UserInfoDialog(this$0.activity);
				this$0.userInfoDialog.setCanceledOnTouchOutside(true);
			}
			this$0.userInfoDialog.updateInfo(this$0.players[position], this$0.gameType);
			this$0.userInfoDialog.show();
			return;
		}




		case 21: // '\025'
			GangWuGameTable.sendShowCards(this$0, 0);
			return;


		case 22: // '\026'
			this$0.requestQuit();
			return;

		case 24: // '\030'
		{
			int position = message.arg1;
			if (this$0.players[position] != null)
			{
				// The level is computed from money in game type 0 and from points in the other
				// types.
				long exp = this$0.gameType != 0 ? this$0.players[position].getPoint() : this$0.players[position].getMoney();
				this$0.showLevelPopup(LevelHelper.levelForExp(exp));
			}
			return;
		}




		case 25: // '\031'
		{
			GangWuGameTable.clearTable(this$0);
			ReadyRequest readyrequest = new ReadyRequest();
			readyrequest.addHeader(12800, this$0.serverModId, (short)1280);
			this$0.connection.send(readyrequest.toMessage(), this$0.readyCallback);
			if (this$0.firstGame)
			{
				String sounds[] = SoundResources.soundFiles19_20;
				// (int)(random * length) always falls in 0 to length - 1.
				int index = (int)(Math.random() * (double)sounds.length);
				boolean male = this$0.players[this$0.selfPosition].getGender() == 1;
				this$0.playSound(male, sounds[index]);
			} else
			{
				String sounds[] = SoundResources.soundFiles17_18;
				int index = (int)(Math.random() * (double)sounds.length);
				boolean male = this$0.players[this$0.selfPosition].getGender() == 1;
				this$0.playSound(male, sounds[index]);
			}
			return;
		}



		case 26: // '\032'
		{
			this$0.playSound(true, SoundResources.quickSwitchTableSound);
			// The loading dialog is kept in loadingDialog so that message 27 or 28 can dismiss it.
			this$0.loadingDialog = new LoadingDialog(this$0.activity, this$0.activity.getString(R.string.switching_table));
			this$0.loadingDialog.show();
			CurrentTable currenttable = new CurrentTable();
			currenttable.addHeader(12800, this$0.serverModId, (short)1281);
			currenttable.setCurrentTableId(this$0.tableNo);
			this$0.connection.send(currenttable.toMessage(), this$0.leaveTableCallback);
			return;
		}




		case 27: // '\033'
		{
			if (this$0.loadingDialog != null && this$0.loadingDialog.isShowing())
			{
				this$0.loadingDialog.dismiss();
				this$0.loadingDialog = null;
			}
			EnterGameResponse switchtableresponse = (EnterGameResponse)message.obj;
			if (switchtableresponse.getErrorCode() != 0)
				Toast.makeText(this$0.activity, switchtableresponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}




		case 28: // '\034'
		{
			if (this$0.loadingDialog != null && this$0.loadingDialog.isShowing())
			{
				this$0.loadingDialog.dismiss();
				this$0.loadingDialog = null;
			}
			// Hiding and then showing the action bar resets it before the start button is enabled
			// again.
			this$0.resultView.setReadyVisible(false);
			this$0.resultView.setReadyVisible(true);
			this$0.resultView.setSwitchVisible(true);
			TablePlayerList tableplayerlist = (TablePlayerList)message.obj;
			PlayerInfo aplayerinfo[] = tableplayerlist.getPlayerList();
			this$0.serverModId = tableplayerlist.getSvrModId();
			this$0.tableNo = tableplayerlist.getTableId();
			// Table state and players are cleared before setupPlayers fills the new table's seats.
			GangWuGameTable.clearTable(this$0);
			this$0.clearSeats();
			int position = 0;
			do
			{
				if (position >= this$0.players.length){
					GangWuGameTable.addPlayers(this$0, aplayerinfo);
					return;
				}
				this$0.players[position] = null;
				position++;
			} while (true);
		}

		case 29: // '\035'
		{
			int phraseSet = message.arg1;
			int position = message.arg2;
			String sounds[] = null;
			boolean male = this$0.players[position].getGender() == 1;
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
				this$0.playSound(male, sounds[index]);
			}
			break;
		}
		}
	}

	final GangWuGameTable	this$0;

}
