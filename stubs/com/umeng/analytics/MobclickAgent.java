/* Stand-in for the Umeng analytics SDK (MobclickAgent): keeps the page collection mode. */
package com.umeng.analytics;

public class MobclickAgent {
    public static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    /**
     * Only AUTO here; Umeng's enum also defines MANUAL.
     */
    public enum PageMode {
        AUTO
    }
}
