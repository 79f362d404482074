/*
 * ByteBeanCodec is checked against a byte layout worked out by hand for TableListRefresh. That
 * bean holds an error header, some scalar fields and an array of TableInfo, and each TableInfo
 * holds an array of PlayerSeatInfo. refresh builds the same bean for both tests, with two tables
 * and two players, and changes only the error code and text. One test pins the first sixteen bytes
 * and the total length, then decodes the bytes and encodes them again. The other test shows that a
 * non-zero error code makes decoding stop after the header.
 */
package com.mellario.cac.maopao.xip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.mellario.cac.maopao.passport.android.bean.bytebean.codec.ByteBeanCodec;
import com.mellario.cac.maopao.xip.message.PlayerSeatInfo;
import com.mellario.cac.maopao.xip.message.TableInfo;
import com.mellario.cac.maopao.xip.message.TableListRefresh;

import java.util.Arrays;

import org.junit.Test;

public class ByteBeanCodecTest {

	/**
	 * The second player sets only its name and the second table has no players, so both are
	 * encoded with default field values.
	 */
	private static TableListRefresh refresh(int errorCode, String errorMessage) {
		PlayerSeatInfo p1 = new PlayerSeatInfo();
		p1.setSkyId(3000000001L);
		p1.setNickName("张三");
		p1.setHeadBmpId(513);
		p1.setMoney(-5);
		p1.setSeatId(2);
		p1.setStatus(3);
		PlayerSeatInfo p2 = new PlayerSeatInfo();
		p2.setNickName("Bob");
		TableInfo table = new TableInfo();
		table.setTableId(200);
		table.addPlayer(p1);
		table.addPlayer(p2);

		TableListRefresh bean = new TableListRefresh();
		bean.setErrorCode(errorCode);
		bean.setErrorMessage(errorMessage);
		bean.setRefreshTimer(9);
		bean.setCurPageNo((byte) 1);
		bean.addTable(table);
		bean.addTable(new TableInfo());
		bean.setTableSize(70);
		return bean;
	}

	@Test
	public void replyWithErrorHeaderAndNestedArraysRoundTrips() {
		byte[] bytes = ByteBeanCodec.encode(refresh(0, "好"));

		// error header: code (1 byte), length in bytes (1), text in UTF-16BE without a byte-order mark
		assertArrayEquals(new byte[] { 0, 2, 0x59, 0x7D, 9, 0, 1, 2 }, Arrays.copyOf(bytes, 8));
		// first table: id 200, status, 2 players; first player: skyId in 4 bytes, name length 4
		assertArrayEquals(new byte[] { (byte) 200, 0, 2, (byte) 0xB2, (byte) 0xD0, 0x5E, 0x01, 4 },
				Arrays.copyOfRange(bytes, 8, 16));
		// Each player takes 15 bytes besides its name. Names take two bytes per UTF-16 char, so
		// the two-char name adds 4 bytes and the three-letter name adds 6.
		int player = 4 + 1 + 2 + 4 + 1 + 1 + 1 + 1; // name length and name not counted
		// 8 header bytes, plus 3 for the first table's header, plus 19 and 21 for its players,
		// plus 3 for the empty second table, plus one trailing byte: 55 bytes in all.
		assertEquals(8 + 3 + (player + 4) + (player + 6) + 3 + 1, bytes.length);

		TableListRefresh back = ByteBeanCodec.decode(bytes, TableListRefresh.class);
		assertEquals(0, back.getErrorCode());
		assertEquals("好", back.getErrorMessage());
		assertEquals(9, back.getRefreshTimer());
		assertEquals(70, back.getTableSize());
		assertEquals(2, back.getTableList().length);
		assertEquals(0, back.getTableList()[1].getPlayerList().length);
		TableInfo table = back.getTableList()[0];
		assertEquals(200, table.getTableId());
		PlayerSeatInfo p1 = table.getPlayerList()[0];
		// 3000000001 goes out as the four bytes B2 D0 5E 01, which is above the int range, yet it
		// must read back as the same positive long.
		assertEquals(3000000001L, p1.getSkyId());
		assertEquals("张三", p1.getNickName());
		assertEquals(513, p1.getHeadBmpId());
		assertEquals(-5, p1.getMoney());
		assertEquals(3, p1.getStatus());
		assertEquals("Bob", table.getPlayerList()[1].getNickName());
		// Encoding the decoded bean must give identical bytes, so decoding drops nothing that
		// encoding writes.
		assertArrayEquals(bytes, ByteBeanCodec.encode(back));
	}

	@Test
	public void decodeStopsAfterNonZeroErrorCode() {
		// A non-zero code of 3 goes into the error header, while the rest of the bean is still
		// filled in as before.
		byte[] bytes = ByteBeanCodec.encode(refresh(3, "房间已满"));

		TableListRefresh back = ByteBeanCodec.decode(bytes, TableListRefresh.class);
		assertEquals(3, back.getErrorCode());
		assertEquals("房间已满", back.getErrorMessage());
		// Fields after the header keep their defaults, and the table list comes back as an empty
		// array rather than null.
		assertEquals(0, back.getRefreshTimer());
		assertEquals(0, back.getTableSize());
		assertEquals(0, back.getTableList().length);
	}
}
