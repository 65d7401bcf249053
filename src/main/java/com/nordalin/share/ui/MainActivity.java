package com.nordalin.share.ui;

/**
 * The main screen with the five tabs. Placeholder in this branch only, so that the profile steps
 * compile; issue 3 writes the real one.
 */
public class MainActivity extends BaseActivity {
}
