/*
 * Lets a user register as a money-transfer customer. Opening the screen immediately requests an
 * OTP for the mobile number saved in preferences. The submit button then sends the entered name,
 * date of birth and OTP to a customer-creation endpoint. Each request runs on its own worker
 * thread and hands its result to a Handler. That Handler is built while the Thread object is
 * constructed on the UI thread, so it runs there. A successful registration replaces this screen
 * with the validation fragment; otherwise the server's message is shown as a toast.
 */
package com.mobile.bonrix.nextrecharge.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.mobile.bonrix.nextrecharge.R;
import com.mobile.bonrix.nextrecharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.nextrecharge.model.ModelClassStateGo;
import com.mobile.bonrix.nextrecharge.utils.AppUtils;
import com.mobile.bonrix.nextrecharge.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDMTRegistrationGo extends BaseFragment{

    private EditText dmtedtmobileno, dmtedtfirstname, dmtedtotp,dmtedtdob,dmtedtpincode;
    private Spinner spinstate ;
    /**
     * Emptied each time an OTP reply is handled.
     */
    private List<ModelClassStateGo> statelist = new ArrayList<>();
    private Dialog viewDialog112;
    private String TAG = "FragmentDMTRegistrationGo";

    /**
     * Two-digit strings used to zero-pad the picked day; the index is the day minus one, so day 1
     * maps to "01" and day 31 to "31".
     */
    private String[] arrDay = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" };
    /**
     * Indexed directly by the DatePicker's zero-based month, so month 0 gives "01" and month 11
     * gives "12".
     */
    private String[] arrMonth = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    /**
     * Last date picked; the picker reopens on these values, and like any int field they start at
     * zero until a date is chosen.
     */
    private int pYear;
    private int pMonth;
    private int pDay;

    /**
     * Writes the picked date into the date-of-birth field as year-month-day, which is later
     * URL-encoded into the registration request. For example, year 1990, month index 2 and day 7
     * become "1990-03-07".
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener()
    {
        // called when a date is chosen in the dialog
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            pYear = selectedYear;
            pMonth = selectedMonth;
            pDay = selectedDay;

            // The field is only assigned once onCreateView has run.
            if(dmtedtdob!=null)
            {
                dmtedtdob.setText(new StringBuilder().append(pYear).append("-").append(arrMonth[pMonth]).append("-").append(arrDay[pDay-1]));
            }
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ///--------- Intilizing the View With Layout xml ----------
        View view = inflater.inflate(R.layout.frgmntdmtregigo, container, false);
        // Stores a fixed value in the shared static AppUtils.position each time this view is
        // built.
        AppUtils.position=18;
        dmtedtmobileno=(EditText)view.findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname=(EditText)view.findViewById(R.id.dmtedtfirstname);
        dmtedtdob=(EditText)view.findViewById(R.id.dmtedtdob);
        dmtedtotp=(EditText)view.findViewById(R.id.dmtedtotp);
        dmtedtpincode=(EditText)view.findViewById(R.id.dmtedtpincode);
        spinstate=(Spinner)view.findViewById(R.id.spinstate); //State
        final Button dmtbtnsubmitreg=(Button) view.findViewById(R.id.dmtbtnsubmitreg);

        // Tapping the date field opens a picker preset to the last chosen date.
        dmtedtdob.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), datePickerListener1, pYear, pMonth, pDay);
                datePickerDialog.show();
            }
        });

        // The number to register comes from default shared preferences, or is an empty string if
        // none was stored. It also prefills the mobile field below.
        String mobileNo = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(AppUtils.VALIDATE_MOB_PREF, "");

        // Placeholders are swapped with String.replaceAll, so the values act as regex replacement
        // text; none of these three values is URL-encoded.
        String url = "http://www.topup-service.example/Recharge/bankitmoneytransfer.asmx/OTP?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>"
                .replaceAll("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replaceAll("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
                .replaceAll("<MobileNumber>",mobileNo );

        // the PIN is masked before logging
        Log.e(TAG, "Generate OTP: "+url.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));
        // The OTP is requested on every view creation. doRequestOTP returns at once, and its reply
        // is handled later on the UI thread. This catch only sees failures in showing the dialog
        // or starting the thread, because network errors are caught inside the thread.
        try {
            doRequestOTP(url);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }

        // Resets the inputs so a recreated view starts empty except for the stored mobile number.
        dmtedtmobileno.setText(mobileNo);
        dmtedtfirstname.setText("");
        dmtedtdob.setText("");
        dmtedtotp.setText("");
        dmtedtpincode.setText("");

        dmtbtnsubmitreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Values are trimmed first, so a name made only of spaces counts as empty.
                String validationmobileno=dmtedtmobileno.getText().toString().trim();
                String cname=dmtedtfirstname.getText().toString().trim();
                String DOB=dmtedtdob.getText().toString().trim();
                String OTP=dmtedtotp.getText().toString().trim();
                String URL="http://www.topup-service.example/Recharge/bankitmoneytransfer.asmx/CreateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<cname>&DOB=<DOB>&OTP=<OTP>";

                // Checks run in order and only the first failure is reported. The mobile number
                // must be exactly 10 characters; name, date and OTP only need to be non-empty.
                if (validationmobileno.length()!=10) {
                    Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (cname.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Customer Name.", Toast.LENGTH_SHORT).show();
                } else if (DOB.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Date.", Toast.LENGTH_SHORT).show();
                } else if (OTP.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid OTP.", Toast.LENGTH_SHORT).show();}
                else {
                    // Name, date and OTP go through URLEncoder's default-charset encode, so a
                    // space becomes "+". Both mobile numbers and the PIN are inserted as they are.
                    URL = URL
                            .replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replaceAll("<validation_mobileno>", validationmobileno)
                            .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                            .replaceAll("<cname>", URLEncoder.encode(cname))
                            .replaceAll("<DOB>", URLEncoder.encode(DOB))
                            .replaceAll("<OTP>", URLEncoder.encode(OTP))
                    ;

                    Log.e(TAG, "Register  "+URL.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));

                    try {
                        doRequest(URL);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        return view;
    }
    /**
     * Requires the host activity to be a BaseNavigationActivity; sets the title and hides both tab
     * views.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.moneyregister));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
    /**
     * Runs the registration GET on a new thread behind a progress dialog and reports the outcome
     * on the UI thread. The reply is expected to be an object whose "data" member holds an object
     * with "status" and "message". Each layer is wrapped in brackets so it parses as a one-element
     * JSONArray.
     */
    private void doRequest(final String url) throws Exception {

        final ProgressDialog progressDialog=ProgressDialog.show(getActivity(), "Sending Request!!!","Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        new Thread() {
            public void run() {

                try {
                    // Any failure leaves res empty, which later gives an empty status and a blank
                    // toast.
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res=="+res);
                Message msg = Message.obtain();
                msg.what=2;
                Bundle b=new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                // Hands off to the handler, which acts only on what == 2.
                grpmessageHandler2.sendMessage(msg);
            }

            // Written by run() on the worker thread and read by the handler after the message
            // arrives.
            String res="";
            // Created while the anonymous Thread is constructed in doRequest, on the UI thread, so
            // handleMessage runs there and may touch views.
            private Handler grpmessageHandler2 = new Handler(){
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what==2) {
                        progressDialog.dismiss();
                        if (getActivity() == null) return; // the screen was left while the request ran

                        String data1="";

                        if (res!=null && res.length()>0) {
                            // Trace: the reply {"data":{"status":"True","message":"OK"}} becomes a
                            // one-element array, and the loop keeps the last object's "data" value
                            // as text.
                            res="["+res+"]";

                            try {
                                JSONArray jsonarray_info = new JSONArray(res);
                                for (int i = 0; i < jsonarray_info.length(); i++) {
                                    JSONObject jsonobject_one = jsonarray_info.getJSONObject(i);
                                    data1 = jsonobject_one.getString("data").trim();
                                }
                            }catch (Exception e)
                            {
                                // A reply that is not JSON or lacks "data" falls back to an empty
                                // data string.
                                data1="";
                            }
                        }

                        // An empty data string gives "[]", so the loop below does not run and
                        // status stays empty.
                        data1="["+data1+"]";

                        String status="",message="";

                        try {
                            JSONArray jsonarray_info = new JSONArray(data1);
                            for (int j = 0; j < jsonarray_info.length(); j++) {
                                JSONObject jsonobje = jsonarray_info.getJSONObject(j);

                                status = jsonobje.getString("status").trim();
                                message = jsonobje.getString("message").trim();

                            }}catch (Exception e)
                        {
                            // On any parse failure status is cleared, so the failure toast runs.
                            status="";
                        }

                        // Only a case-insensitive "True" counts as success. The validation
                        // fragment replaces the container, and the transaction is pushed on the
                        // back stack under HomeFragment's class name.
                        if(status.equalsIgnoreCase("True")){
                            Toast.makeText(getActivity(), "Registration done. "+message, Toast.LENGTH_LONG).show();

                            FragmentDMTValidateGo fragment = new FragmentDMTValidateGo();
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container, fragment)
                                    .addToBackStack(HomeFragment.class.getName())
                                    .commit();

                        }else {
                            // Shows the server message, which is an empty string when nothing
                            // could be parsed.
                            Toast.makeText(getActivity(),""+message, Toast.LENGTH_LONG).show();
                        }

                    }
                }
            };
        }.start();
    }
    /**
     * Sends the OTP request the same way as doRequest: a GET on a worker thread, with the result
     * handed to a UI-thread handler. Here the reply is parsed directly as an object whose "data"
     * object carries "message". That message is toasted whether or not parsing succeeded.
     */
    private void doRequestOTP(final String generateotp) throws Exception {
        final ProgressDialog progressDialog=ProgressDialog.show(getActivity(), "Sending Request!!!","Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        new Thread() {
            public void run() {

                try {
                    res = CustomHttpClient.executeHttpGet(generateotp);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res=="+res);
                Message msg = Message.obtain();
                msg.what=2;
                Bundle b=new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }

            String res="";
            private Handler grpmessageHandler2 = new Handler(){
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what==2) {

                        // Runs before the dismissal and the activity check.
                        statelist.clear();
                        progressDialog.dismiss();
                        if (getActivity() == null) return; // the screen was left while the request ran

                        String message="";

                        try {
                            // An empty res, left by a network failure, throws JSONException here.
                            JSONObject jsonObject = new JSONObject(res);
                            JSONObject object2 = jsonObject.getJSONObject("data");
                            message = object2.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, "JSONException  "+e);
                            // After this error toast, the still-empty message is also toasted
                            // below.
                            Toast.makeText(getActivity(), "Error!!!", Toast.LENGTH_SHORT).show();
                        }
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            };
        }.start();
    }
}
