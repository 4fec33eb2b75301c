/*
 * Lists payment requests fetched for a chosen date range and lets the user collect, transfer
 * against or reject each request that is still pending. Opening the view, or pressing submit,
 * calls getDetailsreqlist. That method builds a list query from the two date fields and runs
 * JSONDailtStmtAsyncTask, whose parsed rows replace daily_stmt and feed a fresh
 * LazyAdapterDailyStatementGridView1. Each row's action icons open a dialog. The three collect
 * dialogs first look up the requester's advance commission on a worker thread to prefill the
 * amount. Confirming any dialog sends a process request through AsynkPayReject, which shows the
 * server reply and then calls getDetailsreqlist again, so the list reloads with the dates still in
 * the fields.
 */
package com.mobile.bonrix.nextrecharge.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bonrix.nextrecharge.R;
import com.mobile.bonrix.nextrecharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.nextrecharge.model.PaymentRequestListModel;
import com.mobile.bonrix.nextrecharge.utils.AppUtils;
import com.mobile.bonrix.nextrecharge.utils.CustomHttpClient;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRequestChildListFragment extends BaseFragment {

    /**
     * Root view inflated in onCreateView; the adapter and list view hang off it.
     */
    private View view;
    private ListView lazyList;
    /**
     * Replaced by a new instance on every completed list load rather than refilled.
     */
    private LazyAdapterDailyStatementGridView1 adapterDailyStmt;
    private EditText edtStartDT, edtEndDT;
    private Button btnSubmit;
    /**
     * The unsuffixed trio holds the start date and the trio ending in 1 holds the end date. Months
     * are zero-based, as Calendar and DatePicker give them. Each picker opens at its own trio and
     * writes the chosen date back into it.
     */
    private int pYear, pMonth, pDay, pYear1, pMonth1, pDay1;
    private String TAG = "PaymentRequestListFragment";
    /**
     * Rows currently shown. onPostExecute swaps in the task's own list instead of filling this one
     * in place, and the adapter is built over whichever list is assigned here at that moment.
     */
    private List<PaymentRequestListModel> daily_stmt = new ArrayList<PaymentRequestListModel>();
    /**
     * Zero-padded day text, indexed by day minus one: day 5 reads index 4 and gives "05".
     */
    private String[] arrDay = {"01", "02", "03", "04", "05", "06", "07", "08",
            "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
            "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
            "31"};
    /**
     * Indexed directly by the zero-based month: index 0 gives "01" and index 11 gives "12".
     */
    private String[] arrMonth = {"01", "02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12"};

    /**
     * Empty public no-argument constructor, which Android uses when it recreates the fragment.
     */
    public PaymentRequestChildListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, wires both date fields and the submit button, sets the range to today,
     * and loads the list at once when a network is available.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_payreqchildlist, container, false);
        AppUtils.position = 14;
        lazyList = (ListView) view.findViewById(R.id.lazyList);
        edtStartDT = (EditText) view.findViewById(R.id.edtStartDT);
        edtEndDT = (EditText) view.findViewById(R.id.edtEndDT);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);

        // The field outlives the view, so it is emptied each time the view is rebuilt before a
        // fresh load fills it again.
        daily_stmt.clear();
        // Both trios read the same Calendar instance, so start and end begin as the same day and
        // the default range is just today.
        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);

        pYear1 = c.get(Calendar.YEAR);
        pMonth1 = c.get(Calendar.MONTH);
        pDay1 = c.get(Calendar.DAY_OF_MONTH);

        // Builds the yyyy-MM-dd text that getDetailsreqlist checks. For month index 2 and day 5
        // the lookups give "03" and "05", so the text is the year followed by "-03-05".
        edtStartDT.setText(pYear + "-" + arrMonth[pMonth] + "-"
                + arrDay[pDay - 1]);
        edtEndDT.setText(pYear1 + "-" + arrMonth[pMonth1] + "-"
                + arrDay[pDay1 - 1]);
        // Reopens the picker at the last start date chosen, because datePickerListener1 stores
        // each selection back into pYear, pMonth and pDay.
        edtStartDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(
                        getActivity(), datePickerListener1, pYear,
                        pMonth, pDay);
                dialog.show();
            }
        });

        // Same pattern for the end date, through datePickerListener2 and the trio ending in 1.
        edtEndDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(
                        getActivity(), datePickerListener2, pYear1,
                        pMonth1, pDay1);
                dialog.show();
            }
        });

        // Checks connectivity before each reload. Without a network only a toast appears and the
        // list keeps its previous rows.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(),
                            "Internet Connection Not Available", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    getDetailsreqlist();
                }
            }
        });

        // The first load uses the same connectivity check as the submit button.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available",
                    Toast.LENGTH_SHORT).show();
        } else {
            getDetailsreqlist();
        }

        return view;
    }

    /**
     * Sets the toolbar title and hides both tab strips. The casts require the host activity to be
     * a BaseNavigationActivity.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.payreqchild));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /**
     * Created as a field initializer, before onCreateView runs, which is why it checks that
     * edtStartDT exists before writing to it.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // Storing the selection makes the next start picker open on this date, and the
            // formatted text reuses the same zero-based month and day-minus-one lookups.
            pYear = selectedYear;
            pMonth = selectedMonth;
            pDay = selectedDay;
            if (edtStartDT != null) {
                edtStartDT.setText(pYear + "-" + arrMonth[pMonth] + "-"
                        + arrDay[pDay - 1]);
            }
        }
    };

    /**
     * Mirror of datePickerListener1 for the end date; it updates pYear1, pMonth1 and pDay1 and the
     * end field.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear,
                              int selectedMonth, int selectedDay) {

            pYear1 = selectedYear;
            pMonth1 = selectedMonth;
            pDay1 = selectedDay;
            if (edtEndDT != null) {
                edtEndDT.setText(pYear1 + "-" + arrMonth[pMonth1] + "-"
                        + arrDay[pDay1 - 1]);
            }
        }
    };

    /**
     * Binds each PaymentRequestListModel to one row. getView also attaches the four action icons,
     * each with its own dialog, server calls and refresh.
     */
    public class LazyAdapterDailyStatementGridView1 extends BaseAdapter {

        private Context activity;
        private List<PaymentRequestListModel> items;
        private LayoutInflater inflater;

        /**
         * Keeps the list it is given by reference and gets the inflater from the passed context,
         * which has to be an attached activity.
         */
        public LazyAdapterDailyStatementGridView1(Context context, List<PaymentRequestListModel> items) {
            this.activity = context;
            this.items = items;
            inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The row count follows the size of the list held by reference, so it is read each time
         * the list view asks.
         */
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused and a new row is inflated only when none is
            // offered. Because of that reuse, every text, visibility and listener below is set
            // again on each bind.
            View vi = convertView;
            if (convertView == null)
                vi = inflater.inflate(R.layout.payreqlistrows, null);

            // The Java variable names describe what each view shows, while some view ids do not;
            // for instance txtOpeningBal carries the status text and txtCompayOut the amount.
            TextView txtCreatedDate = (TextView) vi.findViewById(R.id.txtCreatedDate);
            TextView txtStatus = (TextView) vi.findViewById(R.id.txtOpeningBal);
            TextView txtPaymentType = (TextView) vi.findViewById(R.id.txtCompayIn);
            TextView txtAmount = (TextView) vi.findViewById(R.id.txtCompayOut);
            TextView txtApproveAmount = (TextView) vi.findViewById(R.id.txtBookingIn);
            TextView txtOutStanding = (TextView) vi.findViewById(R.id.txtoutst);
            TextView txtTransferId = (TextView) vi.findViewById(R.id.txtSurchargeIn);
            TextView txtParentBank = (TextView) vi.findViewById(R.id.txtSurchargeOut);
            TextView txtChildBank = (TextView) vi.findViewById(R.id.txtPaymentIn);
            TextView txtChildAccount = (TextView) vi.findViewById(R.id.txtPaymentOut);
            TextView txtRemark = (TextView) vi.findViewById(R.id.txtRevertIn);
            TableRow Rowtabaccrej = (TableRow) vi.findViewById(R.id.tablerowaccrej);

            ImageView image_collect = (ImageView) vi.findViewById(R.id.imagecollect);
            ImageView image_collecttfr = (ImageView) vi.findViewById(R.id.imagecollecttfr);
            ImageView image_collecttfrprt = (ImageView) vi.findViewById(R.id.imagecollecttfrprt);
            ImageView image_reject = (ImageView) vi.findViewById(R.id.imagereject);

            // Declared final so the click listeners capture the request bound in this call, even
            // when the row view is later recycled for another position.
            final PaymentRequestListModel request = items.get(position);
            String jsonDate = request.getCreatedDate();

            // Date arrives as "/Date(millis)/"
            String mDate = jsonDate.substring(jsonDate.lastIndexOf("(") + 1, jsonDate.lastIndexOf(")"));
            // The digits between the last "(" and the last ")" are read as epoch milliseconds, so
            // the stored date must contain both parentheses. For example "/Date(1000)/" yields
            // 1000. SimpleDateFormat then formats the value in the device's default time zone.
            long timestampLong = Long.parseLong(mDate);
            txtCreatedDate.setText(""
                    + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                    .format(new Date(timestampLong)));


            // Maps the status code to a label. Codes 1, 3, 4 and 5 are final states that hide the
            // action row, and any other value, including empty, counts as still requested and
            // shows it. Both visibilities are set explicitly because a recycled row may carry the
            // other one.
            String status = request.getPaymetStatus().trim();
            if (status.equalsIgnoreCase("1")) {
                txtStatus.setText("Payment Rejected");
                Rowtabaccrej.setVisibility(View.GONE);
            } else if (status.equalsIgnoreCase("3")) {
                txtStatus.setText("Payment Collected With Transfer");
                Rowtabaccrej.setVisibility(View.GONE);
            } else if (status.equalsIgnoreCase("4")) {
                txtStatus.setText("Payment Collected");
                Rowtabaccrej.setVisibility(View.GONE);
            } else if (status.equalsIgnoreCase("5")) {
                txtStatus.setText("Payment Collected With Partial Transfer");
                Rowtabaccrej.setVisibility(View.GONE);
            } else {
                txtStatus.setText("Payment Requested");
                Rowtabaccrej.setVisibility(View.VISIBLE);
            }
            // Prefixing with "" turns each model value into text for setText.
            txtOutStanding.setText("" + request.getOutstanding());

            txtPaymentType.setText("" + request.getPaymentType());
            txtAmount.setText("" + request.getAmount());
            txtApproveAmount.setText("" + request.getApproveAmount());
            txtTransferId.setText("" + request.getTransferId());
            txtParentBank.setText("" + request.getParentBankDetails());
            txtChildBank.setText("" + request.getChildBankName());
            txtChildAccount.setText("" + request.getChildAccountNo());
            txtRemark.setText("" + request.getRemark());

            // Collect flow: it prefills the amount with the request amount plus advance
            // commission, lets the user edit it, and on confirm sends ProcessStatus 4 with no
            // balance transfer.
            image_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Amount, id and requester id are read when the icon is tapped and kept for
                    // the lookup thread and the confirm handler.
                    final String amt = request.getAmount();
                    final String pid = request.getId();
                    final String crby = request.getCreatedBy();
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.getWindow();
                    // requestWindowFeature has to run before setContentView, or Android refuses to
                    // apply the feature.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.payreqacceptdialog);
                    // The width and height are set after setContentView so the dialog fills the
                    // screen width and wraps its content height.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    TextView txtmsg = (TextView) dialog.findViewById(R.id.textViewtitle1);
                    final TextView txtmsgamnt = (TextView) dialog.findViewById(R.id.textViewmsgamnt);
                    final EditText amtedt = (EditText) dialog.findViewById(R.id.rechedtamountappr);
                    // The field starts with the raw request amount, so it still holds a usable
                    // value if the commission lookup fails or returns nothing.
                    txtmsgamnt.setText("");
                    amtedt.setText("" + amt);
                    txtmsg.setText("Collection ?");
                    // With cancel disabled, the back key and outside taps leave the dialog open,
                    // so only its two buttons close it.
                    dialog.setCancelable(false);

                    Button btnok = (Button) dialog.findViewById(R.id.BTN_OK1);
                    btnok.setText("COLLECTION");
                    // The progress dialog stays up until the handler runs. If showing it or
                    // starting the thread throws, the catch resets the field to the request
                    // amount.
                    try {
                        final ProgressDialog pd = ProgressDialog.show(getActivity(),
                                "Sending Request!!!", "Please Wait...");

                        // The Handler field is initialised when this Thread object is constructed,
                        // which happens here on the UI thread, so it is tied to the main looper.
                        // res is written in run and read in handleMessage only after sendMessage
                        // hands control back.
                        new Thread() {
                            String res = "";

                            public void run() {
                                try {
                                    // Looks up the requester by crby using the stored mobile
                                    // number and PIN. The placeholders are replaced one by one to
                                    // build the query.
                                    String url = "http://service.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>"
                                            .replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                                            .replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                            .replaceAll("<cid>", crby);
                                    // If the call throws, the catch leaves res at its initial
                                    // empty value and execution still reaches the message below.
                                    res = CustomHttpClient.executeHttpGet(url);
                                    System.out.println(res);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The message is sent after any Exception in the request too, so
                                // the handler always runs and can close the progress dialog.
                                Message msg = Message.obtain();
                                msg.what = 2;// 2 marks the finished outstanding lookup
                                Bundle b = new Bundle();
                                b.putString("text", "done");
                                msg.setData(b);
                                grpmessageHandler2.sendMessage(msg);
                            }

                            private Handler grpmessageHandler2 = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // Runs on the UI thread with the lookup result
                                    super.handleMessage(msg);
                                    if (msg.what == 2) {
                                        // An empty or null reply parses nothing, and the amount
                                        // field keeps the raw request amount.
                                        if (res == null || res.equals("")) {

                                        } else {
                                            try {
                                                // Wrapping the reply in brackets lets a single JSON
                                                // object parse as a one-element array. The loop
                                                // keeps the Status and Data of the last element.
                                                res = "[" + res + "]";
                                                JSONArray jArray = new JSONArray(res);
                                                JSONObject json = null;
                                                String status = "", data = "";
                                                for (int i = 0; i < jArray.length(); i++) {
                                                    json = jArray.getJSONObject(i);
                                                    status = json.getString("Status").trim();
                                                    data = json.getString("Data").trim();
                                                }
                                                // Data is itself a JSON array in string form and is
                                                // parsed a second time. Each entry overwrites the
                                                // two views, so the last entry's commission is the
                                                // one that stays.
                                                if (status.equalsIgnoreCase("True")) {
                                                    JSONArray jArray1 = new JSONArray(data);
                                                    JSONObject json1 = null;
                                                    for (int i = 0; i < jArray1.length(); i++) {
                                                        json1 = jArray1.getJSONObject(i);
                                                        String advComm = json1.getString("AdvanceCommision").trim();
                                                        try {
                                                            double amtdbl = Double.parseDouble(amt);
                                                            // The commission is a percentage of the request
                                                            // amount. For an amount of 1000 and AdvanceCommision
                                                            // 2, advF is 2 * 1000 / 100 = 20 and the field shows
                                                            // 1020.0.
                                                            double advF = Double.parseDouble(advComm) * amtdbl / 100.0;
                                                            txtmsgamnt.setText("Applied Amount = " + amt + "Adv Commission % = " + advComm + "Adv Commission Flat = " + advF);
                                                            amtedt.setText("" + (amtdbl + advF));
                                                        } catch (Exception e) {

                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        // Dismissal sits after both branches, and parsing errors
                                        // are caught inside, so the progress dialog closes
                                        // whatever the reply held.
                                        pd.dismiss();
                                    }
                                }
                            };
                        }.start();
                    } catch (Exception e) {
                        // Fallback when the progress dialog or the thread cannot be started: the
                        // field keeps the plain request amount.
                        amtedt.setText("" + amt);
                    }

                    // Reads whatever the user left in the amount field. Text that does not parse
                    // leaves amttosend at 0.
                    btnok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String amttfr = amtedt.getText().toString().trim();
                            double amttosend = 0;
                            try {
                                amttosend = Double.parseDouble(amttfr);
                            } catch (Exception e) {
                            }

                            // Zero, negative and unparsable amounts stop here with a toast, and
                            // the dialog stays open for a correction.
                            if (amttosend <= 0) {
                                Toast.makeText(getActivity(), "Invalid Approval Amount.", Toast.LENGTH_LONG).show();
                            } else {
                                // ProcessStatus 4 matches the code shown as "Payment Collected".
                                // RequestAmount carries the original amount, ApproveAmount the
                                // edited text as typed, and BalanceTransferAmount is 0.
                                String url1 = "http://service.example/Recharge/AndroidApi.asmx/PaymentRequestProcessNew?MobileNo=<mob>&PinNo=<pin>&PaymentReqId=<pid>&ProcessStatus=<st>&RequestAmount=<ramt>&ApproveAmount=<appamt>&BalanceTransferAmount=<btamt>&CreatedBy=<cby>".
                                        replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).
                                        replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN).
                                        replace("<pid>", pid).
                                        replace("<st>", "4").
                                        replace("<ramt>", amt).
                                        replace("<appamt>", amttfr).
                                        replace("<btamt>", "0").
                                        replace("<cby>", crby);
                                // The dialog closes before the task starts. The task then shows
                                // its own progress dialog and reloads the list when it ends.
                                dialog.dismiss();
                                AsynkPayReject asynkforpayreject = new AsynkPayReject();
                                // On Honeycomb and later, plain execute runs tasks one at a time,
                                // so the thread pool lets this call run alongside any other
                                // AsyncTask.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    asynkforpayreject.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url1);
                                } else {
                                    asynkforpayreject.execute(url1);
                                }
                                dialog.dismiss();
                            }

                        }
                    });
                    Button btncancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);

                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            });

            // Partial transfer flow: it shows the requester's outstanding amount, computes the
            // approved total with commission, and prefills the transfer field with that total
            // minus the outstanding.
            image_collecttfrprt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String amt = request.getAmount();
                    final String pid = request.getId();
                    final String crby = request.getCreatedBy();
                    // Outstanding text from the model; the list parser stores "0" when the server
                    // omits it.
                    final String outby = request.getOutstanding();


                    final Dialog dialog = new Dialog(getActivity());
                    dialog.getWindow();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.outstandingtransferpartial);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    final TextView txtmsgoutamnt = (TextView) dialog.findViewById(R.id.textptoutstdamt);
                    final TextView txtmsgapamnt = (TextView) dialog.findViewById(R.id.textptapprvamt);
                    final EditText amtedt = (EditText) dialog.findViewById(R.id.edttfrptamount);
                    Button buttonok = (Button) dialog.findViewById(R.id.btntrfptoutok);
                    Button buttoncancel = (Button) dialog.findViewById(R.id.btntrfptoutcancel);
                    // Shows the outstanding amount at once; the approved total and the transfer
                    // amount fill in only after the lookup finishes.
                    txtmsgoutamnt.setText("" + outby);
                    dialog.setCancelable(false);

                    try {
                        final ProgressDialog pd = ProgressDialog.show(getActivity(),
                                "Sending Request!!!", "Please Wait...");

                        // Same thread-and-handler lookup as the collect flow, with the handler
                        // bound to the main looper when this object is constructed.
                        new Thread() {
                            String res = "";

                            public void run() {
                                try {
                                    String url = "http://service.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>"
                                            .replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                                            .replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                            .replaceAll("<cid>", crby);
                                    // A failed call leaves res empty, and the message below still
                                    // dismisses the progress dialog.
                                    res = CustomHttpClient.executeHttpGet(url);
                                    System.out.println(res);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Message msg = Message.obtain();
                                msg.what = 2;// 2 marks the finished outstanding lookup
                                Bundle b = new Bundle();
                                b.putString("text", "done");
                                msg.setData(b);
                                grpmessageHandler2.sendMessage(msg);
                            }

                            private Handler grpmessageHandler2 = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // Runs on the UI thread with the lookup result
                                    super.handleMessage(msg);
                                    if (msg.what == 2) {
                                        if (res == null || res.equals("")) {

                                        } else {
                                            try {
                                                // Brackets make a single reply object parse as a
                                                // one-element array, and the loop keeps the last
                                                // Status and Data.
                                                res = "[" + res + "]";
                                                JSONArray jArray = new JSONArray(res);
                                                JSONObject json = null;
                                                String status = "", data = "";
                                                for (int i = 0; i < jArray.length(); i++) {
                                                    json = jArray.getJSONObject(i);
                                                    status = json.getString("Status").trim();
                                                    data = json.getString("Data").trim();
                                                }
                                                if (status.equalsIgnoreCase("True")) {
                                                    JSONArray jArray1 = new JSONArray(data);
                                                    JSONObject json1 = null;
                                                    for (int i = 0; i < jArray1.length(); i++) {
                                                        json1 = jArray1.getJSONObject(i);
                                                        String advComm = json1.getString("AdvanceCommision").trim();
                                                        try {
                                                            double amtdbl = Double.parseDouble(amt);
                                                            double advF = Double.parseDouble(advComm) * amtdbl / 100.0;
                                                            // Worked example: amount 1000, commission 2 and
                                                            // outstanding 300 give a total of 1020.0 and a
                                                            // transfer of 720.0. If the outstanding text does
                                                            // not parse, the transfer stays 0, shows as 0.0, and
                                                            // the OK check rejects it.
                                                            double totamtdbl = amtdbl + advF;
                                                            txtmsgapamnt.setText("" + totamtdbl);
                                                            double amtosnddbl = 0;
                                                            try {
                                                                amtosnddbl = totamtdbl - Double.parseDouble(outby);
                                                            } catch (Exception e) {

                                                            }

                                                            amtedt.setText("" + amtosnddbl);

                                                        } catch (Exception e) {

                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        // The progress dialog closes here on both empty and parsed
                                        // replies.
                                        pd.dismiss();
                                    }
                                }
                            };
                        }.start();
                    } catch (Exception e) {
                        // When the lookup cannot start, both the approved total and the transfer
                        // field fall back to the raw request amount.
                        amtedt.setText("" + amt);
                        txtmsgapamnt.setText("" + amt);
                    }


                    // The typed value must parse to a positive number before anything is sent.
                    buttonok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String amttfr = amtedt.getText().toString().trim();
                            double amttosend = 0;
                            try {
                                amttosend = Double.parseDouble(amttfr);
                            } catch (Exception e) {
                            }

                            if (amttosend <= 0) {
                                Toast.makeText(getActivity(), "Invalid Transfer Amount.", Toast.LENGTH_LONG).show();
                            } else {
                                // ProcessStatus 5 matches "Payment Collected With Partial
                                // Transfer". The edited amount goes into both ApproveAmount and
                                // BalanceTransferAmount, and crby is sent as CreatedBy.
                                String url1 = "http://service.example/Recharge/AndroidApi.asmx/PaymentRequestProcessNew?MobileNo=<mob>&PinNo=<pin>&PaymentReqId=<pid>&ProcessStatus=<st>&RequestAmount=<ramt>&ApproveAmount=<appamt>&BalanceTransferAmount=<btamt>&CreatedBy=<cby>".
                                        replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).
                                        replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN).
                                        replace("<pid>", pid).
                                        replace("<st>", "5").
                                        replace("<ramt>", amt).
                                        replace("<appamt>", amttfr).
                                        replace("<btamt>", amttfr).
                                        replace("<outamt>", outby).
                                        replace("<cby>", crby);
                                // The dialog closes first, and then AsynkPayReject sends the
                                // request and refreshes the list.
                                dialog.dismiss();
                                AsynkPayReject asynkforpayreject = new AsynkPayReject();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    asynkforpayreject.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url1);
                                } else {
                                    asynkforpayreject.execute(url1);
                                }
                            }
                        }
                    });

                    buttoncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            });


            // Collect with transfer flow: it uses the same dialog layout, lookup and commission
            // prefill as plain collect, but sends ProcessStatus 3.
            image_collecttfr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String amt = request.getAmount();
                    final String pid = request.getId();
                    final String crby = request.getCreatedBy();
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.getWindow();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.payreqacceptdialog);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    TextView txtmsg = (TextView) dialog.findViewById(R.id.textViewtitle1);
                    final TextView txtmsgamnt = (TextView) dialog.findViewById(R.id.textViewmsgamnt);
                    final EditText amtedt = (EditText) dialog.findViewById(R.id.rechedtamountappr);
                    txtmsgamnt.setText("");
                    amtedt.setText("" + amt);
                    // The title and button text are the only visible differences from the plain
                    // collect dialog.
                    txtmsg.setText("Collection With Transfer ?");
                    dialog.setCancelable(false);

                    Button btnok = (Button) dialog.findViewById(R.id.BTN_OK1);
                    btnok.setText("COLLECTION WITH TRANSFER");
                    // A start failure falls back to the raw request amount in the field.
                    try {
                        final ProgressDialog pd = ProgressDialog.show(getActivity(),
                                "Sending Request!!!", "Please Wait...");

                        // The lookup thread's Handler binds to the main looper because the thread
                        // object is built on the UI thread.
                        new Thread() {
                            String res = "";

                            public void run() {
                                try {
                                    String url = "http://service.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>"
                                            .replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                                            .replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                            .replaceAll("<cid>", crby);
                                    res = CustomHttpClient.executeHttpGet(url);
                                    System.out.println(res);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Message msg = Message.obtain();
                                msg.what = 2;// 2 marks the finished outstanding lookup
                                Bundle b = new Bundle();
                                b.putString("text", "done");
                                msg.setData(b);
                                grpmessageHandler2.sendMessage(msg);
                            }

                            private Handler grpmessageHandler2 = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // Runs on the UI thread with the lookup result
                                    super.handleMessage(msg);
                                    if (msg.what == 2) {
                                        if (res == null || res.equals("")) {

                                        } else {
                                            try {
                                                res = "[" + res + "]";
                                                // The reply is wrapped into a one-element array;
                                                // only the last Status and Data count.
                                                JSONArray jArray = new JSONArray(res);
                                                JSONObject json = null;
                                                String status = "", data = "";
                                                for (int i = 0; i < jArray.length(); i++) {
                                                    json = jArray.getJSONObject(i);
                                                    status = json.getString("Status").trim();
                                                    data = json.getString("Data").trim();
                                                }
                                                if (status.equalsIgnoreCase("True")) {
                                                    JSONArray jArray1 = new JSONArray(data);
                                                    JSONObject json1 = null;
                                                    for (int i = 0; i < jArray1.length(); i++) {
                                                        json1 = jArray1.getJSONObject(i);
                                                        String advComm = json1.getString("AdvanceCommision").trim();
                                                        try {
                                                            double amtdbl = Double.parseDouble(amt);
                                                            // Same percentage arithmetic as collect: 1000 at 2
                                                            // percent prefills 1020.0.
                                                            double advF = Double.parseDouble(advComm) * amtdbl / 100.0;
                                                            txtmsgamnt.setText("Applied Amount = " + amt + "Adv Commission % = " + advComm + "Adv Commission Flat = " + advF);
                                                            amtedt.setText("" + (amtdbl + advF));
                                                        } catch (Exception e) {

                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        // The progress dialog is dismissed for every reply, empty
                                        // or not.
                                        pd.dismiss();
                                    }
                                }
                            };
                        }.start();
                    } catch (Exception e) {
                        amtedt.setText("" + amt);
                    }

                    btnok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String amttfr = amtedt.getText().toString().trim();
                            double amttosend = 0;
                            try {
                                amttosend = Double.parseDouble(amttfr);
                            } catch (Exception e) {
                            }

                            // Non-positive or unparsable input shows a toast and sends nothing.
                            if (amttosend <= 0) {
                                Toast.makeText(getActivity(), "Invalid Approval Amount.", Toast.LENGTH_LONG).show();
                            } else {
                                // ProcessStatus 3 matches "Payment Collected With Transfer". The
                                // edited amount is the ApproveAmount and BalanceTransferAmount
                                // stays 0, as in plain collect.
                                String url1 = "http://service.example/Recharge/AndroidApi.asmx/PaymentRequestProcessNew?MobileNo=<mob>&PinNo=<pin>&PaymentReqId=<pid>&ProcessStatus=<st>&RequestAmount=<ramt>&ApproveAmount=<appamt>&BalanceTransferAmount=<btamt>&CreatedBy=<cby>".
                                        replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).
                                        replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN).
                                        replace("<pid>", pid).
                                        replace("<st>", "3").
                                        replace("<ramt>", amt).
                                        replace("<appamt>", amttfr).
                                        replace("<btamt>", "0").
                                        replace("<cby>", crby);
                                dialog.dismiss();
                                // The reply toast and the list reload both happen in
                                // AsynkPayReject's onPostExecute.
                                AsynkPayReject asynkforpayreject = new AsynkPayReject();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    asynkforpayreject.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url1);
                                } else {
                                    asynkforpayreject.execute(url1);
                                }
                                dialog.dismiss();
                            }

                        }
                    });
                    Button btncancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);

                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            });

            // Reject flow: a confirmation dialog with no lookup, sending ProcessStatus 1 once the
            // user confirms.
            image_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.getWindow();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.customdialog);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    TextView txtmsg = (TextView) dialog.findViewById(R.id.textViewtitle1);
                    txtmsg.setText("Reject?");
                    TextView txtmsg1 = (TextView) dialog.findViewById(R.id.textViewmsg1);
                    txtmsg1.setText("Are you sure want to Reject this Payment Request?");
                    // Lets a long message scroll inside its TextView instead of being cut off.
                    txtmsg1.setMovementMethod(new ScrollingMovementMethod());
                    dialog.setCancelable(false);

                    Button btnok = (Button) dialog.findViewById(R.id.BTN_OK1);
                    btnok.setText("REJECT");
                    btnok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request values are read at confirm time from the request
                            // captured for this row.
                            final String amt = request.getAmount();
                            final String pid = request.getId();
                            final String crby = request.getCreatedBy();
                            // ProcessStatus 1 matches "Payment Rejected". The original amount is
                            // sent as RequestAmount, and both approve and transfer amounts are 0.
                            String url1 = "http://service.example/Recharge/AndroidApi.asmx/PaymentRequestProcessNew?MobileNo=<mob>&PinNo=<pin>&PaymentReqId=<pid>&ProcessStatus=<st>&RequestAmount=<ramt>&ApproveAmount=<appamt>&BalanceTransferAmount=<btamt>&CreatedBy=<cby>".
                                    replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO).
                                    replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN).
                                    replace("<pid>", pid).
                                    replace("<st>", "1").
                                    replace("<ramt>", amt).
                                    replace("<appamt>", "0").
                                    replace("<btamt>", "0").
                                    replace("<cby>", crby);
                            // The dialog closes before the request so it cannot be confirmed twice
                            // from the same dialog.
                            dialog.dismiss();
                            AsynkPayReject asynkforpayreject = new AsynkPayReject();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                asynkforpayreject.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url1);
                            } else {
                                asynkforpayreject.execute(url1);
                            }
                        }
                    });
                    Button btncancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                    // The cancel label is set here because the shared customdialog layout is also
                    // used with other texts.
                    btncancel.setText("CANCEL");
                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            });

            return vi;
        }
    }

    /**
     * Validates the two date fields, builds the list query, and starts a new
     * JSONDailtStmtAsyncTask. It is called on first load, on submit, and after every process
     * request.
     */
    protected void getDetailsreqlist() {
        String st = edtStartDT.getText().toString().trim();

        String end = edtEndDT.getText().toString().trim();

        // Text in the yyyy-MM-dd form is 10 characters long, so 9 or fewer, including empty, is
        // rejected before any request. Longer text is not checked further.
        if (st.length() <= 9) {
            Toast.makeText(getActivity(), "Invalid From Date.", Toast.LENGTH_LONG).show();

            return;
        }
        if (end.length() <= 9) {
            Toast.makeText(getActivity(), "Invalid To Date.", Toast.LENGTH_LONG).show();

            return;
        }

        // URLEncoder leaves digits and hyphens as they are, so a picker-made date is sent
        // unchanged.
        String url = "http://service.example/ReCharge/AndroidApi.asmx/ChiledPaymentRequestList?MobileNo=<mob>&PinNo=<pin>&StartDate=<dt1>&EndDate=<dt2>".
                replace("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                .replace("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                .replace("<dt1>", URLEncoder.encode(st))
                .replace("<dt2>", URLEncoder.encode(end));
        // A new task is created on each call because an AsyncTask instance can run only once.
        JSONDailtStmtAsyncTask asyncTask = new JSONDailtStmtAsyncTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        else
            asyncTask.execute(url);

    }

    /**
     * Fetches the request list for the built URL in the background and hands the parsed rows to
     * the list view on the UI thread.
     */
    class JSONDailtStmtAsyncTask extends
            AsyncTask<String, Void, Boolean> {
        /**
         * The progress dialog is built with getActivity() when the task object is constructed, so
         * the task must be created while the fragment is attached.
         */
        private ProgressDialog progressDialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
        }

        /**
         * Status and Data from the last element of the wrapped reply; reset at the start of each
         * run.
         */
        String status = "";
        String data = "";
        // filled off the UI thread, and shown on it alone
        List<PaymentRequestListModel> rows = new ArrayList<PaymentRequestListModel>();

        @Override
        protected Boolean doInBackground(final String... strings) {
            try {
                // Resets per run, so a failure on any path leaves the list empty rather than
                // holding stale rows.
                rows.clear();
                status = "";
                data = "";
                String res = CustomHttpClient.executeHttpGet(strings[0]);
                System.out.println("Line===>" + res);
                // An empty or null reply leaves rows empty, and onPostExecute then shows the
                // no-data toast.
                if (res == null || res.equals("")) {

                } else {
                    try {
                        // Wrapping the reply in brackets lets a single object parse as a
                        // one-element array.
                        res = "[" + res + "]";
                        JSONArray jArray = new JSONArray(res);
                        JSONObject json = null;
                        for (int i = 0; i < jArray.length(); i++) {
                            json = jArray.getJSONObject(i);
                            status = json.getString("Status").trim();
                            data = json.getString("Data").trim();
                        }
                        // Any Status other than True, ignoring case, yields an empty list.
                        if (status.equalsIgnoreCase("True")) {
                            JSONArray jArray1 = new JSONArray(data);
                            JSONObject json1 = null;
                            for (int i = 0; i < jArray1.length(); i++) {
                                json1 = jArray1.getJSONObject(i);
                                PaymentRequestListModel request = new PaymentRequestListModel();
                                // Every key except Outstanding is required. A missing key makes
                                // getString throw, and the catch below clears all rows, so one bad
                                // entry empties the whole list.
                                request.setId(json1.getString("Id").trim());
                                request.setParentBankDetails(json1.getString("parentBankDetails").trim());
                                request.setChildBankName(json1.getString("ChildBankName").trim());
                                request.setChildAccountNo(json1.getString("ChildAccountNo").trim());
                                request.setTransferId(json1.getString("TransferId").trim());
                                request.setPaymentType(json1.getString("paymentType").trim());
                                request.setAmount(json1.getString("Amount").trim());
                                request.setApproveAmount(json1.getString("ApproveAmount").trim());
                                request.setRemark(json1.getString("Remark").trim());
                                request.setPaymetStatus(json1.getString("paymentStatus").trim());
                                request.setCreatedDate(json1.getString("CreateDate").trim());
                                // Outstanding is optional and defaults to "0", which the partial
                                // transfer flow later parses.
                                try {
                                    request.setOutstanding(json1.getString("Outstanding").trim());
                                } catch (Exception e) {
                                    request.setOutstanding("0");
                                }

                                request.setCreatedBy(json1.getString("CreatedBy").trim());
                                rows.add(request);
                            }
                        } else {
                            rows.clear();
                        }
                    } catch (Exception e) {
                        rows.clear();
                    }
                }
                // The task returns true on every path and onPostExecute ignores the value; an
                // empty rows list is the only failure signal.
                return true;
            } catch (IOException e) {
                rows.clear();
                e.printStackTrace();
            } catch (JSONException e) {
                rows.clear();
                e.printStackTrace();
            } catch (Exception e) {
                rows.clear();
                e.printStackTrace();
            }

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // The progress dialog is dismissed before the attachment check so it closes even when
            // the fragment has left its activity.
            progressDialog.dismiss();
            if (getActivity() == null) return; // the screen was left while the request ran
            // The task's own list becomes the shown data, and the new adapter below holds it by
            // reference.
            daily_stmt = rows;
            // Empty results come from no matches, a failed request, a non-True status or a parse
            // error, and all of them show the same toast.
            if (daily_stmt.size() <= 0) {
                Toast.makeText(getActivity(), "No Data Found between Selected Dates..!", Toast.LENGTH_LONG).show();
            }
            // A new adapter is set on each load, so the list view redraws from the new rows.
            adapterDailyStmt = new LazyAdapterDailyStatementGridView1(getActivity(), daily_stmt);
            lazyList.setAdapter(adapterDailyStmt);
            adapterDailyStmt.notifyDataSetChanged();
        }
    }

    /**
     * Sends one payment process request in the background, shows the server's reply as a toast,
     * and then reloads the list.
     */
    class AsynkPayReject extends
            AsyncTask<String, Void, Boolean> {
        /**
         * Created with getActivity() when the task is constructed, which happens inside a row
         * dialog while the fragment is attached.
         */
        private ProgressDialog progressDialog = new ProgressDialog(getActivity());
        /**
         * This default text is shown when the request throws, because the assignment below then
         * never happens.
         */
        String response = "Sorry!! Network Error Please Try Again.";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(final String... strings) {
            try {
                // On success the raw reply replaces the default message and is shown as is in the
                // toast.
                response = CustomHttpClient.executeHttpGet(strings[0]);
                System.out.println("Line===>" + response);

                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns true on every path, and onPostExecute does not read the value.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Dismissed first so the progress dialog closes even if the fragment has been
            // detached.
            progressDialog.dismiss();
            if (getActivity() == null) return; // the screen was left while the request ran
            // Shows the reply text, or the network error default, before the list reload starts.
            Toast.makeText(getActivity(), "" + response, Toast.LENGTH_LONG).show();
            // Reloads using the dates still in the two fields, so the processed request appears
            // with its new status.
            getDetailsreqlist();

        }
    }

}
