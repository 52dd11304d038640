/*
 * Callback contract for login outcomes: onLoginSuccess receives the LoginModel, and onLoginFailure
 * receives a message string.
 */
package com.caltelin.app.login.viewInterfaces;

import com.caltelin.app.login.model.response.core.LoginModel;

public interface LoginView {

    void onLoginSuccess(LoginModel loginModel);
    void onLoginFailure(String message);

}
