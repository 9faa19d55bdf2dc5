/*
 * Gson fills the private fields by reflection under the SerializedName keys; a key missing from
 * the JSON leaves 0 or null, so getData may return null.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * The whole search reply as SearchHelper parses it: isdata, desc and the SearchResponse under
 * data.
 */
public class SearchResponse2 {
    @SerializedName("isdata")
    private int isData;
    @SerializedName("desc")
    private String description;
    @SerializedName("data")
    private SearchResponse data;

    public int getIsData() {
        return isData;
    }

    public String getDescription() {
        return description;
    }

    public SearchResponse getData() {
        return data;
    }
}
