/*
 * Sends one request object to the server by HTTP POST and decodes the reply into a given response
 * class. post encodes the request with BeanTlvEncoder and wraps the bytes through
 * PassportHelper.to with the process-wide timestamp bytes. After a 200 reply, it unwraps the body
 * through PassportHelper.fm with the same bytes, skips the first five bytes and decodes the rest
 * with BeanTlvDecoder. Transport failures surface as RequestTimeoutException, while bad status and
 * decode failures surface as ServiceException.
 */
package com.mellario.cac.maopao.passport.utils;

import android.util.Log;

import com.mellario.cac.maopao.passport.android.bean.tlv.decode.impl.BeanTlvDecoder;
import com.mellario.cac.maopao.passport.android.bean.tlv.encoder.BeanTlvEncoder;
import com.mellario.cac.maopao.passport.android.util.ByteCodec;
import com.mellario.cac.maopao.passport.codec.RequestCodec;
import com.mellario.cac.maopao.passport.codec.SessionCodec;
import com.mellario.cac.maopao.passport.exception.RequestTimeoutException;
import com.mellario.cac.maopao.passport.exception.ServiceException;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

	/**
	 * Set lazily on first use and kept for the life of the process, so every request and reply
	 * uses the same four bytes.
	 */
	private static byte[] timestampBytes = null;

	public static Object post(Object request, String uriString, Class<?> responseClass) {
		HttpPost httpRequest = new HttpPost(uriString);
		httpRequest.setHeader("content-type", "application/x-tar");

		// The encoder context is built for the request's runtime class, so the ProtocolField
		// fields of that class decide the body.
		byte[] body = ByteCodec.toByteArray(new BeanTlvEncoder().encode(request,
				RequestCodec.getInstance().createContext(request.getClass(), null)));

		body = PassportHelper.to(body, getTimestampBytes());
		ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(body);
		InputStreamEntity inputStreamEntity = new InputStreamEntity(arrayInputStream, body.length);
		httpRequest.setEntity(inputStreamEntity);
		HttpClient httpclient = new DefaultHttpClient();
		// Connect timeout is 20 seconds and read timeout is 15 seconds, both given in milliseconds
		// as HttpClient expects.
		httpclient.getParams().setParameter("http.connection.timeout", 20000);
		httpclient.getParams().setParameter("http.socket.timeout", 15000);
		HttpResponse httpResponse = null;
		int status = -1;
		byte[] entity = null;
		try {
			httpResponse = httpclient.execute(httpRequest);
			status = httpResponse.getStatusLine().getStatusCode();
			// Read before the finally below shuts the client down, which closes the connection.
			entity = EntityUtils.toByteArray(httpResponse.getEntity());
		} catch (ClientProtocolException e) {
			// Protocol and I/O failures are both reported as RequestTimeoutException, which the
			// catch for Exception below does not catch again.
			throw new RequestTimeoutException("Client Protocol Exception", e);
		} catch (IOException e) {
			Log.e("HTTP-REQUEST", "IO Exception", e);
			throw new RequestTimeoutException("IO Exception", e);
		} catch (Exception e) {
			// Any other failure during execute or reading the reply becomes a ServiceException.
			Log.e("HTTP-REQUEST", "get response status error");
			throw new ServiceException("Returns status is:" + -1, e);
		} finally {
			// Runs on success and failure alike; each call creates its own client and discards it
			// here.
			closeClient(httpclient);
		}
		// Only a 200 reply reaches decoding; any other status is logged and rejected.
		if (status != HttpStatus.SC_OK) {
			Log.w("HTTP-REQUEST", "Returns status is: " + status);
			throw new ServiceException("Returns status is:" + status);
		}

		byte[] result = null;
		try {
			result = PassportHelper.fm(entity, getTimestampBytes());
			// The first five bytes of the unwrapped reply are skipped. If the reply has five or
			// fewer bytes, subarray returns null, and the resulting NullPointerException on
			// payload.length lands in the catch below as a decode error.
			byte[] payload = subarray(result, 5, result.length);
			return new BeanTlvDecoder().decode(payload.length, payload,
					SessionCodec.getInstance().createContext(responseClass, null));
		} catch (Exception e) {
			Log.e("HTTP-REQUEST", "decode error", e);
			throw new ServiceException(e);
		}
	}

	private static void closeClient(HttpClient httpClient) {
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Seconds since the epoch, stored as a 32-bit big-endian value; for example, tick 0x5F3A1C2D
	 * gives the bytes 5F 3A 1C 2D. The value is computed once and the same array is returned
	 * afterwards, so callers must not modify it.
	 */
	public static byte[] getTimestampBytes() {
		if (timestampBytes == null) {
			int tick = (int) (System.currentTimeMillis() / 1000);
			timestampBytes = new byte[4];
			timestampBytes[0] = (byte) ((tick >> 24) & 0xFF);
			timestampBytes[1] = (byte) ((tick >> 16) & 0xFF);
			timestampBytes[2] = (byte) ((tick >> 8) & 0xFF);
			timestampBytes[3] = (byte) ((tick >> 0) & 0xFF);
		}
		return timestampBytes;
	}

	/**
	 * XORs each timestamp byte with the matching seed byte; for example, a first timestamp byte of
	 * 0x5F gives 0x5F ^ 0x11 = 0x4E. Each call returns a new array.
	 */
	public static byte[] link() {
		byte[] timestampBytes = getTimestampBytes();

		// 将time字节数组中每个字节与预定义的4个字节异或处理并放到自定义签名时间戳字节数组中
		byte[] linkSeed = new byte[] { 0x11, (byte) 0x8F, 0x0A, 0x7D };
		byte[] linkBytes = new byte[4];
		for (int i = 0; i < linkBytes.length; ++i) {
			linkBytes[i] = (byte) (timestampBytes[i] ^ linkSeed[i]);
		}
		return linkBytes;
	}

	/**
	 * Copies src from startindex up to but not including endindex, after clamping the start to 0
	 * and the end to src.length. It returns null for a null or empty src or an empty range; for
	 * example, (10 bytes, 5, 10) gives 5 bytes and (5 bytes, 5, 5) gives null.
	 */
	private static byte[] subarray(final byte[] src, int startindex, int endindex) {
		byte[] dest = null;
		int length = src == null ? 0 : src.length;
		if (length == 0) {
			return null;
		}
		if (startindex < 0) {
			startindex = 0;
		}
		if (endindex > length) {
			endindex = length;
		}
		length = endindex - startindex;
		if (length <= 0) {
			return null;
		}
		dest = new byte[length];
		System.arraycopy(src, startindex, dest, 0, length);

		return dest;
	}

}
