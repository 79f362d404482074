/*
 * Adds a tappable arrow ImageView to the activity's content FrameLayout over the lobby gallery,
 * unless the prefs flag says it was already shown, and sets that flag at once. The content must
 * already be laid out, since the margins come from its width and from the gallery's top.
 */
package com.mellario.cac.gangwu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mellario.cac.gangwu.R;

/**
 * 大厅引导: on the lobby's first run an arrow points down at the centred room of the gallery (a
 * tap on that room enters it). It is shown once (prefs "gangwu"); a tap on the arrow removes it.
 */
public final class LobbyGuide {

	private static final String KEY_SHOWN = "lobby_guide_shown";

	/**
	 * @param arrowWidth width of lobby_arrow_down, to centre the arrow over the gallery
	 */
	public static void show(Activity activity, int arrowWidth) {
		SharedPreferences pref = activity.getSharedPreferences("gangwu", Context.MODE_PRIVATE);
		if (pref.getBoolean(KEY_SHOWN, false)) {
			return;
		}
		final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		View gallery = activity.findViewById(R.id.Gallery_Lobby);
		final ImageView arrow = new ImageView(activity);
		arrow.setImageResource(R.drawable.lobby_arrow_down);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Example: content 720 wide and an arrow 80 wide give a left margin of 320.
		params.leftMargin = (content.getWidth() - arrowWidth) / 2;
		params.topMargin = gallery.getTop();
		arrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				content.removeView(arrow);
			}
		});
		content.addView(arrow, params);
		// The flag is committed when the arrow appears, so the arrow never returns, even if it is
		// never tapped.
		pref.edit().putBoolean(KEY_SHOWN, true).commit();
	}
}
