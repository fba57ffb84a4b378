/*
 * Provides the device, debug and public request blocks as JSON text for web pages.
 */
package com.seldalor.base_api.http;

/**
 * The http service ("http_assemble"): the request blocks as JSON text, for web pages.
 */
public interface IHttpProvider {

    String getDeviceInfo();

    String getDebugInfo();

    String getPublicInfo();
}
