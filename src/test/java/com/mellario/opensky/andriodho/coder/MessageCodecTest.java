/*
 * MessageCodec frames are checked against the shared TLV library as a server would use it. The
 * nested static classes declare, through TlvAttribute tags, the fields a server reads from a
 * request or writes into a response. Requests go out through MessageCodec.encode and are read with
 * PacketUtil.unpack and TlvCodec.decode into these classes. Responses are built with TlvEncoder
 * and PacketUtil.pack and read with MessageCodec.decode. The two sides are matched only by tags,
 * since the field names differ; extraInfo, for example, receives the request's appId.
 */
package com.mellario.opensky.andriodho.coder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.skymobi.bean.UuidBean;
import android.skymobi.bean.tlv.TlvAttribute;
import android.skymobi.bean.tlv.TlvCodec;
import android.skymobi.bean.tlv.TlvEncoder;
import android.skymobi.bean.tlv.TlvMessage;

import com.mellario.opensky.andriodho.coder.message.ClientInfo;
import com.mellario.opensky.andriodho.coder.util.PacketUtil;
import com.mellario.opensky.andriodho.mo.PointUploadInfo;
import com.mellario.opensky.andriodho.mo.PointUploadRequest;
import com.mellario.opensky.andriodho.mo.PointUploadResponse;
import com.mellario.opensky.homepage.mo.GetHomepageRequest;
import com.mellario.opensky.social.mo.CheckInterFollowReq;
import com.mellario.opensky.social.mo.GetCollectiveFollowRequest;
import com.mellario.opensky.social.mo.GetFollowdRequest;
import com.mellario.opensky.social.mo.GetFollowdResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The opensky TLV codec as the score upload uses it, checked against a server's view of the wire. */
public class MessageCodecTest {

	/** How a server reads PointUploadRequest (1200021). */
	@TlvAttribute(tag = 1200021)
	public static class UploadSeen extends UuidBean implements TlvMessage {
		@TlvAttribute(tag = 4) String sessionId;
		@TlvAttribute(tag = 10000002) ClientSeen client;
		@TlvAttribute(tag = 100) long timestamp;
		@TlvAttribute(tag = 1004) String token;
		@TlvAttribute(tag = 120002101) int count;
		/**
		 * The list field holds nested PointSeen entries, so each point must decode into its own
		 * object.
		 */
		@TlvAttribute(tag = 120002102) ArrayList<PointSeen> points;
		@TlvAttribute(tag = 120002103) String extraInfo;
	}

	public static class ClientSeen {
		@TlvAttribute(tag = 500) String imei;
		@TlvAttribute(tag = 502) int screenWidth;
		@TlvAttribute(tag = 507) String brand;
	}

	public static class PointSeen {
		@TlvAttribute(tag = 120002004) int id;
		@TlvAttribute(tag = 120002005) int value;
	}

	/** How a server writes PointUploadResponse (2200021). */
	@TlvAttribute(tag = 2200021)
	public static class UploadReply extends UuidBean implements TlvMessage {
		@TlvAttribute(tag = 4) String token = "tok";
		/**
		 * Every field has a value set, so one encoded reply carries them all, including the result
		 * code under tag 0.
		 */
		@TlvAttribute(tag = 0) int resultCode = 200;
		@TlvAttribute(tag = 1) String resultMessage = "成功";
		@TlvAttribute(tag = 220002103) String message = "第1名";
		@TlvAttribute(tag = 220002101) int resultCode2 = -7;
		/**
		 * The high bit is set, so this checks that a negative long keeps all 64 bits.
		 */
		@TlvAttribute(tag = 220002102) long timestamp = 0x8123456789ABCDEFL;
	}

	/** How a server reads GetFollowdRequest (1300004) and GetHomepageRequest (1200005). */
	@TlvAttribute(tag = 1300004)
	public static class FollowdSeen extends UuidBean implements TlvMessage {
		/**
		 * startIndex starts at -1, so decoding 0 proves that the request writes 0 explicitly.
		 */
		@TlvAttribute(tag = 3) int startIndex = -1;
		@TlvAttribute(tag = 4) int pageSize;
	}

	@TlvAttribute(tag = 1200005)
	public static class HomepageSeen extends UuidBean implements TlvMessage {
		@TlvAttribute(tag = 102) String appId;
		@TlvAttribute(tag = 120000501) String data;
	}

	/** How a server writes GetFollowdResponse (2300004): one player with an avatar, followed back. */
	@TlvAttribute(tag = 2300004)
	public static class FollowdReply extends UuidBean implements TlvMessage {
		/**
		 * The list holds a single entry, so the decoded list is checked at index 0.
		 */
		@TlvAttribute(tag = 2) ArrayList<EntryWritten> playInfos = new ArrayList<>(Arrays.asList(new EntryWritten()));
	}

	public static class EntryWritten {
		@TlvAttribute(tag = 1003) String nickname = "小王";
		@TlvAttribute(tag = 1005) String avatarUrl = "a.png";
		@TlvAttribute(tag = 1009) byte interFollowFlag = 1;
	}

	private static PointUploadInfo point(int id, int value) {
		PointUploadInfo info = new PointUploadInfo();
		info.setPointId(id);
		info.setPointValue(value);
		return info;
	}

	@Test
	public void requestGoesOutAsTaggedBigEndianEntries() {
		PointUploadRequest small = new PointUploadRequest();
		small.setUuid(new UUID(0x0102030405060708L, -1L));
		small.setCount(-2);
		// The expected frame is 46 bytes. The length 0x2A, which is 42, counts everything after
		// itself. Next come the class tag 0x124F95, which is 1200021, and 16 uuid bytes. Then
		// count and appId follow under tags 120002101 and 120002103, each with a 4-byte tag and a
		// 4-byte length. Fields that were never set produce no entry.
		small.setAppId("é");
		// length | class tag | uuid high | uuid low | tag,len=4,int | tag,len=2,UTF-8
		assertArrayEquals(hex("0000002A" + "00124F95" + "0102030405060708" + "FFFFFFFFFFFFFFFF"
				+ "07271635" + "00000004" + "FFFFFFFE" + "07271637" + "00000002" + "C3A9"),
				MessageCodec.encode(small));

		PointUploadRequest request = new PointUploadRequest();
		ClientInfo clientInfo = new ClientInfo();
		clientInfo.setImei("860000");
		clientInfo.setScreenWidth(480);
		clientInfo.setBrand("华为");
		request.setClientInfo(clientInfo);
		request.setSessionId("sess");
		request.setTimestamp(0x8123456789ABCDEFL);
		request.setToken("0AFF");
		request.setCount(2);
		request.setPointList(new ArrayList<>(Arrays.asList(point(1, 100), point(7, -5))));
		request.setAppId("4000002");
		UploadSeen seen = (UploadSeen) new TlvCodec(Collections.<String>emptyList())
				.decode(PacketUtil.unpack(MessageCodec.encode(request)), UploadSeen.class);
		assertEquals(request.getUuid(), seen.getUuid());
		// appId arrives in the server's extraInfo field, and the long timestamp is compared
		// through its decimal text.
		assertEquals("sess|0AFF|2|4000002|" + 0x8123456789ABCDEFL, seen.sessionId + "|" + seen.token + "|"
				+ seen.count + "|" + seen.extraInfo + "|" + seen.timestamp);
		assertEquals("860000|480|华为", seen.client.imei + "|" + seen.client.screenWidth + "|" + seen.client.brand);
		assertEquals(2, seen.points.size());
		assertEquals("1=100,7=-5", seen.points.get(0).id + "=" + seen.points.get(0).value + ","
				+ seen.points.get(1).id + "=" + seen.points.get(1).value);
	}

	@Test
	public void responseDecodesFromServerFrame() {
		UploadReply reply = new UploadReply();
		byte[] frame = PacketUtil.pack(new TlvEncoder().encode(reply));
		// This frame comes from the server-side encoder, so it checks that MessageCodec reads what
		// a server writes.
		PointUploadResponse response = MessageCodec.decode(frame, PointUploadResponse.class);
		assertEquals(reply.getUuid(), response.getUuid());
		assertEquals(200, response.getResultCode());
		assertEquals("tok|成功|第1名|-7", response.getToken() + "|" + response.getResultMessage() + "|"
				+ response.getMessage() + "|" + response.getResultCode2());
		assertEquals(0x8123456789ABCDEFL, response.getTimestamp());
		// Beans of one class with the same uuid are equal.
		assertEquals(response, MessageCodec.decode(frame, PointUploadResponse.class));
		// A cut frame gives no response.
		assertNull(MessageCodec.decode(Arrays.copyOf(frame, frame.length - 1), PointUploadResponse.class));
	}

	@Test
	public void socialAndHomepageMessagesKeepTheirTags() {
		// frameTag reads the class tag, so these requests are checked only by their message tag.
		assertEquals(1300002, frameTag(MessageCodec.encode(new CheckInterFollowReq())));
		assertEquals(1300003, frameTag(MessageCodec.encode(new GetCollectiveFollowRequest())));
		TlvCodec server = new TlvCodec(Collections.<String>emptyList());
		FollowdSeen followd = (FollowdSeen) server.decode(PacketUtil.unpack(MessageCodec.encode(new GetFollowdRequest())),
				FollowdSeen.class);
		assertEquals("0|10", followd.startIndex + "|" + followd.pageSize); // the page asked for

		GetHomepageRequest homepage = new GetHomepageRequest();
		homepage.setAppId("4000002");
		homepage.setHomepageData("{}");
		HomepageSeen seen = (HomepageSeen) server.decode(PacketUtil.unpack(MessageCodec.encode(homepage)), HomepageSeen.class);
		assertEquals("4000002|{}", seen.appId + "|" + seen.data);

		// a follow list entry keeps its avatar beside the follow-back flag
		GetFollowdResponse list = MessageCodec.decode(PacketUtil.pack(new TlvEncoder().encode(new FollowdReply())),
				GetFollowdResponse.class);
		// The list and its entries are read by field name through ReflectionHelpers.
		Object entry = ((ArrayList<?>) ReflectionHelpers.getField(list, "playInfos")).get(0);
		assertEquals("小王|a.png|1", ReflectionHelpers.getField(entry, "nickname") + "|"
				+ ReflectionHelpers.getField(entry, "avatarUrl") + "|" + ReflectionHelpers.getField(entry, "interFollowFlag"));
	}

	private static int frameTag(byte[] frame) {
		// The first 4 bytes are the frame length, so the tag is the big-endian int at offset 4.
		return java.nio.ByteBuffer.wrap(frame, 4, 4).getInt();
	}

	private static byte[] hex(String hex) {
		// Two hex digits make one byte; an odd trailing digit is ignored.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
