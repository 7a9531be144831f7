/*
 * Turns the parameter data that UserStore keeps as a JSON string into code-to-label maps for the
 * interest, constellation, Distract and work categories. It also offers lookups in both directions
 * and label lists built from those maps. Every accessor re-parses the stored string into a
 * ParamsInit on each call. Each helper therefore pays for a full parse and always sees the
 * currently stored value.
 */
package com.alterel.utils;

import com.alibaba.fastjson.JSON;
import com.alterel.entity.ParamsInit;
import com.alterel.prefs.UserStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParamsUtils {
    public static Map<String,String> getInterestMap(){
        // When parsing yields null this returns null; the other three map getters follow the same
        // pattern.
        ParamsInit paramsInit = JSON.parseObject(UserStore.getParamsInit(),ParamsInit.class);

        if(paramsInit!=null){
            return paramsInit.getInterestMap2();
        }

        return null ;
    }

    public static Map<String,String> getConstellationMap(){
        ParamsInit paramsInit = JSON.parseObject(UserStore.getParamsInit(),ParamsInit.class);
        if(paramsInit!=null){
            return paramsInit.getConstellationMap2();
        }
        return null ;
    }
    public static Map<String,String> getDistractMap(){
        ParamsInit paramsInit = JSON.parseObject(UserStore.getParamsInit(),ParamsInit.class);
        if(paramsInit!=null){
            return paramsInit.getDistractMap2();
        }
        return null ;
    }

    public static Map<String,String> getWorkMap(){
        ParamsInit paramsInit = JSON.parseObject(UserStore.getParamsInit(),ParamsInit.class);
        if(paramsInit!=null){
            return paramsInit.getWorkMap2();
        }
        return null ;
    }

    public static String getInterestMapValueByKey(String key){
        Map<String,String> map = getInterestMap();
        // The map is used without a null check, so this method and every lookup and list helper
        // below need stored parameters that parse to a non-null map.
        for (Map.Entry<String,String> entry : map.entrySet()){
            // A linear scan over the entries returns the value for the matching key, or null when
            // no key matches.
            if(entry.getKey().equals(key)){
                return entry.getValue() ;
            }
        }
        return null ;
    }

    public static String getConstellationMapKeyByValue(String value){
        Map<String,String> map = getConstellationMap();
        for (Map.Entry<String,String> entry : map.entrySet()){
            // Matching is by value, so if two codes share a label, the first one met in the map's
            // iteration order is returned.
            if(entry.getValue().equals(value)){
                return entry.getKey() ;
            }
        }
        return null ;
    }
    public static String getInterestMapKeyByValue(String value){
        Map<String,String> map = getInterestMap();
        for (Map.Entry<String,String> entry : map.entrySet()){
            if(entry.getValue().equals(value)){
                return entry.getKey() ;
            }
        }
        return null ;
    }

    public static String getWorkMapKeyByValue(String value){
        Map<String,String> map = getWorkMap();
        for (Map.Entry<String,String> entry : map.entrySet()){
            if(entry.getValue().equals(value)){
                return entry.getKey() ;
            }
        }
        return null ;
    }

    public static List<String> getInterestMapValue(){
        Map<String,String> map = getInterestMap();
        List<String> list = new ArrayList<String>();
        // Labels come out in the map's iteration order and duplicate labels are kept; an empty map
        // gives an empty list, and the next two helpers behave the same way.
        for (Map.Entry<String,String> entry : map.entrySet()){
            list.add(entry.getValue()) ;
        }
        return list ;
    }

    public static List<String> getConstellationMapValue(){
        Map<String,String> map = getConstellationMap();
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String,String> entry : map.entrySet()){
            list.add(entry.getValue()) ;
        }
        return list ;
    }

    public static List<String> getDistractMapValue(){
        Map<String,String> map = getDistractMap();
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String,String> entry : map.entrySet()){
            list.add(entry.getValue()) ;
        }
        return list ;
    }


    public static List<String> getWorkMapValue(){
        Map<String,String> map = getWorkMap();
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String,String> entry : map.entrySet()){
            list.add(entry.getValue()) ;
        }
        return list ;
    }
}
