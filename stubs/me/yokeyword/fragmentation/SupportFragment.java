/* Stand-in for Fragmentation's SupportFragment (see SupportActivity): _mActivity and the back hook. */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    public boolean onBackPressedSupport() {
        return false;
    }
}
