package com.seldalor.bl_base.common.event;

import android.app.Application;

import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.common_utils.thread.ThreadPool;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class ObserverManager {
    private static final ObserverManager INSTANCE = new ObserverManager();
    private static final ReentrantLock mLock = new ReentrantLock();
    // Delivery walks a snapshot, so an observer may register or unregister during update.
    private static final List<IObserver> observerList = new CopyOnWriteArrayList<>();
    private static final Queue<EventMessage> messageQueue = new LinkedBlockingQueue<>();
    private static final AtomicBoolean isSending = new AtomicBoolean(false);

    /**
     * All state is static, so every instance shares one observer list, queue and sending flag.
     */
    public ObserverManager() {
    }

    public void registerObserver(IObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }

        mLock.lock();
        // Duplicate registrations are ignored, so each observer gets a message once.
        if (!observerList.contains(observer)) {
            observerList.add(observer);
        }
        mLock.unlock();
    }

    public void removeObserver(IObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }

        mLock.lock();
        observerList.remove(observer);
        mLock.unlock();
    }

    public void removeObservers() {
        mLock.lock();
        observerList.clear();
        mLock.unlock();
    }

    public void notifyObservers(EventMessage message) {
        // With no observers registered the message is dropped, not queued for later.
        if (observerList.isEmpty()) {
            return;
        }

        // 加入消息队列
        messageQueue.add(message);
        // 判断如果正在发送消息的话，直接返回交给发送消息的线程去执行剩下的队列任务
        // While this caller drains the queue, other callers only enqueue and return, leaving their
        // messages to this loop. The queue is checked again after the flag is cleared, so a message
        // added just as the drain ended is still sent; an observer that throws clears the flag too.
        while (!messageQueue.isEmpty() && isSending.compareAndSet(false, true)) {
            try {
                // 检查队列，如果队列不为空，一直不停的轮询发送
                checkQueue();
            } finally {
                isSending.set(false);
            }
        }
    }

    /**
     * Delivers one message per call and recurses until the queue is empty, so each queued message
     * adds a stack frame. Each message goes to every registered observer in registration order.
     */
    private void checkQueue() {
        EventMessage message = messageQueue.poll();
        if (message == null) {
            return;
        }

        for (IObserver observer : observerList) {
            observer.update(message);
        }

        checkQueue();
    }

    public static ObserverManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs on a pool thread and sends at most once per key. The stored flag defaults to true, so
     * the first call that finds an observer sends and stores false, and later calls with the same
     * key send nothing. It relies on setApplication having set mContext.
     */
    public void notifyObserversOnce(String key, EventMessage eventMessage) {
        ThreadPool.startThread(new Runnable() {
            @Override
            public void run() {
                synchronized (ObserverManager.this) {
                    if (observerList.isEmpty() || !PreferenceUtil.getBoolean(mContext, key, true)) {
                        return;
                    }
                    PreferenceUtil.putBoolean(mContext, key, false);
                }
                notifyObservers(eventMessage);
            }
        });
    }

    private Application mContext;

    public void setApplication(Application context){
        this.mContext = context;
    }
}
