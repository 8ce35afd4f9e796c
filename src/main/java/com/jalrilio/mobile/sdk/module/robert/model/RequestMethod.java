/*
 * Lists the four HTTP methods a Request can carry.
 */
package com.jalrilio.mobile.sdk.module.robert.model;

/**
 * Http methods of a request.
 */
public enum RequestMethod {
    GET, POST, PUT, DELETE
}
