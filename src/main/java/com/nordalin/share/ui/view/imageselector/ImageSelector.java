package com.nordalin.share.ui.view.imageselector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Picks a picture: ImageSelectorActivity opens the device's own picker and returns the picked
 * picture as a file path in the list extra "select_result" of the caller's onActivityResult.
 */
public class ImageSelector {

    public static final String EXTRA_RESULT = "select_result";

    public static ImageSelector create(Activity activity) {
        return new ImageSelector();
    }

    /** The device's picker offers its own sources (a camera where it has one). */
    public ImageSelector showCamera(boolean show) {
        return this;
    }

    /** The device's picker picks one picture. */
    public ImageSelector single() {
        return this;
    }

    /** The device's picker does not show the earlier pick. */
    public ImageSelector origin(ArrayList<String> images) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), requestCode);
    }
}
