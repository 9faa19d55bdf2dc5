/*
 * A RelativeLayout that keeps its box at a width-to-height ratio by rewriting one measure spec
 * from the other before normal measuring. The ratio comes from a styleable attribute at
 * construction, falling back to 1.0, and can be replaced with setRatio. onMeasure reads the ratio
 * on every pass. The Kotlin-style constructors route through the masked constructor into the
 * three-argument one, and only that one reads attributes.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.JvmOverloads;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class AspectRatioLayout extends RelativeLayout {
   /**
    * Matches the fallback used when the ratio attribute is absent.
    */
   public static final float DEFAULT_RATIO = 1.0F;
   @NotNull
    public static final AspectRatioLayout.Companion companion = new AspectRatioLayout.Companion(null);
   public float ratio;

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
      int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
      int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
      int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
      // A rewrite happens only when exactly one side has mode 1073741824. A zero ratio skips this
      // branch and the else branch, which avoids dividing by zero. Example: width 300 at ratio 1.5
      // gives 300 / 1.5 + 0.5 = 200.5, which truncates to a height of 200. Adding 0.5 before
      // truncation rounds to the nearest pixel.
      if (modeWidth == 1073741824 && modeHeight != 1073741824 && this.ratio != 0.0F) {
         heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)((float)sizeWidth / this.ratio + 0.5F), 1073741824);
      } else if (modeWidth != 1073741824 && modeHeight == 1073741824 && this.ratio != 0.0F) {
         // Example: height 200 at ratio 1.5 gives 200 * 1.5 + 0.5 = 300.5, so the width becomes
         // 300. When both sides or neither side have that mode, the specs pass through unchanged.
         widthMeasureSpec = MeasureSpec.makeMeasureSpec((int)((float)sizeHeight * this.ratio + 0.5F), 1073741824);
      }

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   public final void setRatio(float ratio) {
      // Only stores the value, which the next measure pass picks up.
      this.ratio = ratio;
   }

   @JvmOverloads
    public AspectRatioLayout(@NotNull Context pContext, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(pContext, attrs, defStyleAttr);
      TypedArray a = pContext.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.RLayoutAspectRatio);
      this.ratio = a.getFloat(ResourceIds.StyleableIds.ratio, 1.0F);
      // The TypedArray must be recycled once read and not touched afterwards.
      a.recycle();
   }

   // Bits 2 and 4 of the mask select the defaults for attrs and defStyleAttr
   public AspectRatioLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   @JvmOverloads
    public AspectRatioLayout(@NotNull Context pContext, @Nullable AttributeSet attrs) {
      // Mask 4 sets only bit 4, so defStyleAttr becomes 0 while attrs passes through.
      this(pContext, attrs, 0, 4, null);
   }

   @JvmOverloads
    public AspectRatioLayout(@NotNull Context pContext) {
      // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0.
      this(pContext, null, 0, 6, null);
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
