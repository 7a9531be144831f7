/*
 * Event holding a single boolean that is fixed at construction.
 */
package com.alterel.event;

public class MsgUpdateEvent {

    private final boolean update;

    public MsgUpdateEvent(boolean update) {
        this.update = update;
    }
}
