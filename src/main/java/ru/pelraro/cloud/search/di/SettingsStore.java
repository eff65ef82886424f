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

    /** Close time of the photo-load banner (SearchViewStateMapper.isBannerExpired, type LOAD). */
    long getLastSyncTime();

    /** Records a close of the photo-load (LOAD) banner; countClose also counts it. */
    void setLoadBannerClosed(long time, boolean countClose);

    /** Records a close of the media-access (ALLOW) banner; countClose also counts it. */
    void setAllowBannerClosed(long time, boolean countClose);

    /** Records a close of the auto-upload (ENABLE) banner; countClose also counts it. */
    void setEnableBannerClosed(long time, boolean countClose);

    int loadBannerCloseCount();

    int allowBannerCloseCount();

    int enableBannerCloseCount();

    /** Keeps nothing: reads give the defaults and writes are dropped (used where no host settings exist). */
    SettingsStore EmptySettingsStore = new SettingsStore() {
        @Override public boolean isGridViewEnabled() { return false; }
        @Override public void setGridViewEnabled(boolean isGridView) { }
        @Override public long getLastSyncDate() { return 0L; }
        @Override public void setLastSyncDate(long date, boolean isCloseCount) { }
        @Override public boolean isFirstLaunch() { return false; }
        @Override public int getUploadCount() { return 0; }
        @Override public void resetSettings() { }
        @Override public long getLastCheckDate() { return 0L; }
        @Override public void setLastCheckDate(long date, boolean isCloseCount) { }
        @Override public long getLastUploadDate() { return 0L; }
        @Override public void setLastUploadDate(long date, boolean isCloseCount) { }
        @Override public String getAccessToken() { return ""; }
        @Override public int getSortOrder() { return 0; }
        @Override public int getSyncCount() { return 0; }
        @Override public boolean isAutoSyncEnabled() { return false; }
        @Override public void setAutoUploadEnabled(boolean isAutoUploadStateEnable) { }
        @Override public long getLastSyncTime() { return 0L; }
        @Override public void setLoadBannerClosed(long time, boolean countClose) { }
        @Override public void setAllowBannerClosed(long time, boolean countClose) { }
        @Override public void setEnableBannerClosed(long time, boolean countClose) { }
        @Override public int loadBannerCloseCount() { return 0; }
        @Override public int allowBannerCloseCount() { return 0; }
        @Override public int enableBannerCloseCount() { return 0; }
    };
}
