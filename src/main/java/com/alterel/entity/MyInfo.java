/*
 * Own-profile reply wrapping one User, under userEnglish, next to the common flag and message.
 */
package com.alterel.entity;

/**
 * Own profile reply.
 */
public class MyInfo extends BaseModel {

    private User userEnglish;

    public User getUserEnglish() {
        return userEnglish;
    }

    public void setUserEnglish(User userEnglish) {
        this.userEnglish = userEnglish;
    }
}
