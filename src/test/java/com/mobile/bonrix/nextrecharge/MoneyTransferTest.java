/*
 * Robolectric tests of the money transfer flow, signed in as the admin against the stub server.
 * Validating a sender's mobile opens the beneficiary list for a registered sender and the
 * registration screen for an unknown one. The tests then register a sender with the OTP read from
 * the stub, add a beneficiary through the bank picker, split a large transfer and see a wrong PIN
 * refused. The helpers act on the current home activity, so signIn must run first. beneficiaries()
 * waits for both the list and the balance before any row is tapped.
 */
package com.mobile.bonrix.nextrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.mobile.bonrix.nextrecharge.fragments.FragmentDMTBenifiListGo;
import com.mobile.bonrix.nextrecharge.fragments.FragmentDMTRegistrationGo;
import com.mobile.bonrix.nextrecharge.fragments.FragmentDMTValidateGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.RechargeServer;

@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest extends AppTestBase {
    /**
     * The tests expect SENDER to be registered with one beneficiary, and NEW_SENDER to be unknown
     * until a test registers it.
     */
    static final String SENDER = "9812300001", NEW_SENDER = "9898989898";

    /**
     * Leaves waiting to the caller: short numbers are refused at once with a toast, while valid
     * ones go to the server.
     */
    private void validate(String sender) {
        type(home.getWindow().getDecorView(), R.id.dmtedtvalidatemob, sender);
        view(R.id.dmtbtnvalidate).performClick();
    }

    private ListView beneficiaries() {
        ListView list = home.findViewById(R.id.lvbenilist);
        // An empty balance means the screen has not finished loading, so waiting for it as well
        // keeps later taps from racing those loads.
        waitFor(() -> list.getAdapter().getCount() > 0 && !text(home.getWindow().getDecorView(), R.id.textuserbalance).isEmpty());
        return list;
    }

    /**
     * Dismisses the dialog after reading it, so the next call finds a newer showing dialog rather
     * than this one.
     */
    private String infoDialog() {
        Dialog info = dialogWith(R.id.textViewmsg1);
        String msg = text(info.getWindow().getDecorView(), R.id.textViewmsg1);
        info.findViewById(R.id.BTN_OK1).performClick();
        return msg;
    }

    /**
     * Fills the amount and PIN without submitting. Callers choose between checking charges and
     * proceeding.
     */
    private Dialog transferDialog(String amount, String pin) {
        row(beneficiaries(), 0).findViewById(R.id.btntransfer).performClick();
        Dialog dialog = dialogWith(R.id.dmtedtamnt);
        type(dialog.getWindow().getDecorView(), R.id.dmtedtamnt, amount);
        type(dialog.getWindow().getDecorView(), R.id.dmtedtpin, pin);
        return dialog;
    }

    @Test
    public void registeredSenderOpensBeneficiariesUnknownOpensRegistration() {
        signIn(ADMIN, ADMIN_PIN);
        open("Money Transfer", FragmentDMTValidateGo.class);
        // A five-digit number fails the local check, so the toast is read at once with no request
        // made.
        validate("98123");
        assertEquals("Invalid Mobile No.", ShadowToast.getTextOfLatestToast());

        validate(SENDER);
        waitForScreen(FragmentDMTBenifiListGo.class);
        // Validation stores the sender and the limit text in default shared preferences, and the
        // list screen shows the same limit.
        assertEquals(SENDER, PreferenceManager.getDefaultSharedPreferences(home).getString("valimob", ""));
        assertEquals("Limit : Rs.25000.00", PreferenceManager.getDefaultSharedPreferences(home).getString("limitamount", ""));
        assertEquals("Limit : Rs.25000.00", text(home.getWindow().getDecorView(), R.id.textlimitshow));
        back();
        open("Money Transfer", FragmentDMTValidateGo.class);
        validate(NEW_SENDER);
        waitForScreen(FragmentDMTRegistrationGo.class);
    }

    @Test
    public void registrationWithTheSmsOtpRegistersTheSender() {
        signIn(ADMIN, ADMIN_PIN);
        open("Money Transfer", FragmentDMTValidateGo.class);
        validate(NEW_SENDER);
        waitForScreen(FragmentDMTRegistrationGo.class);
        waitForToast("OTP sent to " + NEW_SENDER);
        View screen = home.getWindow().getDecorView();
        assertEquals(NEW_SENDER, text(screen, R.id.dmtedtmobileno));

        // The right OTP is filled, but the missing name is refused first, locally.
        type(screen, R.id.dmtedtotp, RechargeServer.otp(NEW_SENDER));
        view(R.id.dmtbtnsubmitreg).performClick();
        assertEquals("Invalid Customer Name.", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.dmtedtfirstname, "Geeta Rao");
        view(R.id.dmtedtdob).performClick();
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // Month 4 is May, so the field should read 1990-05-15.
        picker.updateDate(1990, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(screen, R.id.dmtedtdob).equals("1990-05-15"));

        // Picks a code that differs from the issued OTP whatever its value, so that the server
        // refuses it.
        type(screen, R.id.dmtedtotp, "000000".equals(RechargeServer.otp(NEW_SENDER)) ? "111111" : "000000");
        view(R.id.dmtbtnsubmitreg).performClick();
        waitForToast("Invalid OTP.");

        type(screen, R.id.dmtedtotp, RechargeServer.otp(NEW_SENDER));
        view(R.id.dmtbtnsubmitreg).performClick();
        waitForToast("Registration done. Customer Geeta Rao registered.");
        // After registration the app returns to validation, and the same number now reaches the
        // beneficiary list.
        waitForScreen(FragmentDMTValidateGo.class);
        validate(NEW_SENDER);
        waitForScreen(FragmentDMTBenifiListGo.class);
    }

    @Test
    public void addBeneficiaryThroughTheBankPickerAndVerify() {
        signIn(ADMIN, ADMIN_PIN);
        open("Money Transfer", FragmentDMTValidateGo.class);
        validate(SENDER);
        waitForScreen(FragmentDMTBenifiListGo.class);
        assertEquals(1, beneficiaries().getAdapter().getCount());
        // This tab shows the add panel. Submitting without a bank is refused locally with "Select
        // Bank".
        view(R.id.linlayhrzstvbb).performClick();
        assertEquals(View.VISIBLE, view(R.id.scrollViewaddbene).getVisibility());
        View screen = home.getWindow().getDecorView();
        type(screen, R.id.dmtedtaccnobb, "50100098765432");
        type(screen, R.id.dmtedtaccnamebb, "Sunita");
        type(screen, R.id.dmtedtbenmobilenoaddbb, "9811100002");
        type(screen, R.id.dmtedtifscbb, "HDFC0000001");
        view(R.id.dmtbtnsubmitaddbb).performClick();
        assertEquals("Select Bank", ShadowToast.getTextOfLatestToast());

        view(R.id.dmtedtbankname).performClick();
        Dialog picker = dialogWith(R.id.ListView01);
        ListView banks = picker.findViewById(R.id.ListView01);
        waitFor(() -> banks.getAdapter() != null);
        // The picker holds five banks, and typing filters them: "ic" leaves one, "i" three and
        // "hdfc" one.
        assertEquals(5, banks.getAdapter().getCount());
        type(picker.getWindow().getDecorView(), R.id.EditText01, "ic");
        waitFor(() -> banks.getAdapter().getCount() == 1);
        type(picker.getWindow().getDecorView(), R.id.EditText01, "i");
        waitFor(() -> banks.getAdapter().getCount() == 3);
        type(picker.getWindow().getDecorView(), R.id.EditText01, "hdfc");
        waitFor(() -> banks.getAdapter().getCount() == 1);
        // Picking a bank fills both its name and its IFSC on the add panel.
        row(banks, 0).findViewById(R.id.spinnerTarget1).performClick();
        assertEquals("HDFC Bank", text(screen, R.id.dmtedtbankname));
        assertEquals("HDFC0000001", text(screen, R.id.dmtedtifscbb));

        // Verification replaces the typed name with the account holder's name from the server.
        view(R.id.dmtbtnverify).performClick();
        waitFor(() -> text(screen, R.id.dmtedtaccnamebb).equals("Sunita Devi"));

        view(R.id.dmtbtnsubmitaddbb).performClick();
        waitForToast("Beneficiary Sunita Devi added.");
        // The list is looked up on each poll, because after adding, the view shown before may be
        // gone.
        waitFor(() -> home.findViewById(R.id.lvbenilist) != null
                && ((ListView) home.findViewById(R.id.lvbenilist)).getAdapter().getCount() == 2);
        assertTrue(text(row(beneficiaries(), 1), R.id.spinnerTarget1).contains("Name: Sunita Devi\nAcc No: 50100098765432"));
    }

    /** Opens the sender's beneficiaries and the add panel, with a bank picked and the fields filled. */
    private void fillNewBeneficiary() {
        open("Money Transfer", FragmentDMTValidateGo.class);
        validate(SENDER);
        waitForScreen(FragmentDMTBenifiListGo.class);
        view(R.id.linlayhrzstvbb).performClick();
        view(R.id.dmtedtbankname).performClick();
        ListView banks = dialogWith(R.id.ListView01).findViewById(R.id.ListView01);
        waitFor(() -> banks.getAdapter() != null);
        // Takes the second bank of the unfiltered list, and no IFSC is typed here.
        row(banks, 1).findViewById(R.id.spinnerTarget1).performClick();
        View screen = home.getWindow().getDecorView();
        type(screen, R.id.dmtedtaccnobb, "50100098765432");
        type(screen, R.id.dmtedtaccnamebb, "Sunita");
        type(screen, R.id.dmtedtbenmobilenoaddbb, "9811100002");
    }

    @Test
    public void leavingWhileARequestIsInFlightDoesNotCrash() {
        signIn(ADMIN, ADMIN_PIN);
        open("Money Transfer", FragmentDMTValidateGo.class);
        validate(NEW_SENDER);
        // Steps the looper one task at a time rather than using waitFor, whose idle could also
        // deliver the OTP answer. The 15 s cap keeps the loop from hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!(current() instanceof FragmentDMTRegistrationGo) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // stops as the screen opens and sends the OTP
        }
        leaveWhileSending();
        open("Money Transfer", FragmentDMTValidateGo.class);
        validate(NEW_SENDER);
        waitForScreen(FragmentDMTRegistrationGo.class);
        waitForToast("OTP sent to " + NEW_SENDER);
        View screen = home.getWindow().getDecorView();
        type(screen, R.id.dmtedtfirstname, "Geeta Rao");
        // The date is typed straight into the field, skipping the picker.
        type(screen, R.id.dmtedtdob, "1990-05-15");
        type(screen, R.id.dmtedtotp, RechargeServer.otp(NEW_SENDER));
        view(R.id.dmtbtnsubmitreg).performClick();
        leaveWhileSending();
        // The recharge and transaction tabs each send a request when tapped, and each is left
        // mid-request.
        for (int tab : new int[] {R.id.linlayhrzrechargebb, R.id.linlayhrztrbb}) {
            open("Money Transfer", FragmentDMTValidateGo.class);
            validate(SENDER);
            waitForScreen(FragmentDMTBenifiListGo.class);
            beneficiaries();
            view(tab).performClick();
            leaveWhileSending();
        }
        open("Money Transfer", FragmentDMTValidateGo.class);
        validate(SENDER);
        waitForScreen(FragmentDMTBenifiListGo.class);
        transferDialog("1000", ADMIN_PIN).findViewById(R.id.dmtbtntfrcheckcharges).performClick();
        leaveWhileSending();
        // Verify and add each get a freshly filled panel and are left mid-request.
        for (int button : new int[] {R.id.dmtbtnverify, R.id.dmtbtnsubmitaddbb}) {
            fillNewBeneficiary();
            view(button).performClick();
            leaveWhileSending();
        }
    }

    @Test
    public void transferAbove5000GoesInPartsAndShowsInTransactions() {
        signIn(ADMIN, ADMIN_PIN);
        open("Money Transfer", FragmentDMTValidateGo.class);
        validate(SENDER);
        waitForScreen(FragmentDMTBenifiListGo.class);
        assertEquals("50000.00", text(home.getWindow().getDecorView(), R.id.textuserbalance));

        Dialog dialog = transferDialog("12000", ADMIN_PIN);
        dialog.findViewById(R.id.dmtbtntfrcheckcharges).performClick();
        // The expected charge is 1% of the amount: 12000 gives 120.00.
        assertEquals("DMR Charge for Rs.12000 = 120.00", infoDialog());

        dialog.findViewById(R.id.dmtbtntfrproceed).performClick();
        // The transfer goes in parts of at most 5000, so 12000 becomes 5000, 5000 and 2000,
        // numbered from 0 in the summary.
        String summary = infoDialog();
        assertTrue(summary, summary.startsWith("Transfer Total Amount = 12000"));
        assertTrue(summary, summary.contains("0). Transfer Amount = Rs.5000 [Transaction Successful."));
        assertTrue(summary, summary.contains("1). Transfer Amount = Rs.5000 [Transaction Successful."));
        assertTrue(summary, summary.contains("2). Transfer Amount = Rs.2000 [Transaction Successful."));
        // 50000.00 less the 12000 sent and the 120.00 charge leaves 37880.00.
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.textuserbalance).equals("37880.00"));

        view(R.id.linlayhrztrbb).performClick();
        ListView transactions = home.findViewById(R.id.lvtranslist);
        // Each part is its own transaction, so the list shows three rows.
        waitFor(() -> transactions.getAdapter().getCount() == 3);
        String first = text(row(transactions, 0), R.id.transTarget1);
        assertTrue(first, first.contains("Status: Success\nAmount: 5000\nName: ANIL KUMAR"));
        assertTrue(text(row(transactions, 2), R.id.transTarget1).contains("Amount: 2000"));
    }

    @Test
    public void wrongTransactionPinIsRefusedByTheServer() {
        signIn(ADMIN, ADMIN_PIN);
        open("Money Transfer", FragmentDMTValidateGo.class);
        validate(SENDER);
        waitForScreen(FragmentDMTBenifiListGo.class);
        // 3000 fits in one part. The server refuses the PIN for part 0, and the balance stays at
        // 50000.00.
        transferDialog("3000", "9999").findViewById(R.id.dmtbtntfrproceed).performClick();
        assertTrue(infoDialog().contains("0). Transfer Amount = Rs.3000 [Invalid Transaction PIN.]"));
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.textuserbalance).equals("50000.00"));
    }
}
