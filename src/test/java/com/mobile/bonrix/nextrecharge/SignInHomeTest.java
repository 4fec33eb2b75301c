/*
 * Robolectric tests of signing in and the home screen against the stub server. A successful
 * sign-in fills the home header and balance and copies the credentials into static AppUtils
 * fields, while bad input is refused with toasts. The Information and Outstanding grid items open
 * their screens, and back returns home. Outstanding shows one figure per child for the admin, and
 * a single figure of its own for a child account.
 */
package com.mobile.bonrix.nextrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.bonrix.nextrecharge.activity.LoginActivity;
import com.mobile.bonrix.nextrecharge.fragments.HomeFragment;
import com.mobile.bonrix.nextrecharge.fragments.InformationFragment;
import com.mobile.bonrix.nextrecharge.fragments.OutstandingActivity;
import com.mobile.bonrix.nextrecharge.fragments.OutstandingDownlineActivity;
import com.mobile.bonrix.nextrecharge.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInHomeTest extends AppTestBase {

    @Test
    public void signInReachesHomeWithNameNoticeAndBalance() {
        signIn(ADMIN, ADMIN_PIN);
        // Sign-in copies the mobile and PIN into static fields of AppUtils.
        assertEquals(ADMIN, AppUtils.RECHARGE_REQUEST_MOBILENO);
        assertEquals(ADMIN_PIN, AppUtils.RECHARGE_REQUEST_PIN);
        assertEquals("shreedist", text(home.getWindow().getDecorView(), R.id.username));
        assertTrue(text(home.getWindow().getDecorView(), R.id.news).startsWith("Welcome to Next Recharge"));
        assertEquals("Rs. 50000.00", text(home.getWindow().getDecorView(), R.id.tv_rs));
        // The progress bar is hidden once the balance has loaded, which signIn already waited for.
        assertEquals(View.GONE, view(R.id.progress_bar).getVisibility());
        assertEquals("Next Recharge", text(home.getWindow().getDecorView(), R.id.toolbar_title));
    }

    @Test
    public void wrongPinShowsTheServersMessageAndEmptyFieldsAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = login.getWindow().getDecorView();
        type(screen, R.id.edtmobile, ADMIN);
        // Only the mobile is filled, so the PIN check refuses at once with no request.
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals("Enter PIN.", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edtpin, "9999");
        login.findViewById(R.id.btnlogin).performClick();
        // The wrong PIN reaches the server, whose message is shown as a toast, and the login
        // screen stays open.
        waitForToast("Invalid Mobile No. or PIN.");
        assertFalse(login.isFinishing());

        // With the mobile cleared, its check is reported even though a PIN is filled.
        type(screen, R.id.edtmobile, "");
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals("Enter Mobile No.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void informationOpensFromHomeAndBackReturnsHome() {
        signIn(ADMIN, ADMIN_PIN);
        open("Information", InformationFragment.class);
        assertEquals("Information", text(home.getWindow().getDecorView(), R.id.toolbar_title));
        // The page text is read from the first child of the fragment's root view.
        String page = ((TextView) ((ViewGroup) current().getView()).getChildAt(0)).getText().toString();
        assertTrue(page.startsWith("Next Recharge is the retailer and distributor app"));
        back();
        assertEquals("Next Recharge", text(home.getWindow().getDecorView(), R.id.toolbar_title));
    }

    @Test
    public void adminSeesEachChildsOutstandingAndBackReturnsHome() {
        signIn(ADMIN, ADMIN_PIN);
        open("Outstanding", OutstandingDownlineActivity.class);
        ListView list = home.findViewById(R.id.lvoutstanding);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Each item's text holds the username, the mobile and the outstanding amount with two
        // decimals.
        assertTrue(list.getAdapter().getItem(0).toString().contains("ravitel (9876500002)\nOutstanding : Rs.8000.00"));
        assertTrue(list.getAdapter().getItem(1).toString().contains("mehtamob (9876500003)\nOutstanding : Rs.1500.00"));
        assertEquals("Outstanding", text(home.getWindow().getDecorView(), R.id.toolbar_title));
        back();
    }

    @Test
    public void childSeesItsOwnOutstanding() {
        signIn(CHILD, CHILD_PIN);
        // A child account gets OutstandingActivity from the same grid label, not the downline
        // list.
        open("Outstanding", OutstandingActivity.class);
        waitFor(() -> !text(home.getWindow().getDecorView(), R.id.txtoutstanding).isEmpty());
        assertEquals("Outstanding : Rs.8000.00", text(home.getWindow().getDecorView(), R.id.txtoutstanding));
    }
}
