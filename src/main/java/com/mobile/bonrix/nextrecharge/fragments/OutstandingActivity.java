/*
 * Shows the logged-in user's outstanding amount in one text view. onCreateView builds the request
 * from the number and PIN in AppUtils and starts GetOutstanding. Its background step fetches the
 * reply and parses it into the final text, leaving onPostExecute only to display it.
 */
package com.mobile.bonrix.nextrecharge.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.bonrix.nextrecharge.R;
import com.mobile.bonrix.nextrecharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.nextrecharge.utils.AppUtils;
import com.mobile.bonrix.nextrecharge.utils.CustomHttpClient;

import org.json.JSONObject;

// The user's own outstanding (a Fragment, despite its name)
public class OutstandingActivity extends BaseFragment {

    private TextView txtoutstanding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outstanding, container, false);
        txtoutstanding = (TextView) view.findViewById(R.id.txtoutstanding);
        String url = AppUtils.OUTSTANDINGBALANCE_URL
                .replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
        new GetOutstanding().execute(url);
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.outstanding));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    private class GetOutstanding extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            try {
                JSONObject json = new JSONObject(CustomHttpClient.executeHttpGet(urls[0]));
                if (json.getString("Status").trim().equalsIgnoreCase("True")) {
                    // For example, an Outstanding of " 1200.00 " becomes "Outstanding :
                    // Rs.1200.00".
                    return "Outstanding : Rs." + json.getJSONObject("Data").getString("Outstanding").trim();
                }
                return json.getString("Message");
            } catch (Exception e) {
                e.printStackTrace();
                return "Error to get response.";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so the text view can be set directly.
            txtoutstanding.setText(result);
        }
    }
}
