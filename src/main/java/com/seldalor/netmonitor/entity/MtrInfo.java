/*
 * A plain value for one route hop, built by Mtr and printed by toString as, for example, "3 *
 * 1002ms".
 */
package com.seldalor.netmonitor.entity;

/**
 * One hop of a route probe: its number, the address that answered ("*" for none) and the time
 * the probe took.
 */
public class MtrInfo {
    public int hop;
    public String ip;
    public long time;

    public MtrInfo(int hop, String ip, long time) {
        this.hop = hop;
        this.ip = ip;
        this.time = time;
    }

    @Override
    public String toString() {
        return hop + " " + ip + " " + time + "ms";
    }
}
