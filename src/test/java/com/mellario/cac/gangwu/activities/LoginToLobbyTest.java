package com.mellario.cac.gangwu.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mellario.cac.Host;
import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.store.AccountStore;
import com.mellario.cac.maopao.views.GalleryEx;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** From the launcher through the login screen and the loading screen to the lobby, against the stand-ins (Host). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoginToLobbyTest {

	private Host host;

	@Before
	public void start() throws Exception {
		host = new Host();
		host.passport.add("dora", "abc123");
	}

	@After
	public void stop() throws Exception {
		host.close();
	}

	@Test
	public void anEmptyOrWrongPasswordStaysOnLoginAndTheDeviceLoginGetsIn() throws Exception {
		// An empty password is refused on the login screen itself: a toast, and no activity
		// started.
		LoginActivity login = login("dora", "");
		assertEquals("请输入密码", toast());
		assertNull(shadowOf(host.app).peekNextStartedActivity());

		type(login, "dora", "wrong1");
		// A wrong password still leads to the loading screen; the login is refused there.
		Activity loading = open(EnterGameLoadingActivity.class);
		// Nothing further starts: the loading screen finishes, and the login screen, still open,
		// shows the error.
		assertNull(host.awaitNextActivity());
		assertTrue(loading.isFinishing());
		assertFalse(login.isFinishing());
		assertEquals("帐号或密码错误", toast());
		assertTrue(new AccountStore(host.app).getUsers().isEmpty()); // a refused login keeps no account

		// the device login makes a guest account, kept under the number the server gives it
		login.findViewById(R.id.Button_Fast_Reg).performClick();
		// Reaching the lobby after the loading screen shows the guest login went through.
		open(EnterGameLoadingActivity.class);
		open(LobbyActivity.class);
		CurrentUser guest = new AccountStore(host.app).getCurrentUser();
		// The guest's name is its skyId as text; a skyId of 12 gives the name "12".
		assertEquals(String.valueOf(guest.getSkyId()), guest.getName());
	}

	@Test
	public void aKnownAccountReachesTheLobbyAndARoomItsTable() throws Exception {
		login("dora", "abc123");
		open(EnterGameLoadingActivity.class);
		final LobbyActivity lobby = open(LobbyActivity.class);
		// pendingBundles is read from the activity directly; the wait needs all eight rooms and
		// the bean text before the names are checked.
		await(() -> lobby.pendingBundles.size() == 8 && "金豆：12800".equals(text(lobby, R.id.TextView_Lobby_Goldbean)));
		String[] names = new String[8];
		for (int i = 0; i < names.length; i++) {
			names[i] = lobby.pendingBundles.get(i).getString("NAME");
		}
		assertArrayEquals(new String[] { "训练场", "街头", "酒楼", "宾馆", "游轮", "皇宫", "擂台", "角斗场" }, names);
		GalleryEx gallery = (GalleryEx) lobby.findViewById(R.id.Gallery_Lobby);
		// One step forward selects the room at index 1 of the list above, whose name then shows as
		// the current room.
		gallery.setSelection(gallery.getSelectedItemPosition() + 1);
		await(() -> "街头".equals(text(lobby, R.id.TextView_Lobby_CurrentRoomName)));

		// a tap on the centred room enters it; the table's push opens the game
		int position = gallery.getSelectedItemPosition();
		// The position is also passed as the item id.
		gallery.performItemClick(gallery.getSelectedView(), position, position);
		Intent game = host.awaitNextActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		Parcelable[] players = game.getParcelableArrayExtra("player_info");
		assertEquals(3, players.length);
		assertEquals(host.passport.find("dora").userId, game.getIntExtra("sky_id", 0));
		assertEquals(R.drawable.lobby_wooden, game.getIntExtra("game_bg", 0));

		// the next start logs in by itself: the account was kept with auto login
		host.open(new Intent(host.app, LoginActivity.class));
		// LoginActivity forwards at once to the loading screen with the saved name, without a tap.
		Intent again = shadowOf(host.app).getNextStartedActivity();
		assertEquals(EnterGameLoadingActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("dora", again.getStringExtra("loginName"));
	}

	@Test
	public void anUnreachableAccessServerShowsItsErrorOnTheLoadingScreenAndLeadsBackToTheStart() throws Exception {
		host.access.close();
		login("dora", "abc123");
		Activity loading = open(EnterGameLoadingActivity.class);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("无法连接服务器", ((TextView) error.findViewById(ViewIds.dialogMessageText)).getText().toString());
		// Confirming the error finishes the loading screen and starts the launcher activity again.
		error.findViewById(ViewIds.dialogConfirmButton).performClick();
		assertTrue(loading.isFinishing());
		assertEquals(host.launcher().getComponent(), host.awaitNextActivity().getComponent()); // the start, on to login
	}

	/** From the launcher to the login screen, and a tap on login with the name and password typed in. */
	private LoginActivity login(String name, String password) throws Exception {
		Intent next = host.launcher();
		// The launcher activity is expected to start the login screen next.
		host.open(next);
		LoginActivity login = open(LoginActivity.class);
		type(login, name, password);
		return login;
	}

	/** Types the name and password, ticks auto login and taps login. */
	private static void type(LoginActivity login, String name, String password) {
		((TextView) login.findViewById(R.id.EditText_Login_Username)).setText(name);
		((TextView) login.findViewById(R.id.EditText_Login_Password)).setText(password);
		((CheckBox) login.findViewById(R.id.checkBoxAutoLogin)).setChecked(true);
		// Auto login is ticked on every call; the second test relies on it when LoginActivity is
		// opened again.
		login.findViewById(R.id.Button_Login_Login).performClick();
	}

	/** Opens the activity the program starts next, which must be of the given class. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(Class<T> type) throws Exception {
		Intent next = host.awaitNextActivity();
		// Fails the test if the program started a screen of another class.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return (T) host.open(next);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/** Runs the main looper and its clock until done, for up to 5 s (the stand-ins answer on their own threads). */
	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			// Unlike InGame.await, each round moves the clock 100 ms, so delayed posts and timers
			// fire. At about 500 rounds in 5 s that is up to roughly 50 s of looper time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}
}
