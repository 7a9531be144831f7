/*
 * Reply extending the common flag and message with an account and a password string; both are
 * nullable fields with no checks.
 */
package com.alterel.entity;

/**
 * Forgotten-password reply.
 */
public class ForGetEntity extends BaseModel {

    private String account;
    private String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
