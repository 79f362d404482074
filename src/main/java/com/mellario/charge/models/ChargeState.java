/*
 * Keeps process-wide charge data in static fields: the app info, the menus and card result from
 * the payment service, a BaseActivity2 and an SdCardStorage. Each value is written by its setter
 * and read back by its getter with no locking, so a read returns null until the matching setter
 * has run, and the last write wins.
 */
package com.mellario.charge.models;

import com.mellario.charge.storage.SdCardStorage;
import com.mellario.pay.model.CardInfoMenu;
import com.mellario.pay.model.CardResult;
import com.mellario.pay.model.MainMenu;

/**
 * Final, with only static members: every caller shares the same values, so setting one here
 * replaces it for all readers.
 */
public final class ChargeState {

  private static MainMenu mainMenu = null;

  private static AppInfo appInfo = null;

  private static CardInfoMenu cardInfoMenu = null;

  private static CardResult cardResult = null;

  private static BaseActivity2 activity = null;

  private static SdCardStorage storage = null;

  public static AppInfo getAppInfo() {
    return appInfo;
  }

  public static void setStorage(SdCardStorage storage) {
    ChargeState.storage = storage;
  }

  public static void setAppInfo(AppInfo appInfo) {
    ChargeState.appInfo = appInfo;
  }

  public static void setActivity(BaseActivity2 activity) {
    ChargeState.activity = activity;
  }

  public static void setCardInfoMenu(CardInfoMenu cardInfoMenu) {
    ChargeState.cardInfoMenu = cardInfoMenu;
  }

  public static void setCardResult(CardResult cardResult) {
    ChargeState.cardResult = cardResult;
  }

  public static void setMainMenu(MainMenu mainMenu) {
    ChargeState.mainMenu = mainMenu;
  }

  public static MainMenu getMainMenu() {
    return ChargeState.mainMenu;
  }

  public static CardInfoMenu getCardInfoMenu() {
    return ChargeState.cardInfoMenu;
  }

  public static CardResult getCardResult() {
    return ChargeState.cardResult;
  }

  public static BaseActivity2 getActivity() {
    return ChargeState.activity;
  }

  public static SdCardStorage getStorage() {
    return storage;
  }

}
