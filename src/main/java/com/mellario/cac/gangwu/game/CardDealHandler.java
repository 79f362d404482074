/*
 * Reacts to the deal animation's three callbacks and moves the table's phase along. onRoundDone
 * starts the first deal from gameStartNotify in phase 3, and onDealComplete closes that deal and
 * moves to phase 5. onCardsEmpty closes a later deal started from dealCardsNotify, resets bid
 * displays, and then either chains the next queued deal in phase 4 or moves to phase 5. All three
 * share the table's dealOnTop flag, gameState and pendingMessages.
 */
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
		table = gangwugametable;
	}

	@Override
	public final void onCardsEmpty()
	{

		// dealOnTop is set just before each deal starts and cleared as soon as the deal reports
		// back.
		table.dealOnTop = false;
		// The next round of bids starts from the seat named in the cards notification, which is
		// then cleared.
		table.leadSeatId = table.dealCardsNotify.getFirstBidSeatId();
		// Message 8 sets dealCardsNotify again when the next deal begins.
		table.dealCardsNotify = null;
		if (!table.showHand)//如果不是跟注模式
		{//重置未弃牌玩家座位的下注显示
			SeatView aseatview[] = table.seats;
			int count = aseatview.length;
			for(int index = 0; index < count; index++){
				SeatView seatview = aseatview[index];
				// Seats in state 3 keep their display. All other seats have their bid display
				// cleared with -1.
				if(seatview != null && seatview.getState() != 3)
					seatview.onBid(-1, 0, 0);
			}

		}
		// Queued messages are processed before the head check below, so that check sees only what
		// processPendingMessages left.
		GangWuGameTable.processPendingMessages(table);
		// Only the head of the queue is checked. A cards notification there starts the next deal
		// in phase 4. Anything else, or an empty queue, ends the round and moves to phase 5.
		if (!table.pendingMessages.isEmpty())
		{
			Response response = (Response)table.pendingMessages.element();
			if (response instanceof CardsNotify)//如果有待处理的发牌消息，那么开始处理
			{
				table.pendingMessages.remove(response);
				// Message 8 runs the next deal and resets the round bids. gameState is set to 4
				// here as well, before the handler gets to it.
				Message message = table.handler.obtainMessage(8);
				message.obj = response;
				table.handler.sendMessage(message);
				table.gameState = 4;
			} else//如果没有，则结束这一轮
			{
				GangWuGameTable.nextRound(table);
				table.gameState = 5;
			}
		} else//如果没有待处理的消息
		{
			GangWuGameTable.nextRound(table);
			table.gameState = 5;
		}
	}

	@Override
	public final void onDealComplete()
	{

		table.dealOnTop = false;
		GangWuGameTable.processPendingMessages(table);
		table.gameStartNotify = null;
		GangWuGameTable.nextRound(table);//这一轮发牌结束
		table.gameState = 5;
	}

	@Override
	public final void onRoundDone()
	{

		// In phase 3, bid notices keep being queued while the first cards are dealt.
		table.gameState = 3;
		table.moneyView.settleChips(table.totalBids);
		// Cards are moved from server seat order into the 4 local positions. Positions that
		// receive no card stay null.
		CardInfo playerCards[] = table.gameStartNotify.getPlayerCards();
		// Example: cards for seats that map to positions 2 and 0 fill those two slots, and
		// positions 1 and 3 stay null and get no card.
		CardInfo positionCards[] = new CardInfo[4];
		for(int index = 0; index < playerCards.length; index++){
			int seatId = playerCards[index].getSeatId();
			positionCards[GangWuGameTable.toPosition(table, seatId)] = playerCards[index];
		}
		// firstDispatchSeatId must already hold the seat the deal starts from. Message 8 sets it
		// for later deals.
		int firstPosition = GangWuGameTable.toPosition(table, table.firstDispatchSeatId);
		table.dealOnTop = true;
		table.cardDealView.dealInitial(positionCards, firstPosition);

	}

	final GangWuGameTable	table;
}
