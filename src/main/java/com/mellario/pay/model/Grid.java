/*
 * One item in a menu grid, with a title, an image URL or icon id, an int data value and a grid
 * type. MainMenu and IndexMenu hold lists of these.
 */
package com.mellario.pay.model;

import java.io.Serializable;

/**
 * 菜单项
 */
public class Grid implements Serializable {

	/**
	 * Static string keys, so Gson never fills them from JSON.
	 */
	public static final String GRID_TYPE_TAG = "grid_type_tag";
	public static final String GRID_DATA_TAG = "grid_data_tag";

	public static final String GRID_TYPE = "grid_type";

	private static final long serialVersionUID = 3612087455274823610L;
	private String imageUrl;
	private String title;
	private int iconId;

	private int data;
	private int gridType;
	/**
	 * enable starts true, and Gson keeps that value when the JSON omits it, because the class has
	 * an implicit no-argument constructor.
	 */
	private boolean enable = true;

	public int getData() {
		return data;
	}

	public int getGridType() {
		return gridType;
	}

	public int getIconId() {
		return iconId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setData(int data) {
		this.data = data;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setGridType(int gridType) {
		this.gridType = gridType;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
