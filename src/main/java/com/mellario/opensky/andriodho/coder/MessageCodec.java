/*
 * Converts between request and response beans and the byte packets exchanged with the server,
 * using a TLV encoder and a TLV codec built over a fixed list of bean packages. Encoding
 * serialises the request and then wraps the bytes with PacketUtil.pack. Decoding reverses this,
 * first unwrapping with PacketUtil.unpack and then decoding into the requested response type. All
 * state is static and is set up once when the class loads.
 */
package com.mellario.opensky.andriodho.coder;

import android.skymobi.bean.tlv.TlvCodec;
import android.skymobi.bean.tlv.TlvEncoder;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;
import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 其中一部分是请求 一部分是响应,角色是根据客户端顺序来说
 */
public class MessageCodec {

	private static TlvEncoder encoder = new TlvEncoder();
	private static List<String> scanPackages = new ArrayList<String>();
	private static TlvCodec decoder;
	static {
		scanPackages.add("com.mellario.opensky.andriodho.mo");// 所有的mo-bean
		scanPackages.add("com.mellario.opensky.homepage.mo");// 所有的主页mo-bean
		scanPackages.add("com.mellario.opensky.offpk.mo");
		scanPackages.add("com.mellario.opensky.andriodho.coder.message");// 所有的外层响应和请求外包
		decoder = new TlvCodec(scanPackages);
	}

	private static final Logger logger = LoggerFactory
			.getLogger(MessageCodec.class.getSimpleName());

	/**
	 * 读取输入流中的全部字节后解码
	 */
	public static <T extends AbstractResponse> T decode(InputStream inputStream,Class<T> clazz) throws IOException{
	    // Copies the stream in chunks of up to 1024 bytes until read returns -1, then decodes the
	    // gathered bytes; the stream is left open for the caller.
	    ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
	    int count=-1;
	    byte[] temp=new byte[1024];
        while ((count=inputStream.read(temp))!=-1) {
            outputStream.write(temp, 0, count);
        }
	    return decode(outputStream.toByteArray(), clazz);
	}
	
	/**
	 * 解码
	 */
	public static <T extends AbstractResponse> T decode(byte[] bytes,Class<T> classType) {
		// Stays null when the input is null or empty, when unpacking yields nothing, or when
		// decoding throws, so callers must check the result for null.
		AbstractResponse response = null;
		if (null != bytes && bytes.length > 0) {
			bytes = com.mellario.opensky.andriodho.coder.util.PacketUtil.unpack(bytes);
			if (null != bytes && bytes.length > 0) {
                try {
                    response = (AbstractResponse) decoder.decode(bytes, classType);
                } catch (Exception e) {
                    logger.error("decoder error {}", e);
                }
			}
		}
		return (T)response;
	}

	/**
	 * 编码
	 */
	public static byte[] encode(AbstractRequest abstractRequest) {
		byte[] bytes = null;
		if (logger.isDebugEnabled())
			logger.debug("encoder request{}", abstractRequest);

        if (null != abstractRequest) {
            try {
                bytes = encoder.encode(abstractRequest);
            } catch (Exception e) {
                logger.error("encoder error {}", e);
            }
            // Packing wraps the encoded TLV bytes; a null request skips both encoding and packing
            // and returns null.
            bytes = com.mellario.opensky.andriodho.coder.util.PacketUtil.pack(bytes);
        }
		return bytes;
	}

}
