/*
 * Holds integer codes for notice placements: init start, exit, login, floating marquee and
 * questionnaire. No code 2 is defined.
 */
package com.seldalor.bl_user.constants;

public class NoticeTypeConstants {

    public static final int NOTICE_INIT_START = 1;
    public static final int NOTICE_EXIT_PLACE = 3;
    public static final int NOTICE_LOGIN_PLACE = 4;
    public static final int NOTICE_FLOAT_MARQUEE_PLACE = 5;
    public static final int NOTICE_PLACE_QUESTIONNAIRE = 6;
}
