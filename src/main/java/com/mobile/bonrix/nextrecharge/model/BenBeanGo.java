/*
 * Holds the details of one money-transfer beneficiary as strings: id, name, account number, IFSC
 * code, mobile and one more text field. Each field has a plain getter and setter with no checks,
 * so a field reads null until it is set.
 */
package com.mobile.bonrix.nextrecharge.model;

public class BenBeanGo {

    private String beneficiary_id;
    private String beneficiary_name;
    /**
     * The account number and IFSC are kept as text, so leading zeros survive and no format is
     * checked.
     */
    private String beneficiary_account_no;
    private String beneficiary_ifsc_code;
    private String beneficiary_mobile;
    private String benkname;

    public String getBeneficiary_id() {
        return beneficiary_id;
    }

    public String getBeneficiary_name() {
        return beneficiary_name;
    }

    public String getBeneficiary_account_no() {
        return beneficiary_account_no;
    }

    public String getBeneficiary_ifsc_code() {
        return beneficiary_ifsc_code;
    }

    public String getBeneficiary_mobile() {
        return beneficiary_mobile;
    }

    public String getBenkname() {
        return benkname;
    }

    /**
     * Setters store the value as given, including null or blank.
     */
    public void setBeneficiary_id(String beneficiary_id) {
        this.beneficiary_id = beneficiary_id;
    }

    public void setBeneficiary_name(String beneficiary_name) {
        this.beneficiary_name = beneficiary_name;
    }

    public void setBeneficiary_account_no(String beneficiary_account_no) {
        this.beneficiary_account_no = beneficiary_account_no;
    }

    public void setBeneficiary_ifsc_code(String beneficiary_ifsc_code) {
        this.beneficiary_ifsc_code = beneficiary_ifsc_code;
    }

    public void setBeneficiary_mobile(String beneficiary_mobile) {
        this.beneficiary_mobile = beneficiary_mobile;
    }

    public void setBenkname(String benkname) {
        this.benkname = benkname;
    }
}
