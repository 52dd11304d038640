package com.caltelin.app.login.model.response.wrapper;

import com.caltelin.app.login.model.response.core.LoginModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of login.php.
 */
public class LoginResponse {

    @SerializedName("ok")
    @Expose
    private boolean ok;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("customer")
    @Expose
    private LoginModel loginModel;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public LoginModel getLoginModel() {
        return loginModel;
    }
}
