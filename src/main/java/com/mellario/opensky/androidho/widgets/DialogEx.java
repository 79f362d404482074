/*
 * A Dialog that builds its view from named layouts found through FindResources, starting with the
 * portrait invite layout. Callers may switch layouts with setDialogType and then call setText.
 * setText looks up the OK, cancel, title, content and close views in the current layout and sends
 * all their clicks to one listener. setText must come after setDialogType, because replacing the
 * content view drops earlier text and listeners.
 */
package com.mellario.opensky.androidho.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.opensky.androidho.utils.FindResources;

public class DialogEx extends Dialog {
    
    /**
     * These style codes hold the same values as the first three in DialogActivity.
     */
    public static int DIALOG_NORMAL = 1;
    public static int DIALOG_INVITE_LAND = 2;
    public static int DIALOG_INVITE_PORT = 3;
    
	public DialogEx(Context context, int theme) {
		super(context, theme);
		
		setContentView(FindResources.getResId("opensky_invite_dialog_portrait", "layout"));
	}
	
	/**
	 * 设置图片关闭监听
	 * @param onClickListener
	 */
	private void setImgCloseListener(View.OnClickListener onClickListener){
		int id = FindResources.getResId("imgview_dialog_close", "id");
		ImageView img = (ImageView) findViewById(id);
		// There is no null check here, so the current layout must contain imgview_dialog_close or
		// a NullPointerException follows.
		img.setOnClickListener(onClickListener);
	}

	/**
	 * 设置title和content 
	 * @param title
	 * @param content
	 */
	private void setTitleAndContent(String title,String content){
		int titleId = FindResources.getResId("txt_dialog_title", "id");
		int contentId = FindResources.getResId("txt_dialog_content", "id");
		TextView titleText = (TextView)findViewById(titleId);
		TextView contentText = (TextView)findViewById(contentId);
		titleText.setText(title);
		contentText.setText(content);
	}
	
	/**
	 * 设置特定的dialog类型
	 * @param type		DIALOG_NORMAL,  DIALOG_INVITE_LAND ,    DIALOG_INVITE_PORT
	 * 					普通,			横屏样式,			       竖屏样式
	 */
	public void setDialogType(int type){
		// An unknown type leaves the current layout in place.
		if(DIALOG_NORMAL == type ){
			setContentView(FindResources.getResId("opensky_dialog", "layout"));
		}else if(DIALOG_INVITE_LAND == type){
			setContentView(FindResources.getResId("opensky_invite_dialog_land", "layout"));
		}else if(DIALOG_INVITE_PORT == type){
			setContentView(FindResources.getResId("opensky_invite_dialog_portrait", "layout"));
		}
	}

	/**
	 * 设置dialog中的各项文本以及点击监听
	 * @param title				标题
	 * @param content			内容
	 * @param rightText			确定按钮文字
	 * @param leftText			取消按钮文字
	 * @param onClickListener	监听
	 */
	public void setText(String title,String content,String rightText,
								String leftText,View.OnClickListener onClickListener){
		// The current layout must contain btn_dialog_ok, btn_dialog_cancel, the title and content
		// views and the close image, or a NullPointerException follows. rightText goes on OK and
		// leftText on cancel, and the shared listener has to tell the buttons apart by view id.
		int exchangeId = FindResources.getResId("btn_dialog_ok", "id");
		int challengeId = FindResources.getResId("btn_dialog_cancel", "id");
		Button exchangeBtn = (Button)findViewById(exchangeId);
		Button challengeBtn = (Button)findViewById(challengeId);
		
		exchangeBtn.setText(rightText);
		challengeBtn.setText(leftText);
		challengeBtn.setOnClickListener(onClickListener);
		exchangeBtn.setOnClickListener(onClickListener);
		
		setTitleAndContent(title,content);
		setImgCloseListener(onClickListener);
	}
}
