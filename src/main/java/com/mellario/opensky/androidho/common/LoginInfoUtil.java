/*
 * Keeps one encrypted LoginInfo file per user name in opensky/4000002/cache on external storage,
 * written by CommonUtil.object2byte and read by byte2object. The read without a name asks
 * UserHistoryDataBaseManager for stored user names and loads the file of the first one. Every
 * method is static synchronized, so reads and saves in this process run one at a time.
 */
package com.mellario.opensky.androidho.common;

import android.content.Context;
import android.os.Environment;

import com.mellario.opensky.androidho.datamanager.UserHistoryDataBaseManager;
import com.mellario.opensky.androidho.entity.LoginInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class LoginInfoUtil {
	public synchronized static LoginInfo readLoginInfoCache(Context context) {
		List<String> usernames = UserHistoryDataBaseManager.queryUserNames(context);
		// Null or empty history gives null without touching storage.
		if(usernames != null && !usernames.isEmpty()){
			return readLoginInfoCache(context,usernames.get(0));
		}else{
			return null;
		}
	}
	
	public synchronized static LoginInfo readLoginInfoCache(Context context,String username) {
			
		LoginInfo loginInfo = new LoginInfo();
		String rootPaht = Environment.getExternalStorageDirectory().getPath() + "/opensky";
		String loginfoCacheFloder = rootPaht + "/" + "4000002" + "/"
				+ "cache";
		//登录缓存文件以用户名命名
	
		File f = new File(loginfoCacheFloder + "/" + username);
		// A user with no cache file gives null.
		if(!f.exists()){
			return null;
		}
		
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			byte[] cache = new byte[fis.available()];
			fis.read(cache);
			// Null when the bytes fail the device prefix or class check.
			loginInfo = CommonUtil.byte2object(context, cache, LoginInfo.class);
			
		} catch (Exception e) {
			e.printStackTrace();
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
		return loginInfo;
	}
	
	public synchronized static boolean saveLoginInfoCache(Context context,
			LoginInfo loginInfo) {
		if(loginInfo == null){
			return false;
		}
		
		String rootPaht = Environment.getExternalStorageDirectory().getPath() + "/opensky";
		String loginfoCacheFloder = rootPaht + "/" + "4000002" + "/"
				+ "cache";
		File f = new File(loginfoCacheFloder + "/" + loginInfo.getUserName());
		// A new file needs its folder created first; an existing one is deleted here and then
		// recreated by the FileOutputStream below.
		if(!f.exists()){
			File floder = f.getParentFile();
			if(!floder.exists()){
				floder.mkdirs();
			}
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}else{
			f.delete();
		}
		FileOutputStream fos = null;
		
		byte[] bytes = null;
		try {
			fos = new FileOutputStream(f);
			bytes = CommonUtil.object2byte(context, loginInfo);
			// Returns true only after the encrypted bytes are written without an IOException.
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
	public LoginInfoUtil() {
		
	}
}
