/*
 * A titled list of Grid items. The list starts empty, not null, until setGridList replaces it.
 */
package com.mellario.pay.model;

import java.util.ArrayList;
import java.util.List;

public class IndexMenu {
	private String title;
	private List<Grid> gridList = new ArrayList<Grid>();

	public List<Grid> getGridList() {
		return gridList;
	}

	public String getTitle() {
		return title;
	}

	public void setGridList(List<Grid> gridList) {
		this.gridList = gridList;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
