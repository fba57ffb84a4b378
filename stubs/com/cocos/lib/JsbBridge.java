/*
 * Stand-in for the game engine's script bridge (com.cocos.lib.JsbBridge): it keeps the Java
 * callback; the script side hands commands in with callByScript and reads every sendToScript
 * reply from replies().
 */
package com.cocos.lib;

import java.util.ArrayList;
import java.util.List;

public class JsbBridge {

    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback sCallback;
    private static final List<String[]> REPLIES = new ArrayList<>();

    public static void setCallback(ICallback callback) {
        sCallback = callback;
    }

    /**
     * Unlike the engine's bridge, which passes the pair on to the script, this only appends it,
     * under the lock, since callers may be on any thread.
     */
    public static void sendToScript(String arg0, String arg1) {
        synchronized (REPLIES) {
            REPLIES.add(new String[]{arg0, arg1});
        }
    }

    /** The script side: hands one command to Java; false while no callback is set. */
    public static boolean callByScript(String arg0, String arg1) {
        if (sCallback == null) {
            return false;
        }
        sCallback.onScript(arg0, arg1);
        return true;
    }

    /** The script side: every reply so far, in order, as {name, json}. */
    public static List<String[]> replies() {
        synchronized (REPLIES) {
            return new ArrayList<>(REPLIES);
        }
    }

    /** The script side: forgets the replies so far. */
    public static void clearReplies() {
        synchronized (REPLIES) {
            REPLIES.clear();
        }
    }
}
