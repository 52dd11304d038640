/*
 * Holds the app's custom C2D message permission name as a compile-time string constant.
 */
package com.caltelin.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.caltelin.app.permission.C2D_MESSAGE";
    }
}
