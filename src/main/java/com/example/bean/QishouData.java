/*
 * Carries one order record as public and private string fields and can be passed between Android
 * components as a Parcelable. writeToParcel writes all fifteen strings in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR is the hook Android uses to
 * rebuild instances from a Parcel.
 */
package com.example.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QishouData implements Parcelable {

    public String wpImg;
    public String wpName;
    public String wpInfo;
    public String sLxr;
    public String sDizhi;
    public String sPhont;
    public String fLxr;
    public String fDizhi;
    public String fPhone;

    public String orderType;
    public String wpPeisongfri;
    public String wpType;
    private String qsoId;
    public String userId;
    private String createTime;


    /**
     * The reads must follow writeToParcel field for field, because a Parcel keeps no names.
     * Swapping two lines on one side would put each value in the wrong field, such as the phone
     * into the address.
     */
    public QishouData(Parcel in) {
        qsoId = in.readString();
        fLxr = in.readString();
        fPhone = in.readString();
        fDizhi = in.readString();
        sLxr = in.readString();
        sPhont = in.readString();
        sDizhi = in.readString();
        wpName = in.readString();
        wpInfo = in.readString();
        wpPeisongfri = in.readString();
        wpImg = in.readString();
        orderType = in.readString();
        wpType = in.readString();
        userId = in.readString();
        createTime = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<QishouData> CREATOR = new Creator<QishouData>() {
        @Override
        public QishouData createFromParcel(Parcel in) {
            return new QishouData(in);
        }

        @Override
        public QishouData[] newArray(int size) {
            return new QishouData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor, so a field added here must
        // also be read at the same place there.
        dest.writeString(qsoId);
        dest.writeString(fLxr);
        dest.writeString(fPhone);
        dest.writeString(fDizhi);
        dest.writeString(sLxr);
        dest.writeString(sPhont);
        dest.writeString(sDizhi);
        dest.writeString(wpName);
        dest.writeString(wpInfo);
        dest.writeString(wpPeisongfri);
        dest.writeString(wpImg);
        dest.writeString(orderType);
        dest.writeString(wpType);
        dest.writeString(userId);
        dest.writeString(createTime);
    }
}
