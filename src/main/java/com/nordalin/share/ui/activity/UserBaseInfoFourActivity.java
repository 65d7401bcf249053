/*
 * Runs the last profile step: the user picks shopping and money-management habits from two grids,
 * and the choices are sent along with the answers carried over from earlier steps to claim a red
 * packet. initView takes the params map and the progress value from the launching Intent. initData
 * asks for the options as request id 1, and onSuccessResult turns them into grid adapters. Taps
 * toggle entries in list_go_shop and list_finance, and the button posts their ids with params as
 * request id 2. A successful reply marks the stored user, finishes the tracked activities and
 * opens MainActivity.
 */
package com.nordalin.share.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.HobbyBean;
import com.nordalin.share.bean.InformationPerfectBean;
import com.nordalin.share.bean.InformationPerfect_Four_ListBean;
import com.nordalin.share.bean.RedPackBean;
import com.nordalin.share.bean.result.InformationPerfectList_Four_Result;
import com.nordalin.share.bean.result.RedPackBeanResult;
import com.nordalin.share.ui.BaseLazyActivity;
import com.nordalin.share.ui.MainActivity;
import com.nordalin.share.ui.adapter.HobbyGridViewAdapter;
import com.nordalin.share.ui.view.HorizontalZdsProgressBar;
import com.nordalin.share.ui.view.MyGridView;
import com.nordalin.share.ui.view.dialog.InformationDialog;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.Constants;
import com.nordalin.share.utils.CryptoUtils;
import com.nordalin.share.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBaseInfoFourActivity extends BaseLazyActivity {
    private static final String TAG = UserBaseInfoFourActivity.class.getName();

    private Toolbar toolbar;
    private LinearLayout ll_start_bar;

    HorizontalZdsProgressBar pb_four;
    private MyGridView gv_go_shop, gv_finance;
    private Button btn_step_one;

    /**
     * Selected options in tap order; onClick turns each list into an id array in this same order.
     */
    List<HobbyBean> list_go_shop = new ArrayList<>();
    List<HobbyBean> list_finance = new ArrayList<>();

    /**
     * Answers from the earlier steps, read from the "intent_key" extra in initView. onClick adds
     * the shop and man arrays to this same map before posting it, and its size feeds the progress
     * values in the grid listeners.
     */
    Map<String, Object> params = new HashMap<>();
    int progress;
    InformationPerfect_Four_ListBean bean;

    HobbyGridViewAdapter mAdapter_shop, mAdapter_finance;
    /**
     * Each flag lets only the first tap on its grid advance the progress bar. They are never
     * reset, so deselecting everything does not move the bar back.
     */
    boolean is_progress_shop = true;
    boolean is_progress_finance = true;

    @Override
    public void initView() {
        EQFApplication.getInstance().addActivity(this);
        Intent args = getIntent();
        if (args != null) {
            // Replaces the empty default map with the one the previous step sent, so every key in
            // it is posted together with shop and man.
            params = (Map<String, Object>) args.getSerializableExtra("intent_key");
            progress = args.getIntExtra(Constants.TYPE_KEY, 0);
        }

        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("个性化定制，专属大红包");
        initToolbarNav(toolbar);

        gv_go_shop = (MyGridView) findViewById(R.id.gv_go_shop);
        gv_finance = (MyGridView) findViewById(R.id.gv_finance);
        btn_step_one = (Button) findViewById(R.id.btn_step_one);
        pb_four = (HorizontalZdsProgressBar) findViewById(R.id.pb_four);
        pb_four.setProgress(progress);

        btn_step_one.setOnClickListener(this);
        gv_go_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggle: a second tap on the same option removes it, so each chosen option sits
                // in the list once.
                HobbyBean hobbyBean = (HobbyBean) parent.getAdapter().getItem(position);
                if (hobbyBean != null) {
                    if (list_go_shop.contains(hobbyBean))
                        list_go_shop.remove(hobbyBean);
                    else
                        list_go_shop.add(hobbyBean);
                }
                // The adapter gets the whole current selection on every tap and is redrawn, so the
                // grid shows which cells are picked.
                mAdapter_shop.setSelection(list_go_shop);
                mAdapter_shop.notifyDataSetChanged();

                if (is_progress_shop){
                    is_progress_shop = false;
                    // Worked example: if params arrived with 9 entries, the first shop tap passes
                    // 9 and the first finance tap passes 10, whichever grid is tapped first.
                    upDataProgress(params.size(), pb_four);
                }
            }
        });
        gv_finance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HobbyBean hobbyBean = (HobbyBean) parent.getAdapter().getItem(position);
                if (hobbyBean != null) {
                    if (list_finance.contains(hobbyBean))
                        list_finance.remove(hobbyBean);
                    else
                        list_finance.add(hobbyBean);
                }
                mAdapter_finance.setSelection(list_finance);
                mAdapter_finance.notifyDataSetChanged();

                if (is_progress_finance){
                    is_progress_finance = false;
                    upDataProgress(params.size() + 1, pb_four);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The id 1 is matched in onSuccessResult. Until that reply succeeds the grids have no
        // adapters, so there is nothing to tap.
        post(ApiUrls.infoFourth, false, 1);
    }

    @Override
    public int layout_view() {
        return R.layout.activity_userinfo_base_four;
    }

    @Override
    public void onSuccessResult(String result, int request_id) {
        // Every reply is decrypted before parsing, for both request ids.
        String result_msg = CryptoUtils.CipherHelper.getInstance().decrypt(result);
        if (request_id == 1) {
            InformationPerfectList_Four_Result ent = InformationPerfectList_Four_Result.parseToT(result_msg, InformationPerfectList_Four_Result.class);
            if (ent == null) {
                ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-2），请稍后再试");
            } else {
                bean = ent.getData();
                if (bean == null)
                    ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-3），请稍后再试");
                else {
                    // getMan() fills the finance grid and getShop() the shop grid. Each option's
                    // manage_id becomes the category_id that onClick later sends, and manage
                    // becomes the shown name.
                    List<InformationPerfectBean> financeOptions = bean.getMan();
                    List<HobbyBean> financeBeans = new ArrayList<>();
                    if (financeOptions != null && financeOptions.size() > 0) {
                        for (int i = 0; i < financeOptions.size(); i++) {
                            HobbyBean hobbyBean = new HobbyBean();
                            hobbyBean.setCategory_id(financeOptions.get(i).getManage_id());
                            hobbyBean.setName(financeOptions.get(i).getManage());
                            financeBeans.add(hobbyBean);
                        }
                        // An adapter is only created when options exist. On a null or empty list
                        // the grid keeps no adapter and a toast says so.
                        mAdapter_finance = new HobbyGridViewAdapter(financeBeans, mContext);
                        gv_finance.setAdapter(mAdapter_finance);
                    } else
                        ToastUtils.getInstance().showToast(mContext, "没有可供选择的理财习惯");

                    List<InformationPerfectBean> shopOptions = bean.getShop();
                    List<HobbyBean> shopBeans = new ArrayList<>();
                    if (shopOptions != null && shopOptions.size() > 0) {
                        for (int i = 0; i < shopOptions.size(); i++) {
                            HobbyBean hobbyBean = new HobbyBean();
                            hobbyBean.setCategory_id(shopOptions.get(i).getManage_id());
                            hobbyBean.setName(shopOptions.get(i).getManage());
                            shopBeans.add(hobbyBean);
                        }
                        mAdapter_shop = new HobbyGridViewAdapter(shopBeans, mContext);
                        gv_go_shop.setAdapter(mAdapter_shop);
                    } else
                        ToastUtils.getInstance().showToast(mContext, "没有可供选择的购物习惯");
                }
            }
        } else if (request_id == 2) {
            Log.i(TAG, result_msg);
            // Request id 2 is the save call from onClick. Only success == 1 leads on, and a null
            // or unsuccessful reply ends here without any toast.
            RedPackBeanResult ent = RedPackBeanResult.parseToT(result_msg, RedPackBeanResult.class);
            if (ent != null && ent.getSuccess() == 1) {
                RedPackBean redPackBean = ent.getData();
                if (redPackBean == null)
                    ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-2），请稍后再试");
                else {
                    // The stored user is reloaded, given is_faceinfo "1" and saved back before the
                    // dialog opens, so the flag is saved even if the dialog is never confirmed.
                    userBean = EQFApplication.getInstance().getUserInfo(mContext);
                    if (userBean != null) {
                        userBean.setIs_faceinfo("1");
                        EQFApplication.getInstance().SaveUserInfo(mContext, userBean);
                        new InformationDialog.Builder(this)
                                .setPositiveListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ToastUtils.getInstance().showToast(mContext, "恭喜您获取" + redPackBean.getAward_price() + "元红包，红包已入账");
                                        // Finishes the activities registered through addActivity
                                        // (this one and step one call it) before MainActivity
                                        // starts, so back navigation does not return into the
                                        // form.
                                        EQFApplication.getInstance().finishAllActivity();

                                        Intent intent = new Intent(UserBaseInfoFourActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                }
            }
        }
    }

    @Override
    public void onFaileResult(String result, int request_id) {
        ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-1），请稍后再试");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_step_one:
                // The arrays start empty, so the length checks below work even before anything is
                // filled in.
                String[] shop = new String[0], finance = new String[0];
                if (list_go_shop != null) {
                    shop = new String[list_go_shop.size()];
                    for (int i = 0; i < list_go_shop.size(); i++) {
                        shop[i] = list_go_shop.get(i).getCategory_id();
                    }
                }

                if (list_finance != null) {
                    finance = new String[list_finance.size()];
                    for (int i = 0; i < list_finance.size(); i++) {
                        finance[i] = list_finance.get(i).getCategory_id();
                    }
                }
                // Shop is checked before finance, so when both are empty only the shopping message
                // appears.
                if (shop.length <= 0)
                    ToastUtils.getInstance().showToast(mContext, "请至少选择一种购物方式");
                else if (finance.length <= 0)
                    ToastUtils.getInstance().showToast(mContext, "请至少选择一种理财方式");
                else {
                    // "shop" and "man" hold String arrays of category ids and go into the
                    // carried-over map. The map is posted as request id 2, which onSuccessResult
                    // handles.
                    params.put("shop", shop);
                    params.put("man", finance);

                    if (params.isEmpty()) {
                        ToastUtils.getInstance().showToast(mContext, "请完善您的用户信息");
                    } else
                        post(ApiUrls.saveSomeInfo, params, true, 2);
                }
                break;
        }
    }
}
