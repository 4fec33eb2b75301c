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
        final String withdrawalurl = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("", "");
        if (withdrawalurl.equalsIgnoreCase("admin")) {
            OutstandingDownlineActivity drOneFragment = new OutstandingDownlineActivity();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, drOneFragment)
                    .addToBackStack(HomeFragment.class.getName()).commit();

        } else{
            OutstandingActivity drOneFragment = new OutstandingActivity();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, drOneFragment)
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
