/*
 * Lifecycle owner contract: registers observers, pushes RESUME, PAUSE or DESTROY to them and
 * reports its state.
 */
package com.seldalor.bl_base.base.mvvm.observer;

public interface Lifecycle {
    void addLifecycleObserver(LifecycleObserver lifecycleObserver);
    void dispatchLifeState(State state);
    State getCurrentState();
    enum State {
        RESUME,PAUSE,DESTROY
    }
}
