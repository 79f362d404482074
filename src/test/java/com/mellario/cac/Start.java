package com.mellario.cac;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.common.util.FileUtils;
import com.mellario.cac.maopao.communication.aidl.MsgCallbackStub;
import com.mellario.cac.maopao.communication.aidl.MsgService;
import com.mellario.cac.maopao.communication.aidl.MsgServiceStub;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.xip.AccessHeader;
import com.mellario.cac.stubs.PassportStandIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.access.AccessStandIn;
import stubs.update.UpdateStandIn;

/**
 * The start (README "Start"), not a test: surefire's default includes leave it out. Run it with
 * {@code mvn -B -o test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false} (add
 * {@code -Dupdate=1.0.1} and {@code -Dupdate.force=true} for the update server to offer a version).
 * <p>
 * The host's part only: it starts the stand-ins from stubs/ on loopback, points
 * {@code <game path>/ipaddr.ini} at them, lets Robolectric create the manifest's application (lazily,
 * so after the file is written), opens the manifest's launcher activity, then opens each activity
 * the program starts, printing each screen's visible text, until the program starts no more.
 * Android's own part that Robolectric leaves out is done here too: the running task, the phone
 * permission, and binding the message service (game.db MSG_CLASS) with the intent the program
 * sends. Everything else is the program's own code.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class Start {

	/** How long a screen may stay without starting another one before the start stops there. */
	private static final Duration QUIET = Duration.ofSeconds(10);

	@Test
	public void start() throws Exception {
		AccessStandIn access = AccessStandIn.start(0);
		PassportStandIn passport = new PassportStandIn(null);
		UpdateStandIn update = UpdateStandIn.start(0);
		// -Dupdate=1.0.1 (-Dupdate.force=true): the update server offers that version
		update.offer(System.getProperty("update"), Boolean.getBoolean("update.force"), "新版本 " + System.getProperty("update"));
		try {
			// a device with an SD card: AppConfig keeps <game path> there, the update goes there
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			File gamePath = gamePath();
			access.writeIni(gamePath);
			update.writeIni(gamePath);
			setIni(gamePath, "loginURI", passport.start(0));

			// frames come with the clock: an endless animation (the login's blink) would otherwise
			// advance the clock itself and never let the looper go idle
			ShadowChoreographer.setPaused(true);
			Application app = RuntimeEnvironment.getApplication();
			System.out.println("application " + app.getClass().getName());
			shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			bindMessageService(app);

			Intent next = launcher(app);
			while (next != null) {
				Activity screen = open(app, next);
				next = awaitNextActivity(app);
				print(screen);
			}
			System.out.println("no further screen: the program waits here");
		} finally {
			passport.stop();
			update.close();
			access.close();
		}
	}

	/** {@code <game path>} as AppConfig makes it, from game.db GAME_NAME. */
	private static File gamePath() throws Exception {
		Properties game = new Properties();
		try (InputStream in = new FileInputStream("src/main/assets/game.db")) {
			game.load(in);
		}
		return new File(FileUtils.getExternalStorageDir(), "Android/data/vendor_games/" + game.getProperty("GAME_NAME"));
	}

	private static void setIni(File gamePath, String key, String value) throws Exception {
		File ini = new File(gamePath, "ipaddr.ini");
		Properties prop = new Properties();
		try (InputStream in = new FileInputStream(ini)) {
			prop.load(in);
		}
		prop.setProperty(key, value);
		try (OutputStream out = new FileOutputStream(ini)) {
			prop.store(out, null);
		}
	}

	private static Intent launcher(Context app) {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
		return main.setClassName(app, info.activityInfo.name);
	}

	private static Activity open(Context app, Intent intent) throws Exception {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = intent.getComponent();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		System.out.println();
		System.out.println("== " + intent.getComponent().getShortClassName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper, its clock and the stand-ins' answers until the program starts an activity or stays quiet. */
	private static Intent awaitNextActivity(Application app) throws InterruptedException {
		long end = SystemClock.uptimeMillis() + QUIET.toMillis();
		while (shadowOf(app).peekNextStartedActivity() == null && SystemClock.uptimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		return shadowOf(app).getNextStartedActivity();
	}

	private static void print(Activity screen) {
		print(screen.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  -- dialog");
			print(dialog.getWindow().getDecorView(), "    ");
		}
		if (screen.isFinishing()) {
			System.out.println("  (finished)");
		}
	}

	/** The text of each shown TextView (buttons, inputs and boxes are TextViews too): text, else hint. */
	private static void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}

	/**
	 * Robolectric binds no service by itself. Android would create the message service and call
	 * its onBind with the program's bind intent (extras skyId, token of the current user, see
	 * GameApplication.bindRemoteService); here that happens on the service's first call, when the
	 * program has set its user.
	 */
	private static void bindMessageService(final Application app) throws Exception {
		final Class<? extends Service> type = Class.forName(AppConfig.getInstance().msgClass).asSubclass(Service.class);
		MsgServiceStub forward = new MsgServiceStub() {
			private MsgService service;

			private MsgService service() {
				if (service == null) {
					Intent intent = new Intent(app, type);
					CurrentUser user = ((GameApplication) app).getCurrentUser();
					if (user != null) {
						intent.putExtra("skyId", user.getSkyId()).putExtra("token", user.getToken().getBytes());
					}
					IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
					service = MsgServiceStub.asInterface(binder);
				}
				return service;
			}

			@Override
			public void addCallback(MsgCallbackStub callback) throws android.os.RemoteException {
				service().addCallback(callback);
			}

			@Override
			public void removeCallback(MsgCallbackStub callback) throws android.os.RemoteException {
				service().removeCallback(callback);
			}

			@Override
			public void setCurrentUser(CurrentUser user) throws android.os.RemoteException {
				service().setCurrentUser(user);
			}

			@Override
			public CurrentUser getCurrentUser() throws android.os.RemoteException {
				return service().getCurrentUser();
			}

			@Override
			public void send(int seq, AccessHeader header, byte[] data) throws android.os.RemoteException {
				service().send(seq, header, data);
			}
		};
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), new ComponentName(app, type), forward);
	}
}
