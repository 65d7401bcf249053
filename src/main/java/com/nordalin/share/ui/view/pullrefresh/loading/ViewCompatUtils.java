/*
 * Calls newer View APIs on Jelly Bean and later, or older ones below that. Calls to newer methods
 * stay in nested classes marked with TargetApi.
 */
package com.nordalin.share.ui.view.pullrefresh.loading;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ViewCompatUtils {

	public static void postOnAnimation(View view, Runnable r) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Api16Impl.postOnAnimation(view, r);
		} else {
			// Below API 16 the runnable runs after a fixed 16 ms delay instead of on the next
			// animation frame.
			view.postDelayed(r, 16);
		}
	}

	public static void setBackgroundCompat(final View view, final Drawable background) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Api16Impl.setBackground(view, background);
		} else {
			view.setBackgroundDrawable(background);
		}
	}

	public static void setLayerTypeCompat(final View view, int layerType) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Below Honeycomb this does nothing, so callers get no layer change there.
			Api11Impl.setLayerType(view, layerType);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	static class Api16Impl {
		public static void postOnAnimation(View view, Runnable r) {
			view.postOnAnimation(r);
		}

		public static void setBackground(View view, Drawable background) {
			view.setBackground(background);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	static class Api11Impl {
		public static void setLayerType(View view, int layerType) {
			// Passing a null paint applies the layer type without a custom paint.
			view.setLayerType(layerType, null);
		}
	}

}
