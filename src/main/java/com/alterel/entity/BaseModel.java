/*
 * Base of reply objects: the success flag and the message are both strings, so callers compare
 * text rather than a boolean.
 */
package com.alterel.entity;

/**
 * Common server reply: success flag and message.
 */
public class BaseModel {

    private String isSucceed;
    private String msg;

    public String getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(String isSucceed) {
        this.isSucceed = isSucceed;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
