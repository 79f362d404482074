/*
 * Turns the outcome of a PK score upload into cache changes and a message on the uploader's
 * handler. Both paths first broadcast so an open dialog can close. On success the cache is
 * cleared; on most failures the pending score is saved so it can be resent later.
 */
package com.mellario.opensky.androidho;

import android.os.Bundle;
import android.os.Message;

import com.mellario.opensky.androidho.datamanager.AbstractData;
import com.mellario.opensky.androidho.datamanager.AbstractDataManager;

/**
 * PK点数上传返回类
 */
class PkScoreResponseListener implements
		AbstractDataManager.IOnDataResponserListener {
	final UploadPkScores uploader;

	PkScoreResponseListener(UploadPkScores uploader) {
		this.uploader = uploader;
	}

	/**
	 * 发送广播、清除本地缓存
	 */
	@Override
	public void dataResponse(AbstractData result) {
		uploader.sendBroadCast();
		uploader.clear();
		// A null result still clears the cache, but no success message is posted.
		if (result != null) {
			if (uploader.mHandler != null) {
				Message message = Message.obtain();
				message.what = Opensky.UPLOAD_PKSCORE_SUCCESS;
				message.obj = result;
				uploader.mHandler.sendMessage(message);
			}
		}
	}

	/**
	 * 发送广播、并存储缓存
	 */
	@Override
	public void dataResponseError(String errorCaption, int errorCode) {
		uploader.sendBroadCast();
		// Error code 1206 clears the cache instead of saving, so that entry is not resent; any
		// other code saves the values the uploader last stored in its fields.
		if (errorCode != 1206) {
			uploader.savePkScore(uploader.mScore);
			uploader.savePkScoreInfo(uploader.mScore, uploader.mToken,
					uploader.mBarrier, uploader.mAppId);
		} else {
			uploader.clear();
		}
		if (uploader.mHandler != null) {
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putString("msg", errorCaption);
			bundle.putInt("errorcode", errorCode);
			msg.setData(bundle);
			msg.what = Opensky.UPLOAD_PKSOCRE_FAIL;
			uploader.mHandler.sendMessage(msg);
		}
	}

}
