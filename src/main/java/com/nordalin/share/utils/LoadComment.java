package com.nordalin.share.utils;

/**
 * How a page of comments reaches AdvDetailCommentAdapter.onRefsh: First replaces the list, Second
 * appends to it.
 */
public enum LoadComment {
    First, Second
}
