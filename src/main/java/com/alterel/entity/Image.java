/*
 * Holder for one image record: an id, full and thumbnail URLs and a status, all strings with no
 * validation. Users, base profiles and mark-photo replies nest it.
 */
package com.alterel.entity;

/**
 * User image.
 */
public class Image {

    private String id;
    private String imageUrl;
    private String thumbnailUrl;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
