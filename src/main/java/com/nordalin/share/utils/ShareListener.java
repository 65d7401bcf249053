package com.nordalin.share.utils;

/**
 * Told when a share through a platform's own app has been completed.
 */
public interface ShareListener {
    void share();
}
