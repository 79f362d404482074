package com.mellario.cac.maopao.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.mellario.cac.gangwu.service.GangWuService;
import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.communication.client.ServiceConnector;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.EmptyRequest49192;
import com.mellario.cac.maopao.xip.message.FirstLoginRequest;
import com.mellario.cac.maopao.xip.message.RoomConfig;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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

import stubs.access.AccessStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = AccessConnectionTest.App.class)
public class AccessConnectionTest {

	/**
	 * GameApplication (GangWuApplication is not in the build yet) whose ipaddr.ini points at the
	 * access stand-in before onCreate reads it.
	 */
	public static class App extends GameApplication {
		static AccessStandIn server;

		@Override
		public void onCreate() {
			AppConfig.getInstance().init(this);
			try {
				if (server == null) {
					server = AccessStandIn.start(0);
				}
				server.writeIni(new File(AppConfig.getInstance().getGamePath()));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			super.onCreate();
		}
	}

	private GameApplication app;
	private ServiceController<GangWuService> service;

	/** Logs in as the loading screen does: a ServiceConnector, then GangWuService bound with the user. */
	@Before
	public void enterGame() throws Exception {
		app = (GameApplication) RuntimeEnvironment.getApplication();
		CurrentUser user = new CurrentUser();
		user.setSkyId(7);
		user.setToken("token");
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
		// Robolectric does not bind services itself: give it GangWuService's binder for the bind
		// intent, with the extras bindRemoteService puts there.
		Intent intent = new Intent(app, GangWuService.class).putExtra("skyId", 7).putExtra("token", "token".getBytes());
		service = Robolectric.buildService(GangWuService.class, intent).create();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, GangWuService.class), service.get().onBind(intent));
		app.bindRemoteService(GangWuService.class);
		await(() -> loaded[0]);
	}

	@After
	public void stop() {
		service.destroy();
	}

	@Test
	public void requestAssetsUpdatesTheUsersMoney() throws Exception {
		app.requestAssets();

		await(() -> app.getCurrentUser().getGoldBean() == 12800);
		assertEquals(360, app.getCurrentUser().getAchieve());
	}

	@Test
	public void aPushSetOffByARequestReachesTheListenersOfItsCommand() throws Exception {
		final List<RoomConfig> pushes = new ArrayList<RoomConfig>();
		app.getClient().addListener(49222, new MessageListener<RoomConfig>() {
			@Override
			public void onMessageReceived(RoomConfig config) {
				assertTrue(Looper.getMainLooper().isCurrentThread());
				pushes.add(config);
			}
		});
		FirstLoginRequest request = new FirstLoginRequest();
		request.addHeader(12800, 50688, (short) 1281);
		app.getClient().send(request.toMessage());

		await(() -> !pushes.isEmpty());
		assertEquals(101, pushes.get(0).getRoomId());
		assertEquals(4, pushes.get(0).getTableSize());
	}

	@Test
	public void aRequestLeftUnansweredGetsNullAfterTheTimeout() throws Exception {
		final List<Response> replies = new ArrayList<Response>();
		// the server only ever sends this one (money changed), so it does not answer it
		EmptyRequest49192 request = new EmptyRequest49192();
		request.addHeader(13312, 50688, (short) 1280);
		app.getClient().sendRequest(request.toMessage(), new ResponseCallback<Response>() {
			@Override
			public void onResult(Response response) {
				replies.add(response);
			}
		});
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(replies.isEmpty());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ServiceConnector.REPLY_TIMEOUT_MS));
		assertEquals(1, replies.size());
		assertNull(replies.get(0));
	}

	/** Runs the main looper until done, for up to 5 s of real time (the stand-in answers on its own threads). */
	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}
}
