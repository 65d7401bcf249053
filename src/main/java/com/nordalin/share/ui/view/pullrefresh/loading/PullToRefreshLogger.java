/*
 * Writes a warning under the PullToRefresh tag, naming a deprecated attribute and its replacement.
 */
package com.nordalin.share.ui.view.pullrefresh.loading;

import android.util.Log;

public class PullToRefreshLogger {

	static final String TAG = "PullToRefresh";

	public static void warnDeprecatedAttr(String current, String replacement) {
		Log.w(TAG, "You're using the deprecated " + current + " attr, please switch over to " + replacement);
	}

}
