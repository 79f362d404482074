/*
 * Reads a server address from a fixed file path on external storage and returns the whole file
 * contents as a string. It returns an empty string when the file is absent or reading fails.
 */
package com.mellario.opensky.androidho.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class GetAddressUtil {
	/**
	 * 文件名
	 */
	public static final String FILE_NAME = "opensky_server_01102";
	
	public static String getServerIp() {
		String ip = "";
		String filepath = Environment.getExternalStorageDirectory().getPath() + "/opensky/4000002/cache/" + FILE_NAME;
		File file = new File(filepath);
		
		if(file.exists()) {
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(file);
				// available() sizes the buffer and one read fills it. The bytes are decoded with
				// the platform default charset, with no trimming of whitespace or newlines.
				byte[] data = new byte[fileInputStream.available()];
				fileInputStream.read(data);
				ip = new String(data);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(fileInputStream != null) {
			    	try {
						fileInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			    }
			}
		}
		return ip;
	}
}
