/*
 * Holds nine string values as a Parcelable record. The constructor parameters, writeToParcel and
 * the Parcel constructor all use the same sequence: origin, ingredient, quarter, param, period,
 * quarter1, period1, origin1, type. The fields have package access, so other classes in this
 * package can read or change them directly without the getters and setters. The only ways to
 * create an instance are the nine-argument constructor and the parcel path.
 */
package com.galneren.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class History implements Parcelable {
    String origin;
    String ingredient;
    String quarter;
    String param;
    String period;

    /**
     * All nine parameters are strings, so a call that swaps two arguments still compiles and
     * silently stores values in the wrong fields; callers must follow the parameter order exactly.
     */
    public History(String origin, String ingredient, String quarter, String param, String period, String quarter1, String period1, String origin1, String type) {
        this.origin = origin;
        this.ingredient = ingredient;
        this.quarter = quarter;
        this.param = param;
        this.period = period;
        this.quarter1 = quarter1;
        this.period1 = period1;
        this.origin1 = origin1;
        this.type = type;
    }

    /**
     * These are ordinary instance fields even though they are declared after the constructor;
     * where a field sits in the class body does not change when the constructor's assignments take
     * effect.
     */
    String quarter1;
    String period1;
    String origin1;

    public String getIngredient() {
        return ingredient;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOrigin1() {
        return origin1;
    }

    public String getParam() {
        return param;
    }

    public String getPeriod() {
        return period;
    }

    public String getPeriod1() {
        return period1;
    }

    public String getQuarter() {
        return quarter;
    }

    public String getQuarter1() {
        return quarter1;
    }

    public String getType() {
        return type;
    }

    /**
     * type is also set by the constructor and is the last value written to and read from the
     * parcel.
     */
    String type;

    public void setIngredient(String ingredient) {
        this.ingredient = ingredient;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOrigin1(String origin1) {
        this.origin1 = origin1;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPeriod1(String period1) {
        this.period1 = period1;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    public void setQuarter1(String quarter1) {
        this.quarter1 = quarter1;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence must stay identical to the read sequence in the Parcel constructor,
        // because the parcel stores only the values in order.
        dest.writeString(this.origin);
        dest.writeString(this.ingredient);
        dest.writeString(this.quarter);
        dest.writeString(this.param);
        dest.writeString(this.period);
        dest.writeString(this.quarter1);
        dest.writeString(this.period1);
        dest.writeString(this.origin1);
        dest.writeString(this.type);
    }

    /**
     * Reads the nine strings in the order writeToParcel wrote them; a null that was written comes
     * back as null.
     */
    protected History(Parcel in) {
        this.origin = in.readString();
        this.ingredient = in.readString();
        this.quarter = in.readString();
        this.param = in.readString();
        this.period = in.readString();
        this.quarter1 = in.readString();
        this.period1 = in.readString();
        this.origin1 = in.readString();
        this.type = in.readString();
    }

    public static final Creator<History> CREATOR = new Creator<History>() {
        @Override
        public History createFromParcel(Parcel source) {
            return new History(source);
        }

        @Override
        public History[] newArray(int size) {
            return new History[size];
        }
    };
}
