/*
 * Accessibility delegate that adds one action, labelled with the given string resource, to the
 * host view's node info each time the node is initialized, so accessibility services read that
 * label for the click action.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class ActionAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final AccessibilityNodeInfoCompat.AccessibilityActionCompat accessibilityAction;

    // 16 is the click action id.
    public ActionAccessibilityDelegate(Context context, int resourceStringId) {
        this.accessibilityAction = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, context.getString(resourceStringId));
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Added after the superclass fills in the default node info, so the custom action sits on
        // top of it.
        info.addAction(this.accessibilityAction);
    }
}
