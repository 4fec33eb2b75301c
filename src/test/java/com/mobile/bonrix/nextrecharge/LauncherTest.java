/*
 * Checks, without the stub server, that the app's launcher entry resolves to the sign-in activity,
 * and that its screen shows the mobile and PIN fields with their hints and a visible login button.
 */
package com.mobile.bonrix.nextrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.mobile.bonrix.nextrecharge.activity.LoginActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherIsTheSignInScreenWithItsFields() {
        // Restricting the query to this package keeps other apps' launchers out, so the first
        // match must be the app's own.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(LoginActivity.class.getName(), launchers.get(0).activityInfo.name);

        // setup() takes the activity through create, start and resume, so its views are attached
        // before their hints and visibility are read.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Mobile No.", ((EditText) login.findViewById(R.id.edtmobile)).getHint().toString());
        assertEquals("PIN", ((EditText) login.findViewById(R.id.edtpin)).getHint().toString());
        assertTrue(login.findViewById(R.id.btnlogin).isShown());
    }
}
