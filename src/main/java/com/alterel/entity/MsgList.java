/*
 * Conversation reply adding the server's time and a message list to the common flag and message;
 * serverTime is 0 and listMsg null until set.
 */
package com.alterel.entity;

import java.util.List;

/**
 * Conversation reply: the messages with one user, oldest first, and the server's clock.
 */
public class MsgList extends BaseModel {

    private long serverTime;
    private List<Message> listMsg;

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public List<Message> getListMsg() {
        return listMsg;
    }

    public void setListMsg(List<Message> listMsg) {
        this.listMsg = listMsg;
    }
}
