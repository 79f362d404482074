/*
 * Shows a themed progress dialog with a custom layout and a message that can change before or
 * after the dialog is shown. The dialog window is drawn at 0.9 alpha.
 */
package com.mellario.cac.maopao.common.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.mellario.cac.maopao.DrawableIds;
import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ViewIds;

/** 自定义加载对话框。 */
public final class LoadingDialog extends ProgressDialog {
	private CharSequence message;

	/** 构造器。 */
	public LoadingDialog(Context context, String message) {
		super(context, DrawableIds.loadingDialogTheme);
		this.message = message;
	}

	/** 更新加载信息。 */
	public final void updateMessage(CharSequence message) {
		// The text is stored so onCreate can apply it, and it is also pushed to the view when the
		// layout already holds it. The null check covers the case where the content has not been
		// set yet.
		this.message = message;
		TextView tv = (TextView) this.findViewById(ViewIds.loadingMessage);
		if (tv != null) {
			tv.setText(message);
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.loadingDialog);
		((TextView) this.findViewById(ViewIds.loadingMessage)).setText(message);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.9f;
		getWindow().setAttributes(lp);
	}
}
