package com.nordalin.share.ui.activity;

import com.nordalin.share.ui.BaseActivity;

/**
 * Placeholder for the web page screen (brought in by its own issue); callers pass a BannerBean
 * under "bundle_key" in the "intent_key" bundle.
 */
public class WebActivity extends BaseActivity {
}
