/*
 * Receives the anti-addiction result: whether the user is an adult, the age and a message.
 */
package com.seldalor.base_api.addiction;

/**
 * The outcome of an anti-addiction check.
 */
public interface IAddictionCallback {

    void onResult(boolean isAdult, int age, String message);
}
