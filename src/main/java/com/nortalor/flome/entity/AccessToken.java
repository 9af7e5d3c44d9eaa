/*
 * Holds one immutable access token string as a serializable JsonTag entity.
 */
package com.nortalor.flome.entity;

public class AccessToken implements JsonTag {

    private final String access_token;

    public AccessToken(String access_token) {
        this.access_token = access_token;
    }
}
