/*
 * Serves one shared, fixed-size list of area names; add or remove on it throws
 * UnsupportedOperationException, and set changes it for every caller.
 */
package com.alterel.data;

import java.util.Arrays;
import java.util.List;

/**
 * 可选地区（一级行政区；英国为二级）
 */
public class CityList {

    private static final List<String> CITIES = Arrays.asList("California", "New York", "Texas", "Florida",
            "Greater London", "West Midlands", "Greater Manchester");

    public static List<String> getCities() {
        return CITIES;
    }
}
