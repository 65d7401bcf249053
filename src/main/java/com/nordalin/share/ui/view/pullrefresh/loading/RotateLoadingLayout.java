/*
 * A pull-to-refresh header that turns its image through a matrix while the user pulls, spins it
 * continuously while refreshing, and clears both on reset. The pivot comes from the drawable's
 * centre in onLoadingDrawableSet, and onPullImpl turns the pull scale into an angle.
 */
package com.nordalin.share.ui.view.pullrefresh.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.nordalin.share.R;
import com.nordalin.share.ui.view.pullrefresh.PullToRefreshBase;

public class RotateLoadingLayout extends LoadingLayout {
	
	static final int ANIMATION_DURATION = 1200;
	private final Animation rotateAnimation;
	private final Matrix rotateMatrix;
	
	/**
	 * Chooses the pull mapping in onPullImpl: a linear quarter turn, or a half turn that starts
	 * late.
	 */
	private final boolean quarterRotate;
	
	private float pivotX;
	private float pivotY;

	public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		
		// styleable index 16: rotate the drawable while pulling
		quarterRotate = attrs.getBoolean(16, true);
		
		headerImage.setScaleType(ImageView.ScaleType.MATRIX);
		rotateMatrix = new Matrix();
		headerImage.setImageMatrix(rotateMatrix);
		
		// Two full turns per 1200 ms cycle around the view centre, restarted without end until
		// resetImpl clears it.
		rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(animationInterpolator);
		rotateAnimation.setDuration(ANIMATION_DURATION);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_rotate;
	}
	
	@Override
	public void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			// The pivot is rounded to whole pixels, e.g. a width of 45 gives 22.5, which becomes
			// 23.
			pivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
			pivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
		}
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		float angle;
		if (quarterRotate) {
			// For example, a scale of 0.5 gives 45 degrees, and 1.0 gives 90.
			angle = scaleOfLayout * 90f;
		} else {
			// This stays at 0 until the scale passes 0.5, then climbs to 180 at 1.0 and is capped
			// there; e.g. 0.75 gives 270 - 180 = 90.
			angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
		}
		
		rotateMatrix.setRotate(angle, pivotX, pivotY);
		headerImage.setImageMatrix(rotateMatrix);
	}

	@Override
	protected void pullToRefreshImpl() {
	}
	
	@Override
	protected void refreshingImpl() {
		headerImage.startAnimation(rotateAnimation);
	}
	
	@Override
	protected void releaseToRefreshImpl() {
	}
	
	@Override
	protected void resetImpl() {
		headerImage.clearAnimation();
		resetMatrix();
	}
	
	/**
	 * Returns the image to an unrotated matrix after a pull or refresh.
	 */
	private void resetMatrix() {
		if (null != rotateMatrix) {
			rotateMatrix.reset();
			headerImage.setImageMatrix(rotateMatrix);
		}
	}
	
	@Override
	protected int getDefaultProgressDrawableResId() {
		return 0;
	}


}
