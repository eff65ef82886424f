package ru.pelraro.cloud.search.di;

/**
 * The host app's settings that the search feature reads and writes (view mode, banner dates and
 * counters, auto-upload state).
 */
public interface SettingsStore {
    boolean isGridViewEnabled();

    void setGridViewEnabled(boolean isGridView);

    long getLastSyncDate();

    void setLastSyncDate(long date, boolean isCloseCount);

    boolean isFirstLaunch();

    int getUploadCount();

    void resetSettings();

    long getLastCheckDate();

    void setLastCheckDate(long date, boolean isCloseCount);

    long getLastUploadDate();

    void setLastUploadDate(long date, boolean isCloseCount);

    String getAccessToken();

    int getSortOrder();

    int getSyncCount();

    boolean isAutoSyncEnabled();

    void setAutoUploadEnabled(boolean isAutoUploadStateEnable);
}
