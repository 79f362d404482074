package com.mellario.opensky.androidho;

import com.mellario.opensky.androidho.constants.Constants;

/**
 * SDK的公用常量
 */
public class CommonConst {

    /**
     * 是否输出调试信息
     */
    public static boolean isDebug = false;

    /**
     * 积分、成就和版本检测的地址，与Constants同一个服务器
     */
    public static class url {
        /** 上传积分 */
        public static final String HTTP_UPLOADSCORES = Constants.LOGIN_IP + "/point/uploadPoint.do";

        /** 解锁成就 */
        public static final String HTTP_UNLOCKACHIEVEMENT = Constants.LOGIN_IP + "/achievement/unlockAchievement.do";

        /** 平台版本检测 */
        public static final String HTTP_CHECKVERSION = Constants.LOGIN_IP + "/version/checkVersion.do";
    }
}
