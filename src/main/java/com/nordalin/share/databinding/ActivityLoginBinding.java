/*
 * Maps the login layout's ten views into fields for the activity's use: a root ScrollView, two
 * ClearEditText inputs, two buttons, a TextView and four ImageViews. No variables exist, so
 * nothing flows into the views. The constructor maps the slots and clears the root's tag,
 * invalidateAll sets bit 0x1, and executeBindings only clears it.
 */
package com.nordalin.share.databinding;

import android.databinding.DataBindingUtil;
import android.view.View;

public class ActivityLoginBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 1 through 9; slot 0 is the root, which mapBindings places from its layout
     * tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.nordalin.share.R.id.edt_phone, 1);
        sViewsWithIds.put(com.nordalin.share.R.id.btn_yzm, 2);
        sViewsWithIds.put(com.nordalin.share.R.id.edt_code, 3);
        sViewsWithIds.put(com.nordalin.share.R.id.btn_login, 4);
        sViewsWithIds.put(com.nordalin.share.R.id.tv_xy, 5);
        sViewsWithIds.put(com.nordalin.share.R.id.iv_login_wx, 6);
        sViewsWithIds.put(com.nordalin.share.R.id.iv_login_qq, 7);
        sViewsWithIds.put(com.nordalin.share.R.id.iv_login_wb, 8);
        sViewsWithIds.put(com.nordalin.share.R.id.iv_login_zfb, 9);
    }
    // views
    public final android.widget.Button btnLogin;
    public final android.widget.Button btnYzm;
    public final com.nordalin.share.ui.view.ClearEditText edtCode;
    public final com.nordalin.share.ui.view.ClearEditText edtPhone;
    public final android.widget.ImageView ivLoginQq;
    public final android.widget.ImageView ivLoginWb;
    public final android.widget.ImageView ivLoginWx;
    public final android.widget.ImageView ivLoginZfb;
    public final android.widget.TextView tvXy;

    public ActivityLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes zero as the count of observed local fields.
        super(bindingComponent, root, 0);
        // Ten slots, indexes 0 to 9; an id-located view absent from the inflated layout leaves its
        // slot, and so its field, null.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnLogin = (android.widget.Button) bindings[4];
        this.btnYzm = (android.widget.Button) bindings[2];
        this.edtCode = (com.nordalin.share.ui.view.ClearEditText) bindings[3];
        this.edtPhone = (com.nordalin.share.ui.view.ClearEditText) bindings[1];
        this.ivLoginQq = (android.widget.ImageView) bindings[7];
        this.ivLoginWb = (android.widget.ImageView) bindings[8];
        this.ivLoginWx = (android.widget.ImageView) bindings[6];
        this.ivLoginZfb = (android.widget.ImageView) bindings[9];
        this.svRoot = (android.widget.ScrollView) bindings[0];
        // Clears the root's binding tag, which also makes a second bind on the same root fail the
        // tag check.
        this.svRoot.setTag(null);
        this.tvXy = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Schedules one pass that just consumes the dirty bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses.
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
        // No variable ids are known here, so the call always reports failure.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so the answer is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; taking the flags under the lock just resets the pending state.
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
    private final android.widget.ScrollView svRoot;
    public static ActivityLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Attaches the layout to root only when attachToRoot is true.
        return (ActivityLoginBinding)DataBindingUtil.inflate(inflater, com.nordalin.share.R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    public static ActivityLoginBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind for the tag check.
        return bind(inflater.inflate(com.nordalin.share.R.layout.activity_login, null, false), bindingComponent);
    }
    public static ActivityLoginBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_login_0".equals(view.getTag())) {
            // Any view other than the root of activity_login triggers this exception, which
            // carries the tag it found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
