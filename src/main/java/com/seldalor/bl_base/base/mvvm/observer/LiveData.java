/*
 * Lifecycle-aware value broadcaster: setValue passes each value to one ObserverWrapper per observe
 * call, and each wrapper uses its owner's last state to deliver the value now, buffer it or drop
 * it. Each wrapper registers itself with its Lifecycle, so state changes come back through
 * onStateChanged, which flushes buffered values on RESUME and detaches the observer on DESTROY. No
 * value is stored here, so an observer added later never sees earlier values.
 */
package com.seldalor.bl_base.base.mvvm.observer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class LiveData<T> {
    /**
     * One entry per observe call, never removed; a destroyed wrapper stays here and ignores
     * values.
     */
    private List<ObserverWrapper<T>> observerWrapperList;

    LiveData(){
        observerWrapperList = new ArrayList<>();
    }

    public void setValue(T value) {
        for (ObserverWrapper<T> wrapper:observerWrapperList) {
            wrapper.setValue(value);
        }
    }

    /**
     * Passing the same observer twice creates two wrappers, so it receives each value twice.
     */
    public void observe(Lifecycle lifecycle,Observer<T> observer) {
        observerWrapperList.add(new ObserverWrapper<>(lifecycle,observer));
    }

    /**
     * Singly linked FIFO; add walks to the tail, so each add costs time linear in the current
     * length.
     */
    private static final class ObserverQueue<V> implements Iterable<V> {
        private ObserverQueueNode<V> firstNode;
        private int count;

        void add(V v) {
            ObserverQueueNode<V> node = new ObserverQueueNode<V>(v);
            if(firstNode == null) {
                firstNode = node;
            } else {
                ObserverQueueNode<V> tail = firstNode;
                while (tail.next != null) {
                    tail = tail.next;
                }
                tail.next = node;
            }
            count++;
        }

        @Override
        public Iterator<V> iterator() {
            // Iterating consumes the queue: next advances firstNode and decrements count, so one
            // full loop empties it and each buffered value is delivered once.
            return new Iterator<V>() {
                @Override
                public boolean hasNext() {
                    return count > 0;
                }
                @Override
                public V next() {
                    V t = firstNode.value;
                    firstNode = firstNode.next;
                    count--;
                    return t;
                }
            };
        }

        int size() {
            return count;
        }
    }

    private static final class ObserverQueueNode<V> {
        private V value;
        private ObserverQueueNode<V> next;
        ObserverQueueNode(V v) {
            value = v;
        }
    }

    private static final class ObserverWrapper<V> implements LifecycleObserver {
        private Observer<V> mObserver;
        /**
         * Copied from the owner at observe time; it is null if the owner has not resumed yet, and
         * a null state takes the deliver-now branch.
         */
        private Lifecycle.State mState;
        private ObserverQueue<V> mBufferQueue;

        ObserverWrapper(Lifecycle lifecycle,Observer<V> observer) {
            mObserver = observer;
            mState = lifecycle.getCurrentState();
            mBufferQueue = new ObserverQueue<>();
            lifecycle.addLifecycleObserver(this);
        }

        void setValue(V value) {
            if(mObserver == null) {
                return;
            }
            // 如果当前状态为暂停，计入观察缓冲队列
            if(mState == Lifecycle.State.PAUSE) {
                // Values A then B set while paused are queued in that order and reach onChanged as
                // A, B on the next RESUME.
                mBufferQueue.add(value);
            } else if ( mState == Lifecycle.State.DESTROY) {

            } else {
                mObserver.onChanged(value);
            }
        }

        @Override
        public void onStateChanged(Lifecycle.State state) {
            // DESTROY is final: later states are ignored, so the wrapper cannot be revived.
            if(this.mState == Lifecycle.State.DESTROY) {
                return;
            }
            this.mState = state;
            if(state == Lifecycle.State.DESTROY) {
                // With the observer gone, setValue returns early from now on.
                mObserver = null;
            } else if(state == Lifecycle.State.RESUME) {
                if(mBufferQueue.size()>0) {
                    for (V value:mBufferQueue) {
                        mObserver.onChanged(value);
                    }
                }
            }
        }
    }
}
