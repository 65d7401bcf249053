/*
 * A dropdown filter panel that lists the names of ContextTypeBean items in a ListView. Tapping a
 * row highlights it; if a listener is set, it also stores the row's name and id and reports the
 * name. setStringArray fills the list and preselects any row whose id equals showTextId. That
 * preselection updates showText and notifies only if setOnSelectListener was called first.
 */
package com.nordalin.share.ui.view.spinermenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordalin.share.R;
import com.nordalin.share.bean.ContextTypeBean;
import com.nordalin.share.ui.adapter.ContextTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/** 
 * 自定义左侧筛选菜单
 * 
 */
public class MenuLeft extends RelativeLayout implements ContextTypeAdapter.ContextTypeItemClickListener,OnMenuStateListener {
    /** 
     * 筛选后下拉文本框显示内容，默认为（不限）
     */
    private String showText = "不限";
    /**
     * Matched against bean ids in setStringArray, so setting it before that call picks the initial
     * row.
     */
    private String showTextId = "不限";
    Context context;
    private List<ContextTypeBean> beans;
    private ListView listView;
    private ContextTypeAdapter adapter;

    private MenuLeftSelectListener selectListener;


    public String getShowText() {
        return showText;
    }
    public String getShowTextId() {
        return showTextId;
    }
    public void setShowTextId(String showTextId) {
		this.showTextId = showTextId;
	}

	public void setShowText(String showText) {
        this.showText = showText;
    }

    public MenuLeft(Context context) {
        super(context);
        initView(context);
    }

    public MenuLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MenuLeft(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
        initView(context);
    }

    /**
     * Inflates the list layout straight into this view and keeps the ListView that onItemClick's
     * adapter drives.
     */
    private void initView(Context context) {
    	this.context = context;
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.task_menu_right,this,true);
        
        setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg));
        listView = (ListView) findViewById(R.id.listView);
    }

    /**
     * 给左侧ListView传值，显示默认的列表样式
     * @param beans
     */
    public void setStringArray(List<ContextTypeBean> beans){
        this.beans = beans;
        List<String> lists = new ArrayList<>();
        // beans must not be null, since its size is read here. The names are built in bean order,
        // so a row position indexes the same bean later.
        for(int i=0;i<beans.size();i++){
            lists.add(beans.get(i).getName());
        }
        // The adapter is made once and refreshed with new names on later calls; it is set on the
        // ListView again either way.
        if(adapter == null){
            adapter = new ContextTypeAdapter(lists,context);
        }else{
            adapter.onRefsh(lists);
        }
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        /**
         * 判断是否是从外部赋值筛选条件
         */
        if(beans!=null && beans.size() > 0){
	        // Every bean whose id matches is selected in turn, so with duplicate ids the last
	        // match stays highlighted.
	        for (int i = 0; i < beans.size(); i++) {
				if(beans.get(i).getId().equals(showTextId)){
					adapter.setSelection(i);
		            adapter.notifyDataSetChanged();
		    		
		    		// Without a listener the row is only highlighted, and showText keeps its old
		    		// value.
		    		if(selectListener != null){
		    			showText = beans.get(i).getName();
		    			showTextId = beans.get(i).getId();
		    			onItemClick(i);
		    		}
		    		
				}
			}
        }
    }


    /**
     * 若使用默认列表样式，使用setStringArray后，直接用setOnSelectListener监听
     * @param listener
     */
    public void setOnSelectListener(MenuLeftSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * 一级item筛选后回调方法,需要自定义列表样式的调用此方法
     */
    public interface MenuLeftSelectListener{
        void getValue(String name);
    }

	@Override
	public void onItemClick(int position) {
		// position must be valid in beans; the highlight is applied even when no listener is set.
		adapter.setSelection(position);
        adapter.notifyDataSetChanged();
		
		if(selectListener != null){
			showText = beans.get(position).getName();
			showTextId = beans.get(position).getId();
			selectListener.getValue(beans.get(position).getName());
			
		}
	}


    @Override
    public void onMenuOpened() {
    }

    @Override
    public void onMenuClosed() {
    }
    
}
