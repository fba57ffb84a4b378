/*
 * Holds the fields of the anti-addiction reply under the JSON names Gson fills them from. Every
 * field is a public int, so a field the reply leaves out stays 0; for user_anti_type and
 * online_time, 0 reads as not real-named and no time left.
 */
package com.seldalor.dlhm_addiction.entity;

/**
 * The anti-addiction state of the logged-in user, as the userAntiCheck reply's content gives it.
 */
public class AddictionInfo {

    /**
     * 0 not real-named, 2 adult, 3 face check under review, 4 face check failed, any other value a
     * minor.
     */
    public int user_anti_type;

    /**
     * Seconds of play left from this reply on: -1 no limit, 0 none.
     */
    public int online_time;

    /**
     * Seconds left under which the reminder shows.
     */
    public int remind_time;

    public int age;

    /**
     * 2 the prevent dialog at most once a day; 2, 3 and 4 not forced; 4 may pay without real name.
     */
    public int strategy;

    /**
     * 1 shows the prevent dialog instead of the real-name page.
     */
    public int check_fail;

    /**
     * Seconds to wait after a real name before checking again.
     */
    public int delay_time;

    /**
     * Seconds played since this reply, counted by the client.
     */
    public int local_online_time;
}
