/*
 * Holds one money-transfer transaction record as strings, from account, IFSC, bank and amount to
 * the recipient, service, status and the users involved. Twelve fields have both a getter and a
 * setter. The other eleven, from createByUserName onward, have only setters, so outside code can
 * fill them but not read them back.
 */
package com.mobile.bonrix.nextrecharge.model;

public class DMTTransBeanGo {

    private String accountno;
    /**
     * The amount is kept as text, so any sum or comparison needs parsing first, and nothing here
     * checks its format.
     */
    private String amount;
    private String bankName;
    private String bankRefrenceNo;
    /**
     * The creation date is also plain text, in whatever form it was set.
     */
    private String createdDate;
    private String ifsc;
    private String rechargeId;
    private String recipient_mobile;
    private String recipient_name;
    private String serviceName;
    private String transactionId;
    /**
     * The status is a free string, and this class defines no set of allowed values.
     */
    private String transactionStatus;
    private String createByUserName;
    private String createdBy;
    private String distId;
    private String distName;
    private String id;
    private String mdsId;
    /**
     * Set through setMDSName, whose capitals differ from this field's name.
     */
    private String mdsname;
    private String mobileNo;
    private String recipient_id_type;
    private String recipientId;
    private String serviceId;

    /**
     * Getters return the stored reference, which stays null until the matching setter runs.
     */
    public String getAccountno() {
        return accountno;
    }

    public String getAmount() {
        return amount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankRefrenceNo() {
        return bankRefrenceNo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public String getRecipient_mobile() {
        return recipient_mobile;
    }

    public String getRecipient_name() {
        return recipient_name;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    /**
     * Setters accept any value, including null, and make no checks.
     */
    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankRefrenceNo(String bankRefrenceNo) {
        this.bankRefrenceNo = bankRefrenceNo;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public void setRecipient_mobile(String recipient_mobile) {
        this.recipient_mobile = recipient_mobile;
    }

    public void setRecipient_name(String recipient_name) {
        this.recipient_name = recipient_name;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    /**
     * The setters for fields without a getter start here; values passed to them stay inside the
     * object.
     */
    public void setCreateByUserName(String createByUserName) {
        this.createByUserName = createByUserName;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDistId(String distId) {
        this.distId = distId;
    }

    public void setDistName(String distName) {
        this.distName = distName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMdsId(String mdsId) {
        this.mdsId = mdsId;
    }

    public void setMDSName(String mdsname) {
        this.mdsname = mdsname;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setRecipient_id_type(String recipient_id_type) {
        this.recipient_id_type = recipient_id_type;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
