/*
 * Exercises the lobby's mail, rank and user-info screens. Each test builds an activity with
 * Robolectric and waits with await for its server-backed views to fill. It then clicks buttons and
 * reads views, toasts, broadcasts, the local mail database or the sign-in server's account record.
 * The mail test is one long sequence in which each step depends on the state the last one left,
 * such as which mail is shown or which tab is open. The info tests rely on the tab buttons sending
 * the form of the tab being left.
 */
package com.mellario.cac.maopao.activities;

import static com.mellario.cac.InGame.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mellario.cac.InGame;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.passport.request.account2.AccountRequest;
import com.mellario.cac.maopao.passport.request.account2.AccountResponse;
import com.mellario.cac.maopao.passport.request.login.LoginRequest;
import com.mellario.cac.maopao.passport.service.LoginDialog;
import com.mellario.cac.maopao.passport.service.TokenDialog;
import com.mellario.cac.stubs.PassportStandIn;
import com.mellario.cac.stubs.PassportStandIn.Account;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The lobby's mail and rank screens against the access stand-in, entered as the loading screen leaves them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = InGame.App.class)
public class LobbyScreensTest {
	@Rule
	public final InGame game = new InGame();
	/**
	 * Taken from the rule, so game must be declared above it.
	 */
	private final GameApplication app = game.app;

	@Test
	public void mailBoxesReadReplySendDeleteAndTheCountBroadcast() throws Exception {
		MailActivity mail = Robolectric.buildActivity(MailActivity.class).setup().get();
		ListView list = mail.findViewById(ViewIds.mailList);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Opens the app's mail database directly to confirm that the inbox rows were stored, not
		// just shown.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("sky_mail.db").getPath(), null, 0);
		// Two rows with mail_type 1, the same count as the list.
		assertEquals(2, android.database.DatabaseUtils.longForQuery(db, "select count(*) from mails where mail_type=1", null));
		db.close();

		// read: the bottom row is the first mail; its body comes from the server
		list.performItemClick(null, 1, 0);
		await(() -> "今晚八点高手场见".equals(text(mail, ViewIds.mailDetailContent)));
		assertEquals("小李", text(mail, ViewIds.mailDetailPerson));
		// At the first mail, previous only shows a toast; the inbox tab stays on screen.
		mail.findViewById(ViewIds.previousMailButton).performClick();
		assertEquals("已经是第一封邮件了", toast());
		assertTrue(mail.findViewById(ViewIds.inboxTab).isShown());
		((TextView) mail.findViewById(ViewIds.mailDetailContent)).setText("");
		mail.findViewById(ViewIds.nextMailButton).performClick();
		assertEquals("标题：谢谢", text(mail, ViewIds.mailDetailTitle));
		await(() -> text(mail, ViewIds.mailDetailContent).length() > 0);
		// the detail's reply goes to the mail shown, here the one opened from its row after stepping
		mail.findViewById(ViewIds.inboxTab).performClick();
		list.performItemClick(null, 1, 0);
		mail.findViewById(ViewIds.replyButton).performClick();
		// The recipient is the sender of the mail the detail shows.
		assertEquals("小李", text(mail, ViewIds.composeRecipient));
		assertTrue(mail.findViewById(ViewIds.inboxTab).isShown());

		// reply from the top row's button; an empty title is refused, then the mail goes out
		mail.findViewById(ViewIds.inboxTab).performClick();
		// The row's own action button starts a reply to that row's sender.
		row(list, 0).findViewById(ViewIds.mail_action).performClick();
		assertEquals("赌神", text(mail, ViewIds.composeRecipient));
		// Sent with no title, to trigger the check.
		mail.findViewById(ViewIds.sendButton).performClick();
		assertEquals("主题不能为空", toast());
		assertTrue(mail.findViewById(ViewIds.composeTitle).isShown()); // the form stays to be corrected
		((TextView) mail.findViewById(ViewIds.composeTitle)).setText("好");
		((TextView) mail.findViewById(ViewIds.composeContent)).setText("八点见");
		mail.findViewById(ViewIds.sendButton).performClick();
		await(() -> "发送成功".equals(toast()));
		// the form shown again sends again
		((TextView) mail.findViewById(ViewIds.composeTitle)).setText("好");
		((TextView) mail.findViewById(ViewIds.composeContent)).setText("九点也行");
		// The earlier success toast is still the latest, so the count taken here makes the await
		// wait for a new one.
		int toasts = ShadowToast.shownToastCount();
		mail.findViewById(ViewIds.sendButton).performClick();
		await(() -> ShadowToast.shownToastCount() > toasts && "发送成功".equals(toast()));

		// the sent box is kept locally, each mail under its own id and time; deleting one leaves the other
		mail.findViewById(ViewIds.sentTab).performClick();
		assertTrue(mail.findViewById(ViewIds.inboxTab).isShown());
		// Both replies are listed, so the second send did not overwrite the first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("好", ((TextView) row(list, 0).findViewById(ViewIds.mail_title)).getText().toString());
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		// The time shown starts with today's date in yyyy-MM-dd form.
		assertTrue(((TextView) row(list, 1).findViewById(ViewIds.mail_time)).getText().toString().startsWith(today));
		list.performItemClick(null, 0, 0); // a sent mail shows the body it was sent with
		assertEquals("九点也行", text(mail, ViewIds.mailDetailContent));
		// Deleting from the row removes it from the list at once.
		row(list, 0).findViewById(ViewIds.mail_delete).performClick();
		assertEquals(1, list.getAdapter().getCount());
		// The system tab's two mails load separately, so their count is awaited.
		mail.findViewById(ViewIds.systemTab).performClick();
		await(() -> list.getAdapter().getCount() == 2);

		// back: the lobby is told the new mail count (3 personal + 2 public)
		mail.onBackPressed();
		await(() -> shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "com.mellario.cac.maopao.intent.action.mailnum".equals(i.getAction())
						&& i.getIntExtra("com.mellario.cac.maopao.newmailnum", 0) == 5));

		// in again and refresh: the server hands each mail once, so the inbox keeps its two
		MailActivity again = Robolectric.buildActivity(MailActivity.class).setup().get();
		again.findViewById(ViewIds.refreshButton).performClick();
		// The refresh is over once the latest dialog's decor view is GONE.
		await(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView().getVisibility() == View.GONE);
		// Still two, so the refresh added no copies.
		assertEquals(2, ((ListView) again.findViewById(ViewIds.mailList)).getAdapter().getCount());
		again.findViewById(ViewIds.sentTab).performClick();
		// One sent mail remains: the earlier delete was kept.
		assertEquals(1, ((ListView) again.findViewById(ViewIds.mailList)).getAdapter().getCount());
	}

	@Test
	public void rankListLoadsAndShows() throws Exception {
		RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
		ListView list = rank.findViewById(ViewIds.rank_list);
		await(() -> list.getAdapter().getCount() == 2);
		assertEquals("赌神", ((TextView) row(list, 0).findViewById(ViewIds.rank_nick_name)).getText().toString());
		assertEquals("45000", ((TextView) row(list, 1).findViewById(ViewIds.rank_money)).getText().toString());
	}

	@Test
	public void userInfoShowsTheStatsAndOpensMarketChargeAndRank() throws Exception {
		Activity info = userInfo();
		// The stats arrive asynchronously, so the win count is awaited before the rate is read.
		await(() -> "7".equals(text(info, ViewIds.txtWinRound)));
		assertEquals("70%", text(info, ViewIds.txtWinRate));
		int[] buttons = { ViewIds.btnMarket, ViewIds.btnCharge, ViewIds.btnRank };
		Class<?>[] screens = { MarketActivity.class, ChargeMainMenuActivity.class, RankActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			info.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes each started intent off the queue, so every pass checks
			// only its own button's start.
			assertEquals(screens[i].getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void userInfoSavesProfilePasswordAndSecurityQuestionAtTheSignInServer() throws Exception {
		// Starts a sign-in server for this test alone; the finally block stops it whatever fails.
		PassportStandIn passport = InGame.signIn();
		try {
			// The token request runs before the account login, whose signature is stored on the
			// current user for the saves below.
			new TokenDialog(app).execute(new LoginRequest("alice", "abc123", "dev1", "imsi", 480, 800));
			AccountResponse login = (AccountResponse) new LoginDialog(app).execute(
					new AccountRequest("alice", "abc123", "dev1", "imsi", 480, 800));
			app.getCurrentUser().setLoginName("alice");
			app.getCurrentUser().setSignature(login.getSignature());
			// Opened after the login, so the screen reads the signed-in user.
			Activity info = userInfo();
			// The server's record for the account; the awaits below read its fields.
			Account account = passport.find("alice");

			info.findViewById(ViewIds.btnTabProfile).performClick();
			await(() -> "alice".equals(text(info, ViewIds.edtNickname)));
			type(info, ViewIds.edtNickname, "alice2");
			info.findViewById(ViewIds.btnTabPassword).performClick(); // leaving the tab saves it
			// Both the server record and the local user must carry the new nickname.
			await(() -> "alice2".equals(account.nickname) && "alice2".equals(app.getCurrentUser().getNickname()));

			type(info, ViewIds.edtOldPassword, "wrong1");
			type(info, ViewIds.edtNewPassword, "abc456");
			type(info, ViewIds.edtConfirmPassword, "abc456");
			// Leaving the password tab sends it; the wrong old password brings a failure toast.
			info.findViewById(ViewIds.btnTabInfo).performClick();
			await(() -> "修改密码失败".equals(toast()));
			info.findViewById(ViewIds.btnTabPassword).performClick();
			type(info, ViewIds.edtOldPassword, "abc123");
			type(info, ViewIds.edtNewPassword, "abc456");
			type(info, ViewIds.edtConfirmPassword, "abc456");
			// Leaving through the protect tab saves the password and shows the form for a security
			// question.
			info.findViewById(ViewIds.btnTabProtect).performClick();
			await(() -> "abc456".equals(account.password)
					&& info.findViewById(ViewIds.layoutSetProtect).getVisibility() == View.VISIBLE);

			type(info, ViewIds.edtSetQuestion, "最喜欢的牌型");
			type(info, ViewIds.edtSetAnswer, "同花顺");
			// Tapping the protect tab while it is open sends the question, which then shows in
			// txtGameToken.
			info.findViewById(ViewIds.btnTabProtect).performClick();
			await(() -> "最喜欢的牌型".equals(text(info, ViewIds.txtGameToken)));
			// Changing the question takes the old answer first.
			type(info, ViewIds.edtOldAnswer, "同花顺");
			type(info, ViewIds.edtModifyQuestion, "第一次赢了多少");
			type(info, ViewIds.edtModifyAnswer, "一百");
			info.findViewById(ViewIds.btnTabProtect).performClick();
			await(() -> "第一次赢了多少".equals(text(info, ViewIds.txtGameToken)) && "一百".equals(account.answer));

			// the password tab tapped again sends its form; after the change the form is cleared, not sent again
			info.findViewById(ViewIds.btnTabPassword).performClick();
			type(info, ViewIds.edtOldPassword, "abc456");
			type(info, ViewIds.edtNewPassword, "abc789");
			type(info, ViewIds.edtConfirmPassword, "abc789");
			info.findViewById(ViewIds.btnTabPassword).performClick();
			await(() -> "abc789".equals(account.password) && "".equals(text(info, ViewIds.edtNewPassword)));
			assertEquals("密码更新成功", toast());
		} finally {
			passport.stop();
		}
	}

	/** UserInfoActivity as the lobby opens it. */
	private static Activity userInfo() {
		// Built with the portrait_id extra the lobby passes.
		return Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("portrait_id", 0)).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static View row(ListView list, int position) {
		// getView is given no view to reuse, so every call builds a fresh row.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String toast() {
		// Assumes the latest toast's view is itself a TextView.
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}
}
