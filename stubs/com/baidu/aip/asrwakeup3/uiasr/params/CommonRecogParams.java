/*
 * Stand-in for Baidu speech recognition (asrwakeup3 uiasr): recognition parameters read from the
 * settings; the stand-in engine takes none.
 */
package com.baidu.aip.asrwakeup3.uiasr.params;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class CommonRecogParams {
    /**
     * sp is ignored here, while the SDK's version copies the chosen settings from it into the map.
     */
    public Map<String, Object> fetch(SharedPreferences sp) {
        return new HashMap<>();
    }
}
