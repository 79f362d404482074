package com.mellario.cac.maopao.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.mellario.cac.gangwu.service.GangWuService;
import com.mellario.cac.maopao.ActivityForTest;
import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.communication.AccessConnectionTest;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.communication.client.ServiceConnector;
import com.mellario.cac.maopao.domains.Game;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.test.TestSpinLightActivity;
import com.mellario.cac.maopao.views.ContinueMarketDialog;
import com.mellario.cac.maopao.views.PrizeDialog;
import com.mellario.cac.maopao.views.SpinLightView;
import com.mellario.cac.maopao.views.TurntableView;
import com.mellario.cac.maopao.xip.Response;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The market and the lottery wheel against the access stand-in, opened as the lobby opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AccessConnectionTest.App.class)
public class MarketTest {
	private GameApplication app;
	private ServiceController<GangWuService> service;

	/** Binds GangWuService as AccessConnectionTest does, marks the user logged in with a stale balance. */
	@Before
	public void enterGame() throws Exception {
		app = (GameApplication) RuntimeEnvironment.getApplication();
		CurrentUser user = new CurrentUser();
		user.setSkyId(7);
		user.setToken("token");
		user.updateMoney(1, 0);
		app.setCurrentUser(user);
		final boolean[] loaded = { false };
		ServiceConnector connector = new ServiceConnector();
		connector.setActivity(new MessageListener<Response>() {
			@Override
			public void notifyLoadFinished() {
				loaded[0] = true;
			}
		});
		app.setClient(connector);
		Intent intent = new Intent(app, GangWuService.class).putExtra("skyId", 7).putExtra("token", "token".getBytes());
		service = Robolectric.buildService(GangWuService.class, intent).create();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, GangWuService.class), service.get().onBind(intent));
		app.bindRemoteService(GangWuService.class);
		await(() -> loaded[0], 5000);
		app.setLoggedIn(true);
	}

	@After
	public void stop() {
		service.destroy();
	}

	@Test
	public void mallPurchaseAsksForTheAddressThenRefreshesTheBalanceAndTasksAreBought() throws Exception {
		AppConfig.getInstance().setGameId(Game.DDZ.getId());
		MarketActivity market = market(0);
		GridView mall = market.findViewById(ViewIds.mall_grid);
		await(() -> mall.getAdapter() != null && mall.getAdapter().getCount() == 2, 5000); // the K币 item is left out
		assertEquals("时尚手机: 1个", text(row(mall, 0), ViewIds.market_title));

		// a material prize asks for the delivery address, and empty fields are refused
		row(mall, 0).findViewById(ViewIds.market_button).performClick();
		PrizeDialog dialog = (PrizeDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(ViewIds.confirmButton).performClick();
		assertEquals("收件人,手机号码,地址不能为空", toast());
		assertTrue(dialog.isShowing());
		type(dialog, ViewIds.receiverInput, "张三");
		type(dialog, ViewIds.materialPhoneInput, "13800000000");
		type(dialog, ViewIds.confirmPhoneInput, "13800000000");
		type(dialog, ViewIds.addressInput, "北京市");
		dialog.findViewById(ViewIds.confirmButton).performClick();
		assertFalse(dialog.isShowing());
		await(() -> "购买成功".equals(toast()) && app.getCurrentUser().getGoldBean() == 12800, 5000);

		// tasks: bought with gold, after which the balance is asked for again
		app.getCurrentUser().updateMoney(1, 0);
		market.findViewById(ViewIds.tab_task).performClick();
		GridView tasks = market.findViewById(ViewIds.task_grid);
		await(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() == 2, 5000);
		assertEquals("需金豆:200", text(row(tasks, 0), ViewIds.market_msg));
		row(tasks, 0).findViewById(ViewIds.market_button).performClick();
		await(() -> app.getCurrentUser().getGoldBean() == 12800, 5000);
	}

	@Test
	public void anotherGameHidesMallAndTasksAndPrizesAreExchangedAndDeleted() throws Exception {
		AppConfig.getInstance().setGameId(Game.GANGWU.getId());
		MarketActivity market = market(0);
		assertEquals(View.GONE, market.findViewById(ViewIds.tab_mall).getVisibility());
		assertEquals(View.GONE, market.findViewById(ViewIds.tab_task).getVisibility());
		GridView prizes = market.findViewById(ViewIds.prize_grid);
		await(() -> prizes.getAdapter() != null && prizes.getAdapter().getCount() == 4, 5000);

		// exchange the phone card: a count and an 11-digit phone
		row(prizes, 0).findViewById(ViewIds.market_button).performClick();
		PrizeDialog dialog = (PrizeDialog) ShadowDialog.getLatestDialog();
		type(dialog, ViewIds.numberInput, "5");
		type(dialog, ViewIds.phoneInput, "13800000000");
		dialog.findViewById(ViewIds.confirmButton).performClick();
		await(() -> "兑换成功".equals(toast()) && app.getCurrentUser().getGoldBean() == 12800, 5000);

		// my prizes: an exchanged one is deleted
		market.findViewById(ViewIds.tab_my_prize).performClick();
		await(() -> prizes.getAdapter().getCount() == 4 && "删除".equals(text(row(prizes, 2), ViewIds.market_button)), 5000);
		row(prizes, 2).findViewById(ViewIds.market_button).performClick();
		await(() -> "删除成功".equals(toast()), 5000);
		assertEquals(3, prizes.getAdapter().getCount());
		assertEquals("现金:10个", text(row(prizes, 2), ViewIds.market_title));
	}

	@Test
	public void aSpinStopsAtThePrizeThePushNamesAndOffersTheMarket() throws Exception {
		TurnplateActivity turnplate = Robolectric.buildActivity(TurnplateActivity.class,
				new Intent().putExtra("portrait_id", 0)).setup().get();
		await(() -> turnplate.payType == 2, 5000); // the "金豆" pay type
		await(() -> "12".equals(text(turnplate.getWindow().getDecorView(), ViewIds.countdown_text)), 5000);

		// press and release the wheel's button: the pay request goes out, the server pushes prize index 1
		TurntableView wheel = turnplate.findViewById(ViewIds.turntable_view);
		float x = wheel.getLeft() + 180, y = wheel.getTop() + 180;
		long now = SystemClock.uptimeMillis();
		wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		await(() -> ShadowDialog.getLatestDialog() instanceof ContinueMarketDialog, 20000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("军功勋章", ((TextView) dialog.findViewById(ViewIds.itemName)).getText().toString());
		// six slots of 60°: the wheel rests with slot 1 under the pointer
		int angle = field(TurntableView.class.getDeclaredField("mInitDegree"), wheel);
		assertEquals(1, 5 - (angle + 90) % 360 / 60);

		dialog.findViewById(ViewIds.marketButton).performClick();
		assertEquals(MarketActivity.class.getName(), shadowOf(turnplate).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void testScreensOpenByIntent() {
		for (Class<?> screen : new Class<?>[] { ActivityForTest.class, TestSpinLightActivity.class }) {
			assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, screen), 0));
		}
		Activity spin = Robolectric.buildActivity(TestSpinLightActivity.class).setup().get();
		ViewGroup content = spin.findViewById(android.R.id.content);
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof SpinLightView);
	}

	private static MarketActivity market(int tab) {
		return Robolectric.buildActivity(MarketActivity.class, new Intent().putExtra("key_index", tab)).setup().get();
	}

	private static int field(Field field, Object owner) {
		try {
			field.setAccessible(true);
			return field.getInt(owner);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static View row(GridView grid, int position) {
		return grid.getAdapter().getView(position, null, grid);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void type(Dialog dialog, int id, String text) {
		((TextView) dialog.findViewById(id)).setText(text);
	}

	private static String toast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/** Runs the main looper until done, for up to max ms of real time (the stand-in and the wheel run on their own threads). */
	private static void await(BooleanSupplier done, long max) throws InterruptedException {
		long end = System.currentTimeMillis() + max;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}
}
