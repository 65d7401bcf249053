/*
 * Shows the about screen: it tints the status bar, titles the toolbar and writes the build's
 * version name into the version text with a leading "V", so a version name of 2.1 reads "V2.1".
 */
package com.nordalin.share.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalin.share.BuildConfig;
import com.nordalin.share.R;
import com.nordalin.share.ui.BaseActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // ll_start_bar is inherited from BaseActivity and has to be found before StatusBarColor
        // can tint it.
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("关于我们");
        initToolbarNav(toolbar);
        ((TextView) findViewById(R.id.tv_version)).setText("V" + BuildConfig.VERSION_NAME);
    }
}
