/*
 * Delivers the OAID, or "" when there is none.
 */
package com.seldalor.common_device.interfaces;

/**
 * The OAID result; "" when there is none.
 */
public interface IOaidCallback {

    void onOaidCallback(String oaid);
}
