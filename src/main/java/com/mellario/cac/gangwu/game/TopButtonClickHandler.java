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
		this$0 = gangwugametable;
	}

	/**
	 * Clicks are matched to menu-bar buttons by identity; any other object is ignored.
	 */
	@Override
	public final void onClick(Object paramObject)
	{

		if (paramObject == this$0.topBtnView.getCardDesBtn()) {//牌型说明
			// In help mode, the card-description and setting buttons only show a hint at their
			// bounds. The help button has no such check.
			if (this$0.helpMode) {
				this$0.showHint(this$0.topBtnView.getCardDesBtn().getExpandedBounds(), 1, 0);
			} else {
				SoundService.getInstance().playSound(this$0.activity, "100001.ogg", true);
				GangWuGameTable.showCardTypePopup(this$0);
			}
		} else if (paramObject == this$0.topBtnView.getSettingBtn()) {//设置按钮
			if (this$0.helpMode) {
				this$0.showHint(this$0.topBtnView.getSettingBtn().getExpandedBounds(), 2, 0);
			} else {
				SoundService.getInstance().playSound(this$0.activity, "100001.ogg", true);
				// The settings dialog is created once, on the first click, and reused after that.
				if (this$0.settingDialog == null) {
					this$0.settingDialog = new GameSettingDialog(this$0.activity);
					this$0.settingDialog.setProgressListener(this$0.progressListener);
					this$0.settingDialog.setCanceledOnTouchOutside(true);
				}
				this$0.settingDialog.show();
			}
		} else if (paramObject == this$0.topBtnView.getHelpBtn()) {//帮助按钮
			SoundService.getInstance().playSound(this$0.activity, "100001.ogg", true);
			GangWuGameTable.toggleHelp(this$0);
		}
	}

	final GangWuGameTable	this$0;
}
