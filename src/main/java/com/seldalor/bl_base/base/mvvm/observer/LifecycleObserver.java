/*
 * Callback a Lifecycle owner invokes each time it dispatches a state.
 */
package com.seldalor.bl_base.base.mvvm.observer;

public interface LifecycleObserver {
    void onStateChanged(Lifecycle.State state);
}
