package com.mellario.cac.maopao.common.widget;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.widget.TextView;

import com.mellario.cac.maopao.DrawableIds;
import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.StyleableAttrs;
import com.mellario.cac.maopao.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

	@Test
	public void showsItsMessageUnderThePinnedTheme() {
		LoadingDialog dialog = new LoadingDialog(RuntimeEnvironment.getApplication(), "正在登录");
		dialog.show();
		TextView message = (TextView) dialog.findViewById(ViewIds.loadingMessage);
		assertEquals("正在登录", message.getText().toString());
		dialog.updateMessage("正在进入游戏");
		assertEquals("正在进入游戏", message.getText().toString());

		// the numbers the code holds still name these resources in the built table
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals("style/LoadingDialog", name(res, DrawableIds.loadingDialogTheme));
		assertEquals("style/SimpleDialog", name(res, DrawableIds.simpleDialogTheme));
		assertEquals("layout/layout_id", name(res, LayoutIds.layoutId));
		assertEquals("attr/degree", name(res, StyleableAttrs.degreeAttrs[0]));
		assertEquals("attr/iconAttr", name(res, StyleableAttrs.iconAttrs[0]));
	}

	private static String name(Resources res, int id) {
		return res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
	}
}
