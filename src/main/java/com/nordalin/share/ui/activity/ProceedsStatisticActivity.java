/*
 * Shows an earnings breakdown that another screen passes in: a ProceedsBean arrives in the
 * starting Intent, and its four proportion fields become slices of a pie chart, while its amount
 * fields fill eight text views. onCreate must call initView before initData, because initData
 * writes into the chart and text views that initView looks up. The data flows from initData, which
 * builds ChartSlice objects, to showChart, which turns them into colored SliceValue entries on the
 * PieChartView. No network request is made here, although the network check gates everything and
 * the callback methods only show a toast or do nothing.
 */
package com.nordalin.share.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.ProceedsBean;
import com.nordalin.share.ui.BaseActivity;
import com.nordalin.share.utils.NetworkUtils;
import com.nordalin.share.utils.ResourceUtils;
import com.nordalin.share.utils.ResultCallback;
import com.nordalin.share.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class ProceedsStatisticActivity extends BaseActivity implements ResultCallback.ResultListener{
PieChartView chartView;
Toolbar mToolbar;
/**
 * The last chart model built by showChart; it is replaced wholesale on every call rather than
 * edited.
 */
PieChartData data;
/**
 * Starts at 4 and is overwritten by showChart with the size of the list it receives, so it bounds
 * the slice loop.
 */
int numValues = 4;
private TextView earnings_read_today;
private TextView earnings_read;
private TextView share_earnings_today;
private TextView share_earnings;
private TextView earnings_other_today;
private TextView earnings_other;
private TextView earnings_shoutu_today;
private TextView earnings_shoutu;
@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_proceeds_statistic);
    initView();
    initData();
}

/**
 * Looks up every view that initData later fills, and titles the toolbar; it must run before
 * initData, or the setText and setPieChartData calls would hit null fields.
 */
private void initView() {
    mToolbar = (Toolbar) findViewById(R.id.toolbar);
    mToolbar.setTitle("收益统计");
    initToolbarNav(mToolbar);
    chartView = (PieChartView) findViewById(R.id.pcv_chart);
    earnings_read_today = (TextView) findViewById(R.id.earnings_read_today);
    earnings_read = (TextView) findViewById(R.id.earnings_read);
    share_earnings_today = (TextView) findViewById(R.id.share_earnings_today);
    share_earnings = (TextView) findViewById(R.id.share_earnings);
    earnings_shoutu_today = (TextView) findViewById(R.id.earnings_shoutu_today);
    earnings_shoutu = (TextView) findViewById(R.id.earnings_shoutu);
    earnings_other_today = (TextView) findViewById(R.id.earings_other_today);
    earnings_other = (TextView) findViewById(R.id.earings_other);
}

/**
 * When there is no connection, only a toast is shown and the chart and texts keep their layout
 * defaults. Otherwise the bean is read from the bundle stored under "intent_key", and each missing
 * level (Intent, bundle, bean) just leaves the screen unfilled.
 */
private void initData() {
    if(NetworkUtils.isNetworkConnected(this)){
        try {
            Intent intent=getIntent();
            if(intent!=null){
                Bundle bundle=intent.getBundleExtra("intent_key");
                if(bundle!=null){
                    // The cast throws ClassCastException if something other than a ProceedsBean is
                    // stored under "bundle_key"; the catch below swallows it.
                    ProceedsBean proceedsBean= (ProceedsBean) bundle.getSerializable("bundle_key");
                    if(proceedsBean!=null){
                        List<ChartSlice> list = new ArrayList<>();
                        // Each proportion string is parsed with Float.valueOf and used as both
                        // value and percent, so "25.5" gives a slice of 25.5. A null or
                        // non-numeric string throws before any text is set, which leaves the chart
                        // and all eight amounts blank.
                        ChartSlice readSlice = new ChartSlice("阅读",Float.valueOf(proceedsBean.getEarnings_read_prop()),Float.valueOf(proceedsBean.getEarnings_read_prop()));
                        ChartSlice shareSlice = new ChartSlice("分享",Float.valueOf(proceedsBean.getShare_earnings_prop()),Float.valueOf(proceedsBean.getShare_earnings_prop()));
                        ChartSlice shoutuSlice = new ChartSlice("收徒",Float.valueOf(proceedsBean.getAccept_earnings_prop()),Float.valueOf(proceedsBean.getAccept_earnings_prop()));
                        ChartSlice otherSlice = new ChartSlice("其他",Float.valueOf(proceedsBean.getEarnings_other_prop()),Float.valueOf(proceedsBean.getEarnings_other_prop()));
                        list.add(readSlice);
                        list.add(shareSlice);
                        list.add(shoutuSlice);
                        list.add(otherSlice);
                        showChart(list);
                        // Each amount is shown only when its string is non-empty, prefixed with
                        // the yuan sign, so "12.50" becomes "￥12.50"; an empty field keeps
                        // whatever text the layout declares.
                        if(!TextUtils.isEmpty(proceedsBean.getEarnings_read_today()))
                        earnings_read_today.setText("￥"+proceedsBean.getEarnings_read_today());
                        if(!TextUtils.isEmpty(proceedsBean.getEarnings_read()))
                        earnings_read.setText("￥"+proceedsBean.getEarnings_read());
                        if(!TextUtils.isEmpty(proceedsBean.getShare_earnings_today()))
                        share_earnings_today.setText("￥"+proceedsBean.getShare_earnings_today());
                        if(!TextUtils.isEmpty(proceedsBean.getShare_earnings()))
                        share_earnings.setText("￥"+proceedsBean.getShare_earnings());
                        if(!TextUtils.isEmpty(proceedsBean.getEarnings_other_today()))
                        earnings_other_today.setText("￥"+proceedsBean.getEarnings_other_today());
                        if(!TextUtils.isEmpty(proceedsBean.getEarnings_other()))
                        earnings_other.setText("￥"+proceedsBean.getEarnings_other());
                        if(!TextUtils.isEmpty(proceedsBean.getAccept_earnings()))
                        earnings_shoutu.setText("￥"+proceedsBean.getAccept_earnings());
                        if(!TextUtils.isEmpty(proceedsBean.getAccept_earnings_today()))
                        earnings_shoutu_today.setText("￥"+proceedsBean.getAccept_earnings_today());
                    }

                }
            }
        } catch (Exception e) {
            // Any failure in the block (a bad cast, an unparsable proportion) is only printed; the
            // views already set stay set and the rest stay at layout defaults.
            e.printStackTrace();
        }
    }else {
        ToastUtils.getInstance().showToast(this,"网络请求失败（1，-2），请稍后再试");
    }
}

/**
 * Does nothing with the response; ResultListener requires the method.
 */
@Override
public void onSuccessResult(String response, int requestCode) {

}

@Override
public void onFaileResult(String errorMsg, int requestCode) {
    // Shows a fixed failure toast whatever the request code or message.
    ToastUtils.getInstance().showToast(mContext , "网络请求失败（1，-1），请稍后再试");
}
/**
 * Maps each slice's label to a color resource and copies its value; the chart sizes each wedge
 * from these values relative to their sum. For example, proportions 40, 30, 20 and 10 give wedges
 * of 40%, 30%, 20% and 10%.
 */
private void showChart(List<ChartSlice> sliceList) {
    // With the list from initData, numValues becomes 4, one per label.
    if (sliceList != null) {
        numValues = sliceList.size();
    }
    // 图表上每块区域的参数（颜色，数值和标签）
    List<SliceValue> listValue = new ArrayList<>();
    SliceValue sliceValue = null;
    for (int i = 0; i < numValues; ++i) {
        if (sliceList.get(i).getLabel().equals("阅读")) {
            sliceValue = new SliceValue();
            sliceValue.setValue(sliceList.get(i).getValue());
            sliceValue.setColor(ResourceUtils.getInstance().getColor(R.color.read_proceeds));
            // The slice label is set to an empty string, so the chart has no per-slice label text
            // of its own; the amounts appear in the text views instead.
            sliceValue.setLabel("");
        } else if (sliceList.get(i).getLabel().equals("分享")) {
            sliceValue = new SliceValue();
            sliceValue.setValue(sliceList.get(i).getValue());
            sliceValue.setColor(ResourceUtils.getInstance().getColor(R.color.share_proceeds));
            sliceValue.setLabel("");
        } else if (sliceList.get(i).getLabel().equals("收徒")) {
            sliceValue = new SliceValue();
            sliceValue.setValue(sliceList.get(i).getValue());
            sliceValue.setColor(ResourceUtils.getInstance().getColor(R.color.shoutu_proceed));
            sliceValue.setLabel("");
        } else if (sliceList.get(i).getLabel().equals("其他")) {
            sliceValue = new SliceValue();
            sliceValue.setValue(sliceList.get(i).getValue());
            sliceValue.setColor(ResourceUtils.getInstance().getColor(R.color.other_proceed));
            sliceValue.setLabel("");
        }
        listValue.add(sliceValue);
    }
    // 图表本身的参数
    data = new PieChartData(listValue);
    data.setHasLabels(true);
    data.setHasLabelsOnlyForSelected(false);
    data.setHasLabelsOutside(false);
    data.setHasCenterCircle(true);
    chartView.setPieChartData(data);
}
/**
 * Inner holder for one chart slice: a label that showChart matches against the four known labels,
 * and the parsed value that sets the wedge size.
 */
class ChartSlice {

    private String label;
    private float value;
    private float percent;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public ChartSlice(String label, float value, float percent) {
        this.label = label;
        this.value = value;
        this.percent = percent;
    }
}
}
