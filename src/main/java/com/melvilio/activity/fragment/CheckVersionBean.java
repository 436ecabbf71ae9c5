/*
 * Holds one app version's details for update checks: name, description, release date, download
 * URL, release status, id and number. Each field has a plain setter and getter with no checks, and
 * toString lists all seven values.
 */
package com.melvilio.activity.fragment;

/**
 * 描述:  APP版本更新使用的model
 */
public class CheckVersionBean {
    /**
     * 版本号名称
     */
    private String version_name;

    /**
     * 更新内容描述
     */
    private String version_desc;

    /**
     * 版本发布时间
     */
    private String version_date;

    /**
     * 更新的APP下载地址
     */
    private String app_url;

    /**
     * 版本发布状态
     */
    private boolean version_status;

    /**
     * 版本号ID
     */
    private String version_id;

    /**
     * 版本号数字
     */
    private int version_num;


    /**
     * Setters store the value as given, so null and empty strings are accepted.
     */
    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_desc(String version_desc) {
        this.version_desc = version_desc;
    }

    public String getVersion_desc() {
        return version_desc;
    }

    public void setVersion_date(String version_date) {
        this.version_date = version_date;
    }

    public String getVersion_date() {
        return version_date;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getApp_url() {
        return app_url;
    }

    /**
     * version_status is false until set, and its getter is named getVersion_status rather than
     * isVersion_status.
     */
    public void setVersion_status(boolean version_status) {
        this.version_status = version_status;
    }

    public boolean getVersion_status() {
        return version_status;
    }

    public void setVersion_id(String version_id) {
        this.version_id = version_id;
    }

    public String getVersion_id() {
        return version_id;
    }

    /**
     * version_num is 0 until set.
     */
    public void setVersion_num(int version_num) {
        this.version_num = version_num;
    }

    public int getVersion_num() {
        return version_num;
    }

    @Override
    public String toString() {
        // String fields are quoted, so an unset name prints as version_name='null', while the
        // boolean and the int print bare.
        return "CheckVersionBean{" +
            "version_name='" + version_name + '\'' +
            ", version_desc='" + version_desc + '\'' +
            ", version_date='" + version_date + '\'' +
            ", app_url='" + app_url + '\'' +
            ", version_status=" + version_status +
            ", version_id='" + version_id + '\'' +
            ", version_num=" + version_num +
            '}';
    }
}
