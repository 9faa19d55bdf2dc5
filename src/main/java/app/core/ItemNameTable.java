/*
 * Maps the numeric test item ids 1 to 44 to localized strings, read once from app resources at
 * construction, and looks them up by id with an empty string for any miss. Every id from 1 to 44
 * is added, so each instance needs a Context whose resources define all of these strings.
 */
package app.core;

import android.content.Context;
import android.util.SparseArray;

public class ItemNameTable {

    //测试项目名称
    public SparseArray<String> itemNames;

    /**
     * Each Context.getString runs here, so names follow the Context's locale at construction and
     * do not change if the locale changes later.
     */
    public ItemNameTable(Context context) {
        itemNames = new SparseArray<>();
        itemNames.clear();
        itemNames.append(1, context.getString(R.string.test_item_name_1));
        itemNames.append(2, context.getString(R.string.test_item_name_2));
        itemNames.append(3, context.getString(R.string.test_item_name_3));
        itemNames.append(4, context.getString(R.string.test_item_name_4));
        itemNames.append(5, context.getString(R.string.test_item_name_5));
        itemNames.append(6, context.getString(R.string.test_item_name_6));
        itemNames.append(8, context.getString(R.string.test_item_name_8));
        itemNames.append(9, context.getString(R.string.test_item_name_9));
        itemNames.append(10, context.getString(R.string.test_item_name_10));
        // Id 7 comes after 10. SparseArray.append falls back to an ordinary sorted insert when the
        // key is not larger than every existing key, so the keys stay sorted and lookups still
        // find 7.
        itemNames.append(7, context.getString(R.string.test_item_name_7));
        itemNames.append(11, context.getString(R.string.test_item_name_11));
        itemNames.append(12, context.getString(R.string.test_item_name_12));
        itemNames.append(13, context.getString(R.string.test_item_name_13));
        itemNames.append(14, context.getString(R.string.test_item_name_14));
        itemNames.append(15, context.getString(R.string.test_item_name_15));
        itemNames.append(16, context.getString(R.string.test_item_name_16));
        itemNames.append(17, context.getString(R.string.test_item_name_17));
        itemNames.append(18, context.getString(R.string.test_item_name_18));
        itemNames.append(19, context.getString(R.string.test_item_name_19));
        itemNames.append(20, context.getString(R.string.test_item_name_20));
        itemNames.append(21, context.getString(R.string.test_item_name_21));
        itemNames.append(22, context.getString(R.string.test_item_name_22));
        itemNames.append(23, context.getString(R.string.test_item_name_23));
        itemNames.append(24, context.getString(R.string.test_item_name_24));
        itemNames.append(25, context.getString(R.string.test_item_name_25));
        itemNames.append(26, context.getString(R.string.test_item_name_26));
        itemNames.append(27, context.getString(R.string.test_item_name_27));
        itemNames.append(28, context.getString(R.string.test_item_name_28));
        itemNames.append(29, context.getString(R.string.test_item_name_29));
        itemNames.append(30, context.getString(R.string.test_item_name_30));
        itemNames.append(31, context.getString(R.string.test_item_name_31));
        itemNames.append(32, context.getString(R.string.test_item_name_32));
        itemNames.append(33, context.getString(R.string.test_item_name_33));
        itemNames.append(34, context.getString(R.string.test_item_name_34));
        itemNames.append(35, context.getString(R.string.test_item_name_35));
        itemNames.append(36, context.getString(R.string.test_item_name_36));
        itemNames.append(37, context.getString(R.string.test_item_name_37));
        itemNames.append(38, context.getString(R.string.test_item_name_38));
        itemNames.append(39, context.getString(R.string.test_item_name_39));
        itemNames.append(40, context.getString(R.string.test_item_name_40));
        itemNames.append(41, context.getString(R.string.test_item_name_41));
        itemNames.append(42, context.getString(R.string.test_item_name_42));
        itemNames.append(43, context.getString(R.string.test_item_name_43));
        itemNames.append(44, context.getString(R.string.test_item_name_44));
    }

    /**
     * 根据id获取名称
     *
     * @param id id
     * @return 名称
     */
    public String getItemName(int id) {
        try {
            // itemNames is public and can be set to null from outside, so a missing table yields
            // an empty string rather than failing.
            if (itemNames == null) {
                return "";
            }

            // Ids outside 1..44, such as 0 or 45, are absent and return the empty default.
            return itemNames.get(id, "");
        } catch (Exception e) {
            // Any exception from the lookup goes to DebugLog.discardTaggedError under the tag
            // TestItemsName, then execution falls through to the empty result.
            DebugLog.discardTaggedError("TestItemsName", "", e);
        }

        return "";
    }
}
