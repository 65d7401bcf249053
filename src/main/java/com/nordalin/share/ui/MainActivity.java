/*
 * onCreate builds the tabs in a fixed order and keeps fragments and tabs in parallel lists, whose
 * indices match each tab's position. All fragments are added at once and all but the first are
 * hidden, so switching tabs only hides one and shows another. Network location updates write the
 * coordinates into Constants and, through a Geocoder lookup, the city and address into AppPrefs;
 * onCityPick later reads that city back. onDestroy stops the updates and unregisters from
 * EventBus, undoing what onCreate started.
 */
package com.nordalin.share.ui;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.nordalin.share.R;
import com.nordalin.share.app.EQFApplication;
import com.nordalin.share.bean.CityBean;
import com.nordalin.share.event.CityChangeEvent;
import com.nordalin.share.event.CityPickEvent;
import com.nordalin.share.event.TabReselectEvent;
import com.nordalin.share.ui.fragment.HomeTabFragment;
import com.nordalin.share.ui.fragment.PersonTabFragment;
import com.nordalin.share.ui.fragment.ProceedsTabFragment;
import com.nordalin.share.ui.fragment.RedEnvelopesTabFragment;
import com.nordalin.share.ui.fragment.TaskTabFragment;
import com.nordalin.share.ui.view.bottombar.BottomTabView;
import com.nordalin.share.ui.view.dialog.CityDialog;
import com.nordalin.share.utils.AppPrefs;
import com.nordalin.share.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The main screen: the tab fragments under a bar of BottomTabViews. Tapping a tab shows its
 * fragment; tapping the shown tab again posts TabReselectEvent. It also locates the user for the
 * tabs (the located city, address and Constants.latitude/longitude). The home tab's city label
 * (CityPickEvent) asks in a CityDialog whether to switch to the located city.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, TaskTabFragment.LocationListener, CityDialog.CitySelectListener {
    /**
     * Each entry has the same index as its matching entry in tabs and as that tab's position.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<BottomTabView> tabs = new ArrayList<>();
    private LinearLayout ll_tab;
    /**
     * Index of the shown tab. It starts at 0, matching the fragment left visible in onCreate.
     */
    private int current;
    private LocationManager locationManager;
    /**
     * Kept so that showcity can dismiss the dialog it created.
     */
    private CityDialog cityDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EQFApplication.getInstance().addActivity(this);
        ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
        addTab(HomeTabFragment.newInstance(), R.drawable.tab_home, R.drawable.tab_home_selected, getString(R.string.tab_home));
        addTab(TaskTabFragment.newInstance(), R.drawable.tab_task, R.drawable.tab_task_selected, getString(R.string.tab_task));
        addTab(RedEnvelopesTabFragment.newInstance(), R.drawable.tab_red, R.drawable.tab_red_selected, getString(R.string.tab_red));
        addTab(ProceedsTabFragment.newInstance(), R.drawable.tab_proceeds, R.drawable.tab_proceeds_selected, getString(R.string.tab_proceeds));
        addTab(PersonTabFragment.newInstance(), R.drawable.tab_person, R.drawable.tab_person_selected, getString(R.string.tab_person));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            ft.add(R.id.fl_content, fragments.get(i));
            // All five fragments are added now, and only the first stays visible.
            if (i != 0) {
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();
        onStartLocation();
        // Needed for onCityPick to receive events, and paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onCityPick(CityPickEvent event) {
        CityBean city = AppPrefs.getInstance().getLocationCity(this);
        // With no located city yet (an empty or null name), no dialog is shown.
        if (TextUtils.isEmpty(city.getName())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("city", city.getName());
        // city_switch_tips takes the city name as its format argument.
        bundle.putString("content", getString(R.string.city_switch_tips, city.getName()));
        cityDialog = CityDialog.getInstance();
        cityDialog.setArguments(bundle);
        cityDialog.setShowCityListener(this);
        cityDialog.show(getSupportFragmentManager(), "CityDialog");
    }

    @Override
    public void showcity(boolean flag, CityBean bean) {
        // A true flag means the user accepted: the city is saved and CityChangeEvent is posted for
        // subscribers. Otherwise the dialog is simply closed.
        if (flag) {
            AppPrefs.getInstance().setSavedCity(this, bean);
            EventBus.getDefault().post(new CityChangeEvent(bean));
        } else {
            cityDialog.dismiss();
        }
    }

    private void addTab(Fragment fragment, @DrawableRes int icon, @DrawableRes int selectedIcon, String label) {
        BottomTabView tab = new BottomTabView(this, icon, label);
        tab.setIconBack(selectedIcon);
        // The tab's position is the index it is about to take, so the first call gives 0 and the
        // next gives 1.
        tab.setTabPosition(tabs.size());
        tab.setOnClickListener(this);
        // Width 0 with weight 1 splits the bar evenly, so each of the five tabs gets a fifth of
        // it.
        ll_tab.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
        fragments.add(fragment);
    }

    @Override
    public void onClick(View v) {
        int position = ((BottomTabView) v).getTabPosition();
        // The return leaves the shown fragment and the selection state unchanged.
        if (position == current) {
            EventBus.getDefault().post(new TabReselectEvent(position));
            return;
        }
        // Example: going from tab 0 to tab 3 hides fragment 0 and shows fragment 3, then the tab
        // highlights swap the same way.
        getSupportFragmentManager().beginTransaction().hide(fragments.get(current)).show(fragments.get(position)).commit();
        tabs.get(current).setSelected(false);
        tabs.get(position).setSelected(true);
        current = position;
    }

    public void onStartLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Uses the network provider, asking for updates about every 60000 ms and after about
            // 500 m of movement.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 500, locationListener);
        } catch (SecurityException | IllegalArgumentException e) {
            // No permission or no network provider: the tabs keep the city saved before.
        }
    }

    public void onStopLocation() {
        // locationManager is set in onStartLocation before the request, so it is non-null here
        // even if the request failed.
        locationManager.removeUpdates(locationListener);
    }

    private final android.location.LocationListener locationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Written before the geocoder call, so the coordinates are kept even when the lookup
            // fails.
            Constants.latitude = location.getLatitude();
            Constants.longitude = location.getLongitude();
            try {
                // Asks for a single address, using the Chinese locale.
                List<Address> addresses = new Geocoder(MainActivity.this, Locale.CHINA).getFromLocation(Constants.latitude, Constants.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    CityBean city = new CityBean();
                    // getLocality can return null, which the check in onCityPick treats the same
                    // as an empty name.
                    city.setName(addresses.get(0).getLocality());
                    AppPrefs.getInstance().setLocationCity(MainActivity.this, city);
                    AppPrefs.getInstance().setLocationAddress(MainActivity.this, addresses.get(0).getAddressLine(0));
                }
            } catch (IOException e) {
                // No geocoder answer: the city saved before stays.
            }
        }

        // Required by the interface; provider status changes are ignored.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onDestroy() {
        // Stops location updates and EventBus delivery to this activity before it is torn down.
        onStopLocation();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
