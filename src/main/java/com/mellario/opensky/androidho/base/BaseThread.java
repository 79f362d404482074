/*
 * Thread base whose stop is cooperative: threadStop only clears running, and run loops must check
 * that flag.
 */
package com.mellario.opensky.androidho.base;

/**
 * 线程基类，提供两个接口
 */
public abstract class BaseThread extends Thread {
	protected boolean running = true;
	protected boolean interrupt = false;

	/**
	 * Reports the flag, not whether the thread is still executing.
	 */
	public boolean threadIsAlive() {
		return running;
	}

	public void threadStop() {
		running = false;
	}

	/**
	 * 请勿在简单，例如打印等情况下使用，在run的短时间，可以忍受的情况下使用，例如与服务器连接
	 */
	@Override
	public abstract void run();
}
