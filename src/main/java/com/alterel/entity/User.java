/*
 * Full account and profile record: credentials, a nested base-info object, an image list, a
 * birthday string and several counts and codes. Login, profile and match replies carry it.
 */
package com.alterel.entity;

import java.util.List;

/**
 * User account and profile.
 */
public class User {

    private String account;
    private String password;
    /**
     * Null until set, so reading nested fields such as the nickname needs a null check.
     */
    private UserBase userBaseEnglish;
    private List<Image> listImage;
    /**
     * Birthday is a string; its format is not defined here.
     */
    private String birthday;
    /**
     * An int defaulting to 0, so an omitted count reads as zero.
     */
    private int beanCurrencyCount;
    /**
     * Despite its name, this is a single string rather than a list; any splitting is left to the
     * reader.
     */
    private String listHobby;
    /**
     * occupation and sign are ints that default to 0 when unset, so 0 cannot be told apart from a
     * missing value.
     */
    private int occupation;
    private int sign;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public UserBase getUserBaseEnglish() {
        return userBaseEnglish;
    }

    public void setUserBaseEnglish(UserBase userBaseEnglish) {
        this.userBaseEnglish = userBaseEnglish;
    }

    public List<Image> getListImage() {
        return listImage;
    }

    public void setListImage(List<Image> listImage) {
        this.listImage = listImage;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getBeanCurrencyCount() {
        return beanCurrencyCount;
    }

    public void setBeanCurrencyCount(int beanCurrencyCount) {
        this.beanCurrencyCount = beanCurrencyCount;
    }

    public String getListHobby() {
        return listHobby;
    }

    public void setListHobby(String listHobby) {
        this.listHobby = listHobby;
    }

    public int getOccupation() {
        return occupation;
    }

    public void setOccupation(int occupation) {
        this.occupation = occupation;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}
