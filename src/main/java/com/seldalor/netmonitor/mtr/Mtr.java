/*
 * Runs the probes one after another on one new thread and posts the finished hop list once to the
 * main thread. The caller gets no partial results and no error. A probe that cannot run ends the
 * trace with the hops gathered so far, possibly none.
 */
package com.seldalor.netmonitor.mtr;

import android.os.Handler;
import android.os.Looper;

import com.seldalor.netmonitor.entity.MtrInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traces the route to one host: one ping per hop with a growing ttl, until the host itself
 * answers or MAX_HOPS is reached. The hops go to the callback on the main thread.
 */
public class Mtr {
    private static final int MAX_HOPS = 30;
    /**
     * Takes the address after "From" or "from" up to the next colon or space: "From <addr>
     * icmp_seq=1 Time to live exceeded" gives <addr>.
     */
    private static final Pattern FROM = Pattern.compile("[Ff]rom ([0-9a-fA-F.:]+?)[:\\s]");
    private final String mHost;

    public Mtr(String host) {
        mHost = host;
    }

    public void startMtr(final ICollectCallback callback) {
        new Thread(() -> {
            List<MtrInfo> hops = new ArrayList<>();
            for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
                long start = System.currentTimeMillis();
                // One packet, numeric output, a one-second wait and the current ttl, so a silent
                // hop costs about a second and is recorded as "*".
                String out = Ping.run("ping", "-n", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), mHost);
                long time = System.currentTimeMillis() - start;
                if (!out.contains("PING")) {
                    // The command cannot run here or the host is unknown: no route to report.
                    break;
                }
                Matcher matcher = FROM.matcher(out);
                hops.add(new MtrInfo(ttl, matcher.find() ? matcher.group(1) : "*", time));
                // A reply (not a "time to live exceeded") means the host itself answered.
                if (out.contains("ttl=") || out.contains("TTL=")) {
                    break;
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(hops));
        }, "net-mtr").start();
    }

    public interface ICollectCallback {
        void onFinish(List<MtrInfo> mtrInfoList);
    }
}
