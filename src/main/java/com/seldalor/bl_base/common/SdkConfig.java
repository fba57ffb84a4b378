package com.seldalor.bl_base.common;

/**
 * Sdk 编译时配置信息
 */

public class SdkConfig {

    /**
     * 对接平台id
     */
    public static final int COMPANY_ID = 1;

    /**
     * SDK对接接口类型
     */
    public static final int SDK_TYPE = 2;

    /**
     * SDK对接接口类型 1 代表D-LINK对接
     */
    public static final int SDK_TYPE_DL = 1;

    /**
     * 对接接口类型 2代表信誉对接
     */
    public static final int SDK_TYPE_XY = 2;

    /**
     * 对接平台id
     */
    public static final int COMPANY_ID_DL = 1;
    /**
     * vip中心对应的平台id
     */
    public static int VIP_PLAT_ID = -1;

}
