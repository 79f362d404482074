/*
 * Adapts the generic request handler to score uploads. Success messages are split by their code
 * into save-succeeded, upload-succeeded and save-failed callbacks, while error results are
 * ignored.
 */
package com.mellario.opensky.androidho;

import android.os.Looper;

import com.mellario.opensky.andriodho.mo.PointUploadResponse;
import com.mellario.opensky.androidho.base.BaseThreadHandler;

/**
 * 上传分数类
 */
public abstract class UploadScoresHandler extends BaseThreadHandler implements
        IfaceUploadResult {

    /**
     * 保存失败
     */
    protected abstract void doSaveFailed();

    /**
     * 保存成功
     */
    protected abstract void doSaveSucceed();

    /**
     * Errors are dropped here; subclasses see only the success callbacks.
     */
    @Override
    protected void doError(int what, String errorMsg) {
    }

    /**
     * 成功
     */
    @Override
    protected void doSucceed(int what, int arg1, Object obj) {
        // The what value here is the message's arg1, as BaseThreadHandler passes it in. Codes with
        // no branch fall through silently.
        if (what == SUCCEED_NO_UPLOAD) {
            doSaveSucceed();
        } else if (what == SUCCEED_HAS_UPLOAD) {
            // Only this branch casts obj, to a PointUploadResponse.
            PointUploadResponse message = (PointUploadResponse) obj;
            doUploadSucceed(message.getMessage(), message.getResultCode2(),
                    message.getTimestamp());
        } else if (what == FAILED_SAVE_LOCAL) {
            doSaveFailed();
        }
    }

    /**
     * 上传成功
     */
    protected abstract void doUploadSucceed(String data, int resultCode,
            long timestamp);

    public UploadScoresHandler() {
        super();
    }

    public UploadScoresHandler(Looper looper) {
        super(looper);
    }

}
