/*
 * Shows a LoadingDialog with a message and checks that updateMessage rewrites the same TextView in
 * place, so a reference held to the message view sees the new text.
 */
package com.mellario.cac.maopao.common.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.mellario.cac.maopao.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

	@Test
	public void showsAndUpdatesItsMessage() {
		LoadingDialog dialog = new LoadingDialog(RuntimeEnvironment.getApplication(), "正在登录");
		dialog.show();
		TextView message = (TextView) dialog.findViewById(ViewIds.loadingMessage);
		assertEquals("正在登录", message.getText().toString());
		dialog.updateMessage("正在进入游戏");
		assertEquals("正在进入游戏", message.getText().toString());
	}
}
