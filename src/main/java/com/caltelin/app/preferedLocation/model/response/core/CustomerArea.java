/*
 * Holds the device id together with the chosen city and area ids, decoded as strings from the
 * customer area answer. It is Serializable, so it fits in a Bundle.
 */
package com.caltelin.app.preferedLocation.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The city and area saved for this device.
 */
public class CustomerArea implements Serializable {

    @SerializedName("deviceId")
    @Expose
    private String deviceId;

    @SerializedName("cityId")
    @Expose
    private String cityId;

    @SerializedName("areaId")
    @Expose
    private String areaId;
}
