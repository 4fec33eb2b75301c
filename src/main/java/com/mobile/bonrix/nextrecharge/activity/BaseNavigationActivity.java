/*
 * Hosts every screen of the app in one container. On first creation it places HomeFragment there,
 * and the other fragments then replace it and push themselves on the back stack. The toolbar title
 * and the two tab rows are looked up once and handed out through getters, so each fragment can set
 * them when it resumes.
 */
package com.mobile.bonrix.nextrecharge.activity;

import android.os.Bundle;
import android.os.StrictMode;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mobile.bonrix.nextrecharge.R;
import com.mobile.bonrix.nextrecharge.fragments.HomeFragment;

public class BaseNavigationActivity extends FragmentActivity {

    private TextView textViewToolBarTitle;
    private LinearLayout tabs, tabs1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transfer parts (doRequestTransferbb) are sent from the main thread
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
        setContentView(R.layout.activity_base_navigation);
        textViewToolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        tabs = (LinearLayout) findViewById(R.id.tabs);
        tabs1 = (LinearLayout) findViewById(R.id.tabs1);
        // A restored activity gets its fragments back from the fragment manager, so home is added
        // only on a fresh start; adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new HomeFragment())
                    .commit();
        }
    }

    // Every screen is pushed under HomeFragment's name: back pops them all and returns home
    @Override
    public void onBackPressed() {
        // With an empty back stack home is showing, so back falls through to the default and
        // closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack(HomeFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            super.onBackPressed();
        }
    }

    public TextView getTextViewToolBarTitle() {
        return textViewToolBarTitle;
    }

    public LinearLayout getTabs() {
        return tabs;
    }

    public LinearLayout getTabs1() {
        return tabs1;
    }
}
