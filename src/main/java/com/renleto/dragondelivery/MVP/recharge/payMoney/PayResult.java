/*
 * Reads the two keys once in the constructor; a null map or a missing key leaves the matching
 * getter returning null.
 */
package com.renleto.dragondelivery.MVP.recharge.payMoney;

import java.util.Map;

/**
 * Wraps the Map returned by Alipay's PayTask.payV2: resultStatus ("9000" paid, "6001" cancelled)
 * and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Any other keys in the map are not kept.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
