/*
 * One points record: a description of the trade, its amount and its time, all kept as strings with
 * plain getters and setters.
 */
package com.wanglilib.api.entity;

/**
 * One record of the user's points.
 */
public class MyPointBean {

    private String tradeDesc;
    /**
     * Text as received; parse it before summing.
     */
    private String amount;
    private String tradeTime;

    public String getTradeDesc() {
        return tradeDesc;
    }

    public void setTradeDesc(String tradeDesc) {
        this.tradeDesc = tradeDesc;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }
}
