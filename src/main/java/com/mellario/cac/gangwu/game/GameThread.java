package com.mellario.cac.gangwu.game;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * This is the draw thread.
 * It's here where the game loop / control calls reside. All animation and
 * rendering is executed in this thread.
 */
public final class GameThread extends Thread {

  private long              sleepTime;
  
  /** 1: running, 2: terminating */
  private int               state            = 1;
  
  private SurfaceHolder     surfaceHolder;
  
  private GangWuGameTable   gameEngine;
  
  private int               frameTimeMs;

  /**
   * Sets up the game loop.
   * 
   * @param sHolder
   *          this can receive drawing commands
   * @param engine
   *          the engine this thread needs to process
   */
  public GameThread(final SurfaceHolder sHolder, 
                            final GangWuGameTable engine) {
    this.surfaceHolder = sHolder;
    this.gameEngine = engine;
    // A 70 ms frame target is about 14 frames per second.
    frameTimeMs = 70;
  }
  
  
  
  public final int getRunState() {
		return state;
	}



	/**
	 * Requests the game loop to stop.
	 */
	public final void requestStop(final int reason) {
		// The reason is ignored. Any call sets state 2, which ends the loop after the current
		// frame.
		this.state = 2;
	}



  /**
   * {@inheritDoc}
   */
  @Override
  public final void run() {

      // An exception escaping the loop is printed and ends the thread.
      try {
        long elapsed;
        // 游戏线程处理
        while (state == 1) {
          Canvas canvas = null;
          elapsed = System.nanoTime();
          if (gameEngine != null) {
            gameEngine.reload();
            try {
              // lockCanvas can return null when no surface is ready. That frame then draws
              // nothing.
              canvas = surfaceHolder.lockCanvas();
              synchronized (surfaceHolder) {
                if (canvas != null) {
                  gameEngine.draw(canvas);
                }
              }
            } finally {
              // This runs in finally so the canvas is posted even if drawGame throws. It unlocks
              // only a canvas that was actually locked.
              if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
              }
            }
          }
          // 绘图完成后休眠，补足每帧的间隔时间
          sleepTime = frameTimeMs - ((System.nanoTime() - elapsed) / 1000000L);
          try {
            // Sleeps only the rest of the frame time. A 50 ms draw sleeps 20 ms, and a draw of 70
            // ms or more does not sleep.
            if (sleepTime > 0) {            
              sleep(sleepTime);
            }
          } catch (InterruptedException e) {
            // An interrupt only cuts the sleep short. Only the state field stops the loop.
            e.printStackTrace();
          }
        } // end while()

      } catch (Exception e) {
        e.printStackTrace();
      }

  }
}
