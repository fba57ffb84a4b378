/*
 * Stand-in for the carrier one-key sign-in wrapper (com.operators.util): the result callback of
 * its calls.
 */
package com.operators.util;

public interface IOperatorsCallback {

    void success(String info);

    void fail(String msg);
}
