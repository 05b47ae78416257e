package com.obrevex.speedlib;

import java.util.Map;

/**
 * Handed in by the host app to AiShouYou.init: where the config comes from and the query it sends.
 */
public interface InitConfigCallback {

    String getConfigUrl();

    /**
     * May return null or an empty map; either way no pairs are sent.
     */
    Map<String, String> getParams();
}
