/*
 * Result codes for an upload: succeeded without submitting, submitted, or failed.
 */
package com.mellario.opensky.androidho;

public interface IfaceUploadResult {

   int SUCCEED_NO_UPLOAD   = 100;  // 成功且未提交
   int SUCCEED_HAS_UPLOAD  = 101;  // 成功且已提交
   int FAILED_SAVE_LOCAL   = 102;  // 失败并保存至本地缓存
}
