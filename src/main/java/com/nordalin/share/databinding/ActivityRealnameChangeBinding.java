/*
 * Maps a two-view layout, a root LinearLayout and the edtUserinfo input, into fields with no bound
 * values. The root's binding tag is cleared in the constructor, invalidateAll sets one dirty bit,
 * and executeBindings clears it without touching any view.
 */
package com.nordalin.share.databinding;

import android.databinding.DataBindingUtil;
import android.view.View;

public class ActivityRealnameChangeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The input's id maps to slot 1; the root takes slot 0 from its layout tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.nordalin.share.R.id.edt_userinfo, 1);
    }
    // views
    public final com.nordalin.share.ui.view.ClearEditText edtUserinfo;

    public ActivityRealnameChangeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, because the layout has no variables.
        super(bindingComponent, root, 0);
        // Two slots; the cast to ClearEditText fails if the layout puts another type at slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.edtUserinfo = (com.nordalin.share.ui.view.ClearEditText) bindings[1];
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag means bind rejects this same view if it is called again.
        this.llRoot.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit this class sets.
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
        // No variables exist, so any id is refused.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Consumes and clears the dirty bit; there are no expressions to apply.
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
    private final android.widget.LinearLayout llRoot;
    public static ActivityRealnameChangeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRealnameChangeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates activity_realname_change, attaching it to root only when attachToRoot is true.
        return (ActivityRealnameChangeBinding)DataBindingUtil.inflate(inflater, com.nordalin.share.R.layout.activity_realname_change, root, attachToRoot, bindingComponent);
    }
    public static ActivityRealnameChangeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRealnameChangeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the tag through bind.
        return bind(inflater.inflate(com.nordalin.share.R.layout.activity_realname_change, null, false), bindingComponent);
    }
    public static ActivityRealnameChangeBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRealnameChangeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's root tag causes a RuntimeException naming the tag seen.
        if (!"layout/activity_realname_change_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRealnameChangeBinding(bindingComponent, view);
    }
}
