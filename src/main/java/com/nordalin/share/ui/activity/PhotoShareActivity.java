/*
 * Shows the pictures the user can share in a ViewPager, with a row of dots that tracks the current
 * page. onCreate builds the views, then initData posts the user id as encrypted JSON.
 * onSuccessResult decrypts the reply, sets a new adapter over the picture list and rebuilds the
 * dots through initPoint. The dot array and photo_size are shared by initPoint and
 * DotPageChangeListener, and both are sized from the same list as the adapter. A
 * NetworkChangeEvent that finds a connection repeats the request, so the pager can be rebuilt
 * while the screen is open.
 */
package com.nordalin.share.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.result.PictureShareResult;
import com.nordalin.share.event.NetworkChangeEvent;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.adapter.PhotoFragmentAdapter;
import com.nordalin.share.utils.CommonUtils;
import com.nordalin.share.utils.CryptoUtils.CipherHelper;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResourceUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.nordalin.share.utils.ApiUrls;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhotoShareActivity extends BaseActivity implements ResultCallback.ResultListener {
    Toolbar mToolbar;
    ViewPager viewPager;

    LinearLayout ll_dot;
    TextView tv_tip;

    /**
     * Holds one dot per page and is filled by initPoint; index i stands for page i of the current
     * adapter.
     */
    ImageView[] image_dot;
    /**
     * Holds the picture count from the last non-empty reply and stays 0 until then; initPoint
     * sizes image_dot from it.
     */
    private int photo_size=0;
    List<String> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_share);
        initView();
        initData();
        // The subscription lasts only for this activity's lifetime, since onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        // Without a connection no request is made and only a toast appears; the pager stays empty
        // until a later network event calls this again.
        if (NetworkUtils.isNetworkConnected(mContext)) {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", userBean.getId());
            // The only parameter is the whole map as JSON, encrypted by CipherHelper. The reply
            // arrives in onSuccessResult or onFaileResult with request code 1.
            OkHttpUtils
                    .post()
                    .url(ApiUrls.addQr)
                    .addParams(ApiUrls.channel, CipherHelper
                            .getInstance()
                            .encrypt(JsonUtils.getInstance().toJson(map)))
                    .build()
                    .execute(new ResultCallback(this, 1, true));
        } else {
            //无网络时
            ToastUtils.getInstance().showToast(mContext, "当前无网络连接，请稍后再试");
        }
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("选择图片");
        initToolbarNav(mToolbar);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ll_dot = (LinearLayout) findViewById(R.id.ll_dot);
        tv_tip = (TextView) findViewById(R.id.view_text1);

         // The span covers index 1 up to but not including 5, so characters 1 to 4 of the trimmed
         // layout text get the primary color. The text needs at least five characters or setSpan
         // throws.
         SpannableString spanString = new SpannableString(tv_tip.getText().toString().trim());
         spanString.setSpan(new ForegroundColorSpan(ResourceUtils.getInstance().getColor(R.color.colorPrimary)), 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         // This span colors the same range again; its draw state keeps the color but turns the
         // underline off.
         spanString.setSpan(new NoUnderlineSpan(), 1, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
         tv_tip.setText(spanString);
     }

    @Override
    public void onSuccessResult(String response, int requestCode) {
        // The reply is decrypted before the request code is checked, so a reply with any code goes
        // through CipherHelper.
        String json = CipherHelper
                .getInstance()
                .decrypt(response);
        if (requestCode == 1) {
            PictureShareResult result = PictureShareResult
                    .parseToT(json, PictureShareResult.class);
            if (result != null) {
                List<String> data = result.getData();
                // A non-empty list builds the pager. An empty list, a missing list and a missing
                // result each show a different toast, and in those cases the existing pager is
                // left as it was.
                if (data != null) {
                    if (data.size() > 0) {
                        photo_size = data.size();
                        viewPager.setAdapter(new PhotoFragmentAdapter(getSupportFragmentManager(),data));
                        // The listener replaces that of an earlier reply. initPoint runs right
                        // after this on the same thread, so image_dot is filled before any page
                        // change can reach the listener.
                        viewPager.clearOnPageChangeListeners();
                        viewPager.addOnPageChangeListener(new DotPageChangeListener());
                        initPoint();
                    } else {
                        ToastUtils.getInstance().showToast(mContext, "当前没有可以分享的图片");
                    }
                } else {
                    //  data为空的时候
                    ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-2），请稍后再试");
                }
            } else {
                //  result为空的时候
                ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-1），请稍后再试");
            }
        }
    }

    @Override
    public void onFaileResult(String errorMsg, int requestCode) {
        // This toast is shown for every failed request, whatever the request code.
        ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-3），请稍后再试");
    }

    /**
     * Builds one dot per picture in place of any earlier ones, with 10dp margins on the left and
     * right. Only the first dot starts selected, matching page 0 of the new adapter.
     */
    private void initPoint() {
        ll_dot.removeAllViews();
        image_dot = new ImageView[photo_size];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same params object is set on every dot, and dpToPx turns the 10dp margins into
        // pixels for the screen.
        params.setMargins(CommonUtils.dpToPx(mContext,10.0F), 0, CommonUtils.dpToPx(mContext,10.0F), 0);
        for (int i = 0; i < image_dot.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.photo_share_dot_selector);
            if (i == 0) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
            image_dot[i] = imageView;
            ll_dot.addView(imageView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onNetworkChangeEvent( NetworkChangeEvent event ) {
        // Any change event that finds a connection repeats the request, even when pictures are
        // already shown.
        if (NetworkUtils.isNetworkConnected(mContext)) {
            //检测到状态变化
            initData();
        }
    }

    /**
     * Keeps exactly one dot selected: on page 2 of four, dot 2 is selected and dots 0, 1 and 3 are
     * not. It relies on image_dot having one entry per page, which holds because both come from
     * the same list.
     */
    class DotPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < image_dot.length; i++) {
                if (position == i) {
                    image_dot[i].setSelected(true);
                } else {
                    image_dot[i].setSelected(false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Although it extends UnderlineSpan, it draws the covered text in the primary color with no
     * underline: super sets the underline first, and the next lines override it.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtils.getInstance().getColor(R.color.colorPrimary));
            ds.setUnderlineText(false);
        }
    }
}
