/*
 * A pull-to-refresh header that shrinks a static image in step with the pull, then hides the image
 * and shows a progress view while refreshing, and swaps them back on reset. onLoadingDrawableSet
 * sizes both views to a square and records the side in drawableSize, which onPullImpl uses as the
 * scale pivot.
 */
package com.nordalin.share.ui.view.pullrefresh.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordalin.share.R;
import com.nordalin.share.ui.view.pullrefresh.PullToRefreshBase;

public class ProgressLoadingLayout extends LoadingLayout {
	
	/**
	 * Side of the square header views, in pixels; it stays 0 until a non-null drawable arrives, so
	 * the pivot y is 0 until then.
	 */
	private int drawableSize;
	
	public ProgressLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.loading;
	}

	@Override
	protected int getDefaultProgressDrawableResId() {
		return R.drawable.loading;
	}

	@Override
	protected void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			final int dHeight = imageDrawable.getIntrinsicHeight();
			final int dWidth = imageDrawable.getIntrinsicWidth();
			ViewGroup.LayoutParams lp = headerImage.getLayoutParams();
			// Takes the larger dimension, e.g. a 40x60 drawable gives a 60x60 view and
			// drawableSize 60.
			lp.height = lp.width = Math.max(dHeight,  dWidth);
			headerImage.requestLayout();
			/**
			 * We need to set the width/height of the ImageView so that it is
			 * square with each side the same as the maximum dimension of the
			 * drawable. This is so that it doesn't look stretched
			 */
			drawableSize = lp.width;
			// The progress view gets the same square size, so swapping it in during refresh keeps
			// the header from changing size.
			ViewGroup.LayoutParams progressLp = headerProgress.getLayoutParams();
			progressLp.height = progressLp.width = Math.max(dHeight,  dWidth);
			headerProgress.requestLayout();
        }
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		// Scales above 1 are ignored, so the image keeps its last matrix; e.g. 0.5 with
		// drawableSize 60 halves the image around the point (0, 30).
		if(scaleOfLayout <= 1.0f){
			headerImage.setScaleType(ImageView.ScaleType.MATRIX);
			Matrix matrix = new Matrix();
			matrix.postScale(scaleOfLayout, scaleOfLayout, 0, drawableSize/2);
			headerImage.setImageMatrix(matrix);
		}
	}

	@Override
	protected void pullToRefreshImpl() {
		// A fresh animation drawable is loaded from resources each time this state is entered.
		headerProgress.setProgressDrawable(getResources().getDrawable(R.drawable.home_pull_refresh_anim));
	}
	
	@Override
	protected void refreshingImpl() {
		// The image is made INVISIBLE rather than GONE, so it still holds its space beside the
		// progress view.
		headerImage.clearAnimation();
		headerImage.setVisibility(View.INVISIBLE);
		headerProgress.setVisibility(View.VISIBLE);
	}
	

	@Override
	protected void releaseToRefreshImpl() {
	}

	@Override
	protected void resetImpl() {
		// The progress view is GONE here, unlike the image in refreshingImpl.
		headerImage.clearAnimation();
		headerProgress.setVisibility(View.GONE);
		headerImage.setVisibility(View.VISIBLE);
	}

	
}
