/*
 * Centres a text view's content together with its left or right compound drawable by shifting the
 * canvas before the normal text drawing. onDraw measures the text and adds the drawable width and
 * the drawable padding. If the total fits within the view width, it aligns the content to the
 * drawable's side and translates the canvas by half the leftover space, less padding. With no side
 * drawables, the text is simply centred by gravity.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 图标与文字整体居中的Text View
 */
public class CompoundDrawableTextView extends AppCompatTextView {
    public CompoundDrawableTextView(Context context) {
        super(context);
    }

    public CompoundDrawableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundDrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Index 0 is the left drawable and index 2 the right; top and bottom drawables play no
        // part in the offset.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            //分别获取左上右下四个方向的图片
            Drawable left = drawables[0];
            Drawable right = drawables[2];
            //根据Text 字体大小计算文字宽度
            float textWidth = getPaint().measureText(getText().toString());
            float rdWidth = 0;
            float offsetSum;
            float margin;
            // Worked case: a view 300 wide, text 100 wide, drawable padding 8, icon 24 and side
            // paddings of 16 each give rdWidth 132, offsetSum 168 and a rightward shift of (168 -
            // 32) / 2 = 68.
            if (left != null) {//如果存在left图像
                //设置文本靠left对齐
                setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                //计算当前居中视图左边对齐时所用的真实宽度
                rdWidth = textWidth + getCompoundDrawablePadding() + left.getIntrinsicWidth();
                //将控件宽度与实际绘制时所占宽度作差
                offsetSum = getWidth() - rdWidth;
                //如果宽度出现负数则代表按照左对齐绘制所占用的宽度超过了视图宽度
                //为了能够保证内容居中，不给画布设置平移量
                if (offsetSum > 0) {
                    // 和 右图像相同 内容使用 textWidth+图像宽度+图像和文字间距
                    //当前宽度与欲绘制宽度作差再除2 计算出图像+文字合并居中后的起点的一半距离
                    margin = (offsetSum - getPaddingRight() - getPaddingLeft()) / 2;
                    //并从起点位置开始绘制
                    //将文本绘制到左图像的右侧，并让内容居中
                    canvas.translate(margin, 0);
                }
            }
            // When both drawables exist this branch runs second, so gravity ends as END, and both
            // the left branch's rightward shift and this leftward shift apply to the canvas.
            if (right != null) {//如果存在right图像
                setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                rdWidth = textWidth + getCompoundDrawablePadding() + right.getIntrinsicWidth();
                offsetSum = getWidth() - rdWidth;
                if (offsetSum > 0) {
                    // 算法： (控件宽度 - textWidth-图像宽度-图像和文件间距)/2
                    margin = (offsetSum - getPaddingRight() - getPaddingLeft()) / 2;
                    //按照right方向绘制移动画布，绘制完成后在继续进行实际的绘制工作。
                    //将文本绘制到right图像的左侧，并让内容居中
                    canvas.translate(-margin, 0);
                }
            }
            //如果左侧和右侧都没图像时
            if (right == null && left == null) {
                //文本居中
                setGravity(Gravity.CENTER);
            }
        }
        //绘制完成後执行原来的Draw方法
        super.onDraw(canvas);
    }
}
