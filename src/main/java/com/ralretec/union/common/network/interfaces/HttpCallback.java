/*
 * Typed outcome of a union request: parsed data on success, or a code and message on failure.
 */
package com.ralretec.union.common.network.interfaces;

/**
 * Result of one union request, delivered on the main thread.
 */
public interface HttpCallback<T> {
    void onSuccess(T data);

    void onFail(int code, String msg);
}
