/*
 * Progress listener that, for slider id 0 only, calls applyBrightness on the table's activity; the
 * progress value itself is not passed on.
 */
package com.mellario.cac.gangwu.game;

import com.mellario.cac.gangwu.widget.ProgressChangedListener;

/**
 * 更新游戏设置选项
 * 
 */
final class SettingProgressHandler
	implements ProgressChangedListener
{

	SettingProgressHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final void onProgressChanged(int seekBarId, int progress)
	{

		// Only a change at index 0 refreshes the settings; other indexes are ignored here.
		if (seekBarId == 0)
			table.activity.applyBrightness();
	}

	final GangWuGameTable	table;
}
