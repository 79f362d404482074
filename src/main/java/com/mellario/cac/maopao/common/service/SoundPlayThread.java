/*
 * Daemon worker that takes sound requests from SoundService's bounded queue and plays them on its
 * SoundPool, sleeping 20 ms after each item. It holds back each new item once and retries failed
 * plays by putting them back in the queue.
 */
package com.mellario.cac.maopao.common.service;

import android.util.Log;

import com.mellario.cac.maopao.common.asset.SoundItem;

import java.util.concurrent.atomic.AtomicBoolean;

final class SoundPlayThread extends Thread {

    private AtomicBoolean running = new AtomicBoolean(true);

    final SoundService service;

    {
        this.setDaemon(true);
    }

    public SoundPlayThread(SoundService service) {
        this.service = service;
    }

    public final void stopThread() {
        // Takes effect only when the loop next checks the flag, which happens after its blocking
        // take returns.
        running.set(false);
    }

    @Override
    public final void run() {
        while (running.get()) {
            try {
                SoundItem item = service.playQueue.take();
                if (service.volume != 0) {
                    // playSound's cached path increments the count before queuing, so only a
                    // freshly loaded item sees 1 here. That item is requeued to give the pool time
                    // to load it.
                    int count = item.playCount.addAndGet(1);
                    if (count == 1) {
                        service.playQueue.offer(item);
                    } else {
                        int streamId = service.soundPool.play(item.getId(), service.volume, service.volume, 0, 0, 1f);
                        // SoundPool returns stream 0 when a play fails, for example for a sample
                        // that is not loaded yet. Retries stop once the count passes 15.
                        if (0 == streamId) {
                            if (count > 15) {
                            	Log.e("SoundService", "file:" + item.getName() + " played failed after 15 times");
                            } else {
                                // retry once again
                                service.playQueue.offer(item);
                            }
                        }
                    }
                }
                sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
