/*
 * Runs a turntable view's render loop on its own thread. Each pass draws a frame through the
 * surface holder, then advances either the percentage change or the spin, with the percentage
 * taking priority. It then sleeps the rest of a 40 ms frame. The loop repeats until stop clears
 * running, and it reads the view's flags fresh on each pass.
 */
package com.mellario.cac.maopao.views;

import android.content.Context;
import android.view.SurfaceHolder;

final class TurntableThread extends Thread
{
    final TurntableView turntable;
    boolean running = true;
    private final long frameDelayMillis;

    private long frameStartTime;
    private long sleepMillis;
    private SurfaceHolder holder;

    public TurntableThread(TurntableView t, SurfaceHolder h, Context c)
    {
        turntable = t;
        frameDelayMillis = 40;
        holder = h;
    }

    /**
     * The loop ends after the current pass completes; a sleep in progress is not interrupted.
     */
    public void stop(boolean b)
    {
        this.running = false;
    }

    public void run()
    {
        while (this.running)
        {

            frameStartTime = System.currentTimeMillis();
            turntable.onDraw(holder);

            if (turntable.isChangePercentage)
            {
                turntable.changePercentage();
            }
            else if (turntable.isTurnTable)
            {
                turntable.turnTable();
            }

            sleepMillis = System.currentTimeMillis() - frameStartTime;
            // A frame taking 15 ms sleeps 25; one taking 40 ms or more sleeps 0, so the loop runs
            // at most about 25 frames per second.
            sleepMillis = (sleepMillis < frameDelayMillis ? frameDelayMillis - sleepMillis : 0);
            if (sleepMillis > 0)
            {
                try
                {
                    Thread.sleep(sleepMillis);
                }
                catch (InterruptedException e)
                {
                    // An interrupt is only printed; the loop keeps going while running is true.
                    e.printStackTrace();
                }
            }
        }
    }
}
