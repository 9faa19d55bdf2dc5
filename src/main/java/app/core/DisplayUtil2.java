/*
 * Reads properties of the device's default display and converts between density units for an
 * Android app. Many static helpers go through the instance methods getDisplay and
 * getDisplayMetrics on the shared INSTANCE, which choose a display API by SDK level and fall back
 * to resource metrics. Screen width and height both come from getRealScreenSize, and derived
 * figures such as diagonal inches, millimetre size, aspect ratio and usable height are computed
 * from those pixel counts and the x/y dpi. Helpers that accept a nullable context mostly return a
 * fixed default (0, 60, 48, 160, empty text or a zero Point) when it is null.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.hardware.display.DisplayManagerCompat;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Holds no state, so every helper result is recomputed from the current display or resources on
 * each call.
 */
public final class DisplayUtil2 {

    /**
     * Shared receiver for the instance methods getDisplay, getDisplayMetrics, getMaxLuminance and
     * getPanelTypeName, which the static helpers call through it.
     */
    @NonNull
    public static final DisplayUtil2 INSTANCE = new DisplayUtil2();

    /**
     * 将DP转换成PX
     */
    public static final int dpToPx(@NonNull Context pContext, float dp) {
        // Passes unit code 1 to applyDimension and adds 0.5 before truncating, so the result
        // rounds to nearest. For example, 10 dp at density 2.75 gives 27.5, plus 0.5 is 28.0, so
        // the method returns 28.
        return (int)(TypedValue.applyDimension(
                1, dp, pContext.getResources().getDisplayMetrics()
        ) + 0.5f);
    }

    public static final int getActionBarHeight(@Nullable Context context) {
        int i = 0;
        if (context == null) {
            return 0;
        }
        TypedValue typedValue = new TypedValue();
        // Resolves this fixed attribute id against the current theme; if it does not resolve, i
        // stays 0 and the method returns 0.
        if (context.getTheme().resolveAttribute(16843499, typedValue, true)) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Converts the packed dimension in typedValue.data to whole pixels using the context's
            // display metrics.
            i = TypedValue.complexToDimensionPixelSize(typedValue.data, displayMetrics);
        }
        return i;
    }

    public static final String getHdrTypesText(@Nullable Context context, boolean newLines) {
        int[] supportedHdrTypes;
        if (context == null) {
            return "";
        }
        // Both a missing display and missing capabilities end in the empty-string return just
        // below.
        Display.HdrCapabilities hdrCap = getHdrCapabilities(context);
        if (hdrCap == null || (supportedHdrTypes = hdrCap.getSupportedHdrTypes()) == null) {
            return "";
        }
        int index = 0;
        String typesText = "";
        // Builds the text in array order, appending a separator after every entry except the last.
        // A code with no case contributes no label but still gets its separator, so codes [2, 99]
        // give the label for 2 followed by a trailing comma.
        for (int element : supportedHdrTypes) {
            // Captures the position before incrementing so the separator test below compares the
            // current element's index against the last index.
            int current = index++;
            switch(element) {
                case -1 -> typesText = typesText + context.getString(com.android.module.app.R.string.unknown);
                case 1 -> typesText = typesText + context.getString(com.android.module.app.R.string.hdr_dolby_vision);
                case 2 -> typesText = typesText + context.getString(com.android.module.app.R.string.hdr_hdr10);
                case 3 -> typesText = typesText + context.getString(com.android.module.app.R.string.hdr_hlg);
                case 4 -> typesText = typesText + context.getString(com.android.module.app.R.string.hdr_hdr10_plus);
                default -> {
                }
            }
            if (current < supportedHdrTypes.length - 1) {
                typesText = typesText + (newLines ? "\n" : ",");
            }
        }
        return typesText;
    }

    public static String getHdrTypesTextDefault(Context context, boolean newLines, int mask, Object marker) {
        // Bit 2 of mask replaces the caller's newLines with false, so the result is
        // comma-separated; other bits are ignored.
        if((mask & 2) != 0) {
            newLines = false;
        }
        return getHdrTypesText(context, newLines);
    }

    public static final boolean isHdrSupported(@Nullable Context context) {
        boolean supported;
        int[] supportedHdrTypes;
        if (context == null) {
            return false;
        }
        Display.HdrCapabilities hdrCap = getHdrCapabilities(context);
        if (hdrCap == null || (supportedHdrTypes = hdrCap.getSupportedHdrTypes()) == null) {
            return false;
        }
        // The decision depends on how many HDR types are listed: none means false, and one counts
        // only if its code is positive.
        switch(supportedHdrTypes.length) {
            case 0:
                supported = false;
                break;
            case 1:
                supported = supportedHdrTypes[0] > 0;
                break;
            default:
                // With several listed types, API 26 and later ask the display itself through
                // isHdr, while older releases treat the list alone as proof of support.
                if (Build.VERSION.SDK_INT >= 26) {
                    Display display = DisplayUtil2.INSTANCE.getDisplay(context);
                    supported = display != null? display.isHdr() : false;
                } else {
                    supported = true;
                }
                break;
        }
        return supported;
    }

    public static final boolean isWideColorGamutSupported(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        boolean supported;
        // Below API 26 this reports false without querying the display.
        if (Build.VERSION.SDK_INT >= 26) {
            Display display = DisplayUtil2.INSTANCE.getDisplay(context);
            supported = display != null? display.isWideColorGamut() : false;
        } else {
            supported = false;
        }
        return supported;
    }

    public static final int getNavigationBarHeight(@Nullable Context context) {
        if (context == null) {
            return 0;
        }
        try {
            // A non-Activity context fails this cast, and the exception is swallowed, so the
            // method returns 0. The height is looked up only when the decor view's system UI
            // visibility flags are all clear.
            if(((Activity)context).getWindow().getDecorView().getSystemUiVisibility() == 0)	{
                Resources resources = ((Activity)context).getResources();
                // Looks the dimension up by name in the platform package; an id of 0 means it was
                // not found and leads to the 0 return.
                int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    return resources.getDimensionPixelSize(resourceId);
                }
            }
        } catch (Exception ignored) {}
        return 0;
    }

    public static final int getScreenInches(@Nullable Context context, double dpi) {
        if (context == null) {
            return 160;
        }
        // Squares the real pixel width and height so their sum's square root is the pixel
        // diagonal.
        double width = Math.pow(getScreenWidth(context), 2.0);
        double height = Math.pow(getScreenHeight(context), 2.0);
        if (dpi > 0.0) {
            // With a positive dpi, divides the pixel diagonal by it and rounds. For example, 1080
            // x 2340 gives a diagonal of about 2577.2 px, which at 400 dpi is about 6.44 and
            // rounds to 6.
            return (int)(Math.sqrt(width + height) / dpi + 0.5);
        } else {
            // Without a usable dpi, divides the pixel diagonal by the unrounded diagonal in
            // inches, which gives pixels per inch rather than inches. The 1080 x 2340 screen at
            // 400 x/y dpi returns about 2577.2 / 6.443, which rounds to 400.
            return (int)(Math.sqrt(width + height) / getDiagonalInches(context, 0) + 0.5);
        }
    }

    public static final String getOrientationName(@Nullable Context context) {
        String string = null;
        if (context != null) {
            // Only configuration value 2 selects the landscape label; any other value, including
            // undefined, gets the portrait label.
            if (context.getResources().getConfiguration().orientation == 2) {
                string = context.getResources().getString(com.android.module.app.R.string.orientation_landscape);
            } else {
                string = context.getResources().getString(com.android.module.app.R.string.orientation_portrait);
            }
        }
        if (string == null) {
            return "";
        } else {
            return string;
        }
    }

    public static double getDiagonalInchesDefault(Context context, int precision, int mask, Object marker) {
        // Bit 2 of mask resets precision to 0, which makes getDiagonalInches return the unrounded
        // value.
        if((mask & 2) != 0) {
            precision = 0;
        }
        return getDiagonalInches(context, precision);
    }

    public static final double getDiagonalInches(@Nullable Context context, int precision) {
        double value;
        if (context != null) {
            int scale = 1;
            // Precision below 1 leaves the scale at 1. A negative precision therefore still rounds
            // to one decimal, and only exactly 0 skips rounding.
            if (precision >= 1) {
                scale = precision;
            }
            // Converts each side to inches with its own axis dpi before applying Pythagoras. For
            // example, 1080 px at 400 xdpi is 2.7 and 2340 px at 400 ydpi is 5.85, so the diagonal
            // is sqrt(7.29 + 34.2225), about 6.443.
            value = Math.sqrt(
                    Math.pow(getScreenWidth(context) / getXdpi(context), 2.0)
                            + Math.pow(getScreenHeight(context) / getYdpi(context), 2.0)
            );
            if (precision != 0) {
                // Goes through String.valueOf so BigDecimal starts from the short decimal form of
                // the double, then rounds half-up. With precision 1, 6.443 becomes 6.4.
                value = new BigDecimal(String.valueOf(value))
                        .setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        } else {
            value = 0.0;
        }
        return value;
    }

    /**
     * 获取屏幕真实尺寸（包括导航栏）
     */
    @SuppressLint("ObsoleteSdkInt")
    @NonNull
    public static final Point getRealScreenSize(@Nullable Context context) {
        // Starts at (0, 0), which every early return hands back, so callers then see a zero width
        // and height.
        Point point = new Point();
        if (context == null) {
            return point;
        }
        // From API 30 on, the size comes from the maximum window bounds instead of a Display
        // object.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowManager systemService = (WindowManager)context.getSystemService(WindowManager.class);
            WindowMetrics maximumWindowMetrics = systemService.getMaximumWindowMetrics();
            point.x = maximumWindowMetrics.getBounds().width();
            point.y = maximumWindowMetrics.getBounds().height();
        } else {
            Display display = DisplayUtil2.INSTANCE.getDisplay(context);
            if (display == null) {
                return point;
            }
            // Fills the point in place with the full display size, including system decoration
            // areas.
            display.getRealSize(point);
        }
        return point;
    }

    public static final int getRefreshRate(@Nullable Context context) {
        int i = 60;
        if (context == null) {
            return 60;
        }
        Display display = DisplayUtil2.INSTANCE.getDisplay(context);
        if (display != null) {
            // Truncates the fractional rate, so 59.94 Hz is reported as 59. A missing display
            // keeps the 60 default.
            i = (int)display.getRefreshRate();
        }
        return i;
    }

    public static final String getSupportedModesText(@Nullable Context context) {
        if (context == null) {
            return "";
        }
        Display display = INSTANCE.getDisplay(context);
        Display.Mode[] supportedModes = display != null? display.getSupportedModes() : null;
        String itemsText = "";
        // This also covers a null display, because supportedModes is only non-null when display is
        // non-null.
        if (supportedModes == null)	{
            return itemsText;
        }
        int index = 0;
        // Each mode becomes physical width x height @ rate Hz, with the rate formatted to at most
        // one decimal. A 90.0 Hz 1080 x 2340 mode prints as 1080x2340@90Hz.
        for (Display.Mode mode: supportedModes) {
            index++;
            itemsText = itemsText
                    + mode.getPhysicalWidth() + "x" + mode.getPhysicalHeight()
                    + "@" + new DecimalFormat("#.#").format(mode.getRefreshRate()) + "Hz";
            // Adds a line break after every mode except the last, so the text has no trailing
            // newline.
            if (index < display.getSupportedModes().length)
                itemsText += "\n";
        }
        return itemsText;
    }

    public static final int getScreenWidth(@Nullable Context context) {
        // Each call to this or getScreenHeight queries the window metrics or display again;
        // nothing is cached.
        return getRealScreenSize(context).x;
    }

    public static final int getScreenHeight(@Nullable Context context) {
        return getRealScreenSize(context).y;
    }

    public static final String getScreenResolutionText(@Nullable Context context) {
        StringBuilder text = new StringBuilder();
        // Produces text such as "1080 x 2340". A null context gives "0 x 0" because
        // getRealScreenSize returns a zero point.
        text = text.append(getScreenWidth(context)).append(" x ").append(getScreenHeight(context));
        return(text.toString());
    }

    public static final float getXdpi(@Nullable Context context) {
        if (context == null) {
            return 0.0f;
        }
        // Uses the metrics of the resolved display when there is one, otherwise the context's
        // resource metrics.
        return INSTANCE.getDisplayMetrics(context).xdpi;
    }

    public static final float getYdpi(@Nullable Context context) {
        if (context == null) {
            return 0.0f;
        }
        return INSTANCE.getDisplayMetrics(context).ydpi;
    }

    public static final String getPhysicalSizeText(@Nullable Context context) {
        String text = "";
        if (context != null) {
            // Converts pixels to millimetres through 25.4 mm per inch and truncates each side. For
            // example, 1080 px at 400 xdpi gives 68.58, shown as 68, and 2340 px at 400 ydpi gives
            // 148.59, shown as 148.
            text = ""
                    + (int)(getScreenWidth(context) * 25.4 / getXdpi(context))
                    + " mm x "
                    + (int)(getScreenHeight(context) * 25.4 / getYdpi(context))
                    + " mm";
        }
        return text;
    }

    /**
     * 根据品牌和型号推断屏幕面板类型，未知时返回空字符串
     */
    @NonNull
    public static final String getScreenPanelType() {
        // Lowercases with the default locale, then matches the brand against fixed strings. Brands
        // with no nested model switch leave the result empty.
        String brand = Build.BRAND.toLowerCase(Locale.getDefault());
        String panelType = "";
        switch (brand) {
            case "blackshark" -> {
                String model = Build.MODEL.toLowerCase(Locale.getDefault());
                switch (model) {
                    // Each model maps to a numeric code that getPanelTypeName turns into a display
                    // name.
                    case "awm-a0" -> panelType = INSTANCE.getPanelTypeName(26);
                    case "skr-a0" -> panelType = INSTANCE.getPanelTypeName(6);
                    case "skw-a0" -> panelType = INSTANCE.getPanelTypeName(29);
                    case "dtl-a0" -> panelType = INSTANCE.getPanelTypeName(29);
                    default -> {
                    }
                }
            }
            case "huawei" -> Build.MODEL.toLowerCase(Locale.getDefault());
            case "xiaomi" -> {
                // The model is lowercased the same way before matching, so model cases must be
                // written in lowercase to match.
                String model = Build.MODEL.toLowerCase(Locale.getDefault());
                switch (model) {
                    case "redmi 3s plus", "mi 5s plus", "redmi y1 lite", "2013023", "2014501",
                         "2014811", "2014813", "2014817", "2014818", "2014819", "redmi note 2",
                         "redmi note 3", "redmi note 4", "redmi note 5", "redmi note 7",
                         "redmi note 4x", "redmi note 5a", "mi 6 plus", "hm 1sc", "hm 1sw",
                         "mi 8 lite", "mi 3td", "mi 4td", "mi max", "mi mix", "mi pad", "mix 2s",
                         "redmi 6 pro", "redmi note 5a prime", "redmi 2a", "redmi 3s", "redmi 3x",
                         "redmi 4a", "redmi 4x", "redmi 5a", "redmi 6a", "redmi go", "redmi s2",
                         "redmi y1", "redmi y2", "redmi y3", "hennessy", "hm note 1c", "hm note 1w",
                         "redmi note 3 pro", "redmi note 5 pro", "redmi note 6 pro",
                         "redmi note 7 pro", "poco f1", "mi pad 4 plus", "mix", "kate", "mi 5",
                         "mi 6", "hm 1s", "hm 2a", "kenzo", "mi 2a", "mi 2s", "mi 3c", "mi 3w",
                         "mi 4c", "mi 4i", "mi 4s", "mi 4w", "mi 5s", "mi 5x", "mi 6x", "mi a1",
                         "mi a2", "mi-4c", "mi-4s", "mi mix 2s", "mi note 3", "hm2014811",
                         "hm2014813", "hm2014817", "mi 8 pro", "mi max 2", "mi max 3", "mi pad 2",
                         "mi pad 3", "mi pad 4", "mi a2 lite", "hm 1std", "mi 4lte", "mi note",
                         "mi play", "redmi 2", "redmi 3", "redmi 4", "redmi 5", "redmi 6",
                         "redmi 7", "mi note plus", "redmi 5 plus", "pocophone f1",
                         "mi max 3 pro", "hm note 1td", "hm note 1lte", "mi note lte",
                         "mi note pro" -> panelType = INSTANCE.getPanelTypeName(6);
                    case "mi 8 screen fingerprint edition", "mi 9 transparent edition", "mi 9",
                         "mi 9 se", "mi 8 explorer edition" -> panelType = INSTANCE.getPanelTypeName(29);
                    case "mix 3 5g", "mi mix 3 5g", "mi 8", "mix 3", "mi mix 3",
                         "mi 8 se" -> panelType = INSTANCE.getPanelTypeName(26);
                    case "mi 5c", "mix 2", "mi mix 2" -> panelType = INSTANCE.getPanelTypeName(13);
                    case "mi note 2", "MI NOTE 2", "redmi pro" -> panelType = INSTANCE.getPanelTypeName(25);
                    default -> {
                    }
                }
            }
            case "meizu" -> {
                // Models not listed fall to the empty default, so callers must treat an empty
                // result as unknown.
                String model = Build.MODEL.toLowerCase(Locale.getDefault());
                switch (model) {
                    case "m1 metal", "m3note", "m3 note", "m1metal", "e2",
                         "m3e" -> panelType = INSTANCE.getPanelTypeName(8);
                    case "c9 pro", "m1note", "m2note", "m1 note", "m2 note", "c9",
                         "c9pro" -> panelType = INSTANCE.getPanelTypeName(5);
                    case "m3 max", "m5note", "m6note", "m8lite", "mx4pro", "note 8", "note 9",
                         "m5 note", "m6 note", "m8 lite", "a5", "e3", "m2", "m3", "m5", "m6", "m8",
                         "v8", "x8", "m15", "m3s", "m5c", "m5s", "m6s", "m6t", "m8c", "u10", "u20",
                         "m57a", "m3max", "m57am", "m57au", "mx4 pro", "15lite",
                         "15 lite" -> panelType = INSTANCE.getPanelTypeName(6);
                    case "pro 6s", "pro 6 plus", "pro 7 plus", "15", "16", "16s", "16x", "zero",
                         "pro 5", "pro 6", "pro 7", "15plus", "16plus", "15 plus",
                         "16 plus" -> panelType = INSTANCE.getPanelTypeName(29);
                    case "", "m1", "m9", "mx2" -> panelType = INSTANCE.getPanelTypeName(1);
                    case "mx3", "mx4" -> panelType = INSTANCE.getPanelTypeName(13);
                    case "mx5", "mx5e" -> panelType = INSTANCE.getPanelTypeName(26);
                    case "mx" -> panelType = INSTANCE.getPanelTypeName(4);
                    case "mx6" -> panelType = INSTANCE.getPanelTypeName(38);
                    default -> {
                    }
                }
            }
            default -> {
            }
        }
        return panelType;
    }

    public static final int getDensityDpi(@Nullable Context context) {
        int dpi = 0;
        if (context != null) {
            DisplayUtil2 getInstance = INSTANCE;
            // densityDpi is the bucketed density of the resolved display's metrics, unlike the
            // measured xdpi and ydpi used elsewhere.
            DisplayMetrics metrics = getInstance.getDisplayMetrics(context);
            dpi = metrics.densityDpi;
        }
        return dpi;
    }

    public static final String getDpiText(@Nullable Context context) {
        String dpi = "";
        if (context != null) {
            DisplayUtil2 getInstance = INSTANCE;
            DisplayMetrics metrics = getInstance.getDisplayMetrics(context);
            // Rounds each axis to the nearest whole dpi by adding 0.5 before truncating, so 403.41
            // / 402.9 prints as "403 / 403".
            dpi = ""
                    + (int)(metrics.xdpi + 0.5)
                    + " / "
                    + (int)(metrics.ydpi + 0.5);
        }
        return dpi;
    }

    public static final float getAspectRatio(@Nullable Context context) {
        // Float division of height by width, so a portrait 1080 x 2340 screen gives about 2.1667.
        // With a null context both sides are 0 and the result is NaN.
        return (float)getScreenHeight(context) / getScreenWidth(context);
    }

    public static final int getStatusBarHeight(@Nullable Context context) {
        // 48 pixels is returned when the context is null or the platform dimension cannot be
        // found.
        int height = 48;
        if (context == null) {
            return height;
        }
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public static final int getUsableHeight(@Nullable Context context) {
        // Subtracts the status bar and the theme's action bar height from the full real height.
        // For example, 2340 - 63 - 147 gives 1929.
        return (getScreenHeight(context)
                - getStatusBarHeight(context)
                - getActionBarHeight(context));
    }

    public static final int getHeightWithoutStatusBar(@Nullable Context context) {
        // Uses the real height, so any navigation bar area remains included.
        return (getScreenHeight(context) - getStatusBarHeight(context));
    }

    @Nullable
    public static final Display.HdrCapabilities getHdrCapabilities(@Nullable Context context) {
        // Stays null when there is no context or no display, and callers check for that null.
        Display.HdrCapabilities hdrCapabilities = null;
        if (context != null) {
            Display display = INSTANCE.getDisplay(context);
            if (display != null) {
                hdrCapabilities = display.getHdrCapabilities();
            }
        }
        return hdrCapabilities;
    }

    @Nullable
    public Display getDisplay(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        try {
            Display display = null;
            // From API 30 on, resolves the default display through a display context and falls
            // back to the context's own display. Older releases read the window manager's default
            // display.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 在安卓11及以上版本使用createDisplayContext再获取
                DisplayManagerCompat managerCompat = DisplayManagerCompat.getInstance(context);
                Display defaultDisplayCompat = managerCompat.getDisplay(Display.DEFAULT_DISPLAY);
                if (defaultDisplayCompat != null) {
                    // Creating a display context and reading its display yields a display object
                    // tied to that context.
                    display = context.createDisplayContext(defaultDisplayCompat).getDisplay();
                }
                if (display != null) {
                    return display;
                }
                display = context.getDisplay();
            } else {
                Object localObject = context.getSystemService(Context.WINDOW_SERVICE);
                // The instanceof check makes an unexpected service type behave like a missing one,
                // so display stays null.
                WindowManager windowManager = localObject instanceof WindowManager ? (WindowManager) localObject : null;
                if (windowManager != null) {
                    display = windowManager.getDefaultDisplay();
                }
            }
            return display;
        } catch (Exception ignored) {}
        return null;
    }

    @NonNull
    public DisplayMetrics getDisplayMetrics(@NonNull Context context) {
        DisplayMetrics metrics;
        Display display = getDisplay(context);
        if (display != null) {
            // A fresh DisplayMetrics is filled from the display, so callers get a separate object
            // on this path.
            metrics = new DisplayMetrics();
            display.getMetrics(metrics);
        } else {
            // Without a display, the metrics come from the context's resources.
            metrics = context.getResources().getDisplayMetrics();
        }
        return metrics;
    }

    public final float getMaxLuminance(@Nullable Context context) {
        float luminance = 0.0f;
        if (context == null) {
            return 0.0f;
        }
        Display display = DisplayUtil2.INSTANCE.getDisplay(context);
        Display.HdrCapabilities hdrCapabilities = display != null? display.getHdrCapabilities() : null;
        if (hdrCapabilities != null) {
            // Returns the display's desired maximum luminance from its HDR capabilities; when
            // those are missing the result stays 0.
            luminance = hdrCapabilities.getDesiredMaxLuminance();
        }
        return luminance;
    }

    public final String getPanelTypeName(int panelType) {	// 屏幕面板类型
        // Codes outside 1 to 40 map to an empty string, which getScreenPanelType also uses for
        // unknown panels.
        return switch (panelType) {
            case 1 -> "TFT";
            case 2 -> "PLS TFT";
            case 3 -> "Super PLS TFT";
            case 4 -> "ASV";
            case 5 -> "IGZO";
            case 6 -> "IPS LCD";
            case 7 -> "IPS Plus LCD";
            case 8 -> "LTPS LCD";
            case 9 -> "Super IPS";
            case 10 -> "Super IPS+ LCD";
            case 11 -> "AH-IPS";
            case 12 -> "HD-IPS";
            case 13 -> "JDI IPS";
            case 14 -> "RGBW IPS";
            case 15 -> "True HD-IPS";
            case 16 -> "True Full HD IPS+";
            case 17 -> "Super Clear LCD";
            case 18 -> "S-LCD";
            case 19 -> "Super LCD2";
            case 20 -> "Super LCD3";
            case 21 -> "Super LCD5";
            case 22 -> "Super LCD6";
            case 23 -> "3D LCD";
            case 24 -> "3D IPS LCD";
            case 25 -> "OLED";
            case 26 -> "AMOLED";
            case 27 -> "Dynamic AMOLED";
            case 28 -> "Optic AMOLED";
            case 29 -> "Super AMOLED";
            case 30 -> "Super AMOLED Plus";
            case 31 -> "P-OLED";
            case 32 -> "Curved P-OLED";
            case 33 -> "Curved Super AMOLED";
            case 34 -> "Super Flexible AMOLED";
            case 35 -> "E Ink";                        /* 电子墨水屏 */
            case 36 -> "MVA";
            case 37 -> "AHVA";
            case 38 -> "TDDI";                        /* 内置触摸IC */
            case 39 -> "S-CG-Silicon LCD";
            case 40 -> "a-Si TFT";                    /* 非晶硅显示器 */
            default -> "";
        };
    }

    /**
     * 将PX转换成DP
     */
    public static final int pxToDp(@NonNull Context pContext, float pPx) {
        // Divides by the density scale and rounds to nearest. For example, 28 px at density 2.75
        // gives 10.18, plus 0.5 is 10.68, so the result is 10.
        return (int) (
                pPx / pContext.getResources().getDisplayMetrics().density
                        + 0.5f
        );
    }

    /**
     * 将SP转换成PX
     */
    public static final int spToPx(@NonNull Context pContext, float pSp) {
        // Uses unit code 2 with the same add-0.5 rounding as dpToPx.
        return (int) (TypedValue.applyDimension(
                2, pSp, pContext.getResources().getDisplayMetrics()
        ) + 0.5f);
    }

    /**
     * 判断View的中心是否位于屏幕下半部分
     */
    public static final boolean isViewOffScreen(@NonNull Context pContext, @NonNull View pView) {
        // getTop and getBottom are relative to the view's parent, so this compares parent-relative
        // edges with the full real screen height.
        int height = DisplayUtil2.getScreenHeight(pContext) - pView.getBottom();
        // top > H - bottom is the same test as (top + bottom) / 2 > H / 2. For example, with H
        // 2340, top 1500 and bottom 1700, 1500 > 640, so the result is true.
        return pView.getTop() > height;
    }

}
