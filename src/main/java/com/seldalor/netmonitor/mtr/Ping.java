/*
 * Runs the system ping for one host off the main thread and delivers its merged output and error
 * text on the main looper. startPing starts a named thread that calls run, then posts the result
 * through a Handler, so onFinish always executes on the main thread, even when run returned an
 * empty string.
 */
package com.seldalor.netmonitor.mtr;

import android.os.Handler;
import android.os.Looper;

import com.seldalor.common_utils.HmLogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Pings one host with the system ping command on a background thread and hands its output to the
 * callback on the main thread. The output is empty when the command cannot run.
 */
public class Ping {
    /**
     * Passed as -c; with -W 1, each reply is awaited for at most one second.
     */
    private static final int COUNT = 4;
    private final String mHost;

    public Ping(String host) {
        mHost = host;
    }

    public void startPing(final IPingCallback callback) {
        new Thread(() -> {
            String out = run("ping", "-n", "-c", String.valueOf(COUNT), "-W", "1", mHost);
            new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(out));
        }, "net-ping").start();
    }

    /**
     * Runs a command and returns what it printed, or "" when it cannot be started.
     */
    static String run(String... command) {
        StringBuilder sb = new StringBuilder();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            }
            // Reading to the end of the stream before waitFor keeps ping from blocking on a full
            // pipe; an interrupt here still ends in the catch and drops the text already read.
            process.waitFor();
        } catch (Exception e) {
            HmLogUtils.e("ping fail: " + e.getMessage());
            return "";
        }
        return sb.toString();
    }

    public interface IPingCallback {
        void onFinish(String output);
    }
}
