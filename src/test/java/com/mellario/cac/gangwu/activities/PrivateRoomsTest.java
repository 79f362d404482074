package com.mellario.cac.gangwu.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mellario.cac.Host;
import com.mellario.cac.InGame;
import com.mellario.cac.gangwu.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The private lobby and a room's seat screen against the access stand-in, opened as the lobby opens them; the zone
 * screen (opened by intent) and a room's tables in the training room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InGame.App.class)
public class PrivateRoomsTest {
	@Rule
	public final InGame inGame = new InGame();

	@Test
	public void createFindJoinWithThePasswordSitDownAndLeave() throws Exception {
		ShadowChoreographer.setPaused(true); // frames only as the clock moves (await): the screens animate without end
		Host.front(new ComponentName(inGame.app, PrivateLobbyActivity.class)); // the lobby behind, as it opens the private lobby
		// Built only to exist behind the private lobby; its controller is not kept.
		Robolectric.buildActivity(LobbyActivity.class).setup().pause();
		// The style and module extras are the ones the lobby passes when it opens this screen.
		ActivityController<? extends Activity> lobbyScreen = Robolectric.buildActivity(PrivateLobbyActivity.class, new Intent()
				.putExtra("private_room_style_id", 9).putExtra("server_mod_id", 50688)).setup();
		Activity lobby = lobbyScreen.get();

		// create: a blank name is refused by the dialog, then the room is made and the dialog closes
		lobby.findViewById(R.id.Button_Private_Create).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Tapped with the name still empty, so the validation toast appears at once.
		dialog.findViewById(R.id.Button_PrivateRoom_Create_Pay).performClick();
		assertEquals(lobby.getString(R.string.privateroom_create_name_validate), toast());
		type(dialog, R.id.EditText_PrivateRoom_Create_Name, "周末局");
		type(dialog, R.id.EditText_PrivateRoom_Create_Password, "1234");
		type(dialog, R.id.EditText_PrivateRoom_Create_MinMoney, "1000");
		dialog.findViewById(R.id.Button_PrivateRoom_Create_Pay).performClick();
		await(() -> !dialog.isShowing());

		// search: a blank search is refused, then the new room is found by name
		lobby.findViewById(R.id.Button_Private_Search).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.Button_PrivateRoom_Search_Find).performClick();
		// Unlike the create dialog's check, this toast is waited for.
		await(() -> "请输入查找条件".equals(toast()));
		lobby.findViewById(R.id.Button_Private_Search).performClick();
		type(ShadowDialog.getLatestDialog(), R.id.EditText_PrivateRoom_Search_Name, "周末");
		ShadowDialog.getLatestDialog().findViewById(R.id.Button_PrivateRoom_Search_Find).performClick();
		AdapterView<?> grid = lobby.findViewById(R.id.GridView_Private);
		await(() -> grid.getAdapter().getCount() == 1);
		assertEquals("ID:1004", ((TextView) grid.getAdapter().getView(0, null, grid)
				.findViewById(R.id.TextView_RoomItem_RoomId)).getText().toString());

		// join: the room asks for its password; a wrong one is refused, the right one opens the seats
		for (String password : new String[] { "0000", "1234" }) {
			// A null view is passed, so the grid's listener must work from the position alone.
			grid.performItemClick(null, 0, 0);
			type(ShadowDialog.getLatestDialog(), R.id.EditText_InputPwd_Pwd, password);
			ShadowDialog.getLatestDialog().findViewById(R.id.Button_InputPwd_Confirm).performClick();
			// A wrong password is waited out by its toast, the right one by a started activity;
			// the lambda captures the loop's own variable.
			await(() -> password.equals("0000") ? "房间密码错误".equals(toast())
					: shadowOf(lobby).peekNextStartedActivity() != null);
		}
		Intent seats = shadowOf(lobby).getNextStartedActivity();
		assertEquals(PrivateRoomSeatActivity.class.getName(), seats.getComponent().getClassName());
		// The seat screen is given module 50804, not the 50688 the lobby was opened with.
		assertEquals(50804, seats.getIntExtra("server_mod_id", 0));
		assertEquals(1004, seats.getIntExtra("room_id", 0));
		assertEquals("1234", seats.getStringExtra("pwd"));
		shadowOf(lobby).receiveResult(seats, Activity.RESULT_CANCELED, null); // back from the room list: nothing to tell

		// sit down (the lobby behind): seat 1 of table 1 is taken; seat 2 starts the game with the table's players
		Host.front(seats.getComponent());
		// The private lobby is paused, as when the seat screen covers it.
		lobbyScreen.pause();
		Activity seat = Robolectric.buildActivity(PrivateRoomSeatActivity.class, seats).setup().get();
		AdapterView<?> tables = seat.findViewById(R.id.GridView_PrivateRoom_Table);
		await(() -> tables.getAdapter().getCount() > 0);
		View table = tables.getAdapter().getView(0, null, tables);
		table.findViewById(R.id.TextView_Table_Player1).performClick();
		// Seat 1 is already taken in the table data, so the toast comes without a request.
		assertEquals(seat.getString(R.string.seat_occupied), toast());
		table.findViewById(R.id.TextView_Table_Player2).performClick();
		await(() -> shadowOf(seat).peekNextStartedActivity() != null);
		Intent game = shadowOf(seat).getNextStartedActivity();
		assertEquals("com.mellario.cac.gangwu.activities.GameActivity", game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra("table_id", 0));
		assertEquals(50804, game.getIntExtra("server_mod_id", 0));
		assertEquals(2, game.getParcelableArrayExtra("player_info").length);
		assertTrue(game.getBooleanExtra("is_private_room", false));
		assertNull(shadowOf(seat).getNextStartedActivity()); // one game screen: none from the lobby behind

		// leave: the seat screen closes with the room left; the lobby tells the server (49179, reply unread)
		seat.onBackPressed();
		await(seat::isFinishing);
		// The seat screen's result carries the module it left.
		assertEquals(50804, shadowOf(seat).getResultIntent().getIntExtra("server_mod_id", 0));
		shadowOf(lobby).receiveResult(seats, Activity.RESULT_OK, shadowOf(seat).getResultIntent());
		await(() -> InGame.App.server.received.contains(49179));
	}

	@Test
	public void aZoneListsItsRoomsAndOneOpensItsTables() throws Exception {
		// Paused again in this test, so frames advance only with await's clock.
		ShadowChoreographer.setPaused(true);
		Activity zone = Robolectric.buildActivity(ZoneActivity.class, new Intent().putExtra("room_style_id", 9)).setup().get();
		AdapterView<?> rooms = zone.findViewById(R.id.GridView_Zone);
		await(() -> rooms.getAdapter().getCount() == 2);
		View room = rooms.getAdapter().getView(0, null, rooms);
		assertEquals("训练场一", ((TextView) room.findViewById(R.id.TextView_RoomItem_Name)).getText().toString());

		// a room entered opens the training room on its module, which lists its tables
		room.findViewById(R.id.RelativeLayout_RoomItem).performClick();
		await(() -> shadowOf(zone).peekNextStartedActivity() != null);
		Intent training = shadowOf(zone).getNextStartedActivity();
		assertEquals(TrainingRoomActivity.class.getName(), training.getComponent().getClassName());
		// The training room is opened on module 50801.
		assertEquals(50801, training.getIntExtra("dst_id", 0));
		Host.front(training.getComponent());
		TrainingRoomActivity tables = Robolectric.buildActivity(TrainingRoomActivity.class, training).setup().get();
		// tableInfos is read from the activity directly: six tables, and the first player of the
		// table at index 1 is checked.
		await(() -> tables.tableInfos.size() == 6);
		assertEquals("小李", tables.tableInfos.get(1).getPlayerList()[0].getNickName());
	}

	private static void type(Dialog dialog, int id, String text) {
		((TextView) dialog.findViewById(id)).setText(text);
	}

	private static String toast() {
		// Returns null when no toast has been shown, so await conditions can poll before any toast
		// exists.
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/** Runs the main looper a frame at a time until done, for up to 5 s of real time (the stand-in answers on its own threads). */
	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			// 16 ms a round is about one frame at 60 Hz; at most about 500 rounds in 5 s gives up
			// to roughly 8 s of looper time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}
}
