/*
 * One ad within a group: adv_id is the group it belongs to and ad_id the ad itself, with its
 * title, subject, image url, page url and status, all as strings. It is Serializable, so a whole
 * ad can be put into a Bundle or Intent extra.
 */
package com.wanglilib.api.entity;

import java.io.Serializable;

/**
 * One ad: its image, title and page.
 */
public class AdvData implements Serializable {

    private String adv_id;
    private String ad_id;
    private String ad_title;
    private String ad_subject;
    private String ad_img_url;
    private String ad_url;
    /**
     * Kept as text, as received; no values are checked here.
     */
    private String ad_status;

    public String getAdv_id() {
        return adv_id;
    }

    public void setAdv_id(String adv_id) {
        this.adv_id = adv_id;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_subject() {
        return ad_subject;
    }

    public void setAd_subject(String ad_subject) {
        this.ad_subject = ad_subject;
    }

    public String getAd_img_url() {
        return ad_img_url;
    }

    public void setAd_img_url(String ad_img_url) {
        this.ad_img_url = ad_img_url;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getAd_status() {
        return ad_status;
    }

    public void setAd_status(String ad_status) {
        this.ad_status = ad_status;
    }
}
