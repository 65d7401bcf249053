/*
 * Gives every bean data-binding observability and Serializable, plus parseToT for reading JSON
 * through Gson.
 */
package com.nordalin.share.bean;

import android.databinding.BaseObservable;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseEntity extends BaseObservable implements Serializable {
    /**
     * Writes the class name to stderr, then returns Gson's result. If parsing throws, it prints
     * the stack trace and returns null.
     */
    public static <T> T parseToT(String strJson, Class<T> cls) {
        T value = null;
        try {
            System.err.println(cls.getName());
            Gson gson = new Gson();
            value = gson.fromJson(strJson, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
