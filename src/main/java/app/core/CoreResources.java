/*
 * Groups the layout and view ids as constants in nested holder classes, copied from the generated
 * R class at class load.
 */
package app.core;

import com.android.module.app.R;

/**
 * Resource ids of the UI lag test's list screen, under the names ListItemBinding2 uses.
 */
public final class CoreResources {

    private CoreResources() {
    }

    public static final class Layouts {
        public static final int listItem = R.layout.list_item2;
    }

    public static final class Ids {
        public static final int coverImage = R.id.coverImage;
        public static final int avatarImage = R.id.avatarImage;
        public static final int recyclerView = R.id.recyclerView;
        public static final int titleText = R.id.titleText;
        public static final int subtitleText = R.id.subtitleText;
        public static final int infoText = R.id.infoText;
        public static final int footerText = R.id.footerText;
    }
}
