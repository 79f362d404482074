// Part of the access-server stand-in (stubs/): the table it plays, for the tests and the start.
package stubs.access;

import com.mellario.cac.gangwu.bto.BackCardInfo;
import com.mellario.cac.gangwu.bto.BidType;
import com.mellario.cac.gangwu.bto.xip.BackCardsNotify;
import com.mellario.cac.gangwu.bto.xip.BidNotify;
import com.mellario.cac.gangwu.bto.xip.BidRequest;
import com.mellario.cac.gangwu.bto.xip.CardsNotify;
import com.mellario.cac.gangwu.bto.xip.GameStartNotify;
import com.mellario.cac.gangwu.bto.xip.PlayerRoundResultsBto;
import com.mellario.cac.gangwu.utils.CardValue;
import com.mellario.cac.gangwu.utils.HandEvaluator;
import com.mellario.cac.maopao.communication.service.WanMsgService;
import com.mellario.cac.maopao.passport.android.bean.bytebean.codec.ByteBeanCodec;
import com.mellario.cac.maopao.xip.AccessHeader;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.XipRegistry;
import com.mellario.cac.maopao.xip.message.CardInfo;
import com.mellario.cac.maopao.xip.message.CurrentTable;
import com.mellario.cac.maopao.xip.message.EnterGameResponse;
import com.mellario.cac.maopao.xip.message.EnterTableResponse;
import com.mellario.cac.maopao.xip.message.GameRoomInfo;
import com.mellario.cac.maopao.xip.message.PlayerInfo;
import com.mellario.cac.maopao.xip.message.PlayerRoundResultInfo;
import com.mellario.cac.maopao.xip.message.QuitGameRequest;
import com.mellario.cac.maopao.xip.message.QuitResponse;
import com.mellario.cac.maopao.xip.message.ReadyRequest;
import com.mellario.cac.maopao.xip.message.ReadyResponse;
import com.mellario.cac.maopao.xip.message.SkyIdQuery;
import com.mellario.cac.maopao.xip.message.TablePlayerList;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Collections;
import java.util.List;

/**
 * The game table of the access-server stand-in, one per connection. Entering a room
 * (GameRoomInfo 49159, or CurrentTable 49177) seats the player at seat 1 of a four-seat table with
 * two stand-in opponents at seats 2 and 3, who are always ready; a ReadyRequest starts a game of
 * five-card stud (梭哈) on the 28-card deck 8 to A, shuffled: everyone antes BASE, gets a hole card
 * and an up card, and each street is bid from the best showing hand (HandEvaluator) round the
 * table by seat. An opponent answers plainly: checks when it leads and nothing is bid, else calls.
 * A street ends when every player still in has acted since the last raise and the totals are
 * level; then the next up card, or after the fourth up card (or a show-hand called) the showdown
 * and the results, the pot to the best hand by HandEvaluator. The player's own bids are not sent
 * back, as the table books them itself. After a deal the opponents take THINK_MS before they bid,
 * as the table deals in its own time and takes bids only after the deal. Chat and the rest are
 * left to replies.json.
 */
final class TablePlay {
	static final int BASE = 100;
	static final int SHOW_HAND_COUNT = 3;
	static final int MAX_RAISES = 2;
	static final int MAX_BID = 100000;
	static final int SERVER_MOD_ID = 13001;
	static final int THINK_MS = 300;

	private static final class Player {
		final int seat;
		final long skyId;
		final String name;
		final int gender;
		long money;
		boolean bot;
		int total;
		boolean folded;
		boolean acted;
		List<CardValue> cards = new ArrayList<CardValue>();

		Player(int seat, long skyId, String name, int gender, long money, boolean bot) {
			this.seat = seat;
			this.skyId = skyId;
			this.name = name;
			this.gender = gender;
			this.money = money;
			this.bot = bot;
		}

		CardValue[] showing() {
			return cards.subList(1, cards.size()).toArray(new CardValue[0]);
		}
	}

	private final long skyId;
	private final Player[] seats = new Player[5];
	private int tableId;
	private final List<CardValue> deck = new ArrayList<CardValue>();
	private boolean playing;
	private boolean showHand;
	private int lead;
	private int turn;

	TablePlay(long skyId) {
		this.skyId = skyId;
	}

	/**
	 * Answers a request of the table; false when it is not one.
	 */
	boolean answer(DataOutputStream out, WanMsgService.Frame request) throws IOException {
		int command = request.header.getCommand();
		List<Response> replies = new ArrayList<Response>();
		Response reply = null;
		if (command == XipRegistry.commandOf(GameRoomInfo.class)) {
			replies.add(seat(new EnterTableResponse()));
		} else if (command == XipRegistry.commandOf(CurrentTable.class)) {
			reply = new EnterGameResponse();
			// seated already: a switch, else a quick join
			replies.add(seat(seats[1] != null ? new TablePlayerList() : new EnterTableResponse()));
		} else if (command == XipRegistry.commandOf(ReadyRequest.class) && seats[1] != null && !playing) {
			reply = new ReadyResponse();
			start(replies);
		} else if (command == XipRegistry.commandOf(BidRequest.class) && playing && turn == 1) {
			BidRequest bid = ByteBeanCodec.decode(request.body, BidRequest.class);
			bid(seats[1], bid.getBidType(), bid.getBidValue(), null);
			play(replies);
		} else if (command == XipRegistry.commandOf(QuitGameRequest.class) && !playing) {
			reply = new QuitResponse();
			Arrays.fill(seats, null);
		} else {
			return false;
		}
		AccessHeader header = request.header;
		if (reply != null) {
			send(out, request.seq, header, reply);
		}
		for (Response push : replies) {
			if (push == null) {
				// a deal: the opponents look at their cards first
				try {
					Thread.sleep(THINK_MS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			} else {
				send(out, 0, header, push);
			}
		}
		return true;
	}

	private static void send(DataOutputStream out, int seq, AccessHeader request, Response bean) throws IOException {
		int command = XipRegistry.commandOf(bean.getClass());
		System.err.println("[access stand-in] table " + request.getCommand() + (seq != 0 ? " -> " : " pushes ") + command
				+ " " + bean.getClass().getSimpleName());
		WanMsgService.writeFrame(out, seq,
				new AccessHeader(command, request.getModuleId(), request.getDestId(), request.getFlags()),
				ByteBeanCodec.encode(bean));
	}

	private TablePlayerList seat(TablePlayerList list) {
		tableId++;
		long money = seats[1] != null ? seats[1].money : 20000;
		seats[1] = new Player(1, skyId, "玩家", 1, money, false);
		seats[2] = new Player(2, 9001, "阿强", 1, 50000, true);
		seats[3] = new Player(3, 9002, "小美", 0, 50000, true);
		list.setSvrModId(SERVER_MOD_ID);
		list.setTableId(tableId);
		List<PlayerInfo> infos = new ArrayList<PlayerInfo>();
		for (Player p : players()) {
			PlayerInfo info = new PlayerInfo();
			info.setSkyId(p.skyId);
			info.setNickName(p.name);
			info.setGender(p.gender);
			info.setMoney(p.money);
			info.setSeatId(p.seat);
			info.setStatus(p.bot ? 3 : 2);
			infos.add(info);
		}
		list.setPlayerList(infos.toArray(new PlayerInfo[0]));
		return list;
	}

	private List<Player> players() {
		List<Player> list = new ArrayList<Player>();
		for (Player p : seats) {
			if (p != null) {
				list.add(p);
			}
		}
		return list;
	}

	private List<Player> active() {
		List<Player> list = new ArrayList<Player>();
		for (Player p : players()) {
			if (!p.folded) {
				list.add(p);
			}
		}
		return list;
	}

	private void start(List<Response> pushes) {
		deck.clear();
		for (CardValue card : CardValue.values()) {
			deck.add(card);
		}
		Collections.shuffle(deck);
		playing = true;
		showHand = false;
		List<CardInfo> up = new ArrayList<CardInfo>();
		for (Player p : players()) {
			p.total = BASE;
			p.folded = false;
			p.cards.clear();
			p.cards.add(deck.remove(0));
			p.cards.add(deck.remove(0));
			up.add(cardInfo(p.seat, p.cards.get(1)));
		}
		newStreet();
		GameStartNotify start = new GameStartNotify();
		start.setFirstDispatchSeatId(lead);
		start.setFirstBidSeatId(lead);
		start.setBaseMoney(BASE);
		start.setShowHandCount(SHOW_HAND_COUNT);
		start.setMaxBidCountLimit(MAX_RAISES);
		start.setMaxBidLimit(MAX_BID);
		start.setMyBackCard(seats[1].cards.get(0).getValue());
		start.setPlayerCards(up.toArray(new CardInfo[0]));
		pushes.add(start);
		pushes.add(null);
		play(pushes);
	}

	private static CardInfo cardInfo(int seat, CardValue... cards) {
		byte[] values = new byte[cards.length];
		for (int i = 0; i < cards.length; i++) {
			values[i] = (byte) cards[i].getValue();
		}
		CardInfo info = new CardInfo();
		info.setSeatId(seat);
		info.setCards(values);
		return info;
	}

	/** The best showing hand leads the street. */
	private void newStreet() {
		Player best = null;
		for (Player p : active()) {
			p.acted = false;
			if (best == null || compare(p.showing(), best.showing()) > 0) {
				best = p;
			}
		}
		lead = best.seat;
		turn = lead;
	}

	private int maxTotal() {
		int max = 0;
		for (Player p : active()) {
			max = Math.max(max, p.total);
		}
		return max;
	}

	private void bid(Player p, int type, int value, List<Response> pushes) {
		p.total += value;
		p.acted = true;
		if (type == BidType.BID_TYPE_GIVEUP.getValue()) {
			p.folded = true;
		} else if (type == BidType.BID_TYPE_RAISE.getValue() || type == BidType.BID_TYPE_SHOWHAND.getValue()) {
			showHand |= type == BidType.BID_TYPE_SHOWHAND.getValue();
			lead = p.seat;
			for (Player other : active()) {
				other.acted = other == p;
			}
		}
		if (pushes != null) {
			BidNotify notify = new BidNotify();
			notify.setSeatId(p.seat);
			notify.setBidType(type);
			notify.setBidValue(value);
			pushes.add(notify);
		}
	}

	/**
	 * Plays on from the player to act: opponents answer, streets are dealt, until the player's
	 * turn or the end of the game.
	 */
	private void play(List<Response> pushes) {
		while (playing) {
			List<Player> in = active();
			boolean level = true;
			for (Player p : in) {
				level &= p.acted && p.total == maxTotal();
			}
			if (in.size() == 1) {
				finish(pushes, in.get(0));
			} else if (level) {
				endStreet(pushes);
			} else {
				Player next = seats[turn];
				if (next.folded || next.acted && next.total == maxTotal()) {
					turn = nextSeat(turn);
					continue;
				}
				if (!next.bot) {
					return;
				}
				int call = maxTotal() - next.total;
				boolean check = call == 0 && next.seat == lead;
				bid(next, check ? BidType.BID_TYPE_NOADD.getValue() : BidType.BID_TYPE_FOLLOW.getValue(), call, pushes);
				turn = nextSeat(turn);
			}
		}
	}

	private int nextSeat(int seat) {
		do {
			seat = seat % 4 + 1;
		} while (seats[seat] == null);
		return seat;
	}

	private void endStreet(List<Response> pushes) {
		int dealt = active().get(0).cards.size();
		if (dealt == 5) {
			showdown(pushes);
			return;
		}
		// after a show-hand the rest of the cards come at once
		int count = showHand ? 5 - dealt : 1;
		List<CardInfo> cards = new ArrayList<CardInfo>();
		for (Player p : active()) {
			for (int i = 0; i < count; i++) {
				p.cards.add(deck.remove(0));
			}
			cards.add(cardInfo(p.seat, p.cards.subList(dealt, dealt + count).toArray(new CardValue[0])));
		}
		newStreet();
		CardsNotify notify = new CardsNotify();
		notify.setFirstBidSeatId(lead);
		notify.setCards(cards.toArray(new CardInfo[0]));
		pushes.add(notify);
		pushes.add(null);
		if (showHand) {
			showdown(pushes);
		}
	}

	private void showdown(List<Response> pushes) {
		Player best = null;
		List<BackCardInfo> infos = new ArrayList<BackCardInfo>();
		for (Player p : active()) {
			CardValue[] hand = p.cards.toArray(new CardValue[0]);
			BackCardInfo info = new BackCardInfo();
			info.setSeatId(p.seat);
			info.setCard(p.cards.get(0).getValue());
			info.setCardType(HandEvaluator.evaluate(hand).getValue());
			infos.add(info);
			if (best == null || compare(hand, best.cards.toArray(new CardValue[0])) > 0) {
				best = p;
			}
		}
		BackCardsNotify notify = new BackCardsNotify();
		notify.setCardInfos(infos.toArray(new BackCardInfo[0]));
		pushes.add(notify);
		finish(pushes, best);
	}

	private void finish(List<Response> pushes, Player winner) {
		int pot = 0;
		for (Player p : players()) {
			pot += p.total;
		}
		PlayerRoundResultsBto results = new PlayerRoundResultsBto();
		for (Player p : players()) {
			PlayerRoundResultInfo info = new PlayerRoundResultInfo();
			int delta = p == winner ? pot - p.total : -p.total;
			p.money += delta;
			info.setSeatId(p.seat);
			info.setDeltaMoney(delta);
			info.setMoney(p.money);
			info.setWinRound(p == winner ? 1 : 0);
			info.setLoseRound(p == winner ? 0 : 1);
			results.addPlayerRoundResult(info);
		}
		pushes.add(results);
		for (Player p : players()) {
			if (p.bot) {
				// the opponents are ready for the next game at once
				SkyIdQuery ready = new SkyIdQuery();
				ready.setSkyId(p.skyId);
				pushes.add(ready);
			}
		}
		playing = false;
	}

	/**
	 * Which of two hands of as many cards wins: above 0 when a does, below 0 when b does. The
	 * higher kind wins; within a kind the ranks decide, the larger group first (the pair before
	 * the odd cards), then the higher rank; equal ranks go to the suit of the best card of the
	 * leading group (spade, heart, club, diamond), so two hands from one deck never tie.
	 */
	static int compare(CardValue[] a, CardValue[] b) {
		int byKind = HandEvaluator.evaluate(a).getValue() - HandEvaluator.evaluate(b).getValue();
		if (byKind != 0) {
			return byKind;
		}
		CardValue[] first = ordered(a);
		CardValue[] second = ordered(b);
		for (int i = 0; i < first.length && i < second.length; i++) {
			if (first[i].getRank() != second[i].getRank()) {
				return first[i].getRank() - second[i].getRank();
			}
		}
		return second[0].getSuit() - first[0].getSuit();
	}

	/**
	 * The cards by group size, then rank, then suit, the strongest first.
	 */
	private static CardValue[] ordered(CardValue[] cards) {
		final int[] counts = new int[15];
		for (CardValue card : cards) {
			counts[card.getRank()]++;
		}
		CardValue[] sorted = cards.clone();
		Arrays.sort(sorted, new Comparator<CardValue>() {
			@Override
			public int compare(CardValue x, CardValue y) {
				if (counts[x.getRank()] != counts[y.getRank()]) {
					return counts[y.getRank()] - counts[x.getRank()];
				}
				if (x.getRank() != y.getRank()) {
					return y.getRank() - x.getRank();
				}
				return x.getSuit() - y.getSuit();
			}
		});
		return sorted;
	}
}
