/*
 * Forces each screen to set the toolbar, and redoes this every time the screen resumes.
 */
package com.mobile.bonrix.nextrecharge.fragments;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        setToolbarForFragment();
    }

    public abstract void setToolbarForFragment();
}
