package com.nordalin.share.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.nordalin.share.bean.InformationPerfectBean;
import com.nordalin.share.event.InformationPerfectEvent;
import com.nordalin.share.ui.view.HorizontalZdsProgressBar;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the profile steps: sets the layout_view() layout, then runs initView() and initData();
 * sends requests the app's way, moves a step's progress bar, and offers a wheel of options whose
 * pick comes back as an InformationPerfectEvent carrying the option and the caller's flag.
 */
public abstract class BaseLazyActivity extends BaseActivity implements View.OnClickListener,
        ResultCallback.ResultListener {

    private InformationPerfectBean[] wheelItems;
    private NumberPicker wheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout_view());
        initView();
        initData();
    }

    public abstract int layout_view();

    public abstract void initView();

    public abstract void initData();

    /** Sends the signed-in user's id. */
    public void post(String url, boolean showProgress, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        if (userBean != null) {
            params.put("user_id", userBean.getId());
        }
        post(url, params, showProgress, requestCode);
    }

    public void post(String url, Map<String, Object> params, boolean showProgress, int requestCode) {
        OkHttpUtils.post()
                .url(url)
                .addParams(ApiUrls.channel, CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(params)))
                .build()
                .execute(new ResultCallback(this, requestCode, showProgress));
    }

    /** progress counts the fields filled so far; the bar's max is the number of fields. */
    public void upDataProgress(int progress, HorizontalZdsProgressBar bar) {
        bar.setProgress(progress);
    }

    /** Builds the wheel of these options; initPop shows it. */
    public void getWheel(InformationPerfectBean[] items) {
        wheelItems = items;
        wheel = new NumberPicker(this);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (items.length > 0) {
            String[] names = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                names[i] = items[i].getManage();
            }
            wheel.setDisplayedValues(names);
            wheel.setMinValue(0);
            wheel.setMaxValue(items.length - 1);
            wheel.setWrapSelectorWheel(false);
        }
    }

    /** Shows the wheel; OK posts the option on it with flag, which tells the receiver its row. */
    public void initPop(final int flag) {
        new AlertDialog.Builder(this)
                .setView(wheel)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (wheelItems.length > 0) {
                            EventBus.getDefault().post(new InformationPerfectEvent(wheelItems[wheel.getValue()], flag));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
