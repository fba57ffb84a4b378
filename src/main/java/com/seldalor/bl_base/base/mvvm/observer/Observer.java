/*
 * Callback that receives each value a LiveData delivers to it.
 */
package com.seldalor.bl_base.base.mvvm.observer;

public interface Observer<T> {
    void onChanged(T t);
}
