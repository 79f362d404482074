package com.mellario.cac.gangwu.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface view hosting the game table; a separate thread draws the table
 * onto the surface while it exists.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

  /**
   * Handle to the surface manager object we interact with
   */
  private SurfaceHolder          mSurfaceHolder;

  /**
   * Game object we'll be rendering
   */
  private GangWuGameTable        mGameEngine;

  /** Game draw thread */
  private GameThread             mGameThread;

  /**
   * Constructor for the layout.
   * 
   * @param context
   *          the context
   */
  public GameView(final Context context) {
    super(context);
    initView(context);
  }

  /**
   * Constructor for inflation.
   * 
   * @param context
   *          the context
   * @param attrs
   *          the attributes
   */
  public GameView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * Standard View-inflating constructor.
   * 
   * @param context
   *          The Context the view is running in, through which it can access
   *          the current theme, resources, etc.
   * @param attrs
   *          The attributes of the XML tag that is inflating the view.
   * @param defStyle
   *          An attribute in the current theme that contains a reference to a
   *          style resource that supplies default values for the view. Can be
   *          0 to not look for defaults.
   */
  public GameView(final Context context, final AttributeSet attrs,
      final int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  /**
   * All constructors come here. This creates the engine and the first draw thread but does not
   * start it; surfaceCreated does that once there is a surface to draw on.
   */
  private void initView(final Context context) {

    mSurfaceHolder = getHolder();
    mSurfaceHolder.addCallback(this);

    setLongClickable(true);
    setFocusable(true);
    setFocusableInTouchMode(true);

    setKeepScreenOn(true);

    requestFocus();

    mGameEngine = new GangWuGameTable();
    mGameThread = new GameThread(mSurfaceHolder, mGameEngine);
    
  }

  public GangWuGameTable getGameEngine() {
    return mGameEngine;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
	  // The engine sees the touch first. Only touches it does not handle fall through to the
	  // default View handling.
	  if((mGameEngine != null) && mGameEngine.onTouchEvent(event)) {
	      return true;
	  }
    return super.onTouchEvent(event);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width,
      int height) {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // a stopped thread cannot be restarted, so create a new one
    if (2 == mGameThread.getRunState()) {
      // State 2 is the terminating value set by requestStop. After a surfaceDestroyed, the old
      // thread cannot be started again.
      mGameThread = new GameThread(mSurfaceHolder, mGameEngine);
    }

    // This is the only place the draw thread is started, so drawing runs only while the surface
    // exists.
    mGameThread.start();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {

    if (mGameThread != null) {

      // The loop checks the flag once per frame. join therefore waits for about one frame plus its
      // sleep.
      mGameThread.requestStop(2);

      boolean retry = true;
      // Keep joining until it succeeds, so the surface is not torn down while the thread may still
      // be drawing on it.
      while (retry) {
        try {

          mGameThread.join();
          retry = false;
        } catch (InterruptedException e) {
          // we will try it again and again...
          e.printStackTrace();
        }
      }
    }
  }
}
