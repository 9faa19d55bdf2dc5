/*
 * Groups the raw resource ids of the image test inputs, so that a decoding run picks its file by
 * format and by size, small or large. Some ids come through AppResources and some come straight
 * from R.raw. The classes only hold constants, and the outer class has a private constructor.
 */
package app.core;

import com.android.module.app.R;

/**
 * The test image of each image decoding run, small and large, by format (raw resource ids).
 */
public final class TestTypeIds {

    private TestTypeIds() {
    }

    public static final class Image {
        public static final int HEIF_SMALL = AppResources.Type2.TYPE_MAIN;
        public static final int HEIF_LARGE = AppResources.Type2.TYPE_SECOND;
        public static final int WEBP_SMALL = R.raw.webp_720p;
        public static final int WEBP_LARGE = R.raw.webp_1440p;
        public static final int PNG_SMALL = AppResources.Raw.png_720p;
        public static final int PNG_LARGE = AppResources.Raw.png_1440p;
    }

    public static final class Jpeg {
        public static final int SMALL_IMAGE = AppResources.TestTypeIds.SMALL;
        public static final int LARGE_IMAGE = AppResources.TestTypeIds.LARGE;
    }
}
