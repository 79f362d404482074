/*
 * Exercises the app's client connection to the server the InGame rule runs. An asset request
 * updates the current user's money. A request can set off a push that reaches the listeners
 * registered for its command on the main thread. An unanswered request's callback gets null once
 * the reply timeout has passed on the main looper's clock.
 */
package com.mellario.cac.maopao.communication;

import static com.mellario.cac.InGame.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mellario.cac.InGame;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.communication.client.ServiceConnector;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.EmptyRequest49192;
import com.mellario.cac.maopao.xip.message.FirstLoginRequest;
import com.mellario.cac.maopao.xip.message.RoomConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = InGame.App.class)
public class AccessConnectionTest {
	@Rule
	public final InGame game = new InGame();
	private final GameApplication app = game.app;

	@Test
	public void requestAssetsUpdatesTheUsersMoney() throws Exception {
		app.requestAssets();

		// The reply arrives asynchronously, so gold is awaited first and achieve is then read from
		// the same update.
		await(() -> app.getCurrentUser().getGoldBean() == 12800);
		assertEquals(360, app.getCurrentUser().getAchieve());
	}

	@Test
	public void aPushSetOffByARequestReachesTheListenersOfItsCommand() throws Exception {
		final List<RoomConfig> pushes = new ArrayList<RoomConfig>();
		// Listeners are keyed by command number, so only pushes for 49222 reach this one.
		app.getClient().addListener(49222, new MessageListener<RoomConfig>() {
			@Override
			public void onMessageReceived(RoomConfig config) {
				// Delivery must happen on the main looper's thread.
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
		// Real time lets the request reach the server, and idling runs whatever is already posted;
		// no reply may have arrived by then.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(replies.isEmpty());

		// Advancing the clock by exactly the timeout fires the pending timeout, which calls back
		// once with null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ServiceConnector.REPLY_TIMEOUT_MS));
		assertEquals(1, replies.size());
		assertNull(replies.get(0));
	}
}
