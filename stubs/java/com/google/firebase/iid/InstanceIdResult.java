/*
 * Stand-in for com.google.firebase.iid.InstanceIdResult (firebase-iid): the instance's registration
 * token.
 */
package com.google.firebase.iid;

/**
 * Lacks the library's getId.
 */
public interface InstanceIdResult {

    String getToken();
}
