package com.mobile.bonrix.nextrecharge;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.nextrecharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.nextrecharge.activity.LoginActivity;
import com.mobile.bonrix.nextrecharge.fragments.HomeFragment;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.RechargeServer;

/** Starts the stand-in service and drives the app as a user would. */
public abstract class AppTestBase {
    public static final String ADMIN = "9876500001", ADMIN_PIN = "1234";
    public static final String CHILD = "9876500002", CHILD_PIN = "2222";
    protected BaseNavigationActivity home;

    @Before
    public void startServer() throws Exception {
        RechargeServer.start();
    }

    /** Waits, running the main looper, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(text));
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Signs in from the launcher and opens the home screen that it starts. */
    protected void signIn(String mobile, String pin) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.edtmobile, mobile);
        type(login.getWindow().getDecorView(), R.id.edtpin, pin);
        login.findViewById(R.id.btnlogin).performClick();
        waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        home = Robolectric.buildActivity(BaseNavigationActivity.class, next).setup().get();
        waitFor(() -> !text(home.getWindow().getDecorView(), R.id.tv_rs).isEmpty());
    }

    /** Taps the home grid item with this label and waits for its screen. */
    protected Fragment open(String label, Class<? extends Fragment> screen) {
        GridView grid = home.findViewById(R.id.grid_home);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, i);
            }
        }
        home.getSupportFragmentManager().executePendingTransactions(); // the screen's first request is then in flight
        return waitForScreen(screen);
    }

    protected Fragment waitForScreen(Class<? extends Fragment> screen) {
        waitFor(() -> screen.isInstance(current()) && current().isResumed());
        return current();
    }

    protected Fragment current() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected View view(int id) {
        return home.findViewById(id);
    }

    /** The row that the list's adapter makes for this position, with the listeners the app sets on it. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the newest showing dialog that holds this view. */
    public static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Leaves the screen while the request behind the latest (progress) dialog is in flight, and waits for its answer. */
    protected void leaveWhileSending() {
        Dialog sending = latestDialog();
        home.onBackPressed();
        home.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> !sending.isShowing());
    }

    protected void back() {
        home.onBackPressed();
        waitForScreen(HomeFragment.class);
    }
}
