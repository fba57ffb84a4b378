/*
 * Creates its value lazily on the first get and returns the same instance afterwards, even when
 * several threads call get at the same time.
 */
package com.seldalor.bl_base.base;

/**
 * Lazy holder: create runs once, on the first get.
 */
public abstract class Singleton<T> {

    /**
     * volatile makes a fully built instance visible to threads that skip the lock after the first
     * null check.
     */
    private volatile T mInstance;

    protected abstract T create();

    public final T get() {
        // The unlocked check keeps later calls lock-free. The second check inside the lock stops
        // two threads that both saw null from calling create twice.
        if (mInstance == null) {
            synchronized (this) {
                if (mInstance == null) {
                    mInstance = create();
                }
            }
        }
        return mInstance;
    }
}
