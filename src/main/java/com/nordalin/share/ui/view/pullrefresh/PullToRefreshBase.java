/*
 * Implements pull-down-to-refresh over a child view made by the subclass. The header sits hidden
 * above the top through negative padding; once the subclass reports the child at its start, a
 * downward drag past the touch slop is intercepted and scrolls this layout at half the finger's
 * speed, showing the header. setState moves through the states, drives the header and tells the
 * pull-event listener; releasing beyond the header height starts a refresh that calls the refresh
 * listener, and onRefreshComplete hides the header again.
 */
package com.nordalin.share.ui.view.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.ui.view.pullrefresh.loading.LoadingLayout;
import com.nordalin.share.ui.view.pullrefresh.loading.ProgressLoadingLayout;

/**
 * A view that the user pulls down from its top to refresh. It holds a loading header above the
 * refreshable view (made by the subclass); the children given in XML go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** The header moves half as far as the finger. */
	static final float FRICTION = 2.0f;

	public enum Mode {
		PULL_FROM_START
	}

	public enum Orientation {
		VERTICAL
	}

	/**
	 * REFRESHING comes from a user pull and calls the refresh listener; MANUAL_REFRESHING comes
	 * from setRefreshing and does not.
	 */
	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	private final T refreshableView;
	private final LoadingLayout headerLayout;
	/**
	 * Both the hidden offset of the header and the pull distance that arms a refresh.
	 */
	private final int headerHeight;
	private final int touchSlop;
	private State state = State.RESET;
	private boolean isBeingDragged;
	private float initialY;
	private float lastY;
	private OnRefreshListener<T> onRefreshListener;
	private OnPullEventListener<T> onPullEventListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = getResources().getDimensionPixelSize(R.dimen.ptr_header_height);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		headerLayout = new ProgressLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, a);
		a.recycle();
		refreshableView = createRefreshableView(context, attrs);
		// super.addView is needed here because this class's addView sends children into the
		// refreshable view.
		super.addView(headerLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
		super.addView(refreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The header sits above the top edge until it is pulled into sight.
		setPadding(0, -headerHeight, 0, 0);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its start, so a pull down starts a refresh. */
	protected abstract boolean isReadyForPullStart();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public final void setOnPullEventListener(OnPullEventListener<T> listener) {
		onPullEventListener = listener;
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
	}

	/** Shows the header refreshing, for a refresh the caller starts itself (no listener call). */
	public final void setRefreshing(boolean doScroll) {
		if (!isRefreshing()) {
			setState(State.MANUAL_REFRESHING);
			if (!doScroll) {
				// The state switch above has already scrolled the header into sight; with doScroll
				// false this scrolls it back out, so the header stays hidden while refreshing.
				scrollTo(0, 0);
			}
		}
	}

	/** Hides the header once the refresh has finished. */
	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	/**
	 * Children from XML land in the refreshable view, so T must be a ViewGroup when any are given,
	 * or the cast throws.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			if (isReadyForPullStart()) {
				lastY = initialY = event.getY();
				isBeingDragged = false;
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			// While refreshing, moves are taken from the child so it cannot scroll under the
			// header.
			if (isRefreshing()) {
				return true;
			}
			// Example: touchSlop 16, down at y 100, move to y 120 gives 20 > 16, so the drag
			// starts; upward moves never start one.
			if (isReadyForPullStart() && event.getY() - lastY > touchSlop) {
				lastY = event.getY();
				isBeingDragged = true;
			}
		}
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (isRefreshing()) {
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPullStart()) {
					lastY = initialY = event.getY();
					// Returning true on down keeps later moves coming to this view when no child
					// took the touch.
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (isBeingDragged) {
					lastY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isBeingDragged) {
					isBeingDragged = false;
					// A release refreshes only from RELEASE_TO_REFRESH and only with a listener
					// set, which REFRESHING calls; anything else snaps back to RESET.
					setState(state == State.RELEASE_TO_REFRESH && onRefreshListener != null ? State.REFRESHING : State.RESET);
					return true;
				}
				break;
		}
		return false;
	}

	private void pullEvent() {
		// Example: initialY 100, lastY 260 gives min(-160, 0) / 2 = -80, so the layout scrolls to
		// -80 and shows 80 px of header; with headerHeight 60 that is past the threshold and
		// onPull gets 80 / 60, about 1.33.
		int scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
		scrollTo(0, scroll);
		headerLayout.onPull(Math.abs(scroll) / (float) headerHeight);
		if (state != State.PULL_TO_REFRESH && headerHeight >= Math.abs(scroll)) {
			setState(State.PULL_TO_REFRESH);
		} else if (state == State.PULL_TO_REFRESH && headerHeight < Math.abs(scroll)) {
			setState(State.RELEASE_TO_REFRESH);
		}
	}

	private void setState(State state) {
		this.state = state;
		switch (state) {
			case RESET:
				scrollTo(0, 0);
				headerLayout.reset();
				break;
			case PULL_TO_REFRESH:
				headerLayout.pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				headerLayout.releaseToRefresh();
				break;
			case REFRESHING:
			case MANUAL_REFRESHING:
				headerLayout.refreshing();
				scrollTo(0, -headerHeight);
				if (state == State.REFRESHING) {
					onRefreshListener.onRefresh(this);
				}
				break;
			default:
				break;
		}
		if (onPullEventListener != null) {
			onPullEventListener.onPullEvent(this, state, Mode.PULL_FROM_START);
		}
	}
}
