/*
 * Collects R resource ids into nested holder classes, so code refers to them as
 * AppResources.X.name. Each field only copies one R.id, R.layout or R.raw value. Renaming a
 * layout, view id or file means changing the R reference here as well as every caller that uses
 * the field. The classes hold no state or logic, and the private constructor keeps the outer class
 * from being created elsewhere.
 */
package app.core;

import com.android.module.app.R;

/**
 * Resource ids of the test screens' view bindings and workloads, under the names those files use.
 */
public final class AppResources {

    private AppResources() {
    }

    /**
     * View ids, listed alphabetically. Each field has exactly the name of the id it copies,
     * whether camelCase or snake_case.
     */
    public static final class IdRes2 {
        /**
         * actionButtonId, cancelButtonId and secondaryButtonId sit next to button_primary,
         * second_button and third_button. The two naming styles are separate ids, not aliases.
         */
        public static final int actionButtonId = R.id.actionButtonId;
        public static final int bottomLayoutId = R.id.bottomLayoutId;
        public static final int button_primary = R.id.button_primary;
        public static final int cancelButtonId = R.id.cancelButtonId;
        /**
         * cardOne to cardSix are six separate ids. The card, image, scan and text groups are
         * numbered in words and sorted as words, so cardFive comes first.
         */
        public static final int cardFive = R.id.cardFive;
        public static final int cardFour = R.id.cardFour;
        public static final int cardOne = R.id.cardOne;
        public static final int cardSix = R.id.cardSix;
        public static final int cardThree = R.id.cardThree;
        public static final int cardTwo = R.id.cardTwo;
        public static final int count_text = R.id.count_text;
        public static final int date_text = R.id.date_text;
        public static final int detail_text = R.id.detail_text;
        public static final int fifthDetailTextId = R.id.fifthDetailTextId;
        /**
         * firstDetailTextId to sixthDetailTextId are separate from detail_text.
         */
        public static final int firstDetailTextId = R.id.firstDetailTextId;
        public static final int footer_compat = R.id.footer_compat;
        public static final int footer_layout = R.id.footer_layout;
        public static final int fourthDetailTextId = R.id.fourthDetailTextId;
        public static final int fourth_card = R.id.fourth_card;
        public static final int header_layout = R.id.header_layout;
        /**
         * imageOne to imageSeven make seven ids, one more than the card and scan groups.
         */
        public static final int imageFive = R.id.imageFive;
        public static final int imageFour = R.id.imageFour;
        public static final int imageOne = R.id.imageOne;
        public static final int imageSeven = R.id.imageSeven;
        public static final int imageSix = R.id.imageSix;
        public static final int imageThree = R.id.imageThree;
        public static final int imageTwo = R.id.imageTwo;
        public static final int label_text = R.id.label_text;
        /**
         * layout_primary to layout_sixth mix two naming styles: primary, secondary, tertiary,
         * quaternary, then fifth and sixth.
         */
        public static final int layout_fifth = R.id.layout_fifth;
        public static final int layout_primary = R.id.layout_primary;
        public static final int layout_quaternary = R.id.layout_quaternary;
        public static final int layout_secondary = R.id.layout_secondary;
        public static final int layout_sixth = R.id.layout_sixth;
        public static final int layout_tertiary = R.id.layout_tertiary;
        public static final int name_text = R.id.name_text;
        public static final int note_text = R.id.note_text;
        public static final int price_text = R.id.price_text;
        public static final int progressIndicatorId = R.id.progressIndicatorId;
        public static final int rate_text = R.id.rate_text;
        public static final int scanFive = R.id.scanFive;
        public static final int scanFour = R.id.scanFour;
        public static final int scanOne = R.id.scanOne;
        public static final int scanSix = R.id.scanSix;
        public static final int scanThree = R.id.scanThree;
        public static final int scanTwo = R.id.scanTwo;
        public static final int secondDetailTextId = R.id.secondDetailTextId;
        public static final int second_button = R.id.second_button;
        public static final int second_card = R.id.second_card;
        public static final int secondaryButtonId = R.id.secondaryButtonId;
        public static final int sixthDetailTextId = R.id.sixthDetailTextId;
        public static final int status_text = R.id.status_text;
        /**
         * subtitleTextId and subtitle_text are two distinct ids, as are titleTextId and
         * title_text; a view found by one is not found by the other.
         */
        public static final int subtitleTextId = R.id.subtitleTextId;
        public static final int subtitle_text = R.id.subtitle_text;
        /**
         * textOne to textTwentyFour: all 24 numbers are present, listed alphabetically rather than
         * numerically.
         */
        public static final int textEight = R.id.textEight;
        public static final int textEighteen = R.id.textEighteen;
        public static final int textEleven = R.id.textEleven;
        public static final int textFifteen = R.id.textFifteen;
        public static final int textFive = R.id.textFive;
        public static final int textFour = R.id.textFour;
        public static final int textFourteen = R.id.textFourteen;
        public static final int textNine = R.id.textNine;
        public static final int textNineteen = R.id.textNineteen;
        public static final int textOne = R.id.textOne;
        public static final int textSeven = R.id.textSeven;
        public static final int textSeventeen = R.id.textSeventeen;
        public static final int textSix = R.id.textSix;
        public static final int textSixteen = R.id.textSixteen;
        public static final int textTen = R.id.textTen;
        public static final int textThirteen = R.id.textThirteen;
        public static final int textThree = R.id.textThree;
        public static final int textTwelve = R.id.textTwelve;
        public static final int textTwenty = R.id.textTwenty;
        public static final int textTwentyFour = R.id.textTwentyFour;
        public static final int textTwentyOne = R.id.textTwentyOne;
        public static final int textTwentyThree = R.id.textTwentyThree;
        public static final int textTwentyTwo = R.id.textTwentyTwo;
        public static final int textTwo = R.id.textTwo;
        public static final int thirdDetailTextId = R.id.thirdDetailTextId;
        public static final int third_button = R.id.third_button;
        public static final int third_card = R.id.third_card;
        public static final int third_header = R.id.third_header;
        public static final int titleTextId = R.id.titleTextId;
        public static final int title_text = R.id.title_text;
        public static final int topLayoutId = R.id.topLayoutId;
        public static final int value_text = R.id.value_text;
    }

    /**
     * Layout ids. itemCard is the only field whose name differs from its resource, item_card.
     */
    public static final class LayoutRes2 {
        public static final int scan_report = R.layout.scan_report;
        public static final int card_item = R.layout.card_item;
        public static final int itemCard = R.layout.item_card;
    }

    /**
     * containerLayout names the frame_container layout. Id.frameContainer below is a view id, a
     * different resource type.
     */
    public static final class Layout {
        public static final int containerLayout = R.layout.frame_container;
    }

    public static final class Id {
        public static final int frameContainer = R.id.frameContainer;
    }

    /** Test images of the image decoding workloads (res/raw). */
    public static final class Raw {
        /**
         * Raw files are read as streams by resource id, and the two PNGs are separate files.
         */
        public static final int png_720p = R.raw.png_720p;
        public static final int png_1440p = R.raw.png_1440p;
    }

    /** The two HEIF test images. */
    public static final class Type2 {
        public static final int TYPE_MAIN = R.raw.heif_main;
        public static final int TYPE_SECOND = R.raw.heif_second;
    }

    /** The two JPEG test images, and the image the fisheye/blur test processes. */
    public static final class TestTypeIds {
        public static final int SMALL = R.raw.jpeg_small;
        public static final int LARGE = R.raw.jpeg_large;
        /**
         * testImage is the same id as SMALL, so the fisheye/blur test and the small JPEG case read
         * one file.
         */
        public static final int testImage = R.raw.jpeg_small;
    }
}
