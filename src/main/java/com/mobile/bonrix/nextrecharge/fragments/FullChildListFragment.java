/*
 * Shows the full list of child users fetched from a web service, with a search box that filters
 * the loaded list. onCreateView prepares a non-cancelable progress dialog and the views, then
 * starts GetFullChildList only when a network is available. The task builds the URL on the UI
 * thread, parses the JSON into childlist in the background, and binds a FullChildListAdapter in
 * onPostExecute. The search watcher filters only once childlist has entries. This class extends
 * Fragment directly, so it has no toolbar hook.
 */
package com.mobile.bonrix.nextrecharge.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.bonrix.nextrecharge.R;
import com.mobile.bonrix.nextrecharge.adapter.FullChildListAdapter;
import com.mobile.bonrix.nextrecharge.model.ChildFullListModel;
import com.mobile.bonrix.nextrecharge.utils.AppUtils;
import com.mobile.bonrix.nextrecharge.utils.ServiceHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullChildListFragment extends Fragment{

    private ListView childListView;
    private String TAG = "FullChildListFragment";
    private ProgressDialog progressDialog;
    /**
     * Set from the reply's "Status" value in the background; here it is only logged.
     */
    private String status;
    /**
     * Null until the task's background step runs, then a fresh list on every run. It is read by
     * the search watcher and by onPostExecute.
     */
    private ArrayList<ChildFullListModel> childlist;
    private String childlist_url;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FullChildListAdapter fullChildListAdapter;
    private EditText edtsearchchild;

    /**
     * Stores the given text in the arguments under the key "msg", so it is kept when the framework
     * re-creates the fragment.
     */
    public static FullChildListFragment newInstance(String msg) {

        FullChildListFragment fragment = new FullChildListFragment();
        Bundle b = new Bundle();
        b.putString("msg", msg);
        fragment.setArguments(b);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fullchildlist, container, false);

        // Stores a fixed value in the shared static AppUtils.position.
        AppUtils.position=28;

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        // The user cannot dismiss the dialog, so the screen stays blocked until onPostExecute
        // dismisses it.
        progressDialog.setCancelable(false);
        // Must run before the watcher below is attached, because it assigns edtsearchchild.
        initComponents(view);

        if(!AppUtils.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {

            // Without a network the task never runs, so childlist stays null and the list stays
            // empty.
            new GetFullChildList().execute();
        }
        edtsearchchild.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the list is not loaded when there was no network
                if (childlist == null) {
                    return;
                }
                // An empty list means no adapter exists yet, since onPostExecute creates one only
                // when entries were parsed.
                if (childlist.size() > 0) {
                    String searchText = edtsearchchild.getText().toString().trim();
                    if (searchText.length() <= 0) {
                        // Clearing the search passes "-" instead of an empty string to the
                        // adapter's filter.
                        fullChildListAdapter.getFilter().filter("-");
                    } else {
                        fullChildListAdapter.getFilter().filter(searchText);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    private void initComponents(View view) {

        childListView = (ListView) view.findViewById(R.id.rv_Debit);
        edtsearchchild = (EditText)view.findViewById(R.id.edtsearchchild);
        edtsearchchild.setText("");
    }

    private class GetFullChildList extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the UI thread just before the request; the mobile number and PIN are
            // appended unencoded.
            childlist_url = "http://topup-service.example/ReCharge/AndroidApi.asmx/GetChildFullDetail?MobileNo=" + AppUtils.RECHARGE_REQUEST_MOBILENO + "&PinNo=" + AppUtils.RECHARGE_REQUEST_PIN + "";
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {


            // the PIN is masked before logging
            Log.d("childlist_url", childlist_url.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));
            ServiceHelper sh = new ServiceHelper();
            // A new empty list on every run, so results from an earlier run are dropped.
            childlist = new ArrayList<ChildFullListModel>();

            try {
                String data = sh.getInfoData(childlist_url);
                Log.d("childlist_url", childlist_url.replace("PinNo=" + AppUtils.RECHARGE_REQUEST_PIN, "PinNo=****"));
                Log.d("JSON DATA", data);
                JSONObject jsonObject = new JSONObject(data);

                // "Status", "Message" and "Data" are required. A missing one throws JSONException,
                // which is caught below and leaves the list with whatever rows were parsed so far.
                status = jsonObject.getString("Status");
                String Message = jsonObject.getString("Message");
                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + Message);

                JSONArray jsonArray = jsonObject.getJSONArray("Data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // Each field uses optString, so a missing key becomes an empty string instead
                    // of aborting the row.
                    String userid = jsonObject1.optString("UserId");
                    String username = jsonObject1.optString("UserName");
                    String firstname = jsonObject1.optString("FirstName");
                    String lastname = jsonObject1.optString("LastName");
                    String email = jsonObject1.optString("Email");
                    String mobileno = jsonObject1.optString("MobileNo");
                    String companyname = jsonObject1.optString("CompanyName");
                    String address = jsonObject1.optString("Address");
                    String adharcardno = jsonObject1.optString("AddharNo");
                    String pancardno = jsonObject1.optString("PanNo");
                    String gstNo = jsonObject1.optString("GSTNo");
                    String state = jsonObject1.optString("StateName");
                    String city = jsonObject1.optString("CityName");
                    ChildFullListModel fullChildModel = new ChildFullListModel();

                    fullChildModel.setUserId(userid);
                    fullChildModel.setUserName(username);
                    fullChildModel.setFirstName(firstname);
                    fullChildModel.setLastName(lastname);
                    fullChildModel.setEmail(email);
                    fullChildModel.setMobileNo(mobileno);
                    fullChildModel.setCompanyName(companyname);
                    fullChildModel.setAddress(address);
                    fullChildModel.setAddharNo(adharcardno);
                    fullChildModel.setPanNo(pancardno);
                    fullChildModel.setGSTNo(gstNo);
                    fullChildModel.setStateName(state);
                    fullChildModel.setCityName(city);

                    childlist.add(fullChildModel);
                }

                } catch(JSONException e){
                    e.printStackTrace();
                } catch(IOException e){
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute (Void result){


                progressDialog.dismiss();
                if (getActivity() == null) return; // the screen was left while the request ran

                // An empty list, from a failed request or an empty Data array, only shows a toast
                // and leaves any earlier adapter in place.
                if(childlist.size()<=0)
                {
                    Toast.makeText(getActivity(), "No Data Found ..!", Toast.LENGTH_LONG).show();
                }else {
                    progressDialog.dismiss();

                    // A new adapter is built from childlist on every successful load, and the
                    // search watcher filters through this instance.
                    fullChildListAdapter = new FullChildListAdapter(getActivity(),childlist);
                    childListView.setAdapter(fullChildListAdapter);
                    fullChildListAdapter.notifyDataSetChanged();
                }
            }
        }
    }
