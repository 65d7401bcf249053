/*
 * PLACEHOLDER, not the app's screen: lets the Person/Proceeds tabs (issue 3) compile until issue 10
 * brings in the real CPAAppActivity. Delete this file when the real one enters the build.
 */
package com.nordalin.share.ui.activity.cpa;

import com.nordalin.share.ui.BaseActivity;

public class CPAAppActivity extends BaseActivity {
}
