package com.wanglilib.service;

/**
 * The key that identifies the client app to the backend; it goes with every request.
 */
public interface AppKeyService {

    String getAppKey();
}
