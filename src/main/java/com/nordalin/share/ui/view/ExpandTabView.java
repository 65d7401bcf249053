/*
 * Builds a horizontal bar of tab toggles, one for each content view passed to setData, and shows
 * the chosen view's wrapper in one shared SpinnerPopupWindow dropped below the bar. Each content
 * view's R.id.tag_first tag picks the left, middle or right toggle layout, and that choice sets
 * the CheckBox and arrow ImageView ids used everywhere else. A toggle click resets the previously
 * selected toggle, records the new selectedLayout and selectedIndex, then calls toggleMenu to
 * open, close or swap the popup. A checked title CheckBox marks its tab's popup as open. A switch
 * between tabs runs dismiss and then onDismiss, which reopens the popup with the new content.
 */
package com.nordalin.share.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.ui.view.spinermenu.OnMenuStateListener;
import com.nordalin.share.ui.view.spinermenu.SpinnerPopupWindow;
import com.nordalin.share.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the popup's dismiss listener only while a tab switch is in progress; see
 * toggleMenu and onDismiss.
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

    /**
     * These are the values a content view must carry under R.id.tag_first. A missing tag throws
     * NullPointerException at the first equals check, and any other value adds no toggle for that
     * view.
     */
    public  static final String TAG_LEFT="left";
    public static final String  TAG_MIDDLE="middle";
    public static final String  TAG_RIGHT="right";

    /**
     * Index into contentViews and contentContainers of the last clicked tab, read back from the
     * toggle's tag. It is 0 before any click.
     */
    private int selectedIndex;
    /**
     * Toggle layout of the last clicked tab. It is null until the first click and again after that
     * tab closes its own popup.
     */
    private RelativeLayout selectedLayout;

    private Context mContext;

    /**
     * Created on the first toggle click and reused for every tab; only its content view is
     * swapped.
     */
    private SpinnerPopupWindow popupWindow;

    /**
     * Display size in pixels, read once in init. It sizes the popup and the third content
     * container.
     */
    private int screenHeight;
    private int screenWidth;

    private OnTabSelectedListener tabSelectedListener;

    /**
     * Holds the same list object passed to setData, not a copy. The title for tab i is read at
     * index i.
     */
    private List<String> titles=new ArrayList<String>();
    /**
     * One RelativeLayout wrapper per content view, in setData order, so index i matches
     * contentViews.
     */
    private List<RelativeLayout> contentContainers = new ArrayList<RelativeLayout>();
    /**
     * Toggle layouts in setData order. Only views with one of the three tags add an entry.
     */
    private List<RelativeLayout> toggleLayouts = new ArrayList<RelativeLayout>();
    private List<View> contentViews = new ArrayList<View>();

    /**
     * Latest inflated toggle of each style. Click handlers work on the clicked view they receive,
     * not on these fields.
     */
    private RelativeLayout leftToggleLayout;
    private RelativeLayout middleToggleLayout;
    private RelativeLayout rightToggleLayout;

    private final int initialIndex=0;


    /**
     * Both constructors go through init, which requires an Activity context.
     */
    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ExpandTabView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Picks the title view id from the content view's tag at the same index. An index at or beyond
     * the toggle count does nothing, and a negative index throws.
     */
    public void setTitleAt(String title,int index){
        if(index<toggleLayouts.size()){
            if(contentViews.get(index).getTag(R.id.tag_first).equals(TAG_LEFT))
                ((TextView)toggleLayouts.get(index).findViewById(R.id.tv_title_left)).setText(title);
            else if(contentViews.get(index).getTag(R.id.tag_first).equals(TAG_MIDDLE))
                ((TextView) toggleLayouts.get(index).findViewById(R.id.tv_title_middle)).setText(title);
            else if(contentViews.get(index).getTag(R.id.tag_first).equals(TAG_RIGHT))
                ((TextView)toggleLayouts.get(index).findViewById(R.id.tv_title_right)).setText(title);
        }

    }

    /**
     * Returns an empty string when index is at or beyond the toggle count or when the tag matches
     * none of the three styles.
     */
    public String getTitleAt(int index){
        String title="";
        if(index<toggleLayouts.size()&&toggleLayouts!=null){
            if(contentViews.get(index).getTag(R.id.tag_first).equals(TAG_LEFT))
                title=((TextView)toggleLayouts.get(index).findViewById(R.id.tv_title_left)).getText().toString();
            else if(contentViews.get(index).getTag(R.id.tag_first).equals(TAG_MIDDLE))
                title=((TextView) toggleLayouts.get(index).findViewById(R.id.tv_title_middle)).getText().toString();
            else if(contentViews.get(index).getTag(R.id.tag_first).equals(TAG_RIGHT))
                title=((TextView)toggleLayouts.get(index).findViewById(R.id.tv_title_right)).getText().toString();
        }
        return title;
    }

    /**
     * Keeps the caller's lists. For each view it wraps the view in a container, adds its toggle
     * and a divider, and wires the click handlers. Each call appends to contentContainers,
     * toggleLayouts and the bar's children.
     */
    public void setData(List<String> titleList,List<View> viewList) {
        if(mContext!=null){
            LayoutInflater mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.contentViews=viewList;
            this.titles=titleList;

            for (int i = 0; i < viewList.size(); i++) {
                RelativeLayout container = new RelativeLayout(mContext);
                RelativeLayout.LayoutParams params;
                // The third view (i == 2) gets a fixed height of 80% of the screen. For example, a
                // 1920 px tall display gives (int)(1920*0.8) = 1536 px. All other views wrap their
                // content.
                if(i==2){
                    int height=(int)(screenHeight*0.8);
                    params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
                }else {
                    params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }

                // Margins are in pixels: a 1 px gap above the content and 150 px of empty
                // container below it.
                params.topMargin = 1;
                params.bottomMargin=150;
                container.addView(viewList.get(i), params);
                contentContainers.add(container);
                container.setTag(0);

                if(viewList.get(i).getTag(R.id.tag_first).equals(TAG_LEFT)){
                    leftToggleLayout=(RelativeLayout)mInflater.inflate(R.layout.toggle_button_left, this, false);
                    addView(leftToggleLayout);
                }else if(viewList.get(i).getTag(R.id.tag_first).equals(TAG_MIDDLE)){
                    middleToggleLayout=(RelativeLayout)mInflater.inflate(R.layout.toggle_button_middle, this, false);
                    addView(middleToggleLayout);
                }else if(viewList.get(i).getTag(R.id.tag_first).equals(TAG_RIGHT)){
                    rightToggleLayout=(RelativeLayout)mInflater.inflate(R.layout.toggle_button_right, this, false);
                    addView(rightToggleLayout);
                }

                // A 1 px wide divider goes after every toggle except the last, so three views give
                // toggle, line, toggle, line, toggle.
                TextView line=new TextView(mContext);
                line.setBackgroundResource(R.drawable.choosebar_line2);
                if(i<viewList.size()-1)
                    addView(line, new LinearLayout.LayoutParams(1, LayoutParams.WRAP_CONTENT));

                // The toggle's tag stores i, which the click handler reads back as selectedIndex.
                // titles must hold at least as many entries as viewList.
                if(viewList.get(i).getTag(R.id.tag_first).equals(TAG_LEFT)){
                    toggleLayouts.add(leftToggleLayout);
                    leftToggleLayout.setTag(i);
                    ((CheckBox)leftToggleLayout.findViewById(R.id.tv_title_left)).setText(titles.get(i));
                }else if(viewList.get(i).getTag(R.id.tag_first).equals(TAG_MIDDLE)){
                    toggleLayouts.add(middleToggleLayout);
                    middleToggleLayout.setTag(i);
                    ((CheckBox)middleToggleLayout.findViewById(R.id.tv_title_middle)).setText(titles.get(i));
                }else if(viewList.get(i).getTag(R.id.tag_first).equals(TAG_RIGHT)){
                    toggleLayouts.add(rightToggleLayout);
                    rightToggleLayout.setTag(i);
                    ((CheckBox)rightToggleLayout.findViewById(R.id.tv_title_right)).setText(titles.get(i));
                }

                // Clicks that reach the container itself, such as in its bottom margin, close the
                // open popup.
                container.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        hidePopup();
                    }
                });

                container.setBackgroundColor(mContext.getResources().getColor(
                        android.R.color.transparent));

                // The three handlers differ only in the title and icon ids they pass to
                // toggleMenu.
                if(viewList.get(i).getTag(R.id.tag_first).equals(TAG_LEFT)){
                    leftToggleLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageView iv_title = null;
                            // Resets the previously selected toggle before switching.
                            // selectedIndex still names the old tab here, so the old tab's ids
                            // come from its tag; this must run before selectedIndex is reassigned.
                            // Clicking the same toggle again skips the reset.
                            if(selectedLayout!=null&&selectedLayout!=v){
                                if(contentViews.get(selectedIndex).getTag(R.id.tag_first).equals(TAG_LEFT)){
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_left)).setChecked(false);
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_left)).setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                                    iv_title=(ImageView)selectedLayout.findViewById(R.id.iv_ToggleButton_left);
                                }else if(contentViews.get(selectedIndex).getTag(R.id.tag_first).equals(TAG_MIDDLE)){
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_middle)).setChecked(false);
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_middle)).setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                                    iv_title=(ImageView)selectedLayout.findViewById(R.id.iv_ToggleButton_middle);
                                }else if(contentViews.get(selectedIndex).getTag(R.id.tag_first).equals(TAG_RIGHT)){
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_right)).setChecked(false);
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_right)).setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                                    iv_title=(ImageView)selectedLayout.findViewById(R.id.iv_ToggleButton_right);
                                }
                                // Plays R.anim.roate on the old tab's arrow, the same animation
                                // used when a popup closes.
                                if(iv_title!=null) {
                                    iv_title.startAnimation(AnimationUtils.loadAnimation(mContext,
                                            R.anim.roate));
                                }
                            }
                            // The new index comes from the tag set in setData, not from the loop
                            // variable.
                            selectedLayout= (RelativeLayout)v;
                            selectedIndex=(int)selectedLayout.getTag();
                            // Opens, closes or swaps the popup, then reports the index to the
                            // listener whether the popup ended up open or closed.
                            toggleMenu(R.id.tv_title_left, R.id.iv_ToggleButton_left);
                            if(tabSelectedListener!=null)
                                tabSelectedListener.onTabSelected(selectedIndex);
                        }
                    });
                }else if(viewList.get(i).getTag(R.id.tag_first).equals(TAG_MIDDLE)){
                    // Same flow as the left handler, using the middle ids.
                    middleToggleLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageView iv_title = null;
                            if(selectedLayout!=null&&selectedLayout!=v){
                                if(contentViews.get(selectedIndex).getTag(R.id.tag_first).equals(TAG_LEFT)){
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_left)).setChecked(false);
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_left)).setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                                    iv_title=(ImageView)selectedLayout.findViewById(R.id.iv_ToggleButton_left);
                                }else if(contentViews.get(selectedIndex).getTag(R.id.tag_first).equals(TAG_MIDDLE)){
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_middle)).setChecked(false);
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_middle)).setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                                    iv_title=(ImageView)selectedLayout.findViewById(R.id.iv_ToggleButton_middle);
                                }else if(contentViews.get(selectedIndex).getTag(R.id.tag_first).equals(TAG_RIGHT)){
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_right)).setChecked(false);
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_right)).setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                                    iv_title=(ImageView)selectedLayout.findViewById(R.id.iv_ToggleButton_right);
                                }
                                if(iv_title!=null) {
                                    iv_title.startAnimation(AnimationUtils.loadAnimation(mContext,
                                            R.anim.roate));
                                }
                            }
                            selectedLayout= (RelativeLayout)v;
                            selectedIndex=(int)selectedLayout.getTag();
                            toggleMenu(R.id.tv_title_middle, R.id.iv_ToggleButton_middle);
                            if(tabSelectedListener!=null)
                                tabSelectedListener.onTabSelected(selectedIndex);
                        }
                    });
                }else if(viewList.get(i).getTag(R.id.tag_first).equals(TAG_RIGHT)){
                    // Same flow as the left handler, using the right ids.
                    rightToggleLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageView iv_title = null;
                            if(selectedLayout!=null&&selectedLayout!=v){
                                if(contentViews.get(selectedIndex).getTag(R.id.tag_first).equals(TAG_LEFT)){
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_left)).setChecked(false);
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_left)).setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                                    iv_title=(ImageView)selectedLayout.findViewById(R.id.iv_ToggleButton_left);
                                }else if(contentViews.get(selectedIndex).getTag(R.id.tag_first).equals(TAG_MIDDLE)){
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_middle)).setChecked(false);
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_middle)).setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                                    iv_title=(ImageView)selectedLayout.findViewById(R.id.iv_ToggleButton_middle);
                                }else if(contentViews.get(selectedIndex).getTag(R.id.tag_first).equals(TAG_RIGHT)){
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_right)).setChecked(false);
                                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_right)).setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                                    iv_title=(ImageView)selectedLayout.findViewById(R.id.iv_ToggleButton_right);
                                }
                                if(iv_title!=null) {
                                    iv_title.startAnimation(AnimationUtils.loadAnimation(mContext,
                                            R.anim.roate));
                                }
                            }
                            selectedLayout= (RelativeLayout)v;
                            selectedIndex=(int)selectedLayout.getTag();
                            toggleMenu(R.id.tv_title_right, R.id.iv_ToggleButton_right);
                            if(tabSelectedListener!=null)
                                tabSelectedListener.onTabSelected(selectedIndex);
                        }
                    });
                }
            }
        }

    }

    /**
     * 收缩菜单
     */
    private void toggleMenu(int titleResId,int iconId) {
        // The popup is created with whichever container is selected first; showPopup later
        // replaces the content view for other tabs.
        if (popupWindow == null) {
            popupWindow = new SpinnerPopupWindow(contentContainers.get(selectedIndex), screenWidth,
                    screenHeight);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(false);
        }

        // An unchecked title means this tab's popup is not open. If nothing is showing, the popup
        // opens directly. If another tab's popup is showing, the click switches to this tab.
        if (!((CheckBox)selectedLayout.findViewById(titleResId)).isChecked()) {
            if (!popupWindow.isShowing()) {
                showPopup(selectedIndex,iconId);
                ((CheckBox)selectedLayout.findViewById(titleResId)).setChecked(true);
                ((CheckBox)selectedLayout.findViewById(titleResId)).setTextColor(ResourceUtils.getInstance().getColor(R.color.colorPrimary));
            } else {
                // The dismiss listener is set only for this swap. Dismissing triggers onDismiss,
                // which reopens the popup on selectedIndex and then removes the listener, so other
                // dismisses don't reopen it.
                popupWindow.setOnDismissListener(this);
                popupWindow.dismiss();
                ((CheckBox)selectedLayout.findViewById(titleResId)).setChecked(true);
                ((CheckBox)selectedLayout.findViewById(titleResId)).setTextColor(ResourceUtils.getInstance().getColor(R.color.colorPrimary));
                String title=(String)((CheckBox)selectedLayout.findViewById(titleResId)).getText();
                // Writes the new tab's title to standard output.
                System.out.println(title);
                // Calls onMenuOpened on the newly selected tab's content view.
                notifyChildReset();
            }
        } else {
            // A checked title means this tab's own popup is open, so the click closes it and
            // clears selectedLayout. If the title is checked but nothing is showing, nothing
            // changes.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                ((ImageView)selectedLayout.findViewById(iconId)).startAnimation(AnimationUtils.loadAnimation(mContext,
                        R.anim.roate));
                ((CheckBox)selectedLayout.findViewById(titleResId)).setChecked(false);
                ((CheckBox)selectedLayout.findViewById(titleResId)).setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                // Clearing this makes the next toggle click skip the reset of a previous tab.
                selectedLayout=null;
                notifyChildReset();
            }
        }
    }

    /**
     * 显示弹出窗口
     *
     */
    private void showPopup(int index,int iconId) {
        // The listener check uses the container at selectedIndex, while the content set comes from
        // index; every caller passes selectedIndex for both. The arrow animation and onMenuClosed
        // run only when the content view implements OnMenuStateListener.
        View childrenView = contentContainers.get(selectedIndex).getChildAt(0);
        if (childrenView instanceof OnMenuStateListener) {
            OnMenuStateListener menu = (OnMenuStateListener) childrenView;
            ((ImageView)selectedLayout.findViewById(iconId)).startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.roate_2));
            menu.onMenuClosed();
        }

        // Swaps the content only when a different tab's container is in the popup.
        if (popupWindow.getContentView() != contentContainers.get(index)) {
            popupWindow.setContentView(contentContainers.get(index));
        }
        // Anchors the popup directly below this whole bar with no offset, not below the clicked
        // toggle.
        popupWindow.showAsDropDown(this, 0, 0);
    }

    /**
     * 隐藏弹出窗口
     */
    public boolean hidePopup() {
        // Returns true only when a popup was showing and has now been dismissed. Returns false
        // when none has been created or it is already hidden. Unlike toggleMenu, it leaves
        // selectedLayout set and only unchecks and recolours its title.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Notifies the selected content view through onMenuOpened before the toggle is reset.
            notifyChildReset();
            if(selectedLayout!=null){
                if(contentViews.get(selectedIndex).getTag(R.id.tag_first).equals(TAG_LEFT)){
                    ((ImageView)selectedLayout.findViewById(R.id.iv_ToggleButton_left)).startAnimation(AnimationUtils.loadAnimation(mContext,
                            R.anim.roate));
                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_left)).setChecked(false);
                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_left)).setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                }else if(contentViews.get(selectedIndex).getTag(R.id.tag_first).equals(TAG_MIDDLE)){
                    ((ImageView)selectedLayout.findViewById(R.id.iv_ToggleButton_middle)).startAnimation(AnimationUtils.loadAnimation(mContext,
                            R.anim.roate));
                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_middle)).setChecked(false);
                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_middle)).setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                }else if(contentViews.get(selectedIndex).getTag(R.id.tag_first).equals(TAG_RIGHT)){
                    ((ImageView)selectedLayout.findViewById(R.id.iv_ToggleButton_right)).startAnimation(AnimationUtils.loadAnimation(mContext,
                            R.anim.roate));
                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_right)).setChecked(false);
                    ((CheckBox)selectedLayout.findViewById(R.id.tv_title_right)).setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                }

            }
            return true;
        }
        return false;
    }

    /**
     * 当前弹出窗口是否存在
     */
    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * 通知内容窗口刷新数据
     */
    private void notifyChildReset() {
        // Reads the first child of the selected container, which is the view setData wrapped.
        // setData must have added at least selectedIndex + 1 containers.
        View childrenView = contentContainers.get(selectedIndex).getChildAt(0);
        if (childrenView instanceof OnMenuStateListener) {
            ((OnMenuStateListener) childrenView).onMenuOpened();
        }
    }

    private void init(Context context) {
        mContext = context;
        // The cast requires an Activity context; any other Context throws ClassCastException. The
        // size is read once here and not updated later.
        screenWidth = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay().getWidth();
        screenHeight = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay().getHeight();
        setOrientation(HORIZONTAL);
    }

    /**
     * 菜单消失的时候触发
     */
    @Override
    public void onDismiss() {
        // Runs after the dismiss started by a tab switch in toggleMenu, and reopens the popup with
        // the selected tab's content and arrow id.
        if(contentViews.get(selectedIndex).getTag(R.id.tag_first).equals(TAG_LEFT)){
            showPopup(selectedIndex,R.id.iv_ToggleButton_left);
        }else if(contentViews.get(selectedIndex).getTag(R.id.tag_first).equals(TAG_MIDDLE)){
            showPopup(selectedIndex,R.id.iv_ToggleButton_middle);
        }else if(contentViews.get(selectedIndex).getTag(R.id.tag_first).equals(TAG_RIGHT)){
            showPopup(selectedIndex,R.id.iv_ToggleButton_right);
        }
        // Removes itself so later dismisses don't reopen the popup.
        popupWindow.setOnDismissListener(null);
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications, because every call site
     * checks for null.
     */
    public void setOnButtonClickListener(OnTabSelectedListener tabSelectedListener){
        this.tabSelectedListener=tabSelectedListener;
    }

    /**
     * Receives the clicked tab's index, taken from the toggle's tag, after toggleMenu has run.
     */
    public interface OnTabSelectedListener{
        void onTabSelected(int index);
    }

}
