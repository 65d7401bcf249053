/*
 * Holds a city's name and id, with @Bindable getters so data binding generates property ids for
 * both.
 */
package com.nordalin.share.bean;

import android.databinding.Bindable;

/**
 * 城市
 */
public class CityBean extends BaseEntity {


    private String name;                // 城市名称
    private String id;                  // 城市id

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
