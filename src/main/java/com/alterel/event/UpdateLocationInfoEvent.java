/*
 * Immutable event carrying a location string that is set once in the constructor and read through
 * getLocation.
 */
package com.alterel.event;

public class UpdateLocationInfoEvent {

    private final String location;

    public UpdateLocationInfoEvent(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}
