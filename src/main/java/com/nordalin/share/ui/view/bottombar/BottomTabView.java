/*
 * Builds one bottom-bar tab in code: a FrameLayout holding a vertical LinearLayout, pinned to the
 * bottom centre, with an icon above a 12sp label. The normal icon comes from the constructor and
 * the selected icon from setIconBack. setSelected swaps between the two icons and between the grey
 * and primary text colours. setTabPosition records the index and selects index 0, so setIconBack
 * must be called before it for the first tab to show its selected icon.
 */
package com.nordalin.share.ui.view.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalin.share.R;

public class BottomTabView extends FrameLayout {
    private ImageView icon;
    private TextView label;
    private Context context;

    /**
     * Drawable ids for the two states; selectedIconRes stays 0 until setIconBack is called.
     */
    private int selectedIconRes,normalIconRes;

    /**
     * Stays -1 until setTabPosition assigns an index.
     */
    private int tabPosition=-1;

    public BottomTabView(Context context, @DrawableRes int resId, CharSequence label) {
        this(context, null, resId, label);
    }

    public BottomTabView(Context context, AttributeSet attrs, int resId, CharSequence label) {
        this(context, attrs, 0, resId, label);
    }

    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr, int resId, CharSequence label) {
        super(context, attrs, defStyleAttr);
        initView(context, resId, label);
    }

    /**
     * 初始化View
     */
    private void initView(Context context, int resId, CharSequence text) {
        this.context=context;
        this.normalIconRes=resId;

        // Reads the theme's borderless selectable background so the tab gets pressed-state
        // feedback; the TypedArray is recycled as soon as the drawable has been taken.
        TypedArray selectableItemBg = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        // 设置按下选中状态
        setBackgroundDrawable(selectableItemBg.getDrawable(0));
        selectableItemBg.recycle();

        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 4dp of bottom padding converted to pixels for the display density, e.g. 8px at density
        // 2.0.
        parentLayout.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        parentLayout.setLayoutParams(layoutParams);

        // 图标
        icon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        icon.setImageResource(resId);
        icon.setLayoutParams(iconParams);
        parentLayout.addView(icon);

        // 标题
        label = new TextView(context);
        label.setText(text);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 2dp gap between icon and label, converted to pixels the same way (4px at density 2.0).
        textParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // setTextSize with no unit argument is in sp.
        label.setTextSize(12);
        label.setTextColor(ContextCompat.getColor(context,R.color.text_color_gary));
        label.setLayoutParams(textParams);
        parentLayout.addView(label);

        addView(parentLayout);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Also reached from setTabPosition(0); it needs icon and label, which every constructor
        // creates through initView.
        if (selected) {
            icon.setImageResource(selectedIconRes);
            label.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            icon.setImageResource(normalIconRes);
            label.setTextColor(ContextCompat.getColor(context, R.color.text_color_gary));
        }
    }

    /**
     * Only position 0 triggers selection here; other positions leave the state alone, so
     * deselecting is up to the caller through setSelected(false).
     */
    public void setTabPosition(int position){
        this.tabPosition=position;
        if(position==0){
            setSelected(true);
        }
    }

    public int getTabPosition(){
        return tabPosition;
    }

    public void setIconBack(@DrawableRes int resId){
        selectedIconRes = resId;
    }

}
