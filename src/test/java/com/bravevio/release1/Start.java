/*
 * Runs the whole app inside one Robolectric test with its own activity stack: the launch intent,
 * then the agreement if shown, then the game activity. After that, each line of a command file
 * goes to JsbBridge as if from the script. Robolectric only records started activities, so waitFor
 * builds each one onto the stack while idling the main looper, and drops finishing ones; top() is
 * the newest. A waitFor that runs out of time returns quietly, so later steps continue on whatever
 * state was reached.
 */
package com.bravevio.release1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cocos.lib.JsbBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/**
 * The start (not a test): runs the app under Robolectric against the backend stand-in, from the
 * launcher through the agreement (agreeing) to the game activity, then hands the script's commands
 * to JsbBridge in order and prints each reply and the activity on top.
 * mvn test -Dtest=Start [-Dstart.commands=FILE] (one "Name {json}" a line).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Activities built so far, in start order; the last entry counts as the one on top.
     */
    private final List<Activity> stack = new ArrayList<>();

    @Test
    public void run() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName());
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Stops as soon as the agree button is visible or the splash is no longer on top.
        waitFor(() -> agreeButton() != null || !(top() instanceof SplashActivity), 20_000);
        if (agreeButton() != null) {
            System.out.println("agreement shown: agree");
            agreeButton().performClick();
        }
        waitFor(() -> top() instanceof GameActivity, 20_000);

        String file = System.getProperty("start.commands", "src/test/resources/start/commands.txt");
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Splits at the first space: the line Pay {"a":1} gives name Pay and json {"a":1}, and
            // a line with no space is a name with empty json.
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            String json = space < 0 ? "" : line.substring(space + 1).trim();
            System.out.println("> " + name + (json.isEmpty() ? "" : " " + json));
            // Replies already recorded are counted first, so only those this command produced are
            // printed.
            int seen = JsbBridge.replies().size();
            JsbBridge.callByScript(name, json);
            // Waits up to three seconds for a reply with this command's name; replies to other
            // commands that arrive meanwhile are printed too.
            waitFor(() -> hasReply(name, seen), 3_000);
            List<String[]> replies = JsbBridge.replies();
            for (String[] reply : replies.subList(seen, replies.size())) {
                System.out.println("< " + reply[0] + " " + reply[1]);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("  on top: " + top().getClass().getSimpleName()
                    + (dialog != null && dialog.isShowing() ? " + dialog" : ""));
        }
    }

    private static boolean hasReply(String name, int seen) {
        List<String[]> replies = JsbBridge.replies();
        for (String[] reply : replies.subList(seen, replies.size())) {
            if (reply[0].equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null when no dialog is showing, or when the showing one has no view with that id.
     */
    private View agreeButton() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier("darkhorse_tv_agree", "id", dialog.getContext().getPackageName()));
    }

    private Activity top() {
        // Throws on an empty stack, so open must have run first.
        return stack.get(stack.size() - 1);
    }

    /** Creates the activity an intent names and puts it on top. */
    private void open(Intent intent) throws Exception {
        // The class named in the intent must be an Activity subclass, or asSubclass throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(type, intent).setup().get());
    }

    /**
     * Runs the app (main looper, its clock, started and finished activities) until the condition
     * holds or the time is up.
     */
    private void waitFor(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper's clock by 100 ms per round, so delayed posts run even
            // though each real pause between rounds is only 20 ms.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next;
            // Intents without a component are taken off the queue but not opened.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    open(next);
                }
            }
            // Drops activities that are finishing; a lone activity is kept even if it is
            // finishing.
            stack.removeIf(a -> a.isFinishing() && stack.size() > 1);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
