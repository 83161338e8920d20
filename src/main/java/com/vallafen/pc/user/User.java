/*
 * Room entity for table user_item, holding the account's login, personal and address details and
 * three status flags. Room reads and writes each field through its getter and setter. Fields
 * without @ColumnInfo use their own name as the column; the others map to snake_case names. The id
 * is generated on insert.
 */
package com.vallafen.pc.user;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in account: the only row of user_item.
 */
@Entity(tableName = "user_item")
public class User {
    /**
     * An insert with id 0 gets the next id from Room.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Province and city are stored as text, not as the int ids of the province and city tables, so
     * no column links them.
     */
    private String province;
    private String city;
    @ColumnInfo(name = "user_name")
    private String userName;
    private String password;
    @ColumnInfo(name = "first_name")
    private String firstName;
    @ColumnInfo(name = "last_name")
    private String lastName;
    /**
     * Mobile and email are plain strings; no format is checked here.
     */
    private String mobile;
    private String email;
    @ColumnInfo(name = "organization_name")
    private String organizationName;
    /**
     * Postal and national codes are Strings, so leading zeros are kept.
     */
    @ColumnInfo(name = "postal_code")
    private String postalCode;
    @ColumnInfo(name = "national_code")
    private String nationalCode;
    private String address;
    /**
     * The three flags default to false in a new object and are stored in is_upload_document,
     * is_number and is_complete_profile.
     */
    @ColumnInfo(name = "is_upload_document")
    private boolean isUploadDocument;
    @ColumnInfo(name = "is_number")
    private boolean isNumber;
    @ColumnInfo(name = "is_complete_profile")
    private boolean isCompleteProfile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isUploadDocument() {
        return isUploadDocument;
    }

    /**
     * The setter names drop the is prefix of their fields, such as setUploadDocument for
     * isUploadDocument.
     */
    public void setUploadDocument(boolean uploadDocument) {
        this.isUploadDocument = uploadDocument;
    }

    public boolean isNumber() {
        return isNumber;
    }

    public void setNumber(boolean number) {
        this.isNumber = number;
    }

    public boolean isCompleteProfile() {
        return isCompleteProfile;
    }

    public void setCompleteProfile(boolean completeProfile) {
        this.isCompleteProfile = completeProfile;
    }
}
