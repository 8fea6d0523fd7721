/*
 * Carries a vercode string, a list of strings named delete and a list of Content records named
 * update, and makes them Parcelable. writeToParcel writes these three values in that order and the
 * Parcel constructor reads them back in the same order, using Content.CREATOR to rebuild each
 * update element. Apart from the parcel path, the class declares no constructor, and its fields
 * are filled through setters.
 */
package com.galneren.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UpdateBean implements Parcelable {


    private String vercode;
    private List<String> delete;
    private List<Content> update;

    protected UpdateBean(Parcel in) {
        this.vercode = in.readString();
        // createStringArrayList returns null when writeStringList was given a null list, so delete
        // can be null after unparcelling.
        this.delete = in.createStringArrayList();
        // Each element is rebuilt through Content's Parcel constructor, so the field order inside
        // Content must also match between its write and read methods.
        this.update = in.createTypedArrayList(Content.CREATOR);
    }


    public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel in) {
            return new UpdateBean(in);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };

    public List<String> getDelete() {
        return delete;
    }

    public List<Content> getUpdate() {
        return update;
    }

    public String getVercode() {
        return vercode;
    }

    public void setDelete(List<String> delete) {
        this.delete = delete;
    }

    public void setUpdate(List<Content> update) {
        this.update = update;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vercode);
        dest.writeStringList(this.delete);
        // writeTypedList writes each Content's fields without its class name, which is why the
        // read side needs Content.CREATOR instead of a class loader.
        dest.writeTypedList(this.update);
    }


}
