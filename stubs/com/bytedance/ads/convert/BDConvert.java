/* Stand-in for the ByteDance ad conversion SDK (BDConvert): records that it was started. */
package com.bytedance.ads.convert;

import android.content.Context;

public class BDConvert {
    private static final BDConvert INSTANCE = new BDConvert();
    public boolean inited;

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored; only the flag is set.
     */
    public void init(Context context) {
        inited = true;
    }
}
