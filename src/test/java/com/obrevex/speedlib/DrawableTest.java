/*
 * Checks the drawable builders by setting a StateListDrawable's state and reading back the chosen
 * GradientDrawable's fill, radius and stroke through Robolectric's shadow. It also reads a
 * round-rect ShapeDrawable's radii by reflection.
 */
package com.obrevex.speedlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowGradientDrawable;
import org.robolectric.util.ReflectionHelpers;

/** Job 7: state backgrounds and shape builders. */
@RunWith(RobolectricTestRunner.class)
public class DrawableTest {

    private static final int[] PRESSED = {android.R.attr.state_pressed};
    /**
     * An empty state set matches the unpressed item.
     */
    private static final int[] NORMAL = {};

    private static GradientDrawable in(StateListDrawable drawable, int[] state) {
        // setState picks the matching child, and getCurrent returns it.
        drawable.setState(state);
        return (GradientDrawable) drawable.getCurrent();
    }

    /**
     * Fill and stroke come from the shadow's record of the last setColor and setStroke calls.
     */
    private static void assertShape(GradientDrawable drawable, int color, float radius, int strokeWidth, int strokeColor) {
        ShadowGradientDrawable shadow = shadowOf(drawable);
        assertEquals(color, shadow.getLastSetColor());
        assertEquals(radius, drawable.getCornerRadius(), 0f);
        assertEquals(strokeWidth, shadow.getStrokeWidth());
        assertEquals(strokeColor, shadow.getStrokeColor());
    }

    @Test
    public void stateBuildersGiveThePressedDrawableOnlyWhenPressed() {
        // From the checks, the argument order is normal fill, stroke color, radius, stroke width,
        // then the same four for pressed: pressed gives GREEN, radius 4, width 3, BLUE.
        StateListDrawable full = StateDrawableUtils.getStateDrawable(Color.WHITE, Color.GRAY, 8, 2, Color.GREEN, Color.BLUE, 4, 3);
        assertShape(in(full, PRESSED), Color.GREEN, 4, 3, Color.BLUE);
        assertShape(in(full, NORMAL), Color.WHITE, 8, 2, Color.GRAY);

        // The four-argument form gives radius 0 and stroke width 1 in both states.
        StateListDrawable stroked = StateDrawableUtils.getStateDrawable(Color.WHITE, Color.GRAY, Color.GREEN, Color.BLUE);
        assertShape(in(stroked, PRESSED), Color.GREEN, 0, 1, Color.BLUE);
        assertShape(in(stroked, NORMAL), Color.WHITE, 0, 1, Color.GRAY);

        // The two-argument form sets only the fill colors.
        StateListDrawable flat = StateDrawableUtils.getStateDrawable(Color.WHITE, Color.GREEN);
        assertEquals(Color.GREEN, shadowOf(in(flat, PRESSED)).getLastSetColor());
        assertEquals(Color.WHITE, shadowOf(in(flat, NORMAL)).getLastSetColor());
    }

    @Test
    public void roundRectMapsEachRadiusToItsCorner() {
        // Arguments 1, 2, 3, 4 land as top-left 1, bottom-left 2, top-right 3, bottom-right 4,
        // going by the expected array below.
        ShapeDrawable drawable = (ShapeDrawable) BackgroundDrawableUtil.getRoundRectDrawable(Color.RED, 1, 2, 3, 4);
        // mOuterRadii is a private field of the rectangle shape.
        float[] radii = ReflectionHelpers.getField(drawable.getShape(), "mOuterRadii");
        // top-left, top-right, bottom-right, bottom-left, each as an x/y pair
        assertArrayEquals(new float[]{1, 1, 3, 3, 4, 4, 2, 2}, radii, 0f);
        assertEquals(Color.RED, drawable.getPaint().getColor());
    }

    @Test
    public void ringsArePaintedInTheirFillColor() {
        // Both overloads paint the ring in the last color argument.
        ShapeDrawable ring = (ShapeDrawable) BackgroundDrawableUtil.getRountRecdBorderDrawable(RuntimeEnvironment.getApplication(), 6, Color.CYAN);
        assertEquals(Color.CYAN, ring.getPaint().getColor());
        ring = (ShapeDrawable) BackgroundDrawableUtil.getRountRecdBorderDrawable(RuntimeEnvironment.getApplication(), 2, 6, Color.MAGENTA);
        assertEquals(Color.MAGENTA, ring.getPaint().getColor());
    }
}
