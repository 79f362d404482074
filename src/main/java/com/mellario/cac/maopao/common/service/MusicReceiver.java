/*
 * Relays screen broadcasts and app broadcasts to MusicService, keeping its screenOn and
 * appForeground flags current and then pausing or resuming the player to match. A play request
 * instead hands the extra's source id to playMusic.
 */
package com.mellario.cac.maopao.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class MusicReceiver extends BroadcastReceiver {
    final MusicService service;

    MusicReceiver(MusicService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Refreshed on every broadcast, so the resume check below never uses a stale foreground
        // state.
        service.appForeground.set(MusicService.isAppInForeground(service.getApplicationContext()));
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            service.screenOn.set(false);
            service.pausePlayback();
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            service.screenOn.set(true);
        } else if (action.equals("com.mellario.cac.maopao.common.service.MusicService.MUSICPLAY")) {
            Bundle b = intent.getExtras();
            String uri = b.getString("com.mellario.cac.maopao.common.service.MusicService.MUSICPLAY.sourceid");
            service.playMusic(uri);
            // Skips the resume check because playMusic decides for itself whether to start.
            return;
        }
        if (service.appForeground.get() && service.screenOn.get()) {
            service.startPlayback();
        } else {
            service.pausePlayback();
        }
    }

}
