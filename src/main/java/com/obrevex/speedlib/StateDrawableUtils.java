/*
 * Static factories for StateListDrawable backgrounds that swap between a normal and a pressed
 * look. They are built from plain GradientDrawables, from BackgroundDrawableUtil shapes, or from
 * images loaded by name through ResUtil. Every overload adds its specific state entry before the
 * catch-all empty state, because a StateListDrawable uses the first matching entry and the empty
 * set matches any state. Each call builds new drawables, so results can go to separate views.
 */
package com.obrevex.speedlib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class StateDrawableUtils {

    /**
     * Plain color fills only, with no corners or stroke set.
     */
    public static StateListDrawable getStateDrawable(int normalColor, int pressColor) {

        StateListDrawable stateDrawable = new StateListDrawable();

        GradientDrawable drawableNormal = new GradientDrawable();
        GradientDrawable drawablePressed = new GradientDrawable();

        drawableNormal.setColor(normalColor);
        drawablePressed.setColor(pressColor);

        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
        stateDrawable.addState(new int[]{}, drawableNormal);
        return stateDrawable;
    }

    /**
     * The same four shape values go to both states, so only the fill color changes on press.
     */
    public static StateListDrawable getStateDrawable(int normalColor, int pressColor, float rx, float ry, float x, float y) {

        StateListDrawable stateDrawable = new StateListDrawable();
        Drawable drawableNormal = BackgroundDrawableUtil.getRoundRectDrawable(normalColor, rx, ry, x, y);
        Drawable drawablePressed = BackgroundDrawableUtil.getRoundRectDrawable(pressColor, rx, ry, x, y);

        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
        stateDrawable.addState(new int[]{}, drawableNormal);
        return stateDrawable;
    }


    /**
     * Fixes the round size at 0 and the stroke width at 1 for both states, going by the argument
     * order of getRoundRectBorderDrawable used in the next overload.
     */
    public static StateListDrawable getStateDrawable(int normalColor, int normalStrokeColor, int pressColor, int pressStrokeColor) {

        StateListDrawable stateListDrawable = new StateListDrawable();

        Drawable drawableNormal = BackgroundDrawableUtil.getRoundRectBorderDrawable(normalColor, 0, 1, normalStrokeColor);
        Drawable drawablePress = BackgroundDrawableUtil.getRoundRectBorderDrawable(pressColor, 0, 1, pressStrokeColor);

        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePress);
        stateListDrawable.addState(new int[]{}, drawableNormal);

        return stateListDrawable;
    }

    /**
     * Each state gets its own radius and stroke width, so the shape itself can change while
     * pressed.
     */
    public static StateListDrawable getStateDrawable(int normalColor, int normalStrokeColor, int normalRoundSize, int normalStrokeWidth, int pressColor, int pressStrokeColor, int pressRoundSize, int pressStrokeWidth) {

        StateListDrawable stateListDrawable = new StateListDrawable();

        Drawable drawableNormal = BackgroundDrawableUtil.getRoundRectBorderDrawable(normalColor, normalRoundSize, normalStrokeWidth, normalStrokeColor);
        Drawable drawablePress = BackgroundDrawableUtil.getRoundRectBorderDrawable(pressColor, pressRoundSize, pressStrokeWidth, pressStrokeColor);

        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePress);
        stateListDrawable.addState(new int[]{}, drawableNormal);

        return stateListDrawable;
    }

    public static StateListDrawable getStateDrawable(Context context, String openImg, String closeImg) {

        StateListDrawable stateListDrawable = new StateListDrawable();

        // closeImg shows only while the view is both selected and pressed; selected alone or
        // pressed alone falls through to openImg.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_pressed}, ResUtil.getImageDrawable(context, closeImg));
        stateListDrawable.addState(new int[]{}, ResUtil.getImageDrawable(context, openImg));

        return stateListDrawable;
    }
}
