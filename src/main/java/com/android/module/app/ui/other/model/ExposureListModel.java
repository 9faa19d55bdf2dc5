/*
 * Serializable, so an entry can travel in an intent or a bundle. The fields are public and the
 * getters only return them, so null strings pass through and missing counts stay 0.
 */
package com.android.module.app.ui.other.model;

import java.io.Serializable;

/**
 * One phone of the new phone exposure list: its title, picture, date, view count and score.
 */
public class ExposureListModel implements Serializable {

    public String title;
    public String img;
    public String date;
    public int hits;
    public int score;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getDate() {
        return date;
    }

    public int getHits() {
        return hits;
    }

    public int getScore() {
        return score;
    }
}
