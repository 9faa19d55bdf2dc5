/*
 * Turns a device's score details into a two-level list of expandable adapter rows, one per
 * top-level test item with its child items as sub-rows. Each id is scored through getGroupScore,
 * which sums fixed sets of member ids for four groups and reads any other id directly.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.module.app.ui.rank.model.DeviceScoreDetails;

import java.util.ArrayList;
import java.util.List;
import eu.davidea.flexibleadapter.items.AbstractExpandableItem;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

public class RankBuilder {

    public static List<AbstractFlexibleItem> buildRankItems(Context context, DeviceScoreDetails details) {
        List<AbstractFlexibleItem> items = new ArrayList<>();
        List<TestResultRepository.TestItem> testItems = TestResultRepository.getTestItems(context);
        for (TestResultRepository.TestItem testItem : testItems) {
            int score = getGroupScore(details, testItem.getItemId());
            // Item 123 is skipped outright, even though its score was already computed.
            if (123 == testItem.getItemId()) {
                continue;
            }
            // A row is shown when the item has children, even with a zero score, or when its own
            // score is positive; the same rule filters children. Only one level of children is
            // added; grandchildren are not walked.
            if (testItem.hasChildItems() || score > 0) {
                AbstractExpandableItem<ScoreCompareAdapter.ScoreCompareItem.ItemViewHolder, ScoreCompareAdapter.ScoreCompareSubItem> item =
                        new ScoreCompareAdapter.ScoreCompareItem(testItem.getItemId(), testItem.getNameRes(), testItem.getScore(), score);
                // Rows start expanded so their sub-rows are visible.
                item.setExpanded(true);
                items.add(item);
                for (TestResultRepository.TestItem childTestItem : testItem.getChildren()) {
                    int childScore = getGroupScore(details, childTestItem.getItemId());
                    if (childTestItem.hasChildItems() || childScore > 0) {
                        ScoreCompareAdapter.ScoreCompareSubItem subItem = new ScoreCompareAdapter.ScoreCompareSubItem(childTestItem.getItemId(),
                                childTestItem.getNameRes(), childTestItem.getScore(), childScore);
                        item.addSubItem(subItem);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Returns the sum of member scores for groups 124, 125, 126 and 127 and the plain score for
     * any other id; e.g. group 124 with scores 30, 0 and 20 for ids 100, 101 and 102 gives 50.
     */
    public static int getGroupScore(@NonNull DeviceScoreDetails details, int groupId) {
        int score = 0;
        if (124 == groupId) {
            score = details.getScore(100) +
                    details.getScore(101) +
                    details.getScore(102);
        } else if (126 == groupId) {
            score = details.getScore(120) +
                    details.getScore(122) +
                    details.getScore(121) +
                    details.getScore(118) +
                    details.getScore(119);
        } else if (127 == groupId) {
            score = details.getScore(103) +
                    details.getScore(104) +
                    details.getScore(105) +
                    details.getScore(106) +
                    details.getScore(107) +
                    details.getScore(108);
        } else if (125 == groupId) {
            score = details.getScore(110) +
                    details.getScore(111) +
                    details.getScore(112) +
                    details.getScore(109) +
                    details.getScore(113) +
                    details.getScore(114) +
                    details.getScore(115) +
                    details.getScore(116) +
                    details.getScore(117);
        } else {
            score = details.getScore(groupId);
        }
        return score;
    }

}
