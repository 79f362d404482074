/*
 * Callback for search criteria, where -1 marks a blank numeric field.
 */
package com.mellario.cac.gangwu.widget;

public interface PrivateRoomSearchListener {
	public void onSearch(String name, int roomNo, int minMoney, int maxMoney);
}
