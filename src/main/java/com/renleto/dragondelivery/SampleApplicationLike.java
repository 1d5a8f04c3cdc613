/*
 * Tinker application delegate that adds nothing of its own: the constructor hands all six
 * arguments to DefaultApplicationLike unchanged.
 */
package com.renleto.dragondelivery;

import android.app.Application;
import android.content.Intent;

import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * The application delegate that MyApp, the Tinker shell, names.
 */
public class SampleApplicationLike extends DefaultApplicationLike {
    /**
     * Tinker's shell creates the delegate by reflection with exactly this parameter list, so the
     * list must not change.
     */
    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }
}
