/*
 * Supplies the three tab cells of the history screen's top grid, building one fixed-size centred
 * label per title up front and handing those same views back to the grid. selectTab repaints every
 * label with the normal image and the chosen one with the selected image, and remembers the chosen
 * index. The history screen and the receiver read that index to decide which cached list to load,
 * fill or show.
 */
package com.mellario.charge.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellario.charge.bitmap.BitmapLoader;

/**
 * 历史条目tab绑定图标的适配器
 */
final class HistoryTabAdapter extends BaseAdapter {
	final PaymentHistoryActivity owner;
	/**
	 * 当前的上下文
	 */
	private Context context;
	/**
	 * 当前选中的tab
	 */
	private int selectedIndex;
	/**
	 * tab数组
	 */
	private TextView[] tabLabels;
	/**
	 * 适配器返回的视图
	 */
	private LinearLayout[] tabViews;
	
	/**
	 * 构造前准备参数
	 * @param context 当前上下文
	 * @param titles tab标签
	 */
	public HistoryTabAdapter(PaymentHistoryActivity theActivity, Context context, String[] titles) {
		// Each label is WIDE_WIDTH by CLOSE_SIZE with the screen's scaled text size, matching the
		// width sum that onCreate uses to compute the grid's right margin.
		owner = theActivity;
		this.context = context;
		tabLabels = new TextView[titles.length];
		tabViews = new LinearLayout[titles.length];
		for (int i = 0; i < titles.length; i++) {
			tabViews[i] = new LinearLayout(this.context);
			tabLabels[i] = new TextView(this.context);
			tabLabels[i].setWidth(BitmapLoader.WIDE_WIDTH);
			tabLabels[i].setHeight(BitmapLoader.CLOSE_SIZE);
			tabLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, PaymentHistoryActivity.textSize);
			tabLabels[i].setText(titles[i]);
			tabLabels[i].setGravity(Gravity.CENTER);
			tabViews[i].setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(BitmapLoader.WIDE_WIDTH, BitmapLoader.CLOSE_SIZE);
			tabViews[i].addView(tabLabels[i], wrap);
		}
	}
	
	/**
	 * 得到当前选中的tab编号
	 * @return 当前选中的tab编号
	 */
	public final int getSelectedIndex() {
		return selectedIndex;
	}
	
	/**
	 * 根据某个tab是否被选中来设置tab的背景图标
	 * @param index
	 */
	public final void selectTab(int index) {
		// selectedIndex stays 0 until the first call, which agrees with onCreate selecting tab 0.
		for (int i = 0; i < tabLabels.length; i++) {
			if (i != index) {
				BitmapLoader.setBackground(owner.activity, tabLabels[i], "tab_normal.png", false);
			}
			else {
				selectedIndex = i;
			}
		}
		BitmapLoader.setBackground(owner.activity, tabLabels[index], "tab_selected.png", false);
	}

	@Override
	public int getCount() {
		return tabLabels.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are prebuilt per position; a recycled view is returned unchanged.
		if (convertView == null) {
			return tabViews[position];
		}
		else {
			return (LinearLayout) convertView;
		}
	}

}
