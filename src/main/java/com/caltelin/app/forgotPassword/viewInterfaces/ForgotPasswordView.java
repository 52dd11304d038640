package com.caltelin.app.forgotPassword.viewInterfaces;

/**
 * Callback for the outcome of a forgot-password request.
 */
public interface ForgotPasswordView {
    void onForgotPasswordSuccess(String message);
    void onForgotPasswordFailure(String message);
}
