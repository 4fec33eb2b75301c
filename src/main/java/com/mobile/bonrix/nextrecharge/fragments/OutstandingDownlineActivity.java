/*
 * Lists the outstanding amount and advance commission of each child account. onCreateView starts
 * GetDownlineOutstanding with the stored number and PIN. Its background step turns the JSON "Data"
 * array into one display string per child, and onPostExecute fills the list with them.
 */
package com.mobile.bonrix.nextrecharge.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.mobile.bonrix.nextrecharge.R;
import com.mobile.bonrix.nextrecharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.nextrecharge.utils.AppUtils;
import com.mobile.bonrix.nextrecharge.utils.CustomHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// The outstanding of each child (a Fragment, despite its name)
public class OutstandingDownlineActivity extends BaseFragment {

    private ListView lvoutstanding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outstandingdownline, container, false);
        lvoutstanding = (ListView) view.findViewById(R.id.lvoutstanding);
        String url = AppUtils.OUTSTANDINGDOWNLINE_URL
                .replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
        new GetDownlineOutstanding().execute(url);
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.outstanding));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /**
     * The result type is the finished row texts, so no parsing happens on the main thread.
     */
    private class GetDownlineOutstanding extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... urls) {
            // The list is filled in place, so rows added before an exception are still returned.
            ArrayList<String> rows = new ArrayList<String>();
            try {
                JSONObject json = new JSONObject(CustomHttpClient.executeHttpGet(urls[0]));
                // Any status other than a case-insensitive "True" leaves the list empty, and the
                // user sees "No Data Found".
                if (json.getString("Status").trim().equalsIgnoreCase("True")) {
                    JSONArray data = json.getJSONArray("Data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject child = data.getJSONObject(i);
                        // A missing UserName or MobileNo prints as empty, but a missing
                        // Outstanding or AdvanceCommision throws and ends the loop: with three
                        // children where the second lacks Outstanding, only the first row is
                        // shown.
                        rows.add(child.optString("UserName") + " (" + child.optString("MobileNo") + ")"
                                + "\nOutstanding : Rs." + child.getString("Outstanding")
                                + "\nAdv Commission % : " + child.getString("AdvanceCommision"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rows;
        }

        @Override
        protected void onPostExecute(ArrayList<String> rows) {
            // The adapter is still set after the toast, which leaves the list empty.
            if (rows.size() <= 0) {
                Toast.makeText(getActivity(), "No Data Found ..!", Toast.LENGTH_LONG).show();
            }
            lvoutstanding.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        }
    }
}
