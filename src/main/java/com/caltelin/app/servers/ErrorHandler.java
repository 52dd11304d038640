/*
 * Maps any Exception to a fixed no-internet message; other Throwables return their localized
 * message.
 */
package com.caltelin.app.servers;

public class ErrorHandler {
    public static String getErrorMessage(Throwable e) {
        if (e instanceof Exception) {
            return "No Internet! Please check your network status and try again.";
        }
        return e.getLocalizedMessage();
    }
}
