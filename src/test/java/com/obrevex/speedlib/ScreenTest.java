/*
 * Checks ScreenUtil and CustomLinearLayout sizing on a 720 by 1280 pixel screen at density 2, in
 * both orientations. The tests cover values scaled from the short side, rounding of tiny inputs,
 * the order of the layout's constructor hooks, and the menu panel width.
 */
package com.obrevex.speedlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 8: screen sizes on a 720 x 1280 display at density 2. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static class Layout extends CustomLinearLayout {
        /**
         * Shared by every Layout built, so the hook-order test clears it first.
         */
        static final List<String> hooks = new ArrayList<>();

        Layout(Context context) {
            super(context);
        }

        @Override
        public void onCreate(Context context) {
            // screenW is already set when onCreate runs, which shows the screen is measured first.
            hooks.add("onCreate " + screenW);
        }

        @Override
        public void initView(Context context) {
            hooks.add("initView");
        }

        @Override
        public void initValue(Context context) {
            hooks.add("initValue");
        }

        @Override
        public void initListener(Context context) {
            hooks.add("initListener");
        }
    }

    @Test
    public void screenUtilScalesByTheShortSide() {
        // Each value is a share of the screen: 648 is 0.9 of 720, 1152 is 0.9 of 1280, and 576 is
        // 0.8 of 720.
        assertEquals(648, ScreenUtil.getPayWidth(context));
        assertEquals(1152, ScreenUtil.getPayHeight(context));
        assertEquals(576, ScreenUtil.getViewWidth(context));
        assertEquals(360, ScreenUtil.getPixelWith720(context, 360));
        // 540 on a 1080-wide scale gives 540 * 720 / 1080 = 360.
        assertEquals(360, ScreenUtil.getPixelWith1080(context, 540));
        assertTrue(ScreenUtil.isVertical(context));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-xhdpi")
    public void landscapeKeepsTheShortSide() {
        assertEquals(576, ScreenUtil.getViewWidth(context));
        assertEquals(360, ScreenUtil.getPixelWith720(context, 360));
        assertFalse(ScreenUtil.isVertical(context));
        Layout layout = new Layout(context);
        // In landscape, screenW still holds the short side and screenH the long side, and
        // isLandscape reports the turn.
        assertEquals(720, layout.screenW);
        assertEquals(1280, layout.screenH);
        assertTrue(layout.isLandscape);
    }

    @Test
    public void zeroStaysZeroAndTinyRoundsToOne() {
        assertEquals(0, ScreenUtil.getPixelWith720(context, 0));
        // 1 * 720 / 1080 is about 0.67, which rounds to 1 instead of dropping to 0.
        assertEquals(1, ScreenUtil.getPixelWith1080(context, 1));
        Layout layout = new Layout(context);
        assertEquals(0, layout.getPixelWith1080(0));
        assertEquals(1, layout.getPixelWith1080(1));
        assertEquals(360, layout.getPixelWith1080(540));
        assertEquals(7, layout.getPixelWith720(7));
        // getPixel takes a fraction of the short side: 0.5 * 720 = 360.
        assertEquals(360, layout.getPixel(0.5f));
    }

    @Test
    public void customLayoutRunsItsHooksInOrderAfterMeasuring() {
        Layout.hooks.clear();
        new Layout(context);
        assertEquals(List.of("onCreate 720", "initView", "initValue", "initListener"), Layout.hooks);
    }

    @Test
    public void menuPanelWidthSubtractsThreeDp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 720 * 0.96 - dip2px(3) = 691.2 - 6
        assertEquals(685, new SpeedFloatingMenu(activity, null).getPanelWidth(activity));
    }
}
