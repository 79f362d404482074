/*
 * Runs the splash screen's update flow on the handler's thread, switching on msg.what. Code 1
 * shows an update dialog whose cancel exits, and code 2 shows one whose cancel enters the game;
 * both start activity.downloader on confirm. Code 3 cancels a download and reports the String
 * error in msg.obj, 4 installs the downloaded package and 5 enters the game. Code 6 shows progress
 * from arg1, 7 shows text from obj with progress 0, and 8 finishes and exits the process.
 */
package com.mellario.cac.maopao.activities;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.cac.maopao.DrawableIds;
import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ResourceIds;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.passport.util.DialogUtil;

/**
 * 处理启动界面UI信息Handler.
 * */
final class SplashHandler extends Handler {
	final AbstractSplashActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            SplashActivity
	 */
	SplashHandler(AbstractSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 需要更新游戏的提示
		case 1:
			// The dialog is built once and reused, but its cancel message and confirm listener are
			// set again on every message 1.
			if (activity.secondDialog == null) {
				activity.secondDialog = DialogUtil.createImageDialog(
				        activity, activity.downloadInfo.updateMessage,
				        activity.getString(ResourceIds.update_message), "需要更新游戏",
				        DrawableIds.update_icon);
			}
			// 取消时退出程序
			activity.secondDialog.setCancelMessage(activity.uiHandler
			        .obtainMessage(8));
			// 添加用户选择监听
			DialogUtil.setConfirmListener(activity.secondDialog,
			        new View.OnClickListener() {
				        @Override
				        public void onClick(View v) {
					        activity.secondDialog.dismiss();
					        activity.downloader.startDownload();
				        }
			        });
			break;
		// 检测到版本更新，询问用户是否开始更新
		case 2:
			if (activity.dialog == null) {
				// show() comes before setContentView because an AlertDialog installs its own
				// layout when first shown, which would replace the custom view.
				AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
				alertDialog.show();
				View view = DialogUtil.inflateLayout(LayoutIds.alert_dialog, activity);
				((ImageView) view.findViewById(ViewIds.dialog_icon))
				        .setImageResource(DrawableIds.update_confirm_icon);
				((TextView) view.findViewById(ViewIds.dialog_title))
				        .setText("是否开始更新");
				((TextView) view.findViewById(ViewIds.dialog_message))
				        .setText(activity.downloadInfo.updateMessage);
				((Button) view.findViewById(ViewIds.dialog_confirm_button)).setText("确定");
				((Button) view.findViewById(ViewIds.dialog_cancel_button)).setText("取消");
				alertDialog.getWindow().setContentView(view);
				activity.dialog = alertDialog;
				// 用户选择监听
				AlertDialog dialog = activity.dialog;
				// The buttons are found through the dialog after its content view is set; a layout
				// without them leaves that choice unwired.
				Button confirmButton = (Button) dialog
						.findViewById(ViewIds.dialog_confirm_button);
				if (confirmButton != null) {
					confirmButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.dialog.dismiss();
							activity.downloader.startDownload();
						}
					});
				}

				// 不更新，进入游戏
				Button cancelBtn = (Button) dialog.findViewById(ViewIds.dialog_cancel_button);
				if (cancelBtn != null) {
					cancelBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.dialog.dismiss();
							activity.enterAfterSplashDelay();
						}
					});
				}
			}
			// Runs on every message 2, so a repeated message re-shows the dialog built the first
			// time.
			if (activity.dialog != null) {
				activity.dialog.show();
			}
			break;
		// 下载出错
		case 3:
			// With no downloader, an error message is ignored and nothing is reported.
			if (activity.downloader != null) {
				activity.downloader.cancel();
				AbstractSplashActivity.onUpdateFailed(activity,
				        (String) msg.obj);
			}
			break;
		case 4:
			AbstractSplashActivity.installDownloadedApk(activity);
			break;
		case 5:
			activity.enterAfterSplashDelay();
			break;
		case 6:
			activity.showUpdateProgress(msg.arg1, null);
			break;
		case 7:
			activity.showUpdateProgress(0, (String) msg.obj);
			break;
		// 关闭程序
		case 8:
			activity.finish();
			// System.exit ends the process after finish, so nothing queued after message 8 runs.
			System.exit(0);
			break;
		default:
			break;
		}
	}
}
