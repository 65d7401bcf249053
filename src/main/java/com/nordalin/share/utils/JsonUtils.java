/*
 * Keeps one lazily created, shared Gson instance and turns any object into JSON text with it.
 */
package com.nordalin.share.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static JsonUtils instance;
    private final Gson gson = new Gson();

    public static synchronized JsonUtils getInstance() {
        if (instance == null) {
            instance = new JsonUtils();
        }
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
