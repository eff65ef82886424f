/*
 * Holds one resource id, set in a static block so callers do not inline it.
 */
package team.vk.cloud.upload.uploadsdk.impl;

public final class QuantityStrings {
    private QuantityStrings() {
    }

    public static final int themeResId;

    static {
        themeResId = 2131951630;
    }
}
