package ru.pelraro.cloud.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ru.pelraro.cloud.authorization.accountmanager.AuthInfo;

/**
 * Older per-user settings of the app. Account data comes from Preferences; the rest is kept per
 * user in its key-value storage under "AS_" keys.
 */
public class AppSettings {

    private static volatile AppSettings instance;

    /** Prefix for keys the callers write themselves into getPreferences(). */
    public String keyPrefix = "";
    public boolean tutorialWasShown;

    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        String email = p().getUserEmail();
        instance.keyPrefix = email == null ? "" : email + "_";
        return instance;
    }

    /** The same storage file Preferences uses. */
    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("CloudPrefStorage", 0);
    }

    private static Preferences p() {
        return Preferences.getInstance();
    }

    private static boolean bool(String key, boolean def) {
        return p().getBooleanByKey("AS_" + key, def, true);
    }

    private static void setBool(String key, boolean value) {
        p().saveBooleanByKey("AS_" + key, value, true);
    }

    private static String string(String key, String def) {
        return p().getStringByKey("AS_" + key, def, true);
    }

    private static void setString(String key, String value) {
        p().saveStringByKey("AS_" + key, value, true);
    }

    private static long longValue(String key) {
        return p().getLongByKey("AS_" + key, 0L, true);
    }

    private static void setLong(String key, long value) {
        p().saveLongByKey("AS_" + key, value, true);
    }

    // Account

    @Nullable public AuthInfo getAuthInfo() { return p().getAuthInfo(); }
    @Nullable public String getAuthToken() { return p().getAccessTokenLogged(); }
    public String getLogin() { return p().getLogin(); }
    @Nullable public String getCurrentUser() { return p().getUserEmail(); }
    public String getLastUserId() { return string("LAST_USER_ID", p().getUserEmail() == null ? "" : p().getUserEmail()); }
    public boolean isLoggedIn() { return p().isLoggedIn(); }
    public String getVersionName() { return p().getAppVersion(); }
    public String getUserAgent() { return CloudSettings.getInstance().getUserAgent(); }
    public String getPinCode() { return CloudSettings.getInstance().getPinCode(); }
    public boolean isFingerprintEnabled() { return CloudSettings.getInstance().isFingerprintEnabled(); }
    public boolean isLimitedAccount() { return bool("LIMITED_ACCOUNT", false); }
    public void setFrozen(boolean frozen) { p().saveBooleanByKey("CS_FROZEN", frozen, true); } // read by CloudSettings.isFrozen()
    public void setHasActiveSubscriptions(boolean active) { setBool("ACTIVE_SUBSCRIPTIONS", active); }
    public void setLicenseAccepted(boolean accepted) { setBool("LICENSE_ACCEPTED", accepted); }
    public boolean isEuLicenseEnabled() { return bool("EU_LICENSE", false); }
    public boolean isLegacyLicenseEnabled() { return bool("LEGACY_LICENSE", false); }

    public void saveGdprAcceptance(boolean accepted, @Nullable Object gdprData) {
        CloudSettings.getInstance().setGdprAccepted(accepted, gdprData);
    }

    // Space and plans

    public void setSpace(UInteger64 used, UInteger64 total) {
        setLong("USED_SPACE", used.longValue());
        setLong("TOTAL_SPACE", total.longValue());
    }

    public void setSpaceUsage(UInteger64 used, UInteger64 total) { setSpace(used, total); }
    public long getCloudUsedSpace() { return longValue("USED_SPACE"); }
    public long getCloudTotalSpace() { return longValue("TOTAL_SPACE"); }
    public void setUploadLimit(UInteger64 limit) { setLong("UPLOAD_LIMIT", limit.longValue()); }
    public void setProUploadLimit(UInteger64 limit) { setLong("PRO_UPLOAD_LIMIT", limit.longValue()); }

    public void setProFlags(boolean web, boolean android, boolean ios) {
        setBool("PRO_WEB", web);
        setBool("PRO_ANDROID", android);
        setBool("PRO_IOS", ios);
    }

    public Set<String> getActivatedPlans() {
        String value = string("ACTIVATED_PLANS", "");
        return value.isEmpty() ? new HashSet<>() : new HashSet<>(Arrays.asList(value.split("\n")));
    }

    public void setActivatedPlans(Set<String> plans) { setString("ACTIVATED_PLANS", String.join("\n", plans)); }

    public void putSharedSet(String key, Set<String> values) { setString(key, String.join("\n", values)); }

    public Set<String> getSharedSet(String key) {
        String value = string(key, "");
        return value.isEmpty() ? Collections.emptySet() : new HashSet<>(Arrays.asList(value.split("\n")));
    }

    public void putBoolean(String key, boolean value) { setBool(key, value); }

    // Upload, download and cache

    public boolean isAutoUploadEnabled() { return CloudSettings.getInstance().isAutoUploadEnabled(); }
    public boolean isUploadPhotosEnabled() { return bool("UPLOAD_PHOTOS", true); }
    public boolean isUploadVideoEnabled() { return bool("UPLOAD_VIDEO", true); }
    public boolean isInitialScanUploaded() { return bool("INITIAL_SCAN_UPLOADED", false); }
    public boolean isUploadNotificationsEnabled() { return CloudSettings.getInstance().isFilesUploadEnabled(); }
    public void setUploadNotificationsEnabled(boolean enabled) { CloudSettings.getInstance().setFilesUploadEnabled(enabled); }
    public boolean isDownloadNotificationsEnabled() { return CloudSettings.getInstance().isFilesDownloadEnabled(); }
    public void setDownloadNotificationsEnabled(boolean enabled) { CloudSettings.getInstance().setFilesDownloadEnabled(enabled); }
    public boolean isFreeSpaceEnabled() { return bool("FREE_SPACE", false); }

    public File getCacheFolder() { return new File(string("CACHE_FOLDER", "")); }

    @Nullable public String getDefaultVideoPlayer() { String v = string("DEFAULT_VIDEO_PLAYER", ""); return v.isEmpty() ? null : v; }
    public void setDefaultVideoPlayer(@Nullable String packageName) { setString("DEFAULT_VIDEO_PLAYER", packageName == null ? "" : packageName); }

    // Faces, objects, this day

    public boolean isFacesAvailable() { return bool("FACES_AVAILABLE", true); }
    public boolean isFacesEnabled() { return CloudSettings.getInstance().isFaceRecognitionEnabled(); }
    public void setFaceDetectionEnabled(boolean enabled) { CloudSettings.getInstance().setFaceRecognitionEnabled(enabled); }
    public void setFaceDetectionRequested(boolean requested) { setBool("FACE_DETECTION_REQUESTED", requested); }
    public boolean isFaceDetectionStarted() { return bool("FACE_DETECTION_REQUESTED", false); }
    public boolean isFaceDetectionBound() { return bool("FACE_DETECTION_BOUND", false); }
    public void setFaceDetectionBound(boolean bound) { setBool("FACE_DETECTION_BOUND", bound); }
    public void setFaceDetectionScanned(boolean scanned) { setBool("FACE_DETECTION_SCANNED", scanned); }
    public int getFaceDetectionQueuePosition() { return (int) longValue("FACE_DETECTION_QUEUE_POSITION"); }
    public void setFacesOnboardingShown(boolean shown) { setBool("FACES_ONBOARDING_SHOWN", shown); }
    public boolean isObjectsAvailable() { return bool("OBJECTS_AVAILABLE", true); }
    public boolean isObjectsEnabled() { return bool("OBJECTS_ENABLED", false); }
    public void setObjectsOnboardingShown(boolean shown) { setBool("OBJECTS_ONBOARDING_SHOWN", shown); }
    public boolean isThisDayNotificationsEnabled() { return bool("THIS_DAY_NOTIFICATIONS", true); }
    public boolean isThisDayNotificationEnabled() { return isThisDayNotificationsEnabled(); }
    public void setThisDayNotificationsEnabled(boolean enabled) { setBool("THIS_DAY_NOTIFICATIONS", enabled); }
    public void setThisDayOnboardingShown(boolean shown) { setBool("THIS_DAY_ONBOARDING_SHOWN", shown); }
    public boolean isThisDayGridMode() { return bool("THIS_DAY_GRID", false); }

    // Screens

    public boolean isAccessControlEnabled() { return CloudSettings.getInstance().isAccessControlEnabled(); }
    public void setAccessControlEnabled(boolean enabled) { CloudSettings.getInstance().setAccessControlEnabled(enabled); }
    public void setAccessControlOnboardingShown(boolean shown) { CloudSettings.getInstance().putBoolean("ACCESS_CONTROL_ONBOARDING", shown); }
    public boolean isTutorialLocked() { return bool("TUTORIAL_LOCKED", false); }
    public void setQuickSettingsShown(boolean shown) { setBool("QUICK_SETTINGS_SHOWN", shown); }
    public void setPromoShown(boolean shown) { setBool("PROMO_SHOWN", shown); }
    public boolean isExifExpandDisabled() { return bool("EXIF_EXPAND_DISABLED", false); }
    public boolean isMiddleEllipsizeAllowed() { return bool("MIDDLE_ELLIPSIZE", true); }
    @Nullable public String getPlateMode() { return string("PLATE_MODE", ""); }
    public void onGalleryLoaded() { setBool("GALLERY_LOADED", true); }

    /** Debug-only switches. */
    public static final class DebugSettings {
        public static final TabHelper deleteInfoBottomSheetHelper = new TabHelper();

        private DebugSettings() {
        }
    }

    /** Remembers the last selected main tab; 0 means none was picked yet. */
    public static final class TabHelper {
        public int defaultTabId() {
            return (int) longValue("LAST_TAB_ID");
        }

        public void onTabSelected(int tabId) {
            setLong("LAST_TAB_ID", tabId);
        }
    }
}
