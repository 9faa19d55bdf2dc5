/*
 * Adds nothing to TextView. The three constructors pass straight through, so layouts can inflate
 * it with or without a style attribute.
 */
package com.android.module.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view that shows a score in the result list's score rows (item_test_result_sid_sum_score);
 * the rows set its text like any TextView's.
 */
public class ScoreTextView extends TextView {

    public ScoreTextView(Context context) {
        super(context);
    }

    public ScoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
