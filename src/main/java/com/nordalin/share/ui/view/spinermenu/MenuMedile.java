/*
 * A dropdown filter panel that lists OrderMethod items through an OrderAdapter. Tapping a row
 * highlights it; if a listener is set, it stores the item's name and id and reports the name.
 * Unlike MenuLeft, setStringArray makes no preselection from showTextId.
 */
package com.nordalin.share.ui.view.spinermenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordalin.share.R;
import com.nordalin.share.bean.OrderMethod;
import com.nordalin.share.ui.adapter.OrderAdapter;

import java.util.List;

/** 
 * 自定义筛选菜单
 * 
 */
public class MenuMedile extends RelativeLayout implements OrderAdapter.OnItemClickListener, OnMenuStateListener {
    /** 
     * 筛选后下拉文本框显示内容，默认为（不限）
     */
    private String showText = "不限";
    /**
     * Changes only in onItemClick, and only when a listener is set.
     */
    private String showTextId = "不限";
    Context context;
    /**
     * Kept so onItemClick can turn a row position back into the OrderMethod it came from.
     */
    private List<OrderMethod> orders;
    private ListView listView;
    private OrderAdapter adapter;

    private MenuMedileSelectListener selectListener;


    public String getShowText() {
        return showText;
    }
    public String getShowTextId() {
        return showTextId;
    }

    public MenuMedile(Context context) {
        super(context);
        initView(context);
    }

    public MenuMedile(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MenuMedile(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        initView(context);
    }

    /**
     * Inflates the same list layout as MenuLeft and keeps its ListView.
     */
    private void initView(Context context) {
    	this.context = context;
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.task_menu_right,this,true);
        
        setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg));
        listView = (ListView) findViewById(R.id.listView);
    }

    /**
     * 给ListView传值，显示默认的列表样式
     * @param orders
     */
    public void setStringArray(List<OrderMethod> orders){
        this.orders = orders;

        // The adapter is made once and refreshed on later calls. Its listener and the ListView's
        // adapter are set again each time.
        if(adapter == null){
            adapter = new OrderAdapter(orders,context);
        }else{
            adapter.onRefsh(orders);
        }
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }
    

    /**
     * 若使用默认列表样式，使用setStringArray后，直接用setOnSelectListener监听
     * @param listener
     */
    public void setOnSelectListener(MenuMedileSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * 一级item筛选后回调方法,需要自定义列表样式的调用此方法
     */
    public interface MenuMedileSelectListener{
        void onValueSelected(String name);
    }

    @Override
    public void onMenuOpened() {
    }

    @Override
    public void onMenuClosed() {
    }

	@Override
	public void onItemClick(int position) {
		// The highlight changes even without a listener; the stored text and id change only when
		// one is set.
		adapter.setSelection(position);
        adapter.notifyDataSetChanged();
		if(selectListener != null){
			showText = orders.get(position).getName();
			showTextId = orders.get(position).getId();
			selectListener.onValueSelected(orders.get(position).getName());
			
		}
				
	}
    
}
