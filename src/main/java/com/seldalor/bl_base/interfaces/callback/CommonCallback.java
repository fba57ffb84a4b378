/*
 * Generic result callback: a value on success, a message on failure.
 */
package com.seldalor.bl_base.interfaces.callback;

public interface CommonCallback<T> {

    void onSuccess(T t);

    void onFailure(String message);

}
