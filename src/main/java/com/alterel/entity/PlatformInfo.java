/*
 * Flat holder of device and platform descriptors, all strings with getters and setters and no
 * parsing or checks. Values that are numeric in nature stay text here, so conversion is up to
 * whoever reads them.
 */
package com.alterel.entity;

/**
 * Device and platform info.
 */
public class PlatformInfo {

    /**
     * Every field starts null and none is required, so consumers must allow null for each.
     */
    private String imsi;
    private String w;
    private String h;
    /**
     * App version text; nothing here compares or parses it.
     */
    private String version;
    private String phonetype;
    private String fid;
    private String product;
    /**
     * Network type is free text with no fixed set of values in this class.
     */
    private String netType;
    /**
     * Kept as text; its format is not checked here.
     */
    private String mobileIP;
    /**
     * release and systemVersion are separate strings, and nothing keeps them consistent.
     */
    private String release;
    private String platform;
    private String systemVersion;
    /**
     * Language and country are stored separately; no locale object is built from them here.
     */
    private String language;
    private String country;
    private String pid;

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPhonetype() {
        return phonetype;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getMobileIP() {
        return mobileIP;
    }

    public void setMobileIP(String mobileIP) {
        this.mobileIP = mobileIP;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
