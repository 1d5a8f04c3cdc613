/*
 * Stand-in for Baidu speech recognition (asrwakeup3 core): a listener of the recognizer.
 */
package com.baidu.aip.asrwakeup3.core.recog.listener;

/**
 * Declares no callbacks, unlike the SDK's listener interface, which the recognizer calls at each
 * stage.
 */
public interface IRecogListener {
}
