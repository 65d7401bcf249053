/*
 * Shows a search field above a list of earlier search terms, which are kept in AppPrefs as one
 * comma-separated string. initData reads that string, fills the list with its parts and shows or
 * hides the clear bar, and the clear button wipes the stored string and runs initData again.
 * Submitting a non-empty query from the keyboard adds it to the stored history when it is not
 * already there; both that path and tapping a history row open SearchResultActivity with the term
 * under "intent_key" and close this screen. The activity registers with the EventBus in onCreate
 * and unregisters in onDestroy, and a SearchEvent hides the clear bar.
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

public class SearchActivity extends BaseActivity implements BaseListAdapter.ListAdapterHost {

    private static final String TAG = "SearchActivity";
    HistoryAdapter adapter;
    /**
     * Parts of the history string from the last initData that found history.
     */
    String[] data;
    /**
     * Stored history in the form "term1,term2,", each term followed by a comma.
     */
    String history;
    CommonListView listView;
    LinearLayout ll_clear;
    SearchView searchView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initData() {
        history = AppPrefs.getInstance().getHistory(mContext);

        if (SpanUtils.getInstance().isNotEmpty(history)) {
            ll_clear.setVisibility(View.VISIBLE);
            // String.split drops trailing empty strings, so "cat,dog," becomes ["cat", "dog"] with
            // no blank row.
            data = history.split(",");
            adapter.addItem(Arrays.asList(data));
        } else {
            ll_clear.setVisibility(View.GONE);
            // After the clear button wipes storage, initData lands here and empties the list.
            adapter.clear();
        }

    }

    private void initView() {
        ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
        StatusBarColor(R.color.colorPrimary, ll_start_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.search_menu);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_cancel:
                        finish();
                        break;
                }
                // Every menu click is reported as handled, including items other than cancel.
                return true;
            }
        });
        ll_clear = (LinearLayout) findViewById(R.id.ll_clear);
        listView = (CommonListView) findViewById(R.id.lv);
        // This activity is the adapter's host; it supplies its context, and the image loader and
        // system time it returns are null.
        adapter = new HistoryAdapter(mContext, this);
        listView.setAdapter(adapter);
        final Button btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.getInstance().clearHistory(mContext);
                initData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's term is read from the adapter, so it matches what the list shows.
                String item = (String) parent.getAdapter().getItem(position);
                if (SpanUtils.getInstance().isNotEmpty(item)) {
                    Intent intent = new Intent(mContext, SearchResultActivity.class);
                    intent.putExtra("intent_key", item);
                    startActivity(intent);
                    // This screen closes after opening the results, so back from the results skips
                    // it.
                    SearchActivity.this.finish();
                }
            }
        });

        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setVisibility(View.VISIBLE);

        // Expands the search view at once so the text field shows without tapping the icon.
        searchView.onActionViewExpanded();
        // search_src_text is the appcompat id of the text field inside SearchView, used here to
        // style it and catch the keyboard action.
        SearchView.SearchAutoComplete search_text = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        search_text.setTextColor(Color.WHITE);
        search_text.setTextSize(16);
        searchView.requestFocus();
        searchView.setQueryHint("请输入你感兴趣的内容");

        search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard search action is handled; other actions return false and get
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchView.clearFocus();
                    InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    flag = true;
                    String result = v.getText().toString();
                    // An empty query still consumes the action, so the keyboard stays hidden and a
                    // toast explains why.
                    if (!SpanUtils.getInstance().isNotEmpty(result)) {
                        flag = true;
                        ToastUtils.getInstance().showToast(mContext, "搜索内容不能为空");
                    } else {
                        Log.i(TAG, result);
                        // Terms already found in the history string are not appended again. New
                        // ones keep the trailing-comma format. Read again, as rows may have been
                        // deleted since the screen opened.
                        history = AppPrefs.getInstance().getHistory(mContext);
                        // Matching is exact per term: with "cat,dog," the query "cat" is not
                        // added, while "ca" gives "cat,dog,ca,".
                        if (!Arrays.asList(history.split(",")).contains(result)) {
                            history = history + result + ",";
                            AppPrefs.getInstance().setHistory(history, mContext);
                        }
                        Intent intent = new Intent(mContext, SearchResultActivity.class);
                        intent.putExtra("intent_key", result);
                        startActivity(intent);
                        finish();
                        // The toast still shows even though finish() was called just before.
                        ToastUtils.getInstance().showToast(mContext, result);
                    }
                }
                return flag;
            }
        });

    }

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

    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        ll_clear.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
