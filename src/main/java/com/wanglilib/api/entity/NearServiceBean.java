/*
 * One nearby store as the NearStore answer returns it; fastjson fills it through its setters from
 * the "content" array in PresenterOnlineStore. NearMapActivity places a marker at its latitude and
 * longitude, with title as the marker's title and address as its snippet, and passes the whole
 * bean on as a Serializable extra.
 */
package com.wanglilib.api.entity;

import java.io.Serializable;

/**
 * A service store (service network) near the user.
 */
public class NearServiceBean implements Serializable {

    private String store_id;
    private String title;
    private String address;
    private String phone;
    private String store_url;
    private String img_url;
    /**
     * Degrees, used directly to build the marker's LatLng.
     */
    private double latitude;
    private double longitude;
    /**
     * A whole number; its unit is not given here.
     */
    private int distance;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStore_url() {
        return store_url;
    }

    public void setStore_url(String store_url) {
        this.store_url = store_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
