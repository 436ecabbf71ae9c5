package com.wanglilib.service;

/**
 * The services that the app hands to the base library.
 */
public interface IService {

    AppKeyService getAppKeyService();

    ClientTypeService getClientTypeService();

    LoginService getLoginService();

    LoadingService getLoadingService();

    CommonFgService getCommonFgService();

    HappyService getHappyService();
}
