package com.mellario.cac.maopao.passport.utils;

import android.content.Context;

import com.mellario.cac.maopao.ResourceIds;

public class PassportHelper {
	static {
		// The library loads when the class is first used; if it is missing, UnsatisfiedLinkError
		// is thrown at that point.
		System.loadLibrary("mio");
	}

	public static native byte[] to(byte[] data, byte[] edata);

	public static native byte[] fm(byte[] info, byte[] edata);

	private static byte[] link() {
		return HttpHelper.link();
	}

	//解析错误消息
	public static String extractValue(Context context, String sourceString) {
		// Returns the text between the start and end tags. Without a start tag, extraction begins
		// at 0. Without an end tag, extraction runs to the end of the string after a start tag; with
		// neither tag the result is empty.
		int indexBegin = 0;
		String start = context.getString(ResourceIds.message_start_tag);
		if (sourceString.contains(context.getString(ResourceIds.message_start_tag))) {
			int startIndex = sourceString.indexOf(start);
			indexBegin = startIndex + start.length();
		}
		int indexEnd = indexBegin > 0 ? sourceString.length() : 0;
		if (sourceString.contains(context.getString(ResourceIds.message_end_tag))) {
			indexEnd = sourceString.indexOf(context.getString(ResourceIds.message_end_tag));
		}
		return sourceString.substring(indexBegin, indexEnd);
	}

}
