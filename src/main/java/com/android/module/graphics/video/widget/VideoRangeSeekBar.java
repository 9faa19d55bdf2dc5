/*
 * Shows a video as a horizontal strip of thumbnail frames with two draggable handles that select a
 * time range, kept as fractions 0 to 1 of the strip width. setDataSource must run first; the first
 * onDraw with no frames calls loadFrames(0), which sizes the frames and queues extraction on one
 * background thread. Each frame is posted to the main thread, appended to frames, and chains the
 * next request until index reaches thumbCount, then the complete listener fires once. Touch moves
 * the handles, kept minDuration apart, and notifies the progress listener. Detaching releases the
 * retriever, recycles frames and shuts the executor down.
 */
package com.android.module.graphics.video.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.android.module.graphics.video.VideoResources;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.Logger;

public class VideoRangeSeekBar extends View {

    public static final String TAG = "VideoRangeSeekBar";

    //左右边界最小间隔（秒）
    public long minDuration = 3;

    //同步锁
    public final byte[] lock = new byte[0];
    //视图下边界
    public int viewBottom = 0;
    //视图上边界
    public int viewTop = 0;
    //视图高度的三分之二
    public int bottomThird = 0;
    //左边界拖动块
    public Drawable leftThumb = null;
    //右边界拖动块
    public Drawable rightThumb = null;
    //标签背景
    public Drawable labelBackground = null;
    //边界块宽度
    public int thumbWidth = 0;
    //边界块高度
    public int thumbHeight = 0;
    //上下边框宽度
    public int barPadding = 2;
    //视窗线条的间隔
    public int handleGap = 4;
    //视频总时长
    public long videoDurationMs = 0;
    //视频宽度
    public int videoWidth = 0;
    //视频高度
    public int videoHeight = 0;
    //截取帧的间隔
    public long thumbIntervalMs = 0;
    //获取的截取帧数量
    public int thumbCount = 0;
    //获取的帧的宽度
    public int frameWidth = 0;
    //获取的帧的高度
    public int frameHeight = 0;
    //左边界的进度百分比
    public float progressLeft = 0F;
    //右边界的进度百分比
    public float progressRight = 1F;
    //左边界是否在拖动
    public boolean draggingLeft = false;
    //右边界是否在拖动
    public boolean draggingRight = false;
    //拖动时的偏移量
    public float dragOffset = 0;
    //边框画笔
    public Paint handlePaint;
    //边界外的蒙版
    public Paint maskPaint;
    //标签绘制的字体
    public int textSize = 13;
    //标签背景填充宽度
    public int textPadding = 4;
    //标签文字笔画宽度
    public int strokeWidth = 2;
    //文字笔触
    public Paint textPaint;
    //是否获取完成
    public Boolean completed = false;
    //媒体数据分析对象
    public MediaMetadataRetriever retriever = null;
    //从视频中提取的帧列表
    public final ArrayList<Bitmap> frames = new ArrayList<>();
    //获取截取帧的任务
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    //主线程任务
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    //截取帧任务完成回调
    public CompleteListener completeListener;
    //左右边界进度监听
    public ProgressListener progressListener;

    public VideoRangeSeekBar(Context context) {
        this(context, null);
    }

    public VideoRangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor path ends in exactly one initResources call, which matters because that
     * method converts the dp and sp defaults in place.
     */
    public VideoRangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    public VideoRangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initResources(context);
    }

    /**
     * Runs on the main thread through mainHandler. Frames are appended in request order, so a
     * frame's list position is its slot in onDraw, and a null frame is still added to keep later
     * slots in place. After the executor is shut down, late results are ignored.
     */
    private void onFrameExtracted(Bitmap frame, int index) {
        if (!executor.isShutdown()) {
            frames.add(frame);
            //更新绘制
            invalidate();
            //下一次的获取的截取帧
            if (index < thumbCount) {
                // The chain is sequential: each extraction starts only after the previous result
                // reached the main thread, so indices 0 through thumbCount are requested one at a
                // time.
                loadFrames(index + 1);
            } else {
                //通知任务完成
                if (completeListener != null && !completed) {
                    // completed is never reset, so the listener fires at most once per instance.
                    completed = true;
                    completeListener.onComplete();
                }
            }
        }
    }

    /**
     * Runs on the executor thread. getFrameAtTime takes microseconds, so index 3 with a 2400 ms
     * interval asks for 7,200,000 µs.
     */
    private void extractFrame(int index) {
        Bitmap frame = null;
        try {
            if (executor.isShutdown()) {
                return;
            }
            frame = retriever.getFrameAtTime((index * thumbIntervalMs) * 1000L);
            if (frame != null) {
                Bitmap scaled = Bitmap.createBitmap(frameWidth, frameHeight, frame.getConfig());
                Canvas canvas = new Canvas(scaled);
                // Center-crop: the larger ratio makes the scaled frame cover the whole target, and
                // the overflow on one axis is split evenly off both sides. A 1920x1080 frame into
                // 41x72 gives scale 72/1080 ≈ 0.0667, a 128x72 image, left (41-128)/2 = -43 and
                // top 0, so only the central columns stay visible.
                float scale = Math.max((float) frameWidth / frame.getWidth(), (float) frameHeight / frame.getHeight());
                int scaledWidth = (int) (frame.getWidth() * scale);
                int scaledHeight = (int) (frame.getHeight() * scale);
                int left = (frameWidth - scaledWidth) / 2;
                int top = (frameHeight - scaledHeight) / 2;
                canvas.drawBitmap(frame, new Rect(0, 0, frame.getWidth(), frame.getHeight()), new Rect(left, top, left + scaledWidth, top + scaledHeight), null);
                // The original is recycled once drawn into the copy, so only frameWidth x
                // frameHeight bitmaps are retained.
                frame.recycle();
                frame = scaled;
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }
        Bitmap finalFrame = frame;
        mainHandler.post(() -> onFrameExtracted(finalFrame, index));
    }

    /**
     * Called with 0 from onDraw to start a chain and with later indices from onFrameExtracted.
     * Without a retriever it does nothing, so frames stay empty until setDataSource has run.
     */
    public final void loadFrames(int index) {
        if (retriever == null) {
            return;
        }
        // Geometry is computed at the start of each chain with integer division. It needs the view
        // measured and the video size set; a videoHeight below frameHeight, or a thumbCount of 0,
        // has its divisor held at 1. Example: a 120 px tall view with 4 px bars gives frameHeight 72. A
        // 1080x1920 video gives 1920/72 = 26 and frameWidth 1080/26 = 41. A width of 1080 with a
        // 40 px thumb gives thumbCount 25, and 60,000 ms gives an interval of 2400 ms.
        if (index == 0) {
            //获取间隔和数量
            frameHeight = bottomThird - barPadding * 2;
            frameWidth = (videoWidth / Math.max(1, videoHeight / frameHeight));
            thumbCount = ((getMeasuredWidth() - (thumbWidth)) / Math.max(1, frameWidth));
            thumbIntervalMs = (videoDurationMs / Math.max(1, thumbCount));
        }
        // Nothing in this class recreates the executor, so after releaseFrames or releaseResources
        // this instance loads no further frames.
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(() -> extractFrame(index));
    }

    /**
     * Recycles and drops the frames and stops extraction but keeps the retriever, then redraws.
     * The next onDraw sees an empty list and calls loadFrames(0), which then only recomputes
     * geometry.
     */
    public void releaseFrames() {
        for (Bitmap frame : frames) {
            if (frame != null) {
                frame.recycle();
            }
        }
        frames.clear();
        if (executor != null) {
            executor.shutdown();
        }
        invalidate();
    }

    /**
     * Teardown used on detach: the retriever is released under lock and nulled, then frames and
     * executor are handled as in releaseFrames, without a redraw.
     */
    public void releaseResources() {
        synchronized (lock) {
            try {
                if (retriever != null) {
                    retriever.release();
                    retriever = null;
                }
            } catch (Exception ex) {
                Logger.e(TAG, ex.toString());
            }
        }
        for (Bitmap frame : frames) {
            if (frame != null) {
                frame.recycle();
            }
        }
        frames.clear();
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * Converts the dp and sp defaults of barPadding, handleGap, textSize, textPadding and
     * strokeWidth to pixels in place, so a second call would scale them twice. At density 2,
     * barPadding 2 becomes 4 px.
     */
    public final void initResources(Context context) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        barPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barPadding, dm);
        handleGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, handleGap, dm);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, dm);
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textPadding, dm);
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, dm);
        leftThumb = ResourcesCompat.getDrawable(getResources(), VideoResources.DrawableRes2.drawable03, context.getTheme());
        rightThumb = ResourcesCompat.getDrawable(getResources(), VideoResources.DrawableRes2.drawable04, context.getTheme());
        labelBackground = ResourcesCompat.getDrawable(getResources(), VideoResources.DrawableRes2.drawable06, context.getTheme());
        // Both handles are sized from the left drawable; if it is missing, thumbWidth and
        // thumbHeight stay 0 and the strip starts at the view's left edge.
        if (leftThumb != null) {
            thumbWidth = leftThumb.getIntrinsicWidth();
            thumbHeight = leftThumb.getIntrinsicHeight();
        }
        //边框笔画
        handlePaint = new Paint();
        handlePaint.setColor(0xFFC62828);
        //蒙版笔画
        maskPaint = new Paint();
        maskPaint.setColor(0x7F000000);
        //文本笔画
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);  //抗锯齿
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG); //抗锯齿
    }

    /**
     * Rounds progress times duration up to whole milliseconds, then truncates to seconds. For
     * 125,000 ms at 0.5: 62,500 ms, 62 s, "01:02". Hours appear only from 3600 s, so 3,725,000 ms
     * at 1.0 gives "01:02:05".
     */
    public String formatTime(float progress) {
        long totalMilli = Double.valueOf(Math.ceil(progress * videoDurationMs)).longValue();
        long totalSecs = totalMilli / 1000;
        long hours = totalSecs / 3600;
        long minutes = (totalSecs % 3600) / 60;
        long seconds = totalSecs % 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    //初始化获取帧对象
    public void setDataSource(FileDescriptor fileDescriptor, long offset, long length) {
        // Assigned before opening, so the retriever stays set even if setDataSource below throws.
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(fileDescriptor, offset, length);
            //视频总时长
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(durationStr)) {
                videoDurationMs = Long.parseLong(durationStr);
            } else {
                // A duration of 0 makes thumbIntervalMs 0, so every thumbnail is taken at time 0.
                videoDurationMs = 0;
            }
            //视频宽度
            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            if (!TextUtils.isEmpty(widthStr)) {
                videoWidth = Integer.parseInt(widthStr);
            } else {
                videoWidth = 480;
            }
            //视频高度
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (!TextUtils.isEmpty(heightStr)) {
                videoHeight = Integer.parseInt(heightStr);
            } else {
                videoHeight = 800;
            }
        } catch (Exception ex) {
            // Failures are only logged; fields read before the failure keep their new values and
            // later ones keep their previous values.
            Logger.e(TAG, ex.toString());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
    }

    @Override
    public void onDraw(Canvas canvas) {
        //获取内部宽度
        final int innerWidth = getMeasuredWidth() - thumbWidth * 2 - handleGap;
        //左边界位置（在内部宽度范围内）
        final int leftPx = (int) (progressLeft * (float) innerWidth) + thumbWidth;
        //右边界位置（在内部宽度范围内）
        final int rightPx = (int) (progressRight * (float) innerWidth) + thumbWidth;
        //裁剪到内部有效区域（去掉两端的拖动块）
        canvas.save();
        canvas.clipRect(thumbWidth, viewTop, thumbWidth + handleGap + innerWidth, viewBottom);
        //绘制主体
        if (frames.isEmpty()) {
            // Frames then arrive one per draw cycle through onFrameExtracted's invalidate.
            loadFrames(0);
        } else {
            int index = 0;
            for (Bitmap frame : frames) {
                // Each slot is placed by its list index, so a null frame leaves a blank gap
                // instead of shifting later frames left.
                if (frame != null)
                    canvas.drawBitmap(frame, thumbWidth + (frameWidth * index), viewTop + barPadding, null);
                index++;
            }
        }
        //绘制蒙版（左右两边）
        canvas.drawRect(thumbWidth, viewTop + barPadding, leftPx, viewBottom - barPadding, maskPaint);
        canvas.drawRect(handleGap + rightPx, viewTop + barPadding, thumbWidth + handleGap + innerWidth, viewBottom - barPadding, maskPaint);
        //拖动块周边绘制
        canvas.drawRect(leftPx, viewTop, (leftPx + barPadding), viewBottom, handlePaint);
        canvas.drawRect(rightPx + barPadding, viewTop, rightPx + handleGap, viewBottom, handlePaint);
        canvas.drawRect(leftPx + barPadding, viewTop, rightPx + handleGap, viewTop + barPadding, handlePaint);
        canvas.drawRect(leftPx + barPadding, viewBottom - barPadding, rightPx + handleGap, viewBottom, handlePaint);
        // Restoring before the handles lets them draw outside the clip, into the strips reserved
        // at each end.
        canvas.restore();
        //left drawable
        leftThumb.setBounds(leftPx - thumbWidth, viewTop, leftPx, viewBottom);
        leftThumb.draw(canvas);
        //right drawable
        rightThumb.setBounds(rightPx + handleGap, viewTop, rightPx + thumbWidth + handleGap, viewBottom);
        rightThumb.draw(canvas);
        //left time text
        if (progressLeft > 0 && draggingLeft) {
            String text = formatTime(progressLeft);
            Rect textRect = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textRect);
            Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
            labelBackground.setBounds(leftPx - thumbWidth, textPadding, leftPx - thumbWidth + textRect.right + textPadding * 2, viewTop - textPadding);
            labelBackground.draw(canvas);
            // Centres the text height between 0 and viewTop - textPadding; fmi.top is negative, so
            // subtracting it moves the baseline down from the centred text top.
            int baseline = (viewTop - textPadding - fmi.bottom + fmi.top) / 2 - fmi.top;
            canvas.drawText(text, leftPx - thumbWidth + textPadding, baseline, textPaint);
        }
        //right time text
        if (progressRight < 1 && draggingRight) {
            String text = formatTime(progressRight);
            Rect textRect = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textRect);
            Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
            labelBackground.setBounds(rightPx - textRect.width() + thumbWidth - textPadding, textPadding, rightPx + thumbWidth + textPadding, viewTop - textPadding);
            labelBackground.draw(canvas);
            float baseline = (viewTop - textPadding - fmi.bottom + fmi.top) / 2F - fmi.top;
            canvas.drawText(text, rightPx - thumbWidth + textPadding * 2, baseline, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top third is kept for the time labels and the strip runs from viewTop to viewBottom;
        // 120 px tall gives viewTop 40 and bottomThird 80.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewBottom = getMeasuredHeight();
        viewTop = getMeasuredHeight() / 3;
        bottomThird = getMeasuredHeight() * 2 / 3;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        final float px = event.getX();
        final float py = event.getY();
        //获取内部宽度
        final int innerWidth = getMeasuredWidth() - thumbWidth * 2 - handleGap;
        //最小间隔距离（在内部宽度范围内）
        final int minPx = (int) Math.min(innerWidth, ((float) minDuration / (videoDurationMs / 1000L)) * innerWidth);
        //左边界位置（在内部宽度范围内）
        final int leftPx = (int) (progressLeft * (float) innerWidth) + thumbWidth;
        //右边界位置（在内部宽度范围内）
        final int rightPx = (int) (progressRight * (float) innerWidth) + thumbWidth;
        //判断当前触摸事件的类型
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Hit zones extend past each handle: for the left one from leftPx - w to leftPx + w/2,
            // mirrored for the right. With thumbWidth 40 and handleGap 8, w is 72, so around
            // leftPx 288 the zone is 216 to 324. The left handle is tested first and wins where
            // zones overlap.
            int w = thumbWidth * 2 - handleGap;
            if ((leftPx - w) <= px && px <= (leftPx + w / 2F) && viewTop <= py && py <= viewBottom) {
                //判断左拖动块点击
                draggingLeft = true;
                // Keeps the touch point's distance from the edge so the handle does not jump to
                // the finger on the first move.
                dragOffset = (int) (px - leftPx);
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            }
            if (rightPx - w / 2F <= px && px <= (rightPx + w) && viewTop <= py && py <= viewBottom) {
                //判断右拖动块点击
                draggingRight = true;
                dragOffset = (int) (px - rightPx);
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            //结束拖动
            if (draggingLeft) {
                draggingLeft = false;
                invalidate();
                return true;
            }
            if (draggingRight) {
                draggingRight = false;
                invalidate();
                return true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //左拖动块移动
            if (draggingLeft) {
                // The left edge stays between thumbWidth (progress 0) and rightPx - minPx. With
                // rightPx 1032 and minPx 49, dx is at most 983, giving progressLeft (983 - 40) /
                // 992 ≈ 0.95.
                int dx = (int) (px - dragOffset);
                //不能超过左边最小尺寸
                if (dx < thumbWidth) {
                    dx = thumbWidth;
                } else {
                    if (dx > (rightPx - minPx)) {
                        dx = (rightPx - minPx);
                    }
                }
                progressLeft = ((float) (dx - thumbWidth) / (float) innerWidth);
                if (progressListener != null) {
                    progressListener.onLeftProgressChanged(progressLeft);
                }
                invalidate();
                return true;
            }
            //右拖动块移动
            if (draggingRight) {
                // The right edge stays between leftPx + minPx and innerWidth + thumbWidth
                // (progress 1), with leftPx taken from before this move so the other handle holds
                // still.
                int dx = (int) (px - dragOffset);
                //不能超过右边最小尺寸
                if (dx < (leftPx + minPx)) {
                    dx = (leftPx + minPx);
                } else {
                    if (dx > (innerWidth + thumbWidth)) {
                        dx = (innerWidth + thumbWidth);
                    }
                }
                progressRight = ((float) (dx - thumbWidth) / (float) innerWidth);
                if (progressListener != null) {
                    progressListener.onRightProgressChanged(progressRight);
                }
                invalidate();
                return true;
            }
        }
        // A touch missing both handles returns false so other views can handle the gesture.
        return false;
    }

    /**
     * Progress values are fractions of innerWidth, 0 at the left end and 1 at the right, sent on
     * every move of the matching handle.
     */
    public interface ProgressListener {

        void onLeftProgressChanged(float progress);

        void onRightProgressChanged(float progress);
    }

    public interface CompleteListener {
        void onComplete();
    }

    public float getProgressLeft() {
        return this.progressLeft;
    }

    public float getProgressRight() {
        return this.progressRight;
    }

    public long getVideoDuration() {
        return this.videoDurationMs;
    }

    public int getVideoHeight() {
        return this.videoHeight;
    }

    public int getVideoWidth() {
        return this.videoWidth;
    }

    /**
     * Registers the CompleteListener that onFrameExtracted calls once, on the main thread, after
     * the last frame of the chain arrives.
     */
    public void setOnDrawChanged(CompleteListener listener) {
        this.completeListener = listener;
    }

    public void setOnProgressChanged(ProgressListener listener) {
        this.progressListener = listener;
    }
}
