package com.nordalin.share;

/** The app's data-binding variable ids (normally generated). */
public class BR {
    public static final int _all = 0;
    public static final int advDetail = 1;

    public static final String[] NAMES = {"_all", "advDetail"};
}
