/*
 * The top-level menu returned by CardMenuApi.fetchMainMenu: a grid of menu items and an extension
 * version number.
 */
package com.mellario.pay.model;

import java.io.Serializable;
import java.util.List;

public class MainMenu extends MyMenu implements Serializable{
  private static final long serialVersionUID = -730226538556999717L;
  public final static int MSG_CODE = 0;
  public final static String MENU_TYPE = "mainMenuType";
	/**
	 * gridList stays null when the JSON has no list, unlike IndexMenu, whose list starts empty.
	 */
	private List<Grid> gridList;

	private int extVersion;
	
	public MainMenu() {
		
	}

	public int getExtVersion() {
		return extVersion;
	}

	public List<Grid> getGridList() {
		return gridList;
	}

	public void setExtVersion(int extVersion) {
		this.extVersion = extVersion;
	}

	public void setGridList(List<Grid> gridList) {
		this.gridList = gridList;
	}
}
