package com.nordalin.share.bean;

/**
 * 二级评论总数 (no member of it is read)
 */
public class AdvDetailChildCountBean extends BaseEntity {
}
