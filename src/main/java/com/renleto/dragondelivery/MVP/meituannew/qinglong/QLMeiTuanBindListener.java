/*
 * Callback for a bind lookup; null means no usable bind was found.
 */
package com.renleto.dragondelivery.MVP.meituannew.qinglong;

import io.reactivex.annotations.Nullable;

public interface QLMeiTuanBindListener {
    void onBinded(@Nullable MTBindModel bindModel);
}
