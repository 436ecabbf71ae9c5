package com.wanglilib.order;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A chosen service time: the day, the slot's position and the text shown for both.
 */
public class ServiceTime implements Serializable {

    public Calendar calendar;
    public int position;
    public String serviceTime;
}
