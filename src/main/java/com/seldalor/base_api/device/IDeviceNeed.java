/*
 * Lets the device layer pull the SDK version and virtual code from the SDK layer.
 */
package com.seldalor.base_api.device;

/**
 * What the device layer pulls from the SDK layer.
 */
public interface IDeviceNeed {

    String getSdkVersion();

    String getVirtualCode();
}
