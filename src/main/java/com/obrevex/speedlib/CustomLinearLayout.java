/*
 * Base LinearLayout that records the screen's pixel sides when it is built, then runs four setup
 * hooks in a fixed order: onCreate, initView, initValue and initListener. Subclasses size their
 * content against screenW, the shorter side, through the getPixel helpers.
 */
package com.obrevex.speedlib;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.LinearLayout;

public abstract class CustomLinearLayout extends LinearLayout{

	public boolean isLandscape = false;
	public int screenW;
	public int screenH;

	/**
	 * The hooks run inside this constructor, before any subclass constructor body or subclass
	 * field initializer has run, so subclass fields still hold defaults while the hooks execute.
	 */
	public CustomLinearLayout(Context context) {
		super(context);
        int width = context.getResources().getDisplayMetrics().widthPixels;  
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // screenW is always the shorter side, screenH the longer one
        if (height < width) {
            screenH = width;
            screenW = height;
        } else {
            screenH = height;
            screenW = width;
        }
        // The comparison is strict, so a square display counts as portrait.
        isLandscape = width > height;
		onCreate(context);
		initView(context);
		initValue(context);
		initListener(context);
	}

	public void onCreate(Context context) {
	}

	public abstract void initView(Context context);

	public abstract void initValue(Context context);

	public abstract void initListener(Context context);

	/**
	 * getContext() is cast to Activity, so this throws ClassCastException when the view was built
	 * with any other Context.
	 */
	public void finish() {
		((Activity) getContext()).finish();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Returns a share of the short side, truncated: 0.5 on a 1080-wide short side gives 540.
	 */
	public int getPixel(float fraction) {
		return (int) (fraction * screenW);
	}
	/**
	 * Scales a value from a 1080-pixel reference onto the short side: with screenW 720, 30 becomes
	 * 20. A result that truncates to 0 is raised to 1, so a value of 1 never vanishes.
	 */
	public int getPixelWith1080(int value) {
		if (value == 0) {
			return 0;
		}
		if (screenW == 1080) {
	        return value;
		}
        int temp = (int) (screenW * ((float)value / 1080));
        if (temp == 0) {
        	temp = 1;
        }
        return temp;
	}
	/**
	 * Same scaling from a 720-pixel reference: with screenW 1080, 40 becomes 60.
	 */
	public int getPixelWith720(int value) {
		if (value == 0) {
			return 0;
		}
		if (screenW == 720) {
	        return value;
		}
        int temp = (int) (screenW * ((float)value / 720));
        if (temp == 0) {
        	temp = 1;
        }
        return temp;
	}
}
