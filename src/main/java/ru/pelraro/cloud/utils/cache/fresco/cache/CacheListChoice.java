/*
 * Three cache tiers, each with a fraction of the total cache size (0.85, 0.1 and 0.05, summing to
 * one); fromName maps a stored name back to a tier.
 */
package ru.pelraro.cloud.utils.cache.fresco.cache;

import android.text.TextUtils;

public enum CacheListChoice {
    DAYS(0.85f),
    MONTH(0.1f),
    YEAR(0.05f);

    private float mPercentCacheSize;

    CacheListChoice(float value) {
        mPercentCacheSize = value;
    }

    public float getPercentCacheSize() {
        return mPercentCacheSize;
    }

    public static CacheListChoice fromName(String name, CacheListChoice defaultChoice) {
        // Matching ignores case, so "month" gives MONTH; null, empty or unknown names return
        // defaultChoice.
        if (TextUtils.isEmpty(name)) return defaultChoice;

        for (CacheListChoice choice : values()) {
            if (choice.name().equalsIgnoreCase(name)) return choice;
        }

        return defaultChoice;
    }

}
