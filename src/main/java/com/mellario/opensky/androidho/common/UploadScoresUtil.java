/*
 * Caches score uploads per app as one serialized LocalPoint file on external storage under
 * opensky/<appid>/scores. saveLocalScores loads the current file via readLocalScores and keeps its
 * point list only when the stored IMEI matches the device's. It then appends the new
 * PointUploadInfo with no duplicate check and deletes and rewrites the file. readLocalScores
 * decodes the file and deletes it when decoding throws, and emptyLocalScores removes it. All three
 * methods are synchronized on the class, so the read nested inside a save runs under the same
 * lock.
 */
package com.mellario.opensky.androidho.common;

import android.content.Context;
import android.os.Environment;

import com.mellario.opensky.andriodho.mo.PointUploadInfo;
import com.mellario.opensky.androidho.entity.LocalPoint;
import com.mellario.opensky.androidho.utils.SkyDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 本地游戏上传数据缓存
 *
 */
public class UploadScoresUtil {

    /**
     * 清空缓存
     *
     * @param context
     * @param appid
     * @return
     */
    public static synchronized boolean emptyLocalScores(Context context, int appid) {
        // Returns true only if the file existed when delete was called; the outcome of delete is
        // not checked.
        boolean isSucess = false;
        if (context != null) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/opensky/" + appid + "/scores";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
                isSucess = true;
            }
        }
        return isSucess;

    }

    /**
     * 保存需要上传的数据到本地缓存
     *
     * @param context
     * @param appid
     * @param info
     * @return
     */
    public static synchronized boolean saveLocalScores(Context context, int appid, PointUploadInfo info) {
        // Unlike the achievement cache, every call appends, so saving the same PointUploadInfo
        // twice leaves two entries. Returns false on null input or when the file cannot be created
        // or written.
        boolean isSucess = false;
        if (info != null && context != null) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/opensky/" + appid + "/scores";

            File file = new File(path);

            LocalPoint oldHardWareCache = null;

            ArrayList<PointUploadInfo> tmpList = new ArrayList<PointUploadInfo>();

            if (!file.exists()) {
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                SkyDebug.printDebug("Save Local Upload Cache", "hardware_cache no exit");

            } else {
                oldHardWareCache = readLocalScores(context, appid);
                SkyDebug.printDebug("Save Local Upload Cache", "hardware_cache exit");
            }

            // The IMEI is read once and reused both for the comparison and for stamping a new
            // cache.
            String imei = CommonUtil.getImei(context);

            if (oldHardWareCache != null) {
                // A cache from a different IMEI is dropped, and the rewrite starts a fresh list
                // for this device.
                if (imei.equals(oldHardWareCache.getImei())) {
                    tmpList.addAll(oldHardWareCache.getPointList());
                } else {
                    oldHardWareCache = null;
                }
            }

            // The file is deleted and recreated so that the write below starts from an empty file.
            if (file.exists()) {
                file.delete();
            }

            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();

                return isSucess;
            }

            LocalPoint hardwarecache = null;
            if (null == oldHardWareCache) {
                hardwarecache = new LocalPoint();
                hardwarecache.setImei(imei);
                hardwarecache.setAppid(appid);
            } else {
                hardwarecache = oldHardWareCache;
            }
            // Example: a stored list of two uploads plus this one is written back as three, in
            // insertion order.
            tmpList.add(info);
            hardwarecache.setPointList(tmpList);

            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);

                byte[] datas = null;
                datas = CommonUtil.object2byte(context, hardwarecache);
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
     * 读取上传缓存数据
     *
     * @param context
     * @param appid
     * @return
     */
    public static synchronized LocalPoint readLocalScores(Context context, int appid) {
        LocalPoint hardwarecache = null;
        if (context != null) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/opensky/" + appid + "/scores";
            File file = new File(path);
            // Starts as an empty LocalPoint, so a missing file yields an empty object rather than
            // null. saveLocalScores only calls this method when the file exists.
            hardwarecache = new LocalPoint();
            if (file.exists()) {
                InputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    byte[] data = new byte[inputStream.available()];
                    inputStream.read(data);
                    hardwarecache = CommonUtil.byte2object(context, data, LocalPoint.class);
                    // Returning here still runs the finally block, which closes the stream. A null
                    // decode result is returned directly and does not reach the deletion below.
                    return hardwarecache;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Cleared so that the check below deletes the unreadable file and the caller
                    // receives null.
                    hardwarecache = null;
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
            if (null == hardwarecache) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        return hardwarecache;
    }
}
