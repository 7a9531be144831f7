/*
 * Base profile used on cards and nested in User and NearByUser: id, nickname, sex, age, area,
 * monologue, country, three membership flags and one image.
 */
package com.alterel.entity;

/**
 * User base info.
 */
public class UserBase {

    private String id;
    private String nickName;
    /**
     * sex and age are ints that default to 0 when unset, which readers cannot tell apart from a
     * real 0.
     */
    private int sex;
    private int age;
    /**
     * Null until set, so reading the province name needs a null check.
     */
    private Area area;
    private String monologue;
    private String country;
    /**
     * The three membership flags are strings rather than booleans, so checks compare text and null
     * means unset.
     */
    private String isBeanUser;
    private String isMonthly;
    private String isVip;
    /**
     * A single image, separate from User's image list.
     */
    private Image image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public String getMonologue() {
        return monologue;
    }

    public void setMonologue(String monologue) {
        this.monologue = monologue;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIsBeanUser() {
        return isBeanUser;
    }

    public void setIsBeanUser(String isBeanUser) {
        this.isBeanUser = isBeanUser;
    }

    public String getIsMonthly() {
        return isMonthly;
    }

    public void setIsMonthly(String isMonthly) {
        this.isMonthly = isMonthly;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }
}
