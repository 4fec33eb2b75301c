/*
 * Static information screen: it inflates a fixed layout and stores a fixed value in
 * AppUtils.position. When asked, it sets the toolbar title and hides both tab views.
 */
package com.mobile.bonrix.nextrecharge.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.bonrix.nextrecharge.R;
import com.mobile.bonrix.nextrecharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.nextrecharge.utils.AppUtils;

public class InformationFragment extends BaseFragment{

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public InformationFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        AppUtils.position=8;

        return view;
    }

    /**
     * Casts the host to BaseNavigationActivity, so this works only inside that activity.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.information));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

}
