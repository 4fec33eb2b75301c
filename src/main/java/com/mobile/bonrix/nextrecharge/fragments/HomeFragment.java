/*
 * Home screen: it shows the user's name and the message saved at login, a grid of five entries
 * that open the other screens, and the current balance. Each grid tap replaces this fragment in
 * the container and pushes the change under HomeFragment's name. The balance is fetched again by
 * DownloadBal each time the view is created, using the number and PIN kept in AppUtils.
 */
package com.mobile.bonrix.nextrecharge.fragments;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.nextrecharge.R;
import com.mobile.bonrix.nextrecharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.nextrecharge.utils.AppUtils;
import com.mobile.bonrix.nextrecharge.utils.CustomHttpClient;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    TextView news;
    TextView username;
    GridView gridHome;
    GridView gridHome1;
    ProgressBar progressBar;
    TextView tv_rs;
    GridView gridHome2;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The returned Unbinder is kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        AppUtils.position = 0;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Both values come from preferences written by LoginActivity, and they show as empty until
        // that has happened.
        username.setText(prefs.getString(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE, ""));
        news.setText(prefs.getString(AppUtils.NewMsg_PREFERENCE, ""));

        // Grid positions follow this array's order, which the switch below relies on; adding or
        // reordering entries means changing both.
        final String[] items = {getString(R.string.moneytransfer), getString(R.string.payreqchild),
                getString(R.string.outstanding), getString(R.string.childlist), getString(R.string.information)};
        gridHome.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items));
        gridHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Fragment fragment;
                // Position maps to screen: 0 money transfer, 1 child payment requests, 2
                // outstanding, 3 full child list, and anything else, such as 4, information.
                switch (position) {
                    case 0: fragment = new FragmentDMTValidateGo(); break;
                    case 1: fragment = new PaymentRequestChildListFragment(); break;
                    case 2: fragment = new FragmentOutstanding(); break;
                    case 3: fragment = FullChildListFragment.newInstance("FullChildListFragment"); break;
                    default: fragment = new InformationFragment(); break;
                }
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment)
                        .addToBackStack(HomeFragment.class.getName()).commit();
            }
        });

        String url = AppUtils.BALANCE_URL
                .replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
        // The AsyncTask is not tied to the view's life, so its result may arrive after the view
        // has been destroyed.
        new DownloadBal().execute(url);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, and the null test in onPostExecute depends on
        // that.
        unbinder.unbind();
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.app_name));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    private class DownloadBal extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... urls) {
            // Runs off the main thread; any failure yields an empty string, which the JSON parse
            // in onPostExecute then rejects.
            try {
                return CustomHttpClient.executeHttpGet(urls[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // the view is gone when the user left home before the balance came
            if (tv_rs == null) {
                return;
            }
            // Hidden before parsing, so the bar goes away on both success and failure.
            progressBar.setVisibility(View.GONE);
            try {
                JSONObject json = new JSONObject(result);
                // A " 150.50 " balance with Status "true" shows as "Rs. 150.50"; any other status
                // leaves the previous text.
                if (json.getString("Status").trim().equalsIgnoreCase("True")) {
                    tv_rs.setText("Rs. " + json.getJSONObject("Data").getString("Balance").trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
