/*
 * SingleSdkImpl calls this only for a successful logout the game did not request.
 */
package com.ralretec.union.base.interfaces;

/**
 * Account events the channel raises by itself, outside a call of the game (e.g. a logout from the
 * SDK's own pages). Given at login.
 */
public interface IAccountActionListener {
    void onAccountLogout();
}
