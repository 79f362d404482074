package com.mellario.cac.gangwu.game;

import android.os.Message;

import com.mellario.cac.gangwu.game.animation.CardDealListener;
import com.mellario.cac.gangwu.game.animation.SeatView;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.CardInfo;
import com.mellario.cac.gangwu.bto.xip.CardsNotify;

/**
 * 发牌监听
 * 
 */
final class CardDealHandler
	implements CardDealListener
{

	CardDealHandler(GangWuGameTable gangwugametable)
	{
		super();
		this$0 = gangwugametable;
	}

	@Override
	public final void onCardsEmpty()
	{

		this$0.dealOnTop = false;
		// The next round of bids starts from the seat named in the cards notification, which is
		// then cleared.
		this$0.leadSeatId = this$0.dealCardsNotify.getFirstBidSeatId();
		this$0.dealCardsNotify = null;
		if (!this$0.showHand)//如果不是跟注模式
		{//重置未弃牌玩家座位的下注显示
			SeatView aseatview[] = this$0.seats;
			int count = aseatview.length;
			for(int index = 0; index < count; index++){
				SeatView seatview = aseatview[index];
				// Seats in state 3 keep their display. All other seats have their bid display
				// cleared with -1.
				if(seatview != null && seatview.getState() != 3)
					seatview.onBid(-1, 0, 0);
			}

		}
		GangWuGameTable.processPendingMessages(this$0);
		// Only the head of the queue is checked. A cards notification there starts the next deal
		// in phase 4. Anything else, or an empty queue, ends the round and moves to phase 5.
		if (!this$0.pendingMessages.isEmpty())
		{
			Response response = (Response)this$0.pendingMessages.element();
			if (response instanceof CardsNotify)//如果有待处理的发牌消息，那么开始处理
			{
				this$0.pendingMessages.remove(response);
				Message message = this$0.handler.obtainMessage(8);
				message.obj = response;
				this$0.handler.sendMessage(message);
				this$0.gameState = 4;
			} else//如果没有，则结束这一轮
			{
				GangWuGameTable.nextRound(this$0);
				this$0.gameState = 5;
			}
		} else//如果没有待处理的消息
		{
			GangWuGameTable.nextRound(this$0);
			this$0.gameState = 5;
		}
	}

	@Override
	public final void onDealComplete()
	{

		this$0.dealOnTop = false;
		GangWuGameTable.processPendingMessages(this$0);
		this$0.gameStartNotify = null;
		GangWuGameTable.nextRound(this$0);//这一轮发牌结束
		this$0.gameState = 5;
	}

	@Override
	public final void onRoundDone()
	{

		this$0.gameState = 3;
		this$0.moneyView.settleChips(this$0.totalBids);
		// Cards are moved from server seat order into the 4 local positions. Positions that
		// receive no card stay null.
		CardInfo playerCards[] = this$0.gameStartNotify.getPlayerCards();
		CardInfo positionCards[] = new CardInfo[4];
		for(int index = 0; index < playerCards.length; index++){
			int seatId = playerCards[index].getSeatId();
			positionCards[GangWuGameTable.toPosition(this$0, seatId)] = playerCards[index];
		}
		int firstPosition = GangWuGameTable.toPosition(this$0, this$0.firstDispatchSeatId);
		this$0.dealOnTop = true;
		this$0.cardDealView.dealInitial(positionCards, firstPosition);

	}

	final GangWuGameTable	this$0;
}
