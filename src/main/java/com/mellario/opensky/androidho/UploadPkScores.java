/*
 * Uploads PK scores and keeps failed ones in the private "pkScore" preferences for a later resend.
 * The parameterized upLoadPkScore stores score, barrier, app id and token in fields, then starts a
 * PkResultDataManager whose shared listener saves or clears the cache. A failed entry is stored
 * under "userName:barrier" as "token:barrier:score:appId". The no-argument overload walks the
 * history user names and resends cached entries of the logged-in user. Every lookup builds its key
 * from the cached login, so nothing is read or written without it.
 */
package com.mellario.opensky.androidho;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.mellario.opensky.androidho.common.LoginInfoUtil;
import com.mellario.opensky.androidho.datamanager.AbstractDataManager;
import com.mellario.opensky.androidho.datamanager.UserHistoryDataBaseManager;
import com.mellario.opensky.androidho.entity.LoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * pk 点数上传类
 */
public class UploadPkScores {
	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * 关卡
	 */
	int mBarrier;

	/**
	 * 分数
	 */
	int mScore;
	/**
	 * 游戏
	 */
	int mAppId;

	/**
	 * token
	 */
	String mToken;

	/**
	 * 上传结果
	 */
	Handler mHandler;

	/**
	 * 上传的返回数据
	 */
	AbstractDataManager.IOnDataResponserListener mIoDataResponserListener = new PkScoreResponseListener(
			this);

	/**
	 * The handler may be null; the listener then only updates the cache and broadcasts.
	 */
	public UploadPkScores(Context context, Handler handler) {
		mContext = context;
		this.mHandler = handler;
	}

	/**
	 * 重载函数，自动从本地取关卡等数据
	 */
	public void upLoadPkScore() {
		List<String> userNameList = UserHistoryDataBaseManager
				.queryUserNames(mContext);
		LoginInfo info = LoginInfoUtil.readLoginInfoCache(mContext);
		for (int i = 0; i < userNameList.size(); i++) {
			List<String> relativeKey = getRelativeKey(userNameList.get(i));
			// Null means the preferences file is empty; an empty list means no key contains this
			// user name.
			if (relativeKey == null || (relativeKey != null && relativeKey.isEmpty())) {
				continue;
			}
			// Only the first matching key is used per user, so a user with entries for several
			// barriers resends one per call, and the map's key order decides which.
			String keyAndValue = relativeKey.get(0);
			String[] keyParts = keyAndValue.split(":");

			// The request is sent under the cached login (PkResultDataManager.setData), so only
			// that user's entries are resent; another user's wait until that user logs in.
			if (keyParts.length >= 2 && keyParts[1] != null && !keyParts[1].equals("") && info != null
					&& keyParts[0].equals(info.getUserName())) {
				// Example: key "ab:3" gives barrier 3; a non-numeric second part makes
				// Integer.valueOf throw NumberFormatException.
				int barrier = Integer.valueOf(keyParts[1]);
				// These lookups build their key from the cached login user name, which is this
				// key's name. A missing entry gives 0 for every field.
				int score = getScore(barrier);
				int storedBarrier = getBarrier(barrier);
				int appId = getAppId(barrier);
				String token = getToken();
				PkResultDataManager dataManager = new PkResultDataManager(
						mContext);
				// All requests share one listener, so a success on any of them clears the whole
				// preferences file.
				dataManager.setDataResponseListener(mIoDataResponserListener);
				dataManager.setData(score, storedBarrier, appId, token,
						(byte) 1);
			}
		}
	}

	/**
	 * 上传PK点数
	 * 
	 * @param score
	 *            分数
	 * @param barrier
	 *            关卡
	 * @param appId
	 *            游戏ID
	 * @param token
	 *            用户令牌
	 * @param type
	 *            类型
	 */
	public void upLoadPkScore(int score, int barrier, int appId, String token,
			byte type) {
		String tokenToSend = token;
		// A null token falls back to the stored "token" key, or "" when none is stored.
		if (token == null) {
			tokenToSend = getToken();
		}
		// These fields are what PkScoreResponseListener saves when the upload fails.
		this.mToken = tokenToSend;
		this.mScore = score;
		this.mBarrier = barrier;
		this.mAppId = appId;
		PkResultDataManager dataManager = new PkResultDataManager(mContext);
		dataManager.setDataResponseListener(mIoDataResponserListener);
		dataManager.setData(score, barrier, appId, tokenToSend, type);
	}

	/**
	 * 清除pkscore存储内容
	 */
	final void clear() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				"pkScore", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Removes every key in "pkScore", other users' entries and the token included.
		editor.clear();
		editor.commit();
	}

	/**
	 * 取游戏id
	 *
	 * @param barrier
	 * @return
	 */
	private int getAppId(int barrier) {
		String[] fields = getValue(barrier);
		int appId = 0;
		// Needs all four fields. A missing entry splits to a single "" and yields 0. With the
		// value "tok:3:150:7" this returns 7.
		if (fields.length >= 4 && fields[3] != null && !fields[3].equals("")) {
			appId = Integer.valueOf(fields[3]);
		}
		return appId;
	}

	/**
	 * 取关卡
	 * 
	 * @param barrier
	 * @return
	 */
	private int getBarrier(int barrier) {
		String[] fields = getValue(barrier);
		int storedBarrier = 0;
		// Field 1 is the stored barrier, 3 in "tok:3:150:7".
		if (fields.length >= 4 && fields[1] != null && !fields[1].equals("")) {
			storedBarrier = Integer.valueOf(fields[1]);
		}
		return storedBarrier;
	}

	/**
	 * 取分数
	 * 
	 * @param barrier
	 * @return
	 */
	private int getScore(int barrier) {
		String[] fields = getValue(barrier);
		int score = 0;
		// Field 2 is the score, 150 in "tok:3:150:7".
		if (fields.length >= 4 && fields[2] != null && !fields[2].equals("")) {
			score = Integer.valueOf(fields[2]);
		}
		return score;
	}

	/**
	 * 
	 * 取token
	 * 
	 * @return
	 */
	private String getToken() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				"pkScore", Context.MODE_PRIVATE);
		return preferences.getString("token", "");
	}

	/**
	 * 取用户名相关的pk值
	 * 
	 * @param barrier
	 *            关卡
	 * @return
	 */
	private String[] getValue(int barrier) {
		final SharedPreferences preferences = mContext.getSharedPreferences(
				"pkScore", Context.MODE_PRIVATE);
		LoginInfo info = LoginInfoUtil.readLoginInfoCache(mContext);
		if (info == null) {
			// Without a cached login no key can be built, so every getter sees an empty array and
			// returns 0.
			return new String[0];
		}
		String userName = info.getUserName();
		StringBuffer key = new StringBuffer(userName + ":" + barrier);
		String value = preferences.getString(key.toString(), "");
		// An empty token still leaves four fields, since ":3:150:7" splits to "", "3", "150", "7".
		return value.split(":");
	}

	/**
	 * 存储分数
	 */
	final void savePkScore(int score) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				"pkScore", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("pkscore", score);
		editor.commit();
	}

	/**
	 * 存储pk分数、关卡
	 * 
	 * @param score
	 *            分数
	 * @param token
	 *            令牌
	 * @param barrier
	 *            关卡
	 * @param appid
	 *            游戏id
	 */
	final void savePkScoreInfo(int score, String token, int barrier, int appid) {
		String storedToken = "";
		if (token != null) {
			storedToken = token;
		}
		// Keeps only the best score per barrier: with 150 stored, 120 is dropped and 200 replaces
		// it. A missing entry counts as 0, so a score of 0 or less is never stored.
		int storedScore = getScore(barrier);
		if (score > storedScore) {
			SharedPreferences preferences = mContext.getSharedPreferences(
					"pkScore", Context.MODE_PRIVATE);
			LoginInfo info = LoginInfoUtil.readLoginInfoCache(mContext);
			if (info == null) {
				return;
			}
			String userName = info.getUserName();
			StringBuffer key = new StringBuffer(userName + ":" + barrier);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key.toString(), storedToken + ":" + barrier + ":"
					+ score + ":" + appid);
			editor.commit();
		}
	}

	/**
	 * 发送广播
	 */
	final void sendBroadCast() {
		Intent intent = new Intent();
		intent.setAction("finish_dialog_activity");
		// Sent through the application context from Opensky, not through mContext.
		Opensky.getAppContext().sendBroadcast(intent);

	}

	/**
	 * 读取相关联的key值
	 * 
	 * @return
	 */
	public List<String> getRelativeKey(String userName) {

		SharedPreferences preferences = mContext.getSharedPreferences(
				"pkScore", Context.MODE_PRIVATE);

		HashMap<String, String> allMap = (HashMap<String, String>) preferences
				.getAll();
		if (allMap == null || allMap.isEmpty()) {
			return null;
		}
		Object[] allKey = allMap.keySet().toArray();
		List<String> ret = new ArrayList<String>();
		for (int i = 0; i < allKey.length; i++) {
			String str = (String) allKey[i];
			// This is a substring test, not a prefix match: user "ab" matches "ab:3" and also
			// "xab:1" or any other key containing it.
			if (str.contains(userName)) {
				ret.add(str);
			}
		}
		return ret;
	}

}
