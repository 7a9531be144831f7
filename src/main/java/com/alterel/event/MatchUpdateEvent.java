/*
 * Event carrying one boolean that is fixed when it is constructed.
 */
package com.alterel.event;

public class MatchUpdateEvent {

    private final boolean update;

    public MatchUpdateEvent(boolean update) {
        this.update = update;
    }
}
