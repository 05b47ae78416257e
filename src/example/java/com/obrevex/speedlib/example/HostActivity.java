package com.obrevex.speedlib.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obrevex.speedlib.AiShouYou;
import com.obrevex.speedlib.InitConfigCallback;

import java.util.Collections;
import java.util.Map;

/**
 * A host game's activity, as the app's developer writes it: it starts speedlib from the app's
 * config, then shows the floating icon once the config has come. The config URL is the setting
 * speedlib.configUrl.
 */
public class HostActivity extends Activity {

    /**
     * The URL ends in "?", as the URLs in AiShouYouTest do, and the pairs from getParams arrive
     * after it as the query.
     */
    static final String CONFIG_URL = System.getProperty("speedlib.configUrl", "http://127.0.0.1:8000/config.json?");

    /**
     * Package-private so ExampleRun can poll it.
     */
    boolean configArrived;
    private int checks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AiShouYou.init(this, new InitConfigCallback() {
            @Override
            public String getConfigUrl() {
                return CONFIG_URL;
            }

            @Override
            public Map<String, String> getParams() {
                return Collections.singletonMap("game", "example");
            }
        });
        waitForConfig();
    }

    /**
     * Rechecks every 200 ms on the main looper, for 51 checks at most, about ten seconds. If the
     * bean still hasn't come, it stops without showing the icon.
     */
    private void waitForConfig() {
        if (AiShouYou.mSpeedBean != null) {
            configArrived = true;
            AiShouYou.showFloatingView(this);
        } else if (checks++ < 50) {
            new Handler(Looper.getMainLooper()).postDelayed(this::waitForConfig, 200);
        }
    }
}
