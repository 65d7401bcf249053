/*
 * Builds the pull header from an inflated layout and takes its image from the
 * PullToRefresh_ptrDrawable attribute, or from a subclass default when the attribute is absent.
 * Each state change then goes to a subclass. The public final methods onPull, pullToRefresh,
 * releaseToRefresh, refreshing and reset each call one matching Impl method. Subclasses therefore
 * decide every visual, while callers see a fixed interface.
 */
package com.nordalin.share.ui.view.pullrefresh.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nordalin.share.R;
import com.nordalin.share.ui.view.pullrefresh.PullToRefreshBase;

/**
 * The header shown above a pull-to-refresh view: an image that follows the pull and a progress
 * view for the refresh. Subclasses animate them for each state.
 */
public abstract class LoadingLayout extends FrameLayout {

	protected final ImageView headerImage;
	protected final ProgressBar headerProgress;
	protected final Interpolator animationInterpolator = new LinearInterpolator();

	/**
	 * These abstract methods run from the super constructor, before any field of a subclass is
	 * initialised, so their implementations must not depend on such fields.
	 */
	public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
		headerImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
		headerProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);

		Drawable imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_ptrDrawable);
		if (imageDrawable == null) {
			// Used only when the attribute is absent; the subclass must then return a valid
			// drawable id.
			imageDrawable = getResources().getDrawable(getDefaultDrawableResId());
		}
		headerImage.setImageDrawable(imageDrawable);
		onLoadingDrawableSet(imageDrawable);
		// Zero means the progress bar keeps the drawable from the inflated layout.
		if (getDefaultProgressDrawableResId() != 0) {
			headerProgress.setIndeterminateDrawable(getResources().getDrawable(getDefaultProgressDrawableResId()));
		}
		// Starts the header in its resting state through the subclass's resetImpl.
		reset();
	}

	public final void onPull(float scaleOfLayout) {
		onPullImpl(scaleOfLayout);
	}

	public final void pullToRefresh() {
		pullToRefreshImpl();
	}

	public final void releaseToRefresh() {
		releaseToRefreshImpl();
	}

	public final void refreshing() {
		refreshingImpl();
	}

	public final void reset() {
		resetImpl();
	}

	protected abstract int getDefaultDrawableResId();

	protected abstract int getDefaultProgressDrawableResId();

	protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

	protected abstract void onPullImpl(float scaleOfLayout);

	protected abstract void pullToRefreshImpl();

	protected abstract void refreshingImpl();

	protected abstract void releaseToRefreshImpl();

	protected abstract void resetImpl();
}
