/*
 * Holds one row of the hardware list: an integer type, an optional name and summary, and an
 * optional ad entry, with a constructor for each combination. It implements Parcelable, writing
 * and reading the four fields in one fixed order so rows can pass through a Parcel.
 */
package com.android.module.app.ui.device.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.module.app.R;
import com.module.network.entity.ad.DevAdvList;

public class HardwareInfo implements Parcelable {

    /**
     * Layout resources that can serve as row types; the type field is a plain int, so nothing here
     * checks that a given type is one of them.
     */
    public static final int SECTION_LAYOUT = R.layout.item_hardware_section;
    public static final int TEXT_LAYOUT = R.layout.item_hardware_text;
    public static final int BUTTON_LAYOUT = R.layout.item_hardware_btn;
    public static final int AD_LAYOUT = R.layout.item_hardware_ad;
    public static final int EMPTY_LAYOUT = R.layout.item_hardware_empty;

    public String name;
    public String summary;

    /**
     * Chooses how the row is shown; constructors leave name, summary and ad null when they are not
     * supplied.
     */
    public int type;

    public DevAdvList.DevAdv ad;

    public HardwareInfo(int type) {
        this.type = type;
    }

    public HardwareInfo(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public HardwareInfo(int type, String name, String summary) {
        this.type = type;
        this.name = name;
        this.summary = summary;
    }

    public HardwareInfo(int type, DevAdvList.DevAdv ad) {
        this.type = type;
        this.ad = ad;
    }

    public HardwareInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (type, name, summary, ad);
     * changing one side without the other scrambles every later field.
     */
    public HardwareInfo(Parcel in) {
        type = in.readInt();
        name = in.readString();
        summary = in.readString();
        ad = (DevAdvList.DevAdv) in.readParcelable(DevAdvList.DevAdv.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(summary);
        // A null ad is written as a null marker and read back as null, so rows without an ad
        // survive the round trip.
        dest.writeParcelable(ad, flags);
    }

    /**
     * Framework entry point that rebuilds instances through the Parcel constructor.
     */
    public static final Creator<HardwareInfo> CREATOR = new Creator<HardwareInfo>() {
        @Override
        public HardwareInfo createFromParcel(Parcel in) {
            return new HardwareInfo(in);
        }

        @Override
        public HardwareInfo[] newArray(int size) {
            return new HardwareInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getSummary() {
        return summary;
    }

    public DevAdvList.DevAdv getAd() {
        return ad;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAd(DevAdvList.DevAdv ad) {
        this.ad = ad;
    }
}
