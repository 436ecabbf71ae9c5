/*
 * Each constant names one backend call and holds the path that RequestUtil appends to the
 * server_url string to form the POST address. The constant itself travels back with each answer,
 * so listeners can tell calls apart.
 */
package com.wanglilib.constant;

/**
 * The backend's calls, each with its path under the server address.
 */
public enum InterfaceConstant {
    ServiceList("service/list"),
    ServiceArea("service/area"),
    Adv("adv/get"),
    Assess("assess/list"),
    VersionNews("version/news"),
    Login("user/login"),
    UserInfo("user/info"),
    UpdateUserInfo("user/update"),
    PersonalSignStatus("user/sign_status"),
    UserPoints("user/points"),
    GetPointRecord("user/point_record"),
    MyRecommend("user/recommend"),
    NearStore("store/near"),
    OrderList("order/list"),
    NewOrder("order/new");

    private final String path;

    InterfaceConstant(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
