package com.wanglilib.api.entity;

/**
 * A city that the service covers.
 */
public class ServiceAreaBean {

    private String setting_value;

    public ServiceAreaBean(String setting_value) {
        this.setting_value = setting_value;
    }

    public String getSetting_value() {
        return setting_value;
    }
}
