/*
 * Saves two accounts the two ways the app does, one through saveUser and one through save, then
 * reads them back through a new AccountStore. The checks cover the account count, which account is
 * current, and each account's remember, auto-login and password fields. Saving an existing account
 * again replaces it, keeps the count at two and makes it the current one.
 */
package com.mellario.cac.maopao.passport.store;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.util.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountStoreTest {

	@Test
	public void savedAccountsComeBackWithTheirChoices() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// as AbstractRegisterActivity.toCurrentUser stores a new account
		CurrentUser registered = new CurrentUser();
		// The name is an int here, and the account is later looked up by its decimal string.
		registered.setName(1234567);
		registered.setPassword("abc123");
		registered.setAutoLogin(0);
		registered.setRemember(1);
		new AccountStore(context).saveUser(registered);
		// as the mode-1 login (AbstractGameLoadingActivity) stores a typed account
		CurrentUser typed = new CurrentUser();
		typed.setLoginName("bob");
		typed.setAutoLogin(1);
		typed.setRememberPassword(0);
		// maskPassword(6) gives a detail string of length 6, which is checked below.
		typed.setPasswordDetail(CurrentUser.maskPassword(6));
		new AccountStore(context).save(typed);

		// what the login screen reads back (restoreSavedUser, AccountSelectListener)
		AccountStore store = new AccountStore(context);
		assertEquals(2, store.getUsers().size());
		// The account saved last is the current one.
		CurrentUser current = store.getCurrentUser();
		assertEquals("bob", current.getName());
		assertEquals(1, current.getAutoLogin());
		assertEquals(0, current.getRemember());
		assertEquals(6, store.findUser("bob").getPasswordDetail().length());
		CurrentUser chosen = store.getUser("1234567");
		assertEquals(1, chosen.getRemember());
		assertEquals(0, chosen.getAutoLogin());
		// The password is stored encoded, and decodePassword gives back what was set.
		assertEquals("abc123", DeviceInfo.decodePassword(chosen.getPassword()));

		// saving an account again replaces it and makes it the current one
		chosen.setPushEnabled(1);
		store.save(chosen);
		// A new store sees only what was persisted, so the change and the new current account must
		// have been written.
		store = new AccountStore(context);
		assertEquals(2, store.getUsers().size());
		assertEquals("1234567", store.getCurrentUser().getUsername());
		assertEquals(1, store.getCurrentUser().getPushEnabled());
	}
}
