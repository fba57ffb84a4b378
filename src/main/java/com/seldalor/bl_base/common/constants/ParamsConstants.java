/*
 * Holds the key strings used as parameter names, grouped by blank lines into device identity,
 * network and screen, player and order, signing and timing, sensors and hardware, and game and
 * login keys. The string value, not the field name, is the key text, so renaming a field leaves
 * the key unchanged while editing a value changes it. All values in this class are distinct.
 */
package com.seldalor.bl_base.common.constants;

/**
 * ParamsConstants
 */

public class ParamsConstants {

    public static final String IMSI = "imsi";
    public static final String ANDROID_IMEI = "android_imei";
    public static final String ANDROID_IMEI2 = "android_imei2";
    public static final String ANDROID_ID = "android_id";
    public static final String DEVICE_ID = "device_id";
    public static final String OAID = "oaid";
    public static final String BRAND = "brand";
    public static final String MODEL = "model";
    public static final String OS_VER = "os_ver";
    public static final String OS_TYPE = "os_type";
    public static final String SDK_VER = "sdk_ver";
    public static final String SDK_TYPE = "sdk_type";
    public static final String BASEBAND = "baseband";
    public static final String MAC = "mac";
    /**
     * The field name ends in NAME, but the key is just bluetooth.
     */
    public static final String BLUETOOTH_NAME = "bluetooth";
    public static final String VERIFY = "verify";
    public static final String BATTERY_LEVEL = "battery_level";

    public static final String GAME_USER_ID = "game_user_id";
    public static final String VIRTUAL_CODE = "virtual_code";
    public static final String WIFI_NAME = "wifi_name";
    public static final String INNER_IP = "inner_ip";
    public static final String NET_TYPE = "net_type";
    public static final String USER_AGENT = "user_agent";
    public static final String SCREEN_WIDTH = "screen_width";
    public static final String SCREEN_HEIGHT = "screen_height";

    /**
     * These single-word keys are separate from device_id, device_name and game_id, so each must be
     * used under its exact name.
     */
    public static final String DEVICE = "device";
    public static final String GAME = "game";
    
    public static final String SERVER_ID = "server_id";
    public static final String SERVER_NAME = "server_name";
    public static final String ROLE_ID = "role_id";
    public static final String ROLE_NAME = "role_name";
    public static final String ROLE_LEVEL = "role_level";
    public static final String CURRENCY_CODE = "currency_code";
    public static final String PLAT_USER_ID = "plat_user_id";
    public static final String CP_TRADE_SN = "cp_trade_sn";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_NAME = "product_name";
    
    public static final String CLIENT_TS = "client_ts";
    public static final String CLIENT_TIME_ZONE = "client_time_zone";
    public static final String SIGN = "sign";
    public static final String CALLBACK_URL = "callback_url";
    /**
     * message_flag is a plain parameter key with no com.seldalor. prefix, unlike the strings in
     * EventConstants.
     */
    public static final String MESSAGE_FLAG = "message_flag";

    public static final String CHANNEL_PLATFORM = "channel_platform";
    public static final String EXTRA_DATA = "extra_data";

    public static final String SCREEN_BRIGHTNESS = "screen_brightness";
    public static final String IS_LIGHT_SENSOR = "is_light_sensor";
    public static final String GRAVITY_SENSOR = "gravity_sensor";
    public static final String ORIENTATION_SENSOR = "orientation_sensor";
    public static final String PACKAGE_NAME = "package_name";
    public static final String CPU_TYPE = "cpu_type";
    public static final String IS_ROOT = "is_root";
    public static final String DEVICE_NAME = "device_name";
    public static final String TOTAL_CHARGE = "total_charge";
    public static final String CHARGE = "charge";
    public static final String USB = "usb";

    /**
     * The field names repeat GAME_, but the keys carry only one game_ prefix, so GAME_GAME_ID
     * yields game_id, not game_game_id.
     */
    public static final String GAME_GAME_ID = "game_id";
    public static final String GAME_GAME_NAME = "game_name";
    public static final String GAME_GAME_VER = "game_ver";
    public static final String SERVER_ZONE_ID = "server_zone_id";
    /**
     * These two keys are camelCase, unlike the snake_case keys elsewhere in this class.
     */
    public static final String LOGIN_OR_REGISTER = "loginOrRegister";
    public static final String RESETPASSWORD = "resetPassword";
    /**
     * Field name and key differ: CHNNEL_AD_ID maps to ad_id.
     */
    public static final String CHNNEL_AD_ID = "ad_id";

    public static final String OTHER = "other";

}
