/*
 * Keeps a per-app cache of unlocked achievements as one serialized LocalAchievement file on
 * external storage under opensky/<appid>/achievement. saveLocalAchievement loads the current file
 * through readLocalAchievement and keeps its list only when the stored IMEI matches this device's.
 * It appends the new entry unless its id is already present, then deletes and rewrites the whole
 * file. readLocalAchievement deletes the file when decoding fails, and emptyLocalAchievement
 * removes it outright. All three build the same path, so moving the cache means changing each one.
 */
package com.mellario.opensky.androidho.common;

import android.content.Context;
import android.os.Environment;

import com.mellario.opensky.andriodho.mo.UnlockAchievementInfo;
import com.mellario.opensky.androidho.entity.LocalAchievement;
import com.mellario.opensky.androidho.utils.SkyDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UnlockAchievementUtil {

    /**
     * Returns true only when a cache file existed and delete was called. The result of delete
     * itself is not checked, and a null context or a missing file gives false.
     */
    public static boolean emptyLocalAchievement(Context context, int appid) {
        boolean isSucess = false;
        if (context != null) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/opensky/" + appid + "/achievement";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
                isSucess = true;
            }
        }

        return isSucess;
    }

    /**
     * Synchronized so that two saves through this class do not interleave the read, delete and
     * rewrite of the same file. Returns true when the entry is written or already cached, and
     * false on null input or a failed create or write.
     */
    public static synchronized boolean saveLocalAchievement(Context context, int appid, UnlockAchievementInfo info) {
        boolean isSucess = false;
        if (info != null && context != null) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/opensky/" + appid + "/achievement";
            File file = new File(path);
            LocalAchievement oldLocalAchievement = null;
            ArrayList<UnlockAchievementInfo> tmpList = new ArrayList<UnlockAchievementInfo>();
            // A missing file means there is no earlier cache. Only the parent directories are made
            // here; the file itself is created after the merge.
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                SkyDebug.printDebug("Save Local Achievement Cache", "hardware_cache no exit");
            } else {
                oldLocalAchievement = readLocalAchievement(context, appid);
                SkyDebug.printDebug("Save Local Achievement Cache", "hardware_cache exit");
            }
            if (oldLocalAchievement != null) {
                // A cache written under another IMEI is discarded rather than merged, so its
                // entries are not carried into the new file.
                if (CommonUtil.getImei(context).equals(oldLocalAchievement.getImei())) {
                    tmpList.addAll(oldLocalAchievement.getAchlist());
                    // Example: with cached ids 3 and 7, saving id 7 returns true here without
                    // touching the file, while saving id 9 falls through and writes the list 3, 7,
                    // 9.
                    for (UnlockAchievementInfo mo : tmpList) {
                        SkyDebug.printDebug("handware ach_id:" + mo.getAchievementId());
                        // already cached, nothing to save
                        if (mo.getAchievementId() == info.getAchievementId()) {
                            return true;
                        }
                    }
                } else {
                    oldLocalAchievement = null;
                }
            }
            // The old file is removed and recreated empty so that the stream below writes a fresh
            // copy.
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return isSucess;
            }
            LocalAchievement localAchievement = null;
            if (null == oldLocalAchievement) {
                localAchievement = new LocalAchievement();
                localAchievement.setImei(CommonUtil.getImei(context));
                localAchievement.setAppid(appid);
            } else {
                localAchievement = oldLocalAchievement;
            }

            // tmpList already holds the kept old entries, so the new one goes at the end.
            tmpList.add(info);
            localAchievement.setAchlist(tmpList);

            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                byte[] datas = CommonUtil.object2byte(context, localAchievement);
                outputStream.write(datas);
                isSucess = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return isSucess;
    }

    /**
     * Returns null when the context is null, the file is missing, or decoding throws.
     */
    public static LocalAchievement readLocalAchievement(Context context, int appid) {
        LocalAchievement localAchievement = null;
        if (context != null) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/opensky/" + appid + "/achievement";
            File file = new File(path);
            if (file.exists()) {
                InputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    byte[] data = new byte[inputStream.available()];
                    inputStream.read(data);
                    // Any exception from opening, reading or decoding is caught below, which
                    // leaves localAchievement null and triggers the deletion that follows.
                    localAchievement = CommonUtil.byte2object(context, data, LocalAchievement.class);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // drop an unreadable cache file
            if (null == localAchievement) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        return localAchievement;
    }
}
