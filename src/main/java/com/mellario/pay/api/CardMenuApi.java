/*
 * Fetches the card payment menus from the server: the main menu grid, and the detail menu for one
 * card function. Each method fills a PayRequest with path and query parameters and sends it
 * through the shared service from BaseApi. It then parses the JSON reply into a Model wrapper and
 * returns the wrapper's entry. SdkInitializer.init must run first, because service stays null
 * until setService is called.
 */
package com.mellario.pay.api;

import com.google.gson.reflect.TypeToken;
import com.mellario.pay.PayRequest;
import com.mellario.pay.model.CardInfoMenu;
import com.mellario.pay.model.MainMenu;
import com.mellario.pay.model.Model;

import java.io.IOException;
import java.lang.reflect.Type;

public final class CardMenuApi extends BaseApi {

  public static int menuVersion = 6;

  public static CardInfoMenu fetchCardInfoMenu(long clientId, String skyid_token, int funTypeId, int funData) {
    final PayRequest request = new PayRequest("{category}/cardUI/{page}/{skyid}/{appid}", "GET");
    request.putPathParam("page", "fun");
    request.putPathParam("skyid", clientId + "");
    // The client id goes into both the path and the query string as skyid.
    request.putQueryParam("skyid", clientId + "");
    request.putQueryParam("token", skyid_token);
    request.putQueryParam("funTypeId", funTypeId + "");
    request.putQueryParam("funData", funData + "");
    try {
      // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
      // Model<CardInfoMenu> and not a raw Model.
      Type modelType = new TypeToken<Model<CardInfoMenu>>() {
      }.getType();
      Model<CardInfoMenu> model = service.execute(request).parse(modelType);
      return model.getEntry();
    } catch (IOException e) {
      // I/O failures from execute or parse are rethrown unchecked, so callers see a
      // RuntimeException.
      throw new RuntimeException(e);
    }
  }

  public static MainMenu fetchMainMenu(long clientId, String skyid_token) {
    final PayRequest request = new PayRequest("{category}/cardUI/{page}/{skyid}/{appid}", "GET");
    request.putPathParam("page", "index");
    // Unlike fetchCardInfoMenu, skyid is only a path parameter here and is not repeated in the
    // query.
    request.putPathParam("skyid", clientId + "");
    request.putQueryParam("token", skyid_token);
    try {
      Type modelType = new TypeToken<Model<MainMenu>>() {
      }.getType();
      Model<MainMenu> model = service.execute(request).parse(modelType);
      return model.getEntry();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

}
