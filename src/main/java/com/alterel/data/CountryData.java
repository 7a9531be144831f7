/*
 * Builds a new map from country name to code on every call, so callers may edit their copy freely.
 */
package com.alterel.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 国家与渠道号
 */
public class CountryData {

    public static Map<String, String> getCountryMap() {
        // LinkedHashMap keeps insertion order, so iterating the map lists countries in the order
        // put below.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("America", "10601");
        map.put("India", "10612");
        map.put("Australia", "10611");
        map.put("Indonesia", "10613");
        map.put("UnitedKingdom", "10614");
        map.put("Canada", "10615");
        map.put("NewZealand", "10616");
        map.put("Ireland", "10617");
        map.put("SouthAfrica", "10618");
        map.put("Singapore", "10620");
        map.put("Pakistan", "10624");
        map.put("Philippines", "10625");
        map.put("HongKong", "10633");
        return map;
    }
}
