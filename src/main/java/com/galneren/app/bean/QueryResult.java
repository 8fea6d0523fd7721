/*
 * Holds five string values, params, mean, uplift, n and value, as a Parcelable record, and
 * CompareResult stores two of them. The constructor, writeToParcel and the Parcel constructor all
 * use that same order. The parcel holds only the values in sequence, so the write and read methods
 * must change together.
 */
package com.galneren.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryResult implements Parcelable {
    private String params;
    private String mean;
    private String uplift;
    private String n;
    private String value;

    /**
     * All five parameters are strings, so swapping two arguments still compiles but stores each
     * value in the wrong field; callers must follow the order params, mean, uplift, n, value.
     */
    public QueryResult(String params, String mean, String uplift, String n, String value) {
        this.params = params;
        this.mean = mean;
        this.uplift = uplift;
        this.n = n;
        this.value = value;
    }

    public String getMean() {
        return mean;
    }

    public String getN() {
        return n;
    }

    public String getParams() {
        return params;
    }

    public String getUplift() {
        return uplift;
    }

    public String getValue() {
        return value;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setUplift(String uplift) {
        this.uplift = uplift;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so any unset field survives the round trip as null.
        dest.writeString(this.params);
        dest.writeString(this.mean);
        dest.writeString(this.uplift);
        dest.writeString(this.n);
        dest.writeString(this.value);
    }

    /**
     * Reads the five strings in the exact order writeToParcel wrote them; reordering only one side
     * would shift, for example, mean into params.
     */
    protected QueryResult(Parcel in) {
        this.params = in.readString();
        this.mean = in.readString();
        this.uplift = in.readString();
        this.n = in.readString();
        this.value = in.readString();
    }

    /**
     * CompareResult reads its two sides with QueryResult's class loader so that readParcelable can
     * find this creator.
     */
    public static final Parcelable.Creator<QueryResult> CREATOR = new Parcelable.Creator<QueryResult>() {
        @Override
        public QueryResult createFromParcel(Parcel source) {
            return new QueryResult(source);
        }

        @Override
        public QueryResult[] newArray(int size) {
            return new QueryResult[size];
        }
    };
}
