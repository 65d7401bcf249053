/*
 * Lets the user edit one text value and, on the toolbar save action, either hands it back to the
 * calling activity or sends it to the server as the new user name. The caller supplies the hint,
 * starting text, title and an int mode through the launching Intent, and initData builds the save
 * menu that branches on that mode. A server save is sent encrypted with request code 1, and
 * onSuccessResult decrypts the reply, returns the name as the activity result, posts a
 * NameChangeEvent and closes the screen. Transport or parse failures only show a toast and leave
 * the screen open.
 */
package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.databinding.ActivityRealnameChangeBinding;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.event.NameChangeEvent;
import com.nordalin.share.bean.BaseEntity;
import com.nordalin.share.bean.result.BaseResult;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RealNameChangeActivity extends BaseActivity implements ResultCallback.ResultListener {

    private static final String TAG = "RealNameChangeActivity";

    /**
     * Views are read through this binding rather than through findViewById, apart from the status
     * bar and toolbar.
     */
    ActivityRealnameChangeBinding binding;
    String msg;
    /**
     * Starting value of the field, also used to tell whether the user changed anything.
     */
    String nickname;
    Toolbar toolbar;
    /**
     * Mode read from "intent_key"; -1 means the caller gave none.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname_change);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_realname_change);
        EQFApplication.getInstance().addActivity(this);
        initView();
        initData();

    }

    private void initView() {
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolbarNav(toolbar);
    }

    private void initData() {
        Intent intent = getIntent();

        // With no Intent the menu is never inflated, so the screen has no save action.
        if (intent != null) {
            msg = intent.getStringExtra(Constants.MSG_KEY);
            nickname = intent.getStringExtra(Constants.NICKNAME_KEY);
            type = intent.getIntExtra("intent_key", -1);

            binding.edtUserinfo.setHint(msg);
            binding.edtUserinfo.setText(nickname);
            toolbar.setTitle(intent.getStringExtra(Constants.TITLE_KEY));
            toolbar.inflateMenu(R.menu.realname_menu);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_save:
                            // Without a mode, save is refused with a toast and the click is
                            // consumed.
                            if (type == -1) {
                                ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-3），请稍后再试");
                                return true;
                            }
                            // 1001 and 1002 hand the edited value back to the caller instead of saving it
                            if (type == 1001) {
                                Intent intent = new Intent();
                                // The trimmed text goes back under the height key; no check is
                                // made for empty input in this mode.
                                intent.putExtra(Constants.USER_INFO_TALL_KEY, binding.edtUserinfo.getText().toString().trim());
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                            }
                            if (type == 1002) {
                                Intent intent = new Intent();
                                intent.putExtra(Constants.USER_INFO_WEIGHT_KEY, binding.edtUserinfo.getText().toString().trim());
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                            }
                            // Trimming first means a field of only spaces also counts as empty.
                            if (binding.edtUserinfo.getText().toString().trim().equals("")) {
                                ToastUtils.getInstance().showToast(mContext, "昵称不能为空");
                                break;
                            }
                            // Only the edit is trimmed, so nickname "Ann" with edit "Ann " gives
                            // "Ann", which matches and shows the no-change toast.
                            if (binding.edtUserinfo.getText().toString().trim().equals(nickname)) {
                                ToastUtils.getInstance().showToast(mContext, "您没有进行任何更改");
                                break;
                            }
                            // The map holds the user id from the inherited userBean and the new
                            // name; it is turned into JSON, encrypted, and sent as the single form
                            // parameter "c".
                            Map<String ,Object> map = new HashMap();
                            map.put("user_id",userBean.getId());
                            map.put("user_name",binding.edtUserinfo.getText().toString().trim());
                            OkHttpUtils
                                    .post()
                                    .addParams("c", CryptoUtils.CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(map)))
                                    .url(ApiUrls.userName)
                                    .build()
                                    .execute(new ResultCallback(RealNameChangeActivity.this, 1, true));
                            break;
                    }
                    // Every path that breaks out of the switch, and any other menu item, returns
                    // false; only the missing-mode case returns true.
                    return false;
                }
            });
        }
    }

    @Override
    public void onSuccessResult(String result, int reqCode) {
        // Replies for any other request code are ignored.
        if (reqCode == 1) {
            result = CryptoUtils.CipherHelper.getInstance().decrypt(result);
            Log.i(TAG, result);
            BaseResult baseResult = BaseEntity.parseToT(result, BaseResult.class);

            if (baseResult != null) {
                // Any success value other than -1 counts as saved; -1 shows the server's info text
                // instead.
                if (baseResult.getSuccess() != -1) {
                    Intent intent = new Intent(this, UserInfoActivity.class);
                    // The name is read again from the field, so it matches what was sent.
                    intent.putExtra(Constants.USER_INFO_KEY,binding.edtUserinfo.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                    // finish() does not stop this method, so the event and toast still run after
                    // the screen is marked to close.
                    EventBus.getDefault().post(new NameChangeEvent(binding.edtUserinfo.getText().toString().trim()));
                    ToastUtils.getInstance().showToast(mContext, baseResult.getInfo());
                } else {
                    ToastUtils.getInstance().showToast(mContext, baseResult.getInfo());
                }
            } else {
                ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-2），请稍后再试");
            }
        }
    }

    @Override
    public void onFaileResult(String message, int reqCode) {
        // Every failure shows the same message, whatever the request code.
        ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-1），请稍后再试");
    }
}
