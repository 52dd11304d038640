/*
 * Callbacks through which the change-password request reports its outcome to the screen.
 */
package com.caltelin.app.changePassword.viewInterfaces;

public interface ChangePasswordView {

    void onChangePasswordSuccess(String message);

    void onChangePasswordFailure(String message);
}
