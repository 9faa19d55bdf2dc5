/*
 * A LinearLayout with no behavior of its own: both constructors only pass through, and the
 * two-argument one lets layouts inflate it from XML.
 */
package com.android.module.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of page dots above the news header pager.
 */
public class PagerCircleIndicator extends LinearLayout {
    public PagerCircleIndicator(Context context) {
        super(context);
    }

    public PagerCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
