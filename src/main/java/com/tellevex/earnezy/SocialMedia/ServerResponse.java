/*
 * Holds the success flag and message that Gson fills from each upload reply.
 */
package com.tellevex.earnezy.SocialMedia;

public class ServerResponse {
    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
