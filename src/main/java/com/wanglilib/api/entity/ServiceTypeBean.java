/*
 * A bookable service type: id, name, title, page url, image url and price, all as strings with
 * plain getters and setters. It is Serializable, so a chosen type can be passed whole in a Bundle
 * or Intent extra.
 */
package com.wanglilib.api.entity;

import java.io.Serializable;

/**
 * A type of service that can be booked.
 */
public class ServiceTypeBean implements Serializable {

    private String service_id;
    private String service_name;
    private String service_title;
    private String service_url;
    private String service_img_url;
    /**
     * Text as received, so it is shown as is and must be parsed before any calculation.
     */
    private String price;

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getService_title() {
        return service_title;
    }

    public void setService_title(String service_title) {
        this.service_title = service_title;
    }

    public String getService_url() {
        return service_url;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public String getService_img_url() {
        return service_img_url;
    }

    public void setService_img_url(String service_img_url) {
        this.service_img_url = service_img_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
