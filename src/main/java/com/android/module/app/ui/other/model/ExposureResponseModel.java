/*
 * Wraps the exposure list reply: a flag and a DataEntity holding the phones.
 */
package com.android.module.app.ui.other.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the new phone exposure list: isdata is 1 when data holds the list.
 */
public class ExposureResponseModel implements Serializable {

    public int isdata;
    public DataEntity data;

    public int getIsdata() {
        return isdata;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        public List<ExposureListModel> modelist = new ArrayList<>();

        public List<ExposureListModel> getModelist() {
            // Never returns null: a null list gives a new empty list, which is not stored back
            // into modelist.
            return modelist == null ? new ArrayList<>() : modelist;
        }
    }
}
