/*
 * Does nothing; a subclass overrides onAccountLogout only when it reacts to logouts the channel
 * starts.
 */
package com.ralretec.union.base.adapter;

import com.ralretec.union.base.interfaces.IAccountActionListener;

/**
 * Empty IAccountActionListener: the game overrides the events it handles.
 */
public class ActionListenerAdapter implements IAccountActionListener {
    @Override
    public void onAccountLogout() {
    }
}
