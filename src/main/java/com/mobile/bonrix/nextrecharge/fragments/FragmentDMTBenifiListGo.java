/*
 * Runs a money-transfer screen with three tabs: saved beneficiaries, a form to verify and add a
 * beneficiary, and the sender's transaction history. Each server call is an HTTP GET. Its URL
 * template is filled with the agent mobile and PIN from AppUtils and the sender mobile kept in
 * default SharedPreferences. JSON replies are parsed on the UI thread into fields, lists and
 * adapters. Most requests run on a worker Thread that hands the reply to a Handler bound to the UI
 * thread. A transfer is sent as parts of at most 5000, one after another, and their results are
 * shown together after the last part.
 */
package com.mobile.bonrix.nextrecharge.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.nextrecharge.R;
import com.mobile.bonrix.nextrecharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.nextrecharge.model.BenBeanGo;
import com.mobile.bonrix.nextrecharge.model.DMTTransBeanGo;
import com.mobile.bonrix.nextrecharge.utils.AppUtils;
import com.mobile.bonrix.nextrecharge.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all state for the screen. The inner adapters, click handlers, worker-thread handlers and
 * AsyncTasks read and write the fields below directly, so these fields are the shared state
 * between them.
 */
public class FragmentDMTBenifiListGo extends BaseFragment {
    private ListView lvbenilist,lvtranslist;
    private ScrollView scrollViewaddbene;
    private TextView txtlinerechargebb,txtlinestvbb,txtlinetrbb,textuserbalance,textlimitshow;
    private EditText dmtedtmobilenoaddbb, dmtedtaccnobb, dmtedtaccnamebb,dmtedtbankname, dmtedtifscbb,dmtedtbenmobilenoaddbb;
    private Button dmtbtnverify, dmtbtnsubmitaddbb;
    /**
     * Each time a list is reloaded, a new adapter is created, stored here and set on the matching
     * ListView; the old adapter is not reused.
     */
    private BenAdapter adapterbb;
    private TransAdapter adaptertrans;
    /**
     * Result lines of the parts of one transfer, in the order the parts were sent. It is cleared
     * when Proceed is pressed, and doRequestTransferbb reads it when the last part finishes to
     * build the summary dialog.
     */
    private List<String> splitlist = new ArrayList<String>();
    /**
     * Backing list for the beneficiary ListView. BenAdapter keeps this same list object, so
     * doRequestValidateLimit clears and refills it in place and then sets a new adapter over it.
     */
    private List<BenBeanGo> benbeanlist = new ArrayList<BenBeanGo>();
    /**
     * Backing list for the transaction ListView; doRequestTrans clears and refills it on the UI
     * thread.
     */
    private List<DMTTransBeanGo> transbeanlist = new ArrayList<DMTTransBeanGo>();
    /**
     * status, message1 and name hold the last reply of the add or verify requests and are read
     * right after being set in the same handler. send_dmrtype holds the transfer type code picked
     * in the transfer dialog: "2" for IMPS, "1" for NEFT, empty otherwise.
     */
    private String TAG = FragmentDMTBenifiListGo.class.getSimpleName(),status, message1, name,send_dmrtype;
    LazyAdapter lazyAdapter;
    ListView listView;
    /**
     * GetBankList fills these together, one entry per bank, so the same index links a bank's name,
     * IFSC and code. allBankNameList, bankIfscList and bankCodeList keep the full list, while
     * banknameList is swapped for the filtered list whenever the search filters. All four stay
     * null until the first bank list reply is parsed.
     */
    private List<String> banknameList,bankIfscList,allBankNameList,bankCodeList;
    /**
     * Scratch values for the bank being parsed, plus the BankList request URL that is built when
     * the bank field is tapped and read in GetBankList.doInBackground.
     */
    private String bank_name,branch_ifsc,bankCode,banklist_url;
    /**
     * Progress dialog used only by GetBankList; the other requests create their own local dialogs.
     */
    ProgressDialog progressDialog;
    private ArrayAdapter<String> adapterc;

    private Dialog viewDialog112;
    /**
     * Bank search dialog. A new one is made on each tap of the bank field, and a row click in
     * LazyAdapter dismisses it after filling in the bank name and IFSC.
     */
    Dialog bankDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, wires every listener, selects the beneficiary tab and starts two
     * requests: doRequestValidateLimit to load saved beneficiaries and balanceMethod to load the
     * balance. The sender mobile is read from preferences once here and captured by the add-form
     * handlers, so a later change to it is only seen after the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgmntdmtbenlistgo, container, false);

        AppUtils.position=20;
        lvbenilist = (ListView) view.findViewById(R.id.lvbenilist);
        lvtranslist = (ListView) view.findViewById(R.id.lvtranslist);
        textlimitshow = (TextView) view.findViewById(R.id.textlimitshow);

        LinearLayout linlayhrzrechargebb = (LinearLayout) view.findViewById(R.id.linlayhrzrechargebb);
        LinearLayout linlayhrzstvbb = (LinearLayout) view.findViewById(R.id.linlayhrzstvbb);
        LinearLayout linlayhrztrbb = (LinearLayout) view.findViewById(R.id.linlayhrztrbb);

        txtlinerechargebb = (TextView) view.findViewById(R.id.txtlinerechargebb);
        txtlinestvbb = (TextView) view.findViewById(R.id.txtlinestvbb);
        txtlinetrbb = (TextView) view.findViewById(R.id.txtlinetrbb);
        scrollViewaddbene = (ScrollView) view.findViewById(R.id.scrollViewaddbene);

        textuserbalance = (TextView) view.findViewById(R.id.textuserbalance);

        dmtedtmobilenoaddbb = (EditText) view.findViewById(R.id.dmtedtmobilenoaddbb);
        dmtedtaccnobb = (EditText) view.findViewById(R.id.dmtedtaccnobb);
        dmtedtaccnamebb = (EditText) view.findViewById(R.id.dmtedtaccnamebb);
        dmtedtbankname = (EditText) view.findViewById(R.id.dmtedtbankname);
        dmtedtifscbb = (EditText) view.findViewById(R.id.dmtedtifscbb);
        dmtedtbenmobilenoaddbb = (EditText) view.findViewById(R.id.dmtedtbenmobilenoaddbb);


        dmtbtnverify = (Button) view.findViewById(R.id.dmtbtnverify);
        dmtbtnsubmitaddbb = (Button) view.findViewById(R.id.dmtbtnsubmitaddbb);

        // Tapping the bank field opens a full-screen search dialog, starts GetBankList to fill it
        // and filters the list as the user types. The bank list is downloaded again on every tap.
        dmtedtbankname.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                bankDialog = new Dialog(getActivity());
                bankDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                bankDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View convertView = inflater.inflate(R.layout.banknamesearch, null);
                bankDialog.setContentView(convertView);
                bankDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                bankDialog.show();
                // listView is a field because GetBankList.onPostExecute sets the adapter on it
                // after the download; it refers to the list of the most recently opened dialog.
                listView = (ListView) convertView.findViewById(R.id.ListView01);
                EditText editsearch = (EditText) convertView.findViewById(R.id.EditText01);

                // Plain String.replace inserts the agent mobile and PIN literally, without URL
                // encoding.
                banklist_url = "http://www.topup-portal.example/Recharge/bankitmoneytransfer.asmx/BankList?MobileNo=<MobileNo>&PinNo=<PinNo>".replace("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO).replace("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN);
                // Check Internet Connection
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    // Calling a Async Background thread
                    new GetBankList().execute();
                } else {
                    // Without a connection, the dialog stays open with an empty list.
                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                }

                // Capture Text in EditText
                editsearch.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void afterTextChanged(Editable arg0) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                    }

                    @Override
                    public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                              int arg3) {
                        // Filter.filter computes matches off the UI thread and then publishes
                        // them, so the shown list can lag a keystroke behind the typed text.
                        lazyAdapter.getFilter().filter(arg0);
                    }
                });
            }
        });

        // Initial tab state: the underline under the first tab is shown and only the beneficiary
        // list is visible. Each tab click handler below sets these same six views for its own tab.
        txtlinerechargebb.setVisibility(View.VISIBLE);
        txtlinestvbb.setVisibility(View.INVISIBLE);
        txtlinetrbb.setVisibility(View.INVISIBLE);

        lvtranslist.setVisibility(View.GONE);
        lvbenilist.setVisibility(View.VISIBLE);
        scrollViewaddbene.setVisibility(View.GONE);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String valimobpref=prefs.getString(AppUtils.VALIDATE_MOB_PREF, "");
        // The limit text is stored already formatted and is shown as-is; without a saved value,
        // the default label is displayed.
        String limitamountpref=prefs.getString(AppUtils.LIMIT_AMOUNT_PREF, "Limit : Rs.0.0");
        prefs.getString(AppUtils.DMRVerificationCharges_PREF, "");


        textlimitshow.setText("" + limitamountpref);


        // Starts with an empty list and adapter so the ListView has something bound before the
        // beneficiary reply arrives.
        benbeanlist.clear();
        adapterbb = new BenAdapter(getActivity(), benbeanlist);
        lvbenilist.setAdapter(adapterbb);
        adapterbb.notifyDataSetChanged();

        // Exceptions thrown while starting the request are printed and otherwise ignored; the
        // request itself reports its outcome through its handler.
        try {
            doRequestValidateLimit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }



        // Pre-fills the form's mobile field with the sender mobile from preferences and clears the
        // account, name and IFSC fields.
        dmtedtmobilenoaddbb.setText("" + valimobpref);
        dmtedtaccnobb.setText("");
        dmtedtaccnamebb.setText("");
        dmtedtifscbb.setText("");
        // Verify asks the server for the account holder name of the entered account. On success,
        // the name field is overwritten with the returned name (see doRequestVerifyBene). It does
        // not add the beneficiary.
        dmtbtnverify.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String dmtedtmobilenoaddbbStr = dmtedtmobilenoaddbb.getText().toString().trim();
                String dmtedtaccnobbStr = dmtedtaccnobb.getText().toString().trim();
                String dmtedtbanknameStr = dmtedtbankname.getText().toString().trim();
                String dmtedtaccnamebbStr = dmtedtaccnamebb.getText().toString().trim();
                String dmtedtifscbbStr = dmtedtifscbb.getText().toString().trim();

                // Checks run in order and stop at the first failure with a toast. All limits apply
                // to trimmed lengths: mobile exactly 10 characters, name at least 2, account at
                // least 6, a bank chosen, IFSC at least 5. For example, an 11-digit mobile fails
                // here before any other field is checked.
                if (dmtedtmobilenoaddbbStr.length() != 10)
                {
                    Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (dmtedtaccnamebbStr.length() <= 1) {
                    Toast.makeText(getActivity(), "Invalid Beneficiary Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (dmtedtaccnobbStr.length() <= 5) {
                    Toast.makeText(getActivity(), "Invalid Account Number.", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (dmtedtbanknameStr.length() == 0) {
                    Toast.makeText(getActivity(), "Select Bank", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (dmtedtifscbbStr.length() <= 4) {
                    Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The template names two different mobile parameters: MobileNo is the agent's
                // number and MobileNumber is the sender's number from preferences.
                String urlxmlverify = "http://www.topup-portal.example/Recharge/bankitmoneytransfer.asmx/VerifyBeneficiary?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>&BenMobileNo=<BenMobileNo>&AccountNumber=<AccountNumber>&IFSCCode=<IFSCCode>&BenName=<BenName>&BankName=<BankName>";

                // replaceAll treats each placeholder as a regex, but these placeholders contain
                // only letters and angle brackets, so they match literally. Because the closing
                // bracket is part of each pattern, replacing <MobileNo> leaves <MobileNumber>
                // untouched. URLEncoder output escapes $ and backslash, which keeps encoded user
                // text from being read as group references in the replacement.
                String para = urlxmlverify
                        .replaceAll("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<MobileNumber>", valimobpref)
                        .replaceAll("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replaceAll("<BenMobileNo>", URLEncoder.encode(dmtedtmobilenoaddbbStr))
                        .replaceAll("<AccountNumber>", URLEncoder.encode(dmtedtaccnobbStr))
                        .replaceAll("<IFSCCode>", URLEncoder.encode(dmtedtifscbbStr))
                        .replaceAll("<BenName>", URLEncoder.encode(dmtedtaccnamebbStr))
                        .replaceAll("<BankName>", URLEncoder.encode(dmtedtbanknameStr));

                try {
                    doRequestVerifyBene(para);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Add Beneficiary repeats the verify checks except for the bank check. Here that check
        // requires a loaded bank list and a typed bank name found in it, because the request sends
        // the bank code rather than the name. The beneficiary mobile field is sent as typed, with
        // no length check.
        dmtbtnsubmitaddbb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String dmtedtmobilenoaddbbStr1 = dmtedtmobilenoaddbb.getText().toString().trim();
                String dmtedtaccnobbStr1 = dmtedtaccnobb.getText().toString().trim();
                String dmtedtaccnamebbStr1 = dmtedtaccnamebb.getText().toString().trim();
                String dmtedtifscbbStr1 = dmtedtifscbb.getText().toString().trim();
                String dmtedtbenmobilenoaddbbStr1 = dmtedtbenmobilenoaddbb.getText().toString().trim();

                if (dmtedtmobilenoaddbbStr1.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (dmtedtaccnamebbStr1.length() <= 1) {
                    Toast.makeText(getActivity(), "Invalid Beneficiary Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (dmtedtaccnobbStr1.length() <= 5) {
                    Toast.makeText(getActivity(), "Invalid Account Number.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (dmtedtifscbbStr1.length() <= 4) {
                    Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The null test must come first. bankCodeList and allBankNameList are assigned
                // together in GetBankList, so a non-null bankCodeList means returnBankIndex can
                // iterate allBankNameList. Matching ignores case, so a name typed in a different
                // case still resolves.
                if (bankCodeList == null || returnBankIndex(dmtedtbankname.getText().toString().trim()) < 0) {
                    Toast.makeText(getActivity(), "Select Bank", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The bank code is taken from bankCodeList at the index returnBankIndex finds for
                // the name. For example, if the name matches entry 3 of allBankNameList,
                // bankCodeList.get(3) is sent; this relies on the lists being filled in parallel.
                String paraurl = "http://www.topup-portal.example/Recharge/bankitmoneytransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BenName=<bname>&BenMobile=<BenMobile>&BankCode=<BankCode>&AccountNo=<accno>&IFSC=<ifsccd>"
                        .replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<validation_mobileno>", valimobpref)
                        .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                        .replaceAll("<bname>", URLEncoder.encode(dmtedtaccnamebbStr1))
                        .replaceAll("<accno>", URLEncoder.encode(dmtedtaccnobbStr1))
                        .replaceAll("<ifsccd>", URLEncoder.encode(dmtedtifscbbStr1))
                        .replaceAll("<BenMobile>", URLEncoder.encode(dmtedtbenmobilenoaddbbStr1))
                        .replaceAll("<BankCode>", URLEncoder.encode(bankCodeList.get(returnBankIndex(dmtedtbankname.getText().toString().trim()))));

                try {
                    doRequestAddBene(paraurl);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Add tab: shows only the form, moves the underline to the middle tab and resets the form.
        // The bank name and beneficiary mobile fields are not cleared, so they keep their previous
        // text.
        linlayhrzstvbb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                txtlinerechargebb.setVisibility(View.INVISIBLE);
                txtlinestvbb.setVisibility(View.VISIBLE);
                txtlinetrbb.setVisibility(View.INVISIBLE);

                lvtranslist.setVisibility(View.GONE);
                lvbenilist.setVisibility(View.GONE);
                scrollViewaddbene.setVisibility(View.VISIBLE);

                txtlinerechargebb.setVisibility(View.INVISIBLE);
                txtlinestvbb.setVisibility(View.VISIBLE);
                txtlinetrbb.setVisibility(View.INVISIBLE);
                lvtranslist.setVisibility(View.GONE);
                lvbenilist.setVisibility(View.GONE);
                scrollViewaddbene.setVisibility(View.VISIBLE);
                dmtedtmobilenoaddbb.setText("" + valimobpref);
                dmtedtaccnobb.setText("");
                dmtedtaccnamebb.setText("");
                dmtedtifscbb.setText("");

            }
        });

        // Beneficiary tab: shows the list and reloads beneficiaries from the server on every
        // selection.
        linlayhrzrechargebb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                txtlinerechargebb.setVisibility(View.VISIBLE);
                txtlinestvbb.setVisibility(View.INVISIBLE);
                txtlinetrbb.setVisibility(View.INVISIBLE);

                lvtranslist.setVisibility(View.GONE);
                lvbenilist.setVisibility(View.VISIBLE);
                scrollViewaddbene.setVisibility(View.GONE);

                txtlinerechargebb.setVisibility(View.VISIBLE);
                txtlinestvbb.setVisibility(View.INVISIBLE);
                txtlinetrbb.setVisibility(View.INVISIBLE);
                lvtranslist.setVisibility(View.GONE);
                lvbenilist.setVisibility(View.VISIBLE);
                scrollViewaddbene.setVisibility(View.GONE);

                try {
                    doRequestValidateLimit();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Transaction tab: shows the history list and empties it at once so earlier rows
        // disappear, then requests the list again.
        linlayhrztrbb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                txtlinerechargebb.setVisibility(View.INVISIBLE);
                txtlinestvbb.setVisibility(View.INVISIBLE);
                txtlinetrbb.setVisibility(View.VISIBLE);

                lvtranslist.setVisibility(View.VISIBLE);
                lvbenilist.setVisibility(View.GONE);
                scrollViewaddbene.setVisibility(View.GONE);

                txtlinerechargebb.setVisibility(View.INVISIBLE);
                txtlinestvbb.setVisibility(View.INVISIBLE);
                txtlinetrbb.setVisibility(View.VISIBLE);
                lvtranslist.setVisibility(View.VISIBLE);
                lvbenilist.setVisibility(View.GONE);
                scrollViewaddbene.setVisibility(View.GONE);

                transbeanlist.clear();
                adaptertrans = new TransAdapter(getActivity(), transbeanlist);
                lvtranslist.setAdapter(adaptertrans);
                adaptertrans.notifyDataSetChanged();

                try {
                    doRequestTrans();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });


        // The balance loads independently of the beneficiary list; the transfer dialog later reads
        // the balance back from textuserbalance.
        balanceMethod();

        return view;
    }
    /**
     * Returns the index of the bank with this name in allBankNameList, compared
     * case-insensitively, or -1 when none matches. The loop does not stop at a match, so with
     * duplicate names the last index wins: with [A, B, a], the name "A" returns 2. The bank list
     * must already be loaded.
     */
    private int returnBankIndex(String bankName) {
        int returnindex =-1;
        Log.e(TAG, "op  "+bankName);
        for (int i = 0; i < allBankNameList.size(); i++) {
            String bank = allBankNameList.get(i);
            if (bankName.equalsIgnoreCase(bank)) {
                Log.e(TAG, "banknameList  "+bank);
                returnindex = i;
            }
        }
        return returnindex;
    }
    /**
     * Sets the toolbar title and hides both tab bars of the host. The host activity must be a
     * BaseNavigationActivity, or the casts throw.
     */
    @Override
    public void setToolbarForFragment()
    {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.moneytransfer));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }




    ////////PARA ADD BENEFICIARY
    private void doRequestAddBene(String urlfinalpara) throws Exception
    {
        // Sends the AddBeneficiary URL on a worker thread and handles the reply on the UI thread.
        // The progress dialog is shown before the thread starts and dismissed first thing in the
        // handler, whatever the reply.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // The anonymous Thread's fields, res and the Handler, are initialized when the Thread is
        // constructed here on the UI thread. The Handler is therefore bound to the main looper,
        // and handleMessage runs on the UI thread even though run() executes on the worker. The
        // other Thread-based requests in this class use the same pattern.
        Thread thread = new Thread()
        {
            public void run()
            {
                try {
                    // A failed request becomes an empty string, so the handler treats it the same
                    // as an empty reply.
                    res = CustomHttpClient.executeHttpGet(urlfinalpara);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);

                // The handler checks only what == 2; the bundle text is never read.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }

            String res = "";
            private Handler grpmessageHandler2 = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    if (msg.what == 2)
                    {
                        progressDialog.dismiss();
                        if (getActivity() == null) return; // the screen was left while the request ran
                        // An empty reply skips parsing and shows a generic error toast.
                        if (res != null && res.length() > 0)
                        {
                            try
                            {
                                // The reply must be a JSON object with a data object holding
                                // string status and message. Any missing key or parse error falls
                                // into the catch, which sets an empty status so the failure branch
                                // below shows the fallback message.
                                JSONObject jsonobject = new JSONObject(res);
                                JSONObject jsonobject1 = jsonobject.getJSONObject("data");

                                    status = jsonobject1.getString("status");
                                    message1 = jsonobject1.getString("message");

                            } catch (Exception e) {
                                Log.e(TAG, "Exception   " + e);
                                status = "";
                                message1 = "Error to get response.";
                            }
                            if (status.equalsIgnoreCase("true")) {
                                Toast.makeText(getActivity(), message1, Toast.LENGTH_SHORT).show();
                                // On success, the fragment is replaced by a fresh instance, whose
                                // onCreateView reloads the beneficiary list and balance. The
                                // transaction is pushed on the back stack under the HomeFragment
                                // class name.
                                FragmentDMTBenifiListGo fragment = new FragmentDMTBenifiListGo();
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(HomeFragment.class.getName()).commit();


                            } else {
                                Toast.makeText(getActivity(), message1, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        };
        thread.start();
    }


    ////////PARA VERIFY BANK
    private void doRequestVerifyBene(String urlfinalpara) throws Exception
    {
        // Verifies the typed account with the VerifyBeneficiary endpoint. It uses the same
        // thread-and-handler pattern as doRequestAddBene, but the reply also carries the account
        // holder name.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread thread = new Thread()
        {
            public void run()
            {
                try {
                    res = CustomHttpClient.executeHttpGet(urlfinalpara);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }

            String res = "";
            private Handler grpmessageHandler2 = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    if (msg.what == 2)
                    {
                        progressDialog.dismiss();
                        if (getActivity() == null) return; // the screen was left while the request ran
                        // An empty reply shows nothing beyond dismissing the progress dialog.
                        if (res != null && res.length() > 0)
                        {
                            try
                            {
                                JSONObject jsonobject = new JSONObject(res);
                                JSONObject jsonobject1 = jsonobject.getJSONObject("data");

                                    status = jsonobject1.getString("status");
                                    message1 = jsonobject1.getString("message");
                                    // All three keys must be present. If name is missing, the
                                    // whole reply counts as a failure and "Error!!!" is shown.
                                    name = jsonobject1.getString("name");

                            }
                            catch (Exception e)
                            {
                                status = "";
                                message1 = "Error!!!";
                            }
                            if (status.equalsIgnoreCase("true"))
                            {
                                // Replaces whatever the user typed as the name with the name the
                                // server returned for the account.
                                dmtedtaccnamebb.setText(name);
                                Toast.makeText(getActivity(), message1, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), message1, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }
            };
        };
        thread.start();
    }





    /**
     * Fetches the agent balance asynchronously; the reply only updates textuserbalance and is not
     * returned.
     */
    private void balanceMethod()
    {
        String paraurl = "http://topup-portal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>"
                .replaceAll("<pin>",AppUtils.RECHARGE_REQUEST_PIN)
                .replaceAll("<mob>",AppUtils.RECHARGE_REQUEST_MOBILENO);

        new DownloadBal().execute(paraurl);
    }
    public class DownloadBal extends AsyncTask<String, Void, String>
    {
        /**
         * Runs the GET off the UI thread and returns the raw reply, or an empty string on failure.
         * If several URLs are passed, only the last reply is kept.
         */
        @Override
        protected String doInBackground(String... urls)
        {
            String response = "";
            for (String url : urls)
            {
                try {
                    response = CustomHttpClient.executeHttpGet(url);
                    System.out.println("bal=" + response);
                } catch (Exception e) {
                    e.printStackTrace();
                    response = "";
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            String status = "";
            String Data = "";
            String Balance = "";

                if (result != null && !result.equals("")) {
                    // Wrapping the reply in brackets lets it parse as a one-element JSONArray.
                    // When Status is "True", the Data value is wrapped and parsed the same way and
                    // its Balance is shown. Any other status or a parse error leaves the previous
                    // balance text unchanged.
                    result = "[" + result + "]";
                    try {

                        JSONArray jsonarray = new JSONArray(result);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            status = jsonobject.getString("Status").trim();
                            Data = jsonobject.getString("Data").trim();
                        }
                        if (status.equalsIgnoreCase("True")) {
                            Data = "[" + Data + "]";
                            JSONArray jsonarray1 = new JSONArray(Data);
                            for (int i = 0; i < jsonarray1.length(); i++) {
                                JSONObject jsonobject1 = jsonarray1.getJSONObject(i);
                                Balance = jsonobject1.getString("Balance").trim();
                            }
                            textuserbalance.setText("" + Balance);
                        }
                    } catch (Exception e) {

                    }

                }

        }
    }



    /**
     * Renders each saved beneficiary as one text row with a Transfer button. The list passed in is
     * the fragment's benbeanlist itself. Row buttons read the bean at their position when clicked,
     * not when bound.
     */
    public class BenAdapter extends BaseAdapter {
        private Context context;
        private List<BenBeanGo> beneficiaries;
        private LayoutInflater inflater;

        public BenAdapter(Context context2, List<BenBeanGo> beneficiaries) {
            context = context2;
            this.beneficiaries = beneficiaries;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return beneficiaries.size();
        }

        /**
         * Returns the position itself rather than the bean; code in this class reads beneficiaries
         * directly instead.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        public class ViewHolder {
            public TextView row00;
            public Button btntransfer,btnverifynew;
            public ImageView imagedeletebene;

        }
        /**
         * A single holder field shared by all rows. It only acts as a temporary inside getView,
         * because each row view stores its own holder in its tag.
         */
        private ViewHolder holder;

        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            final View rowView;
            // Recycled rows get their views back from the tag. The listeners below are set again
            // on each bind so they capture the current position.
            if (row == null) {
                rowView = inflater.inflate(R.layout.benelistrowgo, parent, false);
                holder = new ViewHolder();
                holder.row00 = (TextView) rowView.findViewById(R.id.spinnerTarget1);
                holder.btntransfer = (Button) rowView.findViewById(R.id.btntransfer);
                holder.btnverifynew = (Button) rowView.findViewById(R.id.btnverifynew);
                holder.imagedeletebene = (ImageView) rowView.findViewById(R.id.imagedeletebene);
                rowView.setTag(holder);

            } else {
                rowView = row;
                holder = (ViewHolder) rowView.getTag();
            }

            BenBeanGo benbean = beneficiaries.get(position);

            String bbstr1 = "";
            String bbstr2 = "";
            String bbstr3 = "";
            bbstr1 = benbean.getBeneficiary_name();
            bbstr2 = benbean.getBeneficiary_account_no();
            bbstr3 = benbean.getBeneficiary_ifsc_code();


            // The delete image and the per-row verify button are hidden for every row on each
            // bind.
            holder.imagedeletebene.setVisibility(View.GONE);
            holder.btnverifynew.setVisibility(View.GONE);
            holder.row00.setText("Name: " + bbstr1 + "\nAcc No: " + bbstr2 + "\nIFSC Code: " + bbstr3);



            // Re-verifies a saved beneficiary. The sender mobile must be 10 characters and the
            // bean's id, account, IFSC and mobile must be non-empty; then the VerifyBeneficiary
            // URL is sent through doRequestVarify.
            holder.btnverifynew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    BenBeanGo beneficiary = beneficiaries.get(position);
                    String benId = beneficiary.getBeneficiary_id().trim();
                    String benName = beneficiary.getBeneficiary_name().trim();
                    String benBank = beneficiary.getBenkname().trim();
                    String benAccount = beneficiary.getBeneficiary_account_no().trim();
                    String benIfsc = beneficiary.getBeneficiary_ifsc_code().trim();
                    String benMobile = beneficiary.getBeneficiary_mobile().trim();



                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String valimobpref=prefs.getString(AppUtils.VALIDATE_MOB_PREF, "");

                    if (valimobpref.length() != 10)
                    {
                        Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (benId.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid Beneficiary Id.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (benAccount.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid Account No.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (benIfsc.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (benMobile.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    String urlxmlverify = "http://www.topup-portal.example/Recharge/bankitmoneytransfer.asmx/VerifyBeneficiary?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>&BenMobileNo=<BenMobileNo>&AccountNumber=<AccountNumber>&IFSCCode=<IFSCCode>&BenName=<BenName>&BankName=<BankName>";

                    String para = urlxmlverify
                            .replaceAll("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replaceAll("<MobileNumber>", valimobpref)
                            .replaceAll("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
                            .replaceAll("<BenMobileNo>", benMobile)
                            .replaceAll("<AccountNumber>", URLEncoder.encode(benAccount))
                            .replaceAll("<accno>", URLEncoder.encode(benAccount))
                            .replaceAll("<IFSCCode>", URLEncoder.encode(benIfsc))
                            .replaceAll("<BenName>", URLEncoder.encode(benName))
                            .replaceAll("<BankName>", URLEncoder.encode(benBank));

                    try {
                        doRequestVarify(para);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Opens a full-screen, non-cancelable transfer dialog for the clicked beneficiary. The
            // bean's values are copied into final locals so the dialog's handlers keep this
            // beneficiary even if the list is reloaded meanwhile.
            holder.btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    final Dialog transferDialog = new Dialog(getActivity());
                    transferDialog.getWindow();
                    transferDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    transferDialog.setContentView(R.layout.frgmntdmttransfergo);
                    transferDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    transferDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                    transferDialog.setCancelable(false);
                    TextView txtbankdet = (TextView) transferDialog.findViewById(R.id.textbankdet);
                    final EditText dmtedtamnt = (EditText) transferDialog.findViewById(R.id.dmtedtamnt);
                    final EditText dmtedtpin = (EditText) transferDialog.findViewById(R.id.dmtedtpin);
                    final Button dmtbtntfrcheckcharges = (Button) transferDialog.findViewById(R.id.dmtbtntfrcheckcharges);
                    final Button dmtbtntfrproceed = (Button) transferDialog.findViewById(R.id.dmtbtntfrproceed);
                    final Button dmtbtntfrcancel = (Button) transferDialog.findViewById(R.id.dmtbtntfrcancel);
                    final RadioGroup radioGroupserver_dialog = (RadioGroup) transferDialog.findViewById(R.id.radioGroupserver_dialog);

                    BenBeanGo beneficiary = beneficiaries.get(position);
                    final String benName = beneficiary.getBeneficiary_name();
                    final String benAccount = beneficiary.getBeneficiary_account_no();
                    final String benIfsc = beneficiary.getBeneficiary_ifsc_code();
                    final String benId = beneficiary.getBeneficiary_id();
                    final String benMobile = beneficiary.getBeneficiary_mobile();
                    final String benBank = beneficiary.getBenkname();

                    txtbankdet.setText("Name: " + benName + "\nAcc No: " + benAccount + "\nIFSC Code: " + benIfsc);

                    // Check Charges asks the DMRCharges endpoint for the fee on the entered amount
                    // and shows it in the info dialog without sending any money.
                    dmtbtntfrcheckcharges.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            String dmtedtamntStr = dmtedtamnt.getText().toString().trim();

                            // Anything that is not a whole number, such as 10.5 or a value beyond
                            // int range, leaves amount at 0 and is rejected below.
                            int amount = 0;
                            try {
                                amount = Integer.parseInt(dmtedtamntStr);
                            } catch (Exception e) {

                            }

                            if (amount <= 0) {
                                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // The amount is inserted as the parsed integer, so a typed "0500" is
                            // sent as 500.
                            String paraurl = "http://www.topup-portal.example/Recharge/bankitmoneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amt>"
                                    .replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                    .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN)
                                    .replaceAll("<amt>", "" + amount);

                            try {
                                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                                progressDialog.setMessage("Please Wait...");
                                progressDialog.show();
                                Thread thread = new Thread() {
                                    public void run()
                                    {
                                        try {
                                            res = CustomHttpClient.executeHttpGet(paraurl);
                                            System.out.println("res==" + res);
                                        } catch (Exception e) {
                                            res = "";
                                            e.printStackTrace();
                                        }

                                        Message msg = Message.obtain();
                                        msg.what = 2;
                                        Bundle b = new Bundle();
                                        b.putString("text", "done");
                                        msg.setData(b);
                                        grpmessageHandler2.sendMessage(msg);
                                    }

                                    String res = "";
                                    private Handler grpmessageHandler2 = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            if (msg.what == 2) {
                                                progressDialog.dismiss();
                                                if (getActivity() == null) return; // the screen was left while the request ran
                                                String DMRCharge = "";
                                                String Message = "";
                                                if (res != null && res.length() > 0) {
                                                    // The reply is wrapped in brackets and parsed as an
                                                    // array to read DMRCharge and Message. If parsing
                                                    // fails, the raw reply is shown as the message. An
                                                    // empty reply gives an empty message, so the dialog
                                                    // then reads " = " with no charge.
                                                    res = "[" + res + "]";
                                                    try {
                                                        JSONArray jsonarray = new JSONArray(res);
                                                        for (int i = 0; i < jsonarray.length(); i++) {
                                                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                                                            DMRCharge = jsonobject.getString("DMRCharge").trim();
                                                            Message = jsonobject.getString("Message").trim();

                                                        }
                                                    } catch (Exception e) {
                                                        Message = res;
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    Message = res;
                                                }
                                                getInfoDialog(Message + " = " + DMRCharge);
                                            }
                                        }
                                    };
                                };
                                thread.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Error to get DMR Charge.", Toast.LENGTH_LONG).show();
                            }
                        }

                    });



                    // Proceed validates the input, splits the amount into parts and sends them one
                    // after another. The transfer dialog is dismissed before sending so the
                    // progress dialog is on top.
                    dmtbtntfrproceed.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            //GET RADIO BUTTON

                            int selectedId = radioGroupserver_dialog.getCheckedRadioButtonId();
                            // The type code comes from the checked radio button's label: IMPS maps
                            // to "2", NEFT to "1", and any other label leaves send_dmrtype empty,
                            // which is still sent.
                            RadioButton dmrTypeButton = (RadioButton) transferDialog.findViewById(selectedId);
                            String DMRTYPE = dmrTypeButton.getText().toString().trim();
                            send_dmrtype = "";
                                Log.e(TAG, "DMRTYPE  " + DMRTYPE + "");
                                Log.e(TAG, "selectedId  "+"" + selectedId);
                                if (DMRTYPE.trim().equalsIgnoreCase("IMPS")) {
                                    send_dmrtype = "2";
                                } else if (DMRTYPE.trim().equalsIgnoreCase("NEFT")) {
                                    send_dmrtype = "1";
                                }




                            String dmtedtamntStr = dmtedtamnt.getText().toString().trim();
                            String dmtedtpinStr = dmtedtpin.getText().toString().trim();

                            // Same parse rule as Check Charges: non-integers become 0 and are
                            // rejected.
                            int amount = 0;
                            try {
                                amount = Integer.parseInt(dmtedtamntStr);
                            } catch (Exception e) {

                            }

                            // splitlist is emptied before validation so lines from an earlier
                            // transfer do not appear in this summary.
                            splitlist.clear();
                            if (amount <= 0) {
                                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (dmtedtpinStr.length() <= 0) {
                                Toast.makeText(getActivity(), "Invalid Pin.", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // The check compares against the text last shown by DownloadBal. If
                            // that text does not parse as a number, the exception is swallowed and
                            // the transfer continues without the check.
                            try {
                                String balancestr = textuserbalance.getText().toString().trim();
                                double dbl = Double.parseDouble(balancestr);
                                if (dbl < amount) {
                                    Toast.makeText(getActivity(), "Your Balance is lower than Transfer Amount.", Toast.LENGTH_LONG).show();
                                    return;
                                }


                            } catch (Exception e) {

                            }

                            // split is the index of the last part; every part before it sends 5000
                            int split = 0;
                            // splitindex ends as the amount of the last part and split as its
                            // index. For 12000, the first subtraction gives 7000 (split 1), then
                            // 2000 (split 2), so parts 0 to 2 send 5000, 5000 and 2000. For 10000,
                            // it stops at 5000 with split 1, giving two parts of 5000. An amount
                            // of 5000 or less is a single part.
                            int splitindex = amount;


                            try {
                                System.out.println("" + amount + "==" + 0);
                                if (amount > 5000) {
                                    splitindex = amount - 5000;
                                    split = 1;
                                    System.out.println("" + splitindex + "==" + 1);
                                    while (splitindex > 5000) {
                                        splitindex = splitindex - 5000;
                                        split = split + 1;
                                        System.out.println("" + splitindex + "==" + split);
                                    }
                                }
                            } catch (Exception e) {

                            }
                            System.out.println("" + splitindex + "*==*" + split);
                            // The summary header shows the full amount, not a part amount.
                            String dialoggetdata = "Transfer Total Amount = " + amount;

                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            String valimobpref = prefs.getString(AppUtils.VALIDATE_MOB_PREF, "");

                            transferDialog.dismiss();
                            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                            progressDialog.setMessage("Please Wait...");
                            progressDialog.show();

                            // Parts are sent in index order. Only index == split sends splitindex;
                            // every other index sends 5000. Both branches build the same URL apart
                            // from the amount.
                            for (int i = 0; i <= split; i++) {
                                int amountsend = splitindex;

                                if (i == split) {
                                    amountsend = splitindex;

                                    String urlxmlmoneytransfer = "http://www.topup-portal.example/Recharge/bankitmoneytransfer.asmx/MoneyTransfer?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>&BenMobileNo=<BenMobileNo>&RecipientId=<RecipientId>&AccountNumber=<AccountNumber>&IFSCCode=<IFSCCode>&BenName=<BenName>&BankName=<BankName>&DMRType=<DMRType>&Amount=<Amount>&PinNumber=<PinNumber>";

                                    String paraurl = urlxmlmoneytransfer
                                            .replaceAll("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                            .replaceAll("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
                                            .replaceAll("<MobileNumber>", valimobpref)
                                            .replaceAll("<PinNumber>", dmtedtpinStr)
                                            .replaceAll("<Amount>", "" + amountsend)
                                            .replaceAll("<AccountNumber>", URLEncoder.encode(benAccount))
                                            .replaceAll("<IFSCCode>", URLEncoder.encode(benIfsc))
                                            .replaceAll("<RecipientId>", URLEncoder.encode(benId))
                                            .replaceAll("<BenName>", URLEncoder.encode(benName))
                                            .replaceAll("<BankName>", URLEncoder.encode(benBank))
                                            .replaceAll("<DMRType>", URLEncoder.encode(send_dmrtype))
                                            .replaceAll("<BenMobileNo>", URLEncoder.encode(benMobile));

                                    // doRequestTransferbb makes the HTTP call in the calling
                                    // thread and returns only after recording the part's result.
                                    // Each part therefore finishes before the next starts, and the
                                    // last call sees every earlier line in splitlist.
                                    try {
                                        doRequestTransferbb(paraurl, dialoggetdata, i, split, amountsend);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    amountsend = 5000;

                                    String urlxmlmoneytransfer = "http://www.topup-portal.example/Recharge/bankitmoneytransfer.asmx/MoneyTransfer?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>&BenMobileNo=<BenMobileNo>&RecipientId=<RecipientId>&AccountNumber=<AccountNumber>&IFSCCode=<IFSCCode>&BenName=<BenName>&BankName=<BankName>&DMRType=<DMRType>&Amount=<Amount>&PinNumber=<PinNumber>";

                                    String paraurl = urlxmlmoneytransfer
                                            .replaceAll("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                            .replaceAll("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN)
                                            .replaceAll("<MobileNumber>", valimobpref)
                                            .replaceAll("<PinNumber>", dmtedtpinStr)
                                            .replaceAll("<Amount>", "" + amountsend)
                                            .replaceAll("<AccountNumber>", URLEncoder.encode(benAccount))
                                            .replaceAll("<IFSCCode>", URLEncoder.encode(benIfsc))
                                            .replaceAll("<RecipientId>", URLEncoder.encode(benId))
                                            .replaceAll("<BenName>", URLEncoder.encode(benName))
                                            .replaceAll("<BankName>", URLEncoder.encode(benBank))
                                            .replaceAll("<DMRType>", URLEncoder.encode(send_dmrtype))
                                            .replaceAll("<BenMobileNo>", URLEncoder.encode(benMobile));

                                    try {
                                        doRequestTransferbb(paraurl, dialoggetdata, i, split, amountsend);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Dismissed only after every part's call has returned.
                            progressDialog.dismiss();
                        }

                    });



                    // Cancel closes the dialog without sending anything.
                    dmtbtntfrcancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            transferDialog.dismiss();
                        }
                    });
                    transferDialog.show();
                }
            });


            return rowView;
        }

    }


    /**
     * Renders each transaction as one text block. The list passed in is transbeanlist itself, so
     * clearing that list empties this adapter too.
     */
    public class TransAdapter extends BaseAdapter {
        private Context context;
        private List<DMTTransBeanGo> transactions;
        private LayoutInflater inflater;

        public TransAdapter(Context context2, List<DMTTransBeanGo> transactions) {
            context = context2;
            this.transactions = transactions;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return transactions.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView row00;
            public ImageView imagechkst, imagerefund;
        }

        private ViewHolder holder;

        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            final View rowView;
            if (row == null) {
                rowView = inflater.inflate(R.layout.transrowdmt, parent, false);
                holder = new ViewHolder();
                holder.row00 = (TextView) rowView.findViewById(R.id.transTarget1);
                holder.imagechkst = (ImageView) rowView.findViewById(R.id.imagechkst);
                holder.imagerefund = (ImageView) rowView.findViewById(R.id.imagerefund);
                rowView.setTag(holder);
            } else {
                rowView = row;
                holder = (ViewHolder) rowView.getTag();
            }

            DMTTransBeanGo transaction = transactions.get(position);

            String status = "Unknown";

            // toUpperCase on these getters needs non-null values; doRequestTrans sets every field
            // to at least an empty string.
            String RecipientName = transaction.getRecipient_name().toUpperCase();
            String RecipientMobile = transaction.getRecipient_mobile();
            String BankName = transaction.getBankName().toUpperCase();
            String CreatedDate = transaction.getCreatedDate();
            String ifsc = transaction.getIfsc().toUpperCase();
            String Accountno = transaction.getAccountno();
            String ServiceName = transaction.getServiceName().toUpperCase();
            String Amount = transaction.getAmount();
            String RechargeId = transaction.getRechargeId();
            String TransactionId = transaction.getTransactionId();
            String BankRefrenceNo = transaction.getBankRefrenceNo();
            String TransactionStatus = transaction.getTransactionStatus();




            // Codes 7, 6 and 5 map to Success, Fail and Pending. Any other code, including the
            // empty string stored for a missing key, shows Unknown.
            if (TransactionStatus.equalsIgnoreCase("7")) {
                status = "Success";
            } else if (TransactionStatus.equalsIgnoreCase("6")) {
                status = "Fail";
            } else if (TransactionStatus.equalsIgnoreCase("5")) {
                status = "Pending";
            }
            holder.imagerefund.setVisibility(View.GONE);
            holder.imagechkst.setVisibility(View.GONE);

            // CreatedDate holds the epoch milliseconds between parentheses
            String bbstr1 = CreatedDate;
            // Keeps only the text between the last '(' and the last ')'. When it is longer than 8
            // characters, it is parsed as epoch milliseconds and formatted as dd-MM-yyyy HH:mm:ss
            // in the device's default time zone; for example, "X(1234567890123)" yields the
            // 13-digit value and is formatted. A shorter or non-numeric value is shown as
            // extracted.
            bbstr1 = bbstr1.substring(bbstr1.lastIndexOf("(") + 1, bbstr1.lastIndexOf(")")).trim();
            if (bbstr1.length() > 8) {
                try {
                    DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    long milliSeconds = Long.parseLong(bbstr1);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(milliSeconds);
                    bbstr1 = formatter.format(calendar.getTime());
                } catch (Exception e) {

                }
            }

            holder.row00.setText(bbstr1 + "\nStatus: " + status + "\nAmount: " + Amount + "\nName: " + RecipientName + "\nMobile: " + RecipientMobile + "\nBank: " + BankName + " (" + ifsc + ")" + "\nAcc: " + Accountno + " (" + ServiceName + ")"+ "\nRechargeId: " + RechargeId + "\nTransactionId: " + TransactionId + "\nBankRefrenceNo: " + BankRefrenceNo);

            return rowView;
        }

    }




    /**
     * Shows msg in a full-width dialog that the back key cannot close; OK and Cancel both just
     * dismiss it. The message view scrolls, so long transfer summaries stay readable.
     */
    private void getInfoDialog(String msg) {
        final Dialog Dialog1 = new Dialog(getActivity());
        Dialog1.getWindow();
        Dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Dialog1.setContentView(R.layout.customdialog);
        Dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView textViewtitle1 = (TextView) Dialog1.findViewById(R.id.textViewtitle1);
        textViewtitle1.setText("Info");


        TextView textViewmsg1 = (TextView) Dialog1.findViewById(R.id.textViewmsg1);
        textViewmsg1.setText(msg);
                        textViewmsg1.setMovementMethod(new ScrollingMovementMethod());




        Dialog1.setCancelable(false);
        Button BTN_OK1 = (Button) Dialog1.findViewById(R.id.BTN_OK1);
        BTN_OK1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog1.dismiss();
            }
        });
        Button BTN_CANCEL1 = (Button) Dialog1.findViewById(R.id.BTN_CANCEL1);
        BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog1.dismiss();
            }
        });
        Dialog1.show();
    }




    ////////PARA VERIFY SAVED BENEFICIARY
    private void doRequestVarify(String urlfinalpara) throws Exception {
        // Sends a saved-beneficiary verification. Whatever the outcome, it shows the reply
        // message, switches back to the beneficiary tab and reloads the list so any change is
        // visible.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread thread = new Thread() {
            public void run()
            {
                try {
                    res = CustomHttpClient.executeHttpGet(urlfinalpara);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }

            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        String messageshow;
                        // The message comes from the message key of the bracket-wrapped reply; a
                        // parse failure shows the exception text instead.
                        if (res != null && res.length() > 0) {
                            res = "[" + res + "]";
                            try {
                                JSONArray jsonarray = new JSONArray(res);
                                messageshow = "";
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    messageshow = jsonarray.getJSONObject(i).getString("message").trim();
                                }
                            } catch (Exception e) {
                                messageshow = e.getMessage();
                            }
                        } else {
                            messageshow = "Error to get response.";
                        }
                        Toast.makeText(getActivity(), messageshow, Toast.LENGTH_LONG).show();

                        // The six tab views are reset to the beneficiary tab before reloading, so
                        // the refreshed list is what the user sees.
                        txtlinerechargebb.setVisibility(View.VISIBLE);
                        txtlinestvbb.setVisibility(View.INVISIBLE);
                        lvbenilist.setVisibility(View.VISIBLE);
                        scrollViewaddbene.setVisibility(View.GONE);
                        txtlinetrbb.setVisibility(View.INVISIBLE);
                        lvtranslist.setVisibility(View.GONE);

                        try {
                            doRequestValidateLimit();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        };
        thread.start();
    }




    /**
     * Loads the sender's saved beneficiaries from the AllBeneficiary endpoint and rebuilds the
     * beneficiary list. It is the common refresh path: it runs on view creation, on the
     * beneficiary tab, after a saved-beneficiary verify and after the last transfer part.
     */
    private void doRequestValidateLimit() throws Exception {
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread thread = new Thread() {
            public void run()
            {
                // Preferences are read on the worker thread through getActivity(), so the fragment
                // must still be attached when the thread starts running.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String validation_mobileno = prefs.getString(AppUtils.VALIDATE_MOB_PREF, "");


                String paraurl = "http://www.topup-portal.example/Recharge/bankitmoneytransfer.asmx/AllBeneficiary?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>"
                        .replaceAll("<MobileNo>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                        .replaceAll("<MobileNumber>", validation_mobileno)
                        .replaceAll("<PinNo>", AppUtils.RECHARGE_REQUEST_PIN);

                try {
                    res = CustomHttpClient.executeHttpGet(paraurl);
                    System.out.println("res==" + res);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }

            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        // The list is cleared before the attach check and before parsing, so any
                        // failure below leaves an empty list rather than the previous
                        // beneficiaries.
                        benbeanlist.clear();
                        progressDialog.dismiss();
                        if (getActivity() == null) return; // the screen was left while the request ran
                        if (res != null && res.length() > 0) {

                            // The reply is nested twice. The outer object has status, message and
                            // data; data holds another object with its own status and data, and
                            // that inner data is the array of recipients. Both levels must report
                            // True (case ignored) before any recipient is added.
                            res = "[" + res + "]";


                            String status = "";
                            String Message = "";
                            String Data = "";
                            try {
                                JSONArray jsonarray = new JSONArray(res);
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    status = jsonobject.getString("status").trim();
                                    Message = jsonobject.getString("message").trim();
                                    try {
                                        Data = jsonobject.getString("data").trim();
                                    } catch (Exception e) {
                                        Data = "";
                                    }
                                }
                            } catch (Exception e) {
                                status = "";
                            }


                            if (status.equalsIgnoreCase("True")) {
                                Data = "[" + Data + "]";

                                String status1 = "";
                                String Data1 = "";
                                try {
                                    JSONArray jsonarray = new JSONArray(Data);
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                                        status1 = jsonobject.getString("status").trim();
                                        try {
                                            Data1 = jsonobject.getString("data").trim();
                                        } catch (Exception e) {
                                            Data1 = "";
                                        }
                                    }
                                } catch (Exception e) {
                                    status1 = "";
                                }

                                if (status1.equalsIgnoreCase("True")) {
                                    try {
                                        JSONArray jsonarray1 = new JSONArray(Data1);
                                        for (int i = 0; i < jsonarray1.length(); i++) {
                                            JSONObject jsonobj = jsonarray1.getJSONObject(i);
                                            // Recipient keys map to bean fields: recipientId to
                                            // id, recipientName to name, udf1 to account number,
                                            // udf2 to IFSC, and mobileNo and bankName as named. A
                                            // missing key stops the loop, keeps the recipients
                                            // already added and shows the error in a toast.
                                            String Beneid = jsonobj.getString("recipientId").trim();
                                            String Benename = jsonobj.getString("recipientName").trim();
                                            String BeneAccount = jsonobj.getString("udf1").trim();
                                            String BeneIFSC = jsonobj.getString("udf2").trim();
                                            String BeneNo = jsonobj.getString("mobileNo").trim();
                                            String BenkName = jsonobj.getString("bankName").trim();


                                            BenBeanGo benbean = new BenBeanGo();
                                            benbean.setBeneficiary_id("" + Beneid);
                                            benbean.setBeneficiary_name("" + Benename);
                                            benbean.setBeneficiary_account_no("" + BeneAccount);
                                            benbean.setBeneficiary_ifsc_code("" + BeneIFSC);
                                            benbean.setBeneficiary_mobile("" + BeneNo);
                                            benbean.setBenkname("" + BenkName);

                                            benbeanlist.add(benbean);
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "Exception  " + e);
                                        Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }

                        // A new adapter is set even when nothing was parsed, so a failed load
                        // still shows an empty list.
                        adapterbb = new BenAdapter(getActivity(), benbeanlist);
                        lvbenilist.setAdapter(adapterbb);
                        adapterbb.notifyDataSetChanged();
                    }
                }
            };
        };
        thread.start();
    }




    /**
     * Loads the sender's transactions from the TransactionList endpoint into transbeanlist and
     * rebuilds the transaction adapter.
     */
    private void doRequestTrans() throws Exception {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread thread = new Thread() {
            public void run() {
                try {
                    // URL building and preference access happen inside the try, so a failure there
                    // is handled like an empty reply.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String validation_mobileno = prefs.getString(AppUtils.VALIDATE_MOB_PREF, "");
                    String paraurl = "http://www.topup-portal.example/Recharge/bankitmoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>"
                            .replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replaceAll("<validation_mobileno>", validation_mobileno)
                            .replaceAll("<pinno>", AppUtils.RECHARGE_REQUEST_PIN);
                    res = CustomHttpClient.executeHttpGet(paraurl);

                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }

            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        if (getActivity() == null) return; // the screen was left while the request ran

                        // Cleared and refilled only here, on the UI thread, which is also where
                        // the adapter reads it.
                        transbeanlist.clear();
                        if (res != null && res.length() > 0) {
                            res = "[" + res + "]";
                            try {
                                JSONArray jsonarray = new JSONArray(res);
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    String Data = jsonobject.getString("data").trim();
                                    // Each element's data value is a string that must itself parse
                                    // as an array of transaction objects.
                                    JSONArray jsonarray1 = new JSONArray(Data);
                                    for (int j = 0; j < jsonarray1.length(); j++) {
                                        JSONObject jsonobject1 = jsonarray1.getJSONObject(j);
                                        DMTTransBeanGo tr = new DMTTransBeanGo();
                                        // Each field is read in its own try, so a missing key
                                        // becomes an empty string instead of dropping the record;
                                        // TransAdapter relies on these values being non-null.
                                        try {

                                            tr.setAccountno(jsonobject1.getString("accountno").trim());
                                        } catch (Exception e) {
                                            tr.setAccountno("");
                                        }
                                        try {

                                            tr.setAmount(jsonobject1.getString("Amount").trim());
                                        } catch (Exception e) {
                                            tr.setAmount("");
                                        }
                                        try {

                                            tr.setBankName(jsonobject1.getString("bankName").trim());
                                        } catch (Exception e) {
                                            tr.setBankName("");
                                        }
                                        try {

                                            tr.setBankRefrenceNo(jsonobject1.getString("BankRefrenceNo").trim());
                                        } catch (Exception e) {
                                            tr.setBankRefrenceNo("");
                                        }
                                        try {

                                            tr.setCreateByUserName(jsonobject1.getString("CreateByUserName").trim());
                                        } catch (Exception e) {
                                            tr.setCreateByUserName("");
                                        }
                                        try {

                                            tr.setCreatedBy(jsonobject1.getString("CreatedBy").trim());
                                        } catch (Exception e) {
                                            tr.setCreatedBy("");
                                        }
                                        try {

                                            tr.setCreatedDate(jsonobject1.getString("CreatedDate").trim());
                                        } catch (Exception e) {
                                            tr.setCreatedDate("");
                                        }
                                        try {

                                            tr.setDistId(jsonobject1.getString("DistId").trim());
                                        } catch (Exception e) {
                                            tr.setDistId("");
                                        }
                                        try {

                                            tr.setDistName(jsonobject1.getString("DistName").trim());
                                        } catch (Exception e) {
                                            tr.setDistName("");
                                        }
                                        try {

                                            tr.setId(jsonobject1.getString("Id").trim());
                                        } catch (Exception e) {
                                            tr.setId("");
                                        }
                                        try {

                                            tr.setIfsc(jsonobject1.getString("ifsc").trim());
                                        } catch (Exception e) {
                                            tr.setIfsc("");
                                        }
                                        try {

                                            tr.setMdsId(jsonobject1.getString("MdsId").trim());
                                        } catch (Exception e) {
                                            tr.setMdsId("");
                                        }
                                        try {

                                            tr.setMDSName(jsonobject1.getString("MDSName").trim());
                                        } catch (Exception e) {
                                            tr.setMDSName("");
                                        }
                                        try {

                                            tr.setMobileNo(jsonobject1.getString("MobileNo").trim());
                                        } catch (Exception e) {
                                            tr.setMobileNo("");
                                        }
                                        try {

                                            tr.setRechargeId(jsonobject1.getString("RechargeId").trim());
                                        } catch (Exception e) {
                                            tr.setRechargeId("");
                                        }
                                        try {

                                            tr.setRecipient_id_type(jsonobject1.getString("recipient_id_type").trim());
                                        } catch (Exception e) {
                                            tr.setRecipient_id_type("");
                                        }
                                        try {

                                            tr.setRecipient_mobile(jsonobject1.getString("recipient_mobile").trim());
                                        } catch (Exception e) {
                                            tr.setRecipient_mobile("");
                                        }
                                        try {

                                            tr.setRecipient_name(jsonobject1.getString("recipient_name").trim());
                                        } catch (Exception e) {
                                            tr.setRecipient_name("");
                                        }
                                        try {

                                            tr.setRecipientId(jsonobject1.getString("RecipientId").trim());
                                        } catch (Exception e) {
                                            tr.setRecipientId("");
                                        }
                                        try {

                                            tr.setServiceId(jsonobject1.getString("ServiceId").trim());
                                        } catch (Exception e) {
                                            tr.setServiceId("");
                                        }
                                        try {

                                            tr.setServiceName(jsonobject1.getString("ServiceName").trim());
                                        } catch (Exception e) {
                                            tr.setServiceName("");
                                        }
                                        try {

                                            tr.setTransactionId(jsonobject1.getString("TransactionId").trim());
                                        } catch (Exception e) {
                                            tr.setTransactionId("");
                                        }
                                        try {

                                            tr.setTransactionStatus(jsonobject1.getString("TransactionStatus").trim());
                                        } catch (Exception e) {
                                            tr.setTransactionStatus("");
                                        }
                                        transbeanlist.add(tr);
                                    }
                                }
                            } catch (Exception e) {
                                // Any structural parse failure discards the whole list, including
                                // records already added.
                                e.printStackTrace();
                                transbeanlist.clear();
                            }
                        }
                        // This toast covers both an empty reply and a reply with no transactions.
                        if (transbeanlist.size() <= 0) {
                            Toast.makeText(getActivity(), "Data Not Available.", Toast.LENGTH_LONG).show();
                        }
                        adaptertrans = new TransAdapter(getActivity(), transbeanlist);
                        lvtranslist.setAdapter(adaptertrans);
                        adaptertrans.notifyDataSetChanged();
                    }
                }
            };
        };
        thread.start();
    }



    //////////PARA TRANSFER TO BANK
    private void doRequestTransferbb(String urlfin, final String dialoggetdata, final int indextransfer, final int split, final int partAmount) throws Exception  {
        // Sends one transfer part in the calling thread and appends a result line for it to
        // splitlist, numbered by part index, for example "0). Transfer Amount = Rs.5000
        // [message]". A reply that is not JSON is appended raw after the amount, and an empty
        // reply is recorded as No Response.
        try {
            String response = CustomHttpClient.executeHttpGet(urlfin);
            System.out.println(indextransfer + "==res==" + response);

            String messagegetmessge = "";

            if (response != null && response.length() > 0) {
                response = "[" + response + "]";
                try {
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String Message = jsonobject.getString("message").trim();
                        messagegetmessge = indextransfer + "). Transfer Amount = Rs." + partAmount + " [" + Message + "]";
                    }
                } catch (Exception e) {
                    messagegetmessge = indextransfer + "). Transfer Amount = Rs." + partAmount + " " + response;
                }
            } else {
                messagegetmessge = indextransfer + "). Transfer Amount = Rs." + partAmount + " No Response";
            }
            splitlist.add(messagegetmessge);

            // Only the last part shows the summary of all parts
            if (indextransfer == split) {

                // On the last part, dialoggetdata is followed by each stored line behind a dashed
                // separator, so the dialog lists every part. After it is shown, the beneficiary
                // list and balance are refreshed, so the balance check of the next transfer uses
                // the new value.
                try {
                    String newmsgshow = dialoggetdata;
                    try {
                        for (int loop1 = 0; loop1 < splitlist.size(); loop1++) {

                            newmsgshow = "" + newmsgshow + "\n----------------------------\n" + splitlist.get(loop1);
                        }
                    } catch (Exception e) {

                    }

                    try {
                        getInfoDialog(newmsgshow);

                        try {
                            doRequestValidateLimit();
                            balanceMethod();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
            // If the request itself throws, no line is added for this part. When this was the last
            // part, no summary dialog or refresh follows.
            System.out.println(e.getMessage());
            e.printStackTrace();
        }


    }
    /**
     * Downloads the bank list from banklist_url with HttpURLConnection, fills the parallel bank
     * lists and binds them to the search dialog's list.
     */
    private class GetBankList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the field so onPostExecute can dismiss it.
            progressDialog = ProgressDialog.show(getActivity(),
                    "Getting Bank List Request!!!", "Please Wait...");
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }
        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            // Will contain the raw JSON response as a string.
            String bankListJson = null;
            try {
                // Construct the URL for the bank list query
                URL url = new URL(banklist_url);
                // Create the request to get the information, and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // doInBackground returns null when the stream is missing or empty or reading
                // fails, and onPostExecute reports that as a network error. Otherwise the lines
                // are joined with newlines.
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                bankListJson = buffer.toString();
                return bankListJson;
            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                // The finally block disconnects and closes the reader on every path, including the
                // early returns.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }

        }
        @Override
        protected void onPostExecute(String strFromDoInBg) {
            super.onPostExecute(strFromDoInBg);
            Log.e(TAG, "response : " + strFromDoInBg);
            progressDialog.dismiss();
            if (strFromDoInBg == null) {
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT)
                        .show();
            } else
            {
                try {
                    // New lists are created on each download, replacing the old ones before any
                    // entry is parsed. If parsing then fails midway, the lists hold only the banks
                    // read so far.
                    banknameList= new ArrayList<>();
                    allBankNameList= new ArrayList<>();
                    bankIfscList= new ArrayList<>();
                    bankCodeList= new ArrayList<>();
                    banknameList.clear();
                    allBankNameList.clear();
                    bankIfscList.clear();
                    bankCodeList.clear();
                    // Expects an object whose data array holds bankName, ifsc and bankCode for
                    // each bank. Values are trimmed so later name matches line up with what the
                    // dialog shows.
                    JSONObject obj = new JSONObject(strFromDoInBg);
                    JSONArray jsonArray = obj.getJSONArray("data");

                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject d = jsonArray.getJSONObject(j);
                        bank_name = d.getString("bankName");
                        branch_ifsc = d.getString("ifsc");
                        bankCode = d.getString("bankCode");



                        banknameList.add(bank_name.trim());
                        allBankNameList.add(bank_name.trim());
                        bankIfscList.add(branch_ifsc.trim());
                        bankCodeList.add(bankCode.trim());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // banknameList is passed both as the shown list and as the full list the filter
                // searches. The filter later replaces only the shown list, so the full one stays
                // intact.
                lazyAdapter = new LazyAdapter(getActivity(), banknameList,banknameList,bankIfscList,bankIfscList);
                listView.setAdapter(lazyAdapter);
                lazyAdapter.notifyDataSetChanged();
            }
        }
    }




    /**
     * Shows bank names in the search dialog and filters them by substring; a tap copies the name
     * and its IFSC into the add form.
     */
    public class LazyAdapter extends BaseAdapter  {
        private Activity activity;
        private List<String> bankNames, allBankNames,codeList1,codeList2;
        LayoutInflater inflater2;

        public LazyAdapter(Activity a, List<String> d, List<String> e,List<String> f, List<String> g)
        {
            activity = a;
            bankNames = d;
            allBankNames = e;
            codeList1=f;
            codeList2=g;
        }

        @Override
        public int getCount()
        {
            return bankNames.size();
        }

        /**
         * getItem and getItemId return fixed values; rows are handled entirely by their own click
         * listeners.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent)
        {
            // Rows are inflated without a parent and reused when the ListView passes one back;
            // only the text and the listener are rebound.
            if (convertView == null)
            {
                inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater2.inflate(R.layout.bank_row, null);

            }
            TextView tv = (TextView) convertView.findViewById(R.id.spinnerTarget1);
            tv.setText(bankNames.get(position));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dmtedtbankname.setText(bankNames.get(position));
                    // The IFSC is looked up by name in the full list, not by position, because
                    // after filtering the position refers to the filtered list. With [A Bank, B
                    // Bank, C Bank] filtered by "c", C Bank is at position 0; its index in
                    // allBankNameList is 2, so bankIfscList.get(2) is used.
                    dmtedtifscbb.setText(""+bankIfscList.get(returnBankIndex(bankNames.get(position))));
                    bankDialog.dismiss();
                }
            });
            return convertView;
        }

        private Filter fRecords;

        /**
         * The filter is created once and reused for all later keystrokes.
         */
        public Filter getFilter() {
            if (fRecords == null)
                fRecords = new RecordFilter();
            return fRecords;
        }

        /**
         * Filters against allBankNames, the full list given at construction, so each query starts
         * again from every bank rather than from the previous result.
         */
        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                System.out.println("filter text===="+constraint);
                // An empty query restores the full list. Otherwise, names containing the query,
                // both compared in upper case, are kept in their original order.
                if (constraint == null || constraint.length() == 0)
                {
                    System.out.println("---------No need for filter--------");
                    results.values = allBankNames;
                    results.count = allBankNames.size();
                } else {
                    ArrayList<String> ct = new ArrayList<String>();
                    for (String cl : allBankNames) {
                        if (cl.toUpperCase()
                                .contains(constraint.toString().toUpperCase())) {

                            ct.add(cl);
                        }
                    }
                    results.values = ct;
                    results.count = ct.size();

                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Both branches replace the shown list with the result and refresh, so an empty
                // result shows an empty list. banknameList is updated too, keeping it equal to
                // what the dialog shows.
                if (results.count == 0) {
                    System.out.println("if results.count == 0");

                    bankNames = (List<String>) results.values;
                    banknameList = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    bankNames = (List<String>) results.values;
                    banknameList = (ArrayList<String>) results.values;
                    notifyDataSetChanged();

                }

            }
        }

    }
}
