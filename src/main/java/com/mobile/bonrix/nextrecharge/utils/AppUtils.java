/*
 * Holds the app's shared constants and a few static helpers. Most fields are URL templates for the
 * recharge, outstanding-balance, collection, plan-lookup and money-transfer endpoints. Their
 * angle-bracket tokens must be replaced with real values before a request is made. The remaining
 * fields are preference keys and SMS text templates. Several fields are non-final statics, so they
 * act as process-wide mutable state. The two wake-lock helpers share the static wakeLock field and
 * are meant to be called in pairs, while the network check reads the current connectivity state on
 * each call.
 */
package com.mobile.bonrix.nextrecharge.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

/**
 * Every member is static, so the class works as a namespace and needs no instance.
 */
public class AppUtils {


    /**
     * Each template keeps its tokens as literal text. executeHttpGet in CustomHttpClient parses
     * the URL with java.net.URI, which rejects unescaped '<' and '>' characters. Every token
     * therefore has to be replaced, with values percent-encoded where needed, before the string is
     * sent.
     */
    public static final String BANKDETAIL_URL = "http://topup.example/Recharge/AndroidApi.asmx/GetMyBankDetail?MobileNo=<mob>&PinNo=<pin>";

    public static final String OUTSTANDINGBALANCE_URL = "http://topup.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>";
    public static final String MYOUTSTANDINGSTATEMENT_URL = "http://topup.example/Recharge/AndroidApi.asmx/GetMyOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>";
    /**
     * Ends in an empty Cid= parameter, unlike GETCOMMBYCID_URL, which targets the same endpoint
     * with a <cid> token. It can be sent as is or have an id appended after the '='.
     */
    public static final String OUTSTANDINGDOWNLINE_URL = "http://topup.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=";
    /**
     * Same endpoint as CHILDTREE_URL_PARAMETERS, but UserId and UserMobileNo are left blank
     * instead of carrying tokens.
     */
    public static final String GETCHILD_URL_PARAMETERS = "http://topup.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=&UserMobileNo=";
    public static final String OUTSTANDINGSTATEMENT_URL = "http://topup.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>";

    public static final String CREATEUSER_URL_PARAMETERS = "http://topup.example/ReCharge/AndroidApi.asmx/CreateUser?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentMobileNo=<pmob>&UserName=<uname>&UserMobileNo=<umob>";
    public static final String CHILDTREE_URL_PARAMETERS = "http://topup.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>";
    public static final String GETCOMMBYCID_URL = "http://topup.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingList?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>";
    /**
     * Parameter spellings differ between templates (CId here, Cid elsewhere, and AdvanceCommision
     * as written). They are sent exactly as spelled, so renaming one changes the query the server
     * receives.
     */
    public static final String EDITCOMMISSION_URL = "http://topup.example/Recharge/AndroidApi.asmx/UpdateOutstandingCommission?MobileNo=<mob>&PinNo=<pin>&CId=<cid>&AdvanceCommision=<comm>";
    /**
     * Uses its own token names (<mobile_number>, <pinno>, <dt1>, <dt2>) rather than <mob> and
     * <pin>, so substitution must use this template's spelling. DMRGateway is always All.
     */
    public static final String DMRTRANSLIST_PARAMETERS = "http://topup.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All";
    public static final String PAYREQLIST_PARAMETERS = "http://topup.example/ReCharge/AndroidApi.asmx/ChiledPaymentRequestList?MobileNo=<mob>&PinNo=<pin>&StartDate=<dt1>&EndDate=<dt2>";

    /**
     * The partial-transfer variant adds AdvCommission and PartialBalanceTransfer (<prtamt>) to the
     * fields of COLLECTIONWITHTFR_URL. COLLECTION_URL has no Flat field and carries
     * AdvanceCommision instead. Free-text fields such as <rmk> need percent-encoding for spaces or
     * '&'.
     */
    public static final String COLLECTIONWITHTFRPARTIAL_URL = "http://topup.example/Recharge/AndroidApi.asmx/PaymentCollectionWithPartialTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvCommission=<advcomm>&Flat=<flt>&Amounts=<amt>&PartialBalanceTransfer=<prtamt>&Remarks=<rmk>";
    public static final String COLLECTIONWITHTFR_URL = "http://topup.example/ReCharge/AndroidApi.asmx/PaymentCollectionWithTransfer?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&Flat=<flt>&Amounts=<amt>&Remarks=<rmk>";
    public static final String COLLECTION_URL = "http://topup.example/ReCharge/AndroidApi.asmx/PaymentCollection?MobileNo=<mob>&PinNo=<pin>&ParentBankDetail=<pbnk>&ChildBankName=<cbnk>&ChildAccountNo=<cacc>&TransferId=<utr>&Paymenttype=<ptyp>&ChildId=<cid>&ChildUsername=<cnm>&AmountWithCommission=<advamt>&AdvanceCommision=<advcomm>&Amounts=<amt>&Remarks=<rmk>";
    public static final String ADDOUTSTANDING_URL = "http://topup.example/Recharge/AndroidApi.asmx/AddOutstanding?MobileNo=<mob>&PinNo=<pin>&RequestedMoNo=<rmo>&AdvanceCommision=<adcm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";

    public static final String ADJUSTOUTSTANDING_URL = "http://topup.example/Recharge/AndroidApi.asmx/OutstadingAdjustment?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentUsername=<pnm>&ChildId=<cid>&ChildUsername=<cnm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>";
    public static final String PAYPARTIALTFR_URL_PARAMETERS = "http://topup.example/Recharge/AndroidApi.asmx/PaymentRequestProcessNew?MobileNo=<mob>&PinNo=<pin>&PaymentReqId=<pid>&ProcessStatus=<st>&RequestAmount=<ramt>&ApproveAmount=<appamt>&BalanceTransferAmount=<btamt>&CreatedBy=<cby>";

    public static final String BALANCE_URL = "http://topup.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<mob>&PinNo=<pin>";
    /**
     * Ends in '?' so that RECHARGE_REQUEST_URL_PARAMETERS can be appended directly once its two
     * tokens are replaced.
     */
    public static final String RECHARGE_REQUEST_URL = "http://topup.example/ReCharge/APIs.aspx?";

    /**
     * Base paths ending in '/' so that a method name can follow. DMR_REQUEST_URL1 is the prefix of
     * most DMT3 templates further down.
     */
    public static final String RECHARGE_REQUEST_URL1 = "http://topup.example/ReCharge/AndroidApi.asmx/";
    public static final String DMR_REQUEST_URL1 = "http://www.topup.example/Recharge/bankitmoneytransfer.asmx/";
    /**
     * <mobno> is the only token, and this template uses https, unlike most others here.
     */
    public static final String Operator_Api = "https://www.freecharge.in/rest/operators/mapping/v3/<mobno>";
    /**
     * Non-final and shared by the whole process, so any assignment changes the value seen by every
     * later reader. This class does not persist them.
     */
    public static String RECHARGE_REQUEST_MOBILENO = "";
    public static String RECHARGE_REQUEST_PIN = "";
    public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=ANDROID";
    /**
     * Base URL without '?'. Both parameter strings below start with '?', so a full URL is this
     * base followed by one of them.
     */
    public static final String DTH_PAYMENT_REQUEST_URL = "http://topup.example/ReCharge/APIAndroid.aspx";
    public static final String DTH_PAYMENT_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";
    /**
     * Same as the payment parameters, with a ServiceId token added.
     */
    public static final String DTH_SCHEME_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID";
    public static final String UT_PREFERENCE = "";
    /**
     * Keys under which settings are stored. Changing one leaves any data saved under the old key
     * unreachable.
     */
    public static final String UN_PREFERENCE = "un_name";
    public static final String UN_AMOUNT = "un_amt";

    public static final String USER_NAME_EDIT_TEXT_PREFERENCE = "username";
    public static final String DTHCODE_PREFERENCE = "dthcode";
    public static final String DTHCODE_PREFERENCE1 = "dthcode1";
    public static final String NewMsg_PREFERENCE = "newmsg";
    public static final String OUTSTANDINGSMS_PREFERENCE = "outsms";
    public static final String PAYMENTSMS_PREFERENCE = "paysms";
    public static final String PURCHASESMS_PREFERENCE = "pursms";
    public static final String DMRVerificationCharges_PREF = "DMRVerificationChargespref";
    public static final String LIMIT_AMOUNT_PREF = "limitamount";
    public static final String VALIDATE_MOB_PREF = "valimob";
    /**
     * SMS text templates with <child>, <dt>, <amnt>, <amt> and <parent> tokens. <amnt> and <amt>
     * are distinct strings, so replacing "<amt>" leaves "<amnt>" untouched, and each must be
     * filled separately.
     */
    public static final String OUTSTANDINGSMS_STRING = "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>";
    public static final String PAYMENTSMS_STRING = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>";
    public static final String PURCHASESMS_STRING = "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>";

    /**
     * Unlike the keys above, these three are not final and can be reassigned at runtime. That
     * would move later reads and writes to a different preference name.
     */
    public static String Outstanding_MOB_PREF ="moboutstanding";
    public static String Outstanding_PID_PREF = "pidoutstanding";
    public static String Outstanding_CID_PREF = "cidoutstanding";

    /**
     * Each plan-service query nests a second parameter list inside Url=. %7C is the
     * percent-encoded '|', so the inner pairs reach the service as one Url value rather than as
     * separate query parameters.
     */
    public static final String DTH_REFRESH_URL = "http://plans.topup.example/MPLAN/Services/API.asmx/DTH_Heavy?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String DTH_INFO_URL = "http://plans.topup.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String DTH_PLANSIMPLE_URL = "http://plans.topup.example/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>";
    public static final String ROFFER_URL = "http://plans.topup.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String SIMPLE_PLAN_URL = "http://plans.topup.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>";
    /**
     * The BSNL and Vodafone templates carry their operator value in the string itself. Only <mobi>
     * and, where present, <cir> or <stdcd> are filled in.
     */
    public static final String BSNLPREPAID_INFO_URL = "http://plans.topup.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
    public static final String BSNLPOSTPAID_INFO_URL = "http://plans.topup.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";
    public static final String BSNLLANDLINE_INFO_URL = "http://plans.topup.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlLL%7Cstdcode=<stdcd>";
    public static final String GAS_INFO_URL = "http://plans.topup.example/MPLAN/Services/API.asmx/GAS_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String ELECTRICITY_INFO_URL = "http://plans.topup.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String VALIDATECHECK_BSNL_URL = "http://plans.topup.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
    public static final String VALIDATECHECK_VODAFONE_URL = "http://plans.topup.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone";
    public static final String JIONAME_GETOTP_URL = "http://plans.topup.example/MPLAN/Services/API.asmx/JIO_OTP?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>";
    /**
     * Carries an <otp> token in addition to <mobi>, unlike JIONAME_GETOTP_URL and
     * JIONAME_INFO_URL.
     */
    public static final String JIONAME_SENDOTP_URL = "http://plans.topup.example/MPLAN/Services/API.asmx/JIO_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>";
    public static final String JIONAME_INFO_URL = "http://plans.topup.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";

    //DMT3
    public static final String RegisterCust_DMT3 = DMR_REQUEST_URL1 + "CreateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<cname>&DOB=<DOB>&OTP=<OTP>";
    /**
     * Both operands are constant strings, so the concatenation is a compile-time constant. Token
     * spelling varies within this group: <MobileNo> and <PinNo> here, <mobile_number> and <pinno>
     * in others.
     */
    public static final String ValidateCust_DMT3 = DMR_REQUEST_URL1 + "ValidateCustomer?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>";
    public static final String AddBeneficiary_DMT3 = DMR_REQUEST_URL1 + "AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BenName=<bname>&BenMobile=<BenMobile>&BankCode=<BankCode>&AccountNo=<accno>&IFSC=<ifsccd>";
    public static final String GENERATE_OTP = DMR_REQUEST_URL1 + "OTP?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>";
    /**
     * Built on its own base path rather than DMR_REQUEST_URL1, so changing that prefix does not
     * move it. Check_DMR_Status is likewise standalone and spells its PIN parameter Pinno.
     */
    public static final String AddBeneOtp_DMT3 = "http://topup.example/ReCharge/gomoneytransfer.asmx/AddBeneficiaryOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BenName=<bname>&AccountNo=<accno>&IFSC=<ifsccd>&TransactionId=<trid>&OTP=<otp>";
    public static final String DmrCharges_DMT3 = DMR_REQUEST_URL1 + "DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amt>";
    public static final String BeneVarify_DMT3 = DMR_REQUEST_URL1 + "VerifyBeneficiary?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>&BenMobileNo=<BenMobileNo>&AccountNumber=<AccountNumber>&IFSCCode=<IFSCCode>&BenName=<BenName>&BankName=<BankName>";
    /**
     * Twelve tokens, where PinNumber is filled separately from PinNo and both must be replaced.
     */
    public static final String MoneyTrfr_DMT3 = DMR_REQUEST_URL1 + "MoneyTransfer?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>&BenMobileNo=<BenMobileNo>&RecipientId=<RecipientId>&AccountNumber=<AccountNumber>&IFSCCode=<IFSCCode>&BenName=<BenName>&BankName=<BankName>&DMRType=<DMRType>&Amount=<Amount>&PinNumber=<PinNumber>";
    public static final String ALL_BENEFICIARY = DMR_REQUEST_URL1 + "AllBeneficiary?MobileNo=<MobileNo>&PinNo=<PinNo>&MobileNumber=<MobileNumber>";
    public static final String TransList_DMT3 = DMR_REQUEST_URL1 + "TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>";
    public static final String Check_DMR_Status = "http://topup.example/Recharge/MoneyTransfer.asmx/DMRGateWay?MobileNo=<mobile_number>&Pinno=<pinno>";
    public static final String BankList = DMR_REQUEST_URL1 + "BankList?MobileNo=<MobileNo>&PinNo=<PinNo>";

    public static final String CLIENT_NAME = "ExampleClient";
    /**
     * Tag passed to newWakeLock, which identifies this lock in system wake-lock diagnostics.
     */
    public static String TAGwake = "WakeLock";
    /**
     * Holds at most one lock, the one created by acquireWakeLock. It is null before the first
     * acquire and after releaseWakeLock.
     */
    public static PowerManager.WakeLock wakeLock;
    /**
     * Non-final statics with no logic here. Any code can read or reset them, and their values last
     * only as long as the process.
     */
    public static String date = "";

    public static final String DOWNLOAD_IMAGE_URL = "http://push.example/upload/<cli>/";
    public static final String SERVER_URL = "http://push.example";
    public static final String OFFER_IMAGE_URL = "http://topup.example/Recharge";
    public static final String OFFER_SUBMIT_URL = "http://topup.example/ReCharge/AndroidApi.asmx";
    public static int position = 0;
    public static final String DISPLAY_MESSAGE_ACTION = "com.dsp.fast.recharge.utils.DISPLAY_MESSAGE";
    /**
     * The digits 91 always come before <mob>, so the filled-in number follows them directly. <msg>
     * sits in the query string and needs percent-encoding for spaces or '&'.
     */
    public static final String Whatsapp_Api = "https://api.whatsapp.com/send?phone=91<mob>&text=<msg>";

    /**
     * Releases any lock still held before creating a new one, so repeated calls leave one active
     * lock rather than stacking them. ACQUIRE_CAUSES_WAKEUP turns the screen on at acquisition,
     * SCREEN_BRIGHT_WAKE_LOCK keeps it at full brightness, and ON_AFTER_RELEASE keeps it lit
     * briefly after release. acquire() has no timeout, so the lock stays held until
     * releaseWakeLock runs. Both calls need the WAKE_LOCK permission.
     */
    public static void acquireWakeLock(Context appContext) {
        if (wakeLock != null)
            wakeLock.release();

        PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAGwake);
        wakeLock.acquire();
    }

    /**
     * When no lock is held, the null check skips release and only the field is cleared. Clearing
     * it in every case lets the next acquireWakeLock start without a stale reference.
     */
    public static void releaseWakeLock() {
        if (wakeLock != null)
            wakeLock.release();
        wakeLock = null;
    }

    /**
     * Joins the non-null, non-empty entries with commas, with no leading or doubled commas. For
     * {"", "a", null, "b"}: the empty entry at index 0 is skipped, "a" is appended bare because
     * the builder is still empty, null is skipped, and "b" becomes ",b", giving "a,b". An empty
     * array returns an empty string, and a null array fails at data.length.
     */
    public static String arrayToString(String[] data) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int ix = 0; ix < data.length; ix++) {
            if (ix == 0) {
                if (data[ix] != null && !data[ix].equals("")) {
                    stringBuilder.append(data[ix]);
                }
            } else {
                // The builder length, not the index, decides the comma, so the first kept entry
                // gets none even when it follows skipped ones.
                if (data[ix] != null && !data[ix].equals(""))
                    stringBuilder.append(stringBuilder.length() > 0 ? "," + data[ix] : data[ix]);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns false when there is no active network or it is not connected. It reports link state
     * only, not whether a server answers. getActiveNetworkInfo needs the ACCESS_NETWORK_STATE
     * permission.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
