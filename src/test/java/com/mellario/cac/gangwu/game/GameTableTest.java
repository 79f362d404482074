package com.mellario.cac.gangwu.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.activities.GameActivity;
import com.mellario.cac.gangwu.bto.xip.BackCardsNotify;
import com.mellario.cac.gangwu.bto.xip.BidNotify;
import com.mellario.cac.gangwu.bto.xip.BidRequest;
import com.mellario.cac.gangwu.bto.xip.CardsNotify;
import com.mellario.cac.gangwu.bto.xip.EmptyBto;
import com.mellario.cac.gangwu.bto.xip.GameStartNotify;
import com.mellario.cac.gangwu.bto.xip.PlayerRoundResultsBto;
import com.mellario.cac.gangwu.bto.xip.RecoverGameNotify;
import com.mellario.cac.gangwu.bto.xip.ViewCardSeatBto;
import com.mellario.cac.gangwu.service.GangWuService;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.communication.AccessConnectionTest;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.communication.client.ServiceConnector;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.XipRegistry;
import com.mellario.cac.maopao.xip.message.EnterTableResponse;
import com.mellario.cac.maopao.xip.message.GameRoomInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The game table against the access stand-in's table (stubs.access.TablePlay): the player sits
 * down from the lobby's room entry, gets ready and plays through GameActivity's views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameTableTest.App.class)
public class GameTableTest {

	/** The stand-in's application, with the game's beans as GangWuApplication registers them. */
	public static class App extends AccessConnectionTest.App {
		@Override
		public void onCreate() {
			super.onCreate();
			for (Class<?> bean : new Class<?>[] { BidNotify.class, BidRequest.class, CardsNotify.class,
					GameStartNotify.class, RecoverGameNotify.class, BackCardsNotify.class, PlayerRoundResultsBto.class,
					ViewCardSeatBto.class, EmptyBto.class }) {
				XipRegistry.register(bean);
			}
		}
	}

	private GameApplication app;
	private ServiceController<GangWuService> service;
	private ActivityController<GameActivity> screen;
	private GangWuGameTable table;
	private Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

	/** Signs in and binds GangWuService (as AccessConnectionTest), enters a room as the lobby does and opens the table. */
	@Before
	public void sitDown() throws Exception {
		app = (GameApplication) RuntimeEnvironment.getApplication();
		CurrentUser user = new CurrentUser();
		user.setSkyId(7);
		user.setToken("token");
		user.setGender(1);
		user.setNickname("玩家");
		user.setMoney(20000);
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
		Intent bind = new Intent(app, GangWuService.class).putExtra("skyId", 7).putExtra("token", "token".getBytes());
		service = Robolectric.buildService(GangWuService.class, bind).create();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, GangWuService.class), service.get().onBind(bind));
		app.bindRemoteService(GangWuService.class);
		await(() -> loaded[0]);
		app.setLoggedIn(true);
		// BaseActivity asks whether the game is the front task
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, GameActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

		final EnterTableResponse[] entered = { null };
		app.getClient().addListener(49184, new MessageListener<EnterTableResponse>() {
			@Override
			public void onMessageReceived(EnterTableResponse response) {
				entered[0] = response;
			}
		});
		GameRoomInfo enter = new GameRoomInfo();
		enter.setRoomZoneId(101);
		enter.addHeader(12800, 50688, (short) 1280);
		app.getClient().send(enter.toMessage());
		await(() -> entered[0] != null);

		// what SplashActivity measures and LobbyActivity puts in the intent on 49184
		ScreenLayout.screenWidth = 800;
		ScreenLayout.screenHeight = 480;
		Intent intent = new Intent(app, GameActivity.class);
		intent.putExtra("player_info", entered[0].getPlayerList());
		intent.putExtra("sky_id", user.getSkyId());
		intent.putExtra("server_mod_id", entered[0].getSvrModId());
		intent.putExtra("game_bg", 0);
		intent.putExtra("game_type", 0);
		intent.putExtra("table_size", 4);
		intent.putExtra("table_id", entered[0].getTableId());
		screen = Robolectric.buildActivity(GameActivity.class, intent).setup();
		table = ((GameView) screen.get().findViewById(R.id.GameView_Activity_Game)).getGameEngine();
		assertEquals(3, entered[0].getPlayerList().length);
		assertEquals(2, table.selfPosition);
	}

	@After
	public void leave() {
		if (screen != null) {
			screen.pause().stop().destroy();
		}
		service.destroy();
	}

	@Test
	public void aGameFromReadyToTheResult() throws Exception {
		getReady();
		boolean raised = false;
		while (table.gameState != 6) {
			frames(() -> myTurn() || table.gameState == 6);
			if (myTurn()) {
				if (!raised) {
					// raise by one base: the add button opens the raise arc, then ×1
					tap(table.operateBoard.getLeftPanel(), ScreenLayout.slotRect6);
					frames(() -> table.operateBoard.rightExpanded);
					tap(table.operateBoard.getRightPanel(), ScreenLayout.slotRect2);
					raised = true;
				} else {
					// check when leading, else call
					tap(table.operateBoard.getLeftPanel(), ScreenLayout.slotRect7);
				}
				assertTrue(table.bidHandled);
			}
		}
		assertTrue(raised);
		assertTrue(table.totalBids[2] > 100);
		// the chips fly to the winner, the money changes show, then the table waits for ready again
		frames(() -> table.gameState == 1);
		long total = 0;
		for (int position = 0; position < 4; position++) {
			if (table.players[position] != null) {
				total += table.players[position].getMoney();
			}
		}
		assertEquals(20000 + 50000 + 50000, total);
		assertEquals(table.players[2].getMoney(), app.getCurrentUser().getGoldBean());
		assertNotEquals(20000, app.getCurrentUser().getGoldBean());
	}

	@Test
	public void aShowHandBeforeItsStreetIsRefused() throws Exception {
		getReady();
		frames(this::myTurn);
		// show-hand opens once everyone holds three cards (the stand-in's showHandCount 3): on the
		// first street its button takes no tap
		tap(table.operateBoard.getActionPanel(), ScreenLayout.slotRect9);
		tap(table.operateBoard.getActionPanel(), ScreenLayout.slotRect9);
		assertFalse(table.bidHandled);
		assertEquals(100, table.totalBids[2]);
		// a call (or the lead's check) is taken
		tap(table.operateBoard.getLeftPanel(), ScreenLayout.slotRect7);
		assertTrue(table.bidHandled);
		assertEquals(100, table.totalBids[2]);
	}

	private void getReady() throws InterruptedException {
		frames(() -> table.resultView != null);
		// the ready button: CountdownButtons puts it at (xOffsetB, yOffsetB)
		tap(screen.get().findViewById(R.id.GameView_Activity_Game),
				new RectF(ScreenLayout.xOffsetB, ScreenLayout.yOffsetB, ScreenLayout.xOffsetB + 10, ScreenLayout.yOffsetB + 10));
		frames(() -> table.gameState >= 2);
	}

	private boolean myTurn() {
		return !table.bidHandled && table.operateBoard.getLeftPanel().getVisibility() == View.VISIBLE
				&& table.operateBoard.leftExpanded;
	}

	/** A finger down and up in the middle of rect. */
	private static void tap(View view, RectF rect) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * What GameThread does, one 70 ms frame at a time (tick, then draw), until done; at most two
	 * minutes of table time. The stand-in answers on its own threads.
	 */
	private void frames(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1700 && !done.getAsBoolean(); i++) {
			table.reload();
			table.draw(canvas);
			Thread.sleep(1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(70));
		}
		assertTrue(done.getAsBoolean());
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}
}
