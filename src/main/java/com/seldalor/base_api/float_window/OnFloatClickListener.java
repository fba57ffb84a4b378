/*
 * Is called when the user taps the floating ball.
 */
package com.seldalor.base_api.float_window;

/**
 * A click on the float ball.
 */
public interface OnFloatClickListener {

    void onFloatClick();
}
