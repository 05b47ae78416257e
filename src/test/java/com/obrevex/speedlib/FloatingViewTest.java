/*
 * Shows the floating icon on a Robolectric activity with engineOpen on, then drives it with
 * synthetic touches, clicks and back keys. A tap swaps the icon for the speed menu, and a drag
 * past the touch slop moves the icon's window. The menu's buttons step a level from 1 to 20, and
 * the RecordingEngine shadow captures the multiples sent to the engine. tearDown restores the
 * static speed, play and dialog state.
 */
package com.obrevex.speedlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs 2 and 3: the floating icon and the speed menu, as a host activity shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FloatingViewTest.RecordingEngine.class)
public class FloatingViewTest {

    /** Records what the menu sends to the native engine. */
    @Implements(AiShouYou.class)
    public static class RecordingEngine {
        /**
         * Static because shadow methods are static; tearDown empties it.
         */
        static final List<Float> speeds = new ArrayList<>();

        @Implementation
        protected static void aiShouYouSpeed(float multiple) {
            speeds.add(multiple);
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        // engineOpen must be on, or showFloatingView shows nothing.
        AiShouYou.mSpeedBean = new SpeedBean(true, false, false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AiShouYou.showFloatingView(activity);
    }

    @After
    public void tearDown() {
        AiShouYou.mSpeedBean = null;
        AiShouYou.mCacheDialog = null;
        // Back to level 1 and playing, so later tests start from the defaults.
        AiShouYou.mSpeed = 1;
        AiShouYou.mIsPlaying = true;
        RecordingEngine.speeds.clear();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same, with meta state 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static View iconLayout() {
        // The icon layout is the first child of the dialog's content frame, and it handles the
        // touches.
        return ((ViewGroup) AiShouYou.mCacheDialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static AlertDialog openMenu() {
        View icon = iconLayout();
        touch(icon, MotionEvent.ACTION_DOWN, 20, 400);
        // Down and up at the same point make a tap with no movement.
        touch(icon, MotionEvent.ACTION_UP, 20, 400);
        // Runs whatever the tap posted before the latest alert dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Collects the whole view tree depth-first, parent before children.
     */
    private static List<View> views(View view, List<View> found) {
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static TextView text(Dialog menu, String prefix) {
        for (View view : views(menu.getWindow().getDecorView(), new ArrayList<>())) {
            // Views are found by text prefix, so "X" finds the level indicator.
            if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no view with text " + prefix);
    }

    private static ImageView pauseImage(Dialog menu) {
        for (View view : views(menu.getWindow().getDecorView(), new ArrayList<>())) {
            // The first ImageView with a click listener is taken as the pause toggle.
            if (view instanceof ImageView && view.hasOnClickListeners()) {
                return (ImageView) view;
            }
        }
        throw new AssertionError("no pause image");
    }

    private static int showing() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shadow's list also keeps dialogs shown earlier, so only those still showing are
            // counted.
            count += dialog.isShowing() ? 1 : 0;
        }
        return count;
    }

    @Test
    public void tapOnTheIconOpensTheMenuInItsPlace() {
        Dialog icon = AiShouYou.mCacheDialog;
        assertTrue(icon.isShowing());

        AlertDialog menu = openMenu();
        assertTrue(menu.isShowing());
        assertFalse(icon.isShowing());
        // The level starts at 1 and is shown as X1.
        assertEquals("X1", text(menu, "X").getText().toString());
    }

    @Test
    public void dragPastTheSlopMovesTheIconAndOpensNothing() {
        WindowManager.LayoutParams before = new WindowManager.LayoutParams();
        before.copyFrom(AiShouYou.mCacheDialog.getWindow().getAttributes());
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        View icon = iconLayout();

        touch(icon, MotionEvent.ACTION_DOWN, 20, 400);
        // A move of exactly the slop does not start a drag: the window y stays unchanged.
        touch(icon, MotionEvent.ACTION_MOVE, 20 + slop, 400);
        assertEquals(before.y, AiShouYou.mCacheDialog.getWindow().getAttributes().y);
        // This move goes far past the slop, so the window shifts on both axes.
        touch(icon, MotionEvent.ACTION_MOVE, 300, 600);
        touch(icon, MotionEvent.ACTION_UP, 300, 600);

        WindowManager.LayoutParams after = AiShouYou.mCacheDialog.getWindow().getAttributes();
        assertNotEquals(before.x, after.x);
        assertNotEquals(before.y, after.y);
        // No alert dialog was ever created, so a drag opens no menu.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(AiShouYou.mCacheDialog.isShowing());
    }

    @Test
    public void showingAgainLeavesOneIcon() {
        Dialog first = AiShouYou.mCacheDialog;
        // Showing again dismisses the previous icon dialog instead of stacking a second one.
        AiShouYou.showFloatingView(activity);
        assertFalse(first.isShowing());
        assertEquals(1, showing());
    }

    @Test
    public void speedButtonsStepTheLevelWithinOneToTwenty() {
        AlertDialog menu = openMenu();
        TextView indicator = text(menu, "X");
        text(menu, "加速").performClick();
        text(menu, "加速").performClick();
        assertEquals("X3", indicator.getText().toString());
        // Two clicks take the level from 1 to 3, and the second send is 2.0. Levels 1, 3 and 20
        // sending 1.0, 2.0 and 10.5 all fit (level + 1) / 2.
        assertEquals(2.0f, RecordingEngine.speeds.get(1), 0f);

        for (int i = 0; i < 5; i++) {
            text(menu, "减速").performClick();
        }
        // Five steps down from 3 stop at level 1.
        assertEquals("X1", indicator.getText().toString());
        assertEquals(1.0f, RecordingEngine.speeds.get(RecordingEngine.speeds.size() - 1), 0f);

        for (int i = 0; i < 25; i++) {
            text(menu, "加速").performClick();
        }
        // Twenty-five steps up stop at level 20.
        assertEquals("X20", indicator.getText().toString());
        assertEquals(10.5f, RecordingEngine.speeds.get(RecordingEngine.speeds.size() - 1), 0f);
    }

    @Test
    public void pauseThenResumeKeepsTheLevelAndSendsItsRealSpeed() {
        AlertDialog menu = openMenu();
        text(menu, "加速").performClick();
        text(menu, "加速").performClick();
        ImageView pause = pauseImage(menu);
        // Only the sends made from pausing on are kept.
        RecordingEngine.speeds.clear();

        // Pausing sends 1.0, and resuming sends 2.0 for level 3; the steps made in between send
        // nothing.
        pause.performClick();
        assertFalse(AiShouYou.mIsPlaying);
        // While paused the level still steps, but nothing reaches the engine.
        text(menu, "加速").performClick();
        text(menu, "减速").performClick();
        pause.performClick();

        assertTrue(AiShouYou.mIsPlaying);
        assertEquals("X3", text(menu, "X").getText().toString());
        assertEquals(List.of(1.0f, 2.0f), RecordingEngine.speeds);
    }

    @Test
    public void backDismissesTheMenuAndTheIconShowsAgain() {
        Dialog icon = AiShouYou.mCacheDialog;
        AlertDialog menu = openMenu();

        // Both key down and key up are sent, since back is handled as a full press.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(menu.isShowing());
        assertTrue(icon.isShowing());
        // Tapping the icon again shows the same AlertDialog object, so the menu is kept and
        // reused.
        assertSame(menu, openMenu());
    }
}
