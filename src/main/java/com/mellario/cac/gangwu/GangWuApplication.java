/*
 * Application subclass that gives the base GameApplication this game's login, launch and settings
 * activity classes. At startup it registers nine message bean classes with XipRegistry and stores
 * this game's id in AppConfig. The three class-returning overrides are final, so no subclass can
 * replace those screens. Android runs Application.onCreate before any activity of the process, so
 * the registrations and the game id are in place before the first screen appears.
 */
package com.mellario.cac.gangwu;

import com.mellario.cac.gangwu.activities.GangwuSettingActivity;
import com.mellario.cac.gangwu.activities.LoginActivity;
import com.mellario.cac.gangwu.activities.SplashActivity;
import com.mellario.cac.gangwu.bto.xip.BackCardsNotify;
import com.mellario.cac.gangwu.bto.xip.BidNotify;
import com.mellario.cac.gangwu.bto.xip.BidRequest;
import com.mellario.cac.gangwu.bto.xip.CardsNotify;
import com.mellario.cac.gangwu.bto.xip.EmptyBto;
import com.mellario.cac.gangwu.bto.xip.GameStartNotify;
import com.mellario.cac.gangwu.bto.xip.PlayerRoundResultsBto;
import com.mellario.cac.gangwu.bto.xip.RecoverGameNotify;
import com.mellario.cac.gangwu.bto.xip.ViewCardSeatBto;
import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.domains.Game;
import com.mellario.cac.maopao.xip.XipRegistry;

public class GangWuApplication extends GameApplication {

    @Override
    public final Class<?> getLoginClass() {
        return LoginActivity.class;
    }

    @Override
    public final Class<?> getLaunchClass() {
        return SplashActivity.class;
    }

    @Override
    public final Class<?> getSettingsActivityClass() {
        return GangwuSettingActivity.class;
    }

    @Override
    public void onCreate() {
        // Base initialisation runs first, and only then are this game's beans registered and its
        // id set.
        super.onCreate();

        // register the XIP BTO bean
        XipRegistry.register(BidNotify.class);
        XipRegistry.register(BidRequest.class);
        XipRegistry.register(CardsNotify.class);
        XipRegistry.register(GameStartNotify.class);
        XipRegistry.register(RecoverGameNotify.class);
        XipRegistry.register(BackCardsNotify.class);
        XipRegistry.register(PlayerRoundResultsBto.class);
        XipRegistry.register(ViewCardSeatBto.class);
        XipRegistry.register(EmptyBto.class);

        // set the game id for gangwu
        AppConfig.getInstance().setGameId(Game.GANGWU.getId());

    }

}
