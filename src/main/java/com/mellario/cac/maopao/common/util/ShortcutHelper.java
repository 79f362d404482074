/*
 * Asks the launcher to add a home-screen shortcut for the app, at most once. It first queries the
 * launcher's favorites provider for a row titled with the app name. If there is none, it checks a
 * flag in the "shortcut" preferences. Only when the flag is unset does it send the install
 * broadcast and then set the flag, so later calls return early even if the launcher never added
 * the shortcut.
 */
package com.mellario.cac.maopao.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.mellario.cac.maopao.DrawableIds;
import com.mellario.cac.maopao.ResourceIds;

/**
 * shortcut helper.
 */
public final class ShortcutHelper {

	private static final String[] shortcutProjection = new String[] {
			"_id",
			"title",
			"iconResource",
	};

	public static void createShortcut(Activity activity) {
		String uriStr;
		// Devices below Froyo use the older launcher provider authority and later versions use the
		// launcher2 one, so the lookup only queries those two providers.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            uriStr = "content://" +
		    "com.android.launcher.settings" + "/favorites?notify=true";
		} else {
			uriStr = "content://" +
				"com.android.launcher2.settings" + "/favorites?notify=true";
		}

		Uri contentUri = Uri.parse(uriStr);

		// look up an existing shortcut by title
		ContentResolver contentResolver = activity.getContentResolver();
		Cursor cursor = contentResolver.query(contentUri, shortcutProjection,
				"title=?",
				new String[] { activity.getString(ResourceIds.appName) }, null);

		boolean exist = false;
		// A null cursor, as when the provider is not present, counts as no existing shortcut.
		if ((cursor != null) && cursor.moveToFirst()) {
			cursor.close();
			exist = true;
		}

		if (!exist) {
			// skip if the shortcut was created before.
			SharedPreferences sp = activity.getSharedPreferences("shortcut", Context.MODE_PRIVATE);
			if (sp.getBoolean("isShortCut", false) == true) {
				return;
			}

			final Intent shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");

			// name
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity
					.getString(ResourceIds.appName));

			shortcut.putExtra("duplicate", false); // 不允许添加多个相同的快捷方式

			final Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Tapping the shortcut launches the same activity class that called this method.
			shortcutIntent.setClass(activity, activity.getClass());

			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

			// icon
			final Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
					.fromContext(activity, DrawableIds.icon);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
			activity.sendBroadcast(shortcut);

			SharedPreferences.Editor editor = activity.getSharedPreferences(
					"shortcut", Context.MODE_PRIVATE).edit();
			editor.putBoolean("isShortCut", true);
			editor.commit();
		}
	}
}
