/*
 * Shared result callback; the code alone tells outcomes apart, since data may be null.
 */
package com.ralretec.union.base.interfaces;

import org.json.JSONObject;

/**
 * Result of a framework call, in the framework's codes (login 0 / fail, logout 22, pay 0 / fail,
 * exit 25 or 26, real name 0 / fail). data may be null.
 */
public interface IDispatcherCb {
    void onFinished(int code, JSONObject data);
}
