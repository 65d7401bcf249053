/*
 * PLACEHOLDER, not the app's screen: lets the Person/Proceeds tabs (issue 3) compile until issue 12
 * brings in the real MessageCenterActivity. Delete this file when the real one enters the build.
 */
package com.nordalin.share.ui.activity;

import com.nordalin.share.ui.BaseActivity;

public class MessageCenterActivity extends BaseActivity {
}
