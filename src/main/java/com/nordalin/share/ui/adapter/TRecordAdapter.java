/*
 * Renders withdrawal records through BaseListAdapter. Each row shows the amount, the creation time
 * and a status label whose text and color depend on the withdraw status code.
 */
package com.nordalin.share.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.TRecordBean;

/**
 * 提现记录
 */
public class TRecordAdapter extends BaseListAdapter<TRecordBean> {

    public TRecordAdapter(ListAdapterHost host) {
        super(host);
    }

    @Override
    protected void convert(CommonViewHolder helper, TRecordBean item, int position) {
        helper.setText(R.id.view_record_title, "申请提现 ￥" + item.getMoney());
        helper.setText(R.id.view_record_date, item.getCreate_time());
        TextView textView = (TextView) helper.getView(R.id.view_record_state);
        String state = "";
        // Codes 1 and 2 share one label and black text. Code 3 is green, and code 4 uses
        // colorGray.
        if ("1".equalsIgnoreCase(item.getWithdraw_status())
                || "2".equalsIgnoreCase(item.getWithdraw_status())) {
            // mCallback comes from BaseListAdapter and supplies the Context used to resolve
            // colors.
            textView.setTextColor(mCallback.getContext().getResources().getColor(android.R.color.black));
            state = "审核中";
        } else if ("3".equalsIgnoreCase(item.getWithdraw_status())) {
            textView.setTextColor(Color.parseColor("#3eb938"));
            state = "提现成功";
        } else if ("4".equalsIgnoreCase(item.getWithdraw_status())) {
            textView.setTextColor(mCallback.getContext().getResources().getColor(R.color.colorGray));
            state = "提现失败";
        }
        // For a code other than 1 to 4 the label is empty and the text color is not changed in
        // this call.
        textView.setText(state);

    }

    @Override
    protected int getLayoutId(int position, TRecordBean info) {
        return R.layout.view_list_trecord;
    }
}
