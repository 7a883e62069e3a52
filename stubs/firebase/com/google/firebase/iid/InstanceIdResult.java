/*
 * Stand-in for firebase-iid's InstanceIdResult: the instance id of this app install and its
 * messaging token.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getId();

    String getToken();
}
