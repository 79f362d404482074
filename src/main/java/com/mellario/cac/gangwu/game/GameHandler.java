package com.mellario.cac.gangwu.game;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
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

	GameHandler(GangWuGameTable gangwugametable)
	{
		super();
		this$0 = gangwugametable;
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
			long l = ((SkyIdQuery) message.obj).getSkyId();
			int ii = GangWuGameTable.getSeatIdBySkyId(this$0, l);
			// getSeatIdBySkyId returning 0 is treated as "not seated", so nothing changes.
			if (ii != 0)
			{
				int i1 = GangWuGameTable.toPosition(this$0, ii);
				SeatView seatview = this$0.seats[i1];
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
			int iii = GangWuGameTable.toPosition(this$0, playerinfo.getSeatId());
			// The new player replaces whatever was at that position. Any empty-seat view held
			// there is freed.
			this$0.players[iii] = playerinfo;
			SeatView seatview1 = new SeatView(this$0.activity, this$0.portraitBitmaps, playerinfo, iii, this$0.handler, this$0.gameType);
			this$0.seats[iii] = seatview1;
			if (this$0.emptySeats[iii] != null)
				this$0.emptySeats[iii].recycleChip();
			this$0.emptySeats[iii] = null;
			if (this$0.helpMode)
			{
				seatview1.setSelectable(true);
				this$0.overlayView.invalidate();
			}
			this$0.moneyView.initSeat(iii);
			return;
		}


		case 6:
		{
			this$0.playSound(true, SoundResources.playerRemoveSound);//移除游戏玩家的声音
			long l1 = ((SkyInfoMessage)message.obj).getSkyId();//移除游戏玩家，如果移除自己退出游戏
			// A leave notice carrying the player's own id exits the game.
			if (l1 == this$0.selfSkyId)
				GangWuGameTable.finishWithResult(this$0);
			else
			{
				int k = GangWuGameTable.getSeatIdBySkyId(this$0, l1);
				if (k != 0)
				{
					int l3 = GangWuGameTable.toPosition(this$0, k);
					// The seat is cleared only if the player stored there still has this id, so a
					// stale notice cannot remove a newer occupant.
					if (this$0.players[l3].getSkyId() == l1)
					{
						SeatView seatview2 = this$0.seats[l3];
						if (seatview2 != null)
							seatview2.recycleChip();
						HandView handview = this$0.hands[l3];
						if (handview != null)
							handview.recycle2();
						this$0.moneyView.clearSeat(l3);
						SeatView seatview3 = new SeatView(this$0.activity, this$0.portraitBitmaps, null, l3, this$0.handler, this$0.gameType);
						// An empty-seat view holds the position until someone joins; message 5
						// frees it.
						this$0.emptySeats[l3] = seatview3;
						this$0.seats[l3] = null;
						this$0.players[l3] = null;
						this$0.hands[l3] = null;
						this$0.totalBids[l3] = 0;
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
			int i1 = bidnotify.getSeatId();
			int j1 = bidnotify.getBidType();
			int k1 = bidnotify.getBidValue();
			int l1 = GangWuGameTable.toPosition(this$0, i1);
			// The amount is added to the seat total, this round's total and the pot before the
			// seat view is updated.
			this$0.totalBids[l1] = this$0.totalBids[l1] + k1;
			this$0.roundBids[l1] = this$0.roundBids[l1] + k1;
			this$0.totalBid = k1 + this$0.totalBid;
			SeatView seatview4 = this$0.seats[l1];
			if (seatview4 != null)
			{
				int l2;
				if (j1 == BidType.BID_TYPE_RAISE.getValue()){
					int l5 = GangWuGameTable.toPosition(this$0, this$0.previousActiveSeatId(l1));
					// The raise level is the gap to the previous active seat's round bid, counted
					// in raise steps. For example, 300 against 100 with a step of 100 gives 2.
					l2 = (this$0.roundBids[l1] - this$0.roundBids[l5]) / this$0.baseMoney;
				}else{
					l2 = 0;
				}
				seatview4.onBid(j1, k1, l2);
				seatview4.setCountingDown(false);
			}
			// 0 means there is no next active seat, and then the turn does not advance.
			int l2 = GangWuGameTable.nextActiveSeat(this$0, l1);
			boolean flag = false;
			// Raise and show-hand make this seat the one the others must match. No-add and follow
			// leave leadSeatId unchanged.
			if (j1 == BidType.BID_TYPE_RAISE.getValue()){
				this$0.leadSeatId = i1;
			}else if (j1 != BidType.BID_TYPE_NOADD.getValue() && j1 != BidType.BID_TYPE_FOLLOW.getValue()){
				if (j1 == BidType.BID_TYPE_GIVEUP.getValue())
				{
					this$0.playSound(true, SoundResources.giveUpSound);
					if (seatview4 != null)
						seatview4.setState(3);
					HandView handview1 = this$0.hands[l1];
					if (handview1 != null){
						handview1.openCards(true, false);
					}
				} else if (j1 == BidType.BID_TYPE_SHOWHAND.getValue()){
					GangWuGameTable.setShowHand(this$0, true);
					this$0.leadSeatId = i1;
					if (GameSettings.getInstance().isEnableVibrate())
						this$0.vibrator.vibrate(this$0.vibratePattern, -1);
					if (this$0.hands != null)
					{
						HandView ahandview[] = this$0.hands;
						int j4 = ahandview.length;
						for(int i5 = 0; i5 < j4; i5++){
							HandView handview4 = ahandview[i5];
							if (handview4 != null)
								handview4.setHandShown(true);
						}

					}
					// This flag is set only on show-hand. It starts the light effect when
					// animation is enabled.
					flag = true;
				}
			}
			this$0.moneyView.addSeatChips(l1, k1, this$0.showHand);
			if (flag && GameSettings.getInstance().isEnableAnimation())
			{
				if (this$0.showHandAnimation == null)
					this$0.showHandAnimation = new LightEffect(this$0.activity, this$0.handler, this$0.tableBitmaps);
				this$0.showHandAnimation.startAt(l1);
			}
			// When moveClock returns false, the round check is scheduled instead.
			if (l2 != 0 && !this$0.moveClock(l2, j1, k1, i1))
				this$0.scheduleRoundCheck();
			return;
		}


		case 8:
		{
			this$0.gameState = 4;
			// The seat that last raised or showed hand becomes the dealing seat.
			this$0.firstDispatchSeatId = this$0.leadSeatId;
			this$0.dealCardsNotify = (CardsNotify)message.obj;
			CardInfo acardinfo[] = this$0.dealCardsNotify.getCards();
			CardInfo aphonecardinfo[] = new CardInfo[4];
			boolean flag1 = true;
			for(int i3 = 0; i3 < acardinfo.length; i3++){
				int j3 = acardinfo[i3].getSeatId();
				int k3 = GangWuGameTable.toPosition(this$0, j3);
				aphonecardinfo[k3] = acardinfo[i3];
				if (k3 == this$0.selfPosition)
					flag1 = false;
			}

			// If the player's own position got no card and has not folded yet, it is marked
			// folded, its cards are opened and the bid controls are hidden.
			if (flag1 && this$0.seats[this$0.selfPosition].getState() != 3)
			{
				this$0.seats[this$0.selfPosition].setState(3);
				this$0.hands[this$0.selfPosition].openCards(false, true);
				this$0.operateBoard.hidePanels();
			}
			int k2 = GangWuGameTable.toPosition(this$0, this$0.firstDispatchSeatId);
			this$0.dealOnTop = true;
			this$0.cardDealView.dealRemaining(aphonecardinfo, k2);
			// Round bids are reset after the deal starts, so raise levels in message 7 count from
			// this round only.
			for(int l3 = 0; l3 < this$0.roundBids.length; l3++){
				this$0.roundBids[l3] = 0;
			}

			return;
		}


		case 9:
		{
			BackCardInfo abackcardinfo1[] = ((BackCardsNotify)message.obj).getCardInfos();
			int i2 = abackcardinfo1.length;
			int i4 = 0;
			while (i4 < i2) {
				BackCardInfo backcardinfo = abackcardinfo1[i4];
				int i5 = backcardinfo.getSeatId();
				// The card value is narrowed to a byte before it reaches setCardFace.
				byte byte0 = (byte)backcardinfo.getCard();
				int j5 = backcardinfo.getCardType();
				int k5 = GangWuGameTable.toPosition(this$0, i5);
				HandView handview2 = this$0.hands[k5];
				if (handview2 != null)
				{
					handview2.setCardFace(byte0);
					handview2.setIndex(j5);
					SeatView seatview5 = this$0.seats[k5];
					// Seats in state 3 still receive the card face and type. Their cards are not
					// revealed, and they get no card-type text or voice.
					if (seatview5 != null && seatview5.getState() != 3)
					{
						handview2.showAllCards2(true);
					}
				}
				// The card type indexes both card_type_arr and soundFiles201_209, so it must be in
				// range for both arrays.
				String s = this$0.activity.getResources().getStringArray(R.array.card_type_arr)[backcardinfo.getCardType()];
				if (this$0.seats[k5].getState() != 3)
				{
					this$0.seats[k5].showText(s);
					this$0.playSound(this$0.players[k5].getGender() == 1, SoundResources.soundFiles201_209[backcardinfo.getCardType()]);
				}
				i4++;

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
			PlayerRoundResultInfo aplayerroundresultinfo[] = ((PlayerRoundResultsBto)message.obj).getPlayerRoundResults();
			int j2 = 0;
			int k5 = 0;
			// The loser arrays are sized for one winner entry plus length - 1 loser entries.
			int ai[] = new int[aplayerroundresultinfo.length - 1];
			int ai1[] = new int[aplayerroundresultinfo.length - 1];
			int j5 = 0;
			int l5 = aplayerroundresultinfo.length;
			int l5i = 0;
			while(l5i < l5) {
				PlayerRoundResultInfo playerroundresultinfo = aplayerroundresultinfo[l5i];
				int i6 = playerroundresultinfo.getSeatId();
				int j6 = playerroundresultinfo.getDeltaMoney();
				int k6 = playerroundresultinfo.getPoint();
				int l6 = GangWuGameTable.toPosition(this$0, i6);
				PlayerInfo playerinfo1 = this$0.players[l6];
				// The new point total is the cached point plus the delta. For example, 1000 cached
				// with a delta of -50 gives 950.
				long l7 = k6 + this$0.seats[l6].getCachedPoint();
				boolean flag2 = false;
				// Game type 0 picks winners by money change. Other types pick them by point
				// change, and the point change then becomes the amount shown.
				if (this$0.gameType == 0)
				{
					if (j6 > 0)
						flag2 = true;
				} else
				if (k6 > 0)
					flag2 = true;
				if (flag2)
				{
					if (this$0.gameType != 0)
						j6 = k6;
					this$0.seats[l6].setWinner(true);
					j2 = l6;
				} else
				{
					ai[j5] = l6;
					if (this$0.gameType != 0)
						j6 = k6;
					ai1[j5] = j6;
					// 输家不改变赢家的金额
					j6 = k5;
					j5++;
				}
				// Only the player's own seat updates the application's current user and plays the
				// win or lose voice. The lose voice is skipped after the player gave up.
				if (l6 == this$0.selfPosition)
				{
					GameApplication gameapplication = (GameApplication)this$0.activity.getApplication();
					gameapplication.getCurrentUser().setMoney(playerroundresultinfo.getMoney());
					if (this$0.gameType == 1)
						gameapplication.getCurrentUser().setPoint((int)l7);
					if (flag2)
					{
						GangWuGameTable.playRandomSound(this$0, SoundResources.soundFiles28_29, SoundResources.stringIds28_29);
					} else
					if (!this$0.gameEnded)
						GangWuGameTable.playRandomSound(this$0, SoundResources.soundFiles26_27, SoundResources.stringIds26_27);
				}
				playerinfo1.setPoint(l7);
				playerinfo1.setMoney(playerroundresultinfo.getMoney());
				playerinfo1.setWinRound(playerroundresultinfo.getWinRound());
				playerinfo1.setLoseRound(playerroundresultinfo.getLoseRound());
				playerinfo1.setDisconnRound(playerroundresultinfo.getDisconnRound());
				playerinfo1.setEscapeRound(playerroundresultinfo.getEscapeRound());
				k5 = j6;
				l5i++;
			}
			this$0.hands[this$0.selfPosition].disable();
			// k5 ends up holding the winner's amount because loser entries leave it unchanged. j2
			// is the last winner's position.
			this$0.moneyView.startRoundAnimation(j2, k5, ai, ai1);
			return;
		}





		case 11:
		{
			ChatNotify chatnotify = (ChatNotify)message.obj;
			long l8 = chatnotify.getSkyId();
			String s1 = chatnotify.getMsg();
			String s2 = chatnotify.getNickName();
			// Chat from any sky id goes into the history. A bubble is shown only when the sender
			// is seated.
			this$0.chatHistory.add((new StringBuilder(String.valueOf(s2))).append(":").append(s1).toString());
			int k4 = GangWuGameTable.getSeatIdBySkyId(this$0, l8);
			if (k4 != 0)
			{
				int l4 = GangWuGameTable.toPosition(this$0, k4);
				this$0.bubbles[l4].setText(s1, l4);
				GangWuGameTable.playSaying(this$0, s1, l4);
			}
			return;
		}

		case 12:
		{
			int ai2[] = (int[])message.obj;
			this$0.moneyView.settleChips(ai2);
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
				int k1 = message.arg1;
				int i2 = message.arg2;
				// j7 ranges over 0 to 9. The values 0 and 1 (about 20%) speak a phrase for the
				// raise size; other values play the generic raise voice.
				int j7 = (int)(Math.random() * 10D);
				if (k1 == BidType.BID_TYPE_RAISE.getValue())
				{
					int k6 = GangWuGameTable.toPosition(this$0, this$0.leadSeatId);
					if (j7 > 1)
						GangWuGameTable.playRandomSound(this$0, SoundResources.soundFiles7_8, SoundResources.stringIds7_8);
					// arg2 must be 1, 2 or 4 to select the raise multiple. Any other value places
					// no raise.
					if (i2 == 1)
					{
						if (j7 <= 1)
							this$0.playSound(this$0.players[this$0.selfPosition].getGender() == 1, SoundResources.soundFile210);
						// The raise covers the gap to the bidding seat plus the chosen multiple of
						// baseMoney. For example, step 100, leader 500, self 300 and multiple 2
						// give 400.
						int i7 = this$0.baseMoney + this$0.totalBids[k6] - this$0.totalBids[this$0.selfPosition];
						GangWuGameTable.sendBid(this$0, BidType.BID_TYPE_RAISE.getValue(), i7);
					} else
					if (i2 == 2)
					{
						if (j7 <= 1)
							this$0.playSound(this$0.players[this$0.selfPosition].getGender() == 1, SoundResources.soundFile211);
						int j8 = this$0.baseMoney * 2 + this$0.totalBids[k6] - this$0.totalBids[this$0.selfPosition];
						GangWuGameTable.sendBid(this$0, BidType.BID_TYPE_RAISE.getValue(), j8);
					} else
					if (i2 == 4)
					{
						if (j7 <= 1)
							this$0.playSound(this$0.players[this$0.selfPosition].getGender() == 1, SoundResources.soundFile212);
						int j9 = this$0.baseMoney * 4 + this$0.totalBids[k6] - this$0.totalBids[this$0.selfPosition];
						GangWuGameTable.sendBid(this$0, BidType.BID_TYPE_RAISE.getValue(), j9);
					}
				} else
				if (k1 == BidType.BID_TYPE_NOADD.getValue())
				{
					GangWuGameTable.playRandomSound(this$0, SoundResources.soundFiles1_2, SoundResources.stringIds1_2);
					GangWuGameTable.sendBid(this$0, BidType.BID_TYPE_NOADD.getValue(), 0);
				} else
				if (k1 == BidType.BID_TYPE_FOLLOW.getValue())
				{
					if (this$0.showHand)
						GangWuGameTable.playRandomSound(this$0, SoundResources.soundFiles9_10, SoundResources.stringIds9_10);
					else
						GangWuGameTable.playRandomSound(this$0, SoundResources.soundFiles3_6, SoundResources.stringIds3_6);
					int l6 = GangWuGameTable.toPosition(this$0, this$0.leadSeatId);
					// A follow bid is just the gap between the bidding seat's total and the
					// player's own total.
					int k7 = this$0.totalBids[l6] - this$0.totalBids[this$0.selfPosition];
					GangWuGameTable.sendBid(this$0, BidType.BID_TYPE_FOLLOW.getValue(), k7);
				} else
				if (k1 == BidType.BID_TYPE_GIVEUP.getValue())
				{
					this$0.gameEnded = true;
					this$0.playSound(this$0.players[this$0.selfPosition].getGender() == 1, SoundResources.giveUpSound);
					GangWuGameTable.playRandomSound(this$0, SoundResources.soundFiles13_16_5, SoundResources.stringIds13_16_5);
					GangWuGameTable.sendBid(this$0, BidType.BID_TYPE_GIVEUP.getValue(), 0);
				} else
				if (k1 == BidType.BID_TYPE_SHOWHAND.getValue())
				{
					GangWuGameTable.playRandomSound(this$0, SoundResources.soundFiles11_12, SoundResources.stringIds11_12);
					long l7 = GangWuGameTable.getMinRemainingMoney(this$0);
					long l8 = this$0.maxBidLimit - this$0.totalBids[this$0.selfPosition];
					// The show-hand amount is capped at what remains below maxBid. For example, a
					// limit of 5000 with maxBid 3000 and 1000 already bid gives 2000.
					if (l7 > l8)
						l7 = l8;
					if (GameSettings.getInstance().isEnableVibrate())
						this$0.vibrator.vibrate(this$0.vibratePattern, -1);
					GangWuGameTable.sendBid(this$0, BidType.BID_TYPE_SHOWHAND.getValue(), (int)l7);
				}
			}
			return;



		case 16: // '\020'
			// Toggles between VISIBLE (0) and INVISIBLE (4).
			if (this$0.chatLayout.getVisibility() != 0)
				this$0.chatLayout.setVisibility(0);
			else
				this$0.chatLayout.setVisibility(4);
			return;




		case 17: // '\021'
		{
			RectF rectf = (RectF)message.obj;
			this$0.showHint(rectf, message.arg1, message.arg2);
			return;
		}




		case 18: // '\022'
		{
			int i1 = message.arg1;
			if (this$0.userInfoDialog == null)
			{
				this$0.userInfoDialog = new UserInfoDialog(this$0.activity);
				this$0.userInfoDialog.setCanceledOnTouchOutside(true);
			}
			this$0.userInfoDialog.updateInfo(this$0.players[i1], this$0.gameType);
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
			int k = message.arg1;
			if (this$0.players[k] != null)
			{
				// The level is computed from money in game type 0 and from points in the other
				// types.
				long l = this$0.gameType != 0 ? this$0.players[k].getPoint() : this$0.players[k].getMoney();
				this$0.showLevelPopup(LevelHelper.levelForExp(l));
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
				String s3[] = SoundResources.soundFiles19_20;
				// (int)(random * length) always falls in 0 to length - 1.
				int k3 = (int)(Math.random() * (double)s3.length);
				boolean flag = this$0.players[this$0.selfPosition].getGender() == 1;
				this$0.playSound(flag, s3[k3]);
			} else
			{
				String s4[] = SoundResources.soundFiles17_18;
				int l3 = (int)(Math.random() * (double)s4.length);
				boolean flag1 = this$0.players[this$0.selfPosition].getGender() == 1;
				this$0.playSound(flag1, s4[l3]);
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
				Toast.makeText(this$0.activity, switchtableresponse.getErrorMessage(), 0).show();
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
			int i4 = 0;
			do
			{
				if (i4 >= this$0.players.length){
					GangWuGameTable.addPlayers(this$0, aplayerinfo);
					return;
				}
				this$0.players[i4] = null;
				i4++;
			} while (true);
		}

		case 29: // '\035'
		{
			int j1 = message.arg1;
			int j2 = message.arg2;
			String s5[] = null;
			boolean flag3 = this$0.players[j2].getGender() == 1;
			// arg1 values 0 to 3 select a phrase set, and any other value plays nothing. arg2 is
			// the speaker's position.
			if (j1 == 0)
				s5 = SoundResources.soundFiles21_22;
			else
			if (j1 == 1)
				s5 = SoundResources.soundFiles23;
			else
			if (j1 == 2)
				s5 = SoundResources.soundFiles24;
			else
			if (j1 == 3)
				s5 = SoundResources.soundFiles25;
			if (s5 != null)
			{
				int j3 = (int)(Math.random() * (double)s5.length);
				this$0.playSound(flag3, s5[j3]);
			}
			break;
		}
		}
	}

	final GangWuGameTable	this$0;

}
