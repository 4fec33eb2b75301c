/*
 * Checks a mobile number and PIN against the server and, on success, keeps them for later requests
 * and opens the navigation screen. The click handler checks that both fields are filled, and
 * doRequestLogin fetches the URL on a worker thread. A Handler on the main thread then parses the
 * JSON reply, saves the user's name, type and message, and starts BaseNavigationActivity.
 */
package com.mobile.bonrix.nextrecharge.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.bonrix.nextrecharge.R;
import com.mobile.bonrix.nextrecharge.utils.AppUtils;
import com.mobile.bonrix.nextrecharge.utils.CustomHttpClient;

import java.net.URLEncoder;

import org.json.JSONObject;

public class LoginActivity extends Activity {

    private EditText edtmobile, edtpin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtmobile = (EditText) findViewById(R.id.edtmobile);
        edtpin = (EditText) findViewById(R.id.edtpin);
        Button btnlogin = (Button) findViewById(R.id.btnlogin);

        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mob = edtmobile.getText().toString().trim();
                String pin = edtpin.getText().toString().trim();
                // Only emptiness is checked here; the server decides whether the number and PIN
                // are right.
                if (mob.length() <= 0) {
                    Toast.makeText(LoginActivity.this, "Enter Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (pin.length() <= 0) {
                    Toast.makeText(LoginActivity.this, "Enter PIN.", Toast.LENGTH_SHORT).show();
                } else {
                    doRequestLogin(mob, pin);
                }
            }
        });
    }

    private void doRequestLogin(final String mob, final String pin) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Sending Request!!!", "Please Wait...");
        // The balance URL serves as the login request, with both values URL-encoded before they
        // replace their placeholders.
        final String url = AppUtils.BALANCE_URL
                .replace("<mob>", URLEncoder.encode(mob))
                .replace("<pin>", URLEncoder.encode(pin));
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

            // This field is set up while the Thread object is built inside doRequestLogin, which
            // runs on the main thread, so the Handler belongs to the main looper and handleMessage
            // may touch views and the dialog; the message number 2 is never read.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    progressDialog.dismiss();
                    // message keeps its default if the reply can't be parsed; once "Message" has
                    // been read, a later failure such as a missing "Data" still shows the server's
                    // text.
                    String status = "", message = "Error to get response.";
                    try {
                        JSONObject json = new JSONObject(res);
                        status = json.getString("Status").trim();
                        message = json.getString("Message").trim();
                        if (status.equalsIgnoreCase("True")) {
                            JSONObject data = json.getJSONObject("Data");
                            // These static fields are what the other screens put into their
                            // request URLs, so they must be set before BaseNavigationActivity
                            // starts.
                            AppUtils.RECHARGE_REQUEST_MOBILENO = mob;
                            AppUtils.RECHARGE_REQUEST_PIN = pin;
                            PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit()
                                    .putString(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE, data.getString("UserName"))
                                    .putString(AppUtils.UT_PREFERENCE, data.getString("UserType"))
                                    .putString(AppUtils.NewMsg_PREFERENCE, message)
                                    .apply();
                            startActivity(new Intent(LoginActivity.this, BaseNavigationActivity.class));
                            // return skips the toast below; finishing means back from home does
                            // not lead to this screen again.
                            finish();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                }
            };
        }.start();
    }
}
