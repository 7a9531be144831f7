/*
 * Matching criteria: an area plus an int age range. Both ages default to 0, and nothing here keeps
 * minAge at or below maxAge.
 */
package com.alterel.entity;

/**
 * Nearby-user matching criteria.
 */
public class MatcherInfo {

    private Area area;
    private int minAge;
    private int maxAge;

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }
}
