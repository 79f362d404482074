package com.mellario.cac.gangwu.game;

/**
 * 游戏恢复
 * 
 */
final class GangWuGameTable$17$1
	implements Runnable
{

	GangWuGameTable$17$1(GangWuGameTable$17 _pcls17)
	{
		super();
		owner = _pcls17;
	}

	@Override
	public final void run()
	{

		// This runs on the handler. quitDialog is set to null so that later checks see no dialog.
		if (owner.this$0.quitDialog != null && owner.this$0.quitDialog.isShowing())
		{
			owner.this$0.quitDialog.dismiss();
			owner.this$0.quitDialog = null;
		}
	}

	final GangWuGameTable$17	owner;
}
