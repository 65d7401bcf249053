/*
 * Shows the no-network layout with a tinted status bar and a toolbar whose back arrow comes from
 * initToolbarNav; no title is set in code.
 */
package com.nordalin.share.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.ui.BaseActivity;

/**
 * Says that there is no network connection; the toolbar's arrow goes back.
 */
public class NoNetWorkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_network);
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        initToolbarNav((Toolbar) findViewById(R.id.toolbar));
    }
}
