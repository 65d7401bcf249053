/*
 * Holds two public lists, tips and imgs, with no check that their sizes match.
 */
package com.nordalin.share.bean;

import java.util.List;

/**
 * banner模型
 */
public class BannerModel {
    public List<String> tips;
    public List<String> imgs;
}
