/*
 * Stand-in for the recharge web service that the app calls (AndroidApi.asmx and
 * bankitmoneytransfer.asmx under /Recharge/ or /ReCharge/, on port 80 of the hosts in stubs/hosts).
 * Not the real service: a small replacement that keeps its state in memory, seeded from stubs/seed.txt,
 * and computes every answer from that state. OTPs are printed on the console in place of an SMS.
 * Run on its own with `java stubs/RechargeServer.java`; the tests start it with RechargeServer.start().
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RechargeServer {

    static class User {
        String mobile, pin, id, userName, type, parent;
        double balance, outstanding, advanceCommission;
        String[] details; // firstName, lastName, email, company, address, aadhaar, pan, gst, state, city
    }

    static class Request {
        String id, childId, parentBank, childBank, childAccount, transferId, paymentType, remark, date;
        double amount, approveAmount;
        String status = "0";
    }

    static class Beneficiary {
        String sender, id, name, account, ifsc, mobile, bankName;
    }

    record Raw(String json) {
    }

    record Transaction(String user, String sender, double amount, String json) {
    }

    private static HttpServer server;
    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final List<Request> requests = new ArrayList<>();
    private static final List<String[]> banks = new ArrayList<>();        // name, ifsc, code
    private static final Map<String, String[]> accounts = new HashMap<>(); // accountNo -> ifsc, holder
    private static final Map<String, String[]> senders = new HashMap<>();  // mobile -> name, limit
    private static final List<Beneficiary> beneficiaries = new ArrayList<>();
    private static final List<Transaction> transactions = new ArrayList<>();
    private static final Map<String, String> otps = new HashMap<>();
    private static String notice = "";

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stand-in recharge service on http://127.0.0.1:80, seeded from stubs/seed.txt");
    }

    /** Starts the service on 127.0.0.1:80 once; later calls only reload the seed. */
    public static synchronized void start() throws IOException {
        reset();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", RechargeServer::handle);
            server.start();
        }
    }

    /** Puts the state back to the seed. */
    public static synchronized void reset() throws IOException {
        users.clear(); requests.clear(); banks.clear(); accounts.clear(); senders.clear();
        beneficiaries.clear(); transactions.clear(); otps.clear();
        for (String line : Files.readAllLines(Path.of("stubs", "seed.txt"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "user" -> {
                    User u = new User();
                    u.mobile = f[1]; u.pin = f[2]; u.id = f[3]; u.userName = f[4]; u.type = f[5];
                    u.balance = Double.parseDouble(f[6]); u.outstanding = Double.parseDouble(f[7]);
                    u.advanceCommission = Double.parseDouble(f[8]); u.parent = f[9];
                    u.details = java.util.Arrays.copyOfRange(f, 10, 20);
                    users.put(u.mobile, u);
                }
                case "notice" -> notice = f[1];
                case "request" -> {
                    Request r = new Request();
                    r.id = f[1]; r.childId = f[2]; r.parentBank = f[3]; r.childBank = f[4]; r.childAccount = f[5];
                    r.transferId = f[6]; r.paymentType = f[7]; r.amount = Double.parseDouble(f[8]); r.date = f[9]; r.remark = f[10];
                    requests.add(r);
                }
                case "bank" -> banks.add(new String[]{f[1], f[2], f[3]});
                case "account" -> accounts.put(f[1], new String[]{f[2], f[3]});
                case "sender" -> senders.put(f[1], new String[]{f[2], f[3]});
                case "beneficiary" -> {
                    Beneficiary b = new Beneficiary();
                    b.sender = f[1]; b.id = f[2]; b.name = f[3]; b.account = f[4]; b.ifsc = f[5]; b.mobile = f[6]; b.bankName = f[7];
                    beneficiaries.add(b);
                }
                default -> throw new IOException("unknown seed line: " + line);
            }
        }
    }

    /** The last OTP sent to a sender's mobile number (what the SMS would carry). */
    public static synchronized String otp(String senderMobile) {
        return otps.get(senderMobile);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body;
        synchronized (RechargeServer.class) {
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath().toLowerCase();
            String call = path.substring(path.lastIndexOf('/') + 1);
            boolean dmt = path.startsWith("/recharge/bankitmoneytransfer.asmx/");
            User user = users.get(q.getOrDefault("MobileNo", ""));
            if (!path.startsWith("/recharge/androidapi.asmx/") && !dmt) {
                body = null;
            } else if (user == null || !user.pin.equals(q.get("PinNo"))) {
                String m = "Invalid Mobile No. or PIN.";
                body = dmt ? json("status", "False", "message", m, "data", new Raw(json("status", "False", "message", m)))
                        : json("Status", "False", "Message", m, "Data", new Raw("[]"));
            } else {
                body = dmt ? dmt(call, user, q) : api(call, user, q);
            }
        }
        byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body != null && body.startsWith("{") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // AndroidApi.asmx
    private static String api(String call, User user, Map<String, String> q) {
        switch (call) {
            case "balance":
                return json("Status", "True", "Message", notice, "Data", new Raw(json("Balance", money(user.balance),
                        "UserName", user.userName, "UserType", user.type)));
            case "outstadingbalance":
                return json("Status", "True", "Message", "Outstanding", "Data", new Raw(json("UserName", user.userName,
                        "Outstanding", money(user.outstanding))));
            case "getchildfulldetail": {
                List<String> rows = new ArrayList<>();
                for (User c : children(user)) {
                    String[] d = c.details;
                    rows.add(json("UserId", c.id, "UserName", c.userName, "FirstName", d[0], "LastName", d[1], "Email", d[2],
                            "MobileNo", c.mobile, "CompanyName", d[3], "Address", d[4], "AddharNo", d[5], "PanNo", d[6],
                            "GSTNo", d[7], "StateName", d[8], "CityName", d[9]));
                }
                return list("Child List", rows);
            }
            case "getdownlineoutstandinglist": {
                String cid = q.getOrDefault("Cid", "");
                List<String> rows = new ArrayList<>();
                for (User c : children(user)) {
                    if (cid.isEmpty() || cid.equals(c.id)) {
                        rows.add(json("Cid", c.id, "UserName", c.userName, "MobileNo", c.mobile,
                                "AdvanceCommision", plain(c.advanceCommission), "Outstanding", money(c.outstanding)));
                    }
                }
                return list("Outstanding List", rows);
            }
            case "chiledpaymentrequestlist": {
                String start = q.getOrDefault("StartDate", ""), end = q.getOrDefault("EndDate", "");
                List<String> rows = new ArrayList<>();
                for (Request r : requests) {
                    User c = child(user, r.childId);
                    String day = r.date.substring(0, 10);
                    if (c != null && day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                        rows.add(json("Id", r.id, "parentBankDetails", r.parentBank, "ChildBankName", r.childBank,
                                "ChildAccountNo", r.childAccount, "TransferId", r.transferId, "paymentType", r.paymentType,
                                "Amount", plain(r.amount), "ApproveAmount", plain(r.approveAmount), "Remark", r.remark,
                                "paymentStatus", r.status, "CreateDate", "/Date(" + millis(r.date) + ")/",
                                "Outstanding", money(c.outstanding), "CreatedBy", c.id));
                    }
                }
                return list("Payment Request List", rows);
            }
            case "paymentrequestprocessnew":
                return processRequest(user, q);
            default:
                return null;
        }
    }

    // PaymentRequestProcessNew: 1 reject, 3 collect with transfer, 4 collect, 5 collect with partial transfer
    private static String processRequest(User parent, Map<String, String> q) {
        Request r = null;
        for (Request each : requests) {
            if (each.id.equals(q.get("PaymentReqId"))) {
                r = each;
            }
        }
        User c = r == null ? null : child(parent, r.childId);
        if (c == null) {
            return "Payment Request not found.";
        }
        if (!r.status.equals("0")) {
            return "Payment Request is already processed.";
        }
        String status = q.getOrDefault("ProcessStatus", "");
        double approve = number(q.get("ApproveAmount"));
        double transfer = status.equals("3") ? approve : status.equals("5") ? number(q.get("BalanceTransferAmount")) : 0;
        if (status.equals("1")) {
            r.status = "1";
            return "Payment Request Rejected.";
        }
        if (!List.of("3", "4", "5").contains(status) || approve <= 0) {
            return "Invalid Process Status or Approve Amount.";
        }
        if (transfer > parent.balance) {
            return "Insufficient Balance.";
        }
        parent.balance -= transfer;
        c.balance += transfer;
        if (status.equals("4")) {
            c.outstanding -= approve;
        } else if (status.equals("5")) {
            c.outstanding -= r.amount * (1 + c.advanceCommission / 100) - transfer;
        }
        r.status = status;
        r.approveAmount = approve;
        return "Payment Request Collected" + (transfer > 0 ? ", Rs." + money(transfer) + " transferred to " + c.userName : "")
                + ". Outstanding of " + c.userName + " is Rs." + money(c.outstanding) + ".";
    }

    // bankitmoneytransfer.asmx
    private static String dmt(String call, User user, Map<String, String> q) {
        String sender = q.getOrDefault("MobileNumber", "");
        switch (call) {
            case "otp": {
                String otp = String.format("%06d", random.nextInt(1_000_000));
                otps.put(sender, otp);
                System.out.println("SMS to " + sender + ": your registration OTP is " + otp);
                return json("data", new Raw(json("status", "True", "message", "OTP sent to " + sender)));
            }
            case "createcustomer": {
                String otp = otps.get(sender);
                String name = q.getOrDefault("Name", "").trim();
                if (otp == null || !otp.equals(q.get("OTP"))) {
                    return json("data", new Raw(json("status", "False", "message", "Invalid OTP.")));
                }
                if (name.isEmpty() || sender.length() != 10) {
                    return json("data", new Raw(json("status", "False", "message", "Invalid Name or Mobile No.")));
                }
                otps.remove(sender);
                senders.put(sender, new String[]{name, "25000"});
                return json("data", new Raw(json("status", "True", "message", "Customer " + name + " registered.")));
            }
            case "validatecustomer": {
                String[] s = senders.get(sender);
                if (s == null) {
                    return json("data", new Raw(json("status", "False", "message", "Customer not registered.")));
                }
                double used = 0;
                for (Transaction t : transactions) {
                    used += t.sender().equals(sender) ? t.amount() : 0;
                }
                return json("data", new Raw(json("status", "True", "message", "Customer found.", "name", s[0],
                        "limit", money(Double.parseDouble(s[1]) - used))));
            }
            case "banklist": {
                List<String> rows = new ArrayList<>();
                for (String[] b : banks) {
                    rows.add(json("bankName", b[0], "ifsc", b[1], "bankCode", b[2]));
                }
                return json("data", new Raw("[" + String.join(",", rows) + "]"));
            }
            case "verifybeneficiary": {
                String[] a = accounts.get(q.getOrDefault("AccountNumber", ""));
                boolean found = a != null && a[0].equalsIgnoreCase(q.getOrDefault("IFSCCode", ""));
                String m = found ? "Beneficiary verified." : "Account not found.";
                return json("message", m, "data", new Raw(found ? json("status", "true", "message", m, "name", a[1])
                        : json("status", "false", "message", m, "name", "")));
            }
            case "addbeneficiary": {
                String[] bank = null;
                for (String[] b : banks) {
                    bank = b[2].equals(q.get("BankCode")) ? b : bank;
                }
                if (!senders.containsKey(sender) || bank == null) {
                    return json("data", new Raw(json("status", "False", "message", "Invalid Sender or Bank.")));
                }
                Beneficiary b = new Beneficiary();
                b.sender = sender; b.id = "R" + (beneficiaries.size() + 1); b.name = q.getOrDefault("BenName", "");
                b.account = q.getOrDefault("AccountNo", ""); b.ifsc = q.getOrDefault("IFSC", "");
                b.mobile = q.getOrDefault("BenMobile", ""); b.bankName = bank[0];
                beneficiaries.add(b);
                return json("data", new Raw(json("status", "True", "message", "Beneficiary " + b.name + " added.")));
            }
            case "allbeneficiary": {
                List<String> rows = new ArrayList<>();
                for (Beneficiary b : beneficiaries) {
                    if (b.sender.equals(sender)) {
                        rows.add(json("recipientId", b.id, "recipientName", b.name, "udf1", b.account, "udf2", b.ifsc,
                                "mobileNo", b.mobile, "bankName", b.bankName));
                    }
                }
                return json("status", "True", "message", "Beneficiary List", "data",
                        new Raw(json("status", "True", "data", new Raw("[" + String.join(",", rows) + "]"))));
            }
            case "dmrcharges": {
                double amount = number(q.get("Amount"));
                return json("DMRCharge", money(charge(amount)), "Message", "DMR Charge for Rs." + plain(amount));
            }
            case "moneytransfer":
                return json("message", transfer(user, q));
            case "transactionlist": {
                List<String> rows = new ArrayList<>();
                for (Transaction t : transactions) {
                    if (t.user().equals(user.mobile) && t.sender().equals(q.getOrDefault("SenderMobileno", ""))) {
                        rows.add(t.json());
                    }
                }
                return json("data", new Raw("[" + String.join(",", rows) + "]"));
            }
            default:
                return null;
        }
    }

    private static String transfer(User user, Map<String, String> q) {
        double amount = number(q.get("Amount"));
        double charge = charge(amount);
        double total = amount + charge;
        String sender = q.getOrDefault("MobileNumber", "");
        Beneficiary ben = null;
        for (Beneficiary b : beneficiaries) {
            ben = b.sender.equals(sender) && b.id.equals(q.get("RecipientId")) ? b : ben;
        }
        if (!user.pin.equals(q.get("PinNumber"))) {
            return "Invalid Transaction PIN.";
        }
        if (ben == null) {
            return "Invalid Sender or Beneficiary.";
        }
        if (amount <= 0 || amount > 5000) {
            return "Amount must be between Rs.1 and Rs.5000.";
        }
        if (total > user.balance) {
            return "Insufficient Balance.";
        }
        user.balance -= total;
        String id = String.valueOf(transactions.size() + 1);
        String ref = String.format("%012d", random.nextLong(1_000_000_000_000L));
        transactions.add(new Transaction(user.mobile, sender, amount, json("accountno", ben.account,
                "Amount", plain(amount), "bankName", ben.bankName, "BankRefrenceNo", ref, "CreatedDate", "/Date(" + System.currentTimeMillis() + ")/", "ifsc", ben.ifsc,
                "recipient_name", ben.name, "recipient_mobile", ben.mobile,
                "ServiceName", "1".equals(q.get("DMRType")) ? "NEFT" : "IMPS",
                "RechargeId", "RC" + id, "TransactionId", "TX" + id, "TransactionStatus", "7")));
        return "Transaction Successful. Bank Ref No. " + ref + ", Charge Rs." + money(charge)
                + ", Balance Rs." + money(user.balance);
    }

    // 1% of the amount, at least Rs.10
    private static double charge(double amount) {
        return Math.max(10, Math.round(amount) / 100.0);
    }

    private static List<User> children(User parent) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.parent.equals(parent.mobile)) {
                list.add(u);
            }
        }
        return list;
    }

    private static User child(User parent, String childId) {
        for (User c : children(parent)) {
            if (c.id.equals(childId)) {
                return c;
            }
        }
        return null;
    }

    private static String list(String message, List<String> rows) {
        return json("Status", rows.isEmpty() ? "False" : "True", "Message", rows.isEmpty() ? "No Data Found" : message,
                "Data", new Raw("[" + String.join(",", rows) + "]"));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** {"key":"value",...}; a Raw value goes in as it is. */
    private static String json(Object... pairs) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(quote((String) pairs[i])).append(':');
            sb.append(pairs[i + 1] instanceof Raw raw ? raw.json() : quote(String.valueOf(pairs[i + 1])));
        }
        return sb.append('}').toString();
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }
}
