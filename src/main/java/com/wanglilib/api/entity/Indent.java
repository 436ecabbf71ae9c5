/*
 * One service order: its numeric id and order number, numeric status, amount, service and store
 * names, service time, address, phone and creation time. It is Serializable, so a whole order can
 * travel between screens in a Bundle or Intent extra.
 */
package com.wanglilib.api.entity;

import java.io.Serializable;

/**
 * An order of a service.
 */
public class Indent implements Serializable {

    /**
     * Numeric id; indent_no is the separate order number, kept as text.
     */
    private int indent_id;
    private String indent_no;
    /**
     * A bare int; this class gives no meaning to its values.
     */
    private int status;
    /**
     * Text as received, so it must be parsed before any arithmetic.
     */
    private String amount;
    private String service_name;
    private String store_title;
    private String service_time;
    private String address;
    private String phone;
    private String create_time;

    public int getIndent_id() {
        return indent_id;
    }

    public void setIndent_id(int indent_id) {
        this.indent_id = indent_id;
    }

    public String getIndent_no() {
        return indent_no;
    }

    public void setIndent_no(String indent_no) {
        this.indent_no = indent_no;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getStore_title() {
        return store_title;
    }

    public void setStore_title(String store_title) {
        this.store_title = store_title;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
