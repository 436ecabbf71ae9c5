/*
 * A single yes/no query: whether the client is the personal kind.
 */
package com.wanglilib.service;

public interface ClientTypeService {

    boolean isPersonal();
}
