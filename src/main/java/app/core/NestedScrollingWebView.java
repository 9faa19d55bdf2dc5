/*
 * Passes vertical drags through an androidx nested-scrolling helper, so a nested-scrolling parent
 * can take part of each drag before and after the WebView scrolls. It also keeps the view three
 * levels up from intercepting touches, except for horizontal or wide drags. dispatchTouchEvent
 * handles the interception rules, and onTouchEvent splits each move between the parent and the
 * page. lastTouchY and totalOffsetY carry state from one event to the next within a gesture, and
 * ACTION_DOWN resets totalOffsetY. The helper must exist before any dispatch method runs; init()
 * creates it in every constructor.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * WebView that implements the {@link NestedScrollingChild} interface. See
 * {@link WebView}.
 */
public class NestedScrollingWebView extends WebView implements NestedScrollingChild {
	
	public static final String TAG = "di2";
	
	/**
	 * Reused on every move to receive how far this view moved in the window during the parent's
	 * pre-scroll or scroll; only index 1 (y) is read.
	 */
	public final int[] nestedOffset = new int[2];
	/**
	 * Receives what the parent took in dispatchNestedPreScroll; index 1 is subtracted from the
	 * drag delta.
	 */
	public final int[] nestedConsumed = new int[2];
	
	/**
	 * Null until init() runs, which is why the query and enable methods test for null before using
	 * it.
	 */
	public NestedScrollingChildHelper nestedScrollingHelper;
	
	/**
	 * Y of the previous touch in raw view coordinates, reduced by the parent's offsets so that the
	 * next delta leaves out the view's own movement.
	 */
	public int lastTouchY;
	
	/**
	 * Sum of the window offsets reported since ACTION_DOWN; it is added to the location of every
	 * later event that reaches the WebView.
	 */
	public int totalOffsetY;
	
	/**
	 * Constructor. Initialize the {@link NestedScrollingWebView}.
	 * @param context the context
	 * @see WebView#WebView(Context)
	 */
	public NestedScrollingWebView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Constructor. Initialize the {@link NestedScrollingWebView}.
	 * @param context the context
	 * @param attrs the attributes
	 * @see WebView#WebView(Context, AttributeSet)
	 */
	public NestedScrollingWebView(Context context,
		AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Constructor. Initialize the {@link NestedScrollingWebView}.
	 * @param context the context
	 * @param attrs the attributes
	 * @param defStyle the style resource
	 * @see WebView#WebView(Context, AttributeSet, int)
	 */
	public NestedScrollingWebView(Context context,
		AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * The helper is created before nested scrolling is enabled, because setNestedScrollingEnabled
	 * does nothing while the helper is null.
	 */
	public final void init() {
		nestedScrollingHelper = new NestedScrollingChildHelper(this);
		setNestedScrollingEnabled(true);
	}
	
	@Override
	public boolean isNestedScrollingEnabled() {
		return nestedScrollingHelper != null && nestedScrollingHelper.isNestedScrollingEnabled();
	}
	
	@Override
	public void setNestedScrollingEnabled(boolean enable) {
		if (nestedScrollingHelper != null) {
			nestedScrollingHelper.setNestedScrollingEnabled(enable);
		}
	}
	
	@Override
	public boolean startNestedScroll(int axes) {
		return nestedScrollingHelper != null && nestedScrollingHelper.startNestedScroll(axes);
	}
	
	@Override
	public void stopNestedScroll() {
		if (nestedScrollingHelper != null) {
			nestedScrollingHelper.stopNestedScroll();
		}
	}
	
	@Override
	public boolean hasNestedScrollingParent() {
		return nestedScrollingHelper != null && nestedScrollingHelper.hasNestedScrollingParent();
	}
	
	@Override
	public boolean dispatchNestedScroll(
		int dxConsumed,
		int dyConsumed,
		int dxUnconsumed,
		int dyUnconsumed,
		int[] offsetInWindow) {
		// Unlike the query methods, the four dispatch methods use the helper without a null check,
		// so they rely on init() having run.
		return nestedScrollingHelper.dispatchNestedScroll(
			dxConsumed,
			dyConsumed,
			dxUnconsumed,
			dyUnconsumed,
			offsetInWindow);
	}
	
	@Override
	public boolean dispatchNestedPreScroll(
		int dx,
		int dy,
		int[] consumed,
		int[] offsetInWindow) {
		return nestedScrollingHelper.dispatchNestedPreScroll(
			dx,
			dy,
			consumed,
			offsetInWindow);
	}
	
	@Override
	public boolean dispatchNestedFling(
		float velocityX,
		float velocityY,
		boolean consumed) {
		return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
	}
	
	@Override
	public boolean dispatchNestedPreFling(
		float velocityX,
		float velocityY) {
		return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
	}
	
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		boolean returnValue;
		// The copy is taken before the original is shifted by totalOffsetY, so the MOVE branch
		// shifts it only by the offsets reported during that move.
		MotionEvent trackedEvent = MotionEvent.obtain(event);
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The reset happens before the shift below, so each new gesture starts unshifted.
			totalOffsetY = 0;
		}
		
		// Read before offsetLocation, so the drag deltas use raw coordinates.
		int eventY = (int) event.getY();
		event.offsetLocation(0, totalOffsetY);
		
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = eventY;
				startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
				returnValue = super.onTouchEvent(event);
				break;
			
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves up; for example, lastTouchY 500 and eventY 460
				// give deltaY 40.
				int deltaY = lastTouchY - eventY;
				// The parent gets the first chance at the delta: if it takes 15 of 40, 25 is left
				// for the page.
				if (dispatchNestedPreScroll(0, deltaY, nestedConsumed, nestedOffset)) {
					deltaY -= nestedConsumed[1];
					trackedEvent.offsetLocation(0, nestedOffset[1]);
					totalOffsetY += nestedOffset[1];
				}
				
				lastTouchY = eventY - nestedOffset[1];
				
				// Only the top edge is clamped. With scrollY 10 and deltaY -25, scrollY becomes 0,
				// dyConsumed is -10, and the remaining -15 goes to the parent below. Downward
				// drags always count as fully consumed.
				int oldScrollY = getScrollY();
				int scrollY = Math.max(0, oldScrollY + deltaY);
				int dyConsumed = scrollY - oldScrollY;
				int dyUnconsumed = deltaY - dyConsumed;
				
				if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, nestedOffset)) {
					lastTouchY -= nestedOffset[1];
					trackedEvent.offsetLocation(0, nestedOffset[1]);
					totalOffsetY += nestedOffset[1];
				}
				
				// The WebView scrolls itself from the shifted copy; the scrollY computed above
				// only splits the delta and is never applied.
				returnValue = super.onTouchEvent(trackedEvent);
				trackedEvent.recycle();
				break;
			
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_CANCEL:
				// Lifting or adding a finger, or a cancel, ends the nested scroll for the gesture.
				stopNestedScroll();
				returnValue = super.onTouchEvent(event);
				break;
			
			default:
				// Other actions return false and are not passed to the WebView.
				returnValue = false;
				break;
		}
		
		return returnValue;
	}
	
	
	/** Position of the last down event.
	 */
	public int downX = 0, downY = 0;
	
	/**
	 * Keeps the third ancestor from intercepting touches, except for drags that are mostly
	 * horizontal or wider than half of this view.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The down position is the reference for the direction tests made on each later
				// move.
				downX = (int) ev.getX();
				downY = (int) ev.getY();
				// The three getParent() calls require at least three ancestors; otherwise they
				// throw a NullPointerException.
				getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
				break;
			
			case MotionEvent.ACTION_MOVE:
				int moveX = (int) ev.getX();
				int moveY = (int) ev.getY();
				int disX = Math.abs(moveX - downX);
				// For example, 30 px across and 10 px down counts as horizontal, so the ancestor
				// may intercept.
				if (disX > Math.abs(moveY - downY)) {
					getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
				} else {
					// For a mostly vertical drag, interception stays blocked while the horizontal
					// distance is at most half the width; with width 1000, disX 400 still blocks
					// it.
					getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disX <= getWidth() / 2);
				}
				break;
			
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		
		return super.dispatchTouchEvent(ev);
	}
}
