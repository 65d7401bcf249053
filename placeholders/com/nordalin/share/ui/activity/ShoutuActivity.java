/*
 * PLACEHOLDER, not the app's screen: lets the Person/Proceeds tabs (issue 3) compile until issue 9
 * brings in the real ShoutuActivity. Delete this file when the real one enters the build.
 */
package com.nordalin.share.ui.activity;

import com.nordalin.share.ui.BaseActivity;

public class ShoutuActivity extends BaseActivity {
}
