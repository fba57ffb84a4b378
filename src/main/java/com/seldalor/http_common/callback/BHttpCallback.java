package com.seldalor.http_common.callback;

import java.io.IOException;

/**
 * The raw result of a BHttpUtil request, delivered on the main thread.
 */
public interface BHttpCallback {

    /**
     * The response body as text.
     */
    void onResponse(String response);

    /**
     * A transport failure or an HTTP error status: the status (or 4097 when there is none) and a
     * non-null exception with a readable message.
     */
    void onFailure(int code, IOException e);
}
