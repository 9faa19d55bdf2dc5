/*
 * Gson fills this response from JSON, mapping the keys popsearch, pager and thelist onto the three
 * fields. The nested Pager holds page number and size for the returned page of results.
 */
package app.core;

import com.android.module.app.ui.search.model.SearchDetailModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {
    /**
     * Gson leaves this at 0 when the key is absent.
     */
    @SerializedName("popsearch")
    private int popularSearch;
    @SerializedName("pager")
    private Pager pager;
    /**
     * Stays null, not an empty list, when the JSON has no thelist key.
     */
    @SerializedName("thelist")
    private List<SearchDetailModel> results;

    public Pager getPager() {
        return pager;
    }

    public int getPopularSearch() {
        return popularSearch;
    }

    public List<SearchDetailModel> getResults() {
        return results;
    }

    public void setPager(Pager pager) {
        this.pager = pager;
    }

    public void setResults(List<SearchDetailModel> results) {
        this.results = results;
    }

    public void setPopularSearch(int popularSearch) {
        this.popularSearch = popularSearch;
    }

    public static class Pager {
        public int pageNumber;
        public int pageSize;

        public int getPageNumber() {
            return pageNumber;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
