package com.nordalin.share;

/**
 * The attribute arrays of the app's own views, as R.styleable declares them.
 */
public final class StyleableRes {
    public static final class styleable {
        /** circleMode (boolean) at index 0, roundRadius (dimension) at index 1. */
        public static final int[] CustomImageView = R.styleable.CustomImageView;
    }
}
