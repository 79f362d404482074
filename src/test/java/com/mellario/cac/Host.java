package com.mellario.cac;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.common.service.MusicService;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Properties;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.access.AccessStandIn;
import stubs.billing.BillingStandIn;
import stubs.update.UpdateStandIn;

/**
 * The host's side of a run from the launcher (the start, and tests that go the same way; their
 * class needs {@code @LazyApplication(LazyLoad.ON)} so that the application is created after
 * {@code ipaddr.ini} is written): the stand-ins from stubs/ on loopback, {@code <game path>/ipaddr.ini}
 * pointing at them, the manifest's application, and Android's own part that Robolectric leaves out:
 * the running task, the phone permission, free memory, binding the message service (game.db
 * MSG_CLASS) with the intent the program sends, and binding the music service. Everything else is the program's own code.
 */
public final class Host implements AutoCloseable {

	/** How long a screen may stay without starting another one before the run stops there. */
	private static final Duration QUIET = Duration.ofSeconds(10);

	public final AccessStandIn access;
	public final PassportStandIn passport;
	public final UpdateStandIn update;
	public final BillingStandIn billing;
	public final Application app;

	/**
	 * setIni reads the existing ipaddr.ini before rewriting it and throws if the file is missing,
	 * so it runs after the two writeIni calls. bindMusicService runs before getApplication because
	 * the application binds music in its onCreate.
	 */
	public Host() throws Exception {
		access = AccessStandIn.start(0);
		passport = new PassportStandIn(null);
		update = UpdateStandIn.start(0);
		billing = new BillingStandIn("M100", "merchant-pwd");
		// a device with an SD card: AppConfig keeps <game path> there, the update goes there
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File gamePath = gamePath();
		access.writeIni(gamePath);
		update.writeIni(gamePath);
		setIni(gamePath, "loginURI", passport.start(0));
		setIni(gamePath, "chargeURL", billing.baseUrl());
		setIni(gamePath, "chargeMerchantId", "M100");
		setIni(gamePath, "chargeMerchantPwd", "merchant-pwd");
		bindMusicService();

		// frames come with the clock: an endless animation (the login's blink) would otherwise
		// advance the clock itself and never let the looper go idle
		ShadowChoreographer.setPaused(true);
		// With a lazy application this call is what creates it, so it comes after every ini write
		// and after the music binding is registered.
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 512 × 1024 × 1024 = 536,870,912 bytes of reported free memory.
		memory.availMem = 512L * 1024 * 1024;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		// The message service needs the application object, so it is registered last.
		bindMessageService(app);
	}

	@Override
	public void close() throws IOException {
		// The stops run in sequence without a finally, so if one throws, the ones after it are not
		// stopped.
		passport.stop();
		update.close();
		billing.stop();
		access.close();
	}

	/**
	 * {@code <game path>} as AppConfig makes it, from game.db GAME_NAME; AppConfig keeps the one of
	 * its first init for the rest of the JVM (the next test's application reads its ini there).
	 */
	private static File gamePath() throws Exception {
		// A path fixed by an earlier init is reused, so every test in the JVM writes the ini where
		// the application will read it.
		if (AppConfig.getInstance().getGamePath() != null) {
			return new File(AppConfig.getInstance().getGamePath());
		}
		Properties game = new Properties();
		// The path is relative, so tests must run with the module directory as the working
		// directory.
		try (InputStream in = new FileInputStream("src/main/assets/game.db")) {
			game.load(in);
		}
		// GAME_NAME=X gives <external>/Android/data/vendor_games/X. A missing key gives the folder
		// name "null", since string concatenation turns null into that text.
		return new File(FileUtils.getExternalStorageDir(), "Android/data/vendor_games/" + game.getProperty("GAME_NAME"));
	}

	/**
	 * Each call reads the whole file, changes one key and writes it all back, so keys from earlier
	 * calls and from writeIni survive. Properties.store drops the file's comments and key order
	 * and adds a timestamp line.
	 */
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

	/** The manifest's launcher activity. */
	public Intent launcher() {
		// This relies on the manifest declaring a launcher activity; with none, resolveActivity
		// gives null and the next line throws.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
		return main.setClassName(app, info.activityInfo.name);
	}

	/** Opens the activity of a started intent as the front task. */
	public Activity open(Intent intent) throws Exception {
		// The task is set before the activity is built, because screens check whether the game is
		// in front during setup.
		front(intent.getComponent());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup takes the activity through create, start, postCreate, resume and visible, so its
		// first requests are already under way on return.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper, its clock and the stand-ins' answers until the program starts an activity or stays quiet. */
	public Intent awaitNextActivity() throws InterruptedException {
		// Under Robolectric uptimeMillis is the looper's clock, so QUIET counts simulated time:
		// 10,000 ms at 100 ms per pass is at most 100 passes.
		long end = SystemClock.uptimeMillis() + QUIET.toMillis();
		while (shadowOf(app).peekNextStartedActivity() == null && SystemClock.uptimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		// peek leaves the intent in place for the loop test, while get removes it. The result is
		// null when the run stayed quiet.
		return shadowOf(app).getNextStartedActivity();
	}

	/** Makes top the front task's activity (BaseActivity asks whether the game is in front). */
	public static void front(ComponentName top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top;
		// This replaces the whole task list with one task each time, so only the last screen
		// passed counts as front.
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/**
	 * Robolectric binds no service by itself. Android would create the message service and call
	 * its onBind with the program's bind intent (extras skyId, token of the current user, see
	 * GameApplication.bindRemoteService); here that happens on the service's first call, when the
	 * program has set its user. InGame binds it the same way.
	 */
	public static MessageService bindMessageService(Application app) throws Exception {
		// The message service class comes from AppConfig, and the same registration answers any
		// bind intent for that class. The returned object lets a test destroy the service.
		Class<? extends Service> type = Class.forName(AppConfig.getInstance().msgClass).asSubclass(Service.class);
		MessageService forward = new MessageService(app, type);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), new ComponentName(app, type), forward);
		return forward;
	}

	/**
	 * The application binds the music service in its onCreate, so the service is given for the
	 * program's bind intent before the application is created (the package-private setter of the
	 * instrumentation's shadow is the one ShadowApplication hands on to). Android would create the
	 * service then; here it is created when the program's connection takes the binder, once a
	 * screen is in front (MusicService asks for the front task).
	 */
	private static void bindMusicService() {
		// the device's decoder: every music file plays (a minute long)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
		// Both names are built here so this can run before any application exists.
		ComponentName music = new ComponentName(R.class.getPackage().getName(), MusicService.class.getName());
		// The binder stands empty until the program's connection queries it. The first query
		// creates MusicService and keeps its binder, and later queries go straight to that binder.
		Binder binder = new Binder() {
			private IBinder created;

			@Override
			public IInterface queryLocalInterface(String descriptor) {
				if (created == null) {
					Intent intent = new Intent().setComponent(music);
					created = Robolectric.buildService(MusicService.class, intent).create().get().onBind(intent);
				}
				return created.queryLocalInterface(descriptor);
			}
		};
		// Called by reflection, because the setter sits on the instrumentation's shadow and is
		// package-private.
		ReflectionHelpers.callInstanceMethod(Shadow.extract(ShadowInstrumentation.getInstrumentation()),
				"setComponentNameAndServiceForBindServiceForIntent", ClassParameter.from(Intent.class, new Intent().setComponent(music)),
				ClassParameter.from(ComponentName.class, music), ClassParameter.from(IBinder.class, binder));
	}

	/** The bound message service: created on its first call, with the user the program has set then. */
	public static final class MessageService extends MsgServiceStub {
		/**
		 * Each MessageService wraps at most one service instance. created keeps its controller so
		 * destroy can end it.
		 */
		private final Application app;
		private final Class<? extends Service> type;
		private ServiceController<? extends Service> created;
		private MsgService service;

		MessageService(Application app, Class<? extends Service> type) {
			this.app = app;
			this.type = type;
		}

		/**
		 * The service is built on the first call of any method, with the user the application
		 * holds at that moment. A null user means no skyId or token extras. The token goes in as
		 * bytes from the platform's default charset.
		 */
		private MsgService service() {
			if (service == null) {
				Intent intent = new Intent(app, type);
				CurrentUser user = ((GameApplication) app).getCurrentUser();
				if (user != null) {
					intent.putExtra("skyId", user.getSkyId()).putExtra("token", user.getToken().getBytes());
				}
				created = Robolectric.buildService(type, intent).create();
				service = MsgServiceStub.asInterface(created.get().onBind(intent));
			}
			return service;
		}

		/** Destroys the service if it was created (its connection closes). */
		public void destroy() {
			// Does nothing if no call has created the service yet.
			if (created != null) {
				created.destroy();
			}
		}

		/**
		 * Each override simply forwards, so whichever method the program calls first is the one
		 * that creates the service.
		 */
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
	}
}
