/*
 * First money-transfer screen: it checks a customer mobile number with the server and moves on to
 * the beneficiary list or to registration. The entered number is sent together with the logged-in
 * user's number and PIN from AppUtils. On a reply, the number and the customer's limit are saved
 * to preferences, and the next fragment replaces this one in the container, pushed on the back
 * stack under HomeFragment's name.
 */
package com.mobile.bonrix.nextrecharge.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.nextrecharge.R;
import com.mobile.bonrix.nextrecharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.nextrecharge.utils.AppUtils;
import com.mobile.bonrix.nextrecharge.utils.CustomHttpClient;

import org.json.JSONObject;

public class FragmentDMTValidateGo extends BaseFragment {

    private EditText dmtedtvalidatemob;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmtvalidatego, container, false);
        // AppUtils.position is a shared static field; this screen sets it to 17, and home sets it
        // to 0.
        AppUtils.position = 17;
        dmtedtvalidatemob = (EditText) view.findViewById(R.id.dmtedtvalidatemob);
        // Prefills the last number that got a reply, or leaves the box empty.
        dmtedtvalidatemob.setText(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(AppUtils.VALIDATE_MOB_PREF, ""));
        Button dmtbtnvalidate = (Button) view.findViewById(R.id.dmtbtnvalidate);
        dmtbtnvalidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobileNumber = dmtedtvalidatemob.getText().toString().trim();
                // Only the length is tested after trimming, so "9876543210" passes and a 9-digit
                // number is stopped before any request.
                if (mobileNumber.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String url = AppUtils.ValidateCust_DMT3
                        .replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replace("<MobileNumber>", mobileNumber);
                doRequestValidate(url, mobileNumber);
            }
        });
        return view;
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.moneytransfer));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    private void doRequestValidate(final String url, final String mobileNumber) {
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
        new Thread() {
            String res = "";

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                grpmessageHandler2.sendEmptyMessage(2);
            }

            // Built when the Thread is constructed on the main thread, so it handles the reply
            // there and may show toasts and swap fragments.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    progressDialog.dismiss();
                    JSONObject data;
                    try {
                        // The reply's object is read from lowercase "data"; if it is missing or
                        // res is empty, only the error toast shows and nothing is saved or opened.
                        data = new JSONObject(res).getJSONObject("data");
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Saved whatever the status is: a limit of "2500" is stored as "Limit :
                    // Rs.2500", and a missing one as "Limit : Rs.0.0".
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                            .putString(AppUtils.VALIDATE_MOB_PREF, mobileNumber)
                            .putString(AppUtils.LIMIT_AMOUNT_PREF, "Limit : Rs." + data.optString("limit", "0.0"))
                            .apply();
                    Fragment fragment;
                    // Any status other than a case-insensitive "True", or no status at all, leads
                    // to registration after the server's message is shown.
                    if (data.optString("status").equalsIgnoreCase("True")) {
                        fragment = new FragmentDMTBenifiListGo();
                    } else {
                        Toast.makeText(getActivity(), data.optString("message"), Toast.LENGTH_LONG).show();
                        fragment = new FragmentDMTRegistrationGo();
                    }
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, fragment)
                            .addToBackStack(HomeFragment.class.getName()).commit();
                }
            };
        }.start();
    }
}
