/*
 * Builds the image dialog: an AlertDialog whose window content is replaced by an inflated layout
 * with an icon, title, message and three buttons, of which only confirm is shown. showImageDialog
 * also gives confirm a DialogClickListener that dismisses the dialog. createImageDialog returns
 * the dialog without a listener, so the caller attaches one through setConfirmListener. That call
 * must come after creation because it looks up the button in the dialog's window.
 */
package com.mellario.cac.maopao.passport.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ViewIds;

/**
 * <p>
 * 对话框工具方法类
 * </p>
 * 
 */
public final class DialogUtil {

    /**
     * 显示一个图片对话框
     * 
     * @param context
     *            上下文
     * @param msg
     *            显示消息
     * @param buttonLabel
     *            按钮消息
     * @param title
     *            标题
     * @param iconId
     *            图标id
     */
    public static void showImageDialog(Context context, String msg,
            String buttonLabel, String title, int iconId) {
        // 创建对话框
        AlertDialog dialog = new AlertDialog.Builder(context).create();

        // show must come before setContentView, since showing an AlertDialog installs its default
        // layout, which would otherwise replace the custom view set below.
        dialog.show();

        // The lookups below search the inflated view, not the dialog, because the view is not
        // attached yet; the layout must hold every id used here or the setters fail on null.
        View view = inflateLayout(LayoutIds.imageDialog, context);
        ImageView image = (ImageView) view.findViewById(ViewIds.dialogIconImage);

        image.setImageResource(iconId);

        TextView titleText = (TextView) view.findViewById(ViewIds.dialogTitleText);
        titleText.setText(title);

        TextView msgText = (TextView) view.findViewById(ViewIds.dialogMessageText);
        msgText.setText(msg);

        // 默认取消按钮和登录游戏按钮不可见
        Button positiveBtn = (Button) view.findViewById(ViewIds.dialogLoginButton);
        // INVISIBLE, unlike GONE, keeps the space of the login and cancel buttons, so confirm
        // stays where the layout places it.
        positiveBtn.setVisibility(View.INVISIBLE);

        Button negativeBtn = (Button) view.findViewById(ViewIds.dialogCancelButton);
        negativeBtn.setVisibility(View.INVISIBLE);

        Button confirmBtn = (Button) view.findViewById(ViewIds.dialogConfirmButton);
        confirmBtn.setVisibility(View.VISIBLE);
        confirmBtn.setText(buttonLabel);

        // Once the custom view is the window content, dialog.findViewById can find its buttons;
        // the confirm listener is attached right after.
        dialog.getWindow().setContentView(view);

        // 对确认按钮添加监听器
        confirmBtn.setOnClickListener(new DialogClickListener(dialog));
    }

    /**
     * 显示一个图片对话框
     * 
     * @param context
     *            上下文
     * @param msg
     *            显示消息
     * @param buttonLabel
     *            按钮消息
     * @param title
     *            标题
     * @param iconId
     *            图标id
     * @return 对话框
     */
    public static AlertDialog createImageDialog(Context context, String msg,
            String buttonLabel, String title, int iconId) {
        // 创建对话框
        AlertDialog dialog = new AlertDialog.Builder(context).create();

        // Same order as in showImageDialog: show first, then setContentView, so the default
        // AlertDialog layout cannot overwrite the custom one.
        dialog.show();

        View view = inflateLayout(LayoutIds.imageDialog, context);
        ImageView image = (ImageView) view.findViewById(ViewIds.dialogIconImage);

        image.setImageResource(iconId);

        TextView titleText = (TextView) view.findViewById(ViewIds.dialogTitleText);
        titleText.setText(title);

        TextView msgText = (TextView) view.findViewById(ViewIds.dialogMessageText);
        msgText.setText(msg);

        // 默认取消按钮和登录游戏按钮不可见
        Button positiveBtn = (Button) view.findViewById(ViewIds.dialogLoginButton);
        positiveBtn.setVisibility(View.INVISIBLE);

        Button negativeBtn = (Button) view.findViewById(ViewIds.dialogCancelButton);
        negativeBtn.setVisibility(View.INVISIBLE);

        Button confirmBtn = (Button) view.findViewById(ViewIds.dialogConfirmButton);
        confirmBtn.setVisibility(View.VISIBLE);
        confirmBtn.setText(buttonLabel);

        dialog.getWindow().setContentView(view);

        // The dialog comes back already showing, and clicks on confirm do nothing until
        // setConfirmListener is called.
        return dialog;
    }

    /**
     * 在对话框对象上为确认按钮添加监听器
     * 
     * @param dialog
     *            对话框
     * @param listener
     *            点击事件
     * 
     */
    public static void setConfirmListener(AlertDialog dialog,
            View.OnClickListener listener) {
        // Searches the dialog's window, so the button is found only after its content view is set,
        // as createImageDialog does; when it is absent the call does nothing.
        Button confirmBtn = (Button) dialog.findViewById(ViewIds.dialogConfirmButton);

        if (confirmBtn != null) {
            confirmBtn.setOnClickListener(listener);
        }
    }

    /**
     * 加载视图布局
     * 
     * @param viewId
     *            布局ID
     * @param context
     *            上下文
     * @return 视图
     */
    public static View inflateLayout(int viewId, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // With a null root the top element's layout parameters are not applied against a parent,
        // and the view is returned unattached.
        return inflater.inflate(viewId, null);
    }
}
