/*
 * Process-wide manager for short sound effects with male and female variants. init builds a
 * SoundPool, one GenderMusicLoader per gender, the id cache and the bounded queue, then starts the
 * SoundPlayThread. playSound loads a sample on first use and queues a SoundItem for the thread.
 * Volume comes from the game settings, and release frees the pool and stops the thread so that
 * init can run again.
 */
package com.mellario.cac.maopao.common.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.mellario.cac.maopao.common.asset.AssetDescriptor;
import com.mellario.cac.maopao.common.asset.SoundItem;
import com.mellario.cac.maopao.common.util.GenderMusicLoader;
import com.mellario.cac.maopao.settings.GameSettings;
import com.mellario.cac.maopao.settings.SettingsListener;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Description: 加载音效的服务，将作为一个对象来统一管理
 * 
 */
public final class SoundService implements SettingsListener {

    private final static String TAG = "SoundService";

    /**
     * Guards singleton creation: once set, getInstance only returns the existing instance.
     */
    private static AtomicBoolean created = new AtomicBoolean(false);

    /**
     * Cleared by release, so init may build a new pool and thread afterwards.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    private static SoundService instance;
    private int maxStreams = 8;

    /**
     * When the queue is full, offer returns false and the request is dropped.
     */
    private int queueCapacity = 32;

    SoundPool soundPool;

    private GenderMusicLoader maleSource;

    private GenderMusicLoader femaleSource;

    private Map<String, Integer> loadedIds;

    private String[] soundNames;

    private SoundPlayThread playThread;

    BlockingQueue<SoundItem> playQueue;

    private Set<String> soundNameSet;

    /**
     * A value from 0 to 1, taken from the 0 to 100 setting. The play thread uses it for both
     * channels.
     */
    float volume = 1f;

    public static SoundService getInstance() {
        if (!created.getAndSet(true)) {
            if (instance == null) {
                instance = new SoundService();
            }
        }

        return instance;
    }

    public final void init(String[] soundNames) {
        // Later calls are ignored until release, including calls with different names.
        if (!initialized.getAndSet(true)) {
            GameSettings.getInstance().addListener(this);
            volume = GameSettings.getInstance().getSoundVolume() / 100f;
            this.soundNames = soundNames;
            // The set is reused across a release and a new init, so it is cleared rather than
            // replaced.
            if (soundNameSet == null) {
                soundNameSet = new HashSet<String>();
            } else {
                soundNameSet.clear();
            }
            if (this.soundNames != null) {
                for (String soundName : this.soundNames) {
                    soundNameSet.add(soundName);
                }
            }
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
            maleSource = new GenderMusicLoader("sounds", true, soundNameSet);
            femaleSource = new GenderMusicLoader("sounds", false, soundNameSet);

            loadedIds = new ConcurrentHashMap<String, Integer>();
            playQueue = new LinkedBlockingQueue<SoundItem>(queueCapacity);
            playThread = new SoundPlayThread(this);
            playThread.start();
        }
    }

    public final void playSound(Context context, String soundName, boolean isMale) {
        if (!initialized.get()) {
            Log.e(TAG, "sound service should be init before play.");
            return;
        }
        // At zero volume nothing is loaded or queued.
        if (volume == 0) {
            return;
        }
        if (!isAppInForeground(context)) {
            return;
        }

        // key: {male|female}_{soundName}
        String key = (isMale ? "male_" : "female_") + soundName;

        // Example: a male request for hit uses the key male_hit, kept apart from the female sample
        // with the same name.
        if (loadedIds.containsKey(key)) {
            int id = loadedIds.get(key);
            SoundItem item = new SoundItem(id, soundName);
            // Counting this request in advance lets the play thread play a cached sample the first
            // time it takes it.
            item.playCount.incrementAndGet();
            playQueue.offer(item);
        } else {
            GenderMusicLoader loader = null;
            if (isMale) {
                loader = maleSource;
            } else {
                loader = femaleSource;
            }
            AssetDescriptor ad = loader.loadMusic(context, soundName);
            if (ad != null) {
                int id = 0;
                if (ad.getPath() != null) {
                    id = soundPool.load(ad.getPath(), 1);
                } else {
                    // load returns the sample id at once while decoding goes on, so the first play
                    // attempt may fail and the thread retries it.
                    id = soundPool.load(ad.getDescriptor(), ad.getStartOffset(), ad.getLength(), 1);
                }
                // Cached even before loading finishes, so later requests skip the loader.
                loadedIds.put(key, id);
                playQueue.offer(new SoundItem(id, soundName));
            }
        }
    }

    /**
     * Same check as MusicService: the top activity of the most recent running task must belong to
     * this package.
     */
    private boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String pn = cn.getPackageName();
        return pn.equals(context.getPackageName());
    }

    @Override
    public final void onSettingChanged(String which, Object arg) {
        if ("gameSetting.soundVolume".equals(which)) {
            volume = (Integer) arg / 100f;
        }
    }

    /**
     * Frees the pool and its cached ids and asks the thread to stop. The queue and the singleton
     * stay as they are.
     */
    public final void release() {
        if (soundPool != null) {
            soundPool.release();
            loadedIds.clear();
        }
        if (playThread != null) {
            playThread.stopThread();
        }
        initialized.set(false);
    }

}
