/*
 * One entry of a nearby list: the user's base info plus a distance, kept as a string so its unit
 * and format come from whoever sets it.
 */
package com.alterel.entity;

/**
 * A nearby user card.
 */
public class NearByUser {

    private UserBase userBaseEnglish;
    private String distance;

    public UserBase getUserBaseEnglish() {
        return userBaseEnglish;
    }

    public void setUserBaseEnglish(UserBase userBaseEnglish) {
        this.userBaseEnglish = userBaseEnglish;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
