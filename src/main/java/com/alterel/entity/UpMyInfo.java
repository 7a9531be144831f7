/*
 * Upload payload that carries only an area.
 */
package com.alterel.entity;

/**
 * Profile fields to upload.
 */
public class UpMyInfo {

    private Area area;

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }
}
