/*
 * Reads feature flags and tuning values from Firebase Remote Config, AppRemoteConfig and
 * RemoteConfig2, and turns them into booleans, enums, numbers or JSON-parsed objects. Most getters
 * read the config on every call, while the screen-condition blacklist, the two error-reporting
 * settings and the white-user answer are kept in static fields after a successful parse. JSON goes
 * through JsonHelper, and most parse failures fall back to a default, null or false.
 */
package ru.pelraro.cloud.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.reflect.TypeToken;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import json.JsonHelper;
import remoteconfig.AppRemoteConfig;
import model.AnalyseConfig;

public final class FireBaseRemoteParamsHelper {

    private FireBaseRemoteParamsHelper() {
    }

    public static boolean isObjectsOnboardingEnabled() {
        String param = FirebaseRemoteConfig.getInstance().getString("enable_objects_onboarding");
        // message is built but not logged
        new StringBuilder().append("1829 remote config param: ").append(String.valueOf(param));
        // Case-sensitive: only exactly ON enables it, so on or an empty value gives false.
        return param != null && param.equals("ON");
    }

    public static boolean isFavFaceEnabled() {
        return RemoteConfig2.isEqual("fav_face_enabled", "ON");
    }

    public static boolean hasAbTestParams() {
        Map<String, List<Long>> reduceTariffs = getReduceTariffsConfig();
        Map<String, List<String>> socNets = getSocialNetworkOrderByCountry();
        // The social-network map is parsed from a fixed literal, so only the reduce-tariffs config
        // varies with remote config; both maps must be non-empty.
        return reduceTariffs != null && !reduceTariffs.isEmpty() && socNets != null && !socNets.isEmpty();
    }

    /**
     * The SerializedName names map JSON strings such as gallery to constants, while toString
     * prints the numeric code, so GALLERY renders as 1.
     */
    public enum FirstTab implements AnalyseConfig {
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

    public static class FirstTabSettings implements AnalyseConfig {
        public FirstTab value;
    }

    /**
     * Expects an object whose value field names a tab: {"value":"files"} gives FILES, while an
     * empty parameter, a null value or a parse error all give DEFAULT.
     */
    public static FirstTab getFirstTab() {
        String param = FirebaseRemoteConfig.getInstance().getString("first_tab");
        if (!TextUtils.isEmpty(param)) {
            try {
                FirstTab tab = JsonHelper.fromJson(param, FirstTabSettings.class).value;
                return tab != null ? tab : FirstTab.DEFAULT;
            } catch (Exception e) {
                return FirstTab.DEFAULT;
            }
        }
        return FirstTab.DEFAULT;
    }

    public static Map<String, List<String>> getSocialNetworkOrderByCountry() {
        // Built from a constant JSON string instead of remote config: each key maps to an ordered
        // list of network codes, with a DEFAULT entry.
        String param = "{\"IN\":[\"FB\",\"GOOGLE\",\"VK\",\"OK\",\"MAIL\",\"PH\"],\"VN\":[\"FB\",\"GOOGLE\",\"VK\",\"OK\",\"MAIL\",\"PH\"],\"KR\":[\"FB\",\"GOOGLE\",\"VK\",\"OK\",\"MAIL\",\"PH\"],\"JP\":[\"FB\",\"GOOGLE\",\"VK\",\"OK\",\"MAIL\",\"PH\"],\"DEFAULT\":[\"GOOGLE\",\"FB\",\"VK\",\"OK\",\"MAIL\",\"PH\"]}";
        return JsonHelper.fromJsonByType(param, new TypeToken<Map<String, List<String>>>() {
        }.getType());
    }

    public static class ScreenConditionBlackList implements AnalyseConfig {
        public HashSet<String> ids = new HashSet<>();
    }

    private static ScreenConditionBlackList screenConditionBlackList;

    /**
     * Only a non-null parse is cached; an empty parameter returns null and is read again on the
     * next call, and a parse error returns the still-null field.
     */
    public static ScreenConditionBlackList getScreenConditionBlackList() {
        if (screenConditionBlackList != null)
            return screenConditionBlackList;
        try {
            String param = FirebaseRemoteConfig.getInstance().getString("screen_condition_black_list");
            if (!TextUtils.isEmpty(param))
                screenConditionBlackList = JsonHelper.fromJson(param, ScreenConditionBlackList.class);
            else
                screenConditionBlackList = null;
            return screenConditionBlackList;
        } catch (Exception e) {
            return screenConditionBlackList;
        }
    }

    public static class ErrorsReportingSettings implements AnalyseConfig {
        public boolean enabled;
        HashSet<String> blackList = new HashSet<>();
    }

    private static ErrorsReportingSettings errorsReportingSettings;
    private static ErrorsReportingSettings authAnalyticsErrorsSettings;

    /**
     * Returns null when the error_reporting parameter could not be parsed.
     */
    public static Set<String> getErrorsReportingBlackList() {
        loadErrorsSettings();
        return errorsReportingSettings != null ? errorsReportingSettings.blackList : null;
    }

    public static void initTrialAbFlags(Context context) {
        int oldTrialWasShown = CloudSettings.getInstance().getOldTrialWasShown();
        // message is built but not logged
        new StringBuilder().append("1828 initTrialABFlags oldTrialWasShown ").append(String.valueOf(oldTrialWasShown));
        // Flags are set only when the stored value is neither 0 nor 1; a positive onboarding show
        // time then selects the shown variant, otherwise the not-shown one.
        if (oldTrialWasShown != 1 && oldTrialWasShown != 0) {
            long oldTrialDate = CloudSettings.getInstance().getTrialOnBoardingShowTime();
            new StringBuilder().append("1828 initTrialABFlags trialOnBoardingShowTime ").append(String.valueOf(oldTrialDate));
            if (oldTrialDate > 0L) {
                CloudSettings.getInstance().setTrialShownAbFlags(context);
            } else {
                CloudSettings.getInstance().setTrialNotShownAbFlags(context);
            }
        }
    }

    private static class WhiteUsersList implements AnalyseConfig {
        public HashSet<String> ids;
    }

    private static String lastCheckedUserId;
    private static Boolean isWhiteUserCached;

    public static boolean isPostEventToRadar() {
        String param = FirebaseRemoteConfig.getInstance().getString("post_event_to_radar");
        return param != null && param.equals("ON");
    }

    public static boolean isAppCenterLogsEnabled() {
        String param = FirebaseRemoteConfig.getInstance().getString("app_center_logs");
        return param != null && param.equalsIgnoreCase("ON");
    }

    public static boolean isSocialNetworkTopButtons() {
        // Compares ignoring case, so TOP also matches.
        return FirebaseRemoteConfig.getInstance().getString("social_network_top_buttons").equalsIgnoreCase("top");
    }

    public static boolean isErrorsReportingAllowedFor(String key) {
        loadErrorsSettings();
        // Uses the auth-analytics settings, not error_reporting: true only when they are enabled
        // with a non-empty blacklist that lacks key, so for blacklist {a}, key b gives true and
        // key a gives false, and an empty blacklist gives false for every key.
        if (authAnalyticsErrorsSettings != null && authAnalyticsErrorsSettings.enabled && authAnalyticsErrorsSettings.blackList != null && authAnalyticsErrorsSettings.blackList.size() > 0) {
            return !authAnalyticsErrorsSettings.blackList.contains(key);
        }
        return false;
    }

    public static boolean isErrorsReportingEnabled() {
        loadErrorsSettings();
        return errorsReportingSettings != null && errorsReportingSettings.enabled;
    }

    public static boolean isWhiteUser() {
        String libverifyId = CloudSettings.getInstance().getLibverifyId();
        if (TextUtils.isEmpty(libverifyId))
            return false;
        // The cached answer is reused only for the same libverify id, compared ignoring case; a
        // different id forces a new lookup.
        if (isWhiteUserCached != null
                && lastCheckedUserId != null && lastCheckedUserId.equalsIgnoreCase(libverifyId))
            return isWhiteUserCached;
        try {
            // The lowercased id is hashed with IdHasher and looked up in the ids set from the
            // white-users JSON; an empty JSON caches false.
            String id = IdHasher.hash(libverifyId.toLowerCase());
            String next = AppRemoteConfig.getInstance().getWhiteUsersJson();
            if (!TextUtils.isEmpty(next)) {
                WhiteUsersList result = JsonHelper.fromJson(next, WhiteUsersList.class);
                result.toString();
                if (result.ids != null) {
                    isWhiteUserCached = result.ids.contains(id);
                }
            } else {
                isWhiteUserCached = false;
            }
            lastCheckedUserId = libverifyId;
        } catch (Exception e) {
            return false;
        }
        return isWhiteUserCached != null && isWhiteUserCached;
    }

    public static String getLoggerRequestResponse() {
        return FirebaseRemoteConfig.getInstance().getString("loggerRequestResponse");
    }

    public static String getLoggerServerResponseV2() {
        return FirebaseRemoteConfig.getInstance().getString("loggerServerResponseV2");
    }

    public static boolean isRadarLogDiscarded() {
        String param = FirebaseRemoteConfig.getInstance().getString("radar_need_log_discarded");
        return param.equals("ON");
    }

    public static boolean isDocumentRecognitionFlakingButtonEnabled() {
        String param = FirebaseRemoteConfig.getInstance().getString("document_recognition_flaking_button");
        // Enabled unless the value is OFF in any case, so an empty value counts as enabled.
        return !"OFF".equalsIgnoreCase(param);
    }

    public static boolean isLogAllHttpEvents() {
        String param = FirebaseRemoteConfig.getInstance().getString("log_all_http_events");
        // Case-sensitive, so off or an empty value still enables logging.
        return !param.equals("OFF");
    }

    /**
     * Each settings object is fetched until a parse gives non-null; a null result leaves the field
     * null and is fetched again on the next call.
     */
    private static void loadErrorsSettings() {
        if (errorsReportingSettings == null) {
            errorsReportingSettings = fetchErrorsReportingSettings("error_reporting");
        }
        if (authAnalyticsErrorsSettings == null) {
            authAnalyticsErrorsSettings = fetchErrorsReportingSettings("auth_analytics_error_reporting");
        }
    }

    private static ErrorsReportingSettings fetchErrorsReportingSettings(String param) {
        String next = FirebaseRemoteConfig.getInstance().getString(param);
        try {
            // A parse exception is swallowed and yields null.
            return JsonHelper.fromJson(next, ErrorsReportingSettings.class);
        } catch (Exception e) {
        }
        return null;
    }

    public static int getRadarPoolSize() {
        // The long is narrowed to int, keeping its low 32 bits; any result of 0 or below becomes
        // 1, so 0 gives 1 and 4 gives 4.
        int param = (int) FirebaseRemoteConfig.getInstance().getLong("radar_pool_size");
        if (param <= 0) {
            param = 1;
        }
        return param;
    }

    public static int getRadarQueueSize() {
        // Same rule as the pool size, with a fallback of 6.
        int param = (int) FirebaseRemoteConfig.getInstance().getLong("radar_queue_size");
        if (param <= 0) {
            param = 6;
        }
        return param;
    }

    public static Map<String, List<Long>> getReduceTariffsConfig() {
        String reduceTariffsJson = FirebaseRemoteConfig.getInstance().getString("reduce_tariffs_advanced");
        // message is built but not logged
        new StringBuilder().append("[A/BTest] reduceTariffs json: ").append(reduceTariffsJson);
        // Expects JSON of string keys to lists of longs, such as {"k":[1,2]}.
        return JsonHelper.fromJsonByType(reduceTariffsJson, new TypeToken<Map<String, List<Long>>>() {
        }.getType());
    }

    public static long getLoginLogoutSwitchDelay() {
        long param = FirebaseRemoteConfig.getInstance().getLong("login_logout_switch_delay");
        // Zero or negative falls back to RemoteConfig2.DEFAULT_LOGIN_LOGOUT_SWITCH_DELAY.
        if (param <= 0) {
            param = RemoteConfig2.DEFAULT_LOGIN_LOGOUT_SWITCH_DELAY;
        }
        return param;
    }
}
