/*
 * Keys under which ModuleApi registers and looks up the four modules.
 */
package com.seldalor.bl_base.router;

public class ModuleConstants {

    public static final String BASE_API = "base_api";

    public static final String INIT_API = "init_api";

    public static final String USER_API = "user_api";

    public static final String PAY_API = "pay_api";

}
