/*
 * Last step when the platform is missing: it only shows a long toast on the given activity, and a
 * null activity makes it do nothing.
 */
package com.mellario.opensky.androidho;

import android.app.Activity;
import android.widget.Toast;

/**
 * 平台未安装，assets和sdcard上也没有安装包时的最后一步
 */
class DownloadPlatform {

    /**
     * 平台安装包的下载地址未知，只提示用户下载安装平台
     *
     * @param activity 当前activity
     */
    static void start(Activity activity) {
        if (activity != null) {
            Toast.makeText(activity, "请先下载安装逗斗平台", Toast.LENGTH_LONG).show();
        }
    }
}
