/*
 * Holds one device's ranking data: text fields such as brand, name, model and average score, plus
 * a 124-slot int score array. It is filled either from a JSON string by parseJson2 or from a
 * Parcel. The setters turn null into an empty string, so fields set through them are never null.
 * getScore and setScore only reach indices 100 to 123; parseJson2 puts the overall score at 123
 * and up to 23 sub-scores at 100 to 122. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.android.module.app.ui.rank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.Logger;

public class DeviceScoreDetails implements Parcelable {
    public static final String TAG = "DeviceScoreDetails";
    public static final Class<?> clazz = DeviceScoreDetails.class;
    /**
     * Lets Android rebuild instances from a Parcel by delegating to the Parcel constructor;
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<DeviceScoreDetails> CREATOR = new Creator<DeviceScoreDetails>() {
        @Override
        public DeviceScoreDetails createFromParcel(Parcel in) {
            return new DeviceScoreDetails(in);
        }

        @Override
        public DeviceScoreDetails[] newArray(int size) {
            return new DeviceScoreDetails[size];
        }
    };
    public String name;
    public String avgScore;
    public String brand;
    public String modelId;
    public String model;
    public String buId;

    public String memory;
    public String phoneMemory;
    public String device;
    /**
     * Indexed by score slot and sized 124 by initScores so that slots 100 to 123 exist; the lower
     * slots stay at zero.
     */
    public int[] scores;

    /**
     * Sets name and brand to empty strings and allocates a zeroed score array; the other strings
     * stay null until they are set.
     */
    public DeviceScoreDetails() {
        super();
        setName(null);
        setBrand(null);
        initScores();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other would shift values into the wrong fields. The score array comes from the parcel, not
     * from initScores.
     */
    public DeviceScoreDetails(Parcel in) {
        this.brand = in.readString();
        this.name = in.readString();
        this.model = in.readString();
        this.buId = in.readString();
        this.modelId = in.readString();
        this.avgScore = in.readString();
        this.device = in.readString();
        this.scores = in.createIntArray();
    }

    public final int[] getScores() {
       return this.scores;
    }

    /**
     * Indices outside 100 to 123 return 0 instead of throwing; for example getScore(5) and
     * getScore(124) both return 0, even though slot 5 exists in the array.
     */
    public int getScore(int index){
        if((index >= 100) && (index <= 123)) {
           return getScores()[index];
        }

        return 0;
    }

    /**
     * Writes to indices outside 100 to 123 are ignored without any error.
     */
    public void setScore(int index, int score) {
        if((index >= 100) && (index <= 123)) {
            getScores()[index] = score;
        }
    }

    public final void initScores(){
        this.scores = new int[124];
    }

    public String getName() {
        return this.name;
    }

    public String getAvgScore() {
        return this.avgScore;
    }

    public void setAvgScore(String avgScore) {
        if (avgScore == null) {
            this.avgScore = "";
        } else {
            this.avgScore = avgScore;
        }
    }

    public String getBuId() {
        return buId;
    }

    public void setBuId(String buId) {
        if (buId == null) {
            this.buId = "";
        } else {
            this.buId = buId;
        }
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        if (modelId == null) {
            this.modelId = "";
        } else {
            this.modelId = modelId;
        }
    }

    public String getMemory() {
        return this.memory;
    }

    public void setMemory(String memory) {
        if (memory == null) {
            this.memory = "";
        } else {
            this.memory = memory;
        }
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        if (model == null) {
            this.model = "";
        } else {
            this.model = model;
        }
    }

    public String getDevice() {
        return this.device;
    }

    public void setDevice(String device) {
        if (device == null) {
            this.device = "";
        } else {
            this.device = device;
        }
    }

    public String getBrand() {
        return this.brand;
    }

    public void setBrand(String brand) {
        if (brand == null) {
            this.brand = "";
        } else {
            this.brand = brand;
        }
    }

    public void setName(String name) {
        if (name == null) {
            this.name = "";
        } else {
            this.name = name;
        }
    }

    public String getPhoneMemory() {
        return this.phoneMemory;
    }

    public void setPhoneMemory(String phoneMemory) {
        if (phoneMemory == null) {
            this.phoneMemory = "";
        } else {
            this.phoneMemory = phoneMemory;
        }
    }

    /**
     * Missing string keys give empty strings through optString. A missing or non-integer score or
     * s key throws, and the exception is logged. Fields already set keep their new values, and
     * score slots from the failing step onward keep their earlier values.
     */
    public void parseJson2(String json) {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(json);
            setBrand(jsonObj.optString("brand"));
            setName(jsonObj.optString("name"));
            setModel(jsonObj.optString("model"));
            setBuId(jsonObj.optString("buId"));
            setModelId(jsonObj.optString("modelId"));
            setAvgScore(jsonObj.optString("avgscore"));
            setDevice(jsonObj.optString("device"));
            setMemory(jsonObj.optString("memory"));
            setPhoneMemory(jsonObj.optString("phonememory"));
            // Slot 123 holds the overall score.
            getScores()[123] = jsonObj.getInt("score");

            JSONArray JsonArrayS = jsonObj.getJSONArray("s");
            int len = JsonArrayS.length();
            // Caps the count at 23 so writes stop at index 122 and never overwrite slot 123; for
            // example, an s array of 30 entries fills 100 to 122 and drops the last 7.
            if(len > 23) len = 23;
            for (int index = 0; index < len; index++) {
                getScores()[100 + index] = JsonArrayS.getInt(index);
            }

        } catch (Exception ex) {
            Logger.e(TAG, "parseJson(String json) Exception!", ex);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(this.brand);
        dest.writeString(this.name);
        dest.writeString(this.model);
        dest.writeString(this.buId);
        dest.writeString(this.modelId);
        dest.writeString(this.avgScore);
        dest.writeString(this.device);
        dest.writeIntArray(this.scores);
    }
}
