package com.nordalin.share.ui.activity;

import com.nordalin.share.ui.BaseActivity;

/**
 * Placeholder for the advert detail screen (brought in by its own issue); the lists start it with
 * the AdvBean under "intent_key".
 */
public class AdvDetailActivity extends BaseActivity {
}
