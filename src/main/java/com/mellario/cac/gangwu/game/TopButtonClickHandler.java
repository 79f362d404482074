/*
 * Handles clicks from the table's top button bar. Card description opens the card-type popup,
 * settings opens a settings dialog wired to the table's progress listener, and help calls
 * toggleHelp. Each of these first plays the click sound 100001.ogg. The handler reads helpMode,
 * topBtnView and settingDialog from the shared GangWuGameTable and writes settingDialog.
 */
package com.mellario.cac.gangwu.game;

import com.mellario.cac.gangwu.game.widget.ButtonClickListener;
import com.mellario.cac.gangwu.widget.GameSettingDialog;
import com.mellario.cac.maopao.common.service.SoundService;

/**
 * 按钮点击事件监听器
 * 
 */
final class TopButtonClickHandler
	implements ButtonClickListener
{

	TopButtonClickHandler(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	/**
	 * Clicks are matched to menu-bar buttons by identity; any other object is ignored.
	 */
	@Override
	public final void onClick(Object paramObject)
	{

		if (paramObject == table.topBtnView.getCardDesBtn()) {//牌型说明
			// In help mode, the card-description and setting buttons only show a hint at their
			// bounds. The help button has no such check.
			if (table.helpMode) {
				table.showHint(table.topBtnView.getCardDesBtn().getExpandedBounds(), 1, 0);
			} else {
				SoundService.getInstance().playSound(table.activity, "100001.ogg", true);
				GangWuGameTable.showCardTypePopup(table);
			}
		} else if (paramObject == table.topBtnView.getSettingBtn()) {//设置按钮
			if (table.helpMode) {
				table.showHint(table.topBtnView.getSettingBtn().getExpandedBounds(), 2, 0);
			} else {
				SoundService.getInstance().playSound(table.activity, "100001.ogg", true);
				// The settings dialog is created once, on the first click, and reused after that.
				if (table.settingDialog == null) {
					table.settingDialog = new GameSettingDialog(table.activity);
					// The progress listener is attached only when the dialog is created, so a
					// listener the table holds later does not reach the existing dialog.
					table.settingDialog.setProgressListener(table.progressListener);
					// Touching outside the dialog cancels it.
					table.settingDialog.setCanceledOnTouchOutside(true);
				}
				table.settingDialog.show();
			}
		} else if (paramObject == table.topBtnView.getHelpBtn()) {//帮助按钮
			SoundService.getInstance().playSound(table.activity, "100001.ogg", true);
			GangWuGameTable.toggleHelp(table);
		}
	}

	final GangWuGameTable	table;
}
