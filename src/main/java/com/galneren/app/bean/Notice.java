/*
 * Describes a notice with an id, a title, text content, creation time and creator strings, and a
 * list of attached media entries. Notice itself does not implement Parcelable and is filled
 * through its setters. Only the nested MediasBean is Parcelable: it writes noticeId, mediaId,
 * adress and mediaType as three ints and one string, and its Parcel constructor reads them back in
 * the same order. That Parcel constructor is the only constructor MediasBean declares, and it is
 * protected, so code outside this package or a subclass cannot create one with new.
 */
package com.galneren.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Has no parcel support of its own, so a Notice cannot be written to a Parcel directly, although
 * each of its MediasBean entries can.
 */
public class Notice {

    private int noticeId;
    private String noticeTitle;
    private String noticeContent;
    private String createTime;
    private String createBy;
    /**
     * Stays null until setMedias is called; getMedias returns this same list reference, so changes
     * made through it affect the Notice.
     */
    private List<MediasBean> medias;

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<MediasBean> getMedias() {
        return medias;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMedias(List<MediasBean> medias) {
        this.medias = medias;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    /**
     * Being a static nested class, it needs no enclosing Notice instance and can be created and
     * unparcelled on its own.
     */
    public static class MediasBean implements Parcelable {

        private int noticeId;
        private int mediaId;
        private String adress;
        private int mediaType;


        /**
         * Reads the int, int, string, int sequence produced by writeToParcel; any change to one
         * sequence must be repeated in the other.
         */
        protected MediasBean(Parcel in) {
            this.noticeId = in.readInt();
            this.mediaId = in.readInt();
            this.adress = in.readString();
            this.mediaType = in.readInt();
        }

        /**
         * Android looks up this field by name when unparcelling a MediasBean, so its name and
         * modifiers must not change.
         */
        public static final Creator<MediasBean> CREATOR = new Creator<MediasBean>() {
            @Override
            public MediasBean createFromParcel(Parcel in) {
                return new MediasBean(in);
            }

            @Override
            public MediasBean[] newArray(int size) {
                return new MediasBean[size];
            }
        };

        public String getAdress() {
            return adress;
        }

        public int getMediaId() {
            return mediaId;
        }

        public int getMediaType() {
            return mediaType;
        }

        public int getNoticeId() {
            return noticeId;
        }

        public void setAdress(String adress) {
            this.adress = adress;
        }

        public void setMediaId(int mediaId) {
            this.mediaId = mediaId;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public void setNoticeId(int noticeId) {
            this.noticeId = noticeId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The second parameter, named i, is the flags value and is not used, since all four
            // fields are primitives or a string.
            parcel.writeInt(this.noticeId);
            parcel.writeInt(this.mediaId);
            parcel.writeString(this.adress);
            parcel.writeInt(this.mediaType);
        }
    }
}
