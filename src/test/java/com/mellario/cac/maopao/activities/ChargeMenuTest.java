/*
 * Runs the charge flow from ChargeMainMenuActivity. Its application first writes ipaddr.ini
 * pointing charges at a local BillingStandIn. The test then opens the menu and checks the order it
 * received. It drives the card dialog's empty-field checks and a sent card, reads the last
 * payment's status and opens the history list. The billing server is kept in a static field so the
 * test can read the orders it received.
 */
package com.mellario.cac.maopao.activities;

import static com.mellario.cac.InGame.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellario.cac.InGame;
import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.views.ChargeDialog;
import com.mellario.cac.maopao.views.SimpleDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.billing.BillingStandIn;

/** The lobby's charge menu: an order at the access stand-in, the card at the billing stand-in (ipaddr.ini chargeURL). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChargeMenuTest.App.class)
public class ChargeMenuTest {

	/** InGame's App, with the billing stand-in and its merchant written into ipaddr.ini first. */
	public static class App extends InGame.App {
		/**
		 * Static so that it outlives each application instance, is created only once per JVM and
		 * can be read as App.billing.
		 */
		static BillingStandIn billing;

		@Override
		public void onCreate() {
			// Initialised first, because getGamePath is read from it below.
			AppConfig.getInstance().init(this);
			Properties ini = new Properties();
			try {
				if (billing == null) {
					billing = new BillingStandIn("M100", "merchant-pwd");
				}
				ini.setProperty("chargeURL", billing.baseUrl());
				ini.setProperty("chargeMerchantId", "M100");
				ini.setProperty("chargeMerchantPwd", "merchant-pwd");
				// Creates the game folder so the ini file can be opened even on a fresh run.
				new File(AppConfig.getInstance().getGamePath()).mkdirs();
				// try-with-resources closes the stream, so the file is complete before
				// super.onCreate runs.
				try (OutputStream out = new FileOutputStream(new File(AppConfig.getInstance().getGamePath(), "ipaddr.ini"))) {
					ini.store(out, null);
				}
			} catch (IOException e) {
				// onCreate cannot throw IOException, so the failure is rethrown unchecked and
				// stops the test at startup.
				throw new IllegalStateException(e);
			}
			// Called last, so ipaddr.ini already holds the billing URL and merchant when the
			// inherited startup runs.
			super.onCreate();
		}
	}

	@Rule
	public final InGame game = new InGame();

	@Test
	public void cardOrderFromTheMenuIsCreatedRefusedWhenEmptyAndListedAsUnpaid() throws Exception {
		ChargeMainMenuActivity menu = Robolectric.buildActivity(ChargeMainMenuActivity.class,
				new Intent().putExtra("portrait_id", 0)).setup().get();
		GridView grid = menu.findViewById(ViewIds.chargeGrid);
		// Two grid items: position 0 opens the card dialog and position 1 the history, as the
		// clicks below use them.
		await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		assertEquals("ORD20240102001", menu.orderId); // the access stand-in's CreateOrderResponse
		assertEquals(7, menu.instanceId);
		await(() -> grid.getAdapter().getView(0, null, grid).findViewById(ViewIds.grid_image).getVisibility() == View.VISIBLE);

		// the card grid: its menu in the charge dialog; an empty number or password is refused
		grid.performItemClick(null, 0, 0);
		await(() -> ShadowDialog.getLatestDialog() instanceof ChargeDialog);
		Dialog card = ShadowDialog.getLatestDialog();
		assertEquals("充值卡充值", text(card, ViewIds.title));
		// Only the password is typed, leaving the card number empty.
		type(card, ViewIds.cardPassword, "123456789012345678");
		card.findViewById(ViewIds.confirmButton).performClick();
		// Id 0 makes text read the toast's own view.
		assertEquals("请输入充值卡卡号", text(ShadowToast.getLatestToast().getView(), 0));
		type(card, ViewIds.cardNumber, "12345678901234567");
		// A single space is refused just like an empty password.
		type(card, ViewIds.cardPassword, " ");
		card.findViewById(ViewIds.confirmButton).performClick();
		assertEquals("请输入充值卡密码", text(ShadowToast.getLatestToast().getView(), 0));
		// After both refusals the dialog stays open and no order has reached the billing server.
		assertTrue(card.isShowing() && App.billing.orders().isEmpty());

		type(card, ViewIds.cardPassword, "123456789012345678");
		card.findViewById(ViewIds.confirmButton).performClick();
		// A SimpleDialog follows once the billing server has answered.
		await(() -> ShadowDialog.getLatestDialog() instanceof SimpleDialog);
		// The first order the billing server saw carries the typed card number.
		assertEquals("12345678901234567", App.billing.orders().get(0).cardNum);

		// the last payment, from the result dialog: unpaid
		ShadowDialog.getLatestDialog().findViewById(ViewIds.queryHistoryButton).performClick();
		// The status arrives asynchronously, so the title is awaited.
		await(() -> "未支付".equals(text(ShadowDialog.getLatestDialog(), ViewIds.dialogTitleText)));
		assertEquals("指易付提醒您：订单尚未支付", text(ShadowDialog.getLatestDialog(), ViewIds.dialogMessageText));

		// the history grid opens the history, whose first tab lists the order
		grid.performItemClick(null, 1, 1);
		// The history screen is not started by itself; it is built from the intent the menu asked
		// to start.
		Intent next = shadowOf(menu).getNextStartedActivity();
		QueryChargeHistoryActivity history = Robolectric.buildActivity(QueryChargeHistoryActivity.class, next).setup().get();
		// Called directly so the screen runs its focus handling before the list is awaited.
		history.onWindowFocusChanged(true);
		ListView list = history.findViewById(ViewIds.history_list);
		await(() -> list.getAdapter().getCount() == 2); // the order and the "更多" footer
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("充值卡: 12345678901234567", text(row, ViewIds.history_title));
		assertEquals("未支付", text(row, ViewIds.history_status));
	}

	/**
	 * Searches the dialog's whole window through its decor view.
	 */
	private static String text(Dialog dialog, int id) {
		return text(dialog.getWindow().getDecorView(), id);
	}

	private static String text(View parent, int id) {
		// Id 0 means the parent itself, used for a toast whose view is the text; a missing id
		// gives null rather than an exception.
		View view = id == 0 ? parent : parent.findViewById(id);
		return view == null ? null : ((TextView) view).getText().toString();
	}

	/**
	 * Sets the text directly, with no key events; only what the dialog reads on confirm matters.
	 */
	private static void type(Dialog dialog, int id, String text) {
		((TextView) dialog.findViewById(id)).setText(text);
	}
}
