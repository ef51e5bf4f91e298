/*
 * Reads nested org.json values along a key path and converts objects to and from JSON with Gson.
 * Path walks follow every key but the last, so getString reads that last key from the object
 * reached, while getJSONObject never descends into it.
 */
package com.draletro.number.paint.free.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonTricks {

    public static JSONObject getJSONObject(JSONObject json, String... path) {
        return getJSONObject(json, path, 0, path.length - 1);
    }

    /**
     * Follows keys path[start] up to path[end - 1]; for path {"a","b","c"} with end 2 it returns
     * json.a.b. A missing or non-object key makes optJSONObject give null, which stops the loop
     * and is returned; start >= end returns the input unchanged.
     */
    protected static JSONObject getJSONObject(JSONObject json, String[] path, int start, int end) {
        if (start >= end) {
            return json;
        }
        for (int i = start; i < end; i++) {
            if (json != null) {
                json = json.optJSONObject(path[i]);
            } else {
                break;
            }
        }
        return json;
    }

    /**
     * Returns null when an intermediate object is missing; a missing final key gives optString's
     * empty string instead.
     */
    public static String getString(JSONObject json, String... path) {
        json = getJSONObject(json, path, 0, path.length - 1);
        if (json != null) {
            return json.optString(path[path.length - 1]);

        }
        return null;
    }

    /**************************************** auto gson *****************************************/
    public static String getSimpleString(Object bean) {
        // A null bean serializes to "" rather than "null".
        if (bean == null) {
            return "";
        }
        Gson gson = new Gson();
        String result = gson.toJson(bean);
        return result;
    }

    /**
     * Parse failures are logged together with the input text and become a null result.
     */
    public static <T> T getSimpleObject(String json, Class<T> classOfT){
        Gson gson = new Gson();
        T t;
        try {
            t = gson.fromJson(json, classOfT);
        }catch (Exception e){
            e.printStackTrace();
            Log.e("jsonTricks", "get obj error ... the json is " + json + e.getMessage());
            t = null;
        }
        return t;
    }

    /**
     * Accepts a Type so generic targets can be parsed; failures only print the stack trace and
     * return null.
     */
    public static <T> T getSimpleObject(String json, Type typeOfT){
        T t = null;
        try{
            Gson gson = new Gson();
            t = gson.fromJson(json, typeOfT);
        }catch (Exception e){
            e.printStackTrace();
        }
        return t;
    }
    /**************************************** auto gson *****************************************/

}
