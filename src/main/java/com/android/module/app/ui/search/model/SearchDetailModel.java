/*
 * There are no setters or constructor, so the fields are only written from outside by reflection
 * and read through the getters.
 */
package com.android.module.app.ui.search.model;

/**
 * One phone of the search reply (the "thelist" entries): its names, model id, average and total
 * score, the part scores s1..s14 that the score details show, price, picture and product page.
 * Gson fills the fields by their names.
 */
public class SearchDetailModel {
    private String name;
    private String brand;
    private String model;
    private String modelid;
    /**
     * The average score is kept as text while the total score is an int, so callers show avgscore
     * as given rather than computing it.
     */
    private String avgscore;
    private int score;
    /**
     * Any part score the reply lacks stays 0, so a 0 cannot be told apart from an absent value.
     */
    private int s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14;
    /**
     * A missing price reads as 0.0.
     */
    private double lowPrice;
    /**
     * These string fields stay null when the reply lacks them, and the getters return that null
     * unchanged.
     */
    private String avatar;
    private int cpuMax;
    private String wapUrl;
    private String productid;

    public String getName() { return name; }
    public String getBrand() { return brand; }
    public String getModel() { return model; }
    public String getModelid() { return modelid; }
    public String getAvgscore() { return avgscore; }
    public int getScore() { return score; }
    public int getS1() { return s1; }
    public int getS2() { return s2; }
    public int getS3() { return s3; }
    public int getS4() { return s4; }
    public int getS5() { return s5; }
    public int getS6() { return s6; }
    public int getS7() { return s7; }
    public int getS8() { return s8; }
    public int getS9() { return s9; }
    public int getS10() { return s10; }
    public int getS11() { return s11; }
    public int getS12() { return s12; }
    public int getS13() { return s13; }
    public int getS14() { return s14; }
    public double getLowPrice() { return lowPrice; }
    public String getAvatar() { return avatar; }
    public int getCpuMax() { return cpuMax; }
    public String getWapUrl() { return wapUrl; }
    public String getProductid() { return productid; }
}
