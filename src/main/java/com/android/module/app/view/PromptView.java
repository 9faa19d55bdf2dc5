/*
 * A TextView with show, hide and visibility-check calls. The three constructors only pass through,
 * so the bar can be built in code or inflated from a layout.
 */
package com.android.module.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The home screen's prompt bar: one line of text (the 3D plug-in's download state) that the home
 * shows and hides.
 */
public class PromptView extends TextView {

    public PromptView(Context context) {
        super(context);
    }

    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showView() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the bar gives up its layout space while hidden.
     */
    public void hideView() {
        setVisibility(View.GONE);
    }

    /**
     * INVISIBLE and GONE both count as not showing.
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }
}
