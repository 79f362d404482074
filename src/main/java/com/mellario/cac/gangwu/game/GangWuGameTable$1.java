package com.mellario.cac.gangwu.game;

import com.mellario.cac.gangwu.game.widget.ButtonClickListener;
import com.mellario.cac.gangwu.widget.GameSettingDialog;
import com.mellario.cac.maopao.common.service.SoundService;

/**
 * 按钮点击事件监听器
 * 
 */
final class GangWuGameTable$1
	implements ButtonClickListener
{

	GangWuGameTable$1(GangWuGameTable gangwugametable)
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

		if (paramObject == this$0.menuBar.getCardDesBtn()) {//牌型说明
			// While viewing, the card-description and setting buttons only show a hint at their
			// bounds. The help button has no such check.
			if (this$0.viewing) {
				this$0.showHint(this$0.menuBar.getCardDesBtn().getBounds(), 1, 0);
			} else {
				SoundService.getInstance().playSound(this$0.context, "100001.ogg", true);
				GangWuGameTable.showCardDescription(this$0);
			}
		} else if (paramObject == this$0.menuBar.getSettingBtn()) {//设置按钮
			if (this$0.viewing) {
				this$0.showHint(this$0.menuBar.getSettingBtn().getBounds(), 2, 0);
			} else {
				SoundService.getInstance().playSound(this$0.context, "100001.ogg", true);
				// The settings dialog is created once, on the first click, and reused after that.
				if (this$0.popupPanel == null) {
					this$0.popupPanel = new GameSettingDialog(this$0.context);
					this$0.popupPanel.setProgressListener(this$0.progressListener);
					this$0.popupPanel.setCanceledOnTouchOutside(true);
				}
				this$0.popupPanel.show();
			}
		} else if (paramObject == this$0.menuBar.getHelpBtn()) {//帮助按钮
			SoundService.getInstance().playSound(this$0.context, "100001.ogg", true);
			GangWuGameTable.showHelp(this$0);
		}
	}

	final GangWuGameTable	this$0;
}
