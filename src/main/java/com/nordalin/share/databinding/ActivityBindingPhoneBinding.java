/*
 * Maps the phone-binding layout's eight views into fields; the layout has no variables, so the
 * binding only locates views. Slots 0 and 1 hold the root ScrollView and its LinearLayout, whose
 * binding tags are cleared, and slots 2 to 7 are found by resource id through sViewsWithIds. Dirty
 * bookkeeping still runs: invalidateAll sets bit 0x1, and executeBindings clears it without
 * writing to any view.
 */
package com.nordalin.share.databinding;

import android.databinding.DataBindingUtil;
import android.view.View;

public class ActivityBindingPhoneBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Resource id to slot index for the views found by id, which are indexes 2 to 7 of the 8 slots
     * passed to mapBindings below.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.nordalin.share.R.id.tv_info, 2);
        sViewsWithIds.put(com.nordalin.share.R.id.ll_phone, 3);
        sViewsWithIds.put(com.nordalin.share.R.id.edt_phone, 4);
        sViewsWithIds.put(com.nordalin.share.R.id.edt_yanzhengma, 5);
        sViewsWithIds.put(com.nordalin.share.R.id.btn_yzm, 6);
        sViewsWithIds.put(com.nordalin.share.R.id.btn_sure, 7);
    }
    // views
    public final android.widget.Button btnSure;
    public final android.widget.Button btnYzm;
    public final android.widget.EditText edtPhone;
    public final android.widget.EditText edtYanzhengma;
    public final android.widget.LinearLayout llPhone;
    public final android.widget.TextView tvInfo;

    public ActivityBindingPhoneBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, since no variable exists for onFieldChange to track.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnSure = (android.widget.Button) bindings[7];
        this.btnYzm = (android.widget.Button) bindings[6];
        this.edtPhone = (android.widget.EditText) bindings[4];
        this.edtYanzhengma = (android.widget.EditText) bindings[5];
        this.llPhone = (android.widget.LinearLayout) bindings[3];
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        // Frees the tag that marked this view for binding; because slot 0 is the root, a later
        // bind on the same view fails its tag check.
        this.scrollRoot.setTag(null);
        this.llRoot = (android.widget.LinearLayout) bindings[1];
        this.llRoot.setTag(null);
        this.tvInfo = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Single flag bit; it only lets hasPendingBindings report true until the scheduled
                // pass clears it.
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
        // No variables are declared, so every id is rejected and the value is ignored.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all this pass does; no view receives a value.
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
    private final android.widget.ScrollView scrollRoot;
    /**
     * Private like scrollRoot; the public fields are the views located by id.
     */
    private final android.widget.LinearLayout llRoot;
    public static ActivityBindingPhoneBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Passes on the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBindingPhoneBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityBindingPhoneBinding)DataBindingUtil.inflate(inflater, com.nordalin.share.R.layout.activity_binding_phone, root, attachToRoot, bindingComponent);
    }
    public static ActivityBindingPhoneBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBindingPhoneBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then runs the result through the tag check in bind.
        return bind(inflater.inflate(com.nordalin.share.R.layout.activity_binding_phone, null, false), bindingComponent);
    }
    public static ActivityBindingPhoneBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBindingPhoneBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as the root of activity_binding_phone, naming the tag it
        // found in the exception.
        if (!"layout/activity_binding_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindingPhoneBinding(bindingComponent, view);
    }
}
