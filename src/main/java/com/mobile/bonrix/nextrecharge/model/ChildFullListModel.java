/*
 * Holds one child account's details as strings for FullChildListAdapter, which prints them all in
 * a row and searches the user name, first and last name, mobile, company and city. Each of the
 * thirteen fields has a getter and a setter with no checks.
 */
package com.mobile.bonrix.nextrecharge.model;

public class ChildFullListModel {

    /**
     * Fields read null until they are set, and FullChildListAdapter's string concatenation then
     * prints the word "null" in the row.
     */
    private String userId;
    private String userName;
    private String firstName;
    private String lastName;
    private String email;
    /**
     * Kept as text, so the adapter's search can match part of a number, such as its last digits.
     */
    private String mobileNo;
    private String companyName;
    private String address;
    private String addharNo;
    private String panNo;
    /**
     * Read and written through getGSTNo and setGSTNo, whose names differ from this field's name.
     */
    private String gstno;
    private String stateName;
    /**
     * City and state are shown after the address, and city is also part of the search text.
     */
    private String cityName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAddress() {
        return address;
    }

    public String getAddharNo() {
        return addharNo;
    }

    public String getPanNo() {
        return panNo;
    }

    public String getGSTNo() {
        return gstno;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddharNo(String addharNo) {
        this.addharNo = addharNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public void setGSTNo(String gstno) {
        this.gstno = gstno;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
