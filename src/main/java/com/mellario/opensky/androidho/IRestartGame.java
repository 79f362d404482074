/*
 * Callback the game supplies to be told to restart after a challenge.
 */
package com.mellario.opensky.androidho;

/**
 * 重来的接口
 */
public interface IRestartGame {
	void restartGame ();
}
