package com.mellario.opensky.androidho.http;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 输入消息管理者
 */
public class MessageManager {
    private ThreadPoolExecutor mThreadPoolExecutor;     //线程池对象
    private BlockingQueue<Runnable> mBlockingQueue;     //任务队列
    private static MessageManager sMessageManager;       //单例

    private final int CORE_POOL_SIZE = 4;               //核心线程数
    private final int MAX_NUM_POOL_SIZE = 5;            //最大线程数

    private MessageManager() {
        //初始化
        mBlockingQueue = new LinkedBlockingQueue<Runnable>();
        // With an unbounded LinkedBlockingQueue the pool never grows past the 4 core threads.
        // Extra tasks wait in the queue, so the maximum size and the 20 s keep-alive have no
        // effect.
        mThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_NUM_POOL_SIZE,
                20,TimeUnit.SECONDS,mBlockingQueue);
    }

    /**
     * 获取线程池管理者实例
     *
     * @return
     */
    public static MessageManager getInstance() {
        //判断singleton 实例是否创建
        if (null == sMessageManager) {
        	sMessageManager = new MessageManager();
        }
        return sMessageManager;
    }

    /**
     * 释放资源
     */
    public void destory() {
        if (null != mThreadPoolExecutor) {
            mThreadPoolExecutor.shutdown();
            // After this, execute on this instance drops new tasks; getInstance creates a new
            // instance with a fresh pool.
            mThreadPoolExecutor = null;
            if (sMessageManager == this) {
                sMessageManager = null;
            }
        }
    }

    /**
     * 添加任务到任务队列
     *
     * @param runnable
     */
    public void execute(Runnable runnable) {
        if (null != mThreadPoolExecutor) {
            //ThreadPool线程池自动将任务封装为线程放入线程池中执行runnable的run方法
            mThreadPoolExecutor.execute(runnable);
        }
    }
}
