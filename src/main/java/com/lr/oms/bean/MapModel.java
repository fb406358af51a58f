/*
 * Holds one place entry: a name, detail text, latitude, longitude and distance, all as strings,
 * plus a visible flag. The coordinates are text rather than numbers, so callers must parse them
 * before using them as a position, and the empty defaults do not parse.
 */
package com.lr.oms.bean;

import java.io.Serializable;

public class MapModel implements Serializable {
    private String addressName = "";
    private String addressDetails = "";
    private String latitude = "";
    private String longitude = "";
    private String distance = "";
    /**
     * Defaults to false, so a new entry is not visible until setVisible(true) is called.
     */
    private boolean visible;

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
