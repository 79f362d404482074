/*
 * EnterChargeCenter is started the way another app would start it, and then driven through the
 * main menu to the card payment page. The billing server is a BillingStandIn whose address goes
 * into NetworkConfig.chargeUrl before each test and is cleared after it. Requests run off the main
 * thread and report back to it. So each step waits by idling the main looper until
 * ChargeState.getActivity() or the latest dialog shows the expected state. Buttons, the spinner
 * and dialog texts are found by walking view trees.
 */
package com.mellario.charge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellario.cac.maopao.NetworkConfig;
import com.mellario.charge.models.ChargeState;
import com.mellario.charge.service.CheckResultBackgroundService;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.billing.BillingStandIn;

@RunWith(RobolectricTestRunner.class)
// a plain Application: GangWuApplication's start-up binds its music service, which would come
// before the charge's service in getNextStartedService
@Config(application = Application.class)
public class EnterChargeCenterTest {

	/**
	 * A new billing server is made for each test in startBilling and stopped in stopBilling.
	 */
	private BillingStandIn billing;
	/**
	 * Set by openCardPage. button and the spinner lookup search this activity's window.
	 */
	private Activity activity;

	@Before
	public void startBilling() throws Exception {
		// The merchant id and password match the values openCardPage puts in the bundle.
		billing = new BillingStandIn("M100", "merchant-pwd");
		NetworkConfig.chargeUrl = billing.baseUrl(); // as ipaddr.ini chargeURL does
	}

	@After
	public void stopBilling() {
		// Clearing the URL keeps a later test from reaching a server that has already been
		// stopped.
		NetworkConfig.chargeUrl = null;
		billing.stop();
	}

	@Test
	public void emptyCardNumberIsRefused() {
		CardPaymentPage page = openCardPage();
		// Only the password is filled in; the card number is left empty.
		page.passwordInput.setText("123456789012345678");
		button("确    定").performClick();
		// The refusal dialog appears only after the main looper has run, so the test polls for its
		// text.
		await(() -> text(ShadowDialog.getLatestDialog(), 8003) != null);
		assertEquals("输入的信息不能为空！！", text(ShadowDialog.getLatestDialog(), 8003));
		assertSame(page, ChargeState.getActivity());
		// The page stays current and no order reaches the billing server.
		assertTrue(billing.orders().isEmpty());
	}

	@Test
	public void cardOrderShowsUnpaidUntilMarkedPaid() {
		CardPaymentPage page = openCardPage();
		Spinner amounts = find(activity.getWindow().getDecorView(), Spinner.class, null);
		// The spinner's listener is fired directly with position 1. The order amount of 50
		// asserted below shows that this is the 50 yuan entry.
		amounts.getOnItemSelectedListener().onItemSelected(amounts, null, 1, 1); // 50元
		page.cardNumberInput.setText("12345678901234567");
		page.passwordInput.setText("123456789012345678");
		button("确    定").performClick();
		// The result page shows up only after the order request has come back.
		await(() -> ChargeState.getActivity() instanceof ChargeResultActivity);

		assertEquals(1, billing.orders().size());
		BillingStandIn.Order order = billing.orders().get(0);
		assertEquals(50, order.amount);
		assertFalse(order.paid);
		// getNextStartedService returns service intents in the order they were started. The first
		// one must be the polling service, carrying the order's charge id.
		Intent poller = shadowOf(activity).getNextStartedService();
		assertEquals(CheckResultBackgroundService.class.getName(), poller.getComponent().getClassName());
		assertEquals(order.skyChargeId, poller.getStringExtra("sky_charge_id_type"));

		// null is passed because no answer dialog has been shown yet.
		Dialog unpaid = queryResult(null);
		assertEquals("未支付", text(unpaid, 8001));
		assertEquals("指易付提醒您：订单尚未支付", text(unpaid, 8003));
		// The unpaid dialog is closed before the next query is made.
		find(unpaid.getWindow().getDecorView(), Button.class, "确    定").performClick();

		// Once the server marks the order as paid, the same query answers with success and the
		// 50.0 amount.
		billing.markPaid(order.skyChargeId);
		// The unpaid dialog is passed in so that the wait does not accept it while it is still the
		// latest dialog.
		Dialog paid = queryResult(unpaid);
		assertEquals("充值成功", text(paid, 8001));
		assertEquals("指易付提醒您：成功充值50.0元", text(paid, 8003));
	}

	/** Starts the charge center as another app would, then opens the card grid of the main menu. */
	private CardPaymentPage openCardPage() {
		Bundle bundle = new Bundle();
		String[][] strings = {{"merchantId_tag", "M100"}, {"merchantPwd_tag", "merchant-pwd"},
				{"sky_id_tag", "12345"}, {"orderId_tag", "O-1"}, {"productName_tag", "金币"},
				{"appHint_tag", "五张"}, {"token_tag", "T"}, {"notify_address_tag", "esb://7"},
				{"reserved1_tag", "r1"}, {"reserved2_tag", "r2"}, {"reserved3_tag", "r3"}};
		for (String[] kv : strings) {
			bundle.putString(kv[0], kv[1]);
		}
		bundle.putInt("appId_tag", 7);
		bundle.putInt("protal_id_tag", 2);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterChargeCenter.class)
				.putExtra("bundle_name", bundle);
		// setup takes the activity through create, start, resume and visible, as a real launch
		// would.
		activity = Robolectric.buildActivity(EnterChargeCenter.class, intent).setup().get();
		await(() -> ChargeState.getActivity() instanceof MainMenuActivity);
		// The main menu's grid has id 2001 and must offer exactly two entries.
		GridView grids = activity.findViewById(2001);
		assertEquals(2, grids.getAdapter().getCount());
		grids.performItemClick(null, 0, 0); // the card grid
		await(() -> ChargeState.getActivity() instanceof CardPaymentPage);
		return (CardPaymentPage) ChargeState.getActivity();
	}

	/** 查看结果, then waits for the answer dialog (title 8001) that replaces the one shown before. */
	private Dialog queryResult(Dialog before) {
		button("查看结果").performClick();
		// Both conditions are needed: the dialog must be new and its title must already be set.
		await(() -> ShadowDialog.getLatestDialog() != before && text(ShadowDialog.getLatestDialog(), 8001) != null);
		return ShadowDialog.getLatestDialog();
	}

	private Button button(String label) {
		return find(activity.getWindow().getDecorView(), Button.class, label);
	}

	/**
	 * text returns null when there is no dialog or no view with that id, so wait conditions can
	 * poll before anything is shown.
	 */
	private static String text(Dialog dialog, int id) {
		TextView view = dialog == null ? null : dialog.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	/**
	 * The search is depth-first and returns the first match in pre-order. A label must equal the
	 * whole text, spaces included. Because the view is cast to TextView, a label may only be given
	 * for text view types.
	 */
	private static <T extends View> T find(View view, Class<T> type, String label) {
		if (type.isInstance(view) && (label == null || label.equals(((TextView) view).getText().toString()))) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type, label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the main looper until the request threads' broadcasts have brought the condition about. */
	private static void await(BooleanSupplier condition) {
		// There is a 15-second deadline. Each round idles the main looper to deliver posted work,
		// checks the condition, and then sleeps 20 ms so the request threads can move on.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// The interrupt is wrapped unchecked because await declares no checked exceptions.
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}
}
