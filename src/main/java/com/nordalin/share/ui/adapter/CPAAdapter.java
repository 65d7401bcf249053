package com.nordalin.share.ui.adapter;

/**
 * The host is passed unchanged to BaseListAdapter.
 */
public class CPAAdapter extends BaseListAdapter<String> {
    public CPAAdapter(ListAdapterHost host) {
        super(host);
    }

    @Override
    protected void convert(CommonViewHolder holder, String item, int position) {

    }

    @Override
    protected int getLayoutId(int position, String item) {
        return 0;
    }
}
