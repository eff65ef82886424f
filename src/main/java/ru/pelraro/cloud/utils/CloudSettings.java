package ru.pelraro.cloud.utils;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import ru.pelraro.cloud.authorization.accountmanager.AuthInfo;

/**
 * User settings of the app screens. Account data comes from Preferences; the flags are stored
 * per user through its key-value storage under "CS_" keys.
 */
public class CloudSettings {

    private static volatile CloudSettings instance;

    public static CloudSettings getInstance() {
        if (instance == null) {
            synchronized (CloudSettings.class) {
                if (instance == null) {
                    instance = new CloudSettings();
                }
            }
        }
        return instance;
    }

    private static Preferences p() {
        return Preferences.getInstance();
    }

    private static boolean bool(String key, boolean def) {
        return p().getBooleanByKey("CS_" + key, def, true);
    }

    private static void setBool(String key, boolean value) {
        p().saveBooleanByKey("CS_" + key, value, true);
    }

    private static int integer(String key, int def) {
        return p().getIntByKey("CS_" + key, def, true);
    }

    private static void setInteger(String key, int value) {
        p().saveIntByKey("CS_" + key, value, true);
    }

    private static long longValue(String key, long def) {
        return p().getLongByKey("CS_" + key, def, true);
    }

    private static void setLong(String key, long value) {
        p().saveLongByKey("CS_" + key, value, true);
    }

    private static String string(String key, String def) {
        return p().getStringByKey("CS_" + key, def, true);
    }

    private static void setString(String key, String value) {
        p().saveStringByKey("CS_" + key, value, true);
    }

    // Account

    @Nullable public AuthInfo getAuthInfo() { return p().getAuthInfo(); }
    @Nullable public String getAccessToken() { return p().getAccessTokenLogged(); }
    @Nullable public String getAuthToken() { return p().getAccessTokenLogged(); }
    @Nullable public String getRefreshToken() { return p().getRefreshToken(); }
    public String getClientId() { return p().getClientId(); }
    public String getForClientId() { return string("FOR_CLIENT_ID", p().getClientId()); }
    public String getLogin() { return p().getLogin(); }
    public String getUserLogin() { return p().getUserEmail(); }
    public String getUserEmail() { return p().getUserEmail(); }
    @Nullable public String getEmail() { return p().getUserEmail(); }
    @Nullable public String getCurrentUser() { return p().getUserEmail(); }
    public String getAccountName() { return p().getUserEmail(); }
    public boolean isLoggedIn() { return p().isLoggedIn(); }
    public boolean isAuthorized() { return p().isLoggedIn(); }
    public String getAppVersion() { return p().getAppVersion(); }
    public String getVersionName() { return p().getAppVersion(); }
    @Nullable public UInteger64 getTotalQuota() { return p().getTotalSpace(); }
    @Nullable public UInteger64 getUsedQuota() { return p().getUsedSpace(); }
    public long getTotalSpace() { UInteger64 v = p().getTotalSpace(); return v != null ? v.longValue() : 0L; }
    public long getUserId() { return longValue("USER_ID", 0L); }
    public boolean hasUserId() { return getUserId() != 0L; }
    public String getLibverifyId() { return string("LIBVERIFY_ID", ""); }
    @Nullable public String getReserveAuthLink() { return string("RESERVE_AUTH_LINK", ""); }

    /** The same form the network layer sends: app, OS, model, package and account. */
    public String getUserAgent() {
        return "Android " + p().getAppVersion() + " " + Build.VERSION.RELEASE + ":" + Build.MODEL
                + ":ru.pelraro.cloud::" + p().getUserEmail();
    }

    @Nullable public String getLicenceCookie() { String v = string("LICENCE_COOKIE", ""); return v.isEmpty() ? null : v; }
    public void setLicenceCookie(@Nullable String cookie) { setString("LICENCE_COOKIE", cookie == null ? "" : cookie); }

    // Generic values

    public String getString(String key, String def) { return string(key, def); }
    public void putString(String key, String value) { setString(key, value); }
    public boolean getBoolean(String key, boolean def) { return bool(key, def); }
    public void putBoolean(String key, boolean value) { setBool(key, value); }
    public void save() { }

    // Subscription and account state

    public boolean hasActiveSubscription() { return bool("ACTIVE_SUBSCRIPTION", false); }
    public boolean hasPaidSubscription() { return hasActiveSubscription(); }
    public boolean hasPaidPlan() { return bool("PAID_PLAN", false); }
    public boolean isPaidAccount() { return hasPaidPlan() || hasActiveSubscription(); }
    public boolean hasAdFreeBonus() { return bool("AD_FREE_BONUS", false); }
    public boolean isBillingAvailable() { return bool("BILLING_AVAILABLE", true); }
    public boolean isPlansButtonDisabled() { return bool("PLANS_BUTTON_DISABLED", false); }
    public boolean isFrozen() { return bool("FROZEN", false); }
    public boolean isLimitedMode() { return bool("LIMITED_MODE", false); }
    public boolean isAccountConfirmed() { return bool("ACCOUNT_CONFIRMED", true); }
    public boolean isAdvertiseDisabled() { return bool("ADVERTISE_DISABLED", false); }
    public boolean isFullscreenAdvertiseDisabled() { return bool("FULLSCREEN_ADVERTISE_DISABLED", false); }
    public boolean getAdvertiseShown() { return bool("ADVERTISE_SHOWN", false); }
    public void setAdvertiseShown(boolean shown) { setBool("ADVERTISE_SHOWN", shown); }

    // Licence agreement

    public boolean isAgreeAccepted() { return bool("AGREE_ACCEPTED", false); }
    public boolean isAgreeSent() { return bool("AGREE_SENT", false); }
    public void setAgreeSent(boolean sent) { setBool("AGREE_SENT", sent); }

    /** Stores the choice and, when accepted, the agreement data to send. */
    public void setGdprAccepted(boolean accepted, @Nullable Object gdprData) {
        setBool("AGREE_ACCEPTED", accepted);
        setBool("AGREE_SENT", false);
        setString("GDPR_DATA", gdprData == null ? "" : gdprData.toString());
    }

    // Pin code and unlock

    public boolean hasPinCode() { return !getPinCode().isEmpty(); }
    public String getPinCode() { return p().getPassCode(); }
    public String getSavedPin() { return getPinCode(); }
    public int getPinAttempts() { return integer("PIN_ATTEMPTS", 0); }
    public void setPinAttempts(int attempts) { setInteger("PIN_ATTEMPTS", attempts); }
    public void resetPinAttempts() { setPinAttempts(0); }

    /** Counts a failed unlock and remembers when it happened. */
    public void reportFailedUnlock(Context context) {
        setPinAttempts(getPinAttempts() + 1);
        setLong("FAILED_UNLOCK_TIME", SystemClock.elapsedRealtime());
    }

    public void setLastUnlockTime(long time) { setLong("LAST_UNLOCK_TIME", time); }
    public int getPinTimeSelection() { return integer("PIN_TIME_SELECTION", 0); }
    public void setPinTimeSelection(int selection) { setInteger("PIN_TIME_SELECTION", selection); }
    public boolean isFingerprintEnabled() { return bool("FINGERPRINT", false); }
    public boolean getFingerprintEnabled() { return isFingerprintEnabled(); }
    public void setFingerprintEnabled(boolean enabled) { setBool("FINGERPRINT", enabled); }
    public boolean isAccessControlEnabled() { return bool("ACCESS_CONTROL", false); }
    public boolean getAccessControlEnabled() { return isAccessControlEnabled(); }
    public void setAccessControlEnabled(boolean enabled) { setBool("ACCESS_CONTROL", enabled); }
    public boolean isAccessControlOnBoardingShown() { return bool("ACCESS_CONTROL_ONBOARDING", false); }
    public boolean getFaceDownLockEnabled() { return bool("FACE_DOWN_LOCK", false); }
    public void setFaceDownLockEnabled(boolean enabled) { setBool("FACE_DOWN_LOCK", enabled); }
    public boolean isFailureReportEnabled() { return bool("FAILURE_REPORT", true); }
    public void setFailureReportEnabled(boolean enabled) { setBool("FAILURE_REPORT", enabled); }

    // Media and recognition

    public boolean isMuted() { return bool("MUTED", false); }

    /** Flips the video sound setting and returns the new state. */
    public boolean toggleMute(Context context) {
        boolean muted = !isMuted();
        setBool("MUTED", muted);
        return muted;
    }

    public boolean isFaceLabelsEnabled() { return bool("FACE_LABELS", true); }
    public void setFaceLabelsEnabled(boolean enabled) { setBool("FACE_LABELS", enabled); }
    public int getRecognitionHintCount() { return integer("RECOGNITION_HINTS", 0); }
    public void setRecognitionHintCount(int count) { setInteger("RECOGNITION_HINTS", count); }
    public boolean isFaceRecognitionEnabled() { return bool("FACE_RECOGNITION", false); }
    public void setFaceRecognitionEnabled(boolean enabled) { setBool("FACE_RECOGNITION", enabled); }
    public boolean isFaceRecognitionAvailable() { return bool("FACE_RECOGNITION_AVAILABLE", true); }
    public void setFaceRecognitionActive(boolean active) { setBool("FACE_RECOGNITION_ACTIVE", active); }
    public boolean isFaceApiActive() { return bool("FACE_RECOGNITION_ACTIVE", false); }
    public void setFaceRecognitionAccepted(boolean accepted) { setBool("FACE_RECOGNITION_ACCEPTED", accepted); }
    public void setFaceUploadEnabled(boolean enabled) { setBool("FACE_UPLOAD", enabled); }
    public boolean isFacesEnabled() { return isFaceRecognitionEnabled(); }
    public boolean isFacesOnboarded() { return bool("FACES_ONBOARDED", false); }
    public boolean isObjectsOnboarded() { return bool("OBJECTS_ONBOARDED", false); }
    public boolean isEnableObjectsOnboarded() { return bool("ENABLE_OBJECTS_ONBOARDED", false); }
    public boolean isThisDayOnboarded() { return bool("THIS_DAY_ONBOARDED", false); }
    public boolean isThisDayPromoEnabled() { return bool("THIS_DAY_PROMO", true); }
    public boolean isStoriesEnabled() { return bool("STORIES", true); }
    public void setStoriesEnabled(boolean enabled) { setBool("STORIES", enabled); }
    public void savePulledStoryPushId(String id) { setString("PULLED_STORY_PUSH_ID", id); }
    public String loadPulledStoryPushId() { return string("PULLED_STORY_PUSH_ID", ""); }

    // Upload and download

    public boolean isAutoUploadEnabled() { return bool("AUTO_UPLOAD", false); }
    public void setAutoUploadEnabled(boolean enabled) { setBool("AUTO_UPLOAD", enabled); }
    public boolean isAutoUploadOn() { return isAutoUploadEnabled(); }
    public boolean isAutouploadOnboardingDone() { return bool("AUTO_UPLOAD_ONBOARDING", false); }
    public boolean isProfileSyncEnabled() { return bool("PROFILE_SYNC", false); }
    public String getUploadFolder() { return string("UPLOAD_FOLDER", "/"); }
    public boolean wasUpload() { return bool("WAS_UPLOAD", false); }
    public boolean isSelectiveUploadOpened() { return bool("SELECTIVE_UPLOAD_OPENED", false); }
    public void setSelectiveUploadOpened(boolean opened) { setBool("SELECTIVE_UPLOAD_OPENED", opened); }
    public boolean isFilesUploadEnabled() { return bool("FILES_UPLOAD_NOTIFICATIONS", true); }
    public void setFilesUploadEnabled(boolean enabled) { setBool("FILES_UPLOAD_NOTIFICATIONS", enabled); }
    public boolean isFilesDownloadEnabled() { return bool("FILES_DOWNLOAD_NOTIFICATIONS", true); }
    public void setFilesDownloadEnabled(boolean enabled) { setBool("FILES_DOWNLOAD_NOTIFICATIONS", enabled); }
    public void setFreeSpaceEnabled(boolean enabled) { setBool("FREE_SPACE", enabled); }

    // Notifications, promo and tips

    public boolean isDiscountsEnabled() { return bool("DISCOUNTS", true); }
    public void setDiscountsAndPromotionsEnabled(boolean enabled) { setBool("DISCOUNTS", enabled); }
    public boolean isMailCounterEnabled() { return bool("MAIL_COUNTER", true); }
    public void setMailCounterEnabled(boolean enabled) { setBool("MAIL_COUNTER", enabled); }
    public boolean shouldShowMail() { return isMailCounterEnabled(); }
    public boolean isPromoHidden() { return bool("PROMO_HIDDEN", false); }
    public boolean isGalleryTooltipShown() { return bool("GALLERY_TOOLTIP", false); }
    public boolean isFileListTooltipShown() { return bool("FILE_LIST_TOOLTIP", false); }
    public boolean isFbOnboardingShown() { return bool("FB_ONBOARDING", false); }
    public boolean isLinkMobileShown() { return bool("LINK_MOBILE_SHOWN", false); }
    public long getLinkMobileShownTime() { return longValue("LINK_MOBILE_SHOWN_TIME", 0L); }
    public void markCloudMenuShown() { setBool("CLOUD_MENU_SHOWN", true); }
    public void markAccountMenuShown() { setBool("ACCOUNT_MENU_SHOWN", true); }
    public boolean isOnboardingSeen() { return bool("ONBOARDING_SEEN", false); }
    public boolean isSearchAllowed() { return bool("SEARCH_ALLOWED", true); }
    public boolean isTorleVanAvailable() { return bool("TORLEVAN_AVAILABLE", true); }
    public boolean isWideScreen() { return bool("WIDE_SCREEN", false); }

    // Launches and trial

    public boolean isFirstLaunch() { return getAppLaunchCount() <= 1; }
    public boolean isNotFirstUse() { return !isFirstLaunch(); }
    public int getAppLaunchCount() { return integer("APP_LAUNCH_COUNT", 0); }
    public void incrementAppLaunchCount() { setInteger("APP_LAUNCH_COUNT", getAppLaunchCount() + 1); }
    public int getOldTrialWasShown() { return integer("OLD_TRIAL_SHOWN", 0); }
    public long getTrialOnBoardingShowTime() { return longValue("TRIAL_ONBOARDING_TIME", 0L); }

    public void setTrialShownAbFlags(Context context) {
        setInteger("OLD_TRIAL_SHOWN", 1);
        setLong("TRIAL_ONBOARDING_TIME", System.currentTimeMillis());
    }

    public void setTrialNotShownAbFlags(Context context) {
        setInteger("OLD_TRIAL_SHOWN", 0);
    }
}
