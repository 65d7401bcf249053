/*
 * Defers a fragment's content setup until it is really visible, then runs initLazyView once with
 * the state saved in onActivityCreated. Three lifecycle hooks call tryLazyInit, because any one of
 * them can be the last to make the fragment visible.
 */
package com.nordalin.share.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A tab fragment that builds its content once, the first time it is shown.
 */
public abstract class BaseLazyFragment extends BaseFragment {
    private boolean lazyInitDone;
    private Bundle savedState;

    protected abstract void initLazyView(@Nullable Bundle savedInstanceState);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        tryLazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyInit();
    }

    private void tryLazyInit() {
        if (!lazyInitDone && getView() != null && !isHidden() && getUserVisibleHint()) {
            // The flag is set before initLazyView runs, so a hook fired during it cannot start it
            // a second time.
            lazyInitDone = true;
            initLazyView(savedState);
        }
    }

    /** Returns true when the fragment has handled the back press itself. */
    protected boolean onBackPressedIntercepte() {
        return false;
    }

    @Override
    public boolean onBackPressedSupport() {
        // When the subclass handles the press, the base handling is skipped.
        return onBackPressedIntercepte() || super.onBackPressedSupport();
    }
}
