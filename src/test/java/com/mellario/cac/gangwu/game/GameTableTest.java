/*
 * Drives GameActivity's table from start to finish. sitDown registers for the table-entry reply,
 * sends a room entry and builds the activity from that reply. Each test then taps the table's
 * panels and moves the table on with frames, which calls reload and draw on a fixed 800×480 canvas
 * and idles the main looper by 70 ms per step. The tests share the table, screen and canvas
 * fields. Every wait asserts its condition, so a table that stalls fails the test instead of
 * hanging.
 */
package com.mellario.cac.gangwu.game;

import static com.mellario.cac.InGame.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mellario.cac.Host;
import com.mellario.cac.InGame;
import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.activities.GameActivity;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.xip.message.EnterTableResponse;
import com.mellario.cac.maopao.xip.message.GameRoomInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The game table against the access stand-in's table (stubs.access.TablePlay): the player sits
 * down from the lobby's room entry, gets ready and plays through GameActivity's views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InGame.App.class)
public class GameTableTest {
	/**
	 * The rule takes its user from player(), whose 20000 is the figure the money checks in
	 * aGameFromReadyToTheResult count from.
	 */
	@Rule
	public final InGame game = new InGame(player());
	/**
	 * This is read in a field initializer, so game must be declared, and therefore set, above it.
	 */
	private final GameApplication app = game.app;
	private ActivityController<GameActivity> screen;
	private GangWuGameTable table;
	/**
	 * The frames are drawn here; its 800×480 matches the screen size sitDown writes into
	 * ScreenLayout.
	 */
	private Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

	/** InGame's user as the table shows it. */
	private static CurrentUser player() {
		CurrentUser user = InGame.user();
		user.setGender(1);
		user.setNickname("玩家");
		user.setMoney(20000);
		return user;
	}

	/** In the game (InGame), enters a room as the lobby does and opens the table. */
	@Before
	public void sitDown() throws Exception {
		Host.front(new ComponentName(app, GameActivity.class));

		// A one-element array, because the anonymous listener can only capture effectively final
		// locals but must still hand the reply back.
		final EnterTableResponse[] entered = { null };
		// The listener is added before the send, so a quick reply cannot arrive unheard.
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
		// Blocks until the listener has stored the reply; every table field put in the intent
		// below comes from it.
		await(() -> entered[0] != null);

		// what SplashActivity measures and LobbyActivity puts in the intent on 49184
		ScreenLayout.screenWidth = 800;
		ScreenLayout.screenHeight = 480;
		Intent intent = new Intent(app, GameActivity.class);
		intent.putExtra("player_info", entered[0].getPlayerList());
		intent.putExtra("sky_id", app.getCurrentUser().getSkyId());
		intent.putExtra("server_mod_id", entered[0].getSvrModId());
		intent.putExtra("game_bg", 0);
		intent.putExtra("game_type", 0);
		intent.putExtra("table_size", 4);
		intent.putExtra("table_id", entered[0].getTableId());
		// setup() takes the activity through create, start and resume, so the GameView and its
		// engine exist when the next line reads them.
		screen = Robolectric.buildActivity(GameActivity.class, intent).setup();
		table = ((GameView) screen.get().findViewById(R.id.GameView_Activity_Game)).getGameEngine();
		// Three players come back for a four-seat table, and the user sits at seat 2; totalBids[2]
		// and players[2] in the tests are this seat.
		assertEquals(3, entered[0].getPlayerList().length);
		assertEquals(2, table.selfPosition);
	}

	@After
	public void leave() {
		// Null when leavingWhileTheCardsAreDealt has already destroyed the activity itself, so it
		// is not torn down twice.
		if (screen != null) {
			screen.pause().stop().destroy();
		}
	}

	@Test
	public void aGameFromReadyToTheResult() throws Exception {
		assertFalse(table.operateBoard.background.isRecycled()); // already to size at scale 1, so kept
		getReady();
		// Only the first turn of the first game raises; every later turn checks or calls, which
		// keeps the hand moving to its result.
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
				// An accepted action sets bidHandled, so myTurn turns false and the next frames
				// call waits for a fresh turn instead of tapping the same one again.
				assertTrue(table.bidHandled);
			}
		}
		assertTrue(raised);
		// More than the 100 that a first-street call leaves in aShowHandBeforeItsStreetIsRefused,
		// so the raise reached the table.
		assertTrue(table.totalBids[2] > 100);
		// the chips fly to the winner, the money changes show, then the table waits for ready again
		frames(() -> table.gameState == 1);
		// Sums the money of the seated players; empty seats are null and are skipped.
		long total = 0;
		for (int position = 0; position < 4; position++) {
			if (table.players[position] != null) {
				total += table.players[position].getMoney();
			}
		}
		// The user's 20000 plus 50000 for each of the other two: the hand moves money between
		// seats, but the total stays the same.
		assertEquals(20000 + 50000 + 50000, total);
		// The account's gold beans follow seat 2's money and no longer equal the starting 20000,
		// so the result reached the user too.
		assertEquals(table.players[2].getMoney(), app.getCurrentUser().getGoldBean());
		assertNotEquals(20000, app.getCurrentUser().getGoldBean());

		// the next game: a call on the first street, then a give-up (two taps) on the second; the
		// opponents play the hand out to the result, and a ready starts another game
		getReady();
		frames(this::myTurn);
		tap(table.operateBoard.getLeftPanel(), ScreenLayout.slotRect7);
		frames(this::myTurn);
		tap(table.operateBoard.getLeftPanel(), ScreenLayout.slotRect5);
		tap(table.operateBoard.getLeftPanel(), ScreenLayout.slotRect5);
		assertTrue(table.bidHandled);
		frames(() -> table.gameState == 1);
		// Ending on getReady shows the table takes a ready again after a hand that was given up.
		getReady();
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
		// The seat's bid is still the 100 it held when the turn came.
		assertEquals(100, table.totalBids[2]);
		// a call (or the lead's check) is taken
		tap(table.operateBoard.getLeftPanel(), ScreenLayout.slotRect7);
		assertTrue(table.bidHandled);
		assertEquals(100, table.totalBids[2]);
	}

	@Test
	public void leavingWhileTheCardsAreDealt() throws Exception {
		getReady();
		// Waits for gameState 3, the state the loop below keeps framing in.
		frames(() -> table.gameState == 3);
		// the frame that ends a card's flight queues the next flight 30 ms on: leave right then
		do {
			// One 70 ms frame per pass, as frames does, but without its sleep or its cap.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(70));
			table.reload();
			table.draw(canvas);
		} while (table.gameState == 3
				&& shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() != SystemClock.uptimeMillis() + 30);
		screen.pause().stop().destroy();
		// Cleared so that leave does not destroy the activity a second time.
		screen = null;
		// Another second lets the queued flight and any later tasks run against the destroyed
		// activity; the test passes if none of them throws.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private void getReady() throws InterruptedException {
		frames(() -> table.resultView != null);
		// the ready button: CountdownButtons puts it at (xOffsetB, yOffsetB)
		tap(screen.get().findViewById(R.id.GameView_Activity_Game),
				new RectF(ScreenLayout.xOffsetB, ScreenLayout.yOffsetB, ScreenLayout.xOffsetB + 10, ScreenLayout.yOffsetB + 10));
		// gameState 2 or higher means the ready was taken.
		frames(() -> table.gameState >= 2);
	}

	/**
	 * True only when no action is pending and the left panel is both visible and expanded; all
	 * three must hold before its slots are tapped.
	 */
	private boolean myTurn() {
		return !table.bidHandled && table.operateBoard.getLeftPanel().getVisibility() == View.VISIBLE
				&& table.operateBoard.leftExpanded;
	}

	/** A finger down and up in the middle of rect. */
	private static void tap(View view, RectF rect) {
		// Both events share one down time, and the up is stamped 50 ms later.
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		// Runs the main looper's pending work, so the tap's effects are in place when tap returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * What GameThread does, one 70 ms frame at a time (tick, then draw), until done; at most two
	 * minutes of table time. The stand-in answers on its own threads.
	 */
	private void frames(BooleanSupplier done) throws InterruptedException {
		// 1700 frames of 70 ms make 119 s, the two-minute cap. The condition is checked before
		// every frame, so a condition that is already true draws nothing.
		for (int i = 0; i < 1700 && !done.getAsBoolean(); i++) {
			table.reload();
			table.draw(canvas);
			// The one real millisecond lets the other threads answer between frames.
			Thread.sleep(1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(70));
		}
		// Fails the test if the cap ran out first.
		assertTrue(done.getAsBoolean());
	}
}
