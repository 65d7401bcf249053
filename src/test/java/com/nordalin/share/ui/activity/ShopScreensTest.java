package com.nordalin.share.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.bean.TaoShopBean;
import com.nordalin.share.ui.view.dialog.TaoCommendDialog;
import com.nordalin.share.utils.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop search, its results, the coupon detail and the coupon screen. */
public class ShopScreensTest extends AppTestBase {

    @Before
    public void signedIn() {
        signIn();
    }

    private static TaoShopBean item(ListView list, int i) {
        return (TaoShopBean) list.getAdapter().getItem(i);
    }

    private static void search(TextView field, String key) {
        field.setText(key);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void shopSearchKeepsItsOwnHistoryAndListsMatchingCoupons() {
        SearchShopActivity search = Robolectric.buildActivity(SearchShopActivity.class).setup().get();
        search((TextView) search.findViewById(R.id.search_src_text), "耳机");
        assertEquals("耳机,", AppPrefs.getInstance().getShopHistory(search));
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchShopResultActivity.class.getName(), intent.getComponent().getClassName());

        SearchShopResultActivity results = Robolectric.buildActivity(SearchShopResultActivity.class, intent).setup().get();
        ListView list = (ListView) results.findViewById(R.id.lv_search_ad_list);
        waitWithDelays(() -> list.getAdapter().getCount() == 2 && "蓝牙耳机降噪".equals(item(list, 0).getTitle()));

        search((TextView) results.findViewById(R.id.search_src_text), "牛肉");
        waitWithDelays(() -> "手工牛肉干".equals(item(list, 0).getTitle()));
        assertEquals("耳机,牛肉,", AppPrefs.getInstance().getShopHistory(results));
        assertEquals("", AppPrefs.getInstance().getHistory(results));

        list.getAdapter().getView(0, null, list).findViewById(R.id.view_tao).performClick();
        waitWithDelays(() -> results.getSupportFragmentManager().findFragmentByTag("TaoCommend") instanceof TaoCommendDialog);
    }

    @Test
    public void couponDetailCopiesTheCommendAndOpensTheShopApp() {
        TaoShopBean bean = new Gson().fromJson(server.list("coupons").get(2), TaoShopBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key", bean);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaoDetailActivity.class).putExtra("intent_key", bundle);
        TaoDetailActivity detail = Robolectric.buildActivity(TaoDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.btn_buy).performClick();
        waitWithDelays(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("taobao://", shadowOf(detail).getNextStartedActivity().getDataString());
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().startsWith("【蓝牙耳机降噪】"));
    }

    @Test
    public void couponScreenListsTheCategoriesAndTheirCoupons() {
        TaoBaoActivity screen = Robolectric.buildActivity(TaoBaoActivity.class).setup().get();
        TabLayout categories = (TabLayout) screen.findViewById(R.id.tab_top);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        waitWithDelays(() -> categories.getTabCount() == 3 && list.getAdapter().getCount() == 5);
        assertEquals("连衣裙夏季新款", item(list, 2).getTitle());
        list.getAdapter().getView(2, null, list).findViewById(R.id.view_tao).performClick();
        waitWithDelays(() -> screen.getSupportFragmentManager().findFragmentByTag("TaoCommend") instanceof TaoCommendDialog);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().startsWith("【连衣裙夏季新款】"));
        categories.getTabAt(2).select(); // 美食
        waitWithDelays(() -> "坚果礼盒".equals(item(list, 2).getTitle()));
    }
}
