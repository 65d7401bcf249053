/*
 * Search entry screen for products: it lists saved product search terms, lets the user clear them,
 * and opens SearchShopResultActivity with a tapped or typed term, then finishes. The history is
 * one comma-joined string in prefs; initData reloads it into the adapter and decides whether the
 * clear row shows. The activity registers with EventBus in onCreate and unregisters in onDestroy,
 * and any SearchEvent hides the clear row.
 */
package com.nordalin.share.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.event.SearchEvent;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.adapter.BaseListAdapter;
import com.nordalin.share.ui.adapter.HistoryAdapter;
import com.nordalin.share.ui.view.CommonListView;
import com.nordalin.share.utils.AppPrefs;
import com.nordalin.share.utils.SpanUtils;
import com.nordalin.share.utils.ToastUtils;

import java.util.Arrays;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品搜索
 */
public class SearchShopActivity extends BaseActivity implements BaseListAdapter.ListAdapterHost {

    private static final String TAG = SearchShopActivity.class.getSimpleName();

    /**
     * History list adapter, with this activity as its host.
     */
    HistoryAdapter adapter;
    CommonListView listView;
    LinearLayout ll_clear;
    /**
     * Saved terms split from history.
     */
    String[] data;
    /**
     * Comma-joined string loaded in initData and appended by the IME search.
     */
    String history;
    SearchView searchView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * Called at start and after clearing. For example, "tea,rice," splits into ["tea","rice"],
     * since String.split drops trailing empty strings. An empty history hides the clear row and
     * empties the adapter.
     */
    private void initData() {
        history = AppPrefs.getInstance().getShopHistory(mContext);
        if (SpanUtils.getInstance().isNotEmpty(history)) {
            ll_clear.setVisibility(View.VISIBLE);
            data = history.split(",");
            adapter.addItem(Arrays.asList(data));
        } else {
            ll_clear.setVisibility(View.GONE);
            adapter.clear();
        }
    }

    private void initView() {
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The menu's cancel action closes the screen; every menu click returns true.
        toolbar.inflateMenu(R.menu.search_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_cancel:
                        finish();
                        break;
                }
                return true;
            }
        });

        ll_clear = (LinearLayout) findViewById(R.id.ll_clear);
        listView = (CommonListView) findViewById(R.id.lv);
        adapter = new HistoryAdapter(mContext, this, true);
        listView.setAdapter(adapter);

        Button btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefs are cleared first, so the reload in initData finds no history and hides
                // the clear row.
                AppPrefs.getInstance().clearShopHistory(mContext);
                initData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped term opens the results and closes this screen without saving the term
                // again.
                String msg = (String) parent.getAdapter().getItem(position);
                if (SpanUtils.getInstance().isNotEmpty(msg)) {
                    Intent intent = new Intent(mContext, SearchShopResultActivity.class);
                    intent.putExtra("intent_key", msg);
                    startActivity(intent);
                    finish();
                }
            }
        });
        searchView = (SearchView) findViewById(R.id.searchView);
        // 设置searchView
        searchView.setVisibility(View.VISIBLE);
        searchView.onActionViewExpanded();
        SearchView.SearchAutoComplete tv = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);

        searchView.requestFocus();
        searchView.setQueryHint("请输入商品名称");
        // Returns true when it handled a search action, even an empty one, and false for other IME
        // actions.
        tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchView.clearFocus();
                    InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String msg = v.getText().toString();
                    if (!SpanUtils.getInstance().isNotEmpty(msg)) {
                        ToastUtils.getInstance().showToast(mContext, "搜索内容不能为空");
                        flag = true;
                    } else {
                        Log.i(TAG, msg);
                        // Whole terms are compared, so "tea" is added even when "teapot," is saved.
                        if (!Arrays.asList(history.split(",")).contains(msg)) {
                            history += msg + ",";
                            AppPrefs.getInstance().setShopHistory(history, mContext);
                        }
                        Intent intent = new Intent(mContext, SearchShopResultActivity.class);
                        intent.putExtra("intent_key", msg);
                        startActivity(intent);
                        // Finishing after the start means Back from the results skips this screen.
                        finish();
                        flag = true;
                        // The toast shows the searched term.
                        ToastUtils.getInstance().showToast(mContext, msg);
                    }
                }
                return flag;
            }
        });
    }

    /**
     * This host supplies no image loader.
     */
    @Override
    public RequestManager getImgLoader() {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Date getSystemTime() {
        return null;
    }

    /**
     * Hides the clear row only; the listed terms and saved history stay as they are.
     */
    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        ll_clear.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
