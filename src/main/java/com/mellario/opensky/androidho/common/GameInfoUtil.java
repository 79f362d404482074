/*
 * Saves and loads one GameInfo record for the running app in a file named game under
 * opensky/4000002/cache on external storage. Saving builds the record from the context's package,
 * runtime class and app label, then writes it through CommonUtil.object2byte. Reading returns it
 * through byte2object limited to GameInfo, so the file only reads back on the device that wrote
 * it.
 */
package com.mellario.opensky.androidho.common;

import android.content.Context;
import android.os.Environment;

import com.mellario.opensky.androidho.entity.GameInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class GameInfoUtil {
	
	public static GameInfo readGameInfoCache(Context context) {
		GameInfo gameInfo = new GameInfo();
		String rootPaht = Environment.getExternalStorageDirectory().getPath() + "/opensky";
		String gameCacheFloder = rootPaht + "/" + "4000002" + "/"
				+ "cache";
		String path = gameCacheFloder + File.separator + "game";

		File f = new File(path);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			// The whole file is read in one call into a buffer sized by available().
			byte[] cache = new byte[fis.available()];
			fis.read(cache);
			// Gives null when the device prefix or class check fails, even though the read
			// succeeded.
			gameInfo = CommonUtil.byte2object(context, cache, GameInfo.class);
		} catch (IOException e) {
			e.printStackTrace();
			// A missing or unreadable file gives null rather than the empty GameInfo created
			// above.
			return null;
		}finally{
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return gameInfo;
	}

	public static boolean saveGameInfoCache(Context context, int currentAppid,
			int currentVersion) {
		String rootPaht = Environment.getExternalStorageDirectory().getPath() + "/opensky";
		String gameCacheFloder = rootPaht + "/" + "4000002" + "/"
				+ "cache";// 游戏信息缓存目录
		File floder = new File(gameCacheFloder);
		if (!floder.exists()) {
			try {
				floder.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		String path = gameCacheFloder + File.separator + "game";
		File f = new File(path);
		// Any old file is deleted and recreated, so the write below starts from an empty file.
		if (f.exists()) {
			f.delete();
		}
		try {
			f.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		FileOutputStream fos = null;

		byte[] bytes = null;
		GameInfo gameInfo = new GameInfo();
		gameInfo.setAppid(currentAppid);
		gameInfo.setPackageName(context.getPackageName());
		// Records the runtime class of the given context, e.g. the calling Activity subclass.
		gameInfo.setClassName(context.getClass().getName());
		gameInfo.setGameName(context.getApplicationInfo()
				.loadLabel(context.getPackageManager()).toString());

		try {
			fos = new FileOutputStream(f);
			bytes = CommonUtil.object2byte(context, gameInfo);
			fos.write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return true;
	}

	public GameInfoUtil() {

	}
}
