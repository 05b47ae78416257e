/*
 * A LinearLayout that consumes every touch itself and turns each gesture into a drag or a click
 * for one listener. ACTION_DOWN stores the raw screen point. On ACTION_MOVE, once the finger has
 * gone farther than the system touch slop, the gesture counts as a drag and later moves report raw
 * coordinates through onMove. ACTION_UP reports onClick only if the gesture never became a drag.
 * mIsMove carries that state across the events of one gesture and resets on each ACTION_DOWN.
 */
package com.obrevex.speedlib;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class IconLayout extends LinearLayout {
	
	private OnIconMoveListener mOnIconMoveListener;
	
	private PointF mPointDown;
	private PointF mPointMove;
	private boolean mIsMove; 

	public IconLayout(Context context) {
		super(context);
		mPointDown = new PointF();
		mPointMove = new PointF();
	}

	/**
	 * super is never called and true is always returned, so child views get no touches and this
	 * layout receives the rest of every gesture.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	mIsMove = false;
                mPointDown.x = event.getRawX();  
                mPointDown.y = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                mPointMove.x = event.getRawX();  
                mPointMove.y = event.getRawY();
                if (!mIsMove) {
                	// With a touch slop of 24, moving 20 right and 15 down gives a distance of 25,
                	// which marks a drag.
                	int distance = distance(mPointDown, mPointMove);
                	int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                	 if (distance > touchSlop) {
						 mIsMove = true;
					 }
				}
                // only follow the finger once the touch slop was exceeded
                if (mIsMove) {
                	onFloatingIconMove(event);
                }
                break;
            // ACTION_CANCEL falls into the default branch and fires nothing.
            case MotionEvent.ACTION_UP:
            	if (!mIsMove) {
            		if (mOnIconMoveListener != null) {
    					mOnIconMoveListener.onClick();
    				}
				}
                break;
            default:
                break;
        }
		return true;
	}
	
	private void onFloatingIconMove(MotionEvent event) {
		if (mOnIconMoveListener != null) {
			mOnIconMoveListener.onMove(event.getRawX(), event.getRawY());
		}
	}
	
	/**
	 * Each axis difference is truncated before the root: from (0,0) to (3.9,4.9) gives 3 and 4, so
	 * the result is 5.
	 */
	public static int distance(PointF pt1, PointF pt2) {
		int widthSize = (int) Math.abs(pt1.x - pt2.x);
		int heightSize = (int) Math.abs(pt1.y - pt2.y);
		return (int) Math.sqrt(Math.pow(widthSize, 2) + Math.pow(heightSize, 2));
	}
	
	public interface OnIconMoveListener {
		
		void onMove(float x, float y);
		
		void onClick();
	}
	
	public void setOnIconMoveListener(OnIconMoveListener listener) {
		mOnIconMoveListener = listener;
	}
}
