/*
 * Wires the advertisement detail layout into typed view fields and copies seven strings from an
 * AdvDetailBean into TextViews. The constructor asks mapBindings for a 45-slot array, casts each
 * slot into its field and schedules a first bind. Setting the bean through setAdvDetail or
 * setVariable(1) sets dirty bit 0x1, and invalidateAll sets bit 0x2. A whole-object change on the
 * bean sets 0x1 again through onFieldChange. executeBindings later takes and clears those bits
 * under the lock on this, and rewrites the texts when either bit is set.
 */
package com.nordalin.share.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

public class ActivityAdvDetailBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout pulls in no included layouts that need bindings of their own.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view's resource id to its slot in the array from mapBindings; slots 11 to 44 are
     * found this way, while slots 0 to 10 come from views tagged for binding.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.nordalin.share.R.id.scrollView, 11);
        sViewsWithIds.put(com.nordalin.share.R.id.ll_title, 12);
        sViewsWithIds.put(com.nordalin.share.R.id.webView, 13);
        sViewsWithIds.put(com.nordalin.share.R.id.iv_code, 14);
        sViewsWithIds.put(com.nordalin.share.R.id.stv_lq, 15);
        sViewsWithIds.put(com.nordalin.share.R.id.tv_title_lq, 16);
        sViewsWithIds.put(com.nordalin.share.R.id.tv_one, 17);
        sViewsWithIds.put(com.nordalin.share.R.id.tv_two, 18);
        sViewsWithIds.put(com.nordalin.share.R.id.btn_sure_lq, 19);
        sViewsWithIds.put(com.nordalin.share.R.id.ll_footer, 20);
        sViewsWithIds.put(com.nordalin.share.R.id.iv_get, 21);
        sViewsWithIds.put(com.nordalin.share.R.id.iv_question, 22);
        sViewsWithIds.put(com.nordalin.share.R.id.donut_progress, 23);
        sViewsWithIds.put(com.nordalin.share.R.id.tv_type, 24);
        sViewsWithIds.put(com.nordalin.share.R.id.tv_url, 25);
        sViewsWithIds.put(com.nordalin.share.R.id.tv_money, 26);
        sViewsWithIds.put(com.nordalin.share.R.id.iv_wx_pyq, 27);
        sViewsWithIds.put(com.nordalin.share.R.id.iv_wx_hy, 28);
        sViewsWithIds.put(com.nordalin.share.R.id.iv_wb, 29);
        sViewsWithIds.put(com.nordalin.share.R.id.iv_more, 30);
        sViewsWithIds.put(com.nordalin.share.R.id.ll_comment_area, 31);
        sViewsWithIds.put(com.nordalin.share.R.id.lv_comment, 32);
        sViewsWithIds.put(com.nordalin.share.R.id.tv_no_comment, 33);
        sViewsWithIds.put(com.nordalin.share.R.id.ll_more_comment, 34);
        sViewsWithIds.put(com.nordalin.share.R.id.pb_more_comment_loading, 35);
        sViewsWithIds.put(com.nordalin.share.R.id.tv_more_comment, 36);
        sViewsWithIds.put(com.nordalin.share.R.id.tv_no_more_comment, 37);
        sViewsWithIds.put(com.nordalin.share.R.id.ll_comment_bottom, 38);
        sViewsWithIds.put(com.nordalin.share.R.id.view, 39);
        sViewsWithIds.put(com.nordalin.share.R.id.tv_i_have_comment, 40);
        sViewsWithIds.put(com.nordalin.share.R.id.tv_comment, 41);
        sViewsWithIds.put(com.nordalin.share.R.id.tv_share, 42);
        sViewsWithIds.put(com.nordalin.share.R.id.rl_image, 43);
        sViewsWithIds.put(com.nordalin.share.R.id.pb_loading, 44);
    }
    // views
    public final android.widget.Button btnSureLq;
    public final com.github.lzyzsd.circleprogress.DonutProgress donutProgress;
    public final android.widget.ImageView ivCode;
    public final android.widget.ImageView ivGet;
    public final android.widget.ImageView ivMore;
    public final android.widget.ImageView ivQuestion;
    public final android.widget.ImageView ivWb;
    public final android.widget.ImageView ivWxHy;
    public final android.widget.ImageView ivWxPyq;
    public final android.widget.LinearLayout llCommentArea;
    public final android.widget.LinearLayout llCommentBottom;
    public final android.widget.LinearLayout llStatsFirst;
    public final android.widget.LinearLayout llFooter;
    public final android.widget.LinearLayout llStatsSecond;
    public final android.widget.LinearLayout llMoreComment;
    public final android.widget.LinearLayout llTitle;
    public final com.nordalin.share.ui.view.CommonListView lvComment;
    private final android.widget.FrameLayout flRoot;
    private final android.widget.LinearLayout llBottom;
    /**
     * This field, the five text fields after it and the public tvTitle are the seven views that
     * executeBindings writes bean strings into.
     */
    private final android.widget.TextView tvCommentCount;
    private final android.widget.TextView tvCreateTime;
    private final android.widget.TextView tvClickCount;
    private final android.widget.TextView tvPraiseCount;
    private final android.widget.TextView tvShareCount;
    private final android.widget.TextView tvProfitBalance;
    public final android.widget.ProgressBar pbLoading;
    public final android.widget.ProgressBar pbMoreCommentLoading;
    public final android.widget.RelativeLayout rlImage;
    public final com.nordalin.share.ui.view.MyScrollView scrollView;
    public final com.nordalin.share.ui.view.SuperTextView stvLq;
    public final android.widget.TextView tvComment;
    public final android.widget.TextView tvIHaveComment;
    public final android.widget.TextView tvMoney;
    public final android.widget.TextView tvMoreComment;
    public final android.widget.TextView tvNoComment;
    public final android.widget.TextView tvNoMoreComment;
    public final android.widget.TextView tvOne;
    public final android.widget.TextView tvShare;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvTitleLq;
    public final android.widget.TextView tvTwo;
    public final android.widget.TextView tvType;
    public final android.widget.TextView tvUrl;
    public final android.view.View view;
    public final com.tencent.smtt.sdk.WebView webView;
    // variables
    private com.nordalin.share.bean.AdvDetailBean advDetail;

    /**
     * The static bind methods check the root's layout tag before calling this; the 1 passed to
     * super is the number of observed local fields, matching the single slot 0 used for advDetail.
     */
    public ActivityAdvDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Walks the view tree once and returns 45 slots; every cast below assumes the layout puts
        // the named view type at that slot, otherwise a ClassCastException is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds);
        this.btnSureLq = (android.widget.Button) bindings[19];
        this.donutProgress = (com.github.lzyzsd.circleprogress.DonutProgress) bindings[23];
        this.ivCode = (android.widget.ImageView) bindings[14];
        this.ivGet = (android.widget.ImageView) bindings[21];
        this.ivMore = (android.widget.ImageView) bindings[30];
        this.ivQuestion = (android.widget.ImageView) bindings[22];
        this.ivWb = (android.widget.ImageView) bindings[29];
        this.ivWxHy = (android.widget.ImageView) bindings[28];
        this.ivWxPyq = (android.widget.ImageView) bindings[27];
        this.llCommentArea = (android.widget.LinearLayout) bindings[31];
        this.llCommentBottom = (android.widget.LinearLayout) bindings[38];
        this.llStatsFirst = (android.widget.LinearLayout) bindings[4];
        // Clears the binding tag once the view is mapped, so the view's tag is left free for other
        // use.
        this.llStatsFirst.setTag(null);
        this.llFooter = (android.widget.LinearLayout) bindings[20];
        this.llStatsSecond = (android.widget.LinearLayout) bindings[5];
        this.llStatsSecond.setTag(null);
        this.llMoreComment = (android.widget.LinearLayout) bindings[34];
        this.llTitle = (android.widget.LinearLayout) bindings[12];
        this.lvComment = (com.nordalin.share.ui.view.CommonListView) bindings[32];
        // Slot 0 is the root view itself; clearing its tag also removes the layout tag that bind
        // checks, so calling bind on this same view a second time throws.
        this.flRoot = (android.widget.FrameLayout) bindings[0];
        this.flRoot.setTag(null);
        this.llBottom = (android.widget.LinearLayout) bindings[1];
        this.llBottom.setTag(null);
        this.tvCommentCount = (android.widget.TextView) bindings[10];
        this.tvCommentCount.setTag(null);
        this.tvCreateTime = (android.widget.TextView) bindings[3];
        this.tvCreateTime.setTag(null);
        this.tvClickCount = (android.widget.TextView) bindings[6];
        this.tvClickCount.setTag(null);
        this.tvPraiseCount = (android.widget.TextView) bindings[7];
        this.tvPraiseCount.setTag(null);
        this.tvShareCount = (android.widget.TextView) bindings[8];
        this.tvShareCount.setTag(null);
        this.tvProfitBalance = (android.widget.TextView) bindings[9];
        this.tvProfitBalance.setTag(null);
        this.pbLoading = (android.widget.ProgressBar) bindings[44];
        this.pbMoreCommentLoading = (android.widget.ProgressBar) bindings[35];
        this.rlImage = (android.widget.RelativeLayout) bindings[43];
        this.scrollView = (com.nordalin.share.ui.view.MyScrollView) bindings[11];
        this.stvLq = (com.nordalin.share.ui.view.SuperTextView) bindings[15];
        this.tvComment = (android.widget.TextView) bindings[41];
        this.tvIHaveComment = (android.widget.TextView) bindings[40];
        this.tvMoney = (android.widget.TextView) bindings[26];
        this.tvMoreComment = (android.widget.TextView) bindings[36];
        this.tvNoComment = (android.widget.TextView) bindings[33];
        this.tvNoMoreComment = (android.widget.TextView) bindings[37];
        this.tvOne = (android.widget.TextView) bindings[17];
        this.tvShare = (android.widget.TextView) bindings[42];
        this.tvTitle = (android.widget.TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.tvTitleLq = (android.widget.TextView) bindings[16];
        this.tvTwo = (android.widget.TextView) bindings[18];
        this.tvType = (android.widget.TextView) bindings[24];
        this.tvUrl = (android.widget.TextView) bindings[25];
        this.view = (android.view.View) bindings[39];
        this.webView = (com.tencent.smtt.sdk.WebView) bindings[13];
        // Stores this binding on the root so it can later be found from the view.
        setRootTag(root);
        // Sets the invalidate-all bit and schedules the first executeBindings, which with no bean
        // yet writes null text to all seven views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags is done while holding the lock on this, since
        // setters and change callbacks may mark bits while executeBindings is clearing them.
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 alone is enough, because executeBindings masks
                // with 0x3 and rewrites every text for either bit.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setAdvDetail((com.nordalin.share.bean.AdvDetailBean) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setAdvDetail(com.nordalin.share.bean.AdvDetailBean advDetail) {
        // Moves the change listener in local slot 0 to the new bean before storing it, so later
        // changes on the old bean no longer reach onFieldChange.
        updateRegistration(0, advDetail);
        this.advDetail = advDetail;
        synchronized(this) {
            // Bit 0x1 records that advDetail changed; it is ORed in so a pending 0x2 from
            // invalidateAll survives.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property id 1, the same id setVariable uses, has a
        // new value.
        notifyPropertyChanged(1);
        // Only schedules executeBindings, so several setters in a row lead to one bind pass.
        super.requestRebind();
    }
    /**
     * Returns the last bean set, or null before any was set.
     */
    public com.nordalin.share.bean.AdvDetailBean getAdvDetail() {
        return advDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAdvDetail((com.nordalin.share.bean.AdvDetailBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdvDetail(com.nordalin.share.bean.AdvDetailBean AdvDetail, int fieldId) {
        // Only field id 0, the whole-object change, marks the bean dirty; a change reported for
        // one specific property id does not, so those texts keep their old values until the whole
        // bean is reported changed or set again.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the dirty bits and zeroes them under the lock, so a change arriving
        // during this pass sets fresh bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String advDetailCommentCount = null;
        java.lang.String advDetailCreate_time = null;
        // Reads the field once into a local so every getter below is called on the same bean even
        // if setAdvDetail runs meanwhile.
        com.nordalin.share.bean.AdvDetailBean advDetail = this.advDetail;
        java.lang.String advDetailClick_count = null;
        java.lang.String advDetailShareCount = null;
        java.lang.String advDetailPraiseCount = null;
        java.lang.String advDetailTitle = null;
        java.lang.String advDetailProfit_balance = null;

        // Mask 0x3 covers both bits: after the constructor the flags are 0x2, and 0x2 & 0x3 = 2,
        // so the block runs even with no bean.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null bean all seven strings stay null, and the views below are given null
                // text.
                if (advDetail != null) {
                    // read advDetail.commentCount
                    advDetailCommentCount = advDetail.getCommentCount();
                    // read advDetail.click_count
                    advDetailClick_count = advDetail.getClick_count();
                    // read advDetail.shareCount
                    advDetailShareCount = advDetail.getShareCount();
                    // read advDetail.praiseCount
                    advDetailPraiseCount = advDetail.getPraiseCount();
                    // read advDetail.title
                    advDetailTitle = advDetail.getTitle();
                    // read advDetail.profit_balance
                    advDetailProfit_balance = advDetail.getProfit_balance();
                    // read advDetail.create_time
                    advDetailCreate_time = advDetail.getCreate_time();
                }
        }
        // Same test as above, so reading and writing happen together; the adapter's setText leaves
        // a view alone when the new text equals the current one.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvCommentCount, advDetailCommentCount);
            TextViewBindingAdapter.setText(this.tvCreateTime, advDetailCreate_time);
            TextViewBindingAdapter.setText(this.tvClickCount, advDetailClick_count);
            TextViewBindingAdapter.setText(this.tvPraiseCount, advDetailPraiseCount);
            TextViewBindingAdapter.setText(this.tvShareCount, advDetailShareCount);
            TextViewBindingAdapter.setText(this.tvProfitBalance, advDetailProfit_balance);
            TextViewBindingAdapter.setText(this.tvTitle, advDetailTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): advDetail
        flag 1 (0x2L): null
    flag mapping end*/
    public static ActivityAdvDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the component registered as the default in DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAdvDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding created for it.
        return (ActivityAdvDetailBinding)DataBindingUtil.inflate(inflater, com.nordalin.share.R.layout.activity_adv_detail, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, so the result is not attached anywhere.
     */
    public static ActivityAdvDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAdvDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's layout parameters are not generated from
        // any container; the view then goes through the tag check in bind.
        return bind(inflater.inflate(com.nordalin.share.R.layout.activity_adv_detail, null, false), bindingComponent);
    }
    public static ActivityAdvDetailBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAdvDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root carries this exact tag; any other view, or this root once a binding
        // has cleared its tag, fails, and the exception message shows the tag found.
        if (!"layout/activity_adv_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAdvDetailBinding(bindingComponent, view);
    }
}
