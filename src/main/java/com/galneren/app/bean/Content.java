/*
 * Holds one record of fourteen string fields and makes it Parcelable; UpdateBean carries a list of
 * these in its update field. Parcel strings carry no field names, so writeToParcel and the Parcel
 * constructor must walk the fields in exactly the same sequence. That sequence is not the
 * declaration order: it starts id, mean, sd, uplift, n and ends with value. A field added or moved
 * must go into both methods at the same position, or every later value lands in the wrong field.
 */
package com.galneren.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Content implements Parcelable {
    private String id;
    private String value;
    private String mean;
    private String uplift;
    private String n;
    private String sd;
    private String origin;
    private String ingredient;
    private String quarter;
    private String parameters;
    private String group;
    private String priod;
    private String fileid;
    private String type;

    /**
     * Leaves all fourteen fields null; code that builds a Content this way has to fill it through
     * the setters.
     */
    public Content() {

    }

    /**
     * The reads mirror the writes in writeToParcel one for one; for example, the second string in
     * the parcel is mean, not value.
     */
    protected Content(Parcel in) {
        this.id = in.readString();
        this.mean = in.readString();
        this.sd = in.readString();
        this.uplift = in.readString();
        this.n = in.readString();
        this.origin = in.readString();
        this.ingredient = in.readString();
        this.quarter = in.readString();
        this.parameters = in.readString();
        this.group = in.readString();
        this.priod = in.readString();
        this.fileid = in.readString();
        this.type = in.readString();
        // value is read last because writeToParcel writes it last, even though it is declared
        // second; reading it earlier would shift every following field by one.
        this.value = in.readString();
    }

    /**
     * UpdateBean passes this creator to createTypedArrayList to rebuild each element of its update
     * list.
     */
    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    public String getFileid() {
        return fileid;
    }

    public String getGroup() {
        return group;
    }

    public String getId() {
        return id;
    }

    public String getIngredient() {
        return ingredient;
    }

    public String getMean() {
        return mean;
    }

    public String getN() {
        return n;
    }

    public String getOrigin() {
        return origin;
    }

    public String getParameters() {
        return parameters;
    }

    public String getPriod() {
        return priod;
    }

    public String getQuarter() {
        return quarter;
    }

    public String getSd() {
        return sd;
    }

    public String getType() {
        return type;
    }

    public String getUplift() {
        return uplift;
    }

    public String getValue() {
        return value;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIngredient(String ingredient) {
        this.ingredient = ingredient;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public void setPriod(String priod) {
        this.priod = priod;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public void setType(String type) {
        this.type = type;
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
        // writeString accepts null, so fields that were never set come back as null rather than as
        // empty strings.
        dest.writeString(this.id);
        dest.writeString(this.mean);
        dest.writeString(this.sd);
        dest.writeString(this.uplift);
        dest.writeString(this.n);
        dest.writeString(this.origin);
        dest.writeString(this.ingredient);
        dest.writeString(this.quarter);
        dest.writeString(this.parameters);
        dest.writeString(this.group);
        dest.writeString(this.priod);
        dest.writeString(this.fileid);
        dest.writeString(this.type);
        // This is the final write, matching the final read of value in the Parcel constructor.
        dest.writeString(this.value);
    }
}
