/*
 * Reply adding a province-or-state name and a location type to the common flag and message; both
 * are untyped strings that stay null until set.
 */
package com.alterel.entity;

/**
 * Upload-location reply.
 */
public class LocationCity extends BaseModel {

    private String provinceOrStateName;
    private String locationType;

    public String getProvinceOrStateName() {
        return provinceOrStateName;
    }

    public void setProvinceOrStateName(String provinceOrStateName) {
        this.provinceOrStateName = provinceOrStateName;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }
}
