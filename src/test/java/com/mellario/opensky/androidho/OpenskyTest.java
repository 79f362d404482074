/*
 * The Opensky SDK runs end to end inside Robolectric against an OpenskyStandIn HTTP server. host
 * prepares what the SDK needs before each test: granted permissions, mounted external storage, an
 * active network and an override file that points the SDK at the server. One test follows a game
 * through init, a score, an achievement and a PK score with its dialog. The other covers rejection
 * of another package, registration on mobile data, the version check, and a score kept offline and
 * sent once the server is back. Asynchronous results are awaited by idling the main looper.
 */
package com.mellario.opensky.androidho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.mellario.opensky.andriodho.coder.message.ClientInfo;
import com.mellario.opensky.andriodho.mo.PointUploadInfo;
import com.mellario.opensky.andriodho.mo.Version;
import com.mellario.opensky.androidho.common.LoginInfoUtil;
import com.mellario.opensky.androidho.common.UploadScoresUtil;
import com.mellario.opensky.androidho.http.HttpVersionCheck;
import com.mellario.opensky.androidho.register.UserRegisterCallBack;
import com.mellario.opensky.androidho.register.UserRegisterManager;
import com.mellario.opensky.androidho.utils.GetAddressUtil;
import com.mellario.opensky.androidho.widgets.DialogActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.opensky.OpenskyStandIn;

/** The opensky SDK as a game uses it, against the opensky and skysafe stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenskyTest {

	/**
	 * Used for uploads and the local score store. The override file path uses directory 4000002
	 * instead.
	 */
	private static final int APP_ID = 4000101;
	/**
	 * The server counts requests to this path, so the offline test can check that exactly one
	 * upload was sent.
	 */
	private static final String SCORES = "/androidho/point/uploadPoint.do";

	/** One stand-in for the whole run: the SDK reads the server address once (Constants). */
	private static final OpenskyStandIn server = new OpenskyStandIn("com.mellario.cac.gangwu");
	/**
	 * Set on the first run of host and kept afterwards, because the server object is static.
	 */
	private static String address;

	/**
	 * The host's part: the permissions the manifest asks for granted (as an install grants them),
	 * external storage, a network, the stand-in and the server override file.
	 */
	@Before
	public void host() throws Exception {
		if (address == null) {
			// start returns the address, and the offline test reuses its port when it restarts the
			// server.
			address = server.start(0);
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		// Every permission the manifest requests is granted, so the SDK's permission check passes.
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		// The override file holds only the server address, and every test rewrites it.
		File override = new File(Environment.getExternalStorageDirectory(),
				"opensky/4000002/cache/" + GetAddressUtil.FILE_NAME);
		override.getParentFile().mkdirs();
		Files.write(override.toPath(), address.getBytes(StandardCharsets.UTF_8));
	}

	/** The README example: init, a score, an achievement, a PK score and its dialog, a random challenge. */
	@Test
	public void gameUsesTheSdk() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Opensky.init(game, APP_ID, "key");
		assertEquals(0, ShadowToast.shownToastCount()); // no "you must add permission" toast
		waitFor(() -> LoginInfoUtil.readLoginInfoCache(game) != null); // auto-registered

		List<String> results = new ArrayList<>();
		Opensky.uploadScores(1, 30, new UploadScoresHandler() {
			@Override protected void doStart() {}
			@Override protected void doSaveSucceed() { results.add("score saved"); }
			@Override protected void doSaveFailed() { results.add("score lost"); }
			@Override protected void doUploadSucceed(String unit, int point, long time) { results.add(unit + " +" + point); }
		});
		Opensky.unlockAchievement(7, new UnlockAchievementHandler() {
			@Override protected void doStart() {}
			@Override protected void doSaveSucceed() { results.add("achievement saved"); }
			@Override protected void doSaveFailed() { results.add("achievement lost"); }
			@Override protected void doUploadSucceed(String names, int reward) { results.add(names + " +" + reward); }
		});
		// The two callbacks may finish in either order, so the test waits for both and then checks
		// membership.
		waitFor(() -> results.size() == 2);
		// The score callback's unit is the nickname of the auto-registered user.
		assertTrue(results.toString(), results.contains(LoginInfoUtil.readLoginInfoCache(game).getNickname() + " +30"));
		assertTrue(results.toString(), results.contains("成就7 +10"));

		boolean[] restarted = {false};
		// CHAMPION_SCORE plus 50 beats the server's champion, so the reply makes the player
		// champion. The callback records whether the game was asked to restart.
		Opensky.uploadPkScores(OpenskyStandIn.CHAMPION_SCORE + 50, 1, false, () -> restarted[0] = true);
		Intent shown = waitForDialog(DialogActivity.DIALOG_NORMAL);
		// Started activities are only recorded, not launched, so the dialog is built from the
		// captured intent.
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, shown).setup().get();
		assertEquals("胜利", text(dialog, "txt_dialog_title"));
		assertTrue(text(dialog, "txt_dialog_content"), text(dialog, "txt_dialog_content").contains("恭喜您成为擂主"));

		dialog.findViewById(id(dialog, "btn_dialog_chanllege_random_pk_user")).performClick();
		waitFor(() -> restarted[0]);
	}

	/** The APK check holds; a score made offline is kept, read back, and sent when the server is back. */
	@Test
	public void apkCheckAndOfflineScores() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int[] code = {0};
		// This context reports a different package name, which the server was not constructed
		// with, so the APK check must fail.
		Context otherApp = new ContextWrapper(app) {
			@Override public String getPackageName() { return "com.other.game"; }
		};
		new UserRegisterManager(otherApp).register((c, msg) -> code[0] = c);
		waitFor(() -> code[0] != 0);
		assertEquals(OpenskyStandIn.APP_CHECK_FAILED, code[0]);
		// code is reset so the next wait depends on a new callback.
		code[0] = 0;
		// on mobile data whose APN name is unknown
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
						true, NetworkInfo.State.CONNECTED));
		new UserRegisterManager(app).register((c, msg) -> code[0] = c);
		waitFor(() -> code[0] != 0);
		assertEquals(UserRegisterCallBack.AUTO_REGISTER_SUCCESS, code[0]);

		Version[] version = {null};
		// Only message 2 carries a Version; any other message leaves the stored value unchanged.
		new HttpVersionCheck(app, new Handler(Looper.getMainLooper(), m -> {
			version[0] = m.what == 2 ? (Version) m.obj : version[0];
			return true;
		})).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(OpenskyStandIn.VERSION_NAME + "/" + OpenskyStandIn.VERSION_CODE,
				version[0].getVersionName() + "/" + version[0].getVersionCode());
		assertNotNull(server.platformCode()); // the channel code, from the CCID asset

		// The current count is taken as a baseline, because the first test may already have
		// uploaded scores.
		int sent = server.requests(SCORES);
		PointUploadInfo point = new PointUploadInfo();
		point.setPointId(2);
		point.setPointValue(40);
		List<String> results = new ArrayList<>();
		// With the server stopped, the upload fails and the score must be saved locally instead.
		server.stop();
		try {
			new UploadGameScores(app, APP_ID, point, new UploadScoresHandler() {
				@Override protected void doStart() {}
				@Override protected void doSaveSucceed() { results.add("saved"); }
				@Override protected void doSaveFailed() { results.add("lost"); }
				@Override protected void doUploadSucceed(String unit, int p, long time) { results.add("sent"); }
			}).run();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("[saved]", results.toString());
			assertEquals(1, UploadScoresUtil.readLocalScores(app, APP_ID).getPointList().size());
		} finally {
			// Restarting on the same port keeps the override file's address valid, and the finally
			// block restores the server even when an assertion fails.
			server.start(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
		}
		new UploadLocalScores(app, APP_ID, null) {
			// A null client info and a null handler are enough for this upload of the stored
			// scores.
			@Override protected ClientInfo getClientInfo() { return null; }
		}.run();
		assertEquals(sent + 1, server.requests(SCORES));
		// After the upload succeeds, the stored point list is cleared.
		assertNull(UploadScoresUtil.readLocalScores(app, APP_ID).getPointList());
	}

	private static void waitFor(BooleanSupplier condition) {
		// Up to 500 rounds of idle and a 20 ms sleep, about ten seconds plus the idle time. The
		// condition is checked once more at the end so the timeout is reported.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The next DialogActivity the SDK starts with this style. */
	private static Intent waitForDialog(int style) {
		Intent[] found = {null};
		waitFor(() -> {
			Intent next;
			// Drains the queue of started activity intents and drops those with another style. It
			// stops as soon as one matches, leaving later intents queued.
			while (found[0] == null
					&& (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (next.getIntExtra(DialogActivity.DIALOG_STYLE, 0) == style) {
					found[0] = next;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static int id(Activity activity, String name) {
		// Layout ids are looked up by name in the activity's package resources.
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	private static String text(Activity activity, String name) {
		TextView view = activity.findViewById(id(activity, name));
		// A missing view fails with its resource name instead of a NullPointerException.
		assertNotNull(name, view);
		return view.getText().toString();
	}
}
