/*
 * Robolectric tests of an admin's downline screens, run against the stub server that the base
 * class starts before each test. Most tests sign in as the admin, open Payment Requests, pick a
 * date range in 2026 and wait for the list. Row actions then open approval dialogs, and their
 * results are checked in the row status, the outstanding figure and toasts. The helpers share the
 * requests field: requestsBetween sets it and status, waitForStatus and collect read it, so
 * requestsBetween must run first.
 */
package com.mobile.bonrix.nextrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.mobile.bonrix.nextrecharge.fragments.FullChildListFragment;
import com.mobile.bonrix.nextrecharge.fragments.PaymentRequestChildListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChildrenTest extends AppTestBase {
    /**
     * Stays null until requestsBetween assigns it.
     */
    private ListView requests;

    /** Opens the payment requests, picks the dates and waits for the list. */
    private void requestsBetween(int month, int firstDay, int lastDay) {
        open("Payment Requests", PaymentRequestChildListFragment.class);
        requests = home.findViewById(R.id.lazyList);
        // Waits for the list the screen loads on opening, so that its late answer cannot be taken
        // for the filtered one after the adapter is cleared below.
        waitFor(() -> requests.getAdapter() != null);
        pickDate(R.id.edtStartDT, month, firstDay);
        pickDate(R.id.edtEndDT, month, lastDay);
        // Clearing the last toast and the adapter lets the wait below see only what this submit
        // brings back.
        ShadowToast.reset();
        requests.setAdapter(null);
        view(R.id.btnSubmit).performClick();
        waitFor(() -> requests.getAdapter() != null);
    }

    private void pickDate(int field, int month, int day) {
        view(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // DatePicker months count from zero, so month 11 with day 31 gives "2026-12-31", which the
        // wait below builds with month + 1.
        picker.updateDate(2026, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(home.getWindow().getDecorView(), field).equals(String.format("2026-%02d-%02d", month + 1, day)));
    }

    private String status(int position) {
        // The row's txtOpeningBal view carries the status text that the tests compare.
        return text(row(requests, position), R.id.txtOpeningBal);
    }

    private void waitForStatus(int position, String status) {
        waitFor(() -> requests.getAdapter().getCount() > position && status(position).equals(status));
        // Once a request is handled, its accept and reject row must be hidden.
        assertEquals(View.GONE, row(requests, position).findViewById(R.id.tablerowaccrej).getVisibility());
    }

    /**
     * Taps an action on a fresh row and waits until the approval dialog holds the expected amount
     * before returning it.
     */
    private Dialog collect(int position, int action, String amount) {
        row(requests, position).findViewById(action).performClick();
        Dialog dialog = dialogWith(R.id.rechedtamountappr);
        waitFor(() -> text(dialog.getWindow().getDecorView(), R.id.rechedtamountappr).equals(amount));
        return dialog;
    }

    @Test
    public void collectLowersOutstandingAndRejectMarksRejected() {
        signIn(ADMIN, ADMIN_PIN);
        requestsBetween(11, 1, 31);
        // The December range is expected to hold four requests. The first is still pending, so its
        // action buttons show.
        assertEquals(4, requests.getAdapter().getCount());
        assertEquals("Payment Requested", status(0));
        assertEquals(View.VISIBLE, row(requests, 0).findViewById(R.id.tablerowaccrej).getVisibility());
        assertEquals("8000.00", text(row(requests, 0), R.id.txtoutst));

        // The expected figures fit an applied 5000 plus 2% of it (100), which gives the approval
        // of 5100.0.
        Dialog dialog = collect(0, R.id.imagecollect, "5100.0");
        assertEquals("Applied Amount = 5000Adv Commission % = 2Adv Commission Flat = 100.0",
                text(dialog.getWindow().getDecorView(), R.id.textViewmsgamnt));
        dialog.findViewById(R.id.BTN_OK1).performClick();
        waitForStatus(0, "Payment Collected");
        // 8000.00 outstanding less the 5100 collected leaves 2900.00.
        waitForToast("Outstanding of ravitel is Rs.2900.00.");
        assertEquals("2900.00", text(row(requests, 0), R.id.txtoutst));
        assertEquals("5100", text(row(requests, 0), R.id.txtBookingIn));

        row(requests, 3).findViewById(R.id.imagereject).performClick();
        dialogWith(R.id.textViewmsg1).findViewById(R.id.BTN_OK1).performClick();
        waitForStatus(3, "Payment Rejected");

        row(requests, 2).findViewById(R.id.imagereject).performClick();
        dialogWith(R.id.textViewmsg1).findViewById(R.id.BTN_OK1).performClick();
        // Each time, the screen is left while the request is in flight. The test passes if the
        // late answers do not throw.
        leaveWhileSending();
        open("Payment Requests", PaymentRequestChildListFragment.class);
        view(R.id.btnSubmit).performClick();
        leaveWhileSending();
    }

    @Test
    public void transfersMoveTheAmountToTheChildsBalance() {
        signIn(ADMIN, ADMIN_PIN);
        requestsBetween(11, 1, 31);
        // Row 2 is collected with a transfer of its full 1020.0 approval.
        collect(2, R.id.imagecollecttfr, "1020.0").findViewById(R.id.BTN_OK1).performClick();
        waitForStatus(2, "Payment Collected With Transfer");
        waitForToast("Rs.1020.00 transferred to ravitel");

        row(requests, 1).findViewById(R.id.imagecollecttfrprt).performClick();
        Dialog partial = dialogWith(R.id.edttfrptamount);
        // The proposed partial transfer is the approved 2030.0 less the 1500.00 outstanding, that
        // is 530.0. Confirming it clears the outstanding to 0.00.
        waitFor(() -> text(partial.getWindow().getDecorView(), R.id.edttfrptamount).equals("530.0"));
        assertEquals("1500.00", text(partial.getWindow().getDecorView(), R.id.textptoutstdamt));
        assertEquals("2030.0", text(partial.getWindow().getDecorView(), R.id.textptapprvamt));
        partial.findViewById(R.id.btntrfptoutok).performClick();
        waitForStatus(1, "Payment Collected With Partial Transfer");
        assertEquals("0.00", text(row(requests, 1), R.id.txtoutst));

        // Signing in as the child replaces home with the child's activity, whose header shows
        // their balance.
        signIn(CHILD, CHILD_PIN);
        assertEquals("Rs. 2520.00", text(home.getWindow().getDecorView(), R.id.tv_rs));
    }

    @Test
    public void datesWithoutRequestsAndZeroApprovalAreRefused() throws Exception {
        signIn(ADMIN, ADMIN_PIN);
        // Month 10 is November, days 1 to 30, where no requests are expected.
        requestsBetween(10, 1, 30);
        assertEquals(0, requests.getAdapter().getCount());
        waitForToast("No Data Found between Selected Dates..!");

        // Only the end date moves, to 31 December, so the range now covers the four requests.
        pickDate(R.id.edtEndDT, 11, 31);
        view(R.id.btnSubmit).performClick();
        Thread.sleep(500);
        // The sleep does not run the main looper, so the adapter cannot have been replaced yet.
        assertEquals(0, requests.getAdapter().getCount()); // the list shown changes on the UI thread alone
        waitFor(() -> requests.getAdapter().getCount() == 4);
        Dialog dialog = collect(0, R.id.imagecollect, "5100.0");
        // A zero approval is refused locally, so the toast is there at once and the dialog stays
        // open.
        type(dialog.getWindow().getDecorView(), R.id.rechedtamountappr, "0");
        dialog.findViewById(R.id.BTN_OK1).performClick();
        assertEquals("Invalid Approval Amount.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void childListShowsDetailsAndSearchNarrowsAndWidens() {
        signIn(ADMIN, ADMIN_PIN);
        open("Child List", FullChildListFragment.class);
        // The first opening is left mid-request, and the second must still load its list.
        leaveWhileSending();
        open("Child List", FullChildListFragment.class);
        ListView children = home.findViewById(R.id.rv_Debit);
        waitFor(() -> children.getAdapter() != null);
        assertEquals(2, children.getAdapter().getCount());
        String first = text(row(children, 0), R.id.txtchilddetail);
        assertTrue(first, first.startsWith("Ravi Shah (ravitel, Id 102)\nMobile: 9876500002\nEmail: ravi@shop.example"));
        assertTrue(first, first.contains("Address: 4 Station Road, Surat, Gujarat\nAadhaar: 222233334444\nPAN: BCDRS2345B"));

        // The query narrows the list to the one matching child, and an empty query brings both
        // rows back.
        type(home.getWindow().getDecorView(), R.id.edtsearchchild, "vadodara");
        waitFor(() -> children.getAdapter().getCount() == 1);
        assertTrue(text(row(children, 0), R.id.txtchilddetail).startsWith("Kiran Mehta"));
        type(home.getWindow().getDecorView(), R.id.edtsearchchild, "");
        waitFor(() -> children.getAdapter().getCount() == 2);
    }
}
