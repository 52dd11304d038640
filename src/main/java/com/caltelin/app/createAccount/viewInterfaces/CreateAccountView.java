/*
 * Callbacks through which the account-creation request reports success or failure to the screen.
 */
package com.caltelin.app.createAccount.viewInterfaces;

public interface CreateAccountView {

    void onCreateAccountSuccess(String message);

    void onCreateAccountFailure(String message);
}
