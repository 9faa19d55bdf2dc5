/*
 * A plain mutable holder: all three fields are public and can be changed after construction.
 */
package app.core;

/**
 * One tab of a TabPagerAdapter: its icon, its title and the type of page it opens
 * (0 = battery, 1 = CPU).
 */
public class TabItem {
    public int iconRes;
    public String title;
    public int type;

    public TabItem(int iconRes, String title, int type) {
        this.iconRes = iconRes;
        this.title = title;
        this.type = type;
    }
}
