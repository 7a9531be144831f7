/*
 * Holds four string-to-string dictionaries, each a mutable map field with a getter and setter.
 * Nothing here fills, copies or guards them, so a getter hands back the same map object that was
 * set, or null if none was.
 */
package com.alterel.entity;

import java.util.Map;

/**
 * Parameter dictionaries.
 */
public class ParamsInit {

    /**
     * As with any Map, a lookup on a missing key returns null, so display code needs a fallback
     * text.
     */
    private Map<String, String> interestMap2;
    private Map<String, String> constellationMap2;
    private Map<String, String> distractMap2;
    private Map<String, String> workMap2;

    public Map<String, String> getInterestMap2() {
        return interestMap2;
    }

    public void setInterestMap2(Map<String, String> interestMap2) {
        this.interestMap2 = interestMap2;
    }

    public Map<String, String> getConstellationMap2() {
        return constellationMap2;
    }

    public void setConstellationMap2(Map<String, String> constellationMap2) {
        this.constellationMap2 = constellationMap2;
    }

    public Map<String, String> getDistractMap2() {
        return distractMap2;
    }

    public void setDistractMap2(Map<String, String> distractMap2) {
        this.distractMap2 = distractMap2;
    }

    public Map<String, String> getWorkMap2() {
        return workMap2;
    }

    public void setWorkMap2(Map<String, String> workMap2) {
        this.workMap2 = workMap2;
    }
}
