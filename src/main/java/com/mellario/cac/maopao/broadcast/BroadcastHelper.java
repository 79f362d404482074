/*
 * Sends an implicit broadcast that carries a fixed custom action and no extras, for any receiver
 * registered for that action.
 */
package com.mellario.cac.maopao.broadcast;

import android.content.Context;
import android.content.Intent;

public final class BroadcastHelper {
	public static void sendBaseInfo(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.mellario.cac.maopao.intent.action.baseinfo");
		context.sendBroadcast(intent);
	}
}
