package com.seldalor.base_api.device;

/**
 * The device-data service ("device_assemble").
 */
public interface IDeviceProvider {

    /**
     * Who the device layer asks for the SDK version and the virtual code.
     */
    void registerDeviceProvider(IDeviceNeed provider);
}
