/*
 * onResponse forwards to onResult, which does nothing, so an override of onResponse that skips
 * super never reaches onResult.
 */
package com.mellario.cac.maopao.xip;

/**
 * 应答回调. The connection calls onResponse with the reply, or with null on timeout; override
 * either onResponse or onResult.
 */
public abstract class ResponseCallback<T extends Response> {

	public void onResponse(T response) {
		onResult(response);
	}

	public void onResult(T response) {
	}
}
