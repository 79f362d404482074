/*
 * Static helpers that read device identifiers, screen size and free memory through Android system
 * services and resources. getImsi and getImei only delegate to getSubscriberId and getDeviceId.
 * convertPassword delegates to decodePassword, which returns its input unchanged.
 */
package com.mellario.cac.maopao.passport.util;

import android.app.ActivityManager;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备信息工具类
 */
public final class DeviceInfo {

    /**
     * 获取IMSI号
     * 
     * @param context
     *            上下文
     * @return IMSI号字符串
     */
    public static String getSubscriberId(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        // Passed straight from TelephonyManager without a null check; Android requires the
        // phone-state permission to read it.
        return tm.getSubscriberId();
         
    }

    /**
     * 获取IMEI号
     * 
     * @param context
     *            上下文
     * @return IMEI号字符串
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        return tm.getDeviceId();
    }

    public static String getImsi(Context context) {
        return getSubscriberId(context);
    }

    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    /**
     * 获取屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        // Comes from the current display metrics, so width and height swap when the orientation
        // changes.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 取出保存的密码：AccountStore 按原样保存密码，取出时不需转换
     */
    public static String decodePassword(String password) {
        // Returns the argument untouched, including null.
        return password;
    }

    public static String convertPassword(String password) {
        return decodePassword(password);
    }

    /**
     * 获取电话管理器
     * 
     * @param context
     *            上下文
     * @return 电话管理器
     */
    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获取系统可用内存信息
     * 
     * @param context
     *            上下文
     * @return 可用内存信息
     */
    public static long getAvailableMemory(Context context) {
        // A fresh MemoryInfo is filled by getMemoryInfo, and availMem is given in bytes.
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);

        return memoryInfo.availMem;
    }
}
