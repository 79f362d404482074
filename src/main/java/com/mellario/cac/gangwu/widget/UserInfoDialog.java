/*
 * Displays a player's profile and game record in a dialog with a close button. The constructor
 * looks up every value view once. updateInfo then fills those views from a PlayerInfo: it chooses
 * money or points by moneyType, derives win and escape percentages, and picks a level title from
 * the money amount. updateInfo can be called again to refresh the same dialog.
 */
package com.mellario.cac.gangwu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.resources.LevelHelper;
import com.mellario.cac.maopao.xip.message.PlayerInfo;

public final class UserInfoDialog extends Dialog {

    private Context context;
    private TextView nameView;
    private TextView goldView;
    private TextView titleView;
    private TextView winView;
    private TextView loseView;
    private TextView escapeView;
    private TextView offlineView;
    private TextView winRateView;
    private TextView escapeRateView;
    
	public UserInfoDialog(Context context) {
		super(context, R.style.publicDialogNotifyStyle);
		setContentView(R.layout.user_info);
		
		this.context = context;
		
		nameView = (TextView) findViewById(R.id.TextView_User_Name);
		goldView = (TextView) findViewById(R.id.TextView_User_Gold);
		titleView = (TextView) findViewById(R.id.TextView_User_Title);
		winView = (TextView) findViewById(R.id.TextView_User_Win);
		loseView =  (TextView) findViewById(R.id.TextView_User_Lose);
		escapeView =  (TextView) findViewById(R.id.TextView_User_Escape);
		offlineView =  (TextView) findViewById(R.id.TextView_User_Offline);
		winRateView =  (TextView) findViewById(R.id.TextView_User_WinRate);
		escapeRateView =  (TextView) findViewById(R.id.TextView_User_EscapeRate);
		
		findViewById(R.id.ImageView_Close)
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			
			});
		
	}

	public void updateInfo(PlayerInfo info, int moneyType) {
		
		String name = info.getNickName();
		String money;
		String win;
		String lose;
		String escape;
		String offline;
		String winRate;
		String escapeRate;
		String title;
		
		
		// moneyType 0 shows money under the money label; any other value shows points under the
		// points label.
		if (moneyType == 0) {
			((TextView)findViewById(R.id.TextView_User_Gold_Label)).setText("金豆：");
			money = info.getMoney() + "";
		}
		else {
			((TextView)findViewById(R.id.TextView_User_Gold_Label)).setText("积分：");
			money = info.getPoint() + "";
		}
		
		win = info.getWinRound() + "";
		lose = info.getLoseRound() + "";
		escape = info.getEscapeRound() + "";
		offline = info.getDisconnRound() + "";
		
		int totalRound = info.getWinRound() + info.getLoseRound() + info.getEscapeRound() + info.getDisconnRound();
		// Both rates divide by all rounds, equal rounds included. For example, 3 wins, 2 losses, 1
		// escape, 0 disconnects and 4 equal rounds total 10, giving a 30% win rate and a 10%
		// escape rate.
		int totalRoundWithEqual = totalRound + info.getEqualRound();
		
		// With no rounds at all, both rates are set to 0% directly instead of dividing by zero.
		if (totalRoundWithEqual == 0) {
			winRate = "0%";
			escapeRate = "0%";
		}
		else {
			// Float division followed by an int cast truncates, so 2 wins out of 3 shows 66%, not
			// 67%.
			winRate = (int)((info.getWinRound() + 0.0f )/ totalRoundWithEqual * 100) + "%";
			escapeRate = (int)((info.getEscapeRound() + 0.0f)/totalRoundWithEqual * 100) + "%";
		}
		
		// The title is always based on money, even when points are displayed.
		title = LevelHelper.getLevelTitle(getContext(), info.getMoney());
		
		nameView.setText(name);
		goldView.setText(money);
		titleView.setText(title);
		winView.setText(win);
		loseView.setText(lose);
		escapeView.setText(escape);
		offlineView.setText(offline);
		winRateView.setText(winRate);
		escapeRateView.setText(escapeRate);
	}
}
