package com.wanglilib.api.entity;

/**
 * One task of a shop cart's task list.
 */
public class ShopCartBean {
}
