package com.mellario.cac;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mellario.cac.gangwu.GangWuApplication;
import com.mellario.cac.gangwu.service.GangWuService;
import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.communication.client.ServiceConnector;
import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.url.PassportUrls;
import com.mellario.cac.maopao.passport.utils.RequestTask;
import com.mellario.cac.maopao.passport.utils.TaskListener;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.stubs.PassportStandIn;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import stubs.access.AccessStandIn;

/**
 * The game as the loading screen leaves it, for tests of the screens after it (their class has
 * {@code @Config(application = InGame.App.class)} and this as a {@code @Rule}; {@link Host} is the run
 * from the launcher): GangWuService bound for the user through the program's ServiceConnector,
 * against the access stand-in. Also the sign-in stand-in, requests and waits the tests share.
 */
public final class InGame extends ExternalResource {

	/** The manifest's application, whose ipaddr.ini points at the access stand-in before onCreate reads it. */
	public static class App extends GangWuApplication {
		public static AccessStandIn server;

		@Override
		public void onCreate() {
			// The config is initialised before getGamePath() is asked for the directory the ini is
			// written to.
			AppConfig.getInstance().init(this);
			try {
				if (server == null) {
					server = AccessStandIn.start(0);
				}
				server.writeIni(new File(AppConfig.getInstance().getGamePath()));
			} catch (IOException e) {
				// onCreate cannot declare IOException, so the failure is rethrown unchecked and
				// the test fails while the application starts.
				throw new IllegalStateException(e);
			}
			super.onCreate();
		}
	}

	public final GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
	private final CurrentUser user;
	private Host.MessageService service;

	/** Enters as {@link #user()}. */
	public InGame() {
		this(user());
	}

	public InGame(CurrentUser user) {
		this.user = user;
	}

	/** Logs in as the loading screen does: a ServiceConnector, then GangWuService bound with the user; the user is logged in. */
	@Override
	protected void before() throws Exception {
		app.setCurrentUser(user);
		// One-element array, so the anonymous listener can set a value this method then polls
		// through await.
		final boolean[] loaded = { false };
		ServiceConnector connector = new ServiceConnector();
		connector.setActivity(new MessageListener<Response>() {
			@Override
			public void notifyLoadFinished() {
				loaded[0] = true;
			}
		});
		app.setClient(connector);
		// Kept in a field so after() can destroy it.
		service = Host.bindMessageService(app);
		app.bindRemoteService(GangWuService.class);
		// If loading never finishes, await fails the setup after 5 s, and the user is never marked
		// logged in.
		await(() -> loaded[0]);
		app.setLoggedIn(true);
	}

	/** The user the access stand-in knows: skyId 7, token "token". */
	public static CurrentUser user() {
		CurrentUser user = new CurrentUser();
		user.setSkyId(7);
		user.setToken("token");
		return user;
	}

	@Override
	protected void after() {
		service.destroy();
	}

	/** The sign-in stand-in, started, with the program's passport URL pointing at it; stop() it at the end. */
	public static PassportStandIn signIn() throws Exception {
		PassportStandIn passport = new PassportStandIn(null);
		PassportUrls.setBaseUrl(passport.start(0));
		return passport;
	}

	/** Sends a sign-in request as the screens do: a RequestTask with their listener, the reply back on the main looper. */
	public static BaseResponse send(UuidBean request) throws Exception {
		// Holder written by onSuccess; await polls until it is non-null.
		final BaseResponse[] reply = { null };
		RequestTask task = new RequestTask(RuntimeEnvironment.getApplication(), "", request);
		task.detachDialog(null);
		task.setListener(new TaskListener() {
			public void onFinished() {
			}

			public void onSuccess(BaseResponse response) {
				reply[0] = response;
			}

			public void onError(Exception e) {
				// onError runs on the main looper inside await's idle(), so the test fails at once
				// with this cause instead of waiting out the 5 s.
				throw new AssertionError(e);
			}
		});
		task.start();
		await(() -> reply[0] != null);
		return reply[0];
	}

	/** Runs the main looper until done, for up to 5 s of real time (the stand-ins answer on their own threads). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		await(done, 5000);
	}

	/** Runs the main looper until done, for up to max ms of real time. */
	public static void await(BooleanSupplier done, long max) throws InterruptedException {
		// idle() runs only tasks already due and does not move the Robolectric clock, so the limit
		// is counted in wall-clock time.
		long end = System.currentTimeMillis() + max;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Checked once more after the loop, so a condition that turns true on the last round
		// passes and a timeout fails here.
		assertTrue(done.getAsBoolean());
	}
}
