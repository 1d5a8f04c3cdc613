/*
 * Stand-in for Baidu speech recognition (asrwakeup3 uiasr): offline engine parameters; the
 * stand-in engine takes none.
 */
package com.baidu.aip.asrwakeup3.uiasr.params;

import java.util.HashMap;
import java.util.Map;

public class OfflineRecogParams {
    public static Map<String, Object> fetchOfflineParams() {
        return new HashMap<>();
    }
}
