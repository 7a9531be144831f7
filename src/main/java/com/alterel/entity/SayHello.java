/*
 * Reply to a greeting: a match flag as a string and the matched user, which stays null until set,
 * over the common flag and message.
 */
package com.alterel.entity;

/**
 * Say-hello reply.
 */
public class SayHello extends BaseModel {

    private String isMatched;
    private User matchUser;

    public String getIsMatched() {
        return isMatched;
    }

    public void setIsMatched(String isMatched) {
        this.isMatched = isMatched;
    }

    public User getMatchUser() {
        return matchUser;
    }

    public void setMatchUser(User matchUser) {
        this.matchUser = matchUser;
    }
}
