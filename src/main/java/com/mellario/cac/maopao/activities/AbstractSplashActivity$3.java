package com.mellario.cac.maopao.activities;

import android.os.Message;

import com.mellario.cac.maopao.download.listener.DownloadListener;

final class AbstractSplashActivity$3 implements DownloadListener {

	@Override
	public final void onStart() {
		activity.uiHandler.sendEmptyMessage(4);
	}

	@Override
	public final void onProgress(int downloadSize) {
		String text = (new StringBuilder("当前已下载")).append(downloadSize)
				.append("/").append(activity.downloadInfo.size).toString();
		Message msg = new Message();
		msg.what = 6;
		msg.arg1 = downloadSize;
		activity.uiHandler.sendMessage(msg);
	}

	@Override
	public final void onError(int eCode, String eMsg) {
		Message message = new Message();
		message.what = 3;
		message.obj = eMsg;
		activity.uiHandler.sendMessage(message);
	}

	@Override
	public final void onSuccess(String filePath) {
		Message message = new Message();
		message.what = 7;
		message.obj = filePath;
		activity.uiHandler.sendMessage(message);
	}

	@Override
	public final void onStateChanged(boolean needUpdate, String title,
			boolean forceUpdate, long size) {
		if (needUpdate) {
			StringBuilder builder = (new StringBuilder("检测到有更新"))
					.append(forceUpdate ? "强制" : "可选").append("更新");
			if (forceUpdate) {
				activity.uiHandler.sendEmptyMessage(1);
			} else {
				activity.uiHandler
						.sendEmptyMessage(2);
			}
		} else {
			activity.uiHandler.sendEmptyMessage(5);
		}
	}

	AbstractSplashActivity$3(AbstractSplashActivity abstractsplashactivity) {
		activity = abstractsplashactivity;
	}

	final AbstractSplashActivity activity;
}
