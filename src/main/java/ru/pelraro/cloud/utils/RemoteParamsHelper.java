/*
 * Reads remote configuration and turns it into typed answers for the app: flags, counts, the
 * starting tab, a sign-in provider order, story settings and error-reporting rules. Most methods
 * ask RemoteParams on every call. JSON values go through GsonProvider, and parse failures fall
 * back to defaults. Static fields keep two pieces of state: the whitelist verdict for the last
 * email checked, and the parsed error settings. ensureErrorsSettingsLoaded loads those settings
 * lazily before either error method reads them.
 */
package ru.pelraro.cloud.utils;

import android.text.TextUtils;

import com.google.common.reflect.TypeToken;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import json.GsonProvider;

import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock;

import serialization.Configurable;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public final class RemoteParamsHelper {

    /**
     * ids is compared with HashUtils.hash of the lowercased email, not with the email itself.
     */
    private static class WhiteUsersList implements Configurable {
        public HashSet<String> ids;
    }

    public static class ScreenConditionBlackList implements Configurable {
        public HashSet<String> ids = new HashSet<>();
    }

    /**
     * Cache for isUserInWhiteList: the verdict and the email it was computed for. Checking a
     * different email forces a new lookup.
     */
    private static Boolean cachedWhiteListed = null;
    private static String cachedWhiteListEmail = null;

    /**
     * Shared shape for both remote error-settings values that ensureErrorsSettingsLoaded parses.
     */
    public static class ErrorsReportingSettings implements Configurable {
        public boolean enabled;
        HashSet<String> blackList = new HashSet<>();
    }

    public static class FirstTabSettings implements Configurable {
        public FirstTab value;
    }

    /**
     * SerializedName maps the JSON strings to the constants. toString gives the number instead, so
     * FILES prints as 2, not FILES.
     */
    public enum FirstTab implements Configurable {
        @SerializedName("default")
        DEFAULT(0),
        @SerializedName("gallery")
        GALLERY(1),
        @SerializedName("files")
        FILES(2);

        private final int value;

        FirstTab(int value) {
            this.value = value;
        }

        public int toInteger() {
            return value;
        }

        @Override
        public String toString() {
            return Integer.toString(value);
        }
    }

    private RemoteParamsHelper() {
    }

    /**
     * An empty parameter or any parse failure gives DEFAULT; that includes a null parse result,
     * whose field access throws inside the try.
     */
    public static FirstTab getFirstTab() {
        String firstTabParam = RemoteParams.getInstance().getFirstTabJson();

        if (!TextUtils.isEmpty(firstTabParam)) {
            try {
                return GsonProvider.fromJson(firstTabParam, FirstTabSettings.class).value;
            } catch (Exception ex) {
                return FirstTab.DEFAULT;
            }
        }
        return FirstTab.DEFAULT;
    }

    /**
     * Parses a fixed JSON map from country code to an ordered provider list, with a DEFAULT entry
     * for other countries. No remote value is read.
     */
    public static Map<String, List<String>> getAbGroupsByCountry() {
        String defaultOrder = "{\"IN\":[\"FB\",\"GOOGLE\",\"VK\",\"OK\",\"MAIL\",\"PH\"],\"VN\":[\"FB\",\"GOOGLE\",\"VK\",\"OK\",\"MAIL\",\"PH\"],\"KR\":[\"FB\",\"GOOGLE\",\"VK\",\"OK\",\"MAIL\",\"PH\"],\"JP\":[\"FB\",\"GOOGLE\",\"VK\",\"OK\",\"MAIL\",\"PH\"],\"DEFAULT\":[\"GOOGLE\",\"FB\",\"VK\",\"OK\",\"MAIL\",\"PH\"]}";
        Type type = new TypeToken<Map<String, List<String>>>() {
        }.getType();
        return GsonProvider.fromJsonByType(defaultOrder, type);
    }

    /**
     * A stored value other than 0 or 1 counts as undecided. It is then settled from the trial
     * onboarding show time: above zero is recorded as shown, otherwise as not shown.
     */
    public static void initTrialABFlags() {
        int trialWasShown = Preferences.getInstance().getOldTrialWasShown();
        CloudLoggerForJ.cLogT("xxx", () -> "1828 initTrialABFlags oldTrialWasShown " + trialWasShown);
        if (trialWasShown != 1 && trialWasShown != 0) {
            long onBoardingShown = Preferences.getInstance().getTrialOnBoardingShowTime();
            CloudLoggerForJ.cLogT("xxx", () -> "1828 initTrialABFlags trialOnBoardingShowTime " + onBoardingShown);
            if (onBoardingShown > 0) {
                Preferences.getInstance().setOldTrialWasShown();
                CloudLoggerForJ.cLogT("xxx", () -> "1828 initTrialABFlags setOldTrialWasShown");
            } else {
                Preferences.getInstance().setOldTrialWasNotShown();
                CloudLoggerForJ.cLogT("xxx", () -> "1828 initTrialABFlags setOldTrialWasNotShown");
            }
        }
    }

    /**
     * True only when both the caller's beta flag and the remote switch are on.
     */
    public static boolean isStoriesForBeta(boolean isForBeta) {
        boolean isRemoteOn = RemoteParams.getInstance().isStoriesForBetaUsers();
        CloudLogger.logDebug("stories_for_beta_users", null,  false,() -> "stories_for_beta_users: " + isRemoteOn);
        CloudLogger.logDebug("stories_for_beta_users", null,  false,() ->"isOnForBeta: " + (isForBeta && isRemoteOn));
        return isForBeta && isRemoteOn;
    }

    /** Whether the radar executor reports the events it drops when saturated. */
    public static boolean isRadarDiscardTrackingEnabled() {
        return RemoteParams.getInstance().getOrDefault("is_radar_discard_tracking_enabled", false);
    }

    /** Whether the documents tab shows its "processing" placeholder (remote flag of its own key, off by default). */
    public static boolean isDocumentsProcessingEnabled() {
        return RemoteParams.getInstance().getOrDefault("is_documents_processing_enabled", false);
    }

    /** The remote flag that lets analytics events go to Radar as well. */
    public static boolean isO3Enabled() {
        return RemoteParams.getInstance().isRadarEnabled();
    }

    /** The remote response-logger configuration; empty when the key is absent. */
    public static String loggerRequestResponse() {
        return RemoteParams.getInstance().getOrDefault("loggerRequestResponse", "");
    }

    /** The remote request-log rules (JSON); empty when the key is absent, which the log interceptor reads as no rules. */
    public static String getRequestLogRules() {
        return RemoteParams.getInstance().getOrDefault("request_log_rules", "");
    }

    public static boolean isRemoteFeatureEnabled() {
        return RemoteParams.getInstance().isFeatureEnabled();
    }

    /**
     * Compares case-insensitively, so TOP and top both count.
     */
    public static boolean isTopNavigation() {
        return RemoteParams.getInstance().getNavigationPosition().equalsIgnoreCase("top");
    }

    /**
     * True only when reporting is enabled and the blacklist is non-empty and does not contain the
     * exception. If reporting is off, the settings failed to parse or the list is empty, the
     * answer is false.
     */
    public static boolean isNotInBlackList(String exception) {
        ensureErrorsSettingsLoaded();

        if (errorsReportingSettings != null && errorsReportingSettings.enabled) {
            HashSet<String> blackList = errorsReportingSettings.blackList;

            if (blackList != null && blackList.size() > 0) {
                return !blackList.contains(exception);
            }
        }
        return false;
    }

    /**
     * Matches the email by hash against the remote whitelist and caches the verdict per email. An
     * empty email gives false. An exception also gives false and does not record the email.
     */
    public static boolean isUserInWhiteList() {
        String email = Preferences.getInstance().getUserEmail();

        if (TextUtils.isEmpty(email)) {
            return false;
        }

        // Ignoring case here matches the lowercasing done before hashing.
        if ((cachedWhiteListed != null)
            && (cachedWhiteListEmail != null)
            && cachedWhiteListEmail.equalsIgnoreCase(email)) {
            return cachedWhiteListed;
        }

        try {
            String hash = HashUtils.hash(email.toLowerCase());
            String whiteListJson = RemoteParams.getInstance().getWhiteUsersList();

            if (!TextUtils.isEmpty(whiteListJson)) {
                WhiteUsersList data = GsonProvider.fromJson(whiteListJson, WhiteUsersList.class);
                if (data != null && data.ids != null) {
                    cachedWhiteListed = data.ids.contains(hash);
                }
            } else {
                // An empty remote list is a definite no, and that answer is cached.
                cachedWhiteListed = false;
            }
            cachedWhiteListEmail = email;
        } catch (Exception ex) {
            CloudLoggerForJ.cLogT("RemoteParamsHelper", () -> ex.toString());
            return false;
        }
        // the list may have had no ids, leaving nothing cached
        return Boolean.TRUE.equals(cachedWhiteListed);
    }

    public static BaseInfoBlock.StoryConfig getStoryConfig() {
        String storiesJson = RemoteParams.getInstance().getLocalStories();
        CloudLogger.logDebug("local_stories", null,  false,() -> "local_stories: " + storiesJson);
        return BaseInfoBlock.StoryConfig.fromString(storiesJson);
    }

    public static String getRemoteConfigString() {
        return RemoteParams.getInstance().getConfigString();
    }

    public static String getRemoteConfigText() {
        return RemoteParams.getInstance().getConfigText();
    }

    public static boolean isRemoteOptionEnabled() {
        return RemoteParams.getInstance().isOptionEnabled();
    }

    public static boolean isRemoteSwitchEnabled() {
        return RemoteParams.getInstance().isSwitchEnabled();
    }

    public static boolean isRemoteToggleEnabled() {
        return RemoteParams.getInstance().isToggleEnabled();
    }

    private static ErrorsReportingSettings errorsSettingsCache;
    private static ErrorsReportingSettings errorsReportingSettings;

    /**
     * Each field is parsed when first needed. A failed parse leaves the field null, so the next
     * call parses again.
     */
    private static void ensureErrorsSettingsLoaded() {
        if (errorsSettingsCache == null){
            errorsSettingsCache = parseErrorsSettings(RemoteParams.getInstance().getErrorsSettings());
        }
        if (errorsReportingSettings == null) {
            errorsReportingSettings = parseErrorsSettings(RemoteParams.getInstance().getErrorsReportingSettings());
        }
    }

    /**
     * True when the errors settings are present and switched off.
     */
    public static boolean isHttpErrorReportDisabled() {
        ensureErrorsSettingsLoaded();
        return errorsSettingsCache != null && !errorsSettingsCache.enabled;
    }

    /**
     * Returns null instead of throwing; the callers treat null as settings not present.
     */
    private static ErrorsReportingSettings parseErrorsSettings(String json) {
        try {
            return GsonProvider.fromJson(json, ErrorsReportingSettings.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * The remote long is cast to int. A result of zero or less falls back to 1: 0 gives 1, and 3
     * stays 3.
     */
    public static int getMinCount() {
        int count = (int) RemoteParams.getInstance().getMinCount();
        return count > 0 ? count : 1;
    }

    /**
     * Same rule with a fallback of 6: a remote value of 0 or -2 gives 6.
     */
    public static int getDefaultCount() {
        int count = (int) RemoteParams.getInstance().getDefaultCount();
        return count > 0 ? count : 6;
    }
}
