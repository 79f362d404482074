/*
 * Drives the market and lottery screens in Robolectric against the server the InGame rule runs.
 * Each test clicks rows and dialog buttons, then waits with InGame.await until the shown text, the
 * latest toast or the user's gold balance matches what the server is expected to answer. The
 * rule's user starts with a balance of 1, and tests reset it to 1 before a purchase, so a wait for
 * 12800 can only pass once a fresh balance has come from the server. Rows are built straight from
 * a grid's adapter, and dialogs and toasts are read from Robolectric's shadows, so each check sees
 * the latest one shown.
 */
package com.mellario.cac.maopao.activities;

import static com.mellario.cac.InGame.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.mellario.cac.InGame;
import com.mellario.cac.maopao.ActivityForTest;
import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.domains.Game;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.test.TestSpinLightActivity;
import com.mellario.cac.maopao.views.ContinueMarketDialog;
import com.mellario.cac.maopao.views.PrizeDialog;
import com.mellario.cac.maopao.views.SpinLightView;
import com.mellario.cac.maopao.views.TurntableView;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The market and the lottery wheel against the access stand-in, opened as the lobby opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = InGame.App.class)
public class MarketTest {
	/**
	 * The rule is built with a user whose balance is already stale, and app is read from it in the
	 * next field initialiser, so this field has to be declared first.
	 */
	@Rule
	public final InGame game = new InGame(staleBalance());
	private final GameApplication app = game.app;

	/**
	 * Sets the money to 1 and 0 through updateMoney, so a later balance of 12800 can only have
	 * come from the server.
	 */
	private static CurrentUser staleBalance() {
		CurrentUser user = InGame.user();
		user.updateMoney(1, 0);
		return user;
	}

	@Test
	public void mallPurchaseAsksForTheAddressThenRefreshesTheBalanceAndTasksAreBought() throws Exception {
		// The game id is global AppConfig state that decides which tabs the market shows; the next
		// test sets another id, so each test sets its own before opening the screen.
		AppConfig.getInstance().setGameId(Game.DDZ.getId());
		MarketActivity market = market(0);
		GridView mall = market.findViewById(ViewIds.mall_grid);
		await(() -> mall.getAdapter() != null && mall.getAdapter().getCount() == 2); // the K币 item is left out
		assertEquals("时尚手机: 1个", text(row(mall, 0), ViewIds.market_title));

		// a material prize asks for the delivery address, and empty fields are refused
		row(mall, 0).findViewById(ViewIds.market_button).performClick();
		// getLatestDialog returns the dialog the click opened, and the cast fails if the button
		// opened any other kind.
		PrizeDialog dialog = (PrizeDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(ViewIds.confirmButton).performClick();
		assertEquals("收件人,手机号码,地址不能为空", toast());
		// The refused input leaves the dialog open, so the same dialog can be filled in and
		// confirmed again.
		assertTrue(dialog.isShowing());
		type(dialog, ViewIds.receiverInput, "张三");
		type(dialog, ViewIds.materialPhoneInput, "13800000000");
		type(dialog, ViewIds.confirmPhoneInput, "13800000000");
		type(dialog, ViewIds.addressInput, "北京市");
		// Reset just before confirming, so the await below waits for the refresh the purchase sets
		// off rather than passing on an older value.
		app.getCurrentUser().updateMoney(1, 0);
		dialog.findViewById(ViewIds.confirmButton).performClick();
		assertFalse(dialog.isShowing());
		// The purchase result arrives asynchronously, so the toast and the new balance are polled
		// rather than checked once.
		await(() -> "购买成功".equals(toast()) && app.getCurrentUser().getGoldBean() == 12800);

		// tasks: bought with gold, after which the balance is asked for again
		app.getCurrentUser().updateMoney(1, 0);
		market.findViewById(ViewIds.tab_task).performClick();
		GridView tasks = market.findViewById(ViewIds.task_grid);
		// The wait guards against a null adapter before it counts rows, because the task grid is
		// filled only after the tab switch.
		await(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() == 2);
		assertEquals("需金豆:200", text(row(tasks, 0), ViewIds.market_msg));
		row(tasks, 0).findViewById(ViewIds.market_button).performClick();
		// The balance was reset to 1 before the task was bought, so coming back to 12800 shows it
		// was requested again.
		await(() -> app.getCurrentUser().getGoldBean() == 12800);
	}

	@Test
	public void anotherGameHidesMallAndTasksAndPrizesAreExchangedAndDeleted() throws Exception {
		AppConfig.getInstance().setGameId(Game.GANGWU.getId());
		MarketActivity market = market(0);
		// With this game id the mall and task tabs are hidden, and tab 0 shows the prize grid with
		// four entries.
		assertEquals(View.GONE, market.findViewById(ViewIds.tab_mall).getVisibility());
		assertEquals(View.GONE, market.findViewById(ViewIds.tab_task).getVisibility());
		GridView prizes = market.findViewById(ViewIds.prize_grid);
		await(() -> prizes.getAdapter() != null && prizes.getAdapter().getCount() == 4);

		// exchange the phone card: a count and an 11-digit phone
		row(prizes, 0).findViewById(ViewIds.market_button).performClick();
		PrizeDialog dialog = (PrizeDialog) ShadowDialog.getLatestDialog();
		type(dialog, ViewIds.numberInput, "99999999999"); // more than an int holds is refused
		dialog.findViewById(ViewIds.confirmButton).performClick();
		assertEquals("请正确输入数量！", toast());
		assertTrue(dialog.isShowing());
		type(dialog, ViewIds.numberInput, "5");
		type(dialog, ViewIds.phoneInput, "13800000000");
		// The balance is reset after valid input is typed, so the exchange's refresh can be seen
		// in the wait below.
		app.getCurrentUser().updateMoney(1, 0);
		dialog.findViewById(ViewIds.confirmButton).performClick();
		await(() -> "兑换成功".equals(toast()) && app.getCurrentUser().getGoldBean() == 12800);

		// my prizes: an exchanged one is deleted
		market.findViewById(ViewIds.tab_my_prize).performClick();
		// The my-prize tab reuses the same grid, so the wait also checks the third row's button
		// text, which tells the new list apart from the old one of the same size.
		await(() -> prizes.getAdapter().getCount() == 4 && "删除".equals(text(row(prizes, 2), ViewIds.market_button)));
		row(prizes, 2).findViewById(ViewIds.market_button).performClick();
		await(() -> "删除成功".equals(toast()));
		// Deleting removes one entry: four become three, and the entry that was fourth now sits at
		// index 2.
		assertEquals(3, prizes.getAdapter().getCount());
		assertEquals("现金:10个", text(row(prizes, 2), ViewIds.market_title));
	}

	@Test
	public void aSpinStopsAtThePrizeThePushNamesAndOffersTheMarket() throws Exception {
		// setup() runs the screen through create, start and resume before the test reads it.
		TurnplateActivity turnplate = Robolectric.buildActivity(TurnplateActivity.class,
				new Intent().putExtra("portrait_id", 0)).setup().get();
		// payType is read straight from the screen's field, which this test reaches because it is
		// in the same package.
		await(() -> turnplate.payType == 2); // the "金豆" pay type
		await(() -> "12".equals(text(turnplate.getWindow().getDecorView(), ViewIds.countdown_text)));

		// press and release the wheel's button: the pay request goes out, the server pushes prize index 1
		TurntableView wheel = turnplate.findViewById(ViewIds.turntable_view);
		Dialog dialog = spin(wheel);
		assertEquals("军功勋章", ((TextView) dialog.findViewById(ViewIds.itemName)).getText().toString());
		// six slots of 60°: the wheel rests with slot 1 under the pointer
		int angle = field(TurntableView.class.getDeclaredField("mInitDegree"), wheel);
		// Worked case: a resting angle of 150 gives (150 + 90) % 360 = 240, then 240 / 60 = 4 and
		// 5 - 4 = 1; any angle from 150 to 209 lands in slot 1.
		assertEquals(1, 5 - (angle + 90) % 360 / 60);

		// continue: the second spin draws 话费, and its dialog names it
		dialog.findViewById(ViewIds.continueButton).performClick();
		dialog = spin(wheel);
		// The name differs from the first spin's, which shows spin() returned the new spin's
		// dialog and not the earlier one that may still be the latest.
		assertEquals("话费", ((TextView) dialog.findViewById(ViewIds.itemName)).getText().toString());

		dialog.findViewById(ViewIds.marketButton).performClick();
		// getNextStartedActivity takes the intent the market button started, and its component
		// must name MarketActivity.
		assertEquals(MarketActivity.class.getName(), shadowOf(turnplate).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void testScreensOpenByIntent() {
		// resolveActivity returns null for an activity the manifest does not declare, so each test
		// screen must be declared there.
		for (Class<?> screen : new Class<?>[] { ActivityForTest.class, TestSpinLightActivity.class }) {
			assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, screen), 0));
		}
		Activity spin = Robolectric.buildActivity(TestSpinLightActivity.class).setup().get();
		ViewGroup content = spin.findViewById(android.R.id.content);
		// The screen's content frame holds one layout, and that layout's first child must be a
		// SpinLightView.
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof SpinLightView);
	}

	/**
	 * Taps the wheel, then waits until a ContinueMarketDialog is the latest dialog and is showing,
	 * and returns that dialog.
	 */
	private static Dialog spin(TurntableView wheel) throws InterruptedException {
		// The touch point is 180 pixels right of and below the wheel's top-left corner, where the
		// button is expected to be.
		float x = wheel.getLeft() + 180, y = wheel.getTop() + 180;
		long now = SystemClock.uptimeMillis();
		// Down and up share one down time, so they form a single gesture that ends 50 ms after it
		// starts.
		wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// The wheel has to finish turning before the dialog appears, so this wait is given the
		// larger limit of 20000.
		await(() -> ShadowDialog.getLatestDialog() instanceof ContinueMarketDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 20000);
		return ShadowDialog.getLatestDialog();
	}

	private static MarketActivity market(int tab) {
		return Robolectric.buildActivity(MarketActivity.class, new Intent().putExtra("key_index", tab)).setup().get();
	}

	/**
	 * setAccessible lets a private field be read, and an access failure is rethrown unchecked as
	 * IllegalStateException.
	 */
	private static int field(Field field, Object owner) {
		try {
			field.setAccessible(true);
			return field.getInt(owner);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Builds a new view for the row from the adapter with no view to reuse, so it shows the
	 * adapter's current data rather than whatever the grid last laid out.
	 */
	private static View row(GridView grid, int position) {
		return grid.getAdapter().getView(position, null, grid);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void type(Dialog dialog, int id, String text) {
		((TextView) dialog.findViewById(id)).setText(text);
	}

	/**
	 * Returns null until a toast has been shown, which is why callers put the literal on the left
	 * of equals.
	 */
	private static String toast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}
}
