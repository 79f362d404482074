/*
 * Checks the passport's tag-length-value coding in both directions. A request bean is encoded into
 * a run of entries, and a reply body is decoded into a LoginResponse and encoded back into the
 * same bytes. The helpers build the expected entries by hand so that each one can be compared byte
 * for byte.
 */
package com.mellario.cac.maopao.passport.android.bean.tlv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.mellario.cac.maopao.passport.android.bean.tlv.decode.impl.BeanTlvDecoder;
import com.mellario.cac.maopao.passport.android.bean.tlv.encoder.BeanTlvEncoder;
import com.mellario.cac.maopao.passport.android.util.ByteCodec;
import com.mellario.cac.maopao.passport.codec.RequestCodec;
import com.mellario.cac.maopao.passport.codec.SessionCodec;
import com.mellario.cac.maopao.passport.request.account.ProfileRequest;
import com.mellario.cac.maopao.passport.request.login.LoginResponse;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class PassportTlvCodecTest {

	/**
	 * One entry is a 4-byte tag, a 4-byte length and then the value, all big-endian as ByteBuffer
	 * writes by default; a 4-byte value gives 12 bytes.
	 */
	private static byte[] tlv(int tag, byte[] value) {
		return ByteBuffer.allocate(8 + value.length).putInt(tag).putInt(value.length).put(value).array();
	}

	private static byte[] join(byte[]... parts) {
		return ByteCodec.join(Arrays.asList(parts));
	}

	/**
	 * UTF-16BE uses two bytes per character here and writes no byte-order mark, so "tok" takes 6
	 * bytes.
	 */
	private static byte[] u16(String s) {
		return s.getBytes(StandardCharsets.UTF_16BE);
	}

	private static byte[] encode(Object bean) {
		return ByteCodec.toByteArray(new BeanTlvEncoder().encode(bean,
				RequestCodec.getInstance().createContext(bean.getClass(), null)));
	}

	@Test
	public void requestFieldsBecomeTagLengthValue() {
		// Each field becomes its own entry in this order, and the two string fields use different
		// charsets, one UTF-8 and the other UTF-16BE.
		byte[] body = encode(new ProfileRequest(3, "ab", "Né", 20));
		// type: tag 10010005 = 0x0098BD95, length 4, int 3
		assertArrayEquals(new byte[] { 0x00, (byte) 0x98, (byte) 0xBD, (byte) 0x95, 0, 0, 0, 4, 0, 0, 0, 3 },
				Arrays.copyOf(body, 12));
		assertArrayEquals(join(tlv(10010005, new byte[] { 0, 0, 0, 3 }),
				tlv(10010006, "ab".getBytes(StandardCharsets.UTF_8)),
				tlv(10010007, u16("Né")),
				tlv(10010012, new byte[] { 0, 0, 0, 20 })), body);
	}

	@Test
	public void replyDecodesIntoResponseAndEncodesBack() {
		byte[] payload = join(
				tlv(10020001, join(tlv(10010001, new byte[] { 0, 0, 0, (byte) 200 }), tlv(10010002, u16("好")))),
				tlv(10010003, u16("tok")),
				tlv(10010005, new byte[] { 0, 1, 0, 2 }),
				tlv(10010006, "nick".getBytes(StandardCharsets.UTF_8)),
				tlv(10010027, u16("admin")),
				tlv(10010027, u16("玩家")));
		byte[] unknown = tlv(10099999, new byte[] { 9, 9 }); // no such field: skipped
		// Five leading bytes and a trailing unknown entry surround the payload, the way a full
		// reply arrives.
		byte[] reply = join(new byte[5], payload, unknown);
		byte[] rest = Arrays.copyOfRange(reply, 5, reply.length); // HttpHelper skips the first 5 bytes

		LoginResponse response = (LoginResponse) new BeanTlvDecoder().decode(rest.length, rest,
				SessionCodec.getInstance().createContext(LoginResponse.class, null));

		assertEquals(200, response.getResult().getCode());
		assertEquals("好", response.getResult().getMessage());
		assertEquals("tok", response.getToken());
		// The value bytes 0, 1, 0, 2 read big-endian give 0x00010002, which is 65538.
		assertEquals(0x00010002, response.getUserId());
		assertEquals("nick", response.getNickname());
		// Two entries with the same tag are collected into one list, in order.
		assertEquals(Arrays.asList("admin", "玩家"), response.getRoles());
		// A field with no entry in the reply stays null.
		assertEquals(null, response.getEmail());

		// Encoding the decoded bean gives the same entries back: nested bean, list tag repeated.
		assertArrayEquals(payload, encode(response));
	}
}
