/*
 * Builds a card payment form inside a host Activity it does not own: a title, an optional amount
 * spinner, card number and password fields, a tip, and confirm and cancel buttons, all created in
 * code and sized from EnterChargeCenter.scale. onCreate must run first. It reads the card menu and
 * app info from ChargeState and registers this page there as the current page, so the host's back
 * key reaches onKeyDown. Small listener classes reach back into package-private fields
 * (selectedAmount, dialog, receiver, activity) to share state. validateInput and showLoadingDialog
 * each replace the dialog field, which the dismiss listeners read later.
 */
package com.mellario.charge.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellario.charge.bitmap.BitmapLoader;
import com.mellario.charge.models.AppInfo;
import com.mellario.charge.models.BaseActivity2;
import com.mellario.charge.models.ChargeState;
import com.mellario.charge.service.RequestDispatcher;
import com.mellario.charge.storage.ButtonStateListener;
import com.mellario.charge.storage.DialogFactory;
import com.mellario.pay.model.CardConstraint;
import com.mellario.pay.model.CardInfo;
import com.mellario.pay.model.CardInfoMenu;

import java.util.LinkedList;
import java.util.List;

public final class CardPaymentPage extends BaseActivity2
{
	/**
	 * These sizes are computed once, when the class is first initialized, from the scale in effect
	 * then. Design values assume scale 1.5, so 35 becomes 35 px at 1.5 and (int)(35*2/1.5)=46 px
	 * at 2.0. Changing scale afterwards does not resize them.
	 */
	private static final int titleTextSize = (int) (35 * EnterChargeCenter.scale / 1.5);
	private static final int labelTextSize = (int) (18 * EnterChargeCenter.scale / 1.5);
	private static final int tipTextSize = (int) (16 * EnterChargeCenter.scale / 1.5);
	private static final int lineSpacing = (int) (10 * EnterChargeCenter.scale / 1.5);
	public static final int contentWidth = (int) (470 * EnterChargeCenter.scale / 1.5);
	/**
	 * This is the space left after two buttons of BitmapLoader.INPUT_WIDTH. It is used as the
	 * confirm button's right margin, so two buttons plus the gap span contentWidth.
	 */
	public static final int buttonGap = (CardPaymentPage.contentWidth - BitmapLoader.INPUT_WIDTH * 2);
	private Spinner amountSpinner = null;
	/**
	 * Holds the dialog the page currently shows. validateInput and showLoadingDialog replace it,
	 * and CardDialogDismissListener reads it at click time.
	 */
	Dialog dialog = null;
	private Button confirmButton = null;
	private Button cancelButton = null;
	EditText cardNumberInput = null;
	EditText passwordInput = null;
	private TextView labelView = null;
	private TextView tipView = null;
	Intent intent = null;
	/**
	 * CardReceiverUnregisterListener unregisters this when the loading dialog is dismissed, so it
	 * must be registered on activity by then, or unregisterReceiver throws.
	 */
	BroadcastReceiver receiver = null;
	private RelativeLayout rootLayout = null;
	private ScrollView scrollView = null;
	private LinearLayout formLayout = null;
	CardInfoMenu cardMenu = null;
	/**
	 * AmountSelectedListener copies the picked value here from the card menu's amount list. It
	 * stays 0 until that listener runs, including when the list is empty and no spinner is built.
	 */
	int selectedAmount = 0;
	AppInfo appInfo = null;
	/**
	 * The host Activity that owns the window; every view is created with it and setContentView is
	 * called on it.
	 */
	Activity activity = null;
	RequestDispatcher service = null;

	public CardPaymentPage(Activity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * Labels are built in the same order as getAmountMapList, so spinner position i matches list
	 * index i, which AmountSelectedListener relies on. For example, a list [10, 30] gives labels
	 * "10元" and "30元". amountSpinner must already exist.
	 */
	private void fillAmountSpinner()
	{
		List<String> amounts = new LinkedList<String>();
		// 为每个面额加上单位：“元”
		for (java.lang.Integer amount : cardMenu.getAmountMapList())
		{
			amounts.add(amount.toString() + "元");
		}
		// 定义Adapter
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.activity, android.R.layout.simple_spinner_item, amounts);
		// 设置样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		amountSpinner.setAdapter(adapter);
		// 注册监听
		amountSpinner.setOnItemSelectedListener(new AmountSelectedListener(this));
	}

	/**
	 * 检查卡号和密码是否为空、长度是否符合某一约束；不符合时弹出提示框
	 */
	boolean validateInput()
	{
		String cardNumber = cardNumberInput.getText().toString();
		String password = passwordInput.getText().toString();
		String message;
		// Both fields must be non-empty. The input then passes if any constraint matches, where
		// numLen or pwdLen 0 means any length. For example, with constraints (16,6) and (0,8), a
		// 19-digit card with an 8-character password fails the first and passes the second.
		if (cardNumber.length() != 0 && password.length() != 0)
		{
			for (CardConstraint constraint : cardMenu.getConstraints())
			{
				// 长度为0的约束表示不限制长度
				if ((cardNumber.length() == constraint.getNumLen() || constraint.getNumLen() == 0)
						&& (password.length() == constraint.getPwdLen() || constraint.getPwdLen() == 0))
				{
					// Returns on the first match without touching the dialog field.
					return true;
				}
			}
			// Reached when no constraint matched, including when the constraint list is empty, so
			// an empty list rejects every non-empty input.
			message = "请检查卡号密码长度是否正确！";
		} else
		{
			message = "输入的信息不能为空！！";
		}
		// The warning replaces the dialog field before returning false, so
		// CardDialogDismissListener closes this warning and not an older dialog.
		dialog = DialogFactory.createWarningDialog(this, activity, "提示", message, new CardDialogDismissListener(this));
		return false;
	}

	void showLoadingDialog()
	{
		dialog = DialogFactory.createLoadingDialog(this, activity, "正在获取数据，请稍候…");
		// Because it is not cancelable, the back key cannot close it. It goes away only when
		// dismissed in code, and that dismissal unregisters receiver through
		// CardReceiverUnregisterListener.
		dialog.setCancelable(false);
		dialog.setOnDismissListener(new CardReceiverUnregisterListener(this));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// Registering as the current page comes first, so ChargeCenterController forwards the back
		// key to this page's onKeyDown.
		ChargeState.setActivity(this);
		// 初始化服务
		service = new RequestDispatcher(activity);
		// The card menu and app info must already be stored in ChargeState before this runs,
		// because the code below uses cardMenu directly.
		cardMenu = ChargeState.getCardInfoMenu();
		appInfo = ChargeState.getAppInfo();
		// 初始化布局
		rootLayout = new RelativeLayout(activity);
		LayoutParams titleLayoutParam = new LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, BitmapLoader.TINY_GAP);
		titleLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		labelView = new TextView(activity);
		labelView.setText(cardMenu.getTitle());
		labelView.setPadding(0, 0, 0, (int) (20 * EnterChargeCenter.scale / 1.5));
		// Id 2000 is the anchor for the scroll view's BELOW rule further down; the two values must
		// stay equal.
		labelView.setId(2000);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CardPaymentPage.titleTextSize);
		labelView.setTextColor(0xffffffff);
		labelView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		labelView.setHeight(BitmapLoader.TINY_GAP);
		labelView.setWidth(LayoutParams.FILL_PARENT);
		BitmapLoader.setBackground(this, labelView, "input_title.png", Boolean.valueOf(false));
		rootLayout.addView(labelView, titleLayoutParam);
		CardInfo info = cardMenu.getCardInfo();
		scrollView = new ScrollView(activity);
		formLayout = new LinearLayout(activity);
		formLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		formLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(formLayout);
		// 金额配置控件初始化
		int count = cardMenu.getAmountMapList().size();
		// The amount row is built only when the menu lists amounts. Otherwise amountSpinner stays
		// null and fillAmountSpinner is not called.
		if (count != 0)
		{
			LinearLayout amountRow = new LinearLayout(activity);
			amountRow.setOrientation(LinearLayout.HORIZONTAL);
			// labelView is reused for each row's label, so after onCreate it refers to the last
			// label built, not the title.
			labelView = new TextView(activity);
			labelView.setText("面    额：");
			labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CardPaymentPage.labelTextSize);
			labelView.setTextColor(0xff000000);
			// The label width plus the spinner's BOX_WIDTH equals contentWidth, keeping the row as
			// wide as the rows below.
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(CardPaymentPage.contentWidth - BitmapLoader.BOX_WIDTH,
					BitmapLoader.BOX_HEIGHT);
			amountRow.addView(labelView, params1);
			amountSpinner = new Spinner(activity);
			BitmapLoader.setBackground(this, amountSpinner, "commbox_normal.png", Boolean.valueOf(false));
			ButtonStateListener spinnerStateListener = new ButtonStateListener("commbox_normal.png", "commbox_selected.png");
			amountSpinner.setOnFocusChangeListener(spinnerStateListener);
			amountSpinner.setOnTouchListener(spinnerStateListener);
			amountSpinner.setPadding((int) (10 * EnterChargeCenter.scale) , 1, 1, 1);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(BitmapLoader.BOX_WIDTH, BitmapLoader.BOX_HEIGHT);
			amountRow.addView(amountSpinner, params2);
			params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			formLayout.addView(amountRow, params2);
			// 填充面额选项
			fillAmountSpinner();
		}
		// 卡号输入控件初始化
		LinearLayout cardNumberRow = new LinearLayout(activity);
		cardNumberRow.setOrientation(LinearLayout.HORIZONTAL);
		labelView = new TextView(activity);
		labelView.setText("卡    号：");
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CardPaymentPage.labelTextSize);
		labelView.setTextColor(0xff000000);
		// A label width of contentWidth - BANNER_WIDTH plus the BANNER_WIDTH input fills
		// contentWidth, the same total as the amount row; the password row repeats this.
		labelView.setWidth(CardPaymentPage.contentWidth - BitmapLoader.BANNER_WIDTH);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, BitmapLoader.BANNER_HEIGHT);
		cardNumberRow.addView(labelView, params1);
		cardNumberInput = new EditText(activity);
		cardNumberInput.setHint(info.getTip("cardNumTip", null));
		cardNumberInput.setPadding((int) (15 * EnterChargeCenter.scale / 1.5), 5, 1, 1);
		cardNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (24 * EnterChargeCenter.scale / 1.5));
		cardNumberInput.setWidth(BitmapLoader.BANNER_WIDTH);
		cardNumberInput.setHeight(BitmapLoader.BANNER_HEIGHT);
		BitmapLoader.setBackground(this, cardNumberInput, "textinput_normal.png", false);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(BitmapLoader.BANNER_WIDTH, BitmapLoader.BANNER_HEIGHT);
		cardNumberRow.addView(cardNumberInput, params2);
		params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.setMargins(0, (int) (20 * EnterChargeCenter.scale), 0, 0);
		formLayout.addView(cardNumberRow, params2);

		// 密码输入控件初始化
		LinearLayout passwordRow = new LinearLayout(activity);
		passwordRow.setOrientation(LinearLayout.HORIZONTAL);
		labelView = new TextView(activity);
		labelView.setText("密    码：");
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CardPaymentPage.labelTextSize);
		labelView.setTextColor(0xff000000);
		labelView.setWidth(CardPaymentPage.contentWidth - BitmapLoader.BANNER_WIDTH);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, BitmapLoader.BANNER_HEIGHT);
		passwordRow.addView(labelView, params3);
		passwordInput = new EditText(activity);
		passwordInput.setHint(info.getTip("cardPwdTip", ""));
		passwordInput.setPadding((int) (15 * EnterChargeCenter.scale / 1.5), 5, 1, 1);
		passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (24 * EnterChargeCenter.scale / 1.5));
		passwordInput.setWidth(BitmapLoader.BANNER_WIDTH);
		passwordInput.setHeight(BitmapLoader.BANNER_HEIGHT);
		BitmapLoader.setBackground(this, passwordInput, "textinput_normal.png", false);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(BitmapLoader.BANNER_WIDTH, BitmapLoader.BANNER_HEIGHT);
		passwordRow.addView(passwordInput, params4);
		params4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params4.setMargins(0, (int) (30 * EnterChargeCenter.scale / 1.5), 0, 0);
		formLayout.addView(passwordRow, params4);
		tipView = new TextView(activity);
		tipView.setText(cardMenu.getTip2());
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CardPaymentPage.tipTextSize);
		tipView.setLineSpacing(CardPaymentPage.lineSpacing, 1);
		tipView.setTextColor(0xff747474);
		tipView.setWidth(CardPaymentPage.contentWidth);
		tipView.setPadding(1, 0, 0, 0);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params5.setMargins(0, (int) (10 * EnterChargeCenter.scale), 0, 0);
		formLayout.addView(tipView, params5);
		// The scroll view fills the space under the title (id 2000); the button bar added later is
		// aligned to the parent bottom.
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params6.addRule(RelativeLayout.BELOW, 2000);
		rootLayout.addView(scrollView, params6);
		LinearLayout bottom = new LinearLayout(activity);
		bottom.setOrientation(LinearLayout.HORIZONTAL);
		bottom.setGravity(Gravity.CENTER_HORIZONTAL);
		confirmButton = new Button(activity);
		confirmButton.setText("确    定");
		confirmButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CardPaymentPage.labelTextSize);
		confirmButton.setTextColor(0xffffffff);
		confirmButton.setWidth(BitmapLoader.INPUT_WIDTH);
		confirmButton.setHeight(BitmapLoader.INPUT_HEIGHT);
		confirmButton.setPadding(0, 0, 0, 0);
		BitmapLoader.setBackground(this, confirmButton, "button_normal.png", false);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(BitmapLoader.INPUT_WIDTH, BitmapLoader.INPUT_HEIGHT);
		params7.setMargins(0, 0, CardPaymentPage.buttonGap, 0);
		bottom.addView(confirmButton, params7);
		cancelButton = new Button(activity);
		cancelButton.setText("取    消");
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CardPaymentPage.labelTextSize);
		cancelButton.setTextColor(0xffffffff);
		cancelButton.setWidth(BitmapLoader.INPUT_WIDTH);
		cancelButton.setHeight(BitmapLoader.INPUT_HEIGHT);
		cancelButton.setPadding(0, 0, 0, 0);
		BitmapLoader.setBackground(this, cancelButton, "button_normal.png", false);
		LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(BitmapLoader.INPUT_WIDTH, BitmapLoader.INPUT_HEIGHT);
		bottom.addView(cancelButton, params8);
		LayoutParams bottomLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bottomLayoutParam.setMargins(0, 0, 0, (int) (20 * EnterChargeCenter.scale / 1.5));
		rootLayout.addView(bottom, bottomLayoutParam);
		rootLayout.setBackgroundColor(0xffededed);
		// Replaces the host's content view, so the previous page's views are gone; going back
		// means rebuilding the main menu page.
		this.activity.setContentView(rootLayout);
		// One ButtonStateListener instance, given the normal and selected image names, is shared
		// by both buttons for focus and touch. The text inputs get a separate instance for focus
		// only.
		ButtonStateListener buttonStateListener = new ButtonStateListener("button_normal.png", "button_selected.png");
		confirmButton.setOnClickListener(new SubmitCardClickListener(this));
		confirmButton.setOnFocusChangeListener(buttonStateListener);
		confirmButton.setOnTouchListener(buttonStateListener);
		cancelButton.setOnClickListener(new CardCancelListener(this));
		cancelButton.setOnFocusChangeListener(buttonStateListener);
		cancelButton.setOnTouchListener(buttonStateListener);
		ButtonStateListener inputStateListener = new ButtonStateListener("textinput_normal.png", "textinput_selected.png");
		cardNumberInput.setOnFocusChangeListener(inputStateListener);
		passwordInput.setOnFocusChangeListener(inputStateListener);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key rebuilds the main menu page on the host instead of finishing it. Every key,
		// back or not, returns true.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			new MainMenuActivity(activity).onCreate(null);
		}
		return true;
	}
}
