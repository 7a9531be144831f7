/*
 * Holder for one area, carrying only a province name; it is nested in profile, match and upload
 * objects.
 */
package com.alterel.entity;

/**
 * Area (province or state).
 */
public class Area {

    private String provinceName;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
