package com.caltelin.app.servers.defaultResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the calls that report only success or failure and a message.
 */
public class DefaultResponse {

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }
}
