/*
 * A plain mutable holder for one payment request record. It has thirteen string fields, each with
 * a getter and a setter, and no logic, defaults or validation. Every value, including amounts,
 * dates and status, is kept as text, so callers parse or format it themselves. Any getter returns
 * null until its setter has run.
 */
package com.mobile.bonrix.nextrecharge.model;

/**
 * Nothing ties the fields together: setting one never changes another, and the same instance can
 * be refilled field by field.
 */
public class PaymentRequestListModel {

    private String id;
    private String parentBankDetails;
    private String childBankName;
    private String childAccountNo;
    private String transferId;
    private String paymentType;
    /**
     * Stored exactly as given, with no numeric format enforced, so "5000" and "5000.00" are both
     * accepted as they are.
     */
    private String amount;
    /**
     * Kept apart from amount, so the requested and approved figures can differ on the same record.
     */
    private String approveAmount;
    private String remark;
    private String paymetStatus;
    private String createdDate;
    /**
     * Also plain text, and never derived here from amount or approveAmount; whoever builds the
     * record must set it.
     */
    private String outstanding;
    private String createdBy;

    public String getId() {
        return id;
    }

    public String getParentBankDetails() {
        return parentBankDetails;
    }

    public String getChildBankName() {
        return childBankName;
    }

    public String getChildAccountNo() {
        return childAccountNo;
    }

    public String getTransferId() {
        return transferId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getAmount() {
        return amount;
    }

    public String getApproveAmount() {
        return approveAmount;
    }

    public String getRemark() {
        return remark;
    }

    public String getPaymetStatus() {
        return paymetStatus;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentBankDetails(String parentBankDetails) {
        this.parentBankDetails = parentBankDetails;
    }

    public void setChildBankName(String childBankName) {
        this.childBankName = childBankName;
    }

    public void setChildAccountNo(String childAccountNo) {
        this.childAccountNo = childAccountNo;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApproveAmount(String approveAmount) {
        this.approveAmount = approveAmount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPaymetStatus(String paymetStatus) {
        this.paymetStatus = paymetStatus;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
}
