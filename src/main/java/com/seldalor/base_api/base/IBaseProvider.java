/*
 * Exposes the registered global action and the login state to the base components.
 */
package com.seldalor.base_api.base;

/**
 * The base-info holder as seen by the base components.
 */
public interface IBaseProvider {

    ISdkGlobalAction getGlobalAction();

    boolean isLogin();
}
