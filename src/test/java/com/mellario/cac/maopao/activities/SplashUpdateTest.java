/*
 * Runs the splash screen against an update server started by UpdateStandIn and checks three
 * outcomes of the version check. The same version goes on to the login screen, a forced update
 * that is cancelled exits the process, and an optional update is downloaded to external storage
 * and then refused by the signature check. The custom App writes the server's address into the
 * config file before GameApplication starts. Each test sets the offered version and opens the
 * splash with setup(), and the local await drives the main looper while the server answers from
 * its own thread.
 */
package com.mellario.cac.maopao.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.mellario.cac.Host;
import com.mellario.cac.gangwu.activities.LoginActivity;
import com.mellario.cac.gangwu.activities.SplashActivity;
import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.ViewIds;

import java.io.File;
import java.io.IOException;
import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.update.UpdateStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = SplashUpdateTest.App.class)
public class SplashUpdateTest {

	/** GameApplication whose ipaddr.ini points at the update stand-in before onCreate reads it. */
	public static class App extends GameApplication {
		/**
		 * Static, so one server serves every test in the JVM; each test replaces the offer it
		 * makes.
		 */
		static UpdateStandIn server;

		@Override
		public void onCreate() {
			// AppConfig is initialised first so that getGamePath names the folder the ini file is
			// written to.
			AppConfig.getInstance().init(this);
			try {
				if (server == null) {
					// Started only the first time any test's application is created; later
					// creations only rewrite the ini file.
					server = UpdateStandIn.start(0);
				}
				// Rewritten on every onCreate because each test gets a new application, and
				// super.onCreate reads the file afterwards.
				server.writeIni(new File(AppConfig.getInstance().getGamePath()));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			super.onCreate();
		}
	}

	@Before
	public void grantAndSeedTasks() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Host.front(new ComponentName(app, SplashActivity.class));
	}

	@Test
	public void withoutANewerVersionTheLoginOpensAfterTheSplash() throws Exception {
		// the app's own version (1.0.0), even if forced, is no update
		App.server.offer("1.0.0", true, "同一版本");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		// The login screen is started only after the update reply, so the wait polls until an
		// intent is queued; peek leaves it in place for the get below.
		await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aForcedUpdateAsksAndCancellingItExits() throws Exception {
		App.server.offer("9.9.9", true, "新版本：更多房间");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("需要更新游戏", ((TextView) dialog.findViewById(ViewIds.dialogTitleText)).getText().toString());
		assertEquals("新版本：更多房间", ((TextView) dialog.findViewById(ViewIds.dialogMessageText)).getText().toString());

		// Back on the dialog cancels it: the splash finishes, then calls System.exit(0), which a
		// security manager turns into an exception here (Java 17 still lets a test install one)
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Back cancels the dialog, and idling the main looper runs the queued cancel handling
			// that ends in the exit.
			dialog.onBackPressed();
			shadowOf(Looper.getMainLooper()).idle();
			// Reaching this line means no exit was attempted, which fails the test.
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removing the manager in finally keeps exit from throwing in later tests.
			System.setSecurityManager(null);
		}
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).peekNextStartedActivity());
	}

	@Test
	public void anOptionalUpdateDownloadsAndTheUnsignedPackageIsRefused() throws Exception {
		App.server.offer("1.0.1", false, "可选更新");
		// The download is written to external storage, so the storage state is set to mounted
		// before the splash starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("可选更新", ((TextView) ask.findViewById(ViewIds.dialog_message)).getText().toString());
		ask.findViewById(ViewIds.dialog_confirm_button).performClick();

		// the stand-in's package has no certificate: the signature check refuses it
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
		TextView message = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.dialogMessageText);
		assertEquals("签名不一致，请卸载后到SD卡上手动安装/gangwu.apk", message.getText().toString());
		// The package file is left on external storage with some content, which shows the download
		// finished before the check refused it.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "gangwu.apk").length() > 0);
		assertNull(shadowOf(splash).peekNextStartedActivity());
	}

	/** Runs the main looper and its clock until done (the stand-in answers on its own thread), at most 5 s of real time. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// Each turn advances the looper clock by 100 ms and sleeps 10 ms of real time, so 500
		// turns allow 50 s of looper time; the final assert fails the test if the condition never
		// held.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}
}
