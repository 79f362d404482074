/*
 * Callbacks that RequestTask makes on its handler's thread: onFinished after a cancellation, and
 * onSuccess or onError with the result.
 */
package com.mellario.cac.maopao.passport.utils;

import com.mellario.cac.maopao.passport.request.BaseResponse;

/**
 * 回调接口
 */
public interface TaskListener {
	public void onFinished();
	public void onSuccess(BaseResponse response);
	public void onError(Exception e);
}
