/*
 * Static helpers that compute sizes from the current display metrics on every call. They give 90%
 * of the width or height, 80% of the shorter side, and design values scaled from a 720- or
 * 1080-pixel reference onto the shorter side. Alongside these are an orientation test and touch
 * helpers matching IconLayout's.
 */
package com.obrevex.speedlib;

import android.content.Context;
import android.graphics.PointF;
import android.view.ViewConfiguration;

public class ScreenUtil {
	
	public static int getPayWidth(Context context) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// A 1080-pixel width gives 972.
		width =(int)(width*0.9);
		return width;
	}

	public static int getPayHeight(Context context) {
		int height = context.getResources().getDisplayMetrics().heightPixels;
		height =(int)(height*0.9);
		return height;
	}

    /**
     * Uses 80% of the shorter side: a 1920x1080 display gives 864 in either orientation.
     */
    public static int getViewWidth(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;  
        int height = context.getResources().getDisplayMetrics().heightPixels;
    	if (width > height) {
            return (int)(height * 0.8);
		} else {
            return (int)(width * 0.8);
		}
    }
    
    /**
     * Unlike CustomLinearLayout, the short side is read fresh here, and any result at or below 0
     * becomes 1, so a negative input also returns 1. With a short side of 1080, 36 becomes 54.
     */
    public static int getPixelWith720(Context context, int value) {
		if (value == 0) {
			return 0;
		}
        int width = context.getResources().getDisplayMetrics().widthPixels;  
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int tWidth;
        if (width < height) {
            tWidth = width;
		} else {
            tWidth = height;
		}
        int temp = (int) (tWidth * ((float)value / 720));
        if (temp <= 0) {
        	temp = 1;
        }
        return temp;
	}
    
    /**
     * With a short side of 720, 3 scales to 2.0 and returns 2.
     */
    public static int getPixelWith1080(Context context, int value) {
		if (value == 0) {
			return 0;
		}
        int width = context.getResources().getDisplayMetrics().widthPixels;  
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int tWidth;
        if (width < height) {
            tWidth = width;
		} else {
            tWidth = height;
		}
        int temp = (int) (tWidth * ((float)value / 1080));
        if (temp <= 0) {
        	temp = 1;
        }
        return temp;
	}
	
	/**
	 * A square display reports false.
	 */
	public static boolean isVertical(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels < context.getResources().getDisplayMetrics().heightPixels;
	}
	
    /**
     * Truncates each axis difference before taking the root, exactly as IconLayout.distance does.
     */
    public static int distance(PointF pt1, PointF pt2) {
		int widthSize = (int) Math.abs(pt1.x - pt2.x);
		int heightSize = (int) Math.abs(pt1.y - pt2.y);
		return (int) Math.sqrt(Math.pow(widthSize, 2) + Math.pow(heightSize, 2));
	}
    
    /**
     * Returns the density-scaled distance a finger may travel before a touch counts as a drag.
     */
    public static int  getScaledTouchSlop(Context ctx) {
    	return ViewConfiguration.get(ctx).getScaledTouchSlop();
    }
}
