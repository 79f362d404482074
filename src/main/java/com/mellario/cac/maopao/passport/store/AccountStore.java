/*
 * Keeps the saved accounts as one in-memory list, read once by Java serialization when the store
 * is built and written back whole on every save. The list is the only state. The find and get
 * methods search it by login name, save moves an account to the head, and the head is the current
 * account.
 */
package com.mellario.cac.maopao.passport.store;

import android.content.Context;

import com.mellario.cac.maopao.passport.api.CurrentUser;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 帐号存储
 * <p>
 * The saved accounts live in one file of the app's private dir, keyed by login name. The last
 * saved account is the current one and comes first in getUsers().
 */
public class AccountStore {

    /**
     * The file is opened by name through openFileInput and openFileOutput, so it sits in the app's
     * own files directory.
     */
    private static final String FILE_NAME = "accounts.dat";

    private final Context context;
    private final List<CurrentUser> users;

    public AccountStore(Context context) {
        this.context = context;
        // The list is loaded only here, so later writes to the file by another AccountStore are
        // not seen by this one.
        this.users = load();
    }

    @SuppressWarnings("unchecked")
    private List<CurrentUser> load() {
        // A missing file yields an empty list without opening a stream.
        if (!context.getFileStreamPath(FILE_NAME).exists()) {
            return new ArrayList<CurrentUser>();
        }
        try {
            ObjectInputStream in = new ObjectInputStream(context.openFileInput(FILE_NAME));
            try {
                // An object that is not a List fails this cast and lands in the catch below; the
                // element types are not checked here.
                return (List<CurrentUser>) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // an unreadable file counts as no saved accounts
            e.printStackTrace();
            return new ArrayList<CurrentUser>();
        }
    }

    /**
     * 保存帐号并设为当前帐号，同名帐号被替换
     */
    public void save(CurrentUser user) throws IOException {
        // user must not be null, and a null login name matches a saved account whose name is also
        // null.
        CurrentUser old = findUser(user.getLoginName());
        if (old != null) {
            users.remove(old);
        }
        // Index 0 makes this the current account; for example, saving B over [A, B] gives [B, A].
        users.add(0, user);
        // MODE_PRIVATE replaces the file, so the whole list is rewritten on each save.
        ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(FILE_NAME,
                Context.MODE_PRIVATE));
        try {
            out.writeObject(users);
        } finally {
            out.close();
        }
    }

    public void saveUser(CurrentUser user) throws IOException {
        save(user);
    }

    public CurrentUser findUser(String loginName) {
        for (CurrentUser user : users) {
            if (loginName == null ? user.getLoginName() == null : loginName.equals(user.getLoginName())) {
                return user;
            }
        }
        return null;
    }

    public CurrentUser getUser(String loginName) {
        return findUser(loginName);
    }

    public List<CurrentUser> getUsers() {
        // This returns the live list, not a copy, so changes made through it reach the file at the
        // next save.
        return users;
    }

    public CurrentUser getCurrentUser() {
        return users.isEmpty() ? null : users.get(0);
    }
}
