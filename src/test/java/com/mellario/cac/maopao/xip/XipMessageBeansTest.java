/*
 * XipRegistry maps command ids to the bean classes that ByteBeanCodec decodes into. The first test
 * registers the game's beans itself, then checks every command id a listener waits on against the
 * type that listener casts to. The second test encodes one TablePlayerList and decodes it under
 * both commands that carry it. It then passes the players through a Parcel, the way the lobby
 * hands them on as an extra.
 */
package com.mellario.cac.maopao.xip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.mellario.cac.gangwu.bto.xip.BackCardsNotify;
import com.mellario.cac.gangwu.bto.xip.BidNotify;
import com.mellario.cac.gangwu.bto.xip.CardsNotify;
import com.mellario.cac.gangwu.bto.xip.GameStartNotify;
import com.mellario.cac.gangwu.bto.xip.PlayerRoundResultsBto;
import com.mellario.cac.gangwu.bto.xip.RecoverGameNotify;
import com.mellario.cac.gangwu.bto.xip.ViewCardSeatBto;
import com.mellario.cac.maopao.lottery.bto.message.PrizeAwardResp;
import com.mellario.cac.maopao.passport.android.bean.bytebean.codec.ByteBeanCodec;
import com.mellario.cac.maopao.xip.message.ChatNotify;
import com.mellario.cac.maopao.xip.message.EmptyRequest49192;
import com.mellario.cac.maopao.xip.message.EnterTableResponse;
import com.mellario.cac.maopao.xip.message.ErrorResponse;
import com.mellario.cac.maopao.xip.message.PlayerEnterNotify;
import com.mellario.cac.maopao.xip.message.PlayerInfo;
import com.mellario.cac.maopao.xip.message.RoomConfig;
import com.mellario.cac.maopao.xip.message.SkyIdQuery;
import com.mellario.cac.maopao.xip.message.SkyInfoMessage;
import com.mellario.cac.maopao.xip.message.TableListPageResponse;
import com.mellario.cac.maopao.xip.message.TablePlayerList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XipMessageBeansTest {

	@Test
	public void everyListenedCommandDecodesToTheTypeItsListenerReads() {
		// the game's own beans, as GangWuApplication.onCreate registers them
		for (Class<?> bean : new Class<?>[] { GameStartNotify.class, BidNotify.class, CardsNotify.class,
				BackCardsNotify.class, PlayerRoundResultsBto.class, RecoverGameNotify.class, ViewCardSeatBto.class }) {
			// No id is passed here, yet the checks below expect 52481 to 52489 to resolve to these
			// classes once this loop has run.
			XipRegistry.register(bean);
		}
		// id given to addListener/registerListener (or the class key), then the type the listener casts to
		Object[][] listened = {
				{ 49160, ErrorResponse.class }, { 49170, TableListPageResponse.class },
				{ 49176, SkyInfoMessage.class }, { 49184, TablePlayerList.class }, { 49184, EnterTableResponse.class },
				{ 49192, EmptyRequest49192.class }, { 49222, RoomConfig.class }, { 49415, PlayerEnterNotify.class },
				{ 49416, SkyIdQuery.class }, { 49434, TablePlayerList.class }, { 7425, ChatNotify.class },
				{ 51989, PrizeAwardResp.class }, { 52481, GameStartNotify.class }, { 52483, BidNotify.class },
				{ 52484, CardsNotify.class }, { 52485, BackCardsNotify.class }, { 52486, PlayerRoundResultsBto.class },
				{ 52487, RecoverGameNotify.class }, { 52489, ViewCardSeatBto.class },
				{ XipRegistry.commandOf(TableListPageResponse.class), TableListPageResponse.class } };
		// The check is assignability, not equality. Because 49184 appears twice, its class must be
		// usable both as TablePlayerList and as EnterTableResponse. The last entry checks that
		// commandOf and classFor agree for one class.
		for (Object[] entry : listened) {
			Class<?> decoded = XipRegistry.classFor((Integer) entry[0]);
			// The null test comes first, so an unregistered id fails with a message naming it
			// instead of throwing inside isAssignableFrom.
			assertTrue(entry[0] + " decodes to " + decoded,
					decoded != null && ((Class<?>) entry[1]).isAssignableFrom(decoded));
		}
	}

	@Test
	public void tablePlayerListPushCarriesTwoPlayersIntoTheGameScreen() {
		PlayerInfo me = new PlayerInfo();
		me.setSkyId(3000000001L);
		me.setNickName("张三");
		me.setMoney(12500);
		me.setSeatId(2);
		PlayerInfo other = new PlayerInfo();
		other.setNickName("Bob");
		other.setMoney(800);
		TablePlayerList push = new TablePlayerList();
		push.setSvrModId(513);
		push.setTableId(7);
		push.setPlayerList(new PlayerInfo[] { me, other });
		// The bytes are encoded once and then decoded under each command, so both commands must
		// read the same layout.
		byte[] bytes = ByteBeanCodec.encode(push);

		// the join push (49184) and the table-change push (49434) share this layout
		for (int command : new int[] { 49184, 49434 }) {
			// The cast throws ClassCastException if either command maps to a class that is not a
			// TablePlayerList.
			TablePlayerList back = (TablePlayerList) ByteBeanCodec.decode(bytes, XipRegistry.classFor(command));
			assertEquals(513, back.getSvrModId());
			assertEquals(7, back.getTableId());
			PlayerInfo[] players = back.getPlayerList();
			assertEquals(2, players.length);
			assertEquals(3000000001L, players[0].getSkyId());
			assertEquals("张三", players[0].getNickName());
			assertEquals(12500, players[0].getMoney());
			assertEquals(2, players[0].getSeatId());
			assertEquals("Bob", players[1].getNickName());
			assertEquals(800, players[1].getMoney());
		}

		// the lobby passes the list as the "player_info" extra
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelableArray(push.getPlayerList(), 0);
		// Writing leaves the position at the end, so the parcel is rewound before the array is
		// read back.
		parcel.setDataPosition(0);
		// PlayerInfo's class loader lets the parcel find the element class when it rebuilds each
		// entry.
		Parcelable[] extra = parcel.readParcelableArray(PlayerInfo.class.getClassLoader());
		// The array has already been read out, so the parcel can go back to its pool before the
		// asserts.
		parcel.recycle();
		assertEquals("Bob", ((PlayerInfo) extra[1]).getNickName());
		assertEquals(12500, ((PlayerInfo) extra[0]).getMoney());
	}
}
