package ru.pelraro.cloud.utils;

/**
 * Told by Preferences when fresh quota values have been saved.
 */
public interface QuotaUpdateListener {
    void onQuotaUpdated();
}
