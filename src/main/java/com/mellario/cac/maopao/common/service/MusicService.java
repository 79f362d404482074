/*
 * Background Android service that plays one track, or a playlist that wraps around, through a
 * single reused MediaPlayer. Clients drive it through the bound stub, while MusicReceiver feeds
 * screen and foreground changes into the shared atomic flags that gate playback. playMusic loads a
 * source through MusicSource, resets or creates the player, prepares it synchronously and starts
 * it only while the screen is on. onCompletion then moves through the playlist. Volume follows the
 * game settings and is applied both to new tracks and to a live player.
 */
package com.mellario.cac.maopao.common.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.mellario.cac.maopao.common.asset.AssetDescriptor;
import com.mellario.cac.maopao.common.service.musicaidl.MusicServiceStub;
import com.mellario.cac.maopao.common.util.MusicLoader;
import com.mellario.cac.maopao.common.util.MusicSource;
import com.mellario.cac.maopao.settings.GameSettings;
import com.mellario.cac.maopao.settings.SettingsListener;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class MusicService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SettingsListener {
    static String TAG = MusicService.class.getSimpleName();
    private MusicReceiver receiver;
    private MusicSource musicSource;
    private MediaPlayer player;
    /** volume */
    private float volume;
    /**
     * Source id of the last successfully prepared track. It starts empty and is compared in
     * playMusic and onCompletion.
     */
    private String currentSource = "";
    /**
     * Written by the receiver and read in playMusic. Both flags start as true until onCreate
     * queries the real state.
     */
    AtomicBoolean screenOn = new AtomicBoolean(true);
    AtomicBoolean appForeground = new AtomicBoolean(true);
    /**
     * Set when a track ends, and cleared whenever playback starts or a new track is prepared.
     */
    private AtomicBoolean completed = new AtomicBoolean(false);

    private final MusicServiceStub binder = new MusicServiceStub() {
        @Override
        public final void play() {
            startPlayback();
        }

        @Override
        public final void stop() {
            shutdown();
        }

        @Override
        public final void pause() {
            pausePlayback();
        }

        @Override
        public final void addSong(String uri) {
            playMusic(uri);
        }

        @Override
        public final void addSongs(String[] uri) {
            // A null array is ignored. A new playlist replaces any earlier one and starts from its
            // first entry.
            if (uri != null) {
                playIndex = 0;
                playlist = uri;
                playMusic(uri[playIndex]);
            }
        }

        @Override
        public final void clearPlaylist() {
            // Only forgets the list: the current track keeps playing but no longer advances on
            // completion.
            playIndex = 0;
            playlist = null;
        }
    };
    /**
     * Shared with the binder stub. Null means single-track mode, where completion simply stops.
     */
    String[] playlist;
    int playIndex;
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        musicSource = new MusicLoader("musics");

        // setup BroadcaseReceiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        // These two actions have no branch in the receiver, so they only trigger its
        // pause-or-resume check.
        intentFilter.addAction("com.mellario.cac.maopao.common.service.MusicService.MUSIC_DISABLED");
        intentFilter.addAction("com.mellario.cac.maopao.common.service.MusicService.MUSIC_ENABLED");
        intentFilter.addAction("com.mellario.cac.maopao.common.service.MusicService.MUSICPLAY");

        receiver = new MusicReceiver(this);
        registerReceiver(receiver, intentFilter);

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Seeds the flags so playMusic does not start audio while the screen is already off.
        screenOn.set(powerManager.isScreenOn());
        appForeground.set(isAppInForeground(getApplicationContext()));

        GameSettings.getInstance().addListener(this);
        volume = GameSettings.getInstance().getMusicVolume() / 100f;
    }

    /**
     * Compares the package of the top activity in the most recent running task with this app's
     * package. MusicReceiver also uses it.
     */
    static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String pn = cn.getPackageName();
        return pn.equals(context.getPackageName());
    }

    final void startPlayback() {
        if (player != null) {
            player.start();
            completed.set(false);
        }
    }

    private void stopPlayback() {
        // Only a playing player is stopped. The caught IllegalStateException covers a player in a
        // state where stop is not allowed.
        if (player != null && player.isPlaying()) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
            }
        }
    }

    final void pausePlayback() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Runs both from the binder's stop and from onDestroy, so it can run twice. A second
     * unregister throws IllegalArgumentException, which is only logged.
     */
    final void shutdown() {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (player != null) {
            stopPlayback();
            player.release();
            // Nulling the player makes playMusic build a fresh one the next time.
            player = null;
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        shutdown();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "music player error, what:" + what + ", extra:" + extra);
        // Returning false lets MediaPlayer go on to call onCompletion, which advances the
        // playlist.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        completed.set(true);
        if (playlist != null) {
            // Finds the finished track in the list, and with duplicates the last match wins.
            // Example: with list {a,b,c}, finishing c gives index 2 and playIndex 3, which wraps
            // to 0 and plays a.
            int currentIndex = -1;
            for (int i = 0; i < playlist.length; i++) {
                if (playlist[i].equals(currentSource)) {
                    currentIndex = i;
                }
            }
            if (currentIndex >= 0) {
                playIndex = currentIndex;
                playIndex++;
            }
            // Also wraps a stale playIndex when the finished source is not in the list, for
            // example after addSongs replaced it.
            if (playIndex >= playlist.length) {
                playIndex = 0;
            }
            playMusic(playlist[playIndex]);
        }
    }

    void playMusic(String uri) {
        // same music already playing, or screen is off
        if (currentSource != null && uri.equals(currentSource) && (player.isPlaying() || !screenOn.get())) {
            return;
        }
        
        AssetDescriptor ad = musicSource.loadMusic(getApplicationContext(), uri);
        // A descriptor is usable only if it has a file path or a file descriptor.
        if (ad == null || (ad.getPath() == null && ad.getDescriptor() == null)) {
            Log.e(TAG, "music :" + uri + " can not be found");
        } else {
            if (player == null) {
                player = new MediaPlayer();
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } else {
                // reset returns an existing player to its idle state so that setDataSource is
                // allowed again.
                player.reset();
            }
            player.setLooping(false);
            player.setVolume(volume, volume);
            boolean prepared = true;
            try {
                if (ad.getPath() != null) {
                    player.setDataSource(ad.getPath());
                } else {
                    player.setDataSource(ad.getDescriptor(), ad.getStartOffset(), ad.getLength());
                }
                // Synchronous prepare blocks the calling thread until the source is ready.
                player.prepare();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                prepared = false;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                prepared = false;
            } catch (IOException e) {
                e.printStackTrace();
                prepared = false;
            }
            if (!prepared) {
                stopPlayback();
            } else {
                // currentSource changes only on success, so a failed load keeps the previous id
                // for duplicate checks and playlist lookup.
                currentSource = uri;
                completed.set(false);
            }
        }

        // don't start playback when screen is off
        if (screenOn.get()) {
            // Reached on both the success and failure paths. While the screen is off, a prepared
            // track waits for the receiver to resume it.
            startPlayback();
        }
    }

    @Override
    public final void onSettingChanged(String which, Object arg) {
        if ("gameSetting.musicVolume".equals(which)) {
            // The setting arrives as an Integer from 0 to 100 and is applied at once to a live
            // player.
            volume = (Integer) arg / 100f;
            if (player != null) {
                player.setVolume(volume, volume);
            }
        }
    }
}
