/*
 * Routes the outstanding-balance entry. It inflates a blank layout and, depending on the stored
 * user type, immediately replaces it with OutstandingDownlineActivity for admins or
 * OutstandingActivity for everyone else. The toolbar hook sets the title and hides the tabs.
 */
package com.mobile.bonrix.nextrecharge.fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.bonrix.nextrecharge.R;
import com.mobile.bonrix.nextrecharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.nextrecharge.utils.AppUtils;

public class FragmentOutstanding extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_outstandingblank, container, false);
        AppUtils.position=21;
        // User type comes from default preferences and is empty when unset. The "admin" match
        // ignores case, and any other value, including empty, takes the else branch.
        final String userType = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(AppUtils.UT_PREFERENCE, "");
        if (userType.equalsIgnoreCase("admin")) {
            OutstandingDownlineActivity fragment = new OutstandingDownlineActivity();
            // The commit is asynchronous, so the returned blank view is shown only until the
            // transaction runs.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack(HomeFragment.class.getName()).commit();

        } else{
            OutstandingActivity fragment = new OutstandingActivity();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack(HomeFragment.class.getName()).commit();
        }
        return view;
    }
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.outstanding));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);

    }
}
