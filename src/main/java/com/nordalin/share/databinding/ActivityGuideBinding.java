/*
 * Maps the guide layout's three views (a root RelativeLayout, a ViewPager and the llDot
 * LinearLayout) into fields, with no data values bound. The root at slot 0 loses its binding tag
 * in the constructor, and the other two are found by resource id. invalidateAll and
 * executeBindings only set and clear one dirty bit.
 */
package com.nordalin.share.databinding;

import android.databinding.DataBindingUtil;
import android.view.View;

public class ActivityGuideBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the pager slot 1 and llDot slot 2 in the three-slot array built by mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.nordalin.share.R.id.view_pager, 1);
        sViewsWithIds.put(com.nordalin.share.R.id.ll_dot, 2);
    }
    // views
    public final android.widget.LinearLayout llDot;
    public final android.support.v4.view.ViewPager viewPager;

    public ActivityGuideBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class that no observable variables are tracked.
        super(bindingComponent, root, 0);
        // Each cast assumes the layout keeps these view types at these slots; a mismatch throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.llDot = (android.widget.LinearLayout) bindings[2];
        this.rlRoot = (android.widget.RelativeLayout) bindings[0];
        // Once cleared, the root's tag no longer matches what bind expects, so binding this view
        // again throws.
        this.rlRoot.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[1];
        // Attaches this binding to the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the one bit so hasPendingBindings answers true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, because the layout defines no variables to set.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the dirty bits; there are no expressions to evaluate.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    private final android.widget.RelativeLayout rlRoot;
    public static ActivityGuideBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGuideBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates activity_guide, attaching it to root only if attachToRoot is true.
        return (ActivityGuideBinding)DataBindingUtil.inflate(inflater, com.nordalin.share.R.layout.activity_guide, root, attachToRoot, bindingComponent);
    }
    public static ActivityGuideBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGuideBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.nordalin.share.R.layout.activity_guide, null, false), bindingComponent);
    }
    public static ActivityGuideBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGuideBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws, reporting the tag found, when the view is not the tagged root of activity_guide.
        if (!"layout/activity_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGuideBinding(bindingComponent, view);
    }
}
