/*
 * Reply with a list of images and a show flag as a string; the list stays null until set, so
 * readers check before iterating.
 */
package com.alterel.entity;

import java.util.List;

/**
 * Mark-photo reply.
 */
public class MarkPhotoBean extends BaseModel {

    private List<Image> markPhotos;
    private String isShowMarkPhoto;

    public List<Image> getMarkPhotos() {
        return markPhotos;
    }

    public void setMarkPhotos(List<Image> markPhotos) {
        this.markPhotos = markPhotos;
    }

    public String getIsShowMarkPhoto() {
        return isShowMarkPhoto;
    }

    public void setIsShowMarkPhoto(String isShowMarkPhoto) {
        this.isShowMarkPhoto = isShowMarkPhoto;
    }
}
