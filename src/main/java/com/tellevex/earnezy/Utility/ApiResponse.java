/*
 * Callback that ApiConsumer calls on the main thread with the reply text and the request's code.
 */
package com.tellevex.earnezy.Utility;

public interface ApiResponse {
    void getApiResponse(String response, int requestCode);
}
