/*
 * Turns a layout resource id plus an already inflated view into that layout's binding object, and
 * turns a root view's tag string such as "layout/activity_login_0" into the layout id. The two
 * lookups chain, tag to id and then id to binding. Anything not listed gets a neutral answer, null
 * or 0, so the caller can treat the view as unbound. It also maps a BR variable id back to its
 * name.
 */
package android.databinding;

import android.view.View;

/**
 * Maps the app's data-binding layouts to their binding classes (normally generated). Each layout
 * in the build has one case in getDataBinder and one in getLayoutId.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Compares layoutId against each known layout in turn and passes the view and component to the
     * matching binding class's bind. An id matching none of them falls through to null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == com.nordalin.share.R.layout.activity_binding_phone) {
            return com.nordalin.share.databinding.ActivityBindingPhoneBinding.bind(view, bindingComponent);
        }
        if (layoutId == com.nordalin.share.R.layout.activity_realname_change) {
            return com.nordalin.share.databinding.ActivityRealnameChangeBinding.bind(view, bindingComponent);
        }
        if (layoutId == com.nordalin.share.R.layout.activity_adv_detail) {
            return com.nordalin.share.databinding.ActivityAdvDetailBinding.bind(view, bindingComponent);
        }
        if (layoutId == com.nordalin.share.R.layout.activity_login) {
            return com.nordalin.share.databinding.ActivityLoginBinding.bind(view, bindingComponent);
        }
        if (layoutId == com.nordalin.share.R.layout.share_popuwindow_layout) {
            return com.nordalin.share.databinding.SharePopupWindowBinding.bind(view, bindingComponent);
        }
        if (layoutId == com.nordalin.share.R.layout.activity_guide) {
            return com.nordalin.share.databinding.ActivityGuideBinding.bind(view, bindingComponent);
        }
        if (layoutId == com.nordalin.share.R.layout.activity_login_wx) {
            return com.nordalin.share.databinding.ActivityLoginWxBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * The variant for a layout with several root views. No layout is mapped for a view array, so
     * every call returns null.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Inverts the tag on a layout's root view: "layout/activity_guide_0" gives
     * R.layout.activity_guide. Matching is exact, so a tag with any other prefix or suffix returns
     * 0.
     */
    int getLayoutId(String tag) {
        // Checked first because tag.equals below would throw on a null tag.
        if (tag == null) {
            return 0;
        }
        if (tag.equals("layout/activity_binding_phone_0")) {
            return com.nordalin.share.R.layout.activity_binding_phone;
        }
        if (tag.equals("layout/activity_realname_change_0")) {
            return com.nordalin.share.R.layout.activity_realname_change;
        }
        if (tag.equals("layout/activity_adv_detail_0")) {
            return com.nordalin.share.R.layout.activity_adv_detail;
        }
        if (tag.equals("layout/activity_login_0")) {
            return com.nordalin.share.R.layout.activity_login;
        }
        if (tag.equals("layout/share_popuwindow_layout_0")) {
            return com.nordalin.share.R.layout.share_popuwindow_layout;
        }
        if (tag.equals("layout/activity_guide_0")) {
            return com.nordalin.share.R.layout.activity_guide;
        }
        if (tag.equals("layout/activity_login_wx_0")) {
            return com.nordalin.share.R.layout.activity_login_wx;
        }
        return 0;
    }

    /**
     * Indexes BR.NAMES, whose order follows the BR constants: 1 gives "advDetail" and 0 gives
     * "_all". An id outside 0 to length-1, such as -1 or 2, gives null instead of throwing.
     */
    String convertBrIdToString(int id) {
        return id >= 0 && id < com.nordalin.share.BR.NAMES.length ? com.nordalin.share.BR.NAMES[id] : null;
    }
}
