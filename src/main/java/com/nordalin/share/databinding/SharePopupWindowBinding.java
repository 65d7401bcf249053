/*
 * Finds the layout's two views once, at construction, from the inflated root and keeps them as
 * fields. Because it has no variables or observed fields, its binding cycle only sets and clears a
 * single dirty bit. bind checks the root's tag before wrapping it, so it accepts only a view
 * inflated from the expected layout.
 */
package com.nordalin.share.databinding;

import android.view.View;

/**
 * Binding for share_popuwindow_layout (class name SharePopupWindowBinding), with no variables: it
 * exposes the grid of share targets.
 */
public class SharePopupWindowBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the grid's view id to slot 1 of the bindings array; slot 0 is taken by the root
     * LinearLayout, as the constructor's casts show.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.nordalin.share.R.id.my_share_menu_gv, 1);
    }
    // views
    public final com.nordalin.share.ui.view.MyGridView myShareMenuGv;
    private final android.widget.LinearLayout llRoot;

    public SharePopupWindowBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 2 sizes the array for the root and the grid, and the casts below depend on
        // this index order.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.myShareMenuGv = (com.nordalin.share.ui.view.MyGridView) bindings[1];
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once mapBindings has read it. setRootTag then ties the root
        // view to this binding.
        this.llRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, which here only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, since there are no variables to track.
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
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, and clearing the flags makes hasPendingBindings report
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static SharePopupWindowBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from share_popuwindow_layout. A missing tag also fails the
        // check, and the message then shows null.
        if (!"layout/share_popuwindow_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SharePopupWindowBinding(bindingComponent, view);
    }
}
