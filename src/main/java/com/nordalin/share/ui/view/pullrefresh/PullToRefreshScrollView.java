/*
 * Wraps a MyScrollView as the refreshable content of PullToRefreshBase. A pull can start only when
 * the view is scrolled to the top, and a scroll listener is passed through to the inner view.
 */
package com.nordalin.share.ui.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.nordalin.share.ui.listener.OnScrollChangedListener;
import com.nordalin.share.ui.view.MyScrollView;

/**
 * A ScrollView that is pulled down from its top to refresh and reports its scrolling.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// setScrollViewListener casts the refreshable view to MyScrollView, so this method must
		// keep returning one.
		return new MyScrollView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		// A pull starts only at the very top; any scroll offset above zero leaves touches to the
		// scroll view.
		return getRefreshableView().getScrollY() == 0;
	}

	public void setScrollViewListener(OnScrollChangedListener listener) {
		((MyScrollView) getRefreshableView()).setScrollViewListener(listener);
	}
}
