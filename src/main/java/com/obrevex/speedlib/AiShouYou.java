/*
 * Fetches a remote configuration, parses it into the shared mSpeedBean, and then, if SwitchUtils
 * reports the switch on, loads the native runtime libraries and calls the native init once. init
 * starts an asynchronous GET built from the callback's URL and parameters. The response callback
 * stores the bean and calls realInit whether or not parsing succeeded. showFloatingView checks the
 * same switch against whatever mSpeedBean holds at that moment.
 */
package com.obrevex.speedlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AiShouYou {
    private static boolean mInit = false;
    public static Dialog mCacheDialog;
    public static SpeedBean mSpeedBean;
    public static boolean mIsPlaying = true;
    public static int mSpeed = 1;
    private static final String[] RUNTIMES = new String[]{"LBenHook","aspruntime"};

    private InitConfigCallback mInitConfigCallback;

    public static void init(Context context, InitConfigCallback initConfigCallback) {
        initNet(context.getApplicationContext(), initConfigCallback);
    }

    private static void initNet(Context context, final InitConfigCallback initConfigCallback) {
        Log.e("GGTAG", initConfigCallback.getConfigUrl() + AndroidSystemNet.getPrarams(initConfigCallback.getParams()));
        AndroidSystemNet.get(initConfigCallback.getConfigUrl() + AndroidSystemNet.getPrarams(initConfigCallback.getParams()),
                result -> {
                    Log.e("GGTAG", "netResult = " + result);
                    try {
                        // A body that is not JSON throws here; the exception is logged and
                        // mSpeedBean keeps its previous value, which is null on the first run. A
                        // missing "data" key passes null to SpeedBean.
                        mSpeedBean = new SpeedBean(new JSONObject(result).optJSONObject("data"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even after a parse failure, so SwitchUtils decides using the old or
                    // null bean.
                    realInit(context);
                });
    }

    private static void realInit(Context context) {
        // The class lock together with mInit makes the native init run at most once, even if init
        // is called again.
        synchronized (AiShouYou.class) {
            if (!SwitchUtils.switchOn(mSpeedBean)) {
                return;
            }
            if (!mInit) {
                try {
                    Log.e("GGTAG", "开始初始化");
                    for (int i = 0; i < RUNTIMES.length; i++) {
                        try {
                            // Each library is loaded on its own, so a failure to load one is
                            // logged and the loop goes on to the next.
                            System.loadLibrary(RUNTIMES[i]);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    // Directory of the installed app's native libraries, passed to the native
                    // init.
                    String path = context.getApplicationInfo().nativeLibraryDir;
                    AiShouYou.aiShouYouInit(context, path, mSpeedBean.dayTimeOpen, mSpeedBean.clockTimeOpen);
                    Log.e("GGTAG", "准备就绪 3");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Set even when native init threw, so a failed attempt is not retried.
                mInit = true;
            }
        }
    }

    public static native int aiShouYouInit(Context context, String path, boolean timeTrigger, boolean clockTrigger);

    public static native void aiShouYouSpeed(float multiple);

    public static void showFloatingView(Activity activity) {
        if (SwitchUtils.switchOn(mSpeedBean)) {
            new SpeedFloadtingIcon(activity);
        }
    }
}
