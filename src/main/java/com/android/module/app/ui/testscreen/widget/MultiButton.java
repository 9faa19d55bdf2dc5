/*
 * A multitouch test screen drawn on a SurfaceView. Each touch event locks the surface canvas,
 * clears it, and draws a button bitmap with a prompt. It also draws the largest number of
 * simultaneous pointers seen so far. For every active pointer it adds a translucent white circle,
 * a coloured ring, and the pointer's 1-based index just outside the ring. initialize must run
 * before any drawing, because it registers the surface callback and builds the paints, bitmap and
 * positions that onTouchEvent and surfaceChanged use. maxPointers and centerX/centerY carry over
 * from one event to the next.
 */
package com.android.module.app.ui.testscreen.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.antutu.benchmark.auto.R;

public class MultiButton extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Stays 0 until the first touch, which sets it to the view's centre.
	 */
	public float centerX = 0;
	public float centerY = 0;
	/**
	 * Highest getPointerCount seen in any event; nothing in this class lowers it.
	 */
	public int maxPointers = 0;
    public Paint ringPaint;
    public Paint numberPaint;
    public Paint circlePaint;
    public Paint countPaint;
    public Paint tipPaint;
    public int backgroundColor;
    public int screenWidth;
    public int screenHeight;
    /**
     * Radius of the coloured ring, equal to circleRadius + padding; at scale 1 that is 50 + 12 =
     * 62.
     */
    public float touchRadius;
    public float circleRadius;
    public float padding;
    public float strokeWidth;
    /**
     * Baseline of the pointer-count text, set by layoutPositions.
     */
    public int textY;
    public float scale;
    
    /**
     * ARGB colours sharing alpha 0x90; pointer i uses colors[i % 8], so the ninth pointer reuses
     * red.
     */
    public int[] colors = {0x90FF0000, 0x900000FF, 0x9000FF00, 0x9000FFFF, 
    		0x90FF00FF, 0x90FFFF00, 0x90888888, 0x90CCCCCC};

    public Bitmap buttonBitmap;
    public TextView textView;
    public TextPosition textPosition;
    public ImagePosition imagePosition;
    public String touchText;

    public TextPosition[] textPositions = new TextPosition[20];
    
	public MultiButton(Context context) {
		super(context);
	}
	
    public MultiButton(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
	
    public MultiButton(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }
	
    /**
     * Must be called before the surface changes or any touch arrives, or those handlers
     * dereference null paints, bitmap and positions.
     */
    public void initialize(Activity activity) {
        // 初始化
        getHolder().addCallback(this);  
        this.setFocusable(true);  
        this.setFocusableInTouchMode(true);
        backgroundColor = activity.getResources().getColor(R.color.dark_blue);
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
		// Scales every size from a 480-pixel base using the shorter screen side; e.g. a 720x1280
		// display gives 1.5, so padding 18, strokeWidth 22.5, circleRadius 75 and touchRadius 93.
		if (screenWidth < screenHeight){
			scale = screenWidth/480f;
		}else{
			scale = screenHeight/480f;
		}
		padding = 12 * scale;
		strokeWidth = 15 * scale;
		circleRadius = 50 * scale;
		touchRadius = circleRadius + padding;
		
		numberPaint = new Paint();
		numberPaint.setTextAlign(Paint.Align.LEFT);
		numberPaint.setTypeface(Typeface.DEFAULT_BOLD);
		numberPaint.setTextSize(50*scale);
		
		ringPaint = new Paint();            
        ringPaint.setTextAlign(Paint.Align.LEFT);
        ringPaint.setTypeface(Typeface.DEFAULT_BOLD);
        ringPaint.setAntiAlias(true);
        ringPaint.setTextSize(30*scale);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth * scale);
        
		circlePaint = new Paint();            
		circlePaint.setTextAlign(Paint.Align.LEFT);
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(Color.WHITE);
		circlePaint.setTextSize(180*scale);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setAlpha(0x90);
		
		countPaint = new Paint();            
		countPaint.setTextAlign(Paint.Align.LEFT);
		countPaint.setTypeface(Typeface.DEFAULT_BOLD);
		countPaint.setAntiAlias(true);
		countPaint.setColor(Color.WHITE);
		countPaint.setTextSize(200*scale);
        
        tipPaint = new Paint();  
        tipPaint.setAntiAlias(true);
        tipPaint.setColor(Color.GREEN);
        // tipPaint gets its text size here because layoutPositions measures the prompt with it.
        int txtSize = (int) getResources().getDimension(com.android.module.app.R.dimen.tipSize);
        tipPaint.setTextSize(txtSize);
  
        buttonBitmap = BitmapFactory.decodeResource(getResources(),com.android.module.app.R.drawable.mt); 
        int btnwidth = (int) getResources().getDimension(com.android.module.app.R.dimen.multi_btn_width);
        // Squares the decoded bitmap to btnwidth on both axes; layoutPositions below reads its
        // height.
        buttonBitmap = scaleBitmap(buttonBitmap, btnwidth);

        layoutPositions(activity, btnwidth);
        touchText = getResources().getString(com.android.module.app.R.string.touch_me);
    }
    
    /**
     * Centres the bitmap and the prompt horizontally, e.g. screen width 720 and btnwidth 200 give
     * imgx 260. The prompt baseline sits 40 px below the bitmap, and textY reads the screenHeight
     * field set in initialize.
     */
    public final void layoutPositions(Activity activity, int btnwidth){
    	int screenWidth = (int)activity.getWindowManager().getDefaultDisplay().getWidth();
    	activity.getWindowManager().getDefaultDisplay().getHeight();
        int imgx = (screenWidth - btnwidth) / 2;
        int imgpaddingTop = (int)getResources().getDimension(com.android.module.app.R.dimen.imgPaddingTop);
        imagePosition = new ImagePosition(imgx, imgpaddingTop);
        String txt = getResources().getString(com.android.module.app.R.string.touch_me);
        int txtursor = (int) tipPaint.measureText(txt);
        int txtx = (screenWidth - txtursor) / 2;
        int txty = imgpaddingTop + buttonBitmap.getHeight() + 40;
        textPosition = new TextPosition(txtx, txty);
        
        textY = (int)(screenHeight*2/3 + tipPaint.getTextSize() + 20);
    }
    
    /**
     * Stretches to a width x width square whatever the aspect ratio: a 100x50 bitmap with width
     * 200 scales by 2 and 4 to 200x200; the true flag asks for filtering.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap, int width) {  
        int bmpWidth = bitmap.getWidth();  
        int bmpHeight = bitmap.getHeight();
        float size = (float)width; // 按固定宽高缩放  
        Matrix matrix = new Matrix();  
        matrix.postScale(size / bmpWidth, size / bmpHeight);  
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);  
        return resizeBmp;  
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int action = event.getAction();  
		int pointCount = event.getPointerCount();
		// Records the peak simultaneous pointer count before drawing, so the number shown is never
		// below the current one.
		if(pointCount>maxPointers) 
			maxPointers = pointCount;
        SurfaceHolder holder = getHolder();
        Canvas canvas = holder.lockCanvas();  
		// lockCanvas gives null when the surface is not ready; returning false then skips drawing,
		// and on ACTION_DOWN tells the framework the view declines the rest of the gesture.
		if(null == canvas)
			return false;
		
        // 重画
        int cWidth = getWidth();  
        int cHeight = getHeight();
        // A centre below 2 marks the not-yet-set state; the view centre is captured once, on the
        // first event that draws.
        if(centerY<2){
        	centerX = cWidth/2f;  
        	centerY = cHeight/2f;
        }
        
        canvas.drawColor(backgroundColor);
        
        canvas.drawBitmap(buttonBitmap, ImagePosition.getX(imagePosition), ImagePosition.getY(imagePosition),null);
        canvas.drawText(touchText, TextPosition.getX(textPosition), TextPosition.getY(textPosition),tipPaint);

        Rect bounds = new Rect();
        String count = String.valueOf(maxPointers);
		// Measures only the first one or two characters, e.g. "12" with length 2, to centre the
		// count on centerX.
		countPaint.getTextBounds(count,0, maxPointers > 9 ? 2 : 1, bounds);
		if(maxPointers != 0)
			canvas.drawText(count, centerX - bounds.width()/2f ,textY, countPaint);
		
        // Each pointer gets a white circle of circleRadius, then a ring of touchRadius in its
        // colour.
        for(int i=0; i<pointCount; i++) {  
			canvas.drawCircle(event.getX(i), event.getY(i), circleRadius, circlePaint);
			ringPaint.setColor(colors[i % colors.length]);
			numberPaint.setColor(colors[i % colors.length]);
			canvas.drawCircle(event.getX(i), event.getY(i), touchRadius, ringPaint);
			// These flags are -1 when the label should move: near the right or bottom edge, or in
			// the left or top half while farther than touchRadius + strokeWidth from that edge.
			int align_right = getWidth() - event.getX(i) < touchRadius + strokeWidth? -1 : 1;
			
			int align_left = event.getX(i) < centerX && event.getX(i) > touchRadius + strokeWidth? -1 : 1;
			
			int align_bottom = getHeight() - event.getY(i) < touchRadius + strokeWidth ? -1 : 1;
			
			int align_top = event.getY(i) < centerY && event.getY(i) > touchRadius + strokeWidth ? -1 : 1;
			
			numberPaint.getTextBounds(String.valueOf(i + 1)
					,0, i < 9? 1 : 2, bounds);
			// Both horizontal flags 1 puts the label to the right of the ring, else to its left
			// shifted by its width; the vertical flags likewise choose below or above. At scale 1
			// the offset is (15 + 62) * 0.717 ≈ 55.2 px on each axis.
			if(align_right == 1 && align_left == 1) {
				if(align_bottom == 1 && align_top == 1) {
					canvas.drawText(String.valueOf(i + 1), 
							event.getX(i) + (strokeWidth + touchRadius) * .717f,
							event.getY(i) + bounds.height()/2f + (strokeWidth + touchRadius) * .717f, 
							numberPaint);
				} else {
					canvas.drawText(String.valueOf(i + 1), 
							event.getX(i) + (strokeWidth + touchRadius) * .717f,
							event.getY(i) - (strokeWidth + touchRadius) * .717f, 
							numberPaint);
				}
			} else {
				if(align_bottom == 1 && align_top == 1) {
					canvas.drawText(String.valueOf(i + 1), 
							event.getX(i) - (bounds.width() + (strokeWidth + touchRadius) * .717f),
							event.getY(i) + bounds.height() + (strokeWidth + touchRadius) * .717f, 
							numberPaint);
				} else {
					canvas.drawText(String.valueOf(i + 1), 
							event.getX(i) - (bounds.width() + (strokeWidth + touchRadius) * .717f),
							event.getY(i) - (strokeWidth + touchRadius) * .717f, 
							numberPaint);
				}
			}
        } 
        // When the final pointer lifts, the circles are painted over with the idle screen, but the
        // peak count is drawn again.
        if(action == MotionEvent.ACTION_UP ) {
        	if(event.getPointerCount() == 1) {
		        canvas.drawColor(backgroundColor);
		        canvas.drawBitmap(buttonBitmap, ImagePosition.getX(imagePosition), ImagePosition.getY(imagePosition), null);
		        canvas.drawText(touchText, TextPosition.getX(textPosition), TextPosition.getY(textPosition), tipPaint);
        	}
	        if(maxPointers != 0) {
				countPaint.getTextBounds(count,0, maxPointers > 9 ? 2 : 1, bounds);
				canvas.drawText(count, centerX - bounds.width()/2f, textY, countPaint);
			}
        }
        // Posts the frame and releases the canvas taken by lockCanvas; every successful lock must
        // reach this call.
        holder.unlockCanvasAndPost(canvas);
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Repaints the idle screen when the surface changes, skipping if no canvas is available.
		Canvas canvas = getHolder().lockCanvas();
        if(null != canvas){
        	canvas.drawColor(backgroundColor);
        	canvas.drawBitmap(buttonBitmap, ImagePosition.getX(imagePosition), ImagePosition.getY(imagePosition), null);
        	canvas.drawText(touchText, TextPosition.getX(textPosition), TextPosition.getY(textPosition), tipPaint);
            getHolder().unlockCanvasAndPost(canvas);
        } 
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Holds the bitmap's top-left corner as computed in layoutPositions.
	 */
	public class ImagePosition {
    	public int x;
    	public int y;
    	public ImagePosition(int x, int y) {
    		this.x = x;
    		this.y = y;
    	}
    	public static int getX(ImagePosition txtpos) {
    		return txtpos.x;
    	}
    	public static int getY(ImagePosition txtpos) {
    		return txtpos.y;
    	}
    }
    /**
     * Holds the prompt text's x and baseline y as computed in layoutPositions.
     */
    public class TextPosition {
    	public int x;
    	public int y;
    	public TextPosition(int x, int y) {
    		this.x = x;
    		this.y = y;
    	}
    	public static int getX(TextPosition txtpos) {
    		return txtpos.x;
    	}
    	public static int getY(TextPosition txtpos) {
    		return txtpos.y;
    	}
    }

}
