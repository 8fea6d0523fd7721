/*
 * Pairs two QueryResult values, a left one and a right one, in one Parcelable object so both can
 * be passed together through an Android Parcel. Each side is stored as a nested parcelable, so
 * writeToParcel and the Parcel constructor must handle the two sides in the same order: left
 * first, then right.
 */
package com.galneren.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CompareResult implements Parcelable {
    private QueryResult queryLeft;
    private QueryResult queryRight;

    public CompareResult(QueryResult queryLeft, QueryResult queryRight) {
        this.queryLeft = queryLeft;
        this.queryRight = queryRight;
    }

    public QueryResult getQueryLeft() {
        return queryLeft;
    }

    public QueryResult getQueryRight() {
        return queryRight;
    }

    public void setQueryLeft(QueryResult queryLeft) {
        this.queryLeft = queryLeft;
    }

    public void setQueryRight(QueryResult queryRight) {
        this.queryRight = queryRight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its fields and also accepts null,
        // so a side that was never set reads back as null.
        dest.writeParcelable(this.queryLeft, flags);
        dest.writeParcelable(this.queryRight, flags);
    }

    protected CompareResult(Parcel in) {
        // QueryResult's class loader lets readParcelable resolve the class name written by
        // writeToParcel; swapping these two reads would exchange the left and right values.
        this.queryLeft = in.readParcelable(QueryResult.class.getClassLoader());
        this.queryRight = in.readParcelable(QueryResult.class.getClassLoader());
    }

    /**
     * Android finds this field by name when it rebuilds the object, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<CompareResult> CREATOR = new Creator<CompareResult>() {
        @Override
        public CompareResult createFromParcel(Parcel source) {
            return new CompareResult(source);
        }

        @Override
        public CompareResult[] newArray(int size) {
            return new CompareResult[size];
        }
    };
}
