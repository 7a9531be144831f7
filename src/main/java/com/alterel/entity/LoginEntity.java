/*
 * Login reply adding a token and a public user field to the common flag and message.
 */
package com.alterel.entity;

/**
 * Login reply.
 */
public class LoginEntity extends BaseModel {

    public User user;
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
