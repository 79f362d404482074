package com.mellario.cac.gangwu.activities;

import static com.mellario.cac.InGame.await;
import static com.mellario.cac.InGame.send;
import static com.mellario.cac.InGame.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.request.account2.AccountRequest;
import com.mellario.cac.maopao.passport.request.login.LoginRequest;
import com.mellario.cac.maopao.passport.request.login.LoginResponse;
import com.mellario.cac.maopao.passport.request.user.ExchangeRequest;
import com.mellario.cac.maopao.passport.store.AccountStore;
import com.mellario.cac.maopao.views.WebDialog;
import com.mellario.cac.stubs.PassportStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register and find password against the sign-in stand-in, started as the login screen starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class AccountScreensTest {

	/**
	 * Class name of the screen registration leads to, compared with started intents' component
	 * names.
	 */
	private static final String LOADING = "com.mellario.cac.gangwu.activities.EnterGameLoadingActivity";
	private PassportStandIn standIn;
	private GameApplication app;

	@Before
	public void start() throws Exception {
		app = GameApplication.getInstance();
		app.setLoggedIn(true); // the splash screen sets it before the login screen opens
		standIn = signIn();
	}

	@After
	public void stop() {
		standIn.stop();
	}

	@Test
	public void aNewNameRegistersAndGoesOnToTheLoadingScreen() throws Exception {
		Activity reg = register();
		// The passwords differ on purpose; the mismatch toast is asserted once the box is ticked.
		fill(reg, "dave", "abc123", "abc124");
		((CheckBox) reg.findViewById(R.id.check_agree)).setChecked(false);
		reg.findViewById(R.id.reg_ok).performClick(); // unchecked: nothing happens
		// Runs any posted work, so a toast raised late would still appear before the null check.
		idle();
		assertNull(ShadowToast.getLatestToast());
		((CheckBox) reg.findViewById(R.id.check_agree)).setChecked(true);
		reg.findViewById(R.id.reg_ok).performClick();
		// The mismatch toast is asserted right after the click, so this check gives it without a
		// request.
		assertEquals(reg.getString(R.string.msgPasswordMismatch), toast());

		reg.findViewById(R.id.gangwu_help).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);

		fill(reg, "dave", "abc123", "abc123");
		reg.findViewById(R.id.reg_ok).performClick();
		await(reg::isFinishing);
		Intent next = shadowOf(reg).getNextStartedActivity();
		assertEquals(LOADING, next.getComponent().getClassName());
		assertNull(next.getExtras()); // mode 2: the loading screen enters the game as the saved user
		CurrentUser user = app.getCurrentUser();
		// The saved name is the new user id as text; an id of 5 gives the name "5", not "dave".
		assertEquals(String.valueOf(standIn.find("dave").userId), user.getName());
		assertEquals(standIn.find("dave").userId, user.getSkyId()); // the access login's id
		assertEquals("abc123", user.getPassword());
		assertNotNull(new AccountStore(app).findUser(user.getName()));

		// RegisterSuccessActivity (started by no screen) shows the new account and leads to the loading screen
		Activity done = open(RegisterSuccessActivity.class);
		// The screen shows the current user's name, which is the id text checked above.
		assertEquals(user.getName(), ((TextView) done.findViewById(R.id.reg_username)).getText().toString());
		done.findViewById(R.id.enter_game).performClick();
		assertEquals(LOADING, shadowOf(done).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTakenNameOffersTheSuggestedNames() throws Exception {
		send(new LoginRequest("erin", "abc123", "dev", "imsi", 480, 800));
		Activity reg = register();
		fill(reg, "erin", "xyz789", "xyz789");
		reg.findViewById(R.id.reg_ok).performClick();
		// The refusal arrives as an AlertDialog listing suggested names, once the reply is
		// handled.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter names = choices.getListView().getAdapter();
		assertEquals(3, names.getCount());
		// Three suggestions, with "erin2" at index 1; clicking that item copies it into the name
		// field.
		assertEquals("erin2", names.getItem(1));
		shadowOf(choices).clickOnItem(1);
		assertEquals("erin2", ((EditText) reg.findViewById(R.id.reg_username_edit)).getText().toString());

		// A second submit with the suggested name is accepted and finishes the screen.
		reg.findViewById(R.id.reg_ok).performClick();
		await(reg::isFinishing);
		assertEquals(LOADING, shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		assertNotNull(standIn.find("erin2"));
	}

	@Test
	public void findPasswordResetsAPasswordThatThenLogsIn() throws Exception {
		LoginResponse reg = (LoginResponse) send(new LoginRequest("carol", "abc123", "dev", "imsi", 480, 800));
		CurrentUser user = new CurrentUser();
		// Only the avatar from the registration reply is put on the user before the exchange
		// request is sent.
		user.setAvatar(reg.getAvatar());
		app.setCurrentUser(user); // signed in, the user info screen sets the security question
		send(new ExchangeRequest(0, "carol", null, "pet?", "cat"));
		// Cleared before the screen opens, as for someone who cannot sign in.
		app.setCurrentUser(null);

		Intent intent = new Intent(app, FindPasswordActivity.class).putExtra("account", "carol");
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
		TextView question = (TextView) find.findViewById(R.id.findpwd_question);
		// The first tap, with the question still hidden, fetches it; the field shows once the
		// reply is handled.
		find.findViewById(R.id.findpwd_ok).performClick();
		await(() -> question.isShown());
		assertEquals("pet?", question.getText().toString());
		// A second tap with an empty answer gives the answer toast at once.
		find.findViewById(R.id.findpwd_ok).performClick();
		assertEquals(find.getString(R.string.ppa_toast_answer), toast());

		for (String answer : new String[] { "dog", "cat" }) {
			((EditText) find.findViewById(R.id.findpwd_answer)).setText(answer);
			find.findViewById(R.id.findpwd_ok).performClick();
			assertEquals("carol", ((TextView) find.findViewById(R.id.pwd_account_textview)).getText().toString());
			((EditText) find.findViewById(R.id.findpwd_reset_password)).setText("new456");
			((EditText) find.findViewById(R.id.findpwd_confirm_password)).setText("new457");
			find.findViewById(R.id.findpwd_ok).performClick();
			assertEquals(find.getString(R.string.ppa_toast_pwdnotsame), toast());
			((EditText) find.findViewById(R.id.findpwd_confirm_password)).setText("new456");
			// The dialog from the previous round is kept, so await can tell a new dialog from the
			// old one.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			find.findViewById(R.id.findpwd_ok).performClick();
			await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
			TextView message = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.dialogMessageText);
			assertEquals(answer.equals("cat") ? "更新密码成功" : "密保答案错误", message.getText().toString());
			find.findViewById(R.id.findpwd_cancel).performClick(); // back to the question
		}
		assertEquals(110102, send(new AccountRequest("carol", "abc123", "dev", "imsi", 480, 800)).getResult().getCode());
		assertEquals(200, send(new AccountRequest("carol", "new456", "dev", "imsi", 480, 800)).getResult().getCode());
	}

	private Activity register() throws Exception {
		Activity reg = open(RegisterActivity.class);
		// The screen must not finish itself while opening.
		assertFalse(reg.isFinishing());
		return reg;
	}

	private static Activity open(Class<? extends Activity> screen) {
		// setup() takes the screen through creation to resumed and visible, with an empty intent.
		return Robolectric.buildActivity(screen, new Intent()).setup().get();
	}

	private static void fill(Activity reg, String name, String pwd, String confirm) {
		((EditText) reg.findViewById(R.id.reg_username_edit)).setText(name);
		((EditText) reg.findViewById(R.id.reg_pwd_edit)).setText(pwd);
		((EditText) reg.findViewById(R.id.reg_confirm_pwd_edit)).setText(confirm);
	}

	private static String toast() {
		// Throws NullPointerException when no toast has been shown, so callers use it only where
		// one is expected.
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	private static void idle() {
		// Runs only tasks already due on the main looper; the clock does not move.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
