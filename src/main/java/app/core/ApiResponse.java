/*
 * Plain carrier for a JSON response handled by Gson, which maps the keys data, desc and isdata
 * onto the payload, description and isData fields. isData is kept as an int flag rather than a
 * boolean.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("data")
    private Object payload;

    @SerializedName("desc")
    private String description;

    @SerializedName("isdata")
    private int isData;

    public Object getPayload() {
        return payload;
    }

    public String getDescription() {
        return description;
    }

    public int getIsData() {
        return isData;
    }


    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setIsData(int isData) {
        this.isData = isData;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
