/*
 * Searches goods by a keyword and shows the results in a paged list with pull-to-refresh and
 * load-more. initData reads the keyword from the launching intent, puts it in the search box and
 * calls SetSearchData, which shows the no-network view or starts a refresh 800 ms later.
 * onRefshing asks for the first page and onLoadMore asks for the next page; both replies arrive in
 * onSuccessResult as request type 1 and replace or append adapter rows depending on the shared
 * isSearsh flag. A share tap from the adapter calls setTaoCommend, whose type 2 reply copies text
 * to the clipboard and opens a dialog for the stored bean.
 */
package com.nordalin.share.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.TaoCommendBean;
import com.nordalin.share.bean.TaoShopBean;
import com.nordalin.share.bean.result.TaoCommendResult;
import com.nordalin.share.bean.result.TaoShopResult;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.ui.adapter.BaseListAdapter;
import com.nordalin.share.ui.adapter.TaoShopAdapter;
import com.nordalin.share.ui.view.SuperRefreshLayout;
import com.nordalin.share.ui.view.dialog.TaoCommendDialog;
import com.nordalin.share.utils.AppPrefs;
import com.nordalin.share.utils.ApiUrls;
import com.nordalin.share.utils.JsonUtils;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.SpanUtils;
import com.nordalin.share.utils.ToastUtils;
import com.nordalin.share.utils.CryptoUtils.CipherHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as image-loader host for the adapter, share listener, refresh listener and network result
 * listener, so every callback arrives on this activity.
 */
public class SearchShopResultActivity extends BaseActivity implements BaseListAdapter.ListAdapterHost,TaoShopAdapter.OnTaoCommendListener,SuperRefreshLayout.RefreshListener,ResultCallback.ResultListener{
	private static final String TAG = "SearchResultActivity";
	/**
	 * Page number sent only by load-more; refresh resets it to 1 and sends no page at all, and a
	 * failed load-more steps it back.
	 */
	private int index_num = 1;
	/**
	 * True while the latest list request is a fresh search or refresh, so its reply clears the
	 * adapter first; load-more sets it false so rows are appended.
	 */
	private boolean isSearsh = false;
	protected SuperRefreshLayout mRefreshLayout;
	ListView listView;
	TaoShopAdapter adapter;
	RequestManager mManager ;
	List<AdvBean> list;
	Toolbar mToolbar;
	private LinearLayout noMessageView;
	private LinearLayout noNetworkView;
	private Button retryView;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterText;
	private View mFooterView;
	SearchView searchView;
	String msg;
	String history;
	SearchView.SearchAutoComplete tv;
	/**
	 * Item from the latest setTaoCommend call, read again when the share reply arrives; a second
	 * tap before that reply replaces it.
	 */
	TaoShopBean bean;
	TabLayout tab ;
	public final static int TYPE_LOADING = 0;
	public final static int TYPE_LOADMORE = 1;
	public final static int TYPE_NO_MORE = 2;
	public final static int TYPE_ERROR = 3;
	public final static int TYPE_NET_ERROR = 4;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		initView();
		initData();
	}
	String[] title = new String[]{"默认","最新","销量","价格","折扣"};
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// The keyword is read as a String extra under "intent_key" only when no Bundle is
			// stored under that key; otherwise nothing is loaded.
			Bundle bundle = intent.getBundleExtra("intent_key");
			if (bundle ==null) {
				msg = intent.getStringExtra("intent_key");
				// Relies on initView having already set tv.
				tv.setText(msg);
				SetSearchData();
			}
		}
	}
	private void SetSearchData() {
		if(!NetworkUtils.isNetworkConnected(mContext)){
			noNetworkView.setVisibility(View.VISIBLE);
			mRefreshLayout.setVisibility(View.GONE);
		}else{
			noNetworkView.setVisibility(View.GONE);
			mRefreshLayout.setRefreshing(true);
			mRefreshLayout.setVisibility(View.VISIBLE);
			// The refresh spinner is shown at once and the request goes out 800 ms later.
			mRefreshLayout.postDelayed(new Runnable() {
			    @Override
			    public void run() {
			    	onRefshing();
			    }
			}, 800);
		}
	}
	/**
	 * Starts a first-page search; without a logged-in userBean it only shows a toast and sends
	 * nothing.
	 */
	private void onRefshing() {
		index_num = 1;
		isSearsh = true;
		if (userBean != null) {
			Map<String, String> map = new HashMap<>();
			map.put("category", msg);
			post(map, ApiUrls.taobaoSearch, 1,
					false);
		}else{
			ToastUtils.getInstance().showToast(mContext, "用户信息已失效，请重新登录");
		}
	}
	// Sends the parameters as encrypted JSON; the result comes back through ResultCallback.
	private void post(Map<String, String> map, String url, int requestType,
			boolean showProgress) {
		OkHttpUtils.post()
				.addParams(ApiUrls.channel,
						CipherHelper.getInstance().encrypt(JsonUtils.getInstance().toJson(map)))
				.url(url).build().execute(new ResultCallback(this, requestType, showProgress));
	}
	private void initView() {
		ll_start_bar = (LinearLayout) findViewById(R.id.ll_start_bar);
		StatusBarColor(R.color.colorPrimary,ll_start_bar);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		initToolbarNav(mToolbar);
		tab = (TabLayout) findViewById(R.id.tab);
		if (title != null) {
			for (int i = 0; i < title.length; i++) {
				tab.addTab(tab.newTab().setText(title[i]));
			}
		}
		tab.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.lv_search_ad_list);
		list = new ArrayList<>();
		adapter = new TaoShopAdapter(this);
		adapter.setTaoCommendListener(this);
		listView.setAdapter(adapter);
		noMessageView = (LinearLayout) findViewById(R.id.view_no_message);
		ImageView viewIcon = (ImageView) findViewById(R.id.view_icon);
		viewIcon.setImageResource(R.drawable.empty_icon_cry);
		TextView viewText1 = (TextView) findViewById(R.id.view_text1);
		viewText1.setText("您搜索的商品不存在");
		TextView viewText2 = (TextView) findViewById(R.id.view_text2);
		viewText2.setText("换个关键词试试吧");
		noNetworkView = (LinearLayout) findViewById(R.id.view_no_network);
		retryView = (Button) findViewById(R.id.retry_view);
		retryView.setVisibility(View.GONE);
		mRefreshLayout = (SuperRefreshLayout) findViewById(R.id.refresh_layout);
		mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
		mRefreshLayout.setSuperRefreshLayoutListener(this);
		// Inflated with no parent and added as a list footer, so it scrolls after the last row;
		// setFooterType changes its text and progress bar.
		mFooterView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_view_footer, null);
		mFooterText = (TextView) mFooterView.findViewById(R.id.tv_footer);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pb_footer);
		listView.addFooterView(mFooterView);
		
		searchView = (SearchView) findViewById(R.id.searchView);
		searchView.setVisibility(View.VISIBLE);
		// Expands the search view so the text field is shown without tapping the icon first.
		searchView.onActionViewExpanded();
		// search_src_text is the support SearchView's own text field id; the cast and the white
		// styling depend on it.
		tv=(SearchView.SearchAutoComplete)searchView.findViewById(R.id.search_src_text);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(16);
		searchView.requestFocus();
		searchView.setQueryHint("请输入商品名称");
		tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchView.clearFocus();
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					msg = v.getText().toString();
					if (!SpanUtils.getInstance().isNotEmpty(msg)) {
						ToastUtils.getInstance().showToast(mContext, "搜索内容不能为空");
						return true;
					}
					Log.i(TAG, msg);
					 history = AppPrefs.getInstance().getShopHistory(mContext);
					// History is one comma-terminated string, e.g. "shoes," then "shoes,bag,".
					// Whole terms are compared, so "bag" is added even if "handbag," is already
					// stored.
					if (!Arrays.asList(history.split(",")).contains(msg)) {
						history = history + msg+",";
						AppPrefs.getInstance().setShopHistory(history, mContext);
					}
					// Runs after the history write, so even a repeated term starts a new
					// first-page search.
					onRefshing();
				}
				return false;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The footer row gives null from the wrapping adapter, so the null check ignores
				// taps on it.
				TaoShopBean bean = (TaoShopBean) parent.getAdapter().getItem(position);
				if (bean != null) {
					Intent intent = new Intent(SearchShopResultActivity.this,
							TaoDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("bundle_key", bean);
					intent.putExtra("intent_key", bundle);
					startActivity(intent);
				}

			}
		});
	}
	/**
	 * Creates one Glide RequestManager the first time it is needed; onDestroy releases it.
	 */
	@Override
	public RequestManager getImgLoader() {
		if (mManager == null) {
		
			mManager= Glide.with(mContext);
		}
		return mManager;
	}
	@Override
	public Context getContext() {
		return this;
	}
	@Override
	public Date getSystemTime() {
		return null;
	}
	@Override
	public void onSuccessResult(String response, int requestType) {
		
		// Both request types are decrypted before the branch on requestType.
		String json = CipherHelper.getInstance().decrypt(response);
		if (requestType == 1) {
			System.out.println("==========>>>>>"+json);
			if (json != null) {
				Log.i(TAG, json);
			}
			if (SpanUtils.getInstance().isNotEmpty(json)) {
				
				TaoShopResult result =  TaoShopResult.parseToT(json, TaoShopResult.class);
				if (result != null) {
					List<TaoShopBean> list = result.getData();
					if (list != null) {
						if (list.size() == 0) {
							// An empty load-more page keeps the rows already shown.
							if (isSearsh)
								adapter.clear();
							showNoMoreView(0);
						} else {
							// Pages hold 20 rows: a reply of 20 or more keeps load-more enabled,
							// fewer marks the end, e.g. 13 rows calls setNoMoreData and
							// showNoMoreView(13) shows the no-more footer.
							if (list.size() >= 20){
								mRefreshLayout.setCanLoadMore();
							}else{
								mRefreshLayout.setNoMoreData();
							}
							if (isSearsh) {
								adapter.clear();
							}
							adapter.addItem(list);
							showNoMoreView(list.size());
						}
	
					}else{
						showNoMoreView(0);
					}
				}else{
					showNoMoreView(0);
				}
		
			}else{
				showNoMoreView(0);
			}
		}else if (2 == requestType) {
			Log.i(TAG, json);
			TaoCommendResult result = TaoCommendResult.parseToT(json, TaoCommendResult.class);
			if (result != null) {
				TaoCommendBean taoCommendBean = result.getData();
				if (taoCommendBean != null) {
					// Text is copied to the clipboard before the dialog opens, so it is there
					// whichever button is pressed.
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
		            cmb.setText(taoCommendBean.getModel()); 
		            
					final TaoCommendDialog dialog = new TaoCommendDialog();
					Bundle bundle = new Bundle();
					// Uses the field set in setTaoCommend, not anything from this reply.
					bundle.putSerializable("bundle_key", bean);
					dialog.setArguments(bundle);
					dialog.show(getSupportFragmentManager(), "TaoCommend");
					dialog.setOnCommendClickListener(new View.OnClickListener() {
						
						
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.btn_ok:
							
							// startActivity throws when no app handles the custom scheme; the
							// catch shows a toast and finally closes the dialog in both cases.
							try {
								Uri taobao = Uri.parse("taobao://");  
						        Intent intent = new Intent(Intent.ACTION_VIEW,taobao);  
						        startActivity(intent);
							} catch (Exception e) {
								ToastUtils.getInstance().showToast(mContext, "无法打开淘宝，请检查您是否安装淘宝客户端");
							}finally {
								dialog.dismiss();
							}
								break;
							case R.id.btn_cancel:
								dialog.dismiss();
								break;
							}
							
						}
					});
				
				}else{
					ToastUtils.getInstance().showToast(mContext, "网络请求失败（-1，2），请稍后再试");
				}
				
			}else{
				ToastUtils.getInstance().showToast(mContext, "网络请求失败（-1，1），请稍后再试");
			}
		}
		// Runs after both branches so the refresh or load-more indicator always stops once a reply
		// is handled.
		onRequestFinish();
		
	}
	/**
	 * size is the row count of this reply only; the empty view needs both it and the adapter to be
	 * empty, e.g. a 0-row load-more with 40 rows shown keeps the list and shows the no-more
	 * footer.
	 */
	private void showNoMoreView(int size) {
		if (size == 0 && adapter.getCount() == 0) {
				mRefreshLayout.setVisibility(View.GONE);
				noMessageView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			mRefreshLayout.setVisibility(View.VISIBLE);
			noMessageView.setVisibility(View.GONE);
			if (size < 20 && adapter.getCount()>0) {
				mRefreshLayout.setNoMoreData();
				setFooterType(TYPE_NO_MORE);
			}
		}
	}
	/**
	 * Every type makes the footer visible; TYPE_LOADING only hides the progress bar and leaves the
	 * text as it was.
	 */
	protected void setFooterType(int footerType){
		try{
			mFooterView.setVisibility(View.VISIBLE);
			switch (footerType) {
			
				case TYPE_LOADING:
					mFooterProgressBar.setVisibility(View.GONE);
					break;
				case TYPE_LOADMORE:
					mFooterText.setText(getResources().getString(R.string.footer_type_loading));
					mFooterProgressBar.setVisibility(View.VISIBLE);
					break;
				case TYPE_NO_MORE:
					mFooterText.setText(getResources().getString(R.string.footer_type_not_more));
					mFooterProgressBar.setVisibility(View.GONE);
					break;
				case TYPE_ERROR:
					mFooterText.setText(getResources().getString(R.string.footer_type_error));
					mFooterProgressBar.setVisibility(View.GONE);
					break;
				case TYPE_NET_ERROR:
					mFooterText.setText(getResources().getString(R.string.footer_type_net_error));
					mFooterProgressBar.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onFaileResult(String response, int requestType) {
		ToastUtils.getInstance().showToast(mContext, "网络请求失败（1，-1），请稍后再试");
		// A failed load-more asks for the same page again next time.
		if (requestType == 1 && !isSearsh) {
			index_num--;
			setFooterType(TYPE_NET_ERROR);
		}
		// Ends the indicator on failure just as on success.
		onRequestFinish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mManager != null) {
			mManager.onDestroy();
		}
	}
	/**
	 * Two protected hooks in a chain that both end in the refresh layout's onLoadComplete.
	 */
	protected void onRequestFinish() {
		onComplete();
	}
	protected void onComplete() {
		mRefreshLayout.onLoadComplete();
	}
	@Override
	public void onRefreshing() {
		onRefshing();
	}
	@Override
	public void onLoadMore() {
		// Marks the reply as an append and increments the page before sending, e.g. after the
		// first page this sends "2".
		isSearsh = false;
		setFooterType(TYPE_LOADMORE);
		index_num++;
		if (userBean != null) {
			Map<String, String> map = new HashMap<>();
			map.put("index_num", String.valueOf(index_num));
			map.put("category", msg);
			post(map, ApiUrls.taobaoSearch, 1,false);
		}else{
			ToastUtils.getInstance().showToast(mContext, "用户信息已失效，请重新登录");
		}
	}
	@Override
	public void onIsTop(boolean isTop) {
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	/**
	 * Remembers the item and asks the share endpoint about it as request type 2; a null bean sends
	 * nothing.
	 */
	@Override
	public void setTaoCommend(TaoShopBean bean) {
		if (bean!=null) {
			this.bean = bean;
			Map<String, String> map = new HashMap<>();
			map.put("item_url", bean.getQuan_url());
			map.put("pic_url", bean.getPic_url());
			map.put("title", bean.getTitle());
			post(map, ApiUrls.taobaoShare, 2,false);
				
			
		}
		
	
	}

}
