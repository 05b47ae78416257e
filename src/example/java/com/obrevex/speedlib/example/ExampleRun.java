/*
 * Runs HostActivity under Robolectric, pumping the paused main looper until the activity reports
 * that the config came or about ten seconds pass, then prints the fetched switches and whether the
 * icon dialog is up.
 */
package com.obrevex.speedlib.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obrevex.speedlib.AiShouYou;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Runs HostActivity under Robolectric and prints what the player would see. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws InterruptedException {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // At most 100 rounds: each one sleeps 100 ms of real time for the fetch, then advances
        // looper time 200 ms to run HostActivity's 200 ms retries and any posted result.
        for (int i = 0; i < 100 && !activity.configArrived; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // mSpeedBean is read only when configArrived is true, since HostActivity sets that flag
        // only after seeing a non-null bean.
        System.out.println("config from " + HostActivity.CONFIG_URL + ": "
                + (activity.configArrived ? "engineOpen=" + AiShouYou.mSpeedBean.engineOpen
                + " dayTimeOpen=" + AiShouYou.mSpeedBean.dayTimeOpen
                + " clockTimeOpen=" + AiShouYou.mSpeedBean.clockTimeOpen : "none arrived"));
        // mCacheDialog stays null when no config came or the icon was never shown.
        boolean shown = AiShouYou.mCacheDialog != null && AiShouYou.mCacheDialog.isShowing();
        System.out.println("floating speed icon shown: " + (shown ? "yes" : "no"));
    }
}
