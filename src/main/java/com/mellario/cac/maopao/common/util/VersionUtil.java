/*
 * Returns the versionName from the app's own package info, or an empty string if the package
 * lookup fails.
 */
package com.mellario.cac.maopao.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class VersionUtil {

	public static String getVersionName(Context ctx) {
		String versionName = "";
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException ex) {
		}

		return versionName;
	}

}
