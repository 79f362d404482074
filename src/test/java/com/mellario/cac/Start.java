package com.mellario.cac;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README "Start"), not a test: surefire's default includes leave it out. Run it with
 * {@code mvn -B -o test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false} (add
 * {@code -Dupdate=1.0.1} and {@code -Dupdate.force=true} for the update server to offer a version,
 * {@code -Dlogin=name:password} to log in with that account instead of the device login).
 * <p>
 * The host's part only ({@link Host}): the stand-ins from stubs/ on loopback, {@code <game path>/ipaddr.ini}
 * pointing at them, the manifest's application created lazily (after the file is written), then
 * the manifest's launcher activity and each activity the program starts, printing each screen's
 * visible text, until the program starts no more. On the login screen it does the user's step
 * (see {@link #signIn}). Everything else is the program's own code.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class Start {

	@Test
	public void start() throws Exception {
		// try-with-resources closes the Host even when a screen throws.
		try (Host host = new Host()) {
			// -Dupdate=1.0.1 (-Dupdate.force=true): the update server offers that version
			host.update.offer(System.getProperty("update"), Boolean.getBoolean("update.force"), "新版本 " + System.getProperty("update"));
			System.out.println("application " + host.app.getClass().getName());

			Intent next = host.launcher();
			// The loop ends once awaitNextActivity returns null and no sign-in step applies.
			while (next != null) {
				System.out.println();
				System.out.println("== " + next.getComponent().getShortClassName() + (next.getExtras() == null ? "" : " " + next.getExtras()));
				Activity screen = host.open(next);
				// The screen is printed only after this wait, so its text shows what it displays
				// once its own requests have been answered.
				next = host.awaitNextActivity();
				// Sign-in is tried only when the screen started nothing by itself; off the login
				// screen signIn returns false and the loop ends.
				if (next == null && signIn(host, screen)) {
					next = host.awaitNextActivity();
				}
				print(screen);
			}
			System.out.println("no further screen: the program waits here");
		}
	}

	/**
	 * The user's step on the login screen: with {@code -Dlogin=name:password} an account the
	 * sign-in server knows is typed in and logged in with, else the device (fast) login is tapped.
	 */
	private static boolean signIn(Host host, Activity screen) throws Exception {
		// Compared by exact class, so a subclass of the login class does not count as the login
		// screen.
		if (screen.getClass() != ((GameApplication) host.app).getLoginClass()) {
			return false;
		}
		String login = System.getProperty("login");
		if (login == null) {
			System.out.println("  (tapped: device login)");
			screen.findViewById(R.id.Button_Fast_Reg).performClick();
		} else {
			// The limit of 2 keeps any further colons inside the password; a value without a colon
			// gives one element, and account[1] throws ArrayIndexOutOfBoundsException.
			String[] account = login.split(":", 2);
			host.passport.add(account[0], account[1]);
			((TextView) screen.findViewById(R.id.EditText_Login_Username)).setText(account[0]);
			((TextView) screen.findViewById(R.id.EditText_Login_Password)).setText(account[1]);
			System.out.println("  (typed " + account[0] + ", tapped: login)");
			screen.findViewById(R.id.Button_Login_Login).performClick();
		}
		// true tells the caller a step was taken and a further activity should be awaited.
		return true;
	}

	private static void print(Activity screen) {
		print(screen.getWindow().getDecorView(), "  ");
		// Only the most recent dialog is printed, and only while it is still showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  -- dialog");
			print(dialog.getWindow().getDecorView(), "    ");
		}
		// A finishing screen is still printed; the marker shows it was closing when read.
		if (screen.isFinishing()) {
			System.out.println("  (finished)");
		}
	}

	/** The text of each shown TextView (buttons, inputs and boxes are TextViews too): text, else hint. */
	private static void print(View view, String indent) {
		// isShown also checks every ancestor, so a hidden container skips its whole subtree.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text falls back to the hint: an empty input whose hint is "name" prints
			// "EditText: name"; with neither, nothing is printed.
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
			}
		}
		// Recursion goes only through containers, keeping the same indent for every level.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}

}
