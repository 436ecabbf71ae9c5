/*
 * Holds one ad group: its id, name, image, type and url, plus the ads in it as AdvData items.
 * Fields keep the server's snake_case names, and each has a plain getter and setter.
 */
package com.wanglilib.api.entity;

import java.util.List;

/**
 * An ad group and its ads.
 */
public class AdvBean {

    private String adv_id;
    private String adv_name;
    private String adv_img;
    private String adv_type;
    private String adv_url;
    /**
     * The group's ads; null until set, since no default list is created.
     */
    private List<AdvData> ad_list;

    public String getAdv_id() {
        return adv_id;
    }

    public void setAdv_id(String adv_id) {
        this.adv_id = adv_id;
    }

    public String getAdv_name() {
        return adv_name;
    }

    public void setAdv_name(String adv_name) {
        this.adv_name = adv_name;
    }

    public String getAdv_img() {
        return adv_img;
    }

    public void setAdv_img(String adv_img) {
        this.adv_img = adv_img;
    }

    public String getAdv_type() {
        return adv_type;
    }

    public void setAdv_type(String adv_type) {
        this.adv_type = adv_type;
    }

    public String getAdv_url() {
        return adv_url;
    }

    public void setAdv_url(String adv_url) {
        this.adv_url = adv_url;
    }

    public List<AdvData> getAd_list() {
        return ad_list;
    }

    public void setAd_list(List<AdvData> ad_list) {
        this.ad_list = ad_list;
    }
}
