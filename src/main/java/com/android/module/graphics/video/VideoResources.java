/*
 * Collects Android resource identifiers as static int constants in nested classes, one class per
 * resource kind, so other classes can pass them to resource lookups by field name. The numbered
 * groups store literal values, while Layouts and Ids copy fields of the R class from the same
 * package. Nothing here is computed or changed at run time. VideoRangeSeekBar reads three of the
 * drawable constants when it loads its handles and label background.
 */
package com.android.module.graphics.video;

/**
 * Acts as a namespace only: every member is a static nested class of constants.
 */
public final class VideoResources {

    /**
     * These two attribute values are repeated, in the same order, as the two elements of
     * StyleableAttrs.styleableAttrs.
     */
    public static final class AttrRes2 {

        public static final int attrPrimary = 0x7f04050b;

        public static final int attrSecondary = 0x7f04050c;
    }

    public static final class StyleableAttrs {

        /**
         * Order matters here because indexFirst and indexSecond are positions in this array, so
         * attrPrimary sits at 0 and attrSecondary at 1. Reordering the array without changing the
         * indices would make a read by index return the other attribute.
         */
        public static final int[] styleableAttrs = {0x7f04050b, 0x7f04050c};
        public static final int indexFirst = 0;
        public static final int indexSecond = 1;
    }

    /**
     * Values are plain literals, each used by its own name; none is derived from another.
     */
    public static final class StyleRes2 {


        public static final int style01 = 0x7f120098;
        public static final int style02 = 0x7f120099;
        public static final int style03 = 0x7f1201a0;
        public static final int style04 = 0x7f1201d2;
        public static final int style05 = 0x7f1201d8;
        public static final int style06 = 0x7f1201d3;
        public static final int style07 = 0x7f120264;
    }

    public static final class StringRes2 {


        /**
         * The numbered names do not follow value order (string05 is above string06), so no
         * constant may be computed from a neighbour by adding an offset.
         */
        public static final int string01 = 0x7f1302cc;
        public static final int string02 = 0x7f1302cd;
        public static final int string03 = 0x7f1302ce;
        public static final int string04 = 0x7f1302cf;
        public static final int string05 = 0x7f130248;
        public static final int string06 = 0x7f130247;
        public static final int string07 = 0x7f130249;

    }

    public static final class LayoutRes2 {

        public static final int primary = 0x7f0c0048;
        public static final int secondary = 0x7f0c0049;
        public static final int tertiary = 0x7f0c004a;
    }

    public static final class IdRes2 {

        /**
         * Several pairs, such as viewId06 and viewId07, hold values in reverse of their name
         * order, and viewId25 lies far from its neighbours, so each id must be referenced by name.
         */
        public static final int viewId01 = 0x7f090261;

        public static final int viewId02 = 0x7f09055a;

        public static final int viewId03 = 0x7f090553;
        public static final int viewId04 = 0x7f090554;
        public static final int viewId05 = 0x7f090555;
        public static final int viewId06 = 0x7f090557;
        public static final int viewId07 = 0x7f090556;
        public static final int viewId08 = 0x7f090558;
        public static final int viewId09 = 0x7f090559;
        public static final int viewId10 = 0x7f09055b;
        public static final int viewId11 = 0x7f09055c;
        public static final int viewId12 = 0x7f09055d;
        public static final int viewId13 = 0x7f09055f;
        public static final int viewId14 = 0x7f09055e;
        public static final int viewId15 = 0x7f090560;
        public static final int viewId16 = 0x7f090561;
        public static final int viewId17 = 0x7f090563;
        public static final int viewId18 = 0x7f090562;
        public static final int viewId19 = 0x7f090564;
        public static final int viewId20 = 0x7f090569;
        public static final int viewId21 = 0x7f090566;
        public static final int viewId22 = 0x7f090565;
        public static final int viewId23 = 0x7f090567;
        public static final int viewId24 = 0x7f090568;
        public static final int viewId25 = 0x7f09059b;
        public static final int viewId26 = 0x7f09056a;
    }

    /**
     * The layouts of the video test screens, read by their binding classes.
     */
    public static final class Layouts {

        public static final int playerScreen = R.layout.player_screen;
        public static final int videoPlayer = R.layout.video_player;
        public static final int videoTexture = R.layout.video_texture;
    }

    /**
     * The views that the video binding classes look up. The player and range layouts share the
     * full-size player, the overlay and its three info texts.
     */
    public static final class Ids {

        public static final int fullPlayerView = R.id.full_player_view;
        public static final int overlayLayout = R.id.overlay_layout;
        public static final int firstInfoText = R.id.first_info_text;
        public static final int secondInfoText = R.id.second_info_text;
        public static final int thirdInfoText = R.id.third_info_text;

        public static final int playerProgress = R.id.player_progress;
        public static final int playerThumbnail = R.id.player_thumbnail;
        public static final int playerFrameGuideline = R.id.player_frame_guideline;
        public static final int playerDurationText = R.id.player_duration_text;
        public static final int playerPositionText = R.id.player_position_text;
        public static final int playerControls = R.id.player_controls;
        public static final int playerEndGuideline = R.id.player_end_guideline;

        public static final int rangeProgress = R.id.range_progress;
        public static final int rangeThumbnail = R.id.range_thumbnail;
        public static final int rangeFrameGuideline = R.id.range_frame_guideline;
        public static final int rangeDurationText = R.id.range_duration_text;
        public static final int rangeControls = R.id.range_controls;
        public static final int rangeEndGuideline = R.id.range_end_guideline;
        public static final int rangeSeekBar = R.id.range_seek_bar;
        public static final int rangeTitleText = R.id.range_title_text;

        public static final int textureLabelOne = R.id.texture_label_one;
        public static final int textureLabelTwo = R.id.texture_label_two;
        public static final int textureLabelThree = R.id.texture_label_three;
        public static final int textureVideo = R.id.texture_video;
    }

    /**
     * VideoRangeSeekBar.initResources loads drawable03 and drawable04 as the left and right range
     * handles and drawable06 as the time label background. The left handle's intrinsic size then
     * sets the handle width and height used throughout that view's layout.
     */
    public static final class DrawableRes2 {

        public static final int drawable01 = 0x7f0f0015;
        public static final int drawable02 = 0x7f0f0016;
        public static final int drawable03 = 0x7f0f0033;
        public static final int drawable04 = 0x7f0f0034;
        public static final int drawable05 = 0x7f0f0097;
        public static final int drawable06 = 0x7f0f0035;
        public static final int drawable07 = 0x7f0f0099;


    }
}
