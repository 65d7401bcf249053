/*
 * A filter panel with three grids and confirm and cancel buttons: current city, districts and
 * industry categories. The two city grids act as one single choice: a tap in either clears the
 * other's highlight and sets selectedCity. Categories toggle in and out of selectedCategories.
 * Confirm sends both to the listener; cancel clears them and copies the located city into the
 * saved city in AppPrefs. All grid and button handlers are attached in setData, so nothing
 * responds before it runs.
 */
package com.nordalin.share.ui.view.spinermenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nordalin.share.R;
import com.nordalin.share.bean.CategoryBean;
import com.nordalin.share.bean.CityBean;
import com.nordalin.share.ui.adapter.CategoryFilterGridViewAdapter;
import com.nordalin.share.ui.adapter.CityFilterGridViewAdapter;
import com.nordalin.share.ui.view.MyGridView;
import com.nordalin.share.utils.AppPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 自定义右侧筛选菜单
 *
 */
public class MenuRight extends RelativeLayout implements OnMenuStateListener {
    /** 
     * 筛选后下拉文本框显示内容，默认为（不限）
     */
    private String showText = "不限";
    Context context;

    private MenuRightSelectListener selectListener;
    /**
     * The three grids are found once in initView and filled by setData.
     */
    MyGridView currentCityGrid;
    MyGridView districtGrid;
    MyGridView industryGrid;
    private CityFilterGridViewAdapter currentCityAdapter;
    private CityFilterGridViewAdapter districtAdapter;
    private CategoryFilterGridViewAdapter industryAdapter;
    Button confirmButton;
    Button cancelButton;
    /**
     * This same list instance is handed to the listener on confirm, so later taps or a cancel
     * change what the listener holds.
     */
    List<CategoryBean> selectedCategories = new ArrayList<CategoryBean>();
    /**
     * Null until a city is tapped, and set back to null by cancel.
     */
    CityBean selectedCity;
    private String pendingShowText;
    Map<String,Object> extras = new HashMap<String, Object>();


    public String getShowText() {
        return showText;
    }

    public MenuRight(Context context) {
        super(context);
        initView(context);
    }

    public MenuRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MenuRight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        initView(context);
    }

    private void initView(Context context) {
    	this.context = context;
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.task_city_dialog_popuwindow, this, true);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg));
        currentCityGrid = (MyGridView)findViewById(R.id.gv_now);
        districtGrid = (MyGridView)findViewById(R.id.gv_diqu);
        industryGrid =(MyGridView)findViewById(R.id.gv_hangye);
        confirmButton = (Button)findViewById(R.id.btn_sure);
        cancelButton = (Button)findViewById(R.id.btn_cancel);


    }
    /**
     * Each adapter is made on the first call and refreshed on later ones; the click handlers are
     * attached again on every call.
     */
    public void setData(List<CityBean> currentCities, List<CityBean> districts, List<CategoryBean> categories) {
        if(currentCityAdapter == null){
            currentCityAdapter = new CityFilterGridViewAdapter(currentCities,context);
        }else{
            currentCityAdapter.onRefsh(currentCities);
        }
        // The first current city is highlighted, but selectedCity is not set, so confirming before
        // any tap sends a null city.
        currentCityAdapter.setSelection(0);
        if (districtAdapter == null){
            districtAdapter = new CityFilterGridViewAdapter(districts,context);
        }else{
            districtAdapter.onRefsh(districts);
        }
        currentCityGrid.setAdapter(currentCityAdapter);
        districtGrid.setAdapter(districtAdapter);

        if(industryAdapter == null){
            industryAdapter = new CategoryFilterGridViewAdapter(categories,context);
        }else{
            industryAdapter.onRefsh(categories);
        }

        industryGrid.setAdapter(industryAdapter);

        currentCityAdapter.setOnItemClickListener(new CityFilterGridViewAdapter.CityFilterItemClickListener() {
            @Override
            public void onItemClick(CityBean bean,int position) {
                // The tapped cell is highlighted even for a null bean; only a non-null bean clears
                // the district highlight and becomes the chosen city.
                currentCityAdapter.setSelection(position);
                currentCityAdapter.notifyDataSetChanged();
                if(bean != null){
                    districtAdapter.setSelection(-1);
                    districtAdapter.notifyDataSetChanged();
                    selectedCity = bean;
                }
            }
        });

        districtAdapter.setOnItemClickListener(new CityFilterGridViewAdapter.CityFilterItemClickListener() {
            @Override
            public void onItemClick(CityBean bean,int position) {
                districtAdapter.setSelection(position);
                districtAdapter.notifyDataSetChanged();
                if(bean != null){
                    // This mirrors the current-city handler, so at most one of the two grids shows
                    // a highlight.
                    currentCityAdapter.setSelection(-1);
                    currentCityAdapter.notifyDataSetChanged();
                    selectedCity = bean;
                }
            }
        });

        industryAdapter.setOnItemClickListener(new CategoryFilterGridViewAdapter.CategoryFilterItemClickListener() {
            @Override
            public void onItemClick(CategoryBean bean,int position) {

                if(bean != null){
                    // contains and remove rely on CategoryBean equality, so each tap toggles:
                    // tapping A, B, then A leaves [B].
                    if (selectedCategories.contains(bean)){
                        selectedCategories.remove(bean);
                    }else {
                       selectedCategories.add(bean);
                    }
                    // The whole list is passed so the adapter can mark every chosen category at
                    // once.
                    industryAdapter.setSelection(selectedCategories);
                    industryAdapter.notifyDataSetChanged();
                }
            }
        });

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener confirm does nothing; the panel's selections stay as they
                // are.
                if (selectListener != null) {
                    selectListener.onSelected(selectedCategories,selectedCity);
                }
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the categories and the district highlight. The current-city highlight is
                // left as it is.
                selectedCategories.clear();
                districtAdapter.setSelection(-1);
                CityBean cityBean = AppPrefs.getInstance().getLocationCity(context);
                // The saved city is overwritten only when a located city exists.
                if (cityBean != null){
                    AppPrefs.getInstance().setSavedCity(context,cityBean);
                }
                districtAdapter.notifyDataSetChanged();
                // A new empty list is passed rather than the cleared selectedCategories.
                industryAdapter.setSelection(new ArrayList<CategoryBean>());
                industryAdapter.notifyDataSetChanged();
                selectedCity = null;
            }
        });

    }
    

    /**
     * 使用setData后，直接用setOnSelectListener监听
     * @param listener
     */
    public void setOnSelectListener(MenuRightSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * 点击确定后的筛选回调
     */
    public interface MenuRightSelectListener{
        void onSelected(List<CategoryBean> categories,CityBean city);
    }

    @Override
    public void onMenuOpened() {
    }

    @Override
    public void onMenuClosed() {
    }
    
}
