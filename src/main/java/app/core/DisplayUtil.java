/*
 * Reports screen facts for an Android context: unit conversions, real pixel size, dpi, density,
 * refresh rate, bar heights, physical size and a panel-type guess from device brand and model.
 * Display-based queries go through getDisplay on the shared instance, which returns the default
 * display from the window service or null on failure; each caller then falls back to the context's
 * resource metrics or a fixed value. The size-based helpers are built on getScreenRealSize, so
 * width, height, diagonal, ppi, millimetres and aspect ratio are recomputed from fresh display
 * queries on every call. Null contexts get zeros, empty strings or fixed defaults. getPanelType
 * maps brand and model to a numeric id, which getPanelTypeName turns into a name.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.JvmStatic;
import androidx.annotation.NonNull;
import org.jetbrains.annotations.Nullable;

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

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Locale;

@kotlin.jvm.internal.SourceDebugExtension("SMAP\nDisplayUtil.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DisplayUtil.kt\ncom/android/module/graphics/common/utils/DisplayUtil\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,538:1\n6152#2,2:539\n*S KotlinDebug\n*F\n+ 1 DisplayUtil.kt\ncom/android/module/graphics/common/utils/DisplayUtil\n*L\n43#1:539,2\n*E\n")
public final class DisplayUtil {

   /**
    * Converts a value to whole pixels with applyDimension in the unit chosen by its first
    * argument, using the context's resource display metrics. Adding 0.5 before the int cast rounds
    * positive results to the nearest pixel: with a scale factor of 2.75, a value of 10 gives 27.5
    * + 0.5 = 28. A negative result is truncated toward zero after the shift instead.
    */
   @JvmStatic
   public static final int sp2px(@NonNull Context pContext, float px) {
      Intrinsics.checkNotNullParameter(pContext, "pContext");
      return (int)(TypedValue.applyDimension(2, px, pContext.getResources().getDisplayMetrics()) + 0.5F);
   }

   /**
    * Same conversion and rounding as sp2px, but with a different unit code passed to
    * applyDimension. The metrics again come from the context's resources, not from the display
    * found by getDisplay.
    */
   @JvmStatic
   public static final int dp2px(@NonNull Context pContext, float dp) {
      Intrinsics.checkNotNullParameter(pContext, "pContext");
      return (int)(TypedValue.applyDimension(1, dp, pContext.getResources().getDisplayMetrics()) + 0.5F);
   }

   /**
    * Shared instance through which the static helpers reach the instance methods getDisplay and
    * getPanelTypeName. The class has no other fields.
    */
   @NonNull
   public static final DisplayUtil instance = new DisplayUtil();

   /**
    * Reads the default display's refresh rate and truncates it, so 59.94 becomes 59 and 120.0
    * stays 120. A null context and a failed display lookup both give 60.
    */
   @JvmStatic
   public static final int getRefreshRate(@Nullable Context context) {
      if (context != null) {
         Display display = instance.getDisplay(context);
         return display != null?(int)display.getRefreshRate():60;
      } else {
         return 60;
      }
   }

   /**
    * Divides by the resource metrics density and rounds half up for positive values. For example,
    * 300 px at density 2.75 is 109.09, plus 0.5, truncated to 109.
    */
   @JvmStatic
   public static final int px2dp(@NonNull Context pContext, float px) {
      Intrinsics.checkNotNullParameter(pContext, "pContext");
      return (int)(px / pContext.getResources().getDisplayMetrics().density + 0.5F);
   }

   /**
    * Formats horizontal and vertical dpi, each rounded to a whole number, as text such as "401 /
    * 403". The metrics come from the default display when one is found and otherwise from the
    * context's resources; a null context gives an empty string.
    */
   @JvmStatic
   @NonNull
   public static final String getXyDpiString(@Nullable Context context) {
      if (context != null) {
         String res;
         Display it = instance.getDisplay(context);
         if (it != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            it.getMetrics(metrics);
            // Adding 0.5 in double and then truncating rounds each dpi to the nearest integer, so
            // 400.6 becomes 401.
            res = (int)(metrics.xdpi + (double)0.5) + " / " + (int)((double)metrics.ydpi + (double)0.5);
         } else {
            // Fallback used when getDisplay returns null; it produces the same format from the
            // resource display metrics.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            res = (int)(metrics.xdpi + (double)0.5) + " / " + (int)((double)metrics.ydpi + (double)0.5);
         }

         return res;
      } else {
         return "";
      }
   }

   // screen height minus status bar and action bar
   @JvmStatic
   public static final int getContentHeight(@Nullable Context context) {
      // Each term queries the system separately. With a null context, the screen height and action
      // bar height are 0 while the status bar falls back to 48, so the result is -48. On a
      // 2340-pixel screen with a 96-pixel status bar and a 168-pixel action bar, the result is
      // 2076.
      return getScreenHeight(context) - getStatusBarHeight(context) - getActionBarHeight(context);
   }

   /**
    * Vertical dots per inch from the default display's metrics. It falls back to the resource
    * metrics when no display is found, and to 0 for a null context. getScreenInches and
    * getScreenSizeMm divide by this value.
    */
   @JvmStatic
   public static final float getYdpi(@Nullable Context context) {
      if (context != null) {
         Display it = instance.getDisplay(context);
         if (it != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            // getMetrics writes into the object passed in, so a new DisplayMetrics is filled on
            // each call.
            it.getMetrics(metrics);
            return metrics.ydpi;
         }
         return context.getResources().getDisplayMetrics().ydpi;
      } else {
         return 0.0F;
      }
   }

   /**
    * Horizontal counterpart of getYdpi, with the same display, resource and null fallbacks.
    * getScreenInches and getScreenSizeMm divide the screen width by it.
    */
   @JvmStatic
   public static final float getXdpi(@Nullable Context context) {
      if (context != null) {
         Display it = instance.getDisplay(context);
         if (it != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            it.getMetrics(metrics);
            return metrics.xdpi;
         }
         return context.getResources().getDisplayMetrics().xdpi;
      } else {
         return 0.0F;
      }
   }

   /**
    * Resolves a theme attribute by its numeric id, with resolveRefs set to true so that references
    * are followed to the final value. The height is 0 for a null context or when the theme does
    * not define the attribute.
    */
   @JvmStatic
   public static final int getActionBarHeight(@Nullable Context context) {
      if (context != null) {
         TypedValue typedValue = new TypedValue();
         if(context.getTheme().resolveAttribute(16843499, typedValue, true)) {
            // complexToDimensionPixelSize unpacks the unit and value packed into data and converts
            // them to whole pixels using the resource metrics.
            return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
         }
      }

      return 0;
   }

   // screen diagonal in inches, rounded half up to the given number of decimals (at least 1)
   @JvmStatic
   public static final double getScreenInches(@Nullable Context context, int decimal) {
      // The diagonal is built from width/xdpi and height/ydpi in inches, joined by Pythagoras. For
      // 1080 x 2340 at 400 dpi both ways, the sides are 2.7 and 5.85 inches, and sqrt(7.29 +
      // 34.2225) ≈ 6.443, which returns 6.44 with decimal 2. A null context returns 0.0.
      if (context != null) {
         if (decimal < 1) {
            decimal = 1;
         }

         double xi = Math.sqrt(Math.pow((double)(getScreenWidth(context) / getXdpi(context)), (double)2.0F) + Math.pow((double)(getScreenHeight(context) / getYdpi(context)), (double)2.0F));
         // BigDecimal is built from the String form of the double, so the scale is applied to its
         // decimal text rather than to its exact binary expansion.
         return (new BigDecimal(String.valueOf(xi))).setScale(decimal, 4).doubleValue();
      } else {
         return 0.0;
      }
   }

   // pixels per inch along the diagonal; falls back to the measured diagonal when none is given
   @JvmStatic
   public static final int getPpi(@Nullable Context context, double diagonalInches) {
      // Divides the pixel diagonal by the diagonal in inches and rounds half up. For 1080 x 2340,
      // sqrt(1166400 + 5475600) ≈ 2577.2 pixels; with diagonalInches 6.44 that is 400.19, plus
      // 0.5, truncated to 400. A diagonal of 0 or less switches to getScreenInches at two
      // decimals, and a null context returns 160.
      if (context != null) {
         double x = Math.pow((double)getScreenWidth(context), (double)2.0F);
         double y = Math.pow((double)getScreenHeight(context), (double)2.0F);
         return diagonalInches > (double)0.0F?(int)(Math.sqrt(x + y) / diagonalInches + (double)0.5F):(int)(Math.sqrt(x + y) / getScreenInches(context, 2) + (double)0.5F);
      } else {
         return 160;
      }
   }

   /**
    * Returns (0, 0) when the context is null or no display is found, so every size-based helper
    * below then works with zero width and height. Among the modes, the one with the largest
    * physical pixel area is compared with the real size of the display, and whichever has the
    * larger area wins. A tie goes to the real size.
    */
   @JvmStatic
   @NonNull
   public static final Point getScreenRealSize(@Nullable Context context) {
      Point realScreenPoint = new Point();
      if (context != null) {
         Display it = instance.getDisplay(context);
         if (it != null) {
            Point smallestPoint = new Point();
            Point largestPoint = new Point();
            it.getCurrentSizeRange(smallestPoint, largestPoint);
            // The sort below reorders this array in place; the null check that follows throws if
            // the platform returns null.
            Display.Mode[] supportedModes = it.getSupportedModes();
            Intrinsics.checkNotNullExpressionValue(supportedModes, "getScreenRealSize$lambda\u2026ambda$3$lambda$2$lambda$1");
            // With zero or one mode there is nothing to order, so index 0, when present, is
            // already the largest.
            if (supportedModes.length > 1) {
               // largest physical resolution first
               kotlin.collections.ArraysKt.sortWith(supportedModes, new Comparator() {
                  @Override
                  public final int compare(Object o, Object o1) {
                     // The arguments are read in reverse, so the second mode's area is compared
                     // with the first's, which gives descending order. For 1080x2340 (2,527,200)
                     // and 1440x3120 (4,492,800), the larger area sorts first.
                     Display.Mode mode = (Display.Mode) o1;
                     Integer area = mode.getPhysicalWidth() * mode.getPhysicalHeight();
                     Display.Mode mode1 = (Display.Mode) o;
                     return kotlin.comparisons.ComparisonsKt.compareValues(area, mode1.getPhysicalWidth() * mode1.getPhysicalHeight());
                  }
               });
            }
            Intrinsics.checkNotNullExpressionValue(supportedModes, "it.supportedModes.apply \u2026                        }");
            // An empty array skips the area comparison and copies getRealSize straight into the
            // result.
            boolean hasDisplayModes = supportedModes.length != 0;
            if (hasDisplayModes) {
               // After the sort this is the largest mode's area. For example, a
               // 1440x3120 mode gives 4,492,800, which is compared with largestPoint.x *
               // largestPoint.y.
               int largestModeSize = supportedModes[0].getPhysicalWidth() * supportedModes[0].getPhysicalHeight();
               // getRealSize overwrites largestPoint with the display's full size, including areas
               // covered by system bars, before its area is taken.
               it.getRealSize(largestPoint);
               int realDisplaySize = largestPoint.x * largestPoint.y;
               // Only a strictly larger mode area replaces the real size. A 1440x3120 mode beats a
               // real size of 1080x2340, while an equal area keeps the values from getRealSize.
               if (largestModeSize > realDisplaySize) {
                  realScreenPoint.x = supportedModes[0].getPhysicalWidth();
                  realScreenPoint.y = supportedModes[0].getPhysicalHeight();
               } else {
                  realScreenPoint.x = largestPoint.x;
                  realScreenPoint.y = largestPoint.y;
               }
            } else {
               it.getRealSize(realScreenPoint);
            }
         }
      }

      return realScreenPoint;
   }

   /**
    * Converts pixels to millimetres at 25.4 mm per inch and truncates each side. 1080 px at 400
    * xdpi is 68.58, giving 68, and 2340 px at 400 ydpi gives 148, so the text is "68 mm x 148 mm".
    * A null context returns an empty string.
    */
   @JvmStatic
   @NonNull
   public static final String getScreenSizeMm(@Nullable Context context) {
      if (context != null) {
         String res = (int)((double)getScreenWidth(context) * 25.4 / (double)getXdpi(context)) + " mm x " + (int)((double)getScreenHeight(context) * 25.4 / (double)getYdpi(context)) + " mm";
         return res;
      } else {
         return "";
      }
   }

   /**
    * Reports the navigation bar dimen only when the Activity's decor view has no system UI
    * visibility flags set. Otherwise, or for a null context, the result is 0.
    */
   @JvmStatic
   public static final int getNavigationBarHeight(@Nullable Context context) {
      if (context != null) {
         try {
            // A context that is not an Activity fails this cast, and the catch below turns that,
            // like any other exception here, into 0.
            if (((Activity)context).getWindow().getDecorView().getSystemUiVisibility() == 0) {
               Resources resources = ((Activity)context).getResources();
               // getIdentifier returns 0 when the platform has no such dimen, so the size is
               // looked up only for a real resource id.
               int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
               return resourceId > 0?resources.getDimensionPixelSize(resourceId):0;
            }
         }
         catch (Exception ignored) {
         }
      }

      return 0;
   }

   /**
    * Density in dots per inch from the default display's metrics, or from the resource metrics
    * when no display is found; 0 for a null context.
    */
   @JvmStatic
   public static final int getDensityDpi(@Nullable Context context) {
      if (context != null) {
         Display display = instance.getDisplay(context);
         int densityDpi;
         if (display != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            densityDpi = metrics.densityDpi;
         } else {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            densityDpi = metrics.densityDpi;
         }

         return densityDpi;
      } else {
         return 0;
      }
   }

   /**
    * Reads the platform's status bar dimen by name. When the identifier lookup returns 0 or the
    * context is null, a fixed 48 pixels is returned instead. getContentHeight and
    * getHeightBelowStatusBar subtract this value.
    */
   @JvmStatic
   public static final int getStatusBarHeight(@Nullable Context context) {
      if (context != null) {
         int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
         return resourceId > 0?context.getResources().getDimensionPixelSize(resourceId):48;
      } else {
         return 48;
      }
   }

   // guesses the panel technology from the device brand and model, "" when unknown
   @JvmStatic
   @NonNull
   public static final String getPanelType() {
      // Starts empty and stays empty unless both the brand and the exact lowercased model match a
      // case below.
      String panelResult = "";
      String brand = Build.BRAND;
      Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
      Locale locale = Locale.getDefault();
      Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
      // The brand and model are lowercased with the default locale before matching, so a brand of
      // "Xiaomi" is compared as "xiaomi".
      String value = brand.toLowerCase(locale);
      Intrinsics.checkNotNullExpressionValue(value, "this as java.lang.String).toLowerCase(locale)");
      // Branches on the hash code, then each case confirms the brand with equals, so only an exact
      // brand string selects its branch. An unknown brand falls through to default.
      switch (value.hashCode()) {
         case -1619859642:
            if (value.equals("blackshark")) {
               String model = Build.MODEL;
               Intrinsics.checkNotNullExpressionValue(model, "MODEL");
               Locale modelLocale = Locale.getDefault();
               Intrinsics.checkNotNullExpressionValue(modelLocale, "getDefault()");
               String modelValue;
               modelValue = model.toLowerCase(modelLocale);
               Intrinsics.checkNotNullExpressionValue(modelValue, "this as java.lang.String).toLowerCase(locale)");

               // Model names must match exactly after lowercasing, and any other model leaves the
               // result empty. For example, "SKR-A0" becomes "skr-a0" and maps to id 6, which is
               // "IPS LCD".
               switch (modelValue) {
                  case "skr-a0":
                     panelResult = instance.getPanelTypeName(6);
                     break;
                  case "skw-a0":
                  case "dtl-a0":
                     panelResult = instance.getPanelTypeName(29);
                     break;
                  case "awm-a0":
                     panelResult = instance.getPanelTypeName(26);
                     break;
               }
            }
            break;
         case -1206476313:
            if (value.equals("huawei")) {
               String model = Build.MODEL;
               Intrinsics.checkNotNullExpressionValue(model, "MODEL");
               Locale modelLocale = Locale.getDefault();
               Intrinsics.checkNotNullExpressionValue(modelLocale, "getDefault()");
               // The lowercased model is only null-checked, never compared, so for this brand the
               // result stays empty.
               Intrinsics.checkNotNullExpressionValue(model.toLowerCase(modelLocale), "this as java.lang.String).toLowerCase(locale)");
            }
            break;
         case -759499589:
            if (value.equals("xiaomi")) {
               String model = Build.MODEL;
               Intrinsics.checkNotNullExpressionValue(model, "MODEL");
               Locale modelLocale = Locale.getDefault();
               Intrinsics.checkNotNullExpressionValue(modelLocale, "getDefault()");
               String modelValue;
               modelValue = model.toLowerCase(modelLocale);
               Intrinsics.checkNotNullExpressionValue(modelValue, "this as java.lang.String).toLowerCase(locale)");

               // Cases are grouped by panel id, using ids 25, 13, 26, 29 and 6. For example,
               // Build.MODEL "MI 9" lowercases to "mi 9" and selects id 29, which getPanelTypeName
               // turns into "Super AMOLED".
               switch (modelValue) {
                  case "mi note 2":
                  case "MI NOTE 2":
                  case "redmi pro":
                     panelResult = instance.getPanelTypeName(25);
                     break;
                  case "mi 5c":
                  case "mix 2":
                  case "mi mix 2":
                     panelResult = instance.getPanelTypeName(13);
                     break;
                  case "mix 3 5g":
                  case "mi mix 3 5g":
                  case "mi 8":
                  case "mix 3":
                  case "mi mix 3":
                  case "mi 8 se":
                     panelResult = instance.getPanelTypeName(26);
                     break;
                  case "mi 8 screen fingerprint edition":
                  case "mi 9 transparent edition":
                  case "mi 9":
                  case "mi 9 se":
                  case "mi 8 explorer edition":
                     panelResult = instance.getPanelTypeName(29);
                     break;
                  case "redmi 3s plus":
                  case "mi 5s plus":
                  case "redmi y1 lite":
                  case "2013023":
                  case "2014501":
                  case "2014811":
                  case "2014813":
                  case "2014817":
                  case "2014818":
                  case "2014819":
                  case "redmi note 2":
                  case "redmi note 3":
                  case "redmi note 4":
                  case "redmi note 5":
                  case "redmi note 7":
                  case "redmi note 4x":
                  case "redmi note 5a":
                  case "mi 6 plus":
                  case "hm 1sc":
                  case "hm 1sw":
                  case "mi 8 lite":
                  case "mi 3td":
                  case "mi 4td":
                  case "mi max":
                  case "mi mix":
                  case "mi pad":
                  case "mix 2s":
                  case "redmi 6 pro":
                  case "redmi note 5a prime":
                  case "redmi 2a":
                  case "redmi 3s":
                  case "redmi 3x":
                  case "redmi 4a":
                  case "redmi 4x":
                  case "redmi 5a":
                  case "redmi 6a":
                  case "redmi go":
                  case "redmi s2":
                  case "redmi y1":
                  case "redmi y2":
                  case "redmi y3":
                  case "hennessy":
                  case "hm note 1c":
                  case "hm note 1w":
                  case "redmi note 3 pro":
                  case "redmi note 5 pro":
                  case "redmi note 6 pro":
                  case "redmi note 7 pro":
                  case "poco f1":
                  case "mi pad 4 plus":
                  case "mix":
                  case "kate":
                  case "mi 5":
                  case "mi 6":
                  case "hm 1s":
                  case "hm 2a":
                  case "kenzo":
                  case "mi 2a":
                  case "mi 2s":
                  case "mi 3c":
                  case "mi 3w":
                  case "mi 4c":
                  case "mi 4i":
                  case "mi 4s":
                  case "mi 4w":
                  case "mi 5s":
                  case "mi 5x":
                  case "mi 6x":
                  case "mi a1":
                  case "mi a2":
                  case "mi-4c":
                  case "mi-4s":
                  case "mi mix 2s":
                  case "mi note 3":
                  case "hm2014811":
                  case "hm2014813":
                  case "hm2014817":
                  case "mi 8 pro":
                  case "mi max 2":
                  case "mi max 3":
                  case "mi pad 2":
                  case "mi pad 3":
                  case "mi pad 4":
                  case "mi a2 lite":
                  case "hm 1std":
                  case "mi 4lte":
                  case "mi note":
                  case "mi play":
                  case "redmi 2":
                  case "redmi 3":
                  case "redmi 4":
                  case "redmi 5":
                  case "redmi 6":
                  case "redmi 7":
                  case "mi note plus":
                  case "redmi 5 plus":
                  case "pocophone f1":
                  case "mi max 3 pro":
                  case "hm note 1td":
                  case "hm note 1lte":
                  case "mi note lte":
                  case "mi note pro":
                     panelResult = instance.getPanelTypeName(6);
                     break;
               }
            }
            break;
         case 103777484:
            if (value.equals("meizu")) {
               String model = Build.MODEL;
               Intrinsics.checkNotNullExpressionValue(model, "MODEL");
               Locale modelLocale = Locale.getDefault();
               Intrinsics.checkNotNullExpressionValue(modelLocale, "getDefault()");
               String modelValue;
               modelValue = model.toLowerCase(modelLocale);
               Intrinsics.checkNotNullExpressionValue(modelValue, "this as java.lang.String).toLowerCase(locale)");

               // The same exact-match lookup for this brand, using ids 4, 38, 26, 13, 1, 29, 6, 5
               // and 8. For example, "M3 Note" becomes "m3 note" and gives id 8, which is "LTPS
               // LCD".
               switch (modelValue) {
                  case "mx":
                     panelResult = instance.getPanelTypeName(4);
                     break;
                  case "mx6":
                     panelResult = instance.getPanelTypeName(38);
                     break;
                  case "mx5":
                  case "mx5e":
                     panelResult = instance.getPanelTypeName(26);
                     break;
                  case "mx3":
                  case "mx4":
                     panelResult = instance.getPanelTypeName(13);
                     break;
                  case "":
                  case "m1":
                  case "m9":
                  case "mx2":
                     panelResult = instance.getPanelTypeName(1);
                     break;
                  case "pro 6s":
                  case "pro 6 plus":
                  case "pro 7 plus":
                  case "15":
                  case "16":
                  case "16s":
                  case "16x":
                  case "zero":
                  case "pro 5":
                  case "pro 6":
                  case "pro 7":
                  case "15plus":
                  case "16plus":
                  case "15 plus":
                  case "16 plus":
                     panelResult = instance.getPanelTypeName(29);
                     break;
                  case "m3 max":
                  case "m5note":
                  case "m6note":
                  case "m8lite":
                  case "mx4pro":
                  case "note 8":
                  case "note 9":
                  case "m5 note":
                  case "m6 note":
                  case "m8 lite":
                  case "a5":
                  case "e3":
                  case "m2":
                  case "m3":
                  case "m5":
                  case "m6":
                  case "m8":
                  case "v8":
                  case "x8":
                  case "m15":
                  case "m3s":
                  case "m5c":
                  case "m5s":
                  case "m6s":
                  case "m6t":
                  case "m8c":
                  case "u10":
                  case "u20":
                  case "m57a":
                  case "m3max":
                  case "m57am":
                  case "m57au":
                  case "mx4 pro":
                  case "15lite":
                  case "15 lite":
                     panelResult = instance.getPanelTypeName(6);
                     break;
                  case "c9 pro":
                  case "m1note":
                  case "m2note":
                  case "m1 note":
                  case "m2 note":
                  case "c9":
                  case "c9pro":
                     panelResult = instance.getPanelTypeName(5);
                     break;
                  case "m1 metal":
                  case "m3note":
                  case "m3 note":
                  case "m1metal":
                  case "e2":
                  case "m3e":
                     panelResult = instance.getPanelTypeName(8);
                     break;
               }
            }
            break;
         default:
            break;
      }
      return panelResult;
   }

   // true when there is more room above the view than below it
   @JvmStatic
   public static final boolean isViewInBottomHalf(@NonNull Context pContext, @NonNull View pView) {
      Intrinsics.checkNotNullParameter(pContext, "pContext");
      Intrinsics.checkNotNullParameter(pView, "pView");
      // The view's on-screen top and bottom are compared with the full real screen height. For example, a
      // screen 2340 high with a view spanning 1500 to 1600 leaves 740 below, and 1500 > 740 gives
      // true.
      int[] location = new int[2];
      // location[1] receives the view's top edge as a y coordinate in screen pixels.
      pView.getLocationOnScreen(location);
      // When the view runs past the bottom, this value is negative, and the comparison is then
      // true whenever the top is not negative.
      int spaceBelow = getScreenHeight(pContext) - (location[1] + pView.getHeight());
      return location[1] > spaceBelow;
   }

   /**
    * Each call runs getScreenRealSize afresh, including the display lookup and the mode sort. A
    * null context gives 0.
    */
   @JvmStatic
   public static final int getScreenHeight(@Nullable Context context) {
      return getScreenRealSize(context).y;
   }

   @JvmStatic
   @NonNull
   public static final String getResolutionString(@Nullable Context context) {
      // Queries the real size twice, once per side, giving text such as "1080 x 2340". A null
      // context gives "0 x 0".
      return getScreenWidth(context) + " x " + getScreenHeight(context);
   }

   @JvmStatic
   public static final float getAspectRatio(@Nullable Context context) {
      // Height over width in float, so 2340 / 1080 ≈ 2.1667. With a null context both sides are 0,
      // and float division gives NaN rather than throwing.
      return (float)getScreenHeight(context) / (float)getScreenWidth(context);
   }

   @JvmStatic
   public static final int getScreenWidth(@Nullable Context context) {
      // Width side of getScreenRealSize; it is 0 when the context is null or no display is found.
      return getScreenRealSize(context).x;
   }

   @JvmStatic
   public static final int getHeightBelowStatusBar(@Nullable Context context) {
      // Real screen height less the status bar, so 2340 - 96 = 2244. A null context gives 0 - 48 =
      // -48.
      return getScreenHeight(context) - getStatusBarHeight(context);
   }

   /**
    * Maps panel ids 1 through 40 to display technology names. Any other id, including 0 or a
    * negative value, returns the empty string.
    */
   public final String getPanelTypeName(int panelId) {
      String result = "";
      switch (panelId) {
         case 1:
            result = "TFT";
            break;
         case 2:
            result = "PLS TFT";
            break;
         case 3:
            result = "Super PLS TFT";
            break;
         case 4:
            result = "ASV";
            break;
         case 5:
            result = "IGZO";
            break;
         case 6:
            result = "IPS LCD";
            break;
         case 7:
            result = "IPS Plus LCD";
            break;
         case 8:
            result = "LTPS LCD";
            break;
         case 9:
            result = "Super IPS";
            break;
         case 10:
            result = "Super IPS+ LCD";
            break;
         case 11:
            result = "AH-IPS";
            break;
         case 12:
            result = "HD-IPS";
            break;
         case 13:
            result = "JDI IPS";
            break;
         case 14:
            result = "RGBW IPS";
            break;
         case 15:
            result = "True HD-IPS";
            break;
         case 16:
            result = "True Full HD IPS+";
            break;
         case 17:
            result = "Super Clear LCD";
            break;
         case 18:
            result = "S-LCD";
            break;
         case 19:
            result = "Super LCD2";
            break;
         case 20:
            result = "Super LCD3";
            break;
         case 21:
            result = "Super LCD5";
            break;
         case 22:
            result = "Super LCD6";
            break;
         case 23:
            result = "3D LCD";
            break;
         case 24:
            result = "3D IPS LCD";
            break;
         case 25:
            result = "OLED";
            break;
         case 26:
            result = "AMOLED";
            break;
         case 27:
            result = "Dynamic AMOLED";
            break;
         case 28:
            result = "Optic AMOLED";
            break;
         case 29:
            result = "Super AMOLED";
            break;
         case 30:
            result = "Super AMOLED Plus";
            break;
         case 31:
            result = "P-OLED";
            break;
         case 32:
            result = "Curved P-OLED";
            break;
         case 33:
            result = "Curved Super AMOLED";
            break;
         case 34:
            result = "Super Flexible AMOLED";
            break;
         case 35:
            result = "E Ink";
            break;
         case 36:
            result = "MVA";
            break;
         case 37:
            result = "AHVA";
            break;
         case 38:
            result = "TDDI";
            break;
         case 39:
            result = "S-CG-Silicon LCD";
            break;
         case 40:
            result = "a-Si TFT";
            break;
      }
      return result;
   }

   /**
    * Looks up the window service by its name string and returns that WindowManager's default
    * display. A null context, a service that is not a WindowManager, or any exception during the
    * lookup yields null. Each caller in this class treats null as a signal to use resource metrics
    * or a fixed default.
    */
   public final Display getDisplay(Context context) {
      try {
         Display display;
         if (context != null) {
            Object systemService = context.getSystemService("window");
            WindowManager manager;
            // instanceof is false for null, so a missing service also ends with a null manager.
            if (!(systemService instanceof WindowManager)) {
               manager = null;
            } else {
               manager = (WindowManager)systemService;
            }

            if (manager != null) {
               display = manager.getDefaultDisplay();
            } else {
               display = null;
            }
         } else {
            display = null;
         }

         return display;
      } catch (Exception ignored) {
         return null;
      }
   }
}
