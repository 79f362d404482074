package com.mellario.cac.maopao.activities;

import static com.mellario.cac.InGame.await;
import static com.mellario.cac.InGame.send;
import static com.mellario.cac.InGame.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.mellario.cac.gangwu.service.GangWuService;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.communication.service.WanMsgService;
import com.mellario.cac.maopao.passport.android.util.StringUtils;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.request.account2.AccountRequest;
import com.mellario.cac.maopao.passport.request.login.LoginRequest;
import com.mellario.cac.maopao.passport.request.login.LoginResponse;
import com.mellario.cac.maopao.passport.request.user.ExchangeRequest;
import com.mellario.cac.maopao.passport.request.user.GameRequest;
import com.mellario.cac.maopao.passport.request.user.GameResponse;
import com.mellario.cac.maopao.passport.request.user.RegisterRequest;
import com.mellario.cac.maopao.passport.store.AccountStore;
import com.mellario.cac.maopao.passport.util.DeviceInfo;
import com.mellario.cac.stubs.PassportStandIn;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Sign-in against the passport stand-in, through RequestTask and the loading screen as the screens use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class SignInFlowTest {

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
		standIn = signIn();
	}

	@After
	public void stop() {
		standIn.stop();
	}

	@Test
	public void aRegisteredAccountLogsInAndIsSavedWithItsChoices() throws Exception {
		LoginResponse registered = (LoginResponse) send(new LoginRequest("alice", "abc123", "dev", "imsi", 480, 800));
		assertEquals(200, registered.getResult().getCode());

		// the login screen's extras: typed name and password, remember password and auto login ticked
		Loading loading = login("alice", "abc123", true, true, true);
		await(() -> new AccountStore(app).findUser("alice") != null);
		assertFalse(loading.isFinishing());
		CurrentUser saved = new AccountStore(app).getCurrentUser();
		assertEquals("alice", saved.getName());
		assertEquals(registered.getUserId(), saved.getSkyId());
		assertEquals(1, saved.getRemember());
		assertEquals(1, saved.getAutoLogin());
		assertEquals(saved.getToken(), ((GameApplication) app).getCurrentUser().getToken());

		// next start: the login screen fills the remembered password and makes the saved user current
		((GameApplication) app).setCurrentUser(saved);
		String filled = DeviceInfo.decodePassword(saved.getPassword());
		assertFalse(StringUtils.isEmpty(filled)); // LoginClickListener lets no empty password through
		loading = login("alice", filled, false, true, false);
		await(() -> !saved.getToken().equals(new AccountStore(app).getCurrentUser().getToken()));
		assertFalse(loading.isFinishing());
		assertEquals(0, new AccountStore(app).getCurrentUser().getAutoLogin());
		assertEquals(filled, new AccountStore(app).getCurrentUser().getPassword());
	}

	@Test
	public void aWrongPasswordAndATakenNameGetTheServersAnswers() throws Exception {
		send(new LoginRequest("bob", "abc123", "dev", "imsi", 480, 800));
		LoginResponse taken = (LoginResponse) send(new LoginRequest("bob", "xyz789", "dev", "imsi", 480, 800));
		assertEquals(110110, taken.getResult().getCode());
		assertEquals(Arrays.asList("bob1", "bob2", "bob3"), taken.getRoles());

		Loading loading = login("bob", "wrong1", true, false, false);
		await(loading::isFinishing);
		assertEquals("帐号或密码错误", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertTrue(new AccountStore(app).getUsers().isEmpty());
	}

	@Test
	public void findPasswordSetsANewPasswordThatLogsIn() throws Exception {
		send(new LoginRequest("carol", "abc123", "dev", "imsi", 480, 800));
		login("carol", "abc123", true, false, false);
		await(() -> new AccountStore(app).findUser("carol") != null);
		// the user info screen sets the security question with the signed-in user's signature
		assertEquals(200, send(new ExchangeRequest(0, "carol", null, "pet?", "cat")).getResult().getCode());
		((GameApplication) app).setCurrentUser(null);

		// FindPwdActivity: fetch the question, then send the new password with the answer
		GameResponse question = (GameResponse) send(new GameRequest("carol", "dev", "imsi", 480, 800));
		assertEquals("pet?", question.getGameToken());
		assertNotEquals(200, send(new RegisterRequest("carol", "new456", "pet?", "dog", "dev", "imsi", 480, 800)).getResult().getCode());
		assertEquals(200, send(new RegisterRequest("carol", "new456", "pet?", "cat", "dev", "imsi", 480, 800)).getResult().getCode());

		assertEquals(110102, send(new AccountRequest("carol", "abc123", "dev", "imsi", 480, 800)).getResult().getCode());
		assertEquals(200, send(new AccountRequest("carol", "new456", "dev", "imsi", 480, 800)).getResult().getCode());
	}

	/** Starts the loading screen as the login screen does (AbstractLoginActivity.login). */
	private static Loading login(String name, String password, boolean typed, boolean remember, boolean auto) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Loading.class).putExtra("mode", 1)
				.putExtra("isInput", typed).putExtra("isAutoLogin", auto).putExtra("isRemPwd", remember)
				.putExtra("loginName", name).putExtra("pwd", password);
		ActivityController<Loading> controller = Robolectric.buildActivity(Loading.class, intent);
		return controller.create().get();
	}
}
