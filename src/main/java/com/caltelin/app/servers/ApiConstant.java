/*
 * Holds the backend base URL and the connection and read timeout values.
 */
package com.caltelin.app.servers;

public class ApiConstant {
    public static final String BASE_URL = "https://pharmacy-backend.example/api/";


    public static final int CONNECTION_TIMEOUT = 600;
    public static final int READ_TIMEOUT = 600;
}
