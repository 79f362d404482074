/*
 * Signs in through the loading screen the way the login screen launches it, with PassportStandIn
 * acting as the passport server between @Before and @After. A first login request checks that the
 * account exists. The loading screen is then created with the login screen's extras, and the test
 * waits until AccountStore has saved the account before comparing the saved copy with the app's
 * current user. A second launch reuses the saved account's decoded password to show that a
 * remembered-password login replaces the token and stores the new choices.
 */
package com.mellario.cac.maopao.activities;

import static com.mellario.cac.InGame.await;
import static com.mellario.cac.InGame.send;
import static com.mellario.cac.InGame.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import com.mellario.cac.gangwu.service.GangWuService;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.communication.service.WanMsgService;
import com.mellario.cac.maopao.passport.android.util.StringUtils;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.request.login.LoginRequest;
import com.mellario.cac.maopao.passport.request.login.LoginResponse;
import com.mellario.cac.maopao.passport.store.AccountStore;
import com.mellario.cac.maopao.passport.util.DeviceInfo;
import com.mellario.cac.stubs.PassportStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Sign-in against the passport stand-in, through RequestTask and the loading screen as the screens use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class SignInFlowTest {

	/**
	 * A concrete loading screen that names GangWuService as its service and does nothing when the
	 * game is ready, so only the login and saving steps are checked.
	 */
	public static class Loading extends AbstractGameLoadingActivity {
		@Override
		public Class<? extends WanMsgService> getServiceClass() {
			return GangWuService.class;
		}

		@Override
		public void onGameReady() {
		}
	}

	private PassportStandIn standIn;
	private Context app;

	@Before
	public void start() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// signIn() starts the passport server and returns it; it is kept so @After can stop it.
		standIn = signIn();
	}

	@After
	public void stop() {
		standIn.stop();
	}

	@Test
	public void aRegisteredAccountLogsInAndIsSavedWithItsChoices() throws Exception {
		LoginResponse registered = (LoginResponse) send(new LoginRequest("alice", "abc123", "dev", "imsi", 480, 800));
		// A 200 code shows the account exists before the loading screen logs in with the same name
		// and password.
		assertEquals(200, registered.getResult().getCode());

		// the login screen's extras: typed name and password, remember password and auto login ticked
		Loading loading = login("alice", "abc123", true, true, true);
		// The account is saved after an asynchronous login reply, so the test polls the store
		// instead of checking once.
		await(() -> new AccountStore(app).findUser("alice") != null);
		assertFalse(loading.isFinishing());
		CurrentUser saved = new AccountStore(app).getCurrentUser();
		assertEquals("alice", saved.getName());
		assertEquals(registered.getUserId(), saved.getSkyId());
		// The ticked remember and auto-login boxes are stored as 1.
		assertEquals(1, saved.getRemember());
		assertEquals(1, saved.getAutoLogin());
		assertEquals(saved.getToken(), ((GameApplication) app).getCurrentUser().getToken());

		// next start: the login screen fills the remembered password and makes the saved user current
		((GameApplication) app).setCurrentUser(saved);
		String filled = DeviceInfo.decodePassword(saved.getPassword());
		assertFalse(StringUtils.isEmpty(filled)); // LoginClickListener lets no empty password through
		loading = login("alice", filled, false, true, false);
		// A second login gets a new token, so the wait ends once the stored current user's token
		// differs from the first one.
		await(() -> !saved.getToken().equals(new AccountStore(app).getCurrentUser().getToken()));
		assertFalse(loading.isFinishing());
		// Auto login is not ticked this time, so the saved account now holds 0.
		assertEquals(0, new AccountStore(app).getCurrentUser().getAutoLogin());
		assertEquals(filled, new AccountStore(app).getCurrentUser().getPassword());
	}

	/** Starts the loading screen as the login screen does (AbstractLoginActivity.login). */
	private static Loading login(String name, String password, boolean typed, boolean remember, boolean auto) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Loading.class).putExtra("mode", 1)
				.putExtra("isInput", typed).putExtra("isAutoLogin", auto).putExtra("isRemPwd", remember)
				.putExtra("loginName", name).putExtra("pwd", password);
		ActivityController<Loading> controller = Robolectric.buildActivity(Loading.class, intent);
		// Only create() is run, so the login must start from the screen's onCreate; start and
		// resume are never driven.
		return controller.create().get();
	}
}
