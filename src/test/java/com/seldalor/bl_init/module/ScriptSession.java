/*
 * Holds one game activity for a test and adds waiting helpers on top of the inherited Script
 * commands and replies. Each helper drives the main looper in short steps with real sleeps in
 * between, so work on other threads, such as requests to the backend, can finish and post its
 * results. A test calls start, then init, and only then sends other commands. enterAsTourist
 * builds on both and returns the user id for tests that need a logged-in user.
 */
package com.seldalor.bl_init.module;

import static org.junit.Assert.assertEquals;

import com.bravevio.release1.GameActivity;

import org.json.JSONObject;

import java.util.function.BooleanSupplier;

import testsupport.Script;
import testsupport.Wait;

/** The script's side of a game session: the game activity, script commands and their replies. */
public final class ScriptSession extends Script {
    public final GameActivity game;

    private ScriptSession(GameActivity game) {
        this.game = game;
    }

    /** A fresh game activity with the script bridge set, against a reset backend stand-in. */
    public static ScriptSession start() throws Exception {
        return new ScriptSession(newGame());
    }

    /** Runs the main looper, moving its clock on (delayed retries fire), until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is checked only before each round. Each round gives the looper 100 ms of
        // its own clock and then sleeps 20 ms of real time. A condition that never holds fails
        // with an AssertionError after about 15 s of wall time.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 15 s");
            }
            Wait.idleFor(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for half a second: time for requests that should not be sent to show up. */
    public static void settle() {
        // settle takes no condition and always runs for about 500 ms of wall time, in 50 ms looper
        // steps. Tests call it before asserting that something did not happen.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            Wait.idleFor(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** SDKInit until the script has its reply. */
    public void init() throws Exception {
        // The count is taken before sending, so the wait needs a reply newer than any earlier
        // SDKInit reply, even when the list is already non-empty.
        int seen = replies("SDKInit").size();
        script("SDKInit", "{}");
        waitFor(() -> replies("SDKInit").size() > seen);
        assertEquals("1", reply("SDKInit").getString("succ"));
    }

    /** Logs out whoever is logged in, then both login steps as a new tourist. Returns the user id. */
    public String enterAsTourist() throws Exception {
        // Logging out first means the tourist login never starts on top of an earlier user. The
        // returned uid comes from the first login step's response, the same object that is passed
        // to secondLogin.
        script("Logout", "");
        JSONObject login = loginAsTourist();
        secondLogin(login);
        return login.getString("uid");
    }
}
