/*
 * Holds one bulk-send row as plain fields with accessors. Each choice (province, city, pca, sub
 * postal code, guild, job, gender) is an id kept beside the title shown for it. Alongside these
 * are the sequential flag, count, start value, age bounds and pre-number. Nothing checks or links
 * the values, so unset ints and longs read 0, unset Strings read null and sequential reads false.
 */
package com.vallafen.pc;

/**
 * One row of a bulk request: where and whom to send to, and how many.
 */
public class MassiveOptionModel {
    /**
     * Each id and its title are set by separate calls. Nothing here derives one from the other, so
     * the caller must keep each pair consistent.
     */
    private int provinceId;
    private String provinceTitle;
    private int cityId;
    private String cityTitle;
    private int pcaId;
    private String pcaTitle;
    private String subPostalCodeTitle;
    private int subPostalCodeId;
    private boolean sequential;
    private int count;
    /**
     * startFrom and the age bounds are longs, so they can hold values beyond the int range.
     */
    private long startFrom;
    /**
     * No check keeps startAge at or below endAge.
     */
    private long startAge;
    private long endAge;
    private int guildId;
    private String guildTitle;
    private int jobId;
    private String jobTitle;
    /**
     * Stored as a String, so any leading zeros stay as given.
     */
    private String preNumber;
    private int genderId;
    private String genderTitle;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceTitle() {
        return provinceTitle;
    }

    public void setProvinceTitle(String provinceTitle) {
        this.provinceTitle = provinceTitle;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityTitle() {
        return cityTitle;
    }

    public void setCityTitle(String cityTitle) {
        this.cityTitle = cityTitle;
    }

    public int getPcaId() {
        return pcaId;
    }

    public void setPcaId(int pcaId) {
        this.pcaId = pcaId;
    }

    public String getPcaTitle() {
        return pcaTitle;
    }

    public void setPcaTitle(String pcaTitle) {
        this.pcaTitle = pcaTitle;
    }

    public String getSubPostalCodeTitle() {
        return subPostalCodeTitle;
    }

    public void setSubPostalCodeTitle(String subPostalCodeTitle) {
        this.subPostalCodeTitle = subPostalCodeTitle;
    }

    public void setSubPostalCodeId(int subPostalCodeId) {
        this.subPostalCodeId = subPostalCodeId;
    }

    public boolean isSequential() {
        return sequential;
    }

    public void setSequential(boolean sequential) {
        this.sequential = sequential;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getStartFrom() {
        return startFrom;
    }

    public void setStartFrom(long startFrom) {
        this.startFrom = startFrom;
    }

    public long getStartAge() {
        return startAge;
    }

    public void setStartAge(long startAge) {
        this.startAge = startAge;
    }

    public long getEndAge() {
        return endAge;
    }

    public void setEndAge(long endAge) {
        this.endAge = endAge;
    }

    public int getGuildId() {
        return guildId;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }

    public String getGuildTitle() {
        return guildTitle;
    }

    public void setGuildTitle(String guildTitle) {
        this.guildTitle = guildTitle;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getPreNumber() {
        return preNumber;
    }

    public void setPreNumber(String preNumber) {
        this.preNumber = preNumber;
    }

    public int getGenderId() {
        return genderId;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public String getGenderTitle() {
        return genderTitle;
    }

    public void setGenderTitle(String genderTitle) {
        this.genderTitle = genderTitle;
    }
}
