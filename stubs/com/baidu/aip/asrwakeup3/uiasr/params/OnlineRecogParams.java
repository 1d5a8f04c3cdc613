/*
 * Stand-in for Baidu speech recognition (asrwakeup3 uiasr): online recognition parameters.
 */
package com.baidu.aip.asrwakeup3.uiasr.params;

public class OnlineRecogParams extends CommonRecogParams {
}
