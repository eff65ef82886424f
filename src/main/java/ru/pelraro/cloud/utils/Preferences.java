/*
 * Keeps the app's settings and per-account state in one SharedPreferences file and mirrors part of
 * it in fields of a single lazily created instance. Start-up calls init(context) to bind the
 * application context, then loadAll() (or migrate()). loadAll() reads the sign-in state from
 * SessionInfo, derives a per-account key prefix from the hashed email and, only when an account is
 * signed in, copies the prefixed values into the fields. Most setters write with apply(), so the
 * in-memory map changes at once and the disk write follows later; many also update a field that
 * getters return without rereading the file, while other accessors read the file on every call.
 * Keys with the prefix belong to one account, and keys without it are shared by every account on
 * the device. Sign-in, sign-out and quota saves also reach SessionInfo, RemoteConfig, analytics,
 * upload workers and registered listeners.
 */
package ru.pelraro.cloud.utils;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import deviceid.DeviceIdProvider;

import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Unit;

import auth.AuthResultLauncher;
import app.ui.callbacks.DismissListener;
import app.ui.callbacks.ViewModeListener;
import device.locale.DeviceLocaleReporter;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.Monitoring;
import ru.pelraro.cloud.authorization.accountmanager.AccountManagerKt;
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo;
import ru.pelraro.cloud.authorization.accountmanager.AuthInfoLogger;
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo;
import ru.pelraro.cloud.melralor.scanner.analyze.FileAnalyseWork;
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics;
import ru.pelraro.cloud.feature.license.AgreeSendWork;
import ru.pelraro.cloud.feature.license.data.datasource.GdprData;
import ru.pelraro.cloud.library.utils.preferences.KeyValuePreferences;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.onboarding.OnBoardingHelper;
import ru.pelraro.cloud.overquota.OverQuotaWatcher;
import ru.pelraro.cloud.remoteconfig.RemoteConfig;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.autouploadcheckermail.QuestAutoUploadChecker;
import ru.pelraro.cloud.service.events.BooleanEvent;
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils;
import ru.pelraro.cloud.service.notifications.NotificationChannelState;
import ru.pelraro.cloud.service.notifications.NotificationHelper;
import ru.pelraro.cloud.settings.UploadSpaceState;
import ru.pelraro.cloud.ui.settings.views.AutoUploadRemoteConfigSync;
import ru.pelraro.cloud.uikit.config.ThemeEditor;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Implements KeyValuePreferences through the *ByKey overrides near the end, which forward to the
 * get/put forms that take a perUser flag and resolve keys with resolveKey().
 */
public class Preferences implements KeyValuePreferences {

    /**
     * Holds the one instance; the constructor is private, so getInstance() is the only way to
     * obtain it, and every caller shares these fields and this prefix.
     */
    private static volatile Preferences instance;

    // Retry delays in milliseconds, indexed by the stored retry step
    private static final long[] backoffIntervals = new long[]{
            2000, 60000, 5 * 60000, 15 * 60000, 60 * 60000, 4 * 60 * 60000
    };

    /**
     * The field mirrors below are filled by loadFromPreferences; until loadAll runs for a
     * signed-in account they keep Java defaults (false, 0, null) or the initializers further down,
     * so getters can report those defaults early in start-up.
     */
    private boolean cameraUploadPhotoWifiOnly;
    private long interstitialPromoLastShownTime;
    private int experimentIdSecond;
    private boolean autoUploadVideo;
    private boolean pref0086Flag;
    private boolean experimentEnabled;
    private boolean autoUploadSomething;
    private String pref00186;
    private boolean legacyFlag;
    private long overquotaSoonDialogLastShowingTime;
    private boolean notInvited;
    private String pref00188;
    private String dc33Token;
    private boolean licenseAgreed;
    private long pref00187;
    private int pendingStartupCount;
    private boolean gdprAgreed;
    private long pref00189;
    private long pref00445;
    private long pref0016;
    private boolean pref00435;
    private long pref00446;
    private long pref0017;
    private long pref00302;
    private long pref00448;
    private long pref0016New;
    private long pref00303;
    private boolean pref00449;
    private long pref0017New;
    private long pref00304;
    private boolean dirtyFlag;
    private long pref00522;
    private Set<String> pref00513;
    private long expiredInfoBlockClosedTime;
    private String pref00514;
    private int expiredInfoBlockClosedCount;
    private boolean pref00515;
    private long endingSubscriptionInfoBlockClosedTime;
    private boolean pref00517;
    private int endingSubscriptionInfoBlockClosedCount;
    private boolean isPromoSharingTooltipWasShown;
    private boolean pref0022;
    private long saveTariffInfoBlockClosedTime;
    private String pref00518;
    private String pref00202;
    private long dismissAdLastTimeShow;
    private boolean pref00203;
    private Boolean trialsAvailability;
    private String pref0024;
    private boolean largeScreen;
    private long subscriptionExpiredSplashTime;
    private String pref0045;
    private boolean pref00233;
    private int subscriptionExpiredSplashCount;
    private String pushStoryId;
    private long lastTimeEndingSubscriptionShown;
    private int pref0027;
    private int pref00236;
    private long lastTimeAutoUploadBannerWasShown;
    private boolean pref0034;
    private boolean pref00237;
    private long lastCommonTordeLixSplashShown;
    private String pref0037;
    private int pref00235;
    private int commonTordeLixSplashShownCount;
    private boolean autoUploadVideoWifiOnly;
    private int pref00321;
    private String commonTordeLixSplashPromoId;
    private int pref0067;
    private boolean pref00336;
    private boolean synolioCheckPermissionsNextLaunch;
    private String pref0068;
    private String pref00436;
    private long lastTimeAutouploadSynolioSplashShown;
    private boolean pref0066;
    private String pref0070;
    private boolean pref00437;
    private long lastTimeBraraLioIntegrationSplashShown;
    private String pref0071;
    private int pref00439;
    private int braraLioIntegrationSplashShownCount;
    private String transferAccountUser;
    private boolean ca58444bFlag;
    /**
     * Application context set by init(); prefs(), the SessionInfo lookups and loadAll() need it,
     * and loadAll() throws IllegalStateException while it is still null.
     */
    private Context appContext;
    /**
     * Email of the current or last signed-in account; it changes only through setEmail(), which
     * notifies the email listeners and the account change listener when the value really changes.
     */
    private String userEmail;
    private String pref0077;
    private int pref00444;
    /**
     * Created in init() from the same preferences file; saveCurrentVersion() and isNewVersion()
     * delegate to it, so both need init() to have run first.
     */
    private AppVersionInfo versionInfo;
    /**
     * Loaded from a shared key that saveAuthInfo stamps with the sign-in time; the field takes the
     * stamped value on the next loadFromPreferences, and -1 means no sign-in time was ever stored.
     */
    private long authSaveTime;
    private long pref0050;
    private boolean pref00441;
    private long vkCertificateDialogLastTimeShown;
    private boolean autoUploadSdkFeatureEnabled;
    private long pref0052;
    private boolean pref00442Flag;
    private boolean searchLibraryTooltipShown;
    /**
     * Copy of the session's auth info, replaced from SessionInfo.getAuthInfoCopy() on load,
     * sign-in, token saves and account type changes; null while nobody is signed in, which getters
     * such as getRefreshToken() and getAccountType() turn into null.
     */
    private AuthInfo authInfo;
    private int pref0056;
    private boolean pref00445Flag;
    private boolean searchLibraryTooltipGalleryShown;
    /**
     * Per-account key prefix: the hash of the normalized, lower-cased email followed by "_"; null
     * when there is no email or hashing failed. Java string concatenation turns a null prefix into
     * the text "null", so per-user keys then begin with "null".
     */
    private String prefix;
    private boolean pref0061;
    private long pref00443;
    private boolean searchFiltersTooltipShown;
    @Deprecated
    private String pref00512;
    private boolean pref0062;
    private boolean userAlbumsTooltipShown;
    /**
     * Quota values are UInteger64 objects and stay null until stored; loadFromPreferences sets a
     * value to null when its key is absent rather than to zero, so null means unknown and 0 means
     * a stored zero.
     */
    private UInteger64 usedSpace;
    private String pref0079;
    private int trialShownCount;
    private boolean userAlbumsSharingWarningDisabled;
    private UInteger64 totalSpace;
    private String rootPath;
    private long lastExpiredSubscriptionQuota;
    private boolean rustoreAvailability;
    private UInteger64 familyUsedSpace;
    private boolean pref0073;
    private String lastExpiredSubscriptionProductId;
    private UInteger64 familyTotalSpace;
    private int pref0074;
    private long lastExpiredSubscriptionPeriod;
    private String storeType;
    private UInteger64 userUsedSpace;
    private long pref0075;
    private long lastExpiredSubscriptionStartAt;
    private long velraFenLastShowingTime;
    private long pref0076;
    private long lastExpiredSubscriptionExpireAt;
    private String clientId;
    private boolean pref00179;
    private long lastExpiredSubscriptionRequestTime;
    private String videoAppId;
    private boolean pref00183;
    private long lastExpiredSubscriptionExpireDate;
    private long dogfoodingDialogLastShowingTime;
    private Set<String> pref00201;
    private boolean pref00184;
    private long paidRollbackExpireTime;
    private long pref00215;
    private long remoteConfigTime;
    private boolean paidRollbackSplashShowed;
    private long pref0078;
    private long filesInGalleryCount;
    private long paidRollbackInfoblockCloseTime;
    private boolean generalAutoUpload;
    private int remoteMode;
    private String paidRollbackData;
    /**
     * Single listener slot that each setQuotaUpdateListener call replaces; saveSpaceInfo notifies
     * it, saveFamilySpaceInfo does not.
     */
    private QuotaUpdateListener quotaUpdateListener;
    /**
     * Single listener slot that setEmail calls after the email listeners whenever the email
     * changes.
     */
    private AccountChangeListener accountChangeListener;
    private boolean cameraUpload;
    private long pref00178;
    private long mostRecentEndingSubscriptionQuota;
    private boolean isFirstLogin;
    private boolean unlimitedUpload;
    private boolean pref00185;
    private long mostRecentEndingSubscriptionQuotaPromoSplash;
    private boolean hasFamilySubscription;
    private long unlimitedUploadRequestTime;
    private boolean newLabelVisible;
    private boolean cfc22eeeFlag;
    private boolean tutorialWasShowed;
    private boolean pref00599Flag;
    private int experimentIdFirst;
    public boolean isInitialized = false;
    /**
     * Retry step used as an index into backoffIntervals by getRetryInterval(), so it has to stay
     * within 0 to 5; it is 0 until a load or setPref0028 sets it.
     */
    private int pref0028 = 0;
    /**
     * -1 until the first load; after a load it holds the stored base quota, or 0 when that key is
     * absent.
     */
    private long baseQuota = -1L;
    private long baseQuotaLastUpdate = -1L;
    private long maxPaidQuota = -1L;
    /**
     * The two notification switches start on; setPref0020Value and setPref0021Value cancel every
     * notification once both of them are off.
     */
    private boolean pref0020 = true;
    private boolean pref0021 = true;
    private boolean pref0015 = true;
    private boolean pref00510 = true;
    private boolean pref00511 = true;
    private int eightyFivePercentSplashCounter = 0;
    private boolean eightyFivePercentSplashShown = false;
    private long savedTimestamp = -1L;
    private Long pref0072 = 0L;
    /**
     * Starts true and is only ever set to false, so the dismiss listeners fire at most once per
     * instance when a saved total space drops to zero or below.
     */
    private boolean overquotaPending = true;
    /**
     * Auth types that isMailAuthType() counts as mail sign-ins; a fixed set of three values.
     */
    private final EnumSet<AuthInfo.AuthType> mailAuthTypes = EnumSet.of(AuthInfo.AuthType.MAIL, AuthInfo.AuthType.MAILAPP, AuthInfo.AuthType.YANDEX);
    /**
     * Copy-on-write sets let listeners be added or removed while a notification loop is iterating;
     * each loop walks the snapshot that existed when it began, and a listener added twice is kept
     * once.
     */
    private CopyOnWriteArraySet<kotlin.jvm.functions.Function1<String, kotlin.Unit>> emailListeners = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet<DismissListener> dismissListeners = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet<ViewModeListener> viewModeListeners = new CopyOnWriteArraySet<>();
    /**
     * Lazily filled caches of the two notification analytics flags; null means the stored value
     * has not been read yet, and each setter replaces the cache directly.
     */
    private Boolean manualNotificationCache = null;
    private Boolean autoNotificationCache = null;
    /**
     * Memory-only flag: setTransientFlag never writes it to the file, so it reads false again
     * after every process start.
     */
    private boolean transientFlag = false;
    /**
     * Public marker set true at the end of loadFromPreferences and back to false by
     * clearAuthInformation.
     */
    public boolean authLoaded = false;
    /**
     * Set true by setForceHideOverquotaInfoblock and not stored; nothing in this class sets it
     * back to false, so it lasts until the process ends.
     */
    private boolean forceHideOverquotaInfoblock = false;
    /**
     * Loaded from a per-account key and written through setJalroTixLastReportStartTime; 0 means no
     * report start was stored.
     */
    private long jalroTixLastReportStartTime = 0L;

    /**
     * Private: instances come only from getInstance().
     */
    private Preferences() {
    }

    // Per-user keys carry the account prefix
    private String resolveKey(String key, boolean perUser) {
        // Worked example: with prefix "h_", resolveKey("PREF0016", true) gives "h_PREF0016" and
        // resolveKey("PREF0016", false) gives "PREF0016"; every get/put form that takes perUser
        // goes through here.
        return perUser ? prefix + key : key;
    }

    /**
     * Completion handler of saveAccessToken. It refreshes authInfo from the session copy and logs
     * it whatever the error argument holds, and a null copy also logs a stack trace. It returns
     * Unit because it serves a Kotlin callback.
     */
    private Unit onAccessTokenSaved(SessionInfo info, Throwable error) {
        AuthInfoLogger.logAuthInfo(this, "[Preferences][saveAccessToken][authInfo]", authInfo = info.getAuthInfoCopy());
        if (authInfo == null) {
            AuthInfoLogger.logStackTrace(this, "[Preferences][saveAccessToken][unlogin]");
        }
        return Unit.INSTANCE;
    }

    /**
     * Same steps as onAccessTokenSaved, run after a refresh token save finishes.
     */
    private Unit onRefreshTokenSaved(SessionInfo info, Throwable error) {
        AuthInfoLogger.logAuthInfo(this, "[Preferences][saveRefreshToken][authInfo]", authInfo = info.getAuthInfoCopy());
        if (authInfo == null) {
            AuthInfoLogger.logStackTrace(this, "[Preferences][saveRefreshToken][unlogin]");
        }
        return Unit.INSTANCE;
    }

    /**
     * Copies every per-account value into its field. loadAll calls it only after loadAuthState has
     * set the prefix, and only when authInfo is non-null, because every prefixed key is built from
     * that prefix. The few keys without a prefix here (tutorial, interstitial promo time, auth
     * save time, transfer user, the shared SDK flag) are device-wide.
     */
    private void loadFromPreferences(SharedPreferences prefs) {
        // Refreshes the license, GDPR and trial-mode fields from RemoteConfig before the stored
        // values are read.
        updateRemoteConfigFlags();
        // contains() decides between a value and null, so an absent key stays distinguishable from
        // a stored 0.
        if (prefs.contains(prefix + "PREF_USED_SPACE")) {
            usedSpace = new UInteger64(prefs.getLong(prefix + "PREF_USED_SPACE", 0L));
        } else {
            usedSpace = null;
        }
        if (prefs.contains(prefix + "PREF_TOTAL_SPACE")) {
            totalSpace = new UInteger64(prefs.getLong(prefix + "PREF_TOTAL_SPACE", 0L));
        } else {
            totalSpace = null;
        }

        // The family quota fields are read only while the remote family-subscription switch is on;
        // otherwise they keep whatever they held before this load.
        if (RemoteParams.current().isFamilySubscriptionEnabled()) {
            if (prefs.contains(prefix + "PREF_FAMILY_USED_SPACE")) {
                familyUsedSpace = new UInteger64(prefs.getLong(prefix + "PREF_FAMILY_USED_SPACE", 0L));
            } else {
                familyUsedSpace = null;
            }

            if (prefs.contains(prefix + "PREF_FAMILY_TOTAL_SPACE")) {
                familyTotalSpace = new UInteger64(prefs.getLong(prefix + "PREF_FAMILY_TOTAL_SPACE", 0L));
            } else {
                familyTotalSpace = null;
            }

            if (prefs.contains(prefix + "PREF_USER_USED_SPACE")) {
                userUsedSpace = new UInteger64(prefs.getLong(prefix + "PREF_USER_USED_SPACE", 0L));
            } else {
                userUsedSpace = null;
            }
        }

        // Absent keys fall back to the defaults given here: 0 for most numbers, -1 for PREF0016,
        // PREF0017 and their _NEW forms, PREF00302 to PREF00304, PREF00522 and the
        // unlimited-upload request time.
        baseQuota = prefs.getLong(prefix + "PREF_BASE_QUOTA", 0L);
        baseQuotaLastUpdate = prefs.getLong(prefix + "PREF_BASE_QUOTA_LAST_UPDATE", 0L);
        pref0078 = prefs.getLong(prefix + "PREF0078", 0L);
        generalAutoUpload = prefs.getBoolean(prefix + "PREF_GENERAL_AUTO_UPLOAD_ON_OFF", false);
        cameraUpload = prefs.getBoolean(prefix + "PREF_CAMERA_UPLOAD_ON_OFF", false);
        cameraUploadPhotoWifiOnly = prefs.getBoolean(prefix + "PREF_CAMERA_UPLOAD_PHOTO_WIFI_ONLY", false);
        // Video Wi-Fi-only defaults to true, unlike the other upload switches here, which default
        // to false.
        autoUploadVideoWifiOnly = prefs.getBoolean(prefix + "PREF0046", true);
        autoUploadVideo = prefs.getBoolean(prefix + "PREF0018", false);
        autoUploadSomething = prefs.getBoolean(prefix + "PREF0023", false);
        // The tutorial flag uses a shared key, so it carries over between accounts; loadAll reads
        // it again so that signed-out starts get it too.
        tutorialWasShowed = prefs.getBoolean("PREF_TUTORIAL_WAS_SHOWED", false);
        notInvited = prefs.getBoolean(prefix + "PREF_NOT_INVITED", false);
        pref0016 = prefs.getLong(prefix + "PREF0016", -1L);
        pref0017 = prefs.getLong(prefix + "PREF0017", -1L);
        pref0016New = prefs.getLong(prefix + "PREF0016_NEW", -1L);
        pref0017New = prefs.getLong(prefix + "PREF0017_NEW", -1L);
        unlimitedUpload = prefs.getBoolean(prefix + "PRED_UNLIMITED_UPLOAD_USER_PARAM", false);
        unlimitedUploadRequestTime = prefs.getLong(prefix + "PREF_UNLIMITED_UPLOAD_USER_PARAM_REQUEST_TIME", -1L);
        pref0020 = prefs.getBoolean(prefix + "PREF0020", true);
        pref0021 = prefs.getBoolean(prefix + "PREF0021", true);
        pref0015 = prefs.getBoolean(prefix + "PREF0015", true);
        // Assigns the field and notifies the view-mode listeners in one step, so registered
        // listeners get the stored PREF0022 value on every load.
        notifyViewModeListeners(pref0022 = prefs.getBoolean(prefix + "PREF0022", false));
        eightyFivePercentSplashCounter = prefs.getInt(prefix + "PREF_EIGHTY_FIVE_PERCENT_SPLASH_COUNTER", 0);
        eightyFivePercentSplashShown = prefs.getBoolean(prefix + "PREF_EIGHTY_FIVE_PERCENT_SPLASH_SHOWN", false);
        pref0024 = prefs.getString(prefix + "PREF0024", null);
        pref0045 = prefs.getString(prefix + "PREF0045", null);
        pref0028 = prefs.getInt(prefix + "PREF0028", 0);
        pref00510 = prefs.getBoolean(prefix + "PREF00510", true);
        pref00511 = prefs.getBoolean(prefix + "PREF00511", true);
        pref00512 = prefs.getString(prefix + "PREF00512", "");
        // PREF0027 is not read back: the count restarts at 0 on every load even though setPref0027
        // stores it.
        pref0027 = 0;
        pref0034 = prefs.getBoolean(prefix + "PREF0034", false);
        pref0066 = prefs.getBoolean(prefix + "PREF0066", false);
        pref0037 = prefs.getString(prefix + "PREF0037", null);
        pref0050 = prefs.getLong(prefix + "PREF0050", 0L);
        pref00215 = prefs.getLong(prefix + "PREF00215", 0L);
        pref0052 = prefs.getLong(prefix + "PREF0052", 0L);
        pref0056 = prefs.getInt(prefix + "PREF0056", 0);
        pref0061 = prefs.getBoolean(prefix + "PREF0061", false);
        pref0062 = prefs.getBoolean(prefix + "PREF0062", false);
        pref0079 = prefs.getString(prefix + "PREF0079", "");
        pref0068 = prefs.getString(prefix + "PREF0068", null);
        pref0086Flag = prefs.getBoolean(prefix + "PREF0086", false);
        pref00435 = prefs.getBoolean(prefix + "PREF00435", false);
        pref0073 = prefs.getBoolean(prefix + "PREF0073", false);
        pref0074 = prefs.getInt(prefix + "PREF0074", -1);
        pref0075 = prefs.getLong(prefix + "PREF0075", 0L);
        pref0076 = prefs.getLong(prefix + "PREF0076", 0L);
        pref00178 = prefs.getLong(prefix + "PREF00178", 0L);
        pref00184 = prefs.getBoolean(prefix + "PREF00184", false);
        pref00183 = prefs.getBoolean(prefix + "PREF00183", false);
        pref00179 = prefs.getBoolean(prefix + "PREF00179", false);
        pref00185 = prefs.getBoolean(prefix + "PREF00185", false);
        pref00186 = prefs.getString(prefix + "PREF00186", null);
        pref00188 = prefs.getString(prefix + "PREF00188", null);
        pref00187 = prefs.getLong(prefix + "PREF00187", 0L);
        pref00189 = prefs.getLong(prefix + "PREF00189", 0L);
        // getStringSet returns a new empty HashSet when the key is absent, so getPref00201() gives
        // a non-null set after a load.
        pref00201 = prefs.getStringSet(prefix + "PREF00201", new HashSet<>());
        pref00302 = prefs.getLong(prefix + "PREF00302", -1L);
        pref00303 = prefs.getLong(prefix + "PREF00303", -1L);
        pref00304 = prefs.getLong(prefix + "PREF00304", -1L);
        pref00522 = prefs.getLong(prefix + "PREF00522", -1L);
        expiredInfoBlockClosedTime = prefs.getLong(prefix + "PREF_LAST_TIME_SUBSCRIPTION_EXPIRED_INFO_BLOCK_CLOSED", 0L);
        expiredInfoBlockClosedCount = prefs.getInt(prefix + "PREF_HOW_MANY_TIMES_SUBSCRIPTION_EXPIRED_INFO_BLOCK_WAS_CLOSED", 0);
        endingSubscriptionInfoBlockClosedTime = prefs.getLong(prefix + "PREF_LAST_TIME_ENDING_SUBSCRIPTION_INFO_BLOCK_CLOSED", 0L);
        saveTariffInfoBlockClosedTime = prefs.getLong(prefix + "PREF_LAST_TIME_SAVE_TARIFF_INFO_BLOCK_CLOSED", 0L);
        endingSubscriptionInfoBlockClosedCount = prefs.getInt(prefix + "PREF_HOW_MANY_TIMES_ENDING_SUBSCRIPTION_INFO_BLOCK_WAS_CLOSED", 0);
        subscriptionExpiredSplashTime = prefs.getLong(prefix + "LAST_TIME_SUBSCRIPTION_EXPIRED_SPLASH_SCREEN_WAS_SHOWN", 0L);
        subscriptionExpiredSplashCount = prefs.getInt(prefix + "HOW_MANY_TIMES_SUBSCRIPTION_EXPIRED_SPLASH_SCREEN_WAS_SHOWN", 0);
        pref00202 = prefs.getString(prefix + "PREF00202", null);
        pref00203 = prefs.getBoolean(prefix + "PREF00203", true);
        pref00233 = prefs.getBoolean(prefix + "PREF00233", false);
        pref00236 = prefs.getInt(prefix + "PREF00236", 0);
        pref00237 = prefs.getBoolean(prefix + "PREF00237", false);
        pushStoryId = prefs.getString(prefix + "push_story_id_to_show", null);
        pref00235 = prefs.getInt(prefix + "PREF00235", 0);
        pref00336 = prefs.getBoolean(prefix + "PREF00336", true);
        pref00436 = prefs.getString(prefix + "PREF00436", null);
        pref00437 = prefs.getBoolean(prefix + "PREF00437", false);
        pref00439 = prefs.getInt(prefix + "PREF00439", 0);
        pref00444 = prefs.getInt(prefix + "PREF00444", -1);
        pref00441 = prefs.getBoolean(prefix + "PREF00441", false);
        // Several keys are fixed opaque strings rather than PREF names; each must stay exactly
        // equal to the key its setter writes (set7488ad58Enabled, setPref00443, setCa58444bFlag,
        // setCfc22eeeFlag, setExperimentIds), or the value is lost on the next load.
        pref00442Flag = prefs.getBoolean(prefix + "7488ad58-bfb0-44e4-ba74-c34294e8bd67", false);
        pref00445Flag = prefs.getBoolean(prefix + "PREF_IS_THERE_ANY_UPCOMING_WEB_SUBSCRIPTIONS", false);
        pref00443 = prefs.getLong(prefix + "44b1016b-c04b-4b51-9c4f-b940dffd678b", 0L);
        lastExpiredSubscriptionQuota = prefs.getLong(prefix + "LAST_EXPIRED_SUBSCRIPTION_QUOTA", 0L);
        lastExpiredSubscriptionPeriod = prefs.getLong(prefix + "LAST_EXPIRED_SUBSCRIPTION_PERIOD", 0L);
        lastExpiredSubscriptionStartAt = prefs.getLong(prefix + "LAST_EXPIRED_SUBSCRIPTION_START_AT", 0L);
        lastExpiredSubscriptionExpireAt = prefs.getLong(prefix + "LAST_EXPIRED_SUBSCRIPTION_EXPIRE_AT", 0L);
        lastExpiredSubscriptionRequestTime = prefs.getLong(prefix + "LAST_EXPIRED_SUBSCRIPTION_REQUEST_TIME", 0L);
        newLabelVisible = prefs.getBoolean(prefix + "PREF_NEW_LABEL_VISIBLE", true);
        pref00599Flag = prefs.getBoolean(prefix + "PREF_IS_VK_MUSIC_PAYMENT_RECENTLY", false);
        interstitialPromoLastShownTime = prefs.getLong("PREF_INTERSTITIAL_PROMO_LAST_SHOWN_TIME", 0L);
        lastExpiredSubscriptionExpireDate = prefs.getLong(prefix + "LAST_EXPIRED_SUBSCRIPTION_EXPIRE_DATE", 0L);
        paidRollbackExpireTime = prefs.getLong(prefix + "PAID_ROLLBACK_EXPIRE_TIME", 0L);
        paidRollbackSplashShowed = prefs.getBoolean(prefix + "PAID_ROLLBACK_SPLASH_SHOWED", false);
        paidRollbackInfoblockCloseTime = prefs.getLong(prefix + "PAID_ROLLBACK_INFOBLOCK_CLOSE_TIME", 0L);
        paidRollbackData = prefs.getString(prefix + "PAID_ROLLBACK_DATA", "");
        lastExpiredSubscriptionProductId = prefs.getString(prefix + "LAST_EXPIRED_SUBSCRIPTION_PRODUCT_ID", "");
        mostRecentEndingSubscriptionQuota = prefs.getLong(prefix + "MOST_RECENT_ENDING_SUBSCRIPTION_QUOTA", 0L);
        mostRecentEndingSubscriptionQuotaPromoSplash = prefs.getLong(prefix + "MOST_RECENT_ENDING_SUBSCRIPTION_QUOTA_PROMO_SPLASH", 0L);
        ca58444bFlag = prefs.getBoolean(prefix + "ca58444b-34c5-43c9-ae55-fb477a5d0216", false);
        cfc22eeeFlag = prefs.getBoolean(prefix + "cfc22eee-4170-4f24-892c-45970876b629", false);
        // Both experiment ids default to -1 and the enabled flag to false until setExperimentIds
        // stores all three together.
        experimentIdFirst = prefs.getInt(prefix + "75704a54-4a54-4bd2-9425-a87cbceb9499", -1);
        experimentIdSecond = prefs.getInt(prefix + "d86e4c7b-82b5-4fde-a3b7-096f508e07b8", -1);
        experimentEnabled = prefs.getBoolean(prefix + "f8402c6b-dad7-43e0-be75-018f31f7f455", false);
        // Read with the prefix, the same key setDc33Token() writes.
        dc33Token = prefs.getString(prefix + "dc33c360-e3a6-11ea-87d0-0242ac130003", null);
        // Shared key that saveAuthInfo stamps; -1 when no sign-in was ever saved on this device.
        authSaveTime = prefs.getLong("673cb720-f1bc-46f9-ad10-80cdff53b419", -1L);
        // True when either the shared or the per-account key is set;
        // setAutoUploadSdkFeatureEnabledFlag writes only the shared one.
        autoUploadSdkFeatureEnabled = prefs.getBoolean("PREF_AUTO_UPLOAD_SDK_FEATURE_ENABLED", false) || prefs.getBoolean(prefix + "PREF_AUTO_UPLOAD_SDK_FEATURE_ENABLED", false);
        transferAccountUser = prefs.getString("PREF_TRANSFER_ACCOUNT_USER", "");
        // Read from SessionInfo's per-account user data, not from this file; Boolean.parseBoolean
        // maps null or any text other than "true" (ignoring case) to false.
        legacyFlag = Boolean.parseBoolean(SessionInfo.getInstance(appContext).getUserData(userEmail, "d679fdd1-9bcf-490f-a5f1-d10056179777"));
        // Reset on each load; isPendingStartup() is true only for a count above 0.
        pendingStartupCount = 0;
        pref00446 = prefs.getLong(prefix + "PREF00446", 0L);
        pref00445 = prefs.getLong(prefix + "PREF00445", 0L);
        pref00448 = prefs.getLong(prefix + "PREF00448", 0L);
        pref00449 = prefs.getBoolean(prefix + "PREF00449", false);
        // Once PREF00448 holds a positive value and PREF00449 is still off, the stored PREF00449
        // flag is switched on; setPref00449 writes the file only, so this field keeps the value
        // read just above until the next load.
        if (!pref00449 && pref00448 > 0L) {
            setPref00449(true);
        }

        // Each load clears the dirty mark that markDirty and setPref00448Value set.
        dirtyFlag = false;
        pref00513 = prefs.getStringSet(prefix + "PREF00513", new HashSet<>());
        pref00514 = prefs.getString(prefix + "PREF00514", "");
        pref00515 = prefs.getBoolean(prefix + "PREF00515", false);
        pref00517 = prefs.getBoolean(prefix + "PREF00517", false);
        isPromoSharingTooltipWasShown = prefs.getBoolean(prefix + "IS_PROMO_SHARING_TOOLTIP_WAS_SHOWN", false);
        pref00518 = prefs.getString(prefix + "PREF00518", "");
        trialsAvailability = prefs.getBoolean(prefix + "PREF_TRIALS_AVAILABILITY", false);
        lastTimeEndingSubscriptionShown = prefs.getLong(prefix + "PREF_LAST_TIME_ENDING_SUBSCRIPTION_SHOWN", 0L);
        lastTimeAutoUploadBannerWasShown = prefs.getLong(prefix + "PREF_LAST_TIME_AUTO_UPLOAD_BANNER_WAS_SHOWN", 0L);
        lastCommonTordeLixSplashShown = prefs.getLong(prefix + "PREF_LAST_COMMON_FAKE_DOOR_SPLASH_SHOWN", 0L);
        commonTordeLixSplashShownCount = prefs.getInt(prefix + "PREF_COMMON_FAKE_DOOR_SPLASH_SHOWN_COUNT", 0);
        // The default "NO_SAVED_PROMO_ID" marks that no promo id has been stored for this account.
        commonTordeLixSplashPromoId = prefs.getString(prefix + "PREF_COMMON_FAKE_DOOR_SPLASH_PROMO_ID", "NO_SAVED_PROMO_ID");
        synolioCheckPermissionsNextLaunch = prefs.getBoolean(prefix + "PREF_AUTOUPLOAD_SYNOLIO_CHECK_PERMISSIONS_NEXT_LAUNCH", false);
        lastTimeAutouploadSynolioSplashShown = prefs.getLong(prefix + "PREF_LAST_TIME_AUTOUPLOAD_SYNOLIO_SPLASH_SHOWN", 0L);
        lastTimeBraraLioIntegrationSplashShown = prefs.getLong(prefix + "PREF_LAST_TIME_VK_MUSIC_INTEGRATION_SPLASH_SHOWN", 0L);
        braraLioIntegrationSplashShownCount = prefs.getInt(prefix + "PREF_VK_MUSIC_INTEGRATION_SPLASH_SHOWN_COUNT", 0);
        dismissAdLastTimeShow = prefs.getLong(prefix + "PREF_DISMISS_AD_LAST_TIME_SHOW", 0L);
        trialsAvailability = prefs.getBoolean(prefix + "PREF_TRIALS_AVAILABILITY", false);
        velraFenLastShowingTime = prefs.getLong(prefix + "PREF_REMOTE_BANNER_LAST_SHOWING_TIME", 0L);
        vkCertificateDialogLastTimeShown = prefs.getLong(prefix + "PREF_VK_CERTIFICATE_DIALOG_LAST_TIME_SHOWN", 0L);
        // Reads through prefs(), which returns the same file as the prefs argument.
        filesInGalleryCount = prefs().getLong(prefix + "PREF_FILES_IN_GALLERY_COUNT", 0L);
        searchLibraryTooltipShown = prefs.getBoolean(prefix + "PREF_SEARCH_LIBRARY_TOOLTIP_SHOWN", false);
        searchLibraryTooltipGalleryShown = prefs.getBoolean(prefix + "PREF_SEARCH_LIBRARY_TOOLTIP_GALLERY_SHOWN", false);
        searchFiltersTooltipShown = prefs.getBoolean(prefix + "PREF_SEARCH_FILTERS_TOOLTIP_SHOWN", false);
        userAlbumsTooltipShown = prefs.getBoolean(prefix + "PREF_USER_ALBUMS_TOOLTIP_SHOWN", false);
        userAlbumsSharingWarningDisabled = prefs.getBoolean(prefix + "PREF_USER_ALBUMS_SHARING_WARNING_DISABLED", false);
        rustoreAvailability = prefs.getBoolean(prefix + "PREF_RUSTORE_AVAILABILITY", false);
        pref0072 = prefs.getLong(prefix + "PREF0072", 0L);
        pref0077 = prefs.getString(prefix + "PREF0077", null);
        overquotaSoonDialogLastShowingTime = prefs.getLong(prefix + "PREF_OVERQUOTA_SOON_DIALOG_LAST_SHOWING_TIME", 0L);
        jalroTixLastReportStartTime = prefs.getLong(prefix + "PREF_UNIQUE_CONTENT_LAST_REPORT_START_TIME", 0L);

        // Set only after every field above has been assigned, as the last step of the load.
        authLoaded = true;
    }

    /** Stores the signed-in account's email. */
    public void setAccountEmail(String email) {
        // Updates only the in-memory email and fires the listeners through setEmail; the prefix
        // and the stored keys stay as they were.
        setEmail(email);
    }

    /**
     * Listeners run only on a real change, compared ignoring case: null to "a@x" fires, "A@x" to
     * "a@x" does not, and "a@x" to null fires because equalsIgnoreCase(null) is false. A first
     * call with a null previous email always fires, even when the new one is null too.
     */
    private void setEmail(String email) {
        String previousEmail = userEmail;
        userEmail = email;
        if (previousEmail == null || !previousEmail.equalsIgnoreCase(email)) {
            // Email listeners get the new value before the account change listener runs.
            for (kotlin.jvm.functions.Function1<String, kotlin.Unit> emailListener : emailListeners) {
                emailListener.invoke(userEmail);
            }
            // Read into a local so that a concurrent setAccountChangeListener(null) cannot change
            // the slot between the null check and the call.
            AccountChangeListener accountListener = this.accountChangeListener;
            if (accountListener != null) {
                accountListener.onAccountChanged();
            }
        }
    }

    /**
     * Passes the given value to every registered listener on the calling thread; callers pass the
     * PREF0022 value.
     */
    private void notifyViewModeListeners(final boolean isSingle) {
        for (ViewModeListener viewModeListener : viewModeListeners) {
            viewModeListener.onGridViewToggled(isSingle);
        }
    }

    /**
     * Key builders for PREF00520 and PREF00521; the prefix is read at each call, so the keys
     * follow account switches.
     */
    private String pref00520Key() {
        return prefix + "PREF00520";
    }

    private String pref00521Key() {
        return prefix + "PREF00521";
    }

    /**
     * Looks the file up on each call; mode 0 is Context.MODE_PRIVATE. It needs init() first, since
     * appContext is null before it.
     */
    private SharedPreferences prefs() {
        return appContext.getApplicationContext().getSharedPreferences("CloudPrefStorage", 0);
    }

    /**
     * Double-checked creation. The field is volatile, so another thread sees a fully built
     * instance. The object itself stays empty until init() is called.
     */
    public static Preferences getInstance() {
        // The first unsynchronized check skips the lock once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (Preferences.class) {
                if (instance == null) {
                    instance = new Preferences();
                }
            }
        }
        return instance;
    }

    /**
     * Static shortcut that reads the flag through the shared instance, so it reports false until a
     * load has set PREF0086.
     */
    public static boolean isPref0086Enabled() {
        return getInstance().isPref0086();
    }

    /**
     * Removes every app notification; the two notification switch setters call it once both
     * switches are off.
     */
    private void cancelNotifications(Context context) {
        NotificationHelper.cancelAllNotifications(context);
    }

    /**
     * Builds the per-account prefix: normalize through AuthInfo.normalizeEmail, lower-case, hash,
     * append "_". A null email gives null, and any exception from hashing is logged and also gives
     * null.
     */
    private String prefixFor(String email) {
        if (email == null) {
            return null;
        }
        String normalizedEmail = AuthInfo.normalizeEmail(email);
        try {
            return HashUtils.hash(normalizedEmail.toLowerCase()) + "_";
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            return null;
        }
    }

    /**
     * Runs on every loadAll with a non-empty prefix. The legacy flag can come from SessionInfo
     * user data or from a prefixed key, and each source is cleared after use, so the license is
     * marked agreed only once per flag.
     */
    private void migrateLegacyPreferences(final SharedPreferences prefs) {
        boolean legacyReaded = Boolean.parseBoolean(SessionInfo.getInstance(appContext).getUserData(userEmail, "PREF_LEGACY_READED"));
        boolean legacyReaded2 = prefs().getBoolean(prefix + "PREF_LEGACY_READED", false);

        // These three report and sync calls run on every pass, whether or not a legacy flag is
        // found.
        DeviceLocaleReporter.INSTANCE.report();
        AutoUploadRemoteConfigSync.INSTANCE.syncToRemoteConfig(appContext.getApplicationContext());
        NotificationChannelState.INSTANCE.updateChannelState(appContext);

        if (legacyReaded || legacyReaded2) {
            // Either source marks the license agreed, which also raises the stored license
            // revision if needed and schedules the agreement send.
            setLicenseAgreed(true);
            if (legacyReaded) {
                // The SessionInfo copy is overwritten with "false" rather than removed;
                // parseBoolean then reads it as false on the next pass.
                SessionInfo.getInstance(appContext).setUserData(userEmail, "PREF_LEGACY_READED", String.valueOf(false));
            }

            if (legacyReaded2) {
                prefs.edit().remove(prefix + "PREF_LEGACY_READED").apply();
            }
        }
    }

    /**
     * Logs only whether a token exists, as "true" or "false", and never the token text; then
     * returns the token, or null while signed out.
     */
    public String getAccessTokenLogged() {
        String accessToken = getAuthInfo() != null ? getAuthInfo().getAccessToken() : null;
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "AccessToken " + (accessToken != null ? "true" : "false"));
        return accessToken;
    }

    public boolean isFamilyDocumentsTooltipShown() {
        return prefs().getBoolean(prefix + "PREF_FAMILY_DOCUMENTS_TOOLTIP_SHOWN", false);
    }

    /** The stored video token, or null when none is stored or it has expired. */
    public String getStoredVideoToken() {
        // An absent expiry reads as 0, so with no stored token the time check returns null before
        // the token key is read.
        long expireAt = prefs().getLong(prefix + "PREF_VIDEO_TOKEN_EXPIRE_AT", 0L);
        // The check is inclusive: at exactly expireAt the token already counts as expired.
        if (System.currentTimeMillis() >= expireAt) {
            return null;
        }
        return prefs().getString(prefix + "PREF_VIDEO_TOKEN", null);
    }

    /** Stores a video token with its lifetime in seconds ("expires_in"). */
    public void saveVideoToken(String videoToken, long expiresInSeconds) {
        // Converts seconds to ms: expiresInSeconds 3600 at time t stores expireAt t + 3,600,000,
        // and both keys go in one apply(), so token and expiry change together.
        prefs().edit()
                .putString(prefix + "PREF_VIDEO_TOKEN", videoToken)
                .putLong(prefix + "PREF_VIDEO_TOKEN_EXPIRE_AT", System.currentTimeMillis() + expiresInSeconds * 1000L)
                .apply();
    }

    public long getPref00448Value() {
        return pref00448;
    }

    public long getPref0052() {
        return pref0052;
    }

    /**
     * Field mirror loaded from PREF_USER_ALBUMS_TOOLTIP_SHOWN; setUserAlbumsTooltipShown updates
     * field and key together.
     */
    public boolean isUserAlbumsTooltipShown() {
        return userAlbumsTooltipShown;
    }

    /**
     * Set in loadAll from ScreenUtils.hasLargeScreenFeature; false before loadAll runs.
     */
    public boolean isLargeScreen() {
        return largeScreen;
    }

    /**
     * Writes PREF00510 and its field together; isPref00510Enabled() returns the field.
     */
    public void setAutoUploadGeneralPref(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF00510", value).apply();
        pref00510 = value;
    }

    /**
     * Storage only: getAutoUploadBonusCloseTime() reads this per-account key back from the file
     * each time, 0 when never closed.
     */
    public void setAutoUploadBonusCloseTime(long time) {
        prefs().edit().putLong(prefix + "PREF_AUTOUPLOUD_BONUS_INFOBLOCK_CLOSE_TIME", time).apply();
    }

    /**
     * Also replaces the cache, so isAutoNotificationAnalyticsEnabled() returns this value without
     * rereading the file.
     */
    public void setAutoAnalyticsNotificationEnabledFlag(boolean isAutoNotificationEnabled) {
        prefs().edit().putBoolean(prefix + "PREF_IS_AUTO_NOTIFICATION_PROGRESS_ANALYTICS_ENABLED", isAutoNotificationEnabled).apply();
        autoNotificationCache = isAutoNotificationEnabled;
    }

    /**
     * The parameter order is crossed against the keys: id goes to the key experimentIdSecond loads
     * from and id2 to the one experimentIdFirst loads from. Example: setExperimentIds(5, 7) makes
     * getExperimentIdSecond() 5 and getExperimentIdFirst() 7 and reports participation as true;
     * setExperimentIds(0, 7) reports false, since only id > 0 counts.
     */
    public void setExperimentIds(int id, int id2) {
        prefs().edit()
                .putInt(prefix + "d86e4c7b-82b5-4fde-a3b7-096f508e07b8", id)
                .putInt(prefix + "75704a54-4a54-4bd2-9425-a87cbceb9499", id2)
                .putBoolean(prefix + "f8402c6b-dad7-43e0-be75-018f31f7f455", true)
                .apply();
        experimentIdSecond = id;
        experimentIdFirst = id2;
        experimentEnabled = true;
        Analytics.reportExperimentParticipation(id > 0);
    }

    /**
     * available must not be null: putBoolean takes a primitive, and auto-unboxing a null Boolean
     * throws NullPointerException before anything is written.
     */
    public void setTrialsAvailability(Boolean available) {
        prefs().edit().putBoolean(prefix + "PREF_TRIALS_AVAILABILITY", available).apply();
        trialsAvailability = available;
    }

    /**
     * Null while signed out; otherwise the type carried by the current auth info.
     */
    public AuthInfo.AccountType getAccountType() {
        if (getAuthInfo() != null) {
            return getAuthInfo().getAccountType();
        }
        return null;
    }

    /**
     * The family freemium end and show-until times are storage-only per-account longs, 0 until set
     * by their setters further down.
     */
    public long getFamilyFreemiumEndTime() {
        return prefs().getLong(prefix + "PREF_FAMILY_FREEMIUM_END_TIME", 0L);
    }

    public long getPref00446Value() {
        return pref00446;
    }

    /**
     * Transfer data comes from SessionInfo, not this file; hasLinkedAccount() and
     * clearAuthInformation() test it for emptiness.
     */
    public String getSessionTransferData() {
        return SessionInfo.getInstance(appContext).getTransferData();
    }

    public int getPref00235() {
        return pref00235;
    }

    /**
     * remoteMode comes from RemoteConfig's trial type in updateRemoteConfigFlags or from the
     * enableRemoteMode* setters; each isRemoteMode* method compares it with a single value.
     */
    public boolean isRemoteModeOne() {
        return remoteMode == 1;
    }

    /**
     * Both switches off, this one and pref0020, cancels all notifications; turning either one on
     * cancels nothing.
     */
    public void setPref0021Value(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF0021", value).apply();
        pref0021 = value;
        // Reads the other switch's field, so the result depends on a prior load or
        // setPref0020Value call.
        if (!pref0020 && !value) {
            cancelNotifications(appContext);
        }
    }

    /**
     * Storage only, per account; getAutoUploadBonusExpireTime() reads it back with default 0.
     */
    public void setAutoUploadBonusExpireTime(long time) {
        prefs().edit().putLong(prefix + "PREF_AUTOUPLOUD_BONUS_INFOBLOCK_EXPIRE_TIME", time).apply();
    }

    /**
     * Storage only; getAutoUploadBonusShowFirstTime() defaults to true, so the first show counts
     * until false is written here.
     */
    public void setAutoUploadBonusShowFirstTime(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_AUTOUPLOUD_BONUS_INFOBLOCK_SHOW_FIRST_TIME", value).apply();
    }

    /**
     * Field and key change together; a load reads the key with default true.
     */
    public void setNewLabelVisible(boolean visible) {
        this.newLabelVisible = visible;
        prefs().edit().putBoolean(prefix + "PREF_NEW_LABEL_VISIBLE", visible).apply();
    }

    /**
     * The key is a fixed stem plus promoId with no account prefix, so a promo shown to one account
     * counts as shown for every account; hasUniversalPromoShown tests this same key.
     */
    public void setUniversalPromoShownTime(String promoId, long time) {
        String key = "14f8073f-e436-4e16-9ce0-aa8c5b862115" + promoId;
        prefs().edit().putLong(key, time).apply();
    }

    /**
     * Enum name of the account type, or null while signed out.
     */
    public String getAccountTypeName() {
        AuthInfo.AccountType type = getAccountType();
        if (type != null) {
            return type.name();
        }
        return null;
    }

    /**
     * Storage-only read, 0 until setFamilyFreemiumShowUntil stores a time.
     */
    public long getFamilyFreemiumShowUntil() {
        return prefs().getLong(prefix + "PREF_FAMILY_FREEMIUM_SHOW_UNTIL", 0L);
    }

    /**
     * Field mirror; setLastTimeAutouploadSynolioSplashShown keeps field and key in step.
     */
    public long getLastTimeAutouploadSynolioSplashShown() {
        return lastTimeAutouploadSynolioSplashShown;
    }

    public int getPref00236() {
        return pref00236;
    }

    public String getPref00202() {
        return pref00202;
    }

    /**
     * True only while the trial type is 3.
     */
    public boolean isRemoteModeThree() {
        return remoteMode == 3;
    }

    /**
     * Field and key change together, so the counter survives a reload.
     */
    public void setEightyFivePercentSplashCounter(int eightyFivePercentSplashCounter) {
        prefs().edit().putInt(prefix + "PREF_EIGHTY_FIVE_PERCENT_SPLASH_COUNTER", eightyFivePercentSplashCounter).apply();
        this.eightyFivePercentSplashCounter = eightyFivePercentSplashCounter;
    }

    /**
     * Writes only the shared key; the load also accepts the per-account key, so false here does
     * not clear a true per-account value at the next load.
     */
    public void setAutoUploadSdkFeatureEnabledFlag(boolean autoUploadSdkFeatureEnabled) {
        this.autoUploadSdkFeatureEnabled = autoUploadSdkFeatureEnabled;
        prefs().edit().putBoolean("PREF_AUTO_UPLOAD_SDK_FEATURE_ENABLED", autoUploadSdkFeatureEnabled).apply();
    }

    /**
     * In-memory mark that the next loadFromPreferences clears; setPref00448Value sets it as well.
     */
    public void markDirty() {
        dirtyFlag = true;
    }

    /**
     * One-way flag: nothing in this class writes false to this key, and isNewRegexPromoShown()
     * reads it with default false.
     */
    public void setNewRegexPromoShown() {
        prefs().edit().putBoolean(prefix + "PREF_NEW_REGEX_PROMO_SHOWN", true).apply();
    }

    /**
     * The key places conditionId between the prefix and a fixed suffix: prefix "h_" with id "c1"
     * gives "h_c1PREF_UNIVERSAL_INFOBLOCK_CONDITION"; getUniversalInfoblockCondition builds the
     * same key.
     */
    public void setUniversalInfoblockCondition(final String conditionId, final String condition) {
        prefs().edit().putString(prefix + conditionId + "PREF_UNIVERSAL_INFOBLOCK_CONDITION", condition).apply();
    }

    public long getPref00187() {
        return pref00187;
    }

    /**
     * Storage-only read of the per-account trial-bought flag, false by default.
     */
    public boolean isFamilyFreemiumTrialBought() {
        return prefs().getBoolean(prefix + "PREF_FAMILY_FREEMIUM_TRIAL_BOUGHT", false);
    }

    public long getLastCommonTordeLixSplashShown() {
        return lastCommonTordeLixSplashShown;
    }

    /**
     * Asks SessionInfo for the state of the current email; nothing of it is kept in this file.
     */
    public int getAccountState() {
        return SessionInfo.getInstance(appContext).getAccountState(userEmail);
    }

    /**
     * May be null, as prefixFor explains, before an email is known.
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * True only while the trial type is 2.
     */
    public boolean isRemoteModeTwo() {
        return remoteMode == 2;
    }

    /**
     * Field and key change together.
     */
    public void setEightyFivePercentSplashShown(boolean eightyFivePercentSplashShown) {
        prefs().edit().putBoolean(prefix + "PREF_EIGHTY_FIVE_PERCENT_SPLASH_SHOWN", eightyFivePercentSplashShown).apply();
        this.eightyFivePercentSplashShown = eightyFivePercentSplashShown;
    }

    /**
     * state must not be null: putBoolean takes a primitive, so a null Boolean throws when unboxed.
     */
    public void setAutoUploadStateOnLogout(Boolean state) {
        prefs().edit().putBoolean(prefix + "PREF_AUTOUPLOAD_STATE_ON_LOGOUT", state).apply();
    }

    /**
     * Shared key; loadAll reads it with default true, so a fresh install counts as a first login
     * until false is stored.
     */
    public void setFirstLogin(boolean firstLogin) {
        prefs().edit().putBoolean("IS_FIRST_LOGIN", firstLogin).apply();
        this.isFirstLogin = firstLogin;
    }

    /**
     * Field and key change together; getPref00436Value() returns the field.
     */
    public void setPref00436(String value) {
        this.pref00436 = value;
        prefs().edit().putString(prefix + "PREF00436", value).apply();
    }

    /**
     * Key is prefix, promoId, then a fixed suffix; getUniversalPromoInfoblockLastShownTime reads
     * the same key with default 0.
     */
    public void setUniversalPromoInfoblockLastShownTime(String promoId, long time) {
        prefs().edit().putLong(prefix + promoId + "PREF_UNIVERSAL_PROMO_INFOBLOCK_LAST_SHOWN_TIME", time).apply();
    }

    /**
     * Storage-only per-account counter, 0 until setAiSearchSplashShownCount stores one.
     */
    public int getAiSearchSplashShownCount() {
        return prefs().getInt(prefix + "PREF_AI_SEARCH_SPLASH_SHOWN_COUNT", 0);
    }

    public boolean isFamilyCalendarButtonIndicatorShown() {
        return prefs().getBoolean(prefix + "PREF_FAMILY_SECTION_CALENDAR_BUTTON_INDICATOR_SHOWN", false);
    }

    public long getEndingSubscriptionInfoBlockClosedTime() {
        return endingSubscriptionInfoBlockClosedTime;
    }

    public int getPref0028() {
        return pref0028;
    }

    public Set<String> getPref00201() {
        return pref00201;
    }

    public boolean isPref00183() {
        return pref00183;
    }

    /**
     * Accepts the values only when used and total are non-null and all four checked values are at
     * least 0; otherwise it logs and changes nothing. Unlike saveSpaceInfo it also stores the
     * family and per-user values, and it does not call the quota update listener.
     */
    public void saveFamilySpaceInfo(UInteger64 used, UInteger64 total, UInteger64 familyUsed, UInteger64 familyTotal,
            UInteger64 userUsed, UInteger64 reserved) {
        if (used != null && used.longValue() >= 0L && total != null && total.longValue() >= 0L && familyUsed.longValue() >= 0L
                && familyTotal.longValue() >= 0L) {
            long currentTimeMillis = System.currentTimeMillis();
            // All six values go into one editor and one apply(), with PREF0078 stamped as the save
            // time.
            prefs().edit().putLong(prefix + "PREF_USED_SPACE", used.longValue()).putLong(prefix + "PREF_TOTAL_SPACE", total.longValue())
                    .putLong(prefix + "PREF_FAMILY_USED_SPACE", familyUsed.longValue())
                    .putLong(prefix + "PREF_FAMILY_TOTAL_SPACE", familyTotal.longValue())
                    .putLong(prefix + "PREF_USER_USED_SPACE", userUsed.longValue()).putLong(prefix + "PREF0078", currentTimeMillis)
                    .apply();
            UInteger64 previousTotal = this.totalSpace;
            // The old free space is taken before the fields are overwritten and is 0 when either
            // old value is absent, so a first save with free space restarts uploads. Example: old
            // 100 of 100 gives 0; new total 120 with 100 used gives 20, so uploads restart.
            long previousFree = previousTotal != null && this.usedSpace != null ? previousTotal.longValue() - this.usedSpace.longValue() : 0L;
            this.usedSpace = used;
            this.totalSpace = total;
            this.userUsedSpace = userUsed;
            this.familyUsedSpace = familyUsed;
            this.familyTotalSpace = familyTotal;
            pref0078 = currentTimeMillis;
            long free = total.longValue() - this.usedSpace.longValue();
            // The watcher gets the values through the getters, so the debug fake-overquota offset
            // of getUsedSpace() reaches it but not the analytics properties below.
            OverQuotaWatcher.getInstance().updateUsage(getUsedSpace(), getTotalSpace());
            // Firebase user properties take strings; "available" is total minus used and becomes
            // negative when used exceeds total.
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(appContext);
            analytics.setUserProperty("quota", String.valueOf(total.longValue()));
            analytics.setUserProperty("used", String.valueOf(used.longValue()));
            analytics.setUserProperty("available", String.valueOf(total.longValue() - used.longValue()));
            // Only the move from no free space to some free space restarts the camera and general
            // upload workers and clears the no-space state and its notification; a save that keeps
            // free space above zero does none of this.
            if (free > 0L && previousFree <= 0L) {
                WorkerUtils.startCameraUploadMechanism(appContext);
                WorkerUtils.startGeneralUpload(appContext);
                UploadSpaceState.INSTANCE.updateNoSpaceToUpload(false);
                NotificationHelper.cancelPrimaryNotification(appContext);
            }
            UInteger64 currentTotal = this.totalSpace;
            // A total of 0 or less notifies the dismiss listeners once, unless the 7488ad58 flag
            // is on; after that overquotaPending stays false.
            if (currentTotal != null && currentTotal.longValue() <= 0L && overquotaPending && !is7488ad58Enabled()) {
                overquotaPending = false;
                for (DismissListener dismissListener : dismissListeners) {
                    dismissListener.onDismissed();
                }
            }
            return;
        }
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "Quota params is wrong!!!");
    }

    /**
     * Storage only, per account; getAutoUploadInfoblockLastShownTime() reads it with default 0.
     */
    public void setAutoUploadInfoblockLastShownTime(long time) {
        prefs().edit().putLong(prefix + "PREF_AUTOUPLOAD_INFOBLOCK_LAST_SHOWN_TIME", time).apply();
    }

    /**
     * Trial info block state: storage-only per-account keys with no field mirror.
     */
    public void setTrialInfoBlockStartTime(long time) {
        prefs().edit().putLong(prefix + "PREF_TRIAL_INFO_BLOCK_START_TIME", time).apply();
    }

    public void setTrialInfoBlockEnabled(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_TRIAL_INFO_BLOCK_ENABLED", value).apply();
    }

    public void setTrialInfoBlockClicked(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_TRIAL_INFO_BLOCK_CLICKED", value).apply();
    }

    public void setTrialInfoBlockClosed(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_TRIAL_INFO_BLOCK_CLOSED", value).apply();
    }

    /**
     * The three pending flags below use separate per-account keys; none of them is mirrored in a
     * field.
     */
    public void setZeroDayInfoBlockPending(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_ZERO_DAY_INFO_BLOCK_PENDING", value).apply();
    }

    public void setSevenDayInfoBlockPending(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_SEVEN_DAY_INFO_BLOCK_PENDING", value).apply();
    }

    public void setThirtyDayInfoBlockPending(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_THIRTY_DAY_INFO_BLOCK_PENDING", value).apply();
    }

    /**
     * Also replaces the manual cache, so isManualNotificationAnalyticsEnabled() returns this value
     * at once.
     */
    public void setManualAnalyticsNotificationEnabledFlag(boolean isNotificationEnabled) {
        prefs().edit().putBoolean(prefix + "PREF_IS_MANUAL_NOTIFICATION_PROGRESS_ANALYTICS_ENABLED", isNotificationEnabled).apply();
        manualNotificationCache = isNotificationEnabled;
    }

    /**
     * Shared key PREF0019; getPref0019() reads it back with default null, for every account alike.
     */
    public void setPref0019(String value) {
        prefs().edit().putString("PREF0019", value).apply();
    }

    /**
     * Key is prefix, splashId, then a fixed suffix; getUniversalSplashCondition reads the same
     * key.
     */
    public void setUniversalSplashCondition(String splashId, String condition) {
        prefs().edit().putString(prefix + splashId + "PREF_UNIVERSAL_SPLASH_CONDITION", condition).apply();
    }

    /**
     * Storage-only per-account time, 0 before the first stored show.
     */
    public long getAiSearchSplashShownTime() {
        return prefs().getLong(prefix + "PREF_AI_SEARCH_SPLASH_SHOWN_TIME", 0L);
    }

    public boolean isFamilySectionCalendarTooltipShown() {
        return prefs().getBoolean(prefix + "PREF_FAMILY_SECTION_CALENDAR_TOOLTIP_SHOWN", false);
    }

    public long getLastTimeEndingSubscriptionShown() {
        return lastTimeEndingSubscriptionShown;
    }

    /**
     * Example: pref0028 = 2 returns 300000 ms (5 minutes); the step must lie in 0 to 5, since any
     * other index throws ArrayIndexOutOfBoundsException.
     */
    public long getRetryInterval() {
        return backoffIntervals[pref0028];
    }

    /**
     * Null until a family quota save or a load with the remote family switch on fills it.
     */
    public UInteger64 getUserUsedSpace() {
        return userUsedSpace;
    }

    public boolean isPref00185() {
        return pref00185;
    }

    /**
     * Empty text is kept as null in memory while the empty string itself is written, so a later
     * load reads "" back. value must be non-null, since length() is called on it first.
     */
    public void setPref0063(String value) {
        if (value.length() > 0) {
            pref0037 = value;
        } else {
            pref0037 = null;
        }
        prefs().edit().putString(prefix + "PREF0037", value).apply();
    }

    /**
     * Field and key change together; setAutouploadPermissionsFlag forwards here.
     */
    public void setSynolioCheckPermissionsNextLaunch(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_AUTOUPLOAD_SYNOLIO_CHECK_PERMISSIONS_NEXT_LAUNCH", value).apply();
        synolioCheckPermissionsNextLaunch = value;
    }

    /**
     * Field and key change together.
     */
    public void setPromoSharingTooltipWasShown(boolean shown) {
        prefs().edit().putBoolean(prefix + "IS_PROMO_SHARING_TOOLTIP_WAS_SHOWN", shown).apply();
        isPromoSharingTooltipWasShown = shown;
    }

    /**
     * PREF00444 takes three states: -1 when never stored (the load default), 0 after this reset
     * and 1 after setPref00444Done().
     */
    public void resetPref00444() {
        pref00444 = 0;
        prefs().edit().putInt(prefix + "PREF00444", 0).apply();
    }

    /**
     * Key is prefix, splashId, then a fixed suffix; getUniversalSplashLastShownTime reads it with
     * default 0.
     */
    public void setUniversalSplashLastShownTime(String splashId, long time) {
        prefs().edit().putLong(prefix + splashId + "PREF_UNIVERSAL_SPLASH_LAST_SHOWN_TIME", time).apply();
    }

    /**
     * Computed by DeviceIdProvider on each call, not read from the PREF_DEVICE_ID key that
     * setDeviceId writes.
     */
    public String getDeviceId() {
        return DeviceIdProvider.Companion.getDeviceId(appContext.getApplicationContext());
    }

    /** The id the remote config manager sends (ANDROID_ID), kept for readers of the shared key. */
    public void setDeviceId(String deviceId) {
        // Shared key without account prefix, so one value serves every account on the device.
        prefs().edit().putString("PREF_DEVICE_ID", deviceId).apply();
    }

    public boolean isFamilySubscriptionOnboardingShown() {
        return prefs().getBoolean(prefix + "PREF_FAMILY_SUBSCRIPTION_ONBOARDING_SHOWN", false);
    }

    /**
     * Storage-only per-account time, 0 when never shown.
     */
    public long getLastTimeLinkMobileEmergencyShown() {
        return prefs().getLong(prefix + "PREF_LAST_TIME_LINK_MOBILE_EMERGENCY_SHOWN", 0L);
    }

    /**
     * Returns the field that each load resets to 0, so it reflects only setPref0027 calls made
     * since the last load.
     */
    public int getVisibleAppCount() {
        return pref0027;
    }

    /**
     * Falls back to the fixed literal whenever the field is null.
     */
    public String getVideoAppId() {
        String videoAppId = this.videoAppId;
        return videoAppId == null ? "YOUR_VIDEO_APP_ID" : videoAppId;
    }

    public boolean isPref00179() {
        return pref00179;
    }

    /**
     * Field and key change together; a load reads PREF0056 with default 0.
     */
    public void setPref0056(int value) {
        this.pref0056 = value;
        prefs().edit().putInt(prefix + "PREF0056", value).apply();
    }

    /**
     * Field and key change together; a load reads PREF0077 with default null.
     */
    public void setPref0077(String value) {
        this.pref0077 = value;
        prefs().edit().putString(prefix + "PREF0077", value).apply();
    }

    /**
     * Writes the file only; isPref00449Enabled() keeps returning the loaded field until the next
     * load.
     */
    public void setPref00449(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF00449", value).apply();
    }

    public void setPref00444Done() {
        pref00444 = 1;
        prefs().edit().putInt(prefix + "PREF00444", 1).apply();
    }

    /**
     * One-way flag: isUploadPopupShown() reads it with default false.
     */
    public void setUploadPopupShown() {
        prefs().edit().putBoolean(prefix + "is_upload_popup_shown", true).apply();
    }

    /**
     * Shared key; the default is the light theme's value as ThemeEditor's getAndroidNightTheme()
     * gives it.
     */
    public int getAppTheme() {
        return prefs().getInt("APP_THEME", ThemeEditor.Theme.LIGHT.getAndroidNightTheme());
    }

    /**
     * Null until a family quota save or a load with the remote family switch on fills it.
     */
    public UInteger64 getFamilyUsedSpace() {
        return familyUsedSpace;
    }

    public long getLastTimeLinkMobileShown() {
        return prefs().getLong(prefix + "PREF_LAST_TIME_LINK_MOBILE_SHOWN", 0L);
    }

    /**
     * Takes the key exactly as given, without the account prefix, default false.
     */
    public boolean getRawBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    // Returns the stored value until its expiry time, then removes it
    public String getExpiringValue() {
        // Example: setExpiringValue("v", 60) at time t stores t + 60000; a call before then
        // returns "v", and a call at or after it removes both keys and returns null. An absent
        // value returns null without checking any time.
        SharedPreferences prefs = prefs();
        String value = prefs.getString("PREF0041", null);
        if (value != null) {
            long expireTime = prefs.getLong("PREF0042", 0L);
            if (System.currentTimeMillis() >= expireTime) {
                prefs.edit().remove("PREF0041").remove("PREF0042").apply();
                return null;
            }
        }
        return value;
    }

    public boolean isPref00184() {
        return pref00184;
    }

    /**
     * Writes the file before comparing, so the key is updated even when the value is unchanged.
     * Analytics log only on a real change, and the setting-change event also needs a switchSource.
     * The quest checker is flagged on every call.
     */
    @Deprecated
    public void setGeneralAutoUploadState(boolean enabled, AutoUploadAnalytics.AutoUploadSource source, String sourceDetails,
            AutoUploadAnalytics.AutoUploadSwitchSource switchSource) {
        prefs().edit().putBoolean(prefix + "PREF_GENERAL_AUTO_UPLOAD_ON_OFF", enabled).apply();
        boolean previous = this.generalAutoUpload;
        this.generalAutoUpload = enabled;
        if (previous != enabled) {
            if (switchSource != null) {
                AutoUploadAnalytics.logSettingChange(previous, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_GENERAL, switchSource);
            }
            AutoUploadAnalytics.logAutoUploadSwitch(previous, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_GENERAL, source, sourceDetails);
        }
        QuestAutoUploadChecker.setNeedCheck(true);
    }

    /**
     * Stamps the update time with the current clock and writes both keys in one apply(), so quota
     * and time change together.
     */
    public void setBaseQuota(long baseQuota) {
        this.baseQuota = baseQuota;
        baseQuotaLastUpdate = System.currentTimeMillis();
        prefs().edit().putLong(prefix + "PREF_BASE_QUOTA", baseQuota).putLong(prefix + "PREF_BASE_QUOTA_LAST_UPDATE", baseQuotaLastUpdate).apply();
    }

    /**
     * hasPhone must not be null, since putBoolean takes a primitive; getIsUserHasPhone() reads it
     * with default false.
     */
    public void setIsUserHasPhone(Boolean hasPhone) {
        prefs().edit().putBoolean(prefix + "PREF_IS_USER_HAS_PHONE", hasPhone).apply();
    }

    /**
     * Shared key: device storage values are kept once for the device, not per account;
     * getFreeSpace() reads it back.
     */
    public void setOnDeviceFreeSpace(long space) {
        prefs().edit().putLong("PREF_ON_DEVICE_FREE_SPACE", space).apply();
    }

    /**
     * One-way flag; isUnlimitedUploadSplashShown() reads it with default false.
     */
    public void setUnlimitedUploadSplashShown() {
        prefs().edit().putBoolean(prefix + "PREF_UNLIMITED_UPLOAD_SPLASH_SHOWN", true).apply();
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    /**
     * The opening counters are storage-only per-account longs; the increment methods further down
     * update two of them.
     */
    public long getFileScreenOpeningCount() {
        return prefs().getLong(prefix + "PREF_FILE_SCREEN_OPENING_COUNT", 0L);
    }

    public long getLastReminderTime() {
        return prefs().getLong(prefix + "PREF_LAST_REMINDER_TIME", 0L);
    }

    public long getFolderOpeningCount() {
        return prefs().getLong(prefix + "PREF_FOLDER_OPENING_COUNT", 0L);
    }

    public long getCloudOpeningCount() {
        return prefs().getLong(prefix + "PREF_CLOUD_OPENING_COUNT", 0L);
    }

    /**
     * Storage-only per-account reads, each 0 until something stores the key.
     */
    public long getSavedTotalSpace() {
        return prefs().getLong(prefix + "PREF_SAVED_TOTAL_SPACE", 0L);
    }

    public long getLastExpiredTime() {
        return prefs().getLong(prefix + "PREF_LAST_EXPIRED_TIME", 0L);
    }

    public long getLastTimeMrimScreenShowed() {
        return prefs().getLong(prefix + "PREF_LAST_TIME_MRIM_SCREEN_SHOWED", 0L);
    }

    /**
     * Returns the push id that savePushId keeps in memory and under PREF00186.
     */
    public String getPushId() {
        return pref00186;
    }

    public String getPref00514() {
        return pref00514;
    }

    public boolean isTutorialWasShowed() {
        return tutorialWasShowed;
    }

    /**
     * gallery chooses between two per-account keys; getGridColumnsCount reads the same pair with
     * the caller's default.
     */
    public void setGridColumnsCount(int count, boolean gallery) {
        if (gallery) {
            prefs().edit().putInt(prefix + "mediafile_gallery_grid_columns_count", count).apply();
            return;
        }
        prefs().edit().putInt(prefix + "mediafile_album_grid_columns_count", count).apply();
    }

    /**
     * Sets the time alone, without touching the base quota itself.
     */
    public void setBaseQuotaLastUpdate(long baseQuotaLastUpdate) {
        this.baseQuotaLastUpdate = baseQuotaLastUpdate;
        prefs().edit().putLong(prefix + "PREF_BASE_QUOTA_LAST_UPDATE", this.baseQuotaLastUpdate).apply();
    }

    /**
     * needToChange must not be null; the getter reads it with default false.
     */
    public void setIsUserNeedToChangePassword(Boolean needToChange) {
        prefs().edit().putBoolean(prefix + "PREF_IS_USER_NEED_TO_CHANGE_PASSWORD", needToChange).apply();
    }

    /**
     * Shared key, one value for the device.
     */
    public void setOnDeviceTotalSpaceWithoutSystem(long space) {
        prefs().edit().putLong("PREF_ON_DEVICE_TOTAL_SPACE_WITHOUT_SYSTEM", space).apply();
    }

    /**
     * Field and key change together; a load reads it with default false.
     */
    public void setUnlimitedUpload(boolean unlimitedUpload) {
        this.unlimitedUpload = unlimitedUpload;
        prefs().edit().putBoolean(prefix + "PRED_UNLIMITED_UPLOAD_USER_PARAM", unlimitedUpload).apply();
    }

    /**
     * Storage-only per-account counter, 0 by default.
     */
    public int getAutoUploadBonusCloseCount() {
        return prefs().getInt(prefix + "PREF_AUTOUPLOUD_BONUS_INFOBLOCK_CLOSE_COUNT", 0);
    }

    /**
     * Field mirror; setFilesInGalleryCount keeps it in step with the key.
     */
    public long getFilesInGalleryCount() {
        return filesInGalleryCount;
    }

    public long getPref00522() {
        return pref00522;
    }

    /**
     * Storage-only per-account time, 0 when never shown.
     */
    public long getQuotaBlockLastShownTime() {
        return prefs().getLong(prefix + "PREF_QUOTA_BLOCK_LAST_SHOWN_TIME", 0L);
    }

    /**
     * Non-null after a load, since the load defaults it to an empty set.
     */
    public Set<String> getPref00513() {
        return pref00513;
    }

    /**
     * Only presence counts: any stored time, even 0, means shown.
     */
    public boolean hasUniversalPromoShown(final String promoId) {
        String key = "14f8073f-e436-4e16-9ce0-aa8c5b862115" + promoId;
        return prefs().contains(key);
    }

    /**
     * Writes, updates the field, then notifies the view-mode listeners on the calling thread.
     */
    public void setPref0022Value(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF0022", value).apply();
        pref0022 = value;
        notifyViewModeListeners(value);
    }

    /**
     * pref0072 is exposed as getPref0069 / setPref0069Value and stored under PREF0072; a null Long
     * throws when unboxed for putLong.
     */
    public void setPref0069Value(Long value) {
        this.pref0072 = value;
        prefs().edit().putLong(prefix + "PREF0072", value).apply();
    }

    /**
     * Field and key change together.
     */
    public void setPref00515(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF00515", value).apply();
        pref00515 = value;
    }

    /**
     * Shared key; getUsedSpacePercent() and getLowSpaceUsedPercent() read it back.
     */
    public void setOnDeviceUsedSpacePercent(int percent) {
        prefs().edit().putInt("PREF_ON_DEVICE_USED_SPACE_PROCENT", percent).apply();
    }

    /**
     * Stamps the current time under a key that ends with dialogId; getUpsaleDialogShownTime reads
     * it, 0 when never shown.
     */
    public void setUpsaleDialogShown(String dialogId) {
        prefs().edit().putLong(prefix + "PREF_UPSALE_DIALOG_SHOWN" + dialogId, System.currentTimeMillis()).apply();
    }

    public long getAutoUploadBonusCloseTime() {
        return prefs().getLong(prefix + "PREF_AUTOUPLOUD_BONUS_INFOBLOCK_CLOSE_TIME", 0L);
    }

    /**
     * Returns the field that setPref0063 fills; null when the stored name was empty at set time.
     */
    public String getPref0063() {
        return pref0037;
    }

    public long getLastTimePromoTariffShown() {
        return prefs().getLong(prefix + "PREF_LAST_TIME_PROMO_TARIFF_SHOWN", 0L);
    }

    /**
     * Null while signed out.
     */
    public String getRefreshToken() {
        if (getAuthInfo() != null) {
            return getAuthInfo().getRefreshToken();
        }
        return null;
    }

    public int getExperimentIdSecond() {
        return experimentIdSecond;
    }

    /**
     * No field mirrors this key, so every call reads the file.
     */
    public boolean isE166b4b7Enabled() {
        return prefs().getBoolean(prefix + "e166b4b7-7e86-4d7b-8c27-bceb9e0b4f2e", false);
    }

    /**
     * One per-account flag; hasMailAttaches() reads it with default false.
     */
    public void setHasMailAttaches(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_HAS_MAIL_ATTACHES", value).apply();
    }

    /**
     * Writes the field and the per-account PREF0071 key; no load reads that key back.
     */
    public void setPref0071(String value) {
        this.pref0071 = value;
        prefs().edit().putString(prefix + "PREF0071", this.pref0071).apply();
    }

    /**
     * Writes the file only; getLastExpiredSubscriptionExpireAt() returns the loaded field until
     * the next load.
     */
    public void setLastExpiredSubscriptionExpireAt(long time) {
        prefs().edit().putLong(prefix + "LAST_EXPIRED_SUBSCRIPTION_EXPIRE_AT", time).apply();
    }

    public void setQuotaUpdateListener(QuotaUpdateListener listener) {
        this.quotaUpdateListener = listener;
    }

    public void setAccountChangeListener(AccountChangeListener listener) {
        this.accountChangeListener = listener;
    }

    /**
     * Storage-only per-account counter; getUsedDeleteDuplicates() reads it with default 0.
     */
    public void setUsedDeleteDuplicates(int value) {
        prefs().edit().putInt(prefix + "used_delete_duplicates", value).apply();
    }

    public long getAutoUploadBonusExpireTime() {
        return prefs().getLong(prefix + "PREF_AUTOUPLOUD_BONUS_INFOBLOCK_EXPIRE_TIME", 0L);
    }

    public int getPref0056() {
        return pref0056;
    }

    public long getSaveTariffInfoBlockClosedTime() {
        return saveTariffInfoBlockClosedTime;
    }

    public long getVelraFenLastShowingTime() {
        return velraFenLastShowingTime;
    }

    public long getVkCertificateDialogLastTimeShown() {
        return vkCertificateDialogLastTimeShown;
    }

    /**
     * False until setExperimentIds has stored ids, and it stays true for that account afterwards.
     */
    public boolean isExperimentEnabled() {
        return experimentEnabled;
    }

    /**
     * Writes the PREF_NOT_INVITED key. The getter isNotInvited() reads the same field.
     */
    public void setFileSortingCachedFlag(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_NOT_INVITED", value).apply();
        notInvited = value;
    }

    /**
     * Writes the per-account PREF0070 key, which is a different key from the shared PREF0070 that
     * holds the last email; no load reads this per-account one back.
     */
    public void setPref0070(String value) {
        this.pref0070 = value;
        prefs().edit().putString(prefix + "PREF0070", this.pref0070).apply();
    }

    /**
     * Field and key change together.
     */
    public void setLastExpiredSubscriptionExpireDate(long date) {
        prefs().edit().putLong(prefix + "LAST_EXPIRED_SUBSCRIPTION_EXPIRE_DATE", date).apply();
        this.lastExpiredSubscriptionExpireDate = date;
    }

    public void setOverquotaSoonDialogLastShowingTime(long time) {
        prefs().edit().putLong(prefix + "PREF_OVERQUOTA_SOON_DIALOG_LAST_SHOWING_TIME", time).apply();
        overquotaSoonDialogLastShowingTime = time;
    }

    /**
     * Field and key change together.
     */
    public void setUserAlbumsSharingWarningDisabled(boolean disabled) {
        prefs().edit().putBoolean(prefix + "PREF_USER_ALBUMS_SHARING_WARNING_DISABLED", disabled).apply();
        this.userAlbumsSharingWarningDisabled = disabled;
    }

    public boolean isAutoUploadSdkFeatureEnabled() {
        return autoUploadSdkFeatureEnabled;
    }

    public int getPref00321() {
        return pref00321;
    }

    public long getPref00445Value() {
        return pref00445;
    }

    public String getPref00188() {
        return pref00188;
    }

    @Deprecated
    public String getPref00512() {
        return pref00512;
    }

    /**
     * Memory only; getSavedTimestamp() returns -1 until this is called.
     */
    public void setSavedTimestamp(long timestamp) {
        savedTimestamp = timestamp;
    }

    /**
     * Field and key change together; no load reads PREF0067 back.
     */
    public void setPref0067(int value) {
        pref0067 = value;
        prefs().edit().putInt(prefix + "PREF0067", pref0067).apply();
    }

    /**
     * Field and key change together.
     */
    public void setLastExpiredSubscriptionPeriod(long period) {
        prefs().edit().putLong(prefix + "LAST_EXPIRED_SUBSCRIPTION_PERIOD", period).apply();
        this.lastExpiredSubscriptionPeriod = period;
    }

    /**
     * Field and key change together; a load reads it with default "".
     */
    public void setPaidRollbackData(String data) {
        prefs().edit().putString(prefix + "PAID_ROLLBACK_DATA", data).apply();
        this.paidRollbackData = data;
    }

    public void setUserAlbumsTooltipShown(boolean shown) {
        prefs().edit().putBoolean(prefix + "PREF_USER_ALBUMS_TOOLTIP_SHOWN", shown).apply();
        this.userAlbumsTooltipShown = shown;
    }

    /**
     * Storage-only read, false by default.
     */
    public boolean getAutoUploadStateOnLogout() {
        return prefs().getBoolean(prefix + "PREF_AUTOUPLOAD_STATE_ON_LOGOUT", false);
    }

    /**
     * Raw forms take the key as given and never add the prefix, so they reach shared keys.
     */
    @Deprecated
    public boolean getRawBooleanOrDefault(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public long getExpiredInfoBlockClosedTime() {
        return expiredInfoBlockClosedTime;
    }

    public boolean isRustoreAvailable() {
        return rustoreAvailability;
    }

    /**
     * Storage-only per-account time, 0 when never shown.
     */
    public long getBraraLioIntegrationInfoblockLastShownTime() {
        return prefs().getLong(prefix + "PREF_VK_MUSIC_INTEGRATION_INFOBLOCK_LAST_SHOWN_TIME", 0L);
    }

    /**
     * Writes the prefixed key that loading reads. A null argument throws on unboxing.
     */
    public void setPref00215(Long value) {
        prefs().edit().putLong(prefix + "PREF00215", value).apply();
        pref00215 = value;
    }

    /**
     * Storage-only; getBlackFridayPromoInfoblockLastShownTime() reads it with default 0.
     */
    public void setBlackFridayPromoInfoblockLastShownTime(long time) {
        prefs().edit().putLong(prefix + "PREF_BLACK_FRIDAY_PROMO_INFOBLOCK_LAST_SHOWN_TIME", time).apply();
    }

    /**
     * Field and key change together; a load reads it with default "".
     */
    public void setLastExpiredSubscriptionProductId(String productId) {
        prefs().edit().putString(prefix + "LAST_EXPIRED_SUBSCRIPTION_PRODUCT_ID", productId).apply();
        this.lastExpiredSubscriptionProductId = productId;
    }

    /**
     * Field and key change together; setPaidRollbackEndTime forwards here.
     */
    public void setPaidRollbackExpireTime(long time) {
        prefs().edit().putLong(prefix + "PAID_ROLLBACK_EXPIRE_TIME", time).apply();
        this.paidRollbackExpireTime = time;
    }

    public void setUserChangePasswordType(String type) {
        prefs().edit().putString(prefix + "PREF_USER_CHANGE_PASSWORD_TYPE", type).apply();
    }

    public long getAutoUploadInfoblockLastShownTime() {
        return prefs().getLong(prefix + "PREF_AUTOUPLOAD_INFOBLOCK_LAST_SHOWN_TIME", 0L);
    }

    /**
     * Raw int read of a shared key.
     */
    @Deprecated
    public int getRawInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getSubscriptionExpiredSplashTime() {
        return subscriptionExpiredSplashTime;
    }

    /**
     * Shared counter, not per account; setSearchAutoUploadBannerCloseTime raises it.
     */
    public int getSearchAutoUploadBannerCloseCount() {
        return prefs().getInt("PREF_SEARCH_AUTO_UPLOAD_BANNER_CLOSE_COUNT", 0);
    }

    public int getBraraLioIntegrationInfoblockShownCount() {
        return prefs().getInt(prefix + "PREF_VK_MUSIC_INTEGRATION_INFOBLOCK_SHOWN_COUNT", 0);
    }

    /**
     * Shared key; setLastNotifiedPushStep writes the same key.
     */
    public void setLastNotifiedUnauthPushStep(int step) {
        prefs().edit().putInt("PREF_LAST_NOTIFIED_UNAUTH_PUSH_STEP", step).apply();
    }

    /**
     * Also publishes a BooleanEvent with the new value through AppEventsController on every call,
     * changed or not. While on, the flag stops the zero-total dismissal in both space saves.
     */
    public void set7488ad58Enabled(boolean enabled) {
        prefs().edit().putBoolean(prefix + "7488ad58-bfb0-44e4-ba74-c34294e8bd67", enabled).apply();
        this.pref00442Flag = enabled;
        AppEventsController.publishAppEvent(new BooleanEvent(enabled));
    }

    /**
     * Field and key change together.
     */
    public void setLastExpiredSubscriptionQuota(long quota) {
        prefs().edit().putLong(prefix + "LAST_EXPIRED_SUBSCRIPTION_QUOTA", quota).apply();
        this.lastExpiredSubscriptionQuota = quota;
    }

    public void setPaidRollbackInfoblockCloseTime(long time) {
        prefs().edit().putLong(prefix + "PAID_ROLLBACK_INFOBLOCK_CLOSE_TIME", time).apply();
        this.paidRollbackInfoblockCloseTime = time;
    }

    /**
     * Stored in SessionInfo user data under the current email, where loadFromPreferences reads it;
     * this file is not touched.
     */
    public void setLegacyFlag(boolean value) {
        legacyFlag = value;
        SessionInfo.getInstance(appContext).setUserData(userEmail, "d679fdd1-9bcf-490f-a5f1-d10056179777", String.valueOf(value));
    }

    public boolean getSynolioCheckPermissionsNextLaunch() {
        return synolioCheckPermissionsNextLaunch;
    }

    /**
     * Shared-key read with default null.
     */
    public String getRawString(String key) {
        return prefs().getString(key, null);
    }

    public long getPref0075() {
        return pref0075;
    }

    /**
     * -1 marks never closed for the shared search banner close times; their counts default to 0.
     */
    public long getSearchAutoUploadBannerCloseTime() {
        return prefs().getLong("PREF_SEARCH_AUTO_UPLOAD_BANNER_CLOSE_TIME", -1L);
    }

    public int getBraraLioIntegrationSplashShownCount() {
        return braraLioIntegrationSplashShownCount;
    }

    public long getSummerPromoSplashShown() {
        return prefs().getLong(prefix + "PREF_SUMMER_PROMO_SPLASH_SHOWN", 0L);
    }

    /**
     * The PREF0016/PREF0017 family writes file and field together; loads default them to -1.
     */
    public void setPref0016(long value) {
        prefs().edit().putLong(prefix + "PREF0016", value).apply();
        pref0016 = value;
    }

    /**
     * Field and key change together.
     */
    public void setCommonTordeLixSplashPromoId(String promoId) {
        prefs().edit().putString(prefix + "PREF_COMMON_FAKE_DOOR_SPLASH_PROMO_ID", promoId).apply();
        commonTordeLixSplashPromoId = promoId;
    }

    /**
     * Field and key change together.
     */
    public void setLastExpiredSubscriptionRequestTime(long time) {
        prefs().edit().putLong(prefix + "LAST_EXPIRED_SUBSCRIPTION_REQUEST_TIME", time).apply();
        this.lastExpiredSubscriptionRequestTime = time;
    }

    public void setPaidRollbackSplashShowed(boolean showed) {
        prefs().edit().putBoolean(prefix + "PAID_ROLLBACK_SPLASH_SHOWED", showed).apply();
        this.paidRollbackSplashShowed = showed;
    }

    /**
     * Turning it off also clears the payment-success flag; turning it on leaves that flag alone.
     */
    public void setE166b4b7Enabled(boolean enabled) {
        prefs().edit().putBoolean(prefix + "e166b4b7-7e86-4d7b-8c27-bceb9e0b4f2e", enabled).apply();
        if (!enabled) {
            setPaymentSuccessRecently(false);
        }
    }

    public long getPref0050Count() {
        return pref0050;
    }

    /**
     * gallery chooses between the two per-account keys that setGridColumnsCount writes.
     */
    public int getGridColumnsCount(int defValue, boolean gallery) {
        if (gallery) {
            return prefs().getInt(prefix + "mediafile_gallery_grid_columns_count", defValue);
        }
        return prefs().getInt(prefix + "mediafile_album_grid_columns_count", defValue);
    }

    public long getPref0076() {
        return pref0076;
    }

    public boolean isSearchFiltersTooltipShown() {
        return searchFiltersTooltipShown;
    }

    public boolean isBraraLioPaymentRecently() {
        return pref00599Flag;
    }

    /**
     * The order is required: loadAuthState sets authInfo, email and prefix, and
     * loadFromPreferences builds every key from that prefix. Synchronized on the instance, like
     * updateRemoteConfigFlags; Java monitors are reentrant, so the nested call does not block.
     */
    public synchronized void loadAll() {
        if (appContext == null) {
            throw new IllegalStateException("Preferences not initialized. You must call init() before load()");
        }
        SharedPreferences prefs = prefs();
        loadAuthState(appContext);
        // Per-account fields load only for a signed-in account; signed out, they keep their
        // previous or initial values.
        if (authInfo != null) {
            loadFromPreferences(prefs);
        }
        // The device-wide values below load on every call, signed in or not.
        pref00321 = prefs.getInt("PREF00321", 0);
        tutorialWasShowed = prefs.getBoolean("PREF_TUTORIAL_WAS_SHOWED", false);
        rootPath = "/" + appContext.getString(R.string.cloud_default_root);
        // Shared key with a fixed opaque name; its default applies until a store type is saved.
        storeType = prefs.getString("6e70824f-f417-4403-9e50-3d0bb493c2e5", "rustore");
        largeScreen = ScreenUtils.hasLargeScreenFeature(appContext);
        dogfoodingDialogLastShowingTime = prefs.getLong("PREF_DOGFOODING_DIALOG_LAST_SHOWING_TIME", 0L);
        // Defaults to true, so a first login counts until setFirstLogin(false) runs.
        isFirstLogin = prefs.getBoolean("IS_FIRST_LOGIN", true);
        // TextUtils.isEmpty is true for null as well, so no migration runs while there is no
        // prefix.
        if (!TextUtils.isEmpty(prefix)) {
            migrateLegacyPreferences(prefs);
        }
    }

    /**
     * File and field change together.
     */
    public void setPref0016New(long value) {
        prefs().edit().putLong(prefix + "PREF0016_NEW", value).apply();
        pref0016New = value;
    }

    /**
     * Field and key change together; setTordeLixShowCount forwards here.
     */
    public void setCommonTordeLixSplashShownCount(int count) {
        prefs().edit().putInt(prefix + "PREF_COMMON_FAKE_DOOR_SPLASH_SHOWN_COUNT", count).apply();
        commonTordeLixSplashShownCount = count;
    }

    /** Remote config hash the splash show counters were last reset for. */
    public String getLastConfigHash() {
        // Empty string when no hash is stored.
        return prefs().getString(prefix + "PREF_LAST_CONFIG_HASH", "");
    }

    public void saveConfigHash(String hash) {
        prefs().edit().putString(prefix + "PREF_LAST_CONFIG_HASH", hash).apply();
    }

    /** Whether the billing offer is on for this user; off until stored (then it is neither shown nor counted). */
    public boolean isOfferEnabled() {
        return prefs().getBoolean(prefix + "PREF_OFFER_ENABLED", false);
    }

    /** How many times the billing offer was counted as shown. */
    public int getOfferCounter() {
        return prefs().getInt(prefix + "PREF_OFFER_COUNTER", 0);
    }

    /**
     * Per-account counter; resetOffers removes it.
     */
    public void setOfferCounter(int count) {
        prefs().edit().putInt(prefix + "PREF_OFFER_COUNTER", count).apply();
    }

    /** Ids of the offers already shown, joined with ";"; empty before the first. */
    public String getOfferShown() {
        return prefs().getString(prefix + "PREF_OFFER_SHOWN", "");
    }

    /**
     * Per-account list of ids; resetOffers removes it.
     */
    public void setOfferShown(String ids) {
        prefs().edit().putString(prefix + "PREF_OFFER_SHOWN", ids).apply();
    }

    /**
     * Removes the counter and shown-ids keys in one apply(); the enabled switch is kept.
     */
    public void resetOffers() {
        prefs().edit().remove(prefix + "PREF_OFFER_COUNTER").remove(prefix + "PREF_OFFER_SHOWN").apply();
    }

    /**
     * Writes the file only; getLastExpiredSubscriptionStartAt() returns the loaded field until the
     * next load.
     */
    public void setLastExpiredSubscriptionStartAt(long time) {
        prefs().edit().putLong(prefix + "LAST_EXPIRED_SUBSCRIPTION_START_AT", time).apply();
    }

    /**
     * One per-account flag; isPaidUploadLimit() reads it with default false.
     */
    public void setPaidUploadLimit(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_PAID_UPLOAD_LIMIT", value).apply();
    }

    // Lifetime is given in seconds
    public void setExpiringValue(String value, long lifetimeSeconds) {
        // Both keys are shared, not per account; lifetimeSeconds 0 makes the value expire at once,
        // since the read treats now >= expiry as expired.
        prefs().edit().putString("PREF0041", value).putLong("PREF0042", System.currentTimeMillis() + lifetimeSeconds * 1000L).apply();
    }

    public String getPref0077() {
        return pref0077;
    }

    public boolean isPref0022() {
        return pref0022;
    }

    public long getJalroTixLastReportStartTime() {
        return jalroTixLastReportStartTime;
    }

    public boolean isSearchLibraryTooltipGalleryShown() {
        return searchLibraryTooltipGalleryShown;
    }

    /**
     * Same result as getClientId(), including the fallback literal.
     */
    public String getAppClientId() {
        return getClientId();
    }

    /**
     * Signed in, the email comes from the session's auth info; signed out, from the shared
     * PREF0070 key that sign-in and sign-out write, so the prefix still points at the last
     * account's keys.
     */
    public void loadAuthState(Context context) {
        AuthInfoLogger.logAuthInfo(this, "[Preferences][loadAuthInfo][authInfo]",
                this.authInfo = SessionInfo.getInstance(context).getAuthInfoCopy());
        if (this.authInfo == null) {
            AuthInfoLogger.logStackTrace(this, "[Preferences][loadInfoAuth][unlogin]");
        }
        AuthInfo info = this.authInfo;
        setEmail(info != null ? info.getUserEmail() : prefs().getString("PREF0070", null));
        // The prefix is recomputed after setEmail, so listeners called from setEmail still see the
        // previous prefix.
        prefix = prefixFor(userEmail);
        // The analytics user id follows the email, null included.
        Monitoring.INSTANCE.setAnalyticsUserId(context, userEmail);
    }

    /**
     * File and field change together.
     */
    public void setPref0017(long value) {
        prefs().edit().putLong(prefix + "PREF0017", value).apply();
        pref0017 = value;
    }

    /**
     * Uses a fixed opaque key; no load reads it back, so getTrialShownCount() reports only calls
     * made since process start.
     */
    public void setTrialShownCount(int trialCount) {
        prefs().edit().putInt(prefix + "3dcfe223-e677-416f-a666-2b0ccaff348e", trialCount).apply();
        this.trialShownCount = trialCount;
    }

    /**
     * Per-account key; getLastLoginUserEmail() reads it with default "".
     */
    public void setLastLoginUserEmail(String email) {
        prefs().edit().putString(prefix + "PREF_LAST_LOGIN_USER_EMAIL", email).apply();
    }

    /**
     * Also cleared by setE166b4b7Enabled(false).
     */
    public void setPaymentSuccessRecently(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_IS_PAYMENT_SUCCESS_RECENTLY", value).apply();
    }

    /**
     * Field and key change together; a load reads it with default "".
     */
    public void setPref00514(String value) {
        prefs().edit().putString(prefix + "PREF00514", value).apply();
        pref00514 = value;
    }

    public long getBaseQuota() {
        return baseQuota;
    }

    public boolean hasMailAttaches() {
        return prefs().getBoolean(prefix + "PREF_HAS_MAIL_ATTACHES", false);
    }

    public long getBraraLioIntegrationSplashLastTimeShown() {
        return lastTimeBraraLioIntegrationSplashShown;
    }

    public boolean isSearchLibraryTooltipShown() {
        return searchLibraryTooltipShown;
    }

    public boolean hasAutouploadBonus() {
        return prefs().getBoolean(prefix + "PREF_HAS_AUTOUPLOAD_BONUS", false);
    }

    /**
     * File and field change together.
     */
    public void setPref0017New(long value) {
        prefs().edit().putLong(prefix + "PREF0017_NEW", value).apply();
        pref0017New = value;
    }

    /**
     * Per-account time; getDeleteDuplicatesResetTime() reads it with default -1.
     */
    public void setDeleteDuplicatesResetTime(long time) {
        prefs().edit().putLong(prefix + "delete_duplicates_reset_time", time).apply();
    }

    /**
     * Shared key; getLastRustoreUpdateType() reads it with default 0.
     */
    public void setLastRustoreUpdateType(int type) {
        prefs().edit().putInt("PREF_LAST_RUSTORE_UPDATE_TYPE", type).apply();
    }

    /**
     * Field and key change together; the field holds the caller's set itself.
     */
    public void setPref00513(Set<String> set) {
        prefs().edit().putStringSet(prefix + "PREF00513", set).apply();
        pref00513 = set;
    }

    public long getBaseQuotaLastUpdate() {
        return baseQuotaLastUpdate;
    }

    /**
     * Defaults to true, so an account counts as never trialled until false is stored.
     */
    public boolean hasNoTrialBefore() {
        return prefs().getBoolean(prefix + "PREF_HAS_NO_TRIAL_BEFORE", true);
    }

    public long getUnlimitedUploadRequestTime() {
        return unlimitedUploadRequestTime;
    }

    public int getSearchLoadMediaFilesBannerCloseCount() {
        return prefs().getInt("PREF_SEARCH_LOAD_MEDIA_FILES_BANNER_CLOSE_COUNT", 0);
    }

    /**
     * Raises the field, then stores it, so it counts on from the loaded value: loaded 3 stores 4.
     */
    public void incrementPref00236() {
        pref00236++;
        prefs().edit().putInt(prefix + "PREF00236", pref00236).apply();
    }

    /**
     * Shared key, one value for the device.
     */
    public void setPref0065(boolean value) {
        prefs().edit().putBoolean("PREF0065", value).apply();
    }

    /**
     * Writes the shared PREF00501 key and the session's login for the current email; getLogin
     * prefers the auth info's login and falls back to this key.
     */
    public void setLogin(String login) {
        prefs().edit().putString("PREF00501", login).apply();
        SessionInfo.getInstance(appContext).setLogin(getUserEmail(), login);
    }

    public void setDeleteInfoBottomSheetLastShownTime(long time) {
        prefs().edit().putLong(prefix + "PREF_DELETE_INFO_BOTTOM_SHEET_LAST_SHOWN_TIME", time).apply();
    }

    /**
     * Field and key change together.
     */
    public void setLastTimeAutoUploadBannerWasShown(long time) {
        prefs().edit().putLong(prefix + "PREF_LAST_TIME_AUTO_UPLOAD_BANNER_WAS_SHOWN", time).apply();
        lastTimeAutoUploadBannerWasShown = time;
    }

    /**
     * Per-account flag with no reader in this class.
     */
    public void setPref0043(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF0043", value).apply();
    }

    /**
     * Field and key change together.
     */
    public void setVkCertificateDialogTime(long time) {
        prefs().edit().putLong(prefix + "PREF_VK_CERTIFICATE_DIALOG_LAST_TIME_SHOWN", time).apply();
        vkCertificateDialogLastTimeShown = time;
    }

    /**
     * Returns the PREF0072 value, 0 by default after a load.
     */
    public Long getPref0069() {
        return pref0072;
    }

    public int getEndingSubscriptionInfoBlockClosedCount() {
        return endingSubscriptionInfoBlockClosedCount;
    }

    /**
     * Empty logins from either source come back as null.
     */
    public String getLogin() {
        String login;
        if (getAuthInfo() != null) {
            login = getAuthInfo().getLogin();
        } else {
            login = prefs().getString("PREF00501", null);
        }
        if (TextUtils.isEmpty(login)) {
            return null;
        }
        return login;
    }

    public long getSearchLoadMediaFilesBannerCloseTime() {
        return prefs().getLong("PREF_SEARCH_LOAD_MEDIA_FILES_BANNER_CLOSE_TIME", -1L);
    }

    /**
     * Reads, adds one, writes and returns the new count: stored 4 returns and stores 5; an absent
     * key starts from 0, so the first call returns 1.
     */
    public long incrementFileScreenOpeningCount() {
        long count = prefs().getLong(prefix + "PREF_FILE_SCREEN_OPENING_COUNT", 0L) + 1L;
        prefs().edit().putLong(prefix + "PREF_FILE_SCREEN_OPENING_COUNT", count).apply();
        return count;
    }

    /**
     * Per-account bytes; getMailBytes() reads it with default 0.
     */
    public void setMailBytesUsage(long bytes) {
        prefs().edit().putLong(prefix + "PREF_MAIL_BYTES_USAGE", bytes).apply();
    }

    public void setDeleteInfoBottomSheetShowCount(int count) {
        prefs().edit().putInt(prefix + "PREF_DELETE_INFO_BOTTOM_SHEET_SHOW_COUNT", count).apply();
    }

    /**
     * Also sets the dirty mark, and a positive value makes the next load switch PREF00449 on.
     */
    public void setPref00448Value(long value) {
        prefs().edit().putLong(prefix + "PREF00448", value).apply();
        pref00448 = value;
        markDirty();
    }

    public void setQuotaBlockLastShownTime(long time) {
        prefs().edit().putLong(prefix + "PREF_QUOTA_BLOCK_LAST_SHOWN_TIME", time).apply();
    }

    /**
     * Storage only; the BraraLio forwarding methods further down reach the same key.
     */
    public void setBraraLioIntegrationInfoblockLastShownTime(long time) {
        prefs().edit().putLong(prefix + "PREF_VK_MUSIC_INTEGRATION_INFOBLOCK_LAST_SHOWN_TIME", time).apply();
    }

    public String getPref0071() {
        return pref0071;
    }

    public int getExpiredInfoBlockClosedCount() {
        return expiredInfoBlockClosedCount;
    }

    public int getLimitedAutouploadSplashShowCount() {
        return prefs().getInt(prefix + "PREF_LIMITED_AUTOUPLOAD_SPLASH_SHOW_COUNT", 0);
    }

    public int getSearchPermissionBannerCloseCount() {
        return prefs().getInt("PREF_SEARCH_PERMISSION_BANNER_CLOSE_COUNT", 0);
    }

    /**
     * Same read-add-write as incrementFileScreenOpeningCount, on the gallery counter.
     */
    public long incrementGalleryScreenOpeningCount() {
        long count = prefs().getLong(prefix + "PREF_GALLERY_SCREEN_OPENING_COUNT", 0L) + 1L;
        prefs().edit().putLong(prefix + "PREF_GALLERY_SCREEN_OPENING_COUNT", count).apply();
        return count;
    }

    /**
     * File and field change together.
     */
    public void setPref0015Value(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF0015", value).apply();
        pref0015 = value;
    }

    /**
     * Per-account counter; getDeletedDuplicatesGroupsCount() reads it with default 0.
     */
    public void setDeletedDuplicatesGroupsCount(int count) {
        prefs().edit().putInt(prefix + "deleted_duplicates_groups_count", count).apply();
    }

    /**
     * File and field change together.
     */
    public void setPref00446(long value) {
        prefs().edit().putLong(prefix + "PREF00446", value).apply();
        pref00446 = value;
    }

    /**
     * File and field change together.
     */
    public void setPref00435Value(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF00435", value).apply();
        pref00435 = value;
    }

    /**
     * Storage only; getBraraLioIntegrationInfoblockShownCount() reads it back.
     */
    public void setBraraLioIntegrationInfoblockShownCount(int count) {
        prefs().edit().putInt(prefix + "PREF_VK_MUSIC_INTEGRATION_INFOBLOCK_SHOWN_COUNT", count).apply();
    }

    public String getPref0070() {
        return pref0070;
    }

    public int getSubscriptionExpiredSplashCount() {
        return subscriptionExpiredSplashCount;
    }

    public long getLimitedAutouploadSplashLastShownTime() {
        return prefs().getLong(prefix + "PREF_LIMITED_AUTOUPLOAD_SPLASH_LAST_SHOWN_TIME", 0L);
    }

    public long getSearchPermissionBannerCloseTime() {
        return prefs().getLong("PREF_SEARCH_PERMISSION_BANNER_CLOSE_TIME", -1L);
    }

    /**
     * Shared-key counter: loadAll reads it for every account, so it counts across accounts.
     */
    public void incrementPref00321() {
        pref00321++;
        prefs().edit().putInt("PREF00321", pref00321).apply();
    }

    /**
     * shown must not be null; a shared key read by isOnboardingWasShown() with default false.
     */
    public void setOnboardingWasShown(Boolean shown) {
        prefs().edit().putBoolean("IS_ONBOARDING_WAS_SHOWN", shown).apply();
    }

    public void setDc33Token(String value) {
        prefs().edit().putString(prefix + "dc33c360-e3a6-11ea-87d0-0242ac130003", value).apply();
        dc33Token = value;
    }

    /**
     * Field and key change together.
     */
    public void setLastTimeAutouploadSynolioSplashShown(long time) {
        prefs().edit().putLong(prefix + "PREF_LAST_TIME_AUTOUPLOAD_SYNOLIO_SPLASH_SHOWN", time).apply();
        this.lastTimeAutouploadSynolioSplashShown = time;
    }

    /**
     * Field and key change together.
     */
    public void setVelraFenLastShowingTime(long time) {
        prefs().edit().putLong(prefix + "PREF_REMOTE_BANNER_LAST_SHOWING_TIME", time).apply();
        this.velraFenLastShowingTime = time;
    }

    /**
     * Field and key change together.
     */
    public void setBraraLioIntegrationSplashShownCount(int count) {
        prefs().edit().putInt(prefix + "PREF_VK_MUSIC_INTEGRATION_SPLASH_SHOWN_COUNT", count).apply();
        this.braraLioIntegrationSplashShownCount = count;
    }

    /**
     * Field and key change together.
     */
    public void setBraraLioPaymentRecently(boolean value) {
        this.pref00599Flag = value;
        prefs().edit().putBoolean(prefix + "PREF_IS_VK_MUSIC_PAYMENT_RECENTLY", value).apply();
    }

    // Web billing payment state (BillingWebviewViewModel); plain stored values of their own keys.
    public boolean getPublicPasswordPayment() {
        return prefs().getBoolean(prefix + "PREF_PUBLIC_PASSWORD_PAYMENT", false);
    }

    public void setPublicPasswordPayment(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_PUBLIC_PASSWORD_PAYMENT", value).apply();
    }

    public long getPaymentTimestamp() {
        return prefs().getLong(prefix + "PREF_PAYMENT_TIMESTAMP", 0L);
    }

    public void setPaymentTimestamp(long value) {
        prefs().edit().putLong(prefix + "PREF_PAYMENT_TIMESTAMP", value).apply();
    }

    public boolean getPaymentRetryLimit() {
        return prefs().getBoolean(prefix + "PREF_PAYMENT_RETRY_LIMIT", false);
    }

    public void setPaymentRetryLimit(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_PAYMENT_RETRY_LIMIT", value).apply();
    }

    public long getPaymentRetryTime() {
        return prefs().getLong(prefix + "PREF_PAYMENT_RETRY_TIME", 0L);
    }

    public void setPaymentRetryTime(long value) {
        prefs().edit().putLong(prefix + "PREF_PAYMENT_RETRY_TIME", value).apply();
    }

    public String getPaymentToken() {
        return prefs().getString(prefix + "PREF_PAYMENT_TOKEN", "");
    }

    public void setPaymentToken(String value) {
        prefs().edit().putString(prefix + "PREF_PAYMENT_TOKEN", value).apply();
    }

    // Trial promo stage (TrialManager): plain stored values of their own keys, written and read by its stage checks.
    public boolean isTrialEnabled() {
        return prefs().getBoolean(prefix + "PREF_TRIAL_ENABLED", false);
    }

    public void setTrialEnabled(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_TRIAL_ENABLED", value).apply();
    }

    public long getTrialSyncTime() {
        return prefs().getLong(prefix + "PREF_TRIAL_SYNC_TIME", 0L);
    }

    public void setTrialSyncTime(long value) {
        prefs().edit().putLong(prefix + "PREF_TRIAL_SYNC_TIME", value).apply();
    }

    public long getTrialTimerStart() {
        return prefs().getLong(prefix + "PREF_TRIAL_TIMER_START", 0L);
    }

    public void setTrialTimerStart(long value) {
        prefs().edit().putLong(prefix + "PREF_TRIAL_TIMER_START", value).apply();
    }

    public boolean isZeroDayTrial() {
        return prefs().getBoolean(prefix + "PREF_ZERO_DAY_TRIAL", false);
    }

    public void setZeroDayTrial(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_ZERO_DAY_TRIAL", value).apply();
    }

    public boolean isSevenDayTrial() {
        return prefs().getBoolean(prefix + "PREF_SEVEN_DAY_TRIAL", false);
    }

    public void setSevenDayTrial(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_SEVEN_DAY_TRIAL", value).apply();
    }

    public boolean isThirtyDayTrial() {
        return prefs().getBoolean(prefix + "PREF_THIRTY_DAY_TRIAL", false);
    }

    public void setThirtyDayTrial(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_THIRTY_DAY_TRIAL", value).apply();
    }

    public boolean isTrialBlockVisible() {
        return prefs().getBoolean(prefix + "PREF_TRIAL_BLOCK_VISIBLE", false);
    }

    public void setTrialBlockVisible(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_TRIAL_BLOCK_VISIBLE", value).apply();
    }

    public boolean isTrialReminderPending() {
        return prefs().getBoolean(prefix + "PREF_TRIAL_REMINDER_PENDING", false);
    }

    public void setTrialReminderPending(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_TRIAL_REMINDER_PENDING", value).apply();
    }

    public boolean isZeroDayOfferPending() {
        return prefs().getBoolean(prefix + "PREF_ZERO_DAY_OFFER_PENDING", false);
    }

    public void setZeroDayOfferPending(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_ZERO_DAY_OFFER_PENDING", value).apply();
    }

    /** The trial info block of a stage shows while the block is visible and that stage has been reached. */
    public boolean shouldShowZeroDayInfoBlock() {
        return isTrialBlockVisible() && isZeroDayTrial();
    }

    public boolean shouldShowSevenDayInfoBlock() {
        return isTrialBlockVisible() && isSevenDayTrial();
    }

    public boolean shouldShowThirtyDayInfoBlock() {
        return isTrialBlockVisible() && isThirtyDayTrial();
    }

    public long getBlackFridayPromoInfoblockLastShownTime() {
        return prefs().getLong(prefix + "PREF_BLACK_FRIDAY_PROMO_INFOBLOCK_LAST_SHOWN_TIME", 0L);
    }

    /**
     * Set by loadAll from the shared store-type key.
     */
    public String getStoreType() {
        return storeType;
    }

    public long getLowSpaceOnDeviceSplashLastShownTime() {
        return prefs().getLong(prefix + "PREF_LOW_SPACE_ON_DEVICE_SPLASH_LAST_SHOWN_TIME", 0L);
    }

    public long getPref00443() {
        return pref00443;
    }

    /**
     * Keeps the application context, so the singleton never holds an Activity; must run before any
     * call that reaches prefs().
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        versionInfo = new AppVersionInfo(prefs());
    }

    /**
     * Start-up step after init(): loads the stored state, which migrates a known account's legacy
     * values (loadAll runs migrateLegacyPreferences once the prefix is set).
     */
    public void migrate() {
        loadAll();
    }

    /**
     * Stored, but each load resets the field to 0, as getVisibleAppCount() shows.
     */
    public void setPref0027(int value) {
        prefs().edit().putInt(prefix + "PREF0027", value).apply();
        pref0027 = value;
    }

    /**
     * Shared key, one time for the device; loadAll reads it back.
     */
    public void setDogfoodingDialogLastShowingTime(long timeInMillis) {
        prefs().edit().putLong("PREF_DOGFOODING_DIALOG_LAST_SHOWING_TIME", timeInMillis).apply();
        this.dogfoodingDialogLastShowingTime = timeInMillis;
    }

    /**
     * Field and key change together; setEndingSubscriptionTime forwards here.
     */
    public void setEndingSubscriptionInfoBlockClosedTime(long time) {
        endingSubscriptionInfoBlockClosedTime = time;
        prefs().edit().putLong(prefix + "PREF_LAST_TIME_ENDING_SUBSCRIPTION_INFO_BLOCK_CLOSED", time).apply();
    }

    /**
     * Field and key change together.
     */
    public void setRustoreAvailability(boolean available) {
        this.rustoreAvailability = available;
        prefs().edit().putBoolean(prefix + "PREF_RUSTORE_AVAILABILITY", available).apply();
    }

    /**
     * Field and key change together.
     */
    public void setPref00437Value(boolean value) {
        this.pref00437 = value;
        prefs().edit().putBoolean(prefix + "PREF00437", value).apply();
    }

    /**
     * Prefixed accessors: the key gets the current prefix, like resolveKey(key, true).
     */
    public boolean getPrefixedBoolean(String key, boolean defValue) {
        return prefs().getBoolean(prefix + key, defValue);
    }

    public int getPrefixedInt(String key, int defValue) {
        return prefs().getInt(prefix + key, defValue);
    }

    /**
     * Storage-only per-account counter, 0 by default.
     */
    public int getLowSpaceOnDeviceSplashLastShowCount() {
        return prefs().getInt(prefix + "PREF_LOW_SPACE_ON_DEVICE_SPLASH_LAST_SHOW_COUNT", 0);
    }

    /**
     * Default is null here, unlike getPref00201 and getSeenPromotions, which default to an empty
     * set.
     */
    public Set<String> getPrefixedStringSet(String key) {
        return prefs().getStringSet(prefix + key, null);
    }

    public boolean isPref00233Enabled() {
        return pref00233;
    }

    /**
     * Writes under prefix + key with apply().
     */
    public void putPrefixedBoolean(String key, boolean value) {
        prefs().edit().putBoolean(prefix + key, value).apply();
    }

    /**
     * Sets the retry step used by getRetryInterval(); callers must keep it within 0 to 5.
     */
    public void setPref0028(int value) {
        prefs().edit().putInt(prefix + "PREF0028", value).apply();
        this.pref0028 = value;
    }

    /**
     * The unpaid and paid duplicates blocks use separate per-account keys.
     */
    public void setDuplicatesUnpaidInfoblockClosed(boolean closed) {
        prefs().edit().putBoolean(prefix + "PREF_DUPLICATES_UNPAID_INFOBLOCK_CLOSED", closed).apply();
    }

    public boolean isDuplicatesPaidInfoBlockClosed() {
        return prefs().getBoolean(prefix + "PREF_DUPLICATES_PAID_INFOBLOCK_CLOSED", false);
    }

    public void setDuplicatesPaidInfoBlockClosed(boolean closed) {
        prefs().edit().putBoolean(prefix + "PREF_DUPLICATES_PAID_INFOBLOCK_CLOSED", closed).apply();
    }

    /**
     * Field and key change together; saveEndingSubscriptionShownTime forwards here.
     */
    public void setLastTimeEndingSubscriptionShown(long time) {
        prefs().edit().putLong(prefix + "PREF_LAST_TIME_ENDING_SUBSCRIPTION_SHOWN", time).apply();
        lastTimeEndingSubscriptionShown = time;
    }

    /**
     * Field and key change together.
     */
    public void setPref00237(boolean value) {
        pref00237 = value;
        prefs().edit().putBoolean(prefix + "PREF00237", value).apply();
    }

    /**
     * Defaults to true, so the tooltip shows until false is stored.
     */
    public boolean shouldShowFamilyEntryPointTooltip() {
        return prefs().getBoolean(prefix + "PREF_FAMILY_ENTRYPOINT_TOOLTIP_SHOW", true);
    }

    /**
     * perUser true adds the prefix through resolveKey; false reads the shared key.
     */
    public long getLong(String key, long defValue, boolean perUser) {
        String resolvedKey = resolveKey(key, perUser);
        return prefs().getLong(resolvedKey, defValue);
    }

    /**
     * Returns the PREF0023 field; setPref0023 keeps it in step.
     */
    public boolean isPref0023() {
        return autoUploadSomething;
    }

    /**
     * Shared-key read; the key is used as given.
     */
    public int getGlobalInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getMailBytes() {
        return prefs().getLong(prefix + "PREF_MAIL_BYTES_USAGE", 0L);
    }

    /**
     * Shared key defaulting to true.
     */
    public boolean shouldShowTrialBottomSheet() {
        return prefs().getBoolean("PREF_SHOULD_SHOW_TRIAL_BOTTOM_SHEET", true);
    }

    /**
     * True when any of three sources says so: the stored PREF0066 flag, any account in
     * SessionInfo, or non-empty session transfer data.
     */
    public boolean hasLinkedAccount() {
        return pref0066 || isSessionLinked() || !TextUtils.isEmpty(getSessionTransferData());
    }

    @Deprecated
    public void putRawBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Field and key change together.
     */
    public void setPref00187(long value) {
        pref00187 = value;
        prefs().edit().putLong(prefix + "PREF00187", value).apply();
    }

    /**
     * Memory only, false after each process start.
     */
    public void setTransientFlag(boolean value) {
        transientFlag = value;
    }

    /**
     * Storage-only per-account time.
     */
    public void setLastTimeLinkMobileEmergencyShown(long time) {
        prefs().edit().putLong(prefix + "PREF_LAST_TIME_LINK_MOBILE_EMERGENCY_SHOWN", time).apply();
    }

    /**
     * Field and key change together.
     */
    public void setPrefSearchLibraryTooltipGalleryShown(boolean shown) {
        prefs().edit().putBoolean(prefix + "PREF_SEARCH_LIBRARY_TOOLTIP_GALLERY_SHOWN", shown).apply();
        searchLibraryTooltipGalleryShown = shown;
    }

    public boolean isPref00203Enabled() {
        return pref00203;
    }

    /**
     * Falls back to a path built under "/" from a string resource when no value is stored.
     */
    @Deprecated
    public String getPref0024Path(Context context) {
        String path = pref0024;
        if (path != null) {
            return path;
        }
        return CloudFileSystemObject.buildPath("/", context.getString(2132083330));
    }

    /**
     * Defaults to true until setAutoUploadBonusShowFirstTime stores false.
     */
    public boolean getAutoUploadBonusShowFirstTime() {
        return prefs().getBoolean(prefix + "PREF_AUTOUPLOUD_BONUS_INFOBLOCK_SHOW_FIRST_TIME", true);
    }

    public boolean isPref0015Enabled() {
        return pref0015;
    }

    /**
     * Key ends with dialogId; defaults to true, so each dialog shows until false is stored for it.
     */
    public boolean shouldShowUpsaleDialog(String dialogId) {
        return prefs().getBoolean(prefix + "PREF_UPSALE_DIALOG_SHOULD_SHOW" + dialogId, true);
    }

    public boolean isCfc22eeeFlag() {
        return cfc22eeeFlag;
    }

    /**
     * Raw int write to the key as given, no prefix.
     */
    @Deprecated
    public void putRawInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * Shared key; setUnAuthPushTriggerTimes writes the same key.
     */
    public void setUnauthPushTriggerTimeArray(String value) {
        prefs().edit().putString("PREF_UNAUTH_PUSH_TRIGGER_TIME_ARRAY", value).apply();
    }

    /**
     * File and field change together; isPref0086Enabled() reads the field through the shared
     * instance.
     */
    public void setPref0086Value(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF0086", value).apply();
        pref0086Flag = value;
    }

    public void setLastTimeLinkMobileShown(long time) {
        prefs().edit().putLong(prefix + "PREF_LAST_TIME_LINK_MOBILE_SHOWN", time).apply();
    }

    /**
     * Field and key change together.
     */
    public void setPrefSearchLibraryTooltipShown(boolean shown) {
        prefs().edit().putBoolean(prefix + "PREF_SEARCH_LIBRARY_TOOLTIP_SHOWN", shown).apply();
        searchLibraryTooltipShown = shown;
    }

    public int getPref0074() {
        return pref0074;
    }

    /**
     * Field loaded from PREF_CAMERA_UPLOAD_PHOTO_WIFI_ONLY; several aliases further down end here.
     */
    @Deprecated
    public boolean isCameraUploadPhotoWifiOnly() {
        return cameraUploadPhotoWifiOnly;
    }

    /**
     * True after markDirty or setPref00448Value, until the next load clears it.
     */
    public boolean isDirty() {
        return dirtyFlag;
    }

    /**
     * -1 until setMaxPaidQuota runs, since no load reads the stored value back.
     */
    public long getMaxPaidQuota() {
        return maxPaidQuota;
    }

    public boolean isPref00441() {
        return pref00441;
    }

    /**
     * Storage-only per-account flag.
     */
    public boolean isAnyDelayedWebTariffBought() {
        return prefs().getBoolean(prefix + "PREF_IS_ANY_DELAYED_WEB_TARIFF_BOUGHT", false);
    }

    /**
     * Raw string write to the key as given, no prefix.
     */
    @Deprecated
    public void putRawString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * null removes the key instead of storing null, so a later load reads the default null; the
     * field is set either way.
     */
    public void setPref00188(String value) {
        pref00188 = value;
        if (value == null) {
            prefs().edit().remove(prefix + "PREF00188").apply();
            return;
        }
        prefs().edit().putString(prefix + "PREF00188", value).apply();
    }

    /**
     * Field and key change together.
     */
    public void setPref00439(int value) {
        this.pref00439 = value;
        prefs().edit().putInt(prefix + "PREF00439", value).apply();
    }

    public void setLastTimeMrimScreenShowed(long time) {
        prefs().edit().putLong(prefix + "PREF_LAST_TIME_MRIM_SCREEN_SHOWED", time).apply();
    }

    /**
     * Per-account icon id that getIconLauncherId() reads back.
     */
    public void setSelectedIcon(int icon) {
        prefs().edit().putInt(prefix + "PREF_SELECTED_ICON", icon).apply();
    }

    /** Id saved by setSelectedIcon; -1 (the classic icon) before any change. */
    public int getIconLauncherId() {
        return prefs().getInt(prefix + "PREF_SELECTED_ICON", -1);
    }

    /** Average size of the user's files in bytes; 0 while unknown. */
    public long getAverageFileSize() {
        return prefs().getLong(prefix + "PREF_AVERAGE_FILE_SIZE", 0L);
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeViewModeListener(ViewModeListener listener) {
        viewModeListeners.remove(listener);
    }

    /**
     * Clears the whole file, shared keys and every account's keys alike; the fields keep their
     * values until the next load.
     */
    public void clearAll() {
        prefs().edit().clear().apply();
    }

    /**
     * Drops the in-memory sign-in and the session's current account but keeps the prefix and the
     * per-account keys, so the last account's stored state survives sign-out.
     */
    public void clearAuthInformation(Context context) {
        // When transfer data is present, the PREF0066 link flag is cleared before signing out.
        if (!TextUtils.isEmpty(getSessionTransferData())) {
            setPref0066(false);
        }
        authInfo = null;
        authLoaded = false;
        SessionInfo.getInstance(context).setCurrentAccount(null);
        AuthInfoLogger.logStackTrace(this, "[Preferences][clearAuthInformation][unlogin]");
        // The email goes to the shared PREF0070 key, where loadAuthState finds it while signed
        // out.
        prefs().edit().putString("PREF0070", userEmail).apply();
        // Reading the value back keeps setEmail's case-insensitive check: with an unchanged email
        // no listener fires.
        setEmail(prefs().getString("PREF0070", null));
        Monitoring.INSTANCE.setAnalyticsUserId(context, userEmail);
    }

    /**
     * Removes every key that starts with the current prefix, leaving shared keys and other
     * accounts' keys; does nothing while the prefix is null or empty. Example: prefix "h_" removes
     * "h_PREF0016" but keeps "PREF0019".
     */
    public void clearUserInformation() {
        if (TextUtils.isEmpty(prefix)) {
            return;
        }
        Map<String, ?> all = prefs().getAll();
        // Collects the keys from a snapshot and removes them through one editor, so a single
        // apply() commits the whole removal.
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }

    /**
     * perUser chooses between prefixed and shared keys through resolveKey.
     */
    public void putInt(String key, int value, boolean perUser) {
        String resolvedKey = resolveKey(key, perUser);
        prefs().edit().putInt(resolvedKey, value).apply();
    }

    /**
     * Falls back to a path built under "/" from a string resource when PREF0045 is not stored.
     */
    @Deprecated
    public String getPref0045Path(Context context) {
        String path = pref0045;
        if (path != null) {
            return path;
        }
        return CloudFileSystemObject.buildPath("/", context.getString(2132083330));
    }

    public boolean isPref00510Enabled() {
        return pref00510;
    }

    public long getMenuTrialBannerLastShownTime() {
        return prefs().getLong(prefix + "PREF_MENU_TRIAL_BANNER_LAST_SHOWN_TIME", 0L);
    }

    /**
     * Null becomes the empty string.
     */
    public String getPushStoryId() {
        String storyId = pushStoryId;
        if (storyId != null) {
            return storyId;
        }
        return "";
    }

    /**
     * Loaded from its own per-account key with default false; no setter here writes it.
     */
    public boolean hasUpcomingWebSubscriptions() {
        return pref00445Flag;
    }

    /**
     * Writes under prefix + key.
     */
    public void putPrefixedInt(String key, int value) {
        prefs().edit().putInt(prefix + key, value).apply();
    }

    /**
     * Field and key change together.
     */
    public void setPref00189(long value) {
        pref00189 = value;
        prefs().edit().putLong(prefix + "PREF00189", value).apply();
    }

    public void setFamilyCalendarHomeTooltipShown() {
        prefs().edit().putBoolean(prefix + "PREF_FAMILY_CALENDAR_HOME_TOOLTIP_SHOWN", true).apply();
    }

    /**
     * Stored under PREF00304, which the load defaults to -1; getLastTimeOverquotaInfoBlockClosed()
     * returns the field.
     */
    public void setLastTimeOverquotaInfoBlockClosed(long time) {
        pref00304 = time;
        prefs().edit().putLong(prefix + "PREF00304", time).apply();
    }

    /**
     * File and field change together, under a fixed opaque key.
     */
    public void setPref00443(long value) {
        prefs().edit().putLong(prefix + "44b1016b-c04b-4b51-9c4f-b940dffd678b", value).apply();
        this.pref00443 = value;
    }

    /**
     * 0 when the dialog was never stamped by setUpsaleDialogShown.
     */
    public long getUpsaleDialogShownTime(String dialogId) {
        return prefs().getLong(prefix + "PREF_UPSALE_DIALOG_SHOWN" + dialogId, 0L);
    }

    /**
     * perUser chooses the key form through resolveKey.
     */
    public void putBoolean(String key, boolean value, boolean perUser) {
        String resolvedKey = resolveKey(key, perUser);
        prefs().edit().putBoolean(resolvedKey, value).apply();
    }

    @Deprecated
    public boolean isAutoUploadVideo() {
        return autoUploadVideo;
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public int getMenuTrialBannerShowCount() {
        return prefs().getInt(prefix + "PREF_MENU_TRIAL_BANNER_SHOW_COUNT", 0);
    }

    /**
     * Reads prefix + key with the caller's default.
     */
    public String getPrefixedString(String key, String defValue) {
        return prefs().getString(prefix + key, defValue);
    }

    /**
     * Shared key.
     */
    public boolean isAppThemeSelectedByUser() {
        return prefs().getBoolean("APP_THEME_SELECTED_BY_USER", false);
    }

    /**
     * Writes under prefix + key.
     */
    public void putPrefixedLong(String key, long value) {
        prefs().edit().putLong(prefix + key, value).apply();
    }

    /**
     * countClose adds one to the shared count before the time is written: count 2 becomes 3; false
     * only moves the time.
     */
    public void setSearchAutoUploadBannerCloseTime(long time, boolean countClose) {
        if (countClose) {
            prefs().edit().putInt("PREF_SEARCH_AUTO_UPLOAD_BANNER_CLOSE_COUNT", getSearchAutoUploadBannerCloseCount() + 1).apply();
        }
        prefs().edit().putLong("PREF_SEARCH_AUTO_UPLOAD_BANNER_CLOSE_TIME", time).apply();
    }

    public void setFamilyDocumentsFakeFolderClicked() {
        prefs().edit().putBoolean(prefix + "PREF_FAMILY_DOCUMENTS_FAKE_FOLDER_CLICKED", true).apply();
    }

    /**
     * Field and key change together.
     */
    public void setPref00522(long value) {
        pref00522 = value;
        prefs().edit().putLong(prefix + "PREF00522", value).apply();
    }

    /**
     * Shared key; shouldShowTrialBottomSheet() defaults to true.
     */
    public void setShouldShowTrialBottomSheet(boolean value) {
        prefs().edit().putBoolean("PREF_SHOULD_SHOW_TRIAL_BOTTOM_SHEET", value).apply();
    }

    public boolean isPref00437Enabled() {
        return pref00437;
    }

    /**
     * perUser chooses the key form through resolveKey.
     */
    public boolean getBoolean(String key, boolean defValue, boolean perUser) {
        String resolvedKey = resolveKey(key, perUser);
        return prefs().getBoolean(resolvedKey, defValue);
    }

    @Deprecated
    public boolean isAutoUploadVideoWifiOnly() {
        return autoUploadVideoWifiOnly;
    }

    public boolean isPromoSharingTooltipWasShown() {
        return isPromoSharingTooltipWasShown;
    }

    public long getMostRecentEndingSubscriptionQuota() {
        return mostRecentEndingSubscriptionQuota;
    }

    public String getGlobalString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /**
     * All three are needed: an auth info, a non-empty email and a non-empty access token.
     */
    public boolean isAuthorized() {
        AuthInfo info = getAuthInfo();
        return info != null && !TextUtils.isEmpty(userEmail) && !TextUtils.isEmpty(info.getAccessToken());
    }

    /**
     * Key built by pref00520Key(); getPref00520() reads it with default 0 and removePref00520()
     * deletes it.
     */
    public void setPref00520(int value) {
        prefs().edit().putInt(pref00520Key(), value).apply();
    }

    /**
     * One-way: sets field and key to true.
     */
    public void setSearchFiltersTooltipShown() {
        prefs().edit().putBoolean(prefix + "PREF_SEARCH_FILTERS_TOOLTIP_SHOWN", true).apply();
        searchFiltersTooltipShown = true;
    }

    public void setFamilyDocumentsTooltipShown() {
        prefs().edit().putBoolean(prefix + "PREF_FAMILY_DOCUMENTS_TOOLTIP_SHOWN", true).apply();
    }

    public void setLastTimePromoTariffShown(long time) {
        prefs().edit().putLong(prefix + "PREF_LAST_TIME_PROMO_TARIFF_SHOWN", time).apply();
    }

    /**
     * Key ends with dialogId, as in shouldShowUpsaleDialog.
     */
    public void setShouldShowUpsaleDialog(String dialogId, boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_UPSALE_DIALOG_SHOULD_SHOW" + dialogId, value).apply();
    }

    /**
     * perUser chooses the key form through resolveKey.
     */
    public String getString(String key, String defValue, boolean perUser) {
        String resolvedKey = resolveKey(key, perUser);
        return prefs().getString(resolvedKey, defValue);
    }

    /**
     * A non-empty stored PREF_CLIENT_ID replaces the cached field on each call; an empty or absent
     * one leaves the field, and a null field gives the fallback literal.
     */
    public String getClientId() {
        String storedClientId = prefs().getString("PREF_CLIENT_ID", "");
        if (!storedClientId.isEmpty()) {
            this.clientId = storedClientId;
        }
        String clientId = this.clientId;
        return clientId == null ? "YOUR_CLIENT_ID" : clientId;
    }

    public boolean isPref00449Enabled() {
        return pref00449;
    }

    public long getMostRecentEndingSubscriptionQuotaPromoSplash() {
        return mostRecentEndingSubscriptionQuotaPromoSplash;
    }

    public long getSubscriptionUpgradeSplashLastShownTime() {
        return prefs().getLong(prefix + "PREF_SUBSCRIPTION_UPGRADE_SPLASH_LAST_SHOWN_TIME", 0L);
    }

    /**
     * Fills the cache once, default true; a change of account does not reset it.
     */
    public boolean isAutoNotificationAnalyticsEnabled() {
        if (autoNotificationCache == null) {
            autoNotificationCache = prefs().getBoolean(prefix + "PREF_IS_AUTO_NOTIFICATION_PROGRESS_ANALYTICS_ENABLED", true);
        }
        return autoNotificationCache;
    }

    /**
     * Key built by pref00521Key(); getPref00521() reads it with default "".
     */
    public void setPref00521(String value) {
        prefs().edit().putString(pref00521Key(), value).apply();
    }

    /**
     * Same counting as setSearchAutoUploadBannerCloseTime, on the media files banner's shared
     * keys.
     */
    public void setSearchLoadMediaFilesBannerCloseTime(long time, boolean countClose) {
        if (countClose) {
            prefs().edit().putInt("PREF_SEARCH_LOAD_MEDIA_FILES_BANNER_CLOSE_COUNT", getSearchLoadMediaFilesBannerCloseCount() + 1).apply();
        }
        prefs().edit().putLong("PREF_SEARCH_LOAD_MEDIA_FILES_BANNER_CLOSE_TIME", time).apply();
    }

    public void setFamilyFreemiumEndTime(long time) {
        prefs().edit().putLong(prefix + "PREF_FAMILY_FREEMIUM_END_TIME", time).apply();
    }

    /**
     * Field and key change together; setSaveTariffTime forwards here.
     */
    public void setSaveTariffInfoBlockClosedTime(long time) {
        saveTariffInfoBlockClosedTime = time;
        prefs().edit().putLong(prefix + "PREF_LAST_TIME_SAVE_TARIFF_INFO_BLOCK_CLOSED", time).apply();
    }

    /**
     * Field and key change together.
     */
    public void setPref00441(boolean value) {
        this.pref00441 = value;
        prefs().edit().putBoolean(prefix + "PREF00441", value).apply();
    }

    @Deprecated
    public boolean getCameraUploadState() {
        return cameraUpload;
    }

    public long getDogfoodingDialogLastShowingTime() {
        return dogfoodingDialogLastShowingTime;
    }

    public boolean getForceHideOverquotaInfoblock() {
        return forceHideOverquotaInfoblock;
    }

    @Deprecated
    public boolean getGeneralAutoUploadState() {
        return generalAutoUpload;
    }

    /**
     * True when either the in-memory field or the stored flag is set; the field is not loaded, so
     * after a restart only the stored flag counts.
     */
    public boolean getHasFamilySubscription() {
        return hasFamilySubscription || prefs().getBoolean(prefix + "PREF_HAS_FAMILY_SUBSCRIPTION", false);
    }

    /**
     * Boxed result from a primitive read, never null.
     */
    public Boolean getIsUserHasPhone() {
        return prefs().getBoolean(prefix + "PREF_IS_USER_HAS_PHONE", false);
    }

    public Boolean getIsUserNeedToChangePassword() {
        return prefs().getBoolean(prefix + "PREF_IS_USER_NEED_TO_CHANGE_PASSWORD", false);
    }

    public String getLastLoginUserEmail() {
        return prefs().getString(prefix + "PREF_LAST_LOGIN_USER_EMAIL", "");
    }

    /**
     * -1 marks "never shown" and maps to null; any other value becomes a Date.
     */
    public Date getLastShowedPellaVexTimeById(String bannerId) {
        long time = prefs().getLong(prefix + bannerId, -1L);
        if (time == -1L) {
            return null;
        }
        return new Date(time);
    }

    /**
     * Returns the PREF00304 field, -1 when never stored.
     */
    public long getLastTimeOverquotaInfoBlockClosed() {
        return pref00304;
    }

    public UInteger64 getTotalSpace() {
        return totalSpace;
    }

    /**
     * Builds the prefix for the given email instead of the current one, so any account's token can
     * be read, while saveTsaToken writes under the current prefix. email must be non-null, since
     * toLowerCase() is called on it.
     */
    public String getTsaToken(String email) {
        return prefs().getString(prefixFor(email.toLowerCase()) + "PREF0025", null);
    }

    // In fake overquota mode the used space is inflated by 64 GiB
    public UInteger64 getUsedSpace() {
        if (OverQuotaWatcher.debugSettings.isFakeOverquotaEnabled()) {
            // Example: 10 GiB used (10737418240) is reported as 79456894976. usedSpace must be
            // non-null in this mode, since longValue() is called on it.
            return new UInteger64(usedSpace.longValue() + 68719476736L);
        }
        return usedSpace;
    }

    public String getUserChangePasswordType() {
        return prefs().getString(prefix + "PREF_USER_CHANGE_PASSWORD_TYPE", "");
    }

    public String getUserEmail() {
        return userEmail;
    }

    /** The account id the trackers get is the signed-in email (as the tracer extras give it). */
    public String getAccountId() {
        return getUserEmail();
    }

    /** The trackers' custom user id is the signed-in email, as MyTrackerInitializer sets it. */
    public String getTrackerUserId() {
        return getUserEmail();
    }

    /**
     * Static lookup on AppVersionInfo; needs no init().
     */
    public String getVersionName() {
        return AppVersionInfo.getCurrentVersionName();
    }

    /**
     * perUser chooses the key form through resolveKey.
     */
    public void putString(String key, String value, boolean perUser) {
        String resolvedKey = resolveKey(key, perUser);
        prefs().edit().putString(resolvedKey, value).apply();
    }

    public long getCloudBytes() {
        return prefs().getLong(prefix + "PREF_CLOUD_BYTES_USAGE", 0L);
    }

    public boolean isPref00511Enabled() {
        return pref00511;
    }

    public String getRootPath() {
        return rootPath;
    }

    public long getSubscriptionUpgradeSplashShownCount() {
        return prefs().getLong(prefix + "PREF_SUBSCRIPTION_UPGRADE_SPLASH_SHOWN_COUNT", 0L);
    }

    /**
     * Read by both space saves, where it stops the zero-total dismissal.
     */
    public boolean is7488ad58Enabled() {
        return pref00442Flag;
    }

    public void putPrefixedStringSet(String key, Set<String> set) {
        prefs().edit().putStringSet(prefix + key, set).apply();
    }

    /**
     * Same counting as the other search banners, on the permission banner's shared keys.
     */
    public void setSearchPermissionBannerCloseTime(long time, boolean countClose) {
        if (countClose) {
            prefs().edit().putInt("PREF_SEARCH_PERMISSION_BANNER_CLOSE_COUNT", getSearchPermissionBannerCloseCount() + 1).apply();
        }
        prefs().edit().putLong("PREF_SEARCH_PERMISSION_BANNER_CLOSE_TIME", time).apply();
    }

    public void setFamilyFreemiumShowUntil(long time) {
        prefs().edit().putLong(prefix + "PREF_FAMILY_FREEMIUM_SHOW_UNTIL", time).apply();
    }

    /**
     * File and field change together.
     */
    public void setPref00445Value(long value) {
        prefs().edit().putLong(prefix + "PREF00445", value).apply();
        pref00445 = value;
    }

    /**
     * Field and key change together; the load default is true.
     */
    public void setPref00203Value(boolean value) {
        pref00203 = value;
        prefs().edit().putBoolean(prefix + "PREF00203", value).apply();
    }

    public String getCommonTordeLixSplashPromoId() {
        return commonTordeLixSplashPromoId;
    }

    public boolean isPref00515() {
        return pref00515;
    }

    /**
     * Storage-only read, false until setNewRegexPromoShown runs.
     */
    public boolean isNewRegexPromoShown() {
        return prefs().getBoolean(prefix + "PREF_NEW_REGEX_PROMO_SHOWN", false);
    }

    /**
     * Shared key: in-app update state is kept once for the device.
     */
    public long getTimeWhenWasLastInAppUpdate() {
        return prefs().getLong("PREF_TIME_WHEN_WAS_LAST_IN_APP_UPDATE", 0L);
    }

    /** The app version the in-app update flow last offered; 0 when none. */
    public int getInAppUpdateVersion() {
        return prefs().getInt("PREF_IN_APP_UPDATE_VERSION", 0);
    }

    public void setInAppUpdateVersion(int version) {
        prefs().edit().putInt("PREF_IN_APP_UPDATE_VERSION", version).apply();
    }

    public boolean isPref0086() {
        return pref0086Flag;
    }

    /**
     * Writes under prefix + key.
     */
    public void putPrefixedString(String key, String value) {
        prefs().edit().putString(prefix + key, value).apply();
    }

    public void setPref0062(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF0062", value).apply();
        this.pref0062 = value;
    }

    public void setFamilyFreemiumTrialBought(boolean bought) {
        prefs().edit().putBoolean(prefix + "PREF_FAMILY_FREEMIUM_TRIAL_BOUGHT", bought).apply();
    }

    /**
     * Field and key change together.
     */
    public void setExpiredInfoBlockClosedTime(long time) {
        expiredInfoBlockClosedTime = time;
        prefs().edit().putLong(prefix + "PREF_LAST_TIME_SUBSCRIPTION_EXPIRED_INFO_BLOCK_CLOSED", time).apply();
    }

    /**
     * Field and key change together; getPushStoryId() turns a null field into "".
     */
    public void setPushStoryId(String storyId) {
        pushStoryId = storyId;
        prefs().edit().putString(prefix + "push_story_id_to_show", storyId).apply();
    }

    public boolean isCorpAccount() {
        String email = this.userEmail;
        return email != null && (email.endsWith("corp.example") || this.userEmail.endsWith("team.example") || this.userEmail.endsWith("teamcorp.example"));
    }

    /**
     * False while signed out.
     */
    public boolean isPddAccount() {
        AuthInfo.AccountType type = getAccountType();
        return type != null && type == AuthInfo.AccountType.PDD;
    }

    /**
     * The setter of the value isPddAccount() derives from the account type: true makes the type PDD;
     * false turns a PDD account into REGULAR (the plain mail account type) and leaves any other type
     * as it is. Nothing is written without a signed-in account or when the type would not change.
     */
    public void setPddAccount(boolean pdd) {
        AuthInfo current = getAuthInfo();
        if (current == null) {
            return;
        }
        AuthInfo.AccountType type = current.getAccountType();
        AuthInfo.AccountType newType = pdd ? AuthInfo.AccountType.PDD
                : (type == AuthInfo.AccountType.PDD ? AuthInfo.AccountType.REGULAR : type);
        if (newType == type) {
            return;
        }
        // Rebuilds AuthInfo with only the account type changed; the auth type and the
        // current-account flag are copied with setters after construction.
        AuthInfo updated = new AuthInfo(current.getUserEmail(), current.getUserName(), current.getRefreshToken(),
                current.getAccessToken(), current.getUserId(), newType.name(), current.getAuthSource());
        updated.setAuthType(current.getAuthType());
        updated.setCurrentAuthAccount(current.isCurrentAuthAccount());
        SessionInfo session = SessionInfo.getInstance(appContext);
        session.saveAuthInfo(updated);
        // Re-reads the session's copy, so the field matches what SessionInfo stored.
        authInfo = session.getAuthInfoCopy();
    }

    /**
     * perUser chooses the key form through resolveKey.
     */
    public void putLong(String key, long value, boolean perUser) {
        String resolvedKey = resolveKey(key, perUser);
        prefs().edit().putLong(resolvedKey, value).apply();
    }

    public int getCommonTordeLixSplashShownCount() {
        return commonTordeLixSplashShownCount;
    }

    public long getSavedTimestamp() {
        return savedTimestamp;
    }

    public String getPref00436Value() {
        return pref00436;
    }

    public String getTransferAccountUser() {
        return transferAccountUser;
    }

    /**
     * Recomputes both agreement flags by comparing the stored revisions with the required
     * versions, so a raised required version makes a flag false again until the user agrees. It
     * also copies the trial shown time and the trial type.
     */
    public synchronized void updateRemoteConfigFlags() {
        RemoteConfig config = RemoteConfig.getInstance();
        // Example: a stored revision 3 against a required version 4 gives false; an absent
        // revision reads as 0.
        licenseAgreed = config.getLicenceRevision(0) >= RemoteConfig.LICENSE_VERSION;
        gdprAgreed = config.getLicenceGdprRevision(0) >= RemoteConfig.GDPR_VERSION;
        remoteConfigTime = config.getTrialShownTime(0L);
        remoteMode = config.getTrialType(0);
    }

    /**
     * Memory only: the field changes, but the file keeps the loaded PREF0079 value.
     */
    public void setPref0079(String value) {
        this.pref0079 = value;
    }

    public void setFamilyCalendarButtonIndicatorShown() {
        prefs().edit().putBoolean(prefix + "PREF_FAMILY_SECTION_CALENDAR_BUTTON_INDICATOR_SHOWN", true).apply();
    }

    /**
     * Field and key change together.
     */
    public void setSubscriptionExpiredSplashTime(long time) {
        subscriptionExpiredSplashTime = time;
        prefs().edit().putLong(prefix + "LAST_TIME_SUBSCRIPTION_EXPIRED_SPLASH_SCREEN_WAS_SHOWN", time).apply();
    }

    public void setSubscriptionUpgradeSplashLastShownTime(long time) {
        prefs().edit().putLong(prefix + "PREF_SUBSCRIPTION_UPGRADE_SPLASH_LAST_SHOWN_TIME", time).apply();
    }

    public int getExperimentIdFirst() {
        return experimentIdFirst;
    }

    public Long getPref00215() {
        return pref00215;
    }

    /**
     * Delegates to AuthResultLauncher with the current email.
     */
    public String getAccountKey() {
        return AuthResultLauncher.getAccountKey(getUserEmail());
    }

    public String getAppVersion() {
        return pref0068;
    }

    public boolean isTordeLixSplashShown() {
        return prefs().getBoolean(prefix + "PREF_FAKE_DOOR_SPLASH_SHOWN", false);
    }

    /**
     * Set semantics: adding the same listener twice keeps one entry.
     */
    public void addDismissListener(DismissListener listener) {
        dismissListeners.add(listener);
    }

    /**
     * File and field change together.
     */
    public void setPref00511(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF00511", value).apply();
        pref00511 = value;
    }

    public void setFamilySectionCalendarTooltipShown() {
        prefs().edit().putBoolean(prefix + "PREF_FAMILY_SECTION_CALENDAR_TOOLTIP_SHOWN", true).apply();
    }

    /**
     * Field and key change together.
     */
    public void setPref0075(long value) {
        this.pref0075 = value;
        prefs().edit().putLong(prefix + "PREF0075", value).apply();
    }

    public void setSubscriptionUpgradeSplashShownCount(long count) {
        prefs().edit().putLong(prefix + "PREF_SUBSCRIPTION_UPGRADE_SPLASH_SHOWN_COUNT", count).apply();
    }

    /**
     * perUser chooses the key form through resolveKey.
     */
    public int getInt(String key, int defValue, boolean perUser) {
        String resolvedKey = resolveKey(key, perUser);
        return prefs().getInt(resolvedKey, defValue);
    }

    /** 1 once the old trial was shown, 0 when it was not; -1 until initTrialABFlags decides. */
    public int getOldTrialWasShown() {
        return prefs().getInt(prefix + "PREF_OLD_TRIAL_WAS_SHOWN", -1);
    }

    /**
     * Writes 1; setOldTrialWasNotShown writes 0.
     */
    public void setOldTrialWasShown() {
        prefs().edit().putInt(prefix + "PREF_OLD_TRIAL_WAS_SHOWN", 1).apply();
    }

    public void setOldTrialWasNotShown() {
        prefs().edit().putInt(prefix + "PREF_OLD_TRIAL_WAS_SHOWN", 0).apply();
    }

    public long getTrialOnBoardingShowTime() {
        return prefs().getLong(prefix + "PREF_TRIAL_ONBOARDING_SHOW_TIME", 0L);
    }

    public int getTrialShownCount() {
        return trialShownCount;
    }

    public long getLastExpiredSubscriptionExpireAt() {
        return lastExpiredSubscriptionExpireAt;
    }

    public boolean isNotInvited() {
        return notInvited;
    }

    /**
     * Trial shown time from RemoteConfig, refreshed by updateRemoteConfigFlags and
     * setRemoteConfigTime.
     */
    public long getRemoteConfigTime() {
        return remoteConfigTime;
    }

    public boolean isFirstUploadSessionDone() {
        return prefs().getBoolean(prefix + "PREF_FIRST_UPLOAD_SESSION_DONE", false);
    }

    /**
     * Set semantics, like addDismissListener.
     */
    public void addViewModeListener(ViewModeListener listener) {
        viewModeListeners.add(listener);
    }

    public void setTutorialLastPage(int page) {
        prefs().edit().putInt(prefix + "PREF_TUTORIAL_LAST_PAGE", page).apply();
    }

    public void setFamilySubscriptionOnboardingShown() {
        prefs().edit().putBoolean(prefix + "PREF_FAMILY_SUBSCRIPTION_ONBOARDING_SHOWN", true).apply();
    }

    public void setPref0076(long value) {
        this.pref0076 = value;
        prefs().edit().putLong(prefix + "PREF0076", value).apply();
    }

    public void setSummerPromoSplashShown(long time) {
        prefs().edit().putLong(prefix + "PREF_SUMMER_PROMO_SPLASH_SHOWN", time).apply();
    }

    public String getCurrentEmail() {
        return userEmail;
    }

    public long getLastExpiredSubscriptionExpireDate() {
        return lastExpiredSubscriptionExpireDate;
    }

    public String getPref0019() {
        return prefs().getString("PREF0019", null);
    }

    public long getPref00178() {
        return pref00178;
    }

    public boolean isCa58444bFlag() {
        return ca58444bFlag;
    }

    /**
     * Listeners run with the new email from setEmail; the same listener is kept once.
     */
    public void addUserChangedListener(kotlin.jvm.functions.Function1<String, kotlin.Unit> listener) {
        emailListeners.add(listener);
    }

    /**
     * Shared key, so the tutorial counts as shown for every account.
     */
    public void setTutorialWasShowed(boolean showed) {
        prefs().edit().putBoolean("PREF_TUTORIAL_WAS_SHOWED", showed).apply();
        this.tutorialWasShowed = showed;
    }

    /**
     * Field and key change together.
     */
    public void setFilesInGalleryCount(long count) {
        this.filesInGalleryCount = count;
        prefs().edit().putLong(prefix + "PREF_FILES_IN_GALLERY_COUNT", count).apply();
    }

    /**
     * Field and key change together.
     */
    public void setJalroTixLastReportStartTime(long time) {
        jalroTixLastReportStartTime = time;
        prefs().edit().putLong(prefix + "PREF_UNIQUE_CONTENT_LAST_REPORT_START_TIME", time).apply();
    }

    public void setPref0073(boolean value) {
        this.pref0073 = value;
        prefs().edit().putBoolean(prefix + "PREF0073", value).apply();
    }

    /**
     * -1 when no reset time is stored.
     */
    public long getDeleteDuplicatesResetTime() {
        return prefs().getLong(prefix + "delete_duplicates_reset_time", -1L);
    }

    public long getLastExpiredSubscriptionPeriod() {
        return lastExpiredSubscriptionPeriod;
    }

    /**
     * Reads the key pref00520Key() builds, 0 by default.
     */
    public int getPref00520() {
        return prefs().getInt(pref00520Key(), 0);
    }

    public Boolean getTrialsAvailability() {
        return trialsAvailability;
    }

    /**
     * True only for a count above 0; each load resets the count to 0.
     */
    public boolean isPendingStartup() {
        return pendingStartupCount > 0;
    }

    /**
     * Field and key go back to 0 together.
     */
    public void resetPref00236() {
        pref00236 = 0;
        prefs().edit().putInt(prefix + "PREF00236", 0).apply();
    }

    /**
     * Both switches off cancels all notifications; mirrors setPref0021Value.
     */
    public void setPref0020Value(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF0020", value).apply();
        pref0020 = value;
        if (!value && !pref0021) {
            cancelNotifications(appContext);
        }
    }

    public void setFirstUploadSessionDone(boolean done) {
        prefs().edit().putBoolean(prefix + "PREF_FIRST_UPLOAD_SESSION_DONE", done).apply();
    }

    /**
     * Field and key change together.
     */
    public void setBraraLioIntegrationSplashLastTimeShown(long lastTimeShownTimestamp) {
        prefs().edit().putLong(prefix + "PREF_LAST_TIME_VK_MUSIC_INTEGRATION_SPLASH_SHOWN", lastTimeShownTimestamp).apply();
        lastTimeBraraLioIntegrationSplashShown = lastTimeShownTimestamp;
    }

    /**
     * Field and key change together; the load default is -1.
     */
    public void setPref0074(int value) {
        this.pref0074 = value;
        prefs().edit().putInt(prefix + "PREF0074", value).apply();
    }

    public long getDeleteInfoBottomSheetLastShownTime() {
        return prefs().getLong(prefix + "PREF_DELETE_INFO_BOTTOM_SHEET_LAST_SHOWN_TIME", 0L);
    }

    public String getLastExpiredSubscriptionProductId() {
        return lastExpiredSubscriptionProductId;
    }

    /**
     * Reads the key pref00521Key() builds, "" by default.
     */
    public String getPref00521() {
        return prefs().getString(pref00521Key(), "");
    }

    public int getTutorialLastPage() {
        return prefs().getInt(prefix + "PREF_TUTORIAL_LAST_PAGE", 0);
    }

    public boolean isLegacyFlag() {
        return legacyFlag;
    }

    /**
     * Looks up the Android account for the current email through AccountManager and removes it
     * from SessionInfo.
     */
    public void removeAccountData() {
        SessionInfo.getInstance(appContext).removeAccount(
                AccountManagerKt.findAccountByEmail(AccountManager.get(appContext), userEmail));
    }

    /**
     * Same checks and steps as saveFamilySpaceInfo for the two main values; it leaves the family
     * and user values untouched and also notifies the quota update listener at the end.
     */
    public void saveSpaceInfo(UInteger64 used, UInteger64 total) {
        if (used != null && used.longValue() >= 0L && total != null && total.longValue() >= 0L) {
            long currentTimeMillis = System.currentTimeMillis();
            prefs().edit().putLong(prefix + "PREF_USED_SPACE", used.longValue()).putLong(prefix + "PREF_TOTAL_SPACE", total.longValue())
                    .putLong(prefix + "PREF0078", currentTimeMillis).apply();
            UInteger64 previousTotal = this.totalSpace;
            // Old free space is taken before the overwrite, 0 when either old value is absent.
            long previousFree = previousTotal != null && this.usedSpace != null ? previousTotal.longValue() - this.usedSpace.longValue() : 0L;
            this.usedSpace = used;
            this.totalSpace = total;
            pref0078 = currentTimeMillis;
            long free = total.longValue() - this.usedSpace.longValue();
            OverQuotaWatcher.getInstance().updateUsage(getUsedSpace(), getTotalSpace());
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(appContext);
            analytics.setUserProperty("quota", String.valueOf(total.longValue()));
            analytics.setUserProperty("used", String.valueOf(used.longValue()));
            analytics.setUserProperty("available", String.valueOf(total.longValue() - used.longValue()));
            // Uploads restart only on the move from no free space to some.
            if (free > 0L && previousFree <= 0L) {
                WorkerUtils.startCameraUploadMechanism(appContext);
                WorkerUtils.startGeneralUpload(appContext);
                UploadSpaceState.INSTANCE.updateNoSpaceToUpload(false);
                NotificationHelper.cancelPrimaryNotification(appContext);
            }
            UInteger64 currentTotal = this.totalSpace;
            // Same one-time dismissal as in saveFamilySpaceInfo.
            if (currentTotal != null && currentTotal.longValue() <= 0L && overquotaPending && !is7488ad58Enabled()) {
                overquotaPending = false;
                for (DismissListener dismissListener : dismissListeners) {
                    dismissListener.onDismissed();
                }
            }
            // Read into a local so that the slot cannot change between the check and the call.
            QuotaUpdateListener listener = this.quotaUpdateListener;
            if (listener != null) {
                listener.onQuotaUpdated();
            }
            return;
        }
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "Quota params is wrong!!!");
    }

    /**
     * File and field change together, under a fixed opaque key.
     */
    public void setCa58444bFlag(boolean value) {
        prefs().edit().putBoolean(prefix + "ca58444b-34c5-43c9-ae55-fb477a5d0216", value).apply();
        this.ca58444bFlag = value;
    }

    /**
     * Field and key change together.
     */
    public void setUnlimitedUploadRequestTime(long time) {
        this.unlimitedUploadRequestTime = time;
        prefs().edit().putLong(prefix + "PREF_UNLIMITED_UPLOAD_USER_PARAM_REQUEST_TIME", time).apply();
    }

    public void setTimeWhenWasLastInAppUpdate(long time) {
        prefs().edit().putLong("PREF_TIME_WHEN_WAS_LAST_IN_APP_UPDATE", time).apply();
    }

    /**
     * Storage-only per-account counter, 0 by default.
     */
    public int getDeleteInfoBottomSheetShowCount() {
        return prefs().getInt(prefix + "PREF_DELETE_INFO_BOTTOM_SHEET_SHOW_COUNT", 0);
    }

    public long getLastExpiredSubscriptionQuota() {
        return lastExpiredSubscriptionQuota;
    }

    /**
     * Shared key, returned boxed.
     */
    public Boolean isOnboardingWasShown() {
        return prefs().getBoolean("IS_ONBOARDING_WAS_SHOWN", false);
    }

    /**
     * Null when no condition is stored for this id.
     */
    public String getUniversalInfoblockCondition(String conditionId) {
        return prefs().getString(prefix + conditionId + "PREF_UNIVERSAL_INFOBLOCK_CONDITION", null);
    }

    /**
     * Compares the stored GDPR revision (0 when absent) with the privacy version in data: stored 2
     * against data 3 gives true; null data gives false.
     */
    public synchronized Boolean isGdprUpdateRequired(GdprData data) {
        return data != null && RemoteConfig.getInstance().getLicenceGdprRevision(0) < data.getPrivacyVersion();
    }

    /**
     * The order matters. The session stores first and authInfo becomes the session's copy; then
     * come the email, the shared PREF0070 key and the sign-in time stamp, then the prefix for the
     * new email, so email listeners run before the prefix changes.
     */
    public void saveAuthInfo(AuthInfo info) {
        SessionInfo session = SessionInfo.getInstance(appContext);
        session.saveAuthInfo(info);
        authInfo = session.getAuthInfoCopy();
        AuthInfoLogger.logAuthInfo(this, "[Preferences][saveAuthInfo][authInfo]", info);
        if (info == null) {
            AuthInfoLogger.logStackTrace(this, "[Preferences][saveAuthInfo][unlogin]");
        }
        setEmail(authInfo.getUserEmail());
        prefs().edit().putString("PREF0070", userEmail).apply();
        prefs().edit().putLong("673cb720-f1bc-46f9-ad10-80cdff53b419", new Date().getTime()).apply();
        // From here on every per-account key resolves to the new account; fields loaded for the
        // previous account stay until loadAll runs.
        prefix = prefixFor(userEmail);
        Monitoring.INSTANCE.setAnalyticsUserId(appContext, userEmail);
        // setGeneralAutoUploadState writes under the new prefix, so the switch-off lands on the
        // signed-in account.
        if (!OnBoardingHelper.isAutoUploadAllowed(this)) {
            setGeneralAutoUploadState(false, AutoUploadAnalytics.AutoUploadSource.OFF_FOR_BIZ_CORP_ON_LOGIN, null, null);
        }
    }

    /**
     * Normalizes the email, stores it in the session and reloads authInfo from there; analytics
     * get the normalized text while userEmail comes from the reloaded auth info.
     */
    public void saveUserEmail(String email) {
        String normalizedEmail = AuthInfo.normalizeEmail(email);
        SessionInfo session = SessionInfo.getInstance(appContext);
        session.saveUseEmail(normalizedEmail);
        AuthInfoLogger.logAuthInfo(this, "[Preferences][saveUserEmail][authInfo]", authInfo = session.getAuthInfoCopy());
        if (authInfo == null) {
            AuthInfoLogger.logStackTrace(this, "[Preferences][saveUserEmail][unlogin]");
        }
        setEmail(authInfo.getUserEmail());
        prefs().edit().putString("PREF0070", userEmail).apply();
        prefix = prefixFor(userEmail);
        Monitoring.INSTANCE.setAnalyticsUserId(appContext, normalizedEmail);
    }

    public void setForceHideOverquotaInfoblock() {
        forceHideOverquotaInfoblock = true;
    }

    /**
     * Agreeing copies both versions from data into RemoteConfig and schedules the send, so data
     * must be non-null then. Disagreeing only clears the in-memory flag, which
     * updateRemoteConfigFlags recomputes from the revisions on the next load.
     */
    public void setGdprAgreed(boolean agreed, GdprData data) {
        RemoteConfig config = RemoteConfig.getInstance();
        if (agreed) {
            config.setLicenceRevisionValue(data.getEulaVersion());
            config.setLicenceGdprRevisionValue(data.getPrivacyVersion());
            AgreeSendWork.schedule();
        }
        gdprAgreed = agreed;
    }

    /**
     * Field and shared key change together.
     */
    public void setTransferAccountUser(String user) {
        transferAccountUser = user;
        prefs().edit().putString("PREF_TRANSFER_ACCOUNT_USER", user).apply();
    }

    public int getDeletedDuplicatesGroupsCount() {
        return prefs().getInt(prefix + "deleted_duplicates_groups_count", 0);
    }

    public long getLastExpiredSubscriptionRequestTime() {
        return lastExpiredSubscriptionRequestTime;
    }

    /**
     * Shared key written by setOnDeviceFreeSpace and setLowSpaceFreeBytes.
     */
    public long getFreeSpace() {
        return prefs().getLong("PREF_ON_DEVICE_FREE_SPACE", 0L);
    }

    public long getUniversalPromoInfoblockLastShownTime(String promoId) {
        return prefs().getLong(prefix + promoId + "PREF_UNIVERSAL_PROMO_INFOBLOCK_LAST_SHOWN_TIME", 0L);
    }

    /**
     * Either agreement is enough.
     */
    public boolean isAgreementAccepted() {
        return licenseAgreed || gdprAgreed;
    }

    public void setPref0055(boolean value) {
        prefs().edit().putBoolean("PREF0055", value).apply();
    }

    /**
     * Field and key change together.
     */
    public void setPref00201(Set<String> set) {
        prefs().edit().putStringSet(prefix + "PREF00201", set).apply();
        this.pref00201 = set;
    }

    public void setPref0061(boolean value) {
        this.pref0061 = value;
        prefs().edit().putBoolean(prefix + "PREF0061", value).apply();
    }

    /**
     * Raises the stored revision to LICENSE_VERSION only when it is lower, so a newer stored
     * revision is never lowered; the send is scheduled on every agreeing call.
     */
    public void setLicenseAgreed(boolean agreed) {
        RemoteConfig config = RemoteConfig.getInstance();
        if (agreed) {
            int currentVersion = config.getLicenceRevision(0);
            int requiredVersion = RemoteConfig.LICENSE_VERSION;
            if (currentVersion < requiredVersion) {
                config.setLicenceRevisionValue(requiredVersion);
            }
            AgreeSendWork.schedule();
        }
        licenseAgreed = agreed;
    }

    /**
     * Field and key change together, under PREF0068; getAppVersion() returns the field.
     */
    public void setAppVersion(String appVersion) {
        this.pref0068 = appVersion;
        prefs().edit().putString(prefix + "PREF0068", this.pref0068).apply();
    }

    /**
     * Shared key, false by default.
     */
    public boolean didChangeAccount() {
        return prefs().getBoolean("PREF_DID_CHANGE_ACCOUNT", false);
    }

    public long getLastExpiredSubscriptionStartAt() {
        return lastExpiredSubscriptionStartAt;
    }

    public long getOnDeviceTotalSpaceWithoutSystem() {
        return prefs().getLong("PREF_ON_DEVICE_TOTAL_SPACE_WITHOUT_SYSTEM", 0L);
    }

    public String getUniversalSplashCondition(String splashId) {
        return prefs().getString(prefix + splashId + "PREF_UNIVERSAL_SPLASH_CONDITION", null);
    }

    /**
     * Fills the cache once, default true; setManualAnalyticsNotificationEnabledFlag replaces it.
     */
    public boolean isManualNotificationAnalyticsEnabled() {
        if (manualNotificationCache == null) {
            manualNotificationCache = prefs().getBoolean(prefix + "PREF_IS_MANUAL_NOTIFICATION_PROGRESS_ANALYTICS_ENABLED", true);
        }
        return manualNotificationCache;
    }

    /**
     * File and field change together.
     */
    public void setPref0023(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF0023", value).apply();
        autoUploadSomething = value;
    }

    /**
     * Also mirrors the value into SessionInfo for the current email.
     */
    public void setPref00233Value(boolean isSubscriptionShown) {
        pref00233 = isSubscriptionShown;
        prefs().edit().putBoolean(prefix + "PREF00233", isSubscriptionShown).apply();
        SessionInfo.getInstance(appContext).setSubscriptionShown(userEmail, isSubscriptionShown);
    }

    public void setHasAutouploadBonus(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_HAS_AUTOUPLOAD_BONUS", value).apply();
    }

    public void setLimitedAutouploadSplashShowCount(int count) {
        prefs().edit().putInt(prefix + "PREF_LIMITED_AUTOUPLOAD_SPLASH_SHOW_COUNT", count).apply();
    }

    /**
     * false does nothing; true stores trial type 1 in RemoteConfig and sets the field, so
     * isRemoteModeOne() is true at once.
     */
    public void enableRemoteModeOne(boolean enable) {
        RemoteConfig config = RemoteConfig.getInstance();
        if (enable) {
            config.setTrialType(1);
            remoteMode = 1;
        }
    }

    public boolean isPref0021Enabled() {
        return pref0021;
    }

    /**
     * -1 when no sign-in time was loaded.
     */
    public long getAuthSaveTime() {
        return authSaveTime;
    }

    /**
     * The stored int is widened to long.
     */
    public long getUsedSpacePercent() {
        return prefs().getInt("PREF_ON_DEVICE_USED_SPACE_PROCENT", 0);
    }

    public long getUniversalSplashLastShownTime(String splashId) {
        return prefs().getLong(prefix + splashId + "PREF_UNIVERSAL_SPLASH_LAST_SHOWN_TIME", 0L);
    }

    public boolean isNewLabelVisible() {
        return newLabelVisible;
    }

    /**
     * File and field change together.
     */
    @Deprecated
    public void setPref0024(String value) {
        prefs().edit().putString(prefix + "PREF0024", value).apply();
        pref0024 = value;
    }

    /**
     * Field and key change together; hasLinkedAccount() and clearAuthInformation() use this flag.
     */
    public void setPref0066(boolean value) {
        pref0066 = value;
        prefs().edit().putBoolean(prefix + "PREF0066", value).apply();
    }

    /**
     * File and field change together.
     */
    public void setHasFamilySubscription(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_HAS_FAMILY_SUBSCRIPTION", value).apply();
        this.hasFamilySubscription = value;
    }

    public void setLimitedAutouploadSplashLastShownTime(long time) {
        prefs().edit().putLong(prefix + "PREF_LIMITED_AUTOUPLOAD_SPLASH_LAST_SHOWN_TIME", time).apply();
    }

    /**
     * Same as enableRemoteModeOne, with trial type 3.
     */
    public void enableRemoteModeThree(boolean enable) {
        RemoteConfig config = RemoteConfig.getInstance();
        if (enable) {
            config.setTrialType(3);
            remoteMode = 3;
        }
    }

    /**
     * Saves asynchronously under the current email; authInfo is refreshed in the completion
     * handler, so a read right after this call can still see the old token.
     */
    public void saveAccessToken(String token) {
        SessionInfo info = SessionInfo.getInstance(appContext);
        info.saveAccessToken(userEmail, token).invokeOnCompletion(error -> onAccessTokenSaved(info, error));
    }

    /**
     * Joins the non-empty parts with one space: ("X", "Y") gives "X Y", (null, "Y") gives "Y",
     * ("X", "") gives "X"; both empty gives "", which setPref0063 keeps as null in memory. The
     * result also goes to SessionInfo under the current email.
     */
    public void saveFullUserName(String firstName, String lastName) {
        boolean empty = TextUtils.isEmpty(firstName);
        String fullName = "";
        if (!empty) {
            fullName = "" + firstName;
        }
        if (!TextUtils.isEmpty(lastName)) {
            if (fullName.length() > 0) {
                fullName = fullName + " ";
            }
            fullName = fullName + lastName;
        }
        setPref0063(fullName);
        SessionInfo.getInstance(appContext).saveUserName(getUserEmail(), fullName);
    }

    /**
     * The key is the prefix plus the raw bannerId; getLastShowedPellaVexTimeById reads it back.
     */
    public void saveLastShowedTimePellaVex(String bannerId, Date date) {
        prefs().edit().putLong(prefix + bannerId, date.getTime()).apply();
    }

    /**
     * null removes the key instead of storing null; the field is set either way.
     */
    public void savePushId(String id) {
        pref00186 = id;
        if (id == null) {
            prefs().edit().remove(prefix + "PREF00186").apply();
            return;
        }
        prefs().edit().putString(prefix + "PREF00186", id).apply();
    }

    /**
     * Same asynchronous save and refresh as saveAccessToken, for the refresh token.
     */
    public void saveRefreshToken(String token) {
        SessionInfo info = SessionInfo.getInstance(appContext);
        info.saveRefreshToken(userEmail, token).invokeOnCompletion(error -> onRefreshTokenSaved(info, error));
    }

    /**
     * Writes under the current prefix; getTsaToken can read any account's token.
     */
    public void saveTsaToken(String token) {
        prefs().edit().putString(prefix + "PREF0025", token).apply();
    }

    public void setShouldShowFamilyEntryPointTooltip(boolean show) {
        prefs().edit().putBoolean(prefix + "PREF_FAMILY_ENTRYPOINT_TOOLTIP_SHOW", show).apply();
    }

    public boolean isDuplicatesUnpaidInfoblockClosed() {
        return prefs().getBoolean(prefix + "PREF_DUPLICATES_UNPAID_INFOBLOCK_CLOSED", false);
    }

    /**
     * Time of the last space save, 0 until one is stored.
     */
    public long getPref0078() {
        return pref0078;
    }

    /**
     * Asks SessionInfo with the current email; nothing is stored here.
     */
    public Date getRegistrationDate() {
        return SessionInfo.getInstance(appContext).getOnBoardingDate(getUserEmail());
    }

    public boolean isUploadPopupShown() {
        return prefs().getBoolean(prefix + "is_upload_popup_shown", false);
    }

    /**
     * False while signed out.
     */
    public boolean isMailAuthType() {
        AuthInfo info = this.authInfo;
        if (info == null) {
            return false;
        }
        return mailAuthTypes.contains(info.getAuthType());
    }

    /**
     * Same write-then-compare steps as setGeneralAutoUploadState, without flagging the quest
     * checker.
     */
    @Deprecated
    public void setCameraUploadPhotoWifiOnly(boolean enabled, AutoUploadAnalytics.AutoUploadSource source, String sourceDetails,
            AutoUploadAnalytics.AutoUploadSwitchSource switchSource) {
        prefs().edit().putBoolean(prefix + "PREF_CAMERA_UPLOAD_PHOTO_WIFI_ONLY", enabled).apply();
        boolean previous = cameraUploadPhotoWifiOnly;
        cameraUploadPhotoWifiOnly = enabled;
        if (previous != enabled) {
            if (switchSource != null) {
                AutoUploadAnalytics.logSettingChange(previous, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_PHOTO_WIFI_ONLY, switchSource);
            }
            AutoUploadAnalytics.logAutoUploadSwitch(previous, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_PHOTO_WIFI_ONLY, source, sourceDetails);
        }
    }

    /**
     * Delegates to the AppVersionInfo created in init().
     */
    public void saveCurrentVersion() {
        versionInfo.saveCurrentVersion();
    }

    /**
     * Per-account flag whose reader defaults to true.
     */
    public void setHasNoTrialBefore(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_HAS_NO_TRIAL_BEFORE", value).apply();
    }

    public void setLowSpaceOnDeviceSplashLastShownTime(long time) {
        prefs().edit().putLong(prefix + "PREF_LOW_SPACE_ON_DEVICE_SPLASH_LAST_SHOWN_TIME", time).apply();
    }

    /**
     * Same as enableRemoteModeOne, with trial type 2.
     */
    public void enableRemoteModeTwo(boolean enable) {
        RemoteConfig config = RemoteConfig.getInstance();
        if (enable) {
            config.setTrialType(2);
            remoteMode = 2;
        }
    }

    /**
     * Memory only, false after each process start.
     */
    public boolean getTransientFlag() {
        return transientFlag;
    }

    public int getLastRustoreUpdateType() {
        return prefs().getInt("PREF_LAST_RUSTORE_UPDATE_TYPE", 0);
    }

    /** Remote config is used unless something has turned it off. */
    public boolean isRemoteConfigEnabled() {
        return prefs().getBoolean("PREF_REMOTE_CONFIG_ENABLED", true);
    }

    /** Remote config sync runs unless something has turned it off. */
    public boolean isRemoteConfigSyncEnabled() {
        return prefs().getBoolean("PREF_REMOTE_CONFIG_SYNC_ENABLED", true);
    }

    /** Stores the time of the last successful remote config sync. */
    public void markRemoteConfigSynced() {
        prefs().edit().putLong("PREF_REMOTE_CONFIG_LAST_SYNC_TIME", System.currentTimeMillis()).apply();
    }

    /**
     * Asks SessionInfo for the current email's account flag.
     */
    public Boolean getSessionFlag() {
        return SessionInfo.getInstance(appContext).getAccountFlag(getUserEmail());
    }

    public boolean isUnlimitedUpload() {
        return unlimitedUpload;
    }

    /**
     * Delegates to AppVersionInfo, so init() must have run.
     */
    public boolean isNewVersion() {
        return versionInfo.isUpdated();
    }

    /**
     * Enabling starts file analysis first; RemoteConfig's image auto-upload flag is updated on
     * every call, then the file and the field, with analytics only on a real change.
     */
    @Deprecated
    public void setCameraUploadState(boolean enabled, AutoUploadAnalytics.AutoUploadSource source, String sourceDetails,
            AutoUploadAnalytics.AutoUploadSwitchSource switchSource) {
        if (enabled) {
            FileAnalyseWork.Companion.start(appContext);
        }
        RemoteConfig.getInstance().setAutouploadImage(enabled);
        prefs().edit().putBoolean(prefix + "PREF_CAMERA_UPLOAD_ON_OFF", enabled).apply();
        boolean previous = cameraUpload;
        cameraUpload = enabled;
        if (previous != enabled) {
            if (switchSource != null) {
                AutoUploadAnalytics.logSettingChange(previous, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_PHOTO, switchSource);
            }
            AutoUploadAnalytics.logAutoUploadSwitch(previous, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_PHOTO, source, sourceDetails);
        }
    }

    /**
     * File and field change together, under a fixed opaque key.
     */
    public void setCfc22eeeFlag(boolean value) {
        prefs().edit().putBoolean(prefix + "cfc22eee-4170-4f24-892c-45970876b629", value).apply();
        this.cfc22eeeFlag = value;
    }

    /**
     * Field and key change together; setEndingSubscriptionCount forwards here.
     */
    public void setEndingSubscriptionInfoBlockClosedCount(int count) {
        endingSubscriptionInfoBlockClosedCount = count;
        prefs().edit().putInt(prefix + "PREF_HOW_MANY_TIMES_ENDING_SUBSCRIPTION_INFO_BLOCK_WAS_CLOSED", count).apply();
    }

    public void setLowSpaceOnDeviceSplashLastShowCount(int count) {
        prefs().edit().putInt(prefix + "PREF_LOW_SPACE_ON_DEVICE_SPLASH_LAST_SHOW_COUNT", count).apply();
    }

    public void setPref00183(boolean value) {
        this.pref00183 = value;
        prefs().edit().putBoolean(prefix + "PREF00183", value).apply();
    }

    /**
     * Removes prefix + key; removeKey does the same.
     */
    public void removePrefixed(String key) {
        prefs().edit().remove(prefix + key).apply();
    }

    public int getEightyFivePercentSplashCounter() {
        return eightyFivePercentSplashCounter;
    }

    public long getPref0016() {
        return pref0016;
    }

    public long getOverquotaSoonDialogLastShowingTime() {
        return overquotaSoonDialogLastShowingTime;
    }

    public boolean isUnlimitedUploadSplashShown() {
        return prefs().getBoolean(prefix + "PREF_UNLIMITED_UPLOAD_SPLASH_SHOWN", false);
    }

    public boolean isPaidUploadLimit() {
        return prefs().getBoolean(prefix + "PREF_PAID_UPLOAD_LIMIT", false);
    }

    /**
     * File and field change together.
     */
    @Deprecated
    public void setPref0045(String value) {
        prefs().edit().putString(prefix + "PREF0045", value).apply();
        pref0045 = value;
    }

    public void setAiSearchSplashShownCount(int count) {
        prefs().edit().putInt(prefix + "PREF_AI_SEARCH_SPLASH_SHOWN_COUNT", count).apply();
    }

    /**
     * Field and key change together.
     */
    public void setExpiredInfoBlockClosedCount(int count) {
        expiredInfoBlockClosedCount = count;
        prefs().edit().putInt(prefix + "PREF_HOW_MANY_TIMES_SUBSCRIPTION_EXPIRED_INFO_BLOCK_WAS_CLOSED", count).apply();
    }

    /**
     * Field and key change together, but no load reads the key, so the field is -1 after a
     * restart.
     */
    public void setMaxPaidQuota(long quota) {
        this.maxPaidQuota = quota;
        prefs().edit().putLong(prefix + "PREF_MAX_PAID_QUOTA", quota).apply();
    }

    /**
     * Field and key change together.
     */
    public void setPref00185(boolean value) {
        this.pref00185 = value;
        prefs().edit().putBoolean(prefix + "PREF00185", value).apply();
    }

    public boolean isEightyFivePercentSplashShown() {
        return eightyFivePercentSplashShown;
    }

    public long getPref0016New() {
        return pref0016New;
    }

    public long getPaidRollbackExpireTime() {
        return paidRollbackExpireTime;
    }

    public String getPaidRollbackData() {
        return paidRollbackData;
    }

    public boolean isPref0020Enabled() {
        return pref0020;
    }

    public boolean isPref00435() {
        return pref00435;
    }

    @Deprecated
    public void setAutoUploadVideo(boolean enabled, AutoUploadAnalytics.AutoUploadSource source, String sourceDetails,
            AutoUploadAnalytics.AutoUploadSwitchSource switchSource) {
        // Mirrors the value into RemoteConfig first, then the same steps as the other switches.
        RemoteConfig.getInstance().setAutouploadVideo(enabled);
        prefs().edit().putBoolean(prefix + "PREF0018", enabled).apply();
        boolean previous = autoUploadVideo;
        autoUploadVideo = enabled;
        if (previous != enabled) {
            if (switchSource != null) {
                AutoUploadAnalytics.logSettingChange(previous, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_VIDEO, switchSource);
            }
            AutoUploadAnalytics.logAutoUploadSwitch(previous, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_VIDEO, source, sourceDetails);
        }
    }

    private boolean backgroundUpload;

    public void setBackgroundUploadEnabled(boolean enabled, AutoUploadAnalytics.AutoUploadSource source, String sourceDetails,
            AutoUploadAnalytics.AutoUploadSwitchSource switchSource) {
        backgroundUpload = enabled;
    }

    public void setAiSearchSplashShownTime(long time) {
        prefs().edit().putLong(prefix + "PREF_AI_SEARCH_SPLASH_SHOWN_TIME", time).apply();
    }

    /**
     * Field and key change together.
     */
    public void setSubscriptionExpiredSplashCount(int count) {
        subscriptionExpiredSplashCount = count;
        prefs().edit().putInt(prefix + "HOW_MANY_TIMES_SUBSCRIPTION_EXPIRED_SPLASH_SCREEN_WAS_SHOWN", count).apply();
    }

    public void setMenuTrialBannerLastShownTime(long time) {
        prefs().edit().putLong(prefix + "PREF_MENU_TRIAL_BANNER_LAST_SHOWN_TIME", time).apply();
    }

    /** When the viewer's auto-upload banner was last shown (ms); 0 before the first show. */
    public long getLastAutoUploadBannerShownTime() {
        return prefs().getLong(prefix + "PREF_LAST_AUTO_UPLOAD_BANNER_SHOWN_TIME", 0L);
    }

    public void setLastAutoUploadBannerShownTime(long time) {
        prefs().edit().putLong(prefix + "PREF_LAST_AUTO_UPLOAD_BANNER_SHOWN_TIME", time).apply();
    }

    public void setPref00179(boolean value) {
        this.pref00179 = value;
        prefs().edit().putBoolean(prefix + "PREF00179", value).apply();
    }

    public int getPref00439() {
        return pref00439;
    }

    public long getPref0017() {
        return pref0017;
    }

    public long getPaidRollbackInfoblockCloseTime() {
        return paidRollbackInfoblockCloseTime;
    }

    public boolean isSessionLinked() {
        return SessionInfo.getInstance(appContext).hasAccounts();
    }

    public boolean isPref00237() {
        return pref00237;
    }

    /**
     * Same write-then-compare steps as the photo Wi-Fi switch, on PREF0046.
     */
    @Deprecated
    public void setAutoUploadVideoWifiOnly(boolean enabled, AutoUploadAnalytics.AutoUploadSource source, String sourceDetails,
            AutoUploadAnalytics.AutoUploadSwitchSource switchSource) {
        prefs().edit().putBoolean(prefix + "PREF0046", enabled).apply();
        boolean previous = autoUploadVideoWifiOnly;
        autoUploadVideoWifiOnly = enabled;
        if (previous != enabled) {
            if (switchSource != null) {
                AutoUploadAnalytics.logSettingChange(previous, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_VIDEO_WIFI_ONLY, switchSource);
            }
            AutoUploadAnalytics.logAutoUploadSwitch(previous, enabled, AutoUploadAnalytics.TUMBLER.AUTOUPLOAD_VIDEO_WIFI_ONLY, source, sourceDetails);
        }
    }

    /**
     * Shared key read by getAppTheme().
     */
    public void setAppTheme(int theme) {
        prefs().edit().putInt("APP_THEME", theme).apply();
    }

    public void setChangeIconLastChangeTime(long time) {
        prefs().edit().putLong(prefix + "PREF_CHANGE_ICON_LAST_CHANGE_TIME", time).apply();
    }

    public void setMenuTrialBannerShowCount(int count) {
        prefs().edit().putInt(prefix + "PREF_MENU_TRIAL_BANNER_SHOW_COUNT", count).apply();
    }

    /**
     * Stores in RemoteConfig, not in this file; updateRemoteConfigFlags reads it back from there.
     */
    public void setRemoteConfigTime(long time) {
        RemoteConfig.getInstance().setTrialShownTime(time);
        this.remoteConfigTime = time;
    }

    /**
     * Removes the key pref00520Key() builds; getPref00520() then returns 0.
     */
    public void removePref00520() {
        prefs().edit().remove(pref00520Key()).apply();
    }

    public boolean isFamilyCalendarHomeTooltipShown() {
        return prefs().getBoolean(prefix + "PREF_FAMILY_CALENDAR_HOME_TOOLTIP_SHOWN", false);
    }

    public long getPref0017New() {
        return pref0017New;
    }

    public boolean isPaidRollbackSplashShowed() {
        return paidRollbackSplashShowed;
    }

    public int getUsedDeleteDuplicates() {
        return prefs().getInt(prefix + "used_delete_duplicates", 0);
    }

    public boolean isPref0062() {
        return pref0062;
    }

    public void setCloudBytesUsage(long bytes) {
        prefs().edit().putLong(prefix + "PREF_CLOUD_BYTES_USAGE", bytes).apply();
    }

    public void setAppThemeSelectedByUser(boolean selected) {
        prefs().edit().putBoolean("APP_THEME_SELECTED_BY_USER", selected).apply();
    }

    public void setTordeLixSplashShown(boolean shown) {
        prefs().edit().putBoolean(prefix + "PREF_FAKE_DOOR_SPLASH_SHOWN", shown).apply();
    }

    /**
     * Field and key change together.
     */
    public void setMostRecentEndingSubscriptionQuota(long quota) {
        prefs().edit().putLong(prefix + "MOST_RECENT_ENDING_SUBSCRIPTION_QUOTA", quota).apply();
        this.mostRecentEndingSubscriptionQuota = quota;
    }

    public void setPref00184(boolean value) {
        this.pref00184 = value;
        prefs().edit().putBoolean(prefix + "PREF00184", value).apply();
    }

    /**
     * Joins "/" with a string resource looked up through the given context; nothing is stored.
     */
    public String getDefaultFolderPath(Context context) {
        return "/" + context.getString(2132082736);
    }

    public boolean isFamilyDocumentsFakeFolderClicked() {
        return prefs().getBoolean(prefix + "PREF_FAMILY_DOCUMENTS_FAKE_FOLDER_CLICKED", false);
    }

    public long getLastTimeAutoUploadBannerWasShown() {
        return lastTimeAutoUploadBannerWasShown;
    }

    public boolean isPaymentSuccessRecently() {
        return prefs().getBoolean(prefix + "PREF_IS_PAYMENT_SUCCESS_RECENTLY", false);
    }

    public boolean isUserAlbumsSharingWarningDisabled() {
        return userAlbumsSharingWarningDisabled;
    }

    public boolean isPref0073() {
        return pref0073;
    }

    /**
     * Empty text counts as null, and null removes the key: "" and null both leave no value behind.
     */
    public void setPref0033(String value) {
        if (value != null && value.length() == 0) {
            value = null;
        }
        if (value == null) {
            prefs().edit().remove(prefix + "PREF0033").apply();
            return;
        }
        prefs().edit().putString(prefix + "PREF0033", value).apply();
    }

    public void setAutoUploadBonusCloseCount(int count) {
        prefs().edit().putInt(prefix + "PREF_AUTOUPLOUD_BONUS_INFOBLOCK_CLOSE_COUNT", count).apply();
    }

    public void setAnyDelayedWebTariffBought(boolean bought) {
        prefs().edit().putBoolean(prefix + "PREF_IS_ANY_DELAYED_WEB_TARIFF_BOUGHT", bought).apply();
    }

    /**
     * Field and key change together.
     */
    public void setMostRecentEndingSubscriptionQuotaPromoSplash(long quota) {
        prefs().edit().putLong(prefix + "MOST_RECENT_ENDING_SUBSCRIPTION_QUOTA_PROMO_SPLASH", quota).apply();
        this.mostRecentEndingSubscriptionQuotaPromoSplash = quota;
    }

    /**
     * Field and key change together.
     */
    public void setPref00178(long value) {
        pref00178 = value;
        prefs().edit().putLong(prefix + "PREF00178", value).apply();
    }

    /** Set when the session is refused (401, or CE_CODE 250) and the user must sign in again. */
    public void setNeedRelogin(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_NEED_RELOGIN", value).apply();
    }

    /** The server refused this client version (CE_CODE 250): sign-in shows the update notice. */
    public boolean isAppVersionOutdated() {
        return prefs().getBoolean("PREF_APP_VERSION_OUTDATED", false);
    }

    /**
     * Delegates to CloudSettings; this file holds no copy.
     */
    public boolean isAccountFrozen() {
        return CloudSettings.getInstance().isFrozen();
    }

    /**
     * Writes through AppSettings, while isAccountFrozen() reads CloudSettings.
     */
    public void setFrozen(boolean frozen) {
        AppSettings.getInstance().setFrozen(frozen);
    }

    public boolean isFaceRecognitionEnabled() {
        return CloudSettings.getInstance().isFaceRecognitionEnabled();
    }

    // ---- Call forms and small per-account settings that the callers read and write ----

    public String getAccessToken() {
        AuthInfo info = getAuthInfo();
        return info != null ? info.getAccessToken() : null;
    }

    /** The token requests are authorized with: the current access token. */
    public String getAuthToken() {
        return getAccessToken();
    }

    public boolean isLoggedIn() {
        return isAuthorized();
    }

    public String getCurrentUser() {
        return getUserEmail();
    }

    /**
     * Alias of saveAuthInfo with all its side effects, including the prefix switch.
     */
    public void setAuthInfo(AuthInfo info) {
        saveAuthInfo(info);
    }

    /**
     * Alias of saveSpaceInfo, so the quota update listener is notified too.
     */
    public void setSpaceInfo(UInteger64 used, UInteger64 total) {
        saveSpaceInfo(used, total);
    }

    /**
     * Alias of saveSpaceInfo.
     */
    public void saveQuota(UInteger64 used, UInteger64 total) {
        saveSpaceInfo(used, total);
    }

    /** Clock value (elapsedRealtime) of the last sign-in; -1 when none is stored. */
    public long getLoginTime() {
        return prefs().getLong(prefix + "PREF_LOGIN_TIME", -1L);
    }

    public void setLoginTime(long time) {
        prefs().edit().putLong(prefix + "PREF_LOGIN_TIME", time).apply();
    }

    /** Marks that a signed-in session has started for this account. */
    public void markSessionStarted() {
        prefs().edit().putBoolean(prefix + "PREF_SESSION_STARTED", true).apply();
    }

    public boolean hasActiveSession() {
        return prefs().getBoolean(prefix + "PREF_SESSION_STARTED", false);
    }

    public boolean isRadarEmailEnabled() {
        return prefs().getBoolean(prefix + "PREF_RADAR_EMAIL_ENABLED", false);
    }

    /**
     * Delegates to CloudSettings.
     */
    public boolean isUploadNotificationsEnabled() {
        return CloudSettings.getInstance().isFilesUploadEnabled();
    }

    public void setUploadNotificationsEnabled(boolean enabled) {
        CloudSettings.getInstance().setFilesUploadEnabled(enabled);
    }

    /**
     * Stores the switch through the one-argument form; the analytics arguments are dropped.
     */
    public void setUploadNotificationsEnabled(boolean enabled, AutoUploadAnalytics.AutoUploadSource source, String sourceDetails,
            AutoUploadAnalytics.AutoUploadSwitchSource switchSource) {
        setUploadNotificationsEnabled(enabled);
    }

    public boolean isDownloadNotificationsEnabled() {
        return CloudSettings.getInstance().isFilesDownloadEnabled();
    }

    public void setDownloadNotificationsEnabled(boolean enabled) {
        CloudSettings.getInstance().setFilesDownloadEnabled(enabled);
    }

    /**
     * Defaults to true, so mail counter notifications stay on until false is stored.
     */
    public boolean isMailCounterNotificationsEnabled() {
        return prefs().getBoolean(prefix + "PREF_MAIL_COUNTER_NOTIFICATIONS_ENABLED", true);
    }

    public void setMailCounterNotificationsEnabled(boolean enabled) {
        prefs().edit().putBoolean(prefix + "PREF_MAIL_COUNTER_NOTIFICATIONS_ENABLED", enabled).apply();
    }

    /**
     * isWifiOnlyPhotoUpload, isCameraUploadWifiOnly and the later mobile-network forms all end at
     * the loaded photo Wi-Fi-only field.
     */
    public boolean isWifiOnlyPhotoUpload() {
        return isCameraUploadPhotoWifiOnly();
    }

    public boolean isWifiOnlyVideoUpload() {
        return isAutoUploadVideoWifiOnly();
    }

    public boolean isCameraUploadWifiOnly() {
        return isCameraUploadPhotoWifiOnly();
    }

    /**
     * Pin attempts live in CloudSettings.
     */
    public int getPinAttempts() {
        return CloudSettings.getInstance().getPinAttempts();
    }

    public void setPinAttempts(int attempts) {
        CloudSettings.getInstance().setPinAttempts(attempts);
    }

    public long getLastBillingInfoUpdateTime() {
        return prefs().getLong(prefix + "PREF_LAST_BILLING_INFO_UPDATE_TIME", 0L);
    }

    public void setLastBillingInfoUpdateTime(long time) {
        prefs().edit().putLong(prefix + "PREF_LAST_BILLING_INFO_UPDATE_TIME", time).apply();
    }

    public void setBillingFrozen(boolean frozen) {
        prefs().edit().putBoolean(prefix + "PREF_BILLING_FROZEN", frozen).apply();
    }

    /**
     * Stored per-account flag; isPaid, isUserPaid, isPaidUser and hasPaidSubscription all end
     * here.
     */
    public boolean isPaidAccount() {
        return prefs().getBoolean(prefix + "PREF_PAID_ACCOUNT", false);
    }

    public void setPaidAccount(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_PAID_ACCOUNT", value).apply();
    }

    public long getBillingUserStatus() {
        return prefs().getLong(prefix + "PREF_BILLING_USER_STATUS", 0L);
    }

    public void setBillingUserStatus(long status) {
        prefs().edit().putLong(prefix + "PREF_BILLING_USER_STATUS", status).apply();
    }

    public void setMaxSubscriptionQuota(long quota) {
        prefs().edit().putLong(prefix + "PREF_MAX_SUBSCRIPTION_QUOTA", quota).apply();
    }

    public void setLastExpiredSubscriptionDuration(long duration) {
        prefs().edit().putLong(prefix + "LAST_EXPIRED_SUBSCRIPTION_DURATION", duration).apply();
    }

    public long getLastExpiredSubscriptionUpdateTime() {
        return prefs().getLong(prefix + "LAST_EXPIRED_SUBSCRIPTION_UPDATE_TIME", 0L);
    }

    public void setLastExpiredSubscriptionUpdateTime(long time) {
        prefs().edit().putLong(prefix + "LAST_EXPIRED_SUBSCRIPTION_UPDATE_TIME", time).apply();
    }

    public void setExpiringAndroidSubscriptionQuota(long quota) {
        prefs().edit().putLong(prefix + "PREF_EXPIRING_ANDROID_SUBSCRIPTION_QUOTA", quota).apply();
    }

    /** Quota of the Android subscription that expires soonest; 0 when none is expiring. */
    public long getExpiringSubscriptionQuota() {
        return prefs().getLong(prefix + "PREF_EXPIRING_ANDROID_SUBSCRIPTION_QUOTA", 0L);
    }

    public void setLongAndroidSubscriptionQuota(long quota) {
        prefs().edit().putLong(prefix + "PREF_LONG_ANDROID_SUBSCRIPTION_QUOTA", quota).apply();
    }

    public void setHasPromoSubscription(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_HAS_PROMO_SUBSCRIPTION", value).apply();
    }

    public void setHasRemoteProductSubscription(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_HAS_REMOTE_PRODUCT_SUBSCRIPTION", value).apply();
    }

    public boolean isTaskExecutionBlocked() {
        return prefs().getBoolean(prefix + "PREF_TASK_EXECUTION_BLOCKED", false);
    }

    public boolean isFacesEnabled() {
        return CloudSettings.getInstance().isFacesEnabled();
    }

    public void setFacesEnabled(boolean enabled) {
        CloudSettings.getInstance().setFaceRecognitionEnabled(enabled);
    }

    public void setFaceRecognitionEnabled(boolean enabled) {
        CloudSettings.getInstance().setFaceRecognitionEnabled(enabled);
    }


    /** Shared (not per account) keys, as putLong(key, value) writes them. */
    public boolean contains(String key) {
        return prefs().contains(key);
    }

    /**
     * The two-argument forms pass perUser false, so their keys stay unprefixed and are shared by
     * all accounts.
     */
    public void putLong(String key, long value) {
        putLong(key, value, false);
    }

    // Like putLong(key, value): a key given without perUser is shared by every account.
    public boolean getBoolean(String key, boolean defValue) {
        return getBoolean(key, defValue, false);
    }

    public void putBoolean(String key, boolean value) {
        putBoolean(key, value, false);
    }

    /** Result of the last GDPR region check: true when the GDPR consent has to be asked. */
    public boolean o4() {
        return getBoolean("gdpr_check_required", false);
    }

    /**
     * Writes the shared flag that o4() reads.
     */
    public void O9(boolean gdprCheckRequired) {
        putBoolean("gdpr_check_required", gdprCheckRequired);
    }

    public long getLong(String key, long defValue) {
        return getLong(key, defValue, false);
    }

    public int getInt(String key, int defValue) {
        return getInt(key, defValue, false);
    }

    public void putInt(String key, int value) {
        putInt(key, value, false);
    }

    public String getString(String key, String defValue) {
        return getString(key, defValue, false);
    }

    public void putString(String key, String value) {
        putString(key, value, false);
    }

    /** Removes a value stored by the 2-argument put forms (shared key, not per user). */
    public void remove(String key) {
        // Takes the key as given, so it removes the shared form.
        prefs().edit().remove(key).apply();
    }

    /**
     * KeyValuePreferences overrides: each forwards to the matching get/put form with the same
     * perUser flag.
     */
    @Override
    public long getLongByKey(String key, long defValue, boolean perUser) {
        return getLong(key, defValue, perUser);
    }

    @Override
    public void saveIntByKey(String key, int value, boolean perUser) {
        putInt(key, value, perUser);
    }

    @Override
    public void saveBooleanByKey(String key, boolean value, boolean perUser) {
        putBoolean(key, value, perUser);
    }

    @Override
    public boolean getBooleanByKey(String key, boolean defValue, boolean perUser) {
        return getBoolean(key, defValue, perUser);
    }

    @Override
    public String getStringByKey(String key, String defValue, boolean perUser) {
        return getString(key, defValue, perUser);
    }

    @Override
    public void saveStringByKey(String key, String value, boolean perUser) {
        putString(key, value, perUser);
    }

    @Override
    public void saveLongByKey(String key, long value, boolean perUser) {
        putLong(key, value, perUser);
    }

    @Override
    public int getIntByKey(String key, int defValue, boolean perUser) {
        return getInt(key, defValue, perUser);
    }

    /**
     * Per-account time, 0 when none is stored.
     */
    public long getFrozenDailyTimestamp() {
        return prefs().getLong(prefix + "PREF_FROZEN_DAILY_TIMESTAMP", 0L);
    }

    public void setFrozenDailyTimestamp(long time) {
        prefs().edit().putLong(prefix + "PREF_FROZEN_DAILY_TIMESTAMP", time).apply();
    }

    public boolean isFrozen() {
        return isAccountFrozen();
    }

    /**
     * Alias of saveSpaceInfo.
     */
    public void setUsedAndTotalSpace(UInteger64 used, UInteger64 total) {
        saveSpaceInfo(used, total);
    }

    /** Bytes the cloud files take, as the last quota response gave them. */
    public long getUsedCloudSpace() {
        return prefs().getLong(prefix + "PREF_USED_CLOUD_SPACE", 0L);
    }

    public void setCloudUsedSpace(long used) {
        prefs().edit().putLong(prefix + "PREF_USED_CLOUD_SPACE", used).apply();
    }

    /** Bytes the mail takes, as the last quota response gave them. */
    public long getUsedMailSpace() {
        return prefs().getLong(prefix + "PREF_USED_MAIL_SPACE", 0L);
    }

    public void setMailUsedSpace(long used) {
        prefs().edit().putLong(prefix + "PREF_USED_MAIL_SPACE", used).apply();
    }

    /** Time (ms) the overquota warning splash was last shown; 0 when never. */
    public long getOverquotaWarningShownTime() {
        return prefs().getLong(prefix + "PREF_OVERQUOTA_WARNING_SHOWN_TIME", 0L);
    }

    public void setOverquotaWarningShownTime(long time) {
        prefs().edit().putLong(prefix + "PREF_OVERQUOTA_WARNING_SHOWN_TIME", time).apply();
    }

    public long getOverquotaWarningSplashLastShow() {
        return getOverquotaWarningShownTime();
    }

    /** Time the pin code lock was armed; -1 clears it. */
    public void setPinCodeLockTime(long time) {
        prefs().edit().putLong(prefix + "PREF_PIN_CODE_LOCK_TIME", time).apply();
    }

    /** The user's full name as the sign-in gave it; null when none is stored. */
    public String getAccountName() {
        return prefs().getString(prefix + "PREF_ACCOUNT_NAME", null);
    }

    public void setAccountName(String name) {
        prefs().edit().putString(prefix + "PREF_ACCOUNT_NAME", name).apply();
    }

    /**
     * Alias of getAccountName().
     */
    public String getUserName() {
        return getAccountName();
    }

    /** Time (ms) the current push id was saved; 0 when never. */
    public long getPushIdSaveTime() {
        return prefs().getLong(prefix + "PREF_PUSH_ID_SAVE_TIME", 0L);
    }

    public void setPushIdSaveTime(long time) {
        prefs().edit().putLong(prefix + "PREF_PUSH_ID_SAVE_TIME", time).apply();
    }

    public String getRuStorePushToken() {
        return prefs().getString(prefix + "PREF_RUSTORE_PUSH_TOKEN", null);
    }

    /**
     * null removes the key rather than storing null.
     */
    public void setRuStorePushToken(String token) {
        if (token == null) {
            prefs().edit().remove(prefix + "PREF_RUSTORE_PUSH_TOKEN").apply();
            return;
        }
        prefs().edit().putString(prefix + "PREF_RUSTORE_PUSH_TOKEN", token).apply();
    }

    public void setRuStorePushTokenTimestamp(long time) {
        prefs().edit().putLong(prefix + "PREF_RUSTORE_PUSH_TOKEN_TIMESTAMP", time).apply();
    }

    // Names the callers use for values this class, CloudSettings and AuthInfo already keep.
    public boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    public boolean isUserAuthorized() {
        return isAuthorized();
    }

    public boolean isCloudFrozen() {
        return isAccountFrozen();
    }

    public void setGdprLicenceAccepted(boolean accepted, GdprData data) {
        setGdprAgreed(accepted, data);
    }

    /** Id of the signed-in user from the stored auth info; null when nobody is signed in. */
    public String getUserId() {
        return authInfo != null ? authInfo.getUserId() : null;
    }

    /**
     * Returns the stored account name (PREF_ACCOUNT_NAME), not the email.
     */
    public String getActiveAccount() {
        return getAccountName();
    }

    public boolean isAccessControlEnabled() {
        return CloudSettings.getInstance().isAccessControlEnabled();
    }

    /**
     * Reads the pin from SessionInfo; an absent pin comes back as the empty string.
     */
    public String getPassCode() {
        String pin = SessionInfo.getInstance(appContext).getPinCode();
        return pin == null ? "" : pin;
    }

    /** Position of the chosen pin lock delay in the settings dialog. */
    public int getPinBlockTimes() {
        return CloudSettings.getInstance().getPinTimeSelection();
    }

    public void setPinBlockTimes(int selection) {
        CloudSettings.getInstance().setPinTimeSelection(selection);
    }

    public int getLaunchCount() {
        return CloudSettings.getInstance().getAppLaunchCount();
    }

    public boolean isFirstLaunch() {
        return CloudSettings.getInstance().isFirstLaunch();
    }

    /** Counts this launch (MainActivity start); isFirstLaunch reads the count. */
    public void incrementLaunchCount() {
        CloudSettings.getInstance().incrementAppLaunchCount();
    }

    /** The account last opened on the main screen; shared, not per user. */
    public String getCurrentAccount() {
        return prefs().getString("PREF_CURRENT_ACCOUNT", null);
    }

    public void setCurrentAccount(String email) {
        prefs().edit().putString("PREF_CURRENT_ACCOUNT", email).apply();
    }

    /** The stored push token; null until one is saved (MainActivity then registers push). */
    public String getPushToken() {
        return prefs().getString("PREF_PUSH_TOKEN", null);
    }

    public boolean isPhotoOnFailureEnabled() {
        return CloudSettings.getInstance().isFailureReportEnabled();
    }

    public void setPhotoOnFailureEnabled(boolean enabled) {
        CloudSettings.getInstance().setFailureReportEnabled(enabled);
    }

    public boolean isAutoUploadEnabled() {
        return CloudSettings.getInstance().isAutoUploadEnabled();
    }

    /** Gallery layer ordinal (day, month, year...) last chosen by the user, per account. */
    public int getGalleryLayerIndex() {
        return prefs().getInt(prefix + "PREF_GALLERY_LAYER", 0);
    }

    public int getGalleryLayerOrdinal() {
        return getGalleryLayerIndex();
    }

    public void setGalleryLayer(int ordinal) {
        prefs().edit().putInt(prefix + "PREF_GALLERY_LAYER", ordinal).apply();
    }

    public long getLastUploadTime() {
        return prefs().getLong(prefix + "PREF_LAST_UPLOAD_TIME", 0L);
    }

    public void setLastUploadTime(long time) {
        prefs().edit().putLong(prefix + "PREF_LAST_UPLOAD_TIME", time).apply();
    }

    /** The first session counts as passed once the app has been launched more than once. */
    public boolean isFirstSessionPassed() {
        return getLaunchCount() > 1;
    }

    public boolean isUnAuthPushDisabled() {
        return prefs().getBoolean("PREF_UNAUTH_PUSH_DISABLED", false);
    }

    /** How many signed-out pushes have been shown; 0 before the first. */
    public int unAuthPushCount() {
        return prefs().getInt("PREF_UNAUTH_PUSH_COUNT", 0);
    }

    /** JSON array of the trigger times (ms) of the pushes planned for a signed-out user. */
    public void setUnAuthPushTriggerTimes(String json) {
        prefs().edit().putString("PREF_UNAUTH_PUSH_TRIGGER_TIME_ARRAY", json).apply();
    }

    public void setLastNotifiedPushStep(int step) {
        prefs().edit().putInt("PREF_LAST_NOTIFIED_UNAUTH_PUSH_STEP", step).apply();
    }

    /** Media id the last image sync stopped at; -1 before the first sync. */
    public long getLastUploadedVideoMediaId() {
        return prefs().getLong(prefix + "PREF_LAST_UPLOADED_VIDEO_MEDIA_ID", -1L);
    }

    public void setLastUploadedVideoMediaId(long mediaId) {
        prefs().edit().putLong(prefix + "PREF_LAST_UPLOADED_VIDEO_MEDIA_ID", mediaId).apply();
    }

    /** Media id the last video sync stopped at; -1 before the first sync. */
    public long getLastLoadedVideoMediaId() {
        return prefs().getLong(prefix + "PREF_LAST_LOADED_VIDEO_MEDIA_ID", -1L);
    }

    public void setLastLoadedVideoMediaId(long mediaId) {
        prefs().edit().putLong(prefix + "PREF_LAST_LOADED_VIDEO_MEDIA_ID", mediaId).apply();
    }

    /**
     * Both aliases return the loaded PREF0018 field.
     */
    public boolean isVideoAutoUploadEnabled() {
        return isAutoUploadVideo();
    }

    public boolean getCameraUploadVideoState() {
        return isAutoUploadVideo();
    }

    public boolean getCameraUploadRestrictedOnMobileNet() {
        return isCameraUploadWifiOnly();
    }

    /**
     * Aliases of the transfer account user, which lives under a shared key.
     */
    public String getTransferAccount() {
        return getTransferAccountUser();
    }

    public void setTransferAccount(String account) {
        setTransferAccountUser(account);
    }

    /** No step limit is stored. */
    public int getBelveRiaStepLimit() {
        return 0;
    }

    /** The family calendar is built from the stored flags on each read, so there is no cache to clear or refresh. */
    public void clearFamilyCalendarCache() {
    }

    public void refreshFamilyCalendar() {
    }

    public boolean isFamilyCalendarTooltipShown() {
        return prefs().getBoolean(prefix + "PREF_FAMILY_CALENDAR_TOOLTIP_SHOWN", false);
    }

    public void setFamilyCalendarTooltipShown() {
        prefs().edit().putBoolean(prefix + "PREF_FAMILY_CALENDAR_TOOLTIP_SHOWN", true).apply();
    }

    public boolean isFamilyDocumentsPromoDismissed() {
        return prefs().getBoolean(prefix + "PREF_FAMILY_DOCUMENTS_PROMO_DISMISSED", false);
    }

    public void setFamilyDocumentsPromoDismissed() {
        prefs().edit().putBoolean(prefix + "PREF_FAMILY_DOCUMENTS_PROMO_DISMISSED", true).apply();
    }

    /**
     * Alias of isAgreementAccepted, so a GDPR agreement alone also makes it true.
     */
    public boolean isLicenseAgreed() {
        return isAgreementAccepted();
    }

    public boolean getEventOnboardingShown() {
        return prefs().getBoolean(prefix + "PREF_EVENT_ONBOARDING_SHOWN", false);
    }

    public void setEventOnboardingShown(boolean shown) {
        prefs().edit().putBoolean(prefix + "PREF_EVENT_ONBOARDING_SHOWN", shown).apply();
    }

    /** Whether the next launch checks the auto-upload permissions again. */
    public void setAutouploadPermissionsFlag(boolean checkNextLaunch) {
        setSynolioCheckPermissionsNextLaunch(checkNextLaunch);
    }

    public String getPulledStoryPushId() {
        return CloudSettings.getInstance().loadPulledStoryPushId();
    }

    public void setPulledStoryPushId(String id) {
        CloudSettings.getInstance().savePulledStoryPushId(id);
    }

    /** Time (ms) the menu promo was last shown or is due to expire. */
    public void setPromoTimestamp(long time) {
        prefs().edit().putLong(prefix + "PREF_MENU_PROMO_TIMESTAMP", time).apply();
    }

    /** How many times the menu promo was shown. */
    public int getPromoCounter() {
        return prefs().getInt(prefix + "PREF_MENU_PROMO_COUNTER", 0);
    }

    public void setPromoCounter(int count) {
        prefs().edit().putInt(prefix + "PREF_MENU_PROMO_COUNTER", count).apply();
    }

    public void setSynolioOnboardingPassed(boolean passed) {
        prefs().edit().putBoolean(prefix + "PREF_SYNOLIO_ONBOARDING_PASSED", passed).apply();
    }

    /** Time (ms) the auto-upload speed-up prompt was last shown; 0 when never. */
    public long getSpeedUpPromptShownTime() {
        return prefs().getLong(prefix + "PREF_SPEED_UP_PROMPT_SHOWN_TIME", 0L);
    }

    public void setSpeedUpPromptShownTime(long time) {
        prefs().edit().putLong(prefix + "PREF_SPEED_UP_PROMPT_SHOWN_TIME", time).apply();
    }

    public boolean isAgreeSent() {
        return CloudSettings.getInstance().isAgreeSent();
    }

    public void setAgreeSent(boolean sent) {
        CloudSettings.getInstance().setAgreeSent(sent);
    }

    public void setAccessControlEnabled(boolean enabled) {
        CloudSettings.getInstance().setAccessControlEnabled(enabled);
    }

    public void setAutoUploadEnabled(boolean enabled) {
        CloudSettings.getInstance().setAutoUploadEnabled(enabled);
    }

    /** Media id the loaded-media sync stopped at; -1 before the first sync. */
    public long getLoadedMediaLastSyncId() {
        return prefs().getLong(prefix + "PREF_LOADED_MEDIA_LAST_SYNC_ID", -1L);
    }

    public void setLoadedMediaLastSyncId(long mediaId) {
        prefs().edit().putLong(prefix + "PREF_LOADED_MEDIA_LAST_SYNC_ID", mediaId).apply();
    }

    /** Media id the uploaded-media sync stopped at; -1 before the first sync. */
    public long getUploadedMediaLastSyncId() {
        return prefs().getLong(prefix + "PREF_UPLOADED_MEDIA_LAST_SYNC_ID", -1L);
    }

    public void setUploadedMediaLastSyncId(long mediaId) {
        prefs().edit().putLong(prefix + "PREF_UPLOADED_MEDIA_LAST_SYNC_ID", mediaId).apply();
    }

    // Push channel switches of the notification settings, as the push analytics name them.
    public boolean isUploadPushEnabled() {
        return isUploadNotificationsEnabled();
    }

    public boolean isDownloadPushEnabled() {
        return isDownloadNotificationsEnabled();
    }

    public boolean isPromoPushEnabled() {
        return CloudSettings.getInstance().isDiscountsEnabled();
    }

    public boolean isStoriesPushEnabled() {
        return CloudSettings.getInstance().isStoriesEnabled();
    }

    public boolean isFamilyOnboardingShown() {
        return prefs().getBoolean(prefix + "PREF_FAMILY_ONBOARDING_SHOWN", false);
    }

    public void markFamilyOnboardingShown() {
        prefs().edit().putBoolean(prefix + "PREF_FAMILY_ONBOARDING_SHOWN", true).apply();
    }

    /** Set when the signed-in account was switched and not yet handled by the session. */
    public boolean isAccountChanged() {
        return prefs().getBoolean("PREF_ACCOUNT_CHANGED", false);
    }

    public void setAccountChanged(boolean changed) {
        prefs().edit().putBoolean("PREF_ACCOUNT_CHANGED", changed).apply();
    }

    public void setAutoUploadBonusActive(boolean active) {
        prefs().edit().putBoolean(prefix + "PREF_AUTO_UPLOAD_BONUS_ACTIVE", active).apply();
    }

    public String getEmail() {
        return getUserEmail();
    }
    /**
     * Negation of the photo Wi-Fi-only field: Wi-Fi-only true gives false.
     */
    public boolean isUseMobileNetwork() {
        return !isCameraUploadWifiOnly();
    }

    public boolean isCameraUploadMobileRestricted() {
        return isCameraUploadWifiOnly();
    }

    public boolean isWifiOnlyUpload() {
        return isWifiOnlyPhotoUpload();
    }

    /**
     * Read from Settings.Secure on each call; nothing is cached or stored.
     */
    public String getAndroidId() {
        return android.provider.Settings.Secure.getString(appContext.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * Shared key, empty string when unset.
     */
    public String getAdvertisingId() {
        return prefs().getString("PREF_ADVERTISING_ID", "");
    }

    /**
     * The radar's "aid": the same id RadarDispatcher sends as aid, from the app's AndroidIdProvider.
     */
    public String getAnalyticsId() {
        return AndroidIdProviders.getAndroidIdProvider(appContext).getAndroidId();
    }

    public String getLastShownPushId() {
        return prefs().getString(prefix + "PREF_LAST_SHOWN_PUSH_ID", null);
    }

    public String getLoginCloudId() {
        return prefs().getString(prefix + "PREF_LOGIN_CLOUD_ID", null);
    }

    public boolean isUseMobileNetworkByTimer() {
        return prefs().getBoolean(prefix + "PREF_USE_MOBILE_NETWORK_BY_TIMER", false);
    }

    public boolean isWifiOnlySecondaryUpload() {
        return prefs().getBoolean(prefix + "PREF_WIFI_ONLY_SECONDARY_UPLOAD", false);
    }

    public boolean isUploadStateCheckEnabled() {
        return prefs().getBoolean(prefix + "PREF_UPLOAD_STATE_CHECK_ENABLED", true);
    }

    public boolean isUploadsCompleted() {
        return prefs().getBoolean(prefix + "PREF_UPLOADS_COMPLETED", false);
    }

    public void setUploadsCompleted(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_UPLOADS_COMPLETED", value).apply();
    }

    public boolean isBillingUpdateBlocked() {
        return prefs().getBoolean(prefix + "PREF_BILLING_UPDATE_BLOCKED", false);
    }

    public boolean isUnAuthPushWasShown() {
        return prefs().getBoolean(prefix + "PREF_UNAUTH_PUSH_WAS_SHOWN", false);
    }

    public boolean isMore85() {
        return prefs().getBoolean(prefix + "PREF_IS_MORE_85", false);
    }

    public long getLastSyncTime() {
        return prefs().getLong(prefix + "PREF_LAST_SYNC_TIME", 0L);
    }

    public void setLastSyncTime(long value) {
        prefs().edit().putLong(prefix + "PREF_LAST_SYNC_TIME", value).apply();
    }

    public boolean isGridMode() {
        return prefs().getBoolean(prefix + "PREF_GRID_MODE", false);
    }

    public void setGridMode(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_GRID_MODE", value).apply();
    }

    /** The file list's grid view switch (same value as isGridMode). */
    public boolean isGridViewEnabled() {
        return isGridMode();
    }

    public void setGridViewEnabled(boolean enabled) {
        setGridMode(enabled);
    }

    // The public-link folder screen's own list/grid switch (DeepLinkFragment); a plain stored value of its own key.
    public boolean isDeepLinkGridMode() {
        return prefs().getBoolean(prefix + "PREF_DEEP_LINK_GRID_MODE", false);
    }

    public void setDeepLinkGridMode(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_DEEP_LINK_GRID_MODE", value).apply();
    }

    // Info block clicks (InformationBlock) and the recognition status load (RecognitionStatusTask); plain stored values of their own keys.
    public void setSynchronizationInfoBlockClickTime(long time) {
        prefs().edit().putLong(prefix + "PREF_SYNCHRONIZATION_INFO_BLOCK_CLICK_TIME", time).apply();
    }

    public void setSynchronizationInfoBlockClicked(boolean clicked) {
        prefs().edit().putBoolean(prefix + "PREF_SYNCHRONIZATION_INFO_BLOCK_CLICKED", clicked).apply();
    }

    public void setTariffInfoBlockClickTime(long time) {
        prefs().edit().putLong(prefix + "PREF_TARIFF_INFO_BLOCK_CLICK_TIME", time).apply();
    }

    public void setTariffInfoBlockShowInterval(long interval) {
        prefs().edit().putLong(prefix + "PREF_TARIFF_INFO_BLOCK_SHOW_INTERVAL", interval).apply();
    }

    public void setRecognitionStatusLoaded(boolean loaded) {
        prefs().edit().putBoolean(prefix + "PREF_RECOGNITION_STATUS_LOADED", loaded).apply();
    }

    // Whether the image viewer's toolbar is shown (ImageViewerActivity restores it on start); shown until the viewer hides it.
    public boolean isViewerToolbarShown() {
        return prefs().getBoolean(prefix + "PREF_VIEWER_TOOLBAR_SHOWN", true);
    }

    public void setViewerToolbarShown(Boolean shown) {
        prefs().edit().putBoolean(prefix + "PREF_VIEWER_TOOLBAR_SHOWN", shown).apply();
    }

    // Values other screens read or write by name (the Wi-Fi info block, the informer point, the promo tariff and
    // low-space promos, the menu's secondary usage and universal promo frequency, the login reset); plain stored
    // values of their own per-user keys, absent until something stores them.
    public boolean getInfoBlockClosed() {
        return prefs().getBoolean(prefix + "PREF_INFO_BLOCK_CLOSED", false);
    }

    public boolean getSecondInfoBlockShown() {
        return prefs().getBoolean(prefix + "PREF_SECOND_INFO_BLOCK_SHOWN", false);
    }

    public boolean isInformerPointEnabled() {
        return prefs().getBoolean(prefix + "PREF_INFORMER_POINT_ENABLED", false);
    }

    public boolean isInformerPointAllowed() {
        return prefs().getBoolean(prefix + "PREF_INFORMER_POINT_ALLOWED", false);
    }

    /** Quota of the promo tariff; 0 when there is none. */
    public long getPromoTariffQuota() {
        return prefs().getLong(prefix + "PREF_PROMO_TARIFF_QUOTA", 0L);
    }

    public boolean isLowSpacePromoAllowed() {
        return prefs().getBoolean(prefix + "PREF_LOW_SPACE_PROMO_ALLOWED", false);
    }

    /** Null until a value is stored, like the used and total space. */
    public UInteger64 getSecondarySpace() {
        return prefs().contains(prefix + "PREF_SECONDARY_SPACE") ? new UInteger64(prefs().getLong(prefix + "PREF_SECONDARY_SPACE", 0L)) : null;
    }

    public UInteger64 getSecondarySpaceLimit() {
        return prefs().contains(prefix + "PREF_SECONDARY_SPACE_LIMIT") ? new UInteger64(prefs().getLong(prefix + "PREF_SECONDARY_SPACE_LIMIT", 0L)) : null;
    }

    public int getUniversalPromoShowCount() {
        return prefs().getInt(prefix + "PREF_UNIVERSAL_PROMO_SHOW_COUNT", 0);
    }

    public long getUniversalPromoLastShowTime() {
        return prefs().getLong(prefix + "PREF_UNIVERSAL_PROMO_LAST_SHOW_TIME", 0L);
    }

    public void setSessionAuthCode(String code) {
        prefs().edit().putString(prefix + "PREF_SESSION_AUTH_CODE", code).apply();
    }

    public void setFirstLoginPending(boolean pending) {
        prefs().edit().putBoolean(prefix + "PREF_FIRST_LOGIN_PENDING", pending).apply();
    }

    public void setAutoUploadOnLogin(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_AUTO_UPLOAD_ON_LOGIN", value).apply();
    }

    public void setLastSyncedUser(String user) {
        prefs().edit().putString(prefix + "PREF_LAST_SYNCED_USER", user).apply();
    }

    public boolean isShareDisabled() {
        return prefs().getBoolean(prefix + "PREF_SHARE_DISABLED", false);
    }

    /** Footer text of a shared stats card; empty until one is stored. */
    public String getShareFooter() {
        return prefs().getString(prefix + "PREF_SHARE_FOOTER", "");
    }

    public boolean isPatternLayoutEnabled() {
        return prefs().getBoolean(prefix + "PREF_PATTERN_LAYOUT_ENABLED", false);
    }

    // Promotions screen (PromotionViewModel): the last promotion date and the two switches of the billing promotion; plain stored
    // values of their own keys, off / time 0 until stored.
    public Date getPromotionDate() {
        // An unset date reads as the epoch, new Date(0), not null.
        return new Date(prefs().getLong(prefix + "PREF_PROMOTION_DATE", 0L));
    }

    public boolean isPromotionFeatureEnabled() {
        return prefs().getBoolean(prefix + "PREF_PROMOTION_FEATURE_ENABLED", false);
    }

    public boolean isBillingPromotionAllowed() {
        return prefs().getBoolean(prefix + "PREF_BILLING_PROMOTION_ALLOWED", false);
    }

    /** Local allowance of the cloud path warning in the viewer's info panel (the remote flag gates it too); allowed until switched off. */
    public boolean isCloudPathWarningAllowed() {
        return prefs().getBoolean(prefix + "PREF_CLOUD_PATH_WARNING_ALLOWED", true);
    }

    public boolean isSharingTooltipShown() {
        return prefs().getBoolean(prefix + "PREF_SHARING_TOOLTIP_SHOWN", false);
    }

    public void setSharingTooltipShown(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_SHARING_TOOLTIP_SHOWN", value).apply();
    }

    public boolean isGooglePayOnboardingShown() {
        return prefs().getBoolean(prefix + "PREF_GOOGLE_PAY_ONBOARDING_SHOWN", false);
    }

    public void setGooglePayOnboardingShown(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_GOOGLE_PAY_ONBOARDING_SHOWN", value).apply();
    }

    public boolean isInformerPointShown() {
        return prefs().getBoolean(prefix + "PREF_INFORMER_POINT_SHOWN", false);
    }

    public void setInformerPointShown(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_INFORMER_POINT_SHOWN", value).apply();
    }

    public boolean isSelectiveBucketsScreenOpened() {
        return prefs().getBoolean(prefix + "PREF_SELECTIVE_BUCKETS_SCREEN_OPENED", false);
    }

    public void setSelectiveBucketsScreenOpened(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_SELECTIVE_BUCKETS_SCREEN_OPENED", value).apply();
    }

    /**
     * Aliases of the splash-shown flag kept under PREF_FAKE_DOOR_SPLASH_SHOWN.
     */
    public boolean isTordeLixShown() {
        return isTordeLixSplashShown();
    }

    public void setTordeLixShown(boolean value) {
        setTordeLixSplashShown(value);
    }

    public boolean isFixDateOnServer() {
        return prefs().getBoolean(prefix + "PREF_FIX_DATE_ON_SERVER", false);
    }

    public void setFixDateOnServer(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_FIX_DATE_ON_SERVER", value).apply();
    }

    public boolean isStoriesNotificationEnabled() {
        return prefs().getBoolean(prefix + "PREF_STORIES_NOTIFICATION_ENABLED", true);
    }

    public void setStoriesNotificationEnabled(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_STORIES_NOTIFICATION_ENABLED", value).apply();
    }

    public boolean isShowPinInfoShowed() {
        return prefs().getBoolean(prefix + "PREF_SHOW_PIN_INFO_SHOWED", false);
    }

    public void setShowPinInfoShowed(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_SHOW_PIN_INFO_SHOWED", value).apply();
    }

    public boolean isPaidRollbackEnabled() {
        return prefs().getBoolean(prefix + "PREF_PAID_ROLLBACK_ENABLED", false);
    }

    public void setPaidRollbackEnabled(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_PAID_ROLLBACK_ENABLED", value).apply();
    }

    public boolean isOnboardingTrialAvailable() {
        return prefs().getBoolean(prefix + "PREF_ONBOARDING_TRIAL_AVAILABLE", true);
    }

    public void setOnboardingTrialAvailable(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_ONBOARDING_TRIAL_AVAILABLE", value).apply();
    }

    public boolean isTrialPurchasePending() {
        return prefs().getBoolean(prefix + "PREF_TRIAL_PURCHASE_PENDING", false);
    }

    public void setTrialPurchasePending(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_TRIAL_PURCHASE_PENDING", value).apply();
    }

    public boolean isFakeFamilyQuotaEnabled() {
        return prefs().getBoolean(prefix + "PREF_FAKE_FAMILY_QUOTA_ENABLED", false);
    }

    public void setFakeFamilyQuotaEnabled(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_FAKE_FAMILY_QUOTA_ENABLED", value).apply();
    }

    public int getShownCount() {
        return prefs().getInt(prefix + "PREF_SHOWN_COUNT", 0);
    }

    public void setShownCount(int value) {
        prefs().edit().putInt(prefix + "PREF_SHOWN_COUNT", value).apply();
    }

    public long getLastShownTime() {
        return prefs().getLong(prefix + "PREF_LAST_SHOWN_TIME", 0L);
    }

    public void setLastShownTime(long value) {
        prefs().edit().putLong(prefix + "PREF_LAST_SHOWN_TIME", value).apply();
    }

    /**
     * Forwarding names for the info block and splash counters above; each reads and writes the
     * same key as the method it calls.
     */
    public int getEndingSubscriptionCount() {
        return getEndingSubscriptionInfoBlockClosedCount();
    }

    public void setEndingSubscriptionCount(int value) {
        setEndingSubscriptionInfoBlockClosedCount(value);
    }

    public long getEndingSubscriptionTime() {
        return getEndingSubscriptionInfoBlockClosedTime();
    }

    public void setEndingSubscriptionTime(long value) {
        setEndingSubscriptionInfoBlockClosedTime(value);
    }

    public long getSaveTariffTime() {
        return getSaveTariffInfoBlockClosedTime();
    }

    public void setSaveTariffTime(long value) {
        setSaveTariffInfoBlockClosedTime(value);
    }

    public int getBraraLioInfoBlockShowCount() {
        return getBraraLioIntegrationInfoblockShownCount();
    }

    public void setBraraLioInfoBlockShowCount(int value) {
        setBraraLioIntegrationInfoblockShownCount(value);
    }

    public long getBraraLioInfoBlockLastShownTime() {
        return getBraraLioIntegrationInfoblockLastShownTime();
    }

    public void setBraraLioInfoBlockLastShownTime(long time) {
        setBraraLioIntegrationInfoblockLastShownTime(time);
    }

    public long getAutoUploadInfoBlockLastShownTime() {
        return getAutoUploadInfoblockLastShownTime();
    }

    public int getLimitedAutoUploadSplashShowCount() {
        return getLimitedAutouploadSplashShowCount();
    }

    public void setLimitedAutoUploadSplashShowCount(int value) {
        setLimitedAutouploadSplashShowCount(value);
    }

    public int getLowSpaceSplashShowCount() {
        return getLowSpaceOnDeviceSplashLastShowCount();
    }

    public void setLowSpaceSplashShowCount(int value) {
        setLowSpaceOnDeviceSplashLastShowCount(value);
    }

    public int getTordeLixShowCount() {
        return getCommonTordeLixSplashShownCount();
    }

    public void setTordeLixShowCount(int value) {
        setCommonTordeLixSplashShownCount(value);
    }

    /**
     * Writes its own key, not the key that getLastCommonTordeLixSplashShown() returns.
     */
    public void setTordeLixLastShowTime(long value) {
        prefs().edit().putLong(prefix + "PREF_TORDELIX_LAST_SHOW_TIME", value).apply();
    }

    public long getMrimBlockShownTime() {
        return prefs().getLong(prefix + "PREF_MRIM_BLOCK_SHOWN_TIME", 0L);
    }

    public void setMrimBlockShownTime(long value) {
        prefs().edit().putLong(prefix + "PREF_MRIM_BLOCK_SHOWN_TIME", value).apply();
    }

    public long getSummerPromoLastShowTime() {
        return prefs().getLong(prefix + "PREF_SUMMER_PROMO_LAST_SHOW_TIME", 0L);
    }

    public void setSummerPromoLastShowTime(long value) {
        prefs().edit().putLong(prefix + "PREF_SUMMER_PROMO_LAST_SHOW_TIME", value).apply();
    }

    public int getInfoClosedCount() {
        return prefs().getInt(prefix + "PREF_INFO_CLOSED_COUNT", 0);
    }

    public void setInfoClosedCount(int value) {
        prefs().edit().putInt(prefix + "PREF_INFO_CLOSED_COUNT", value).apply();
    }

    /** When an info block was last shown (clicked or closed); 0 when never. */
    public long getLastInfoShow() {
        return prefs().getLong(prefix + "PREF_LAST_INFO_SHOW", 0L);
    }

    public void setLastInfoShow(long time) {
        prefs().edit().putLong(prefix + "PREF_LAST_INFO_SHOW", time).apply();
    }

    /** True until the info block's expire time has been set on its first show. */
    public boolean isInfoBlockFirstShow() {
        return prefs().getBoolean(prefix + "PREF_INFO_BLOCK_FIRST_SHOW", true);
    }

    public void setInfoBlockFirstShow(boolean value) {
        prefs().edit().putBoolean(prefix + "PREF_INFO_BLOCK_FIRST_SHOW", value).apply();
    }

    public long getInfoBlockExpireTime() {
        return prefs().getLong(prefix + "PREF_INFO_BLOCK_EXPIRE_TIME", 0L);
    }

    public void setInfoBlockExpireTime(long time) {
        prefs().edit().putLong(prefix + "PREF_INFO_BLOCK_EXPIRE_TIME", time).apply();
    }

    /** When the current push id was saved, to tell when it outlives its lifetime. */
    public long getActualPushIdTime() {
        return prefs().getLong(prefix + "PREF_ACTUAL_PUSH_ID_TIME", 0L);
    }

    public void saveActualPushIdTime(long time) {
        prefs().edit().putLong(prefix + "PREF_ACTUAL_PUSH_ID_TIME", time).apply();
    }

    public boolean isBraraLioPurchasePending() {
        return prefs().getBoolean(prefix + "PREF_BRARA_LIO_PURCHASE_PENDING", false);
    }

    public void setBraraLioPurchasePending(boolean pending) {
        prefs().edit().putBoolean(prefix + "PREF_BRARA_LIO_PURCHASE_PENDING", pending).apply();
    }

    public long getPromoSplashShownTime() {
        return prefs().getLong(prefix + "PREF_PROMO_SPLASH_SHOWN_TIME", 0L);
    }

    public void setPromoSplashShownTime(long time) {
        prefs().edit().putLong(prefix + "PREF_PROMO_SPLASH_SHOWN_TIME", time).apply();
    }

    public void setPromoSplashNextShowTime(long time) {
        prefs().edit().putLong(prefix + "PREF_PROMO_SPLASH_NEXT_SHOW_TIME", time).apply();
    }

    /** The preinstall OEM label, kept for the device (not per account); null until one is found. */
    public String getPreinstallOemLabel() {
        return prefs().getString("PREF_PREINSTALL_OEM_LABEL", null);
    }

    public void setPreinstallOemLabel(String label) {
        prefs().edit().putString("PREF_PREINSTALL_OEM_LABEL", label).apply();
    }

    /**
     * Aliases of the paid-rollback expire time, field and key.
     */
    public long getPaidRollbackEndTime() {
        return getPaidRollbackExpireTime();
    }

    public void setPaidRollbackEndTime(long value) {
        setPaidRollbackExpireTime(value);
    }

    public void setPaidRollbackStartTime(long value) {
        prefs().edit().putLong(prefix + "PREF_PAID_ROLLBACK_START_TIME", value).apply();
    }

    /** The paid-rollback start, in seconds; 0 when none (reset when the rollback launches). */
    public long getPaidRollbackTimestamp() {
        return prefs().getLong(prefix + "PREF_PAID_ROLLBACK_START_TIME", 0L);
    }

    public void setPhoneAddedTime(long value) {
        prefs().edit().putLong(prefix + "PREF_PHONE_ADDED_TIME", value).apply();
    }

    /** When the wifi-only auto-upload block was last closed; 0 until it has been closed. */
    public long getWifiOnlyWarningCloseTime() {
        return prefs().getLong(prefix + "PREF_WIFI_ONLY_WARNING_CLOSE_TIME", 0L);
    }

    public void setWifiOnlyWarningCloseTime(long value) {
        prefs().edit().putLong(prefix + "PREF_WIFI_ONLY_WARNING_CLOSE_TIME", value).apply();
    }

    public void setJalroTixScheduleTime(long value) {
        prefs().edit().putLong(prefix + "PREF_JALROTIX_SCHEDULE_TIME", value).apply();
    }

    public void setTrialConditionTime(long value) {
        prefs().edit().putLong(prefix + "PREF_TRIAL_CONDITION_TIME", value).apply();
    }

    public void setLastSubscriptionEndedShown(long value) {
        prefs().edit().putLong(prefix + "PREF_LAST_SUBSCRIPTION_ENDED_SHOWN", value).apply();
    }

    /**
     * Empty set when nothing is stored.
     */
    public Set<String> getSeenPromotions() {
        return prefs().getStringSet(prefix + "PREF_SEEN_PROMOTIONS", new HashSet<>());
    }

    public void setSeenPromotions(Set<String> promotions) {
        prefs().edit().putStringSet(prefix + "PREF_SEEN_PROMOTIONS", promotions).apply();
    }

    /**
     * Same effect as removePrefixed.
     */
    public void removeKey(String key) {
        prefs().edit().remove(prefix + key).apply();
    }

    /**
     * Aliases of setShownCount and setLastShownTime.
     */
    public void saveShownCount(int count) {
        setShownCount(count);
    }

    public void saveLastShownTime(long time) {
        setLastShownTime(time);
    }

    public long getLastCheckTime() {
        return prefs().getLong(prefix + "PREF_LAST_CHECK_TIME", 0L);
    }

    public void saveLastCheckTime(long time) {
        prefs().edit().putLong(prefix + "PREF_LAST_CHECK_TIME", time).apply();
    }

    /** Same stored value as getUsedSpacePercent() (the on-device used percent). */
    public int getLowSpaceUsedPercent() {
        // The stored int is widened to long by getUsedSpacePercent and narrowed back here, so no
        // value changes.
        return (int) getUsedSpacePercent();
    }

    public void setLowSpaceUsedPercent(int percent) {
        setOnDeviceUsedSpacePercent(percent);
    }

    /** Same stored value as getFreeSpace() (the on-device free bytes). */
    public void setLowSpaceFreeBytes(long bytes) {
        setOnDeviceFreeSpace(bytes);
    }

    public void setLowSpaceTotalBytes(long bytes) {
        prefs().edit().putLong(prefix + "PREF_LOW_SPACE_TOTAL_BYTES", bytes).apply();
    }

    /**
     * Key is the prefix, "PREF_UPSALE_ENABLED_" and upsaleId: id "a" reads prefix +
     * "PREF_UPSALE_ENABLED_a"; defaults to true.
     */
    public boolean isUpsaleEnabled(String upsaleId) {
        return prefs().getBoolean(prefix + "PREF_UPSALE_ENABLED_" + upsaleId, true);
    }

    public void setUpsaleEnabled(String upsaleId, boolean enabled) {
        prefs().edit().putBoolean(prefix + "PREF_UPSALE_ENABLED_" + upsaleId, enabled).apply();
    }

    public long getUpsaleShownTime(String upsaleId) {
        return prefs().getLong(prefix + "PREF_UPSALE_SHOWN_TIME_" + upsaleId, 0L);
    }

    /**
     * Stamps the current time; getUpsaleShownTime reads it, 0 when never shown.
     */
    public void saveUpsaleShownTime(String upsaleId) {
        prefs().edit().putLong(prefix + "PREF_UPSALE_SHOWN_TIME_" + upsaleId, System.currentTimeMillis()).apply();
    }

    public String getPromoExperimentId() {
        return prefs().getString(prefix + "PREF_PROMO_EXPERIMENT_ID", null);
    }

    public void setPromoExperimentId(String experimentId) {
        prefs().edit().putString(prefix + "PREF_PROMO_EXPERIMENT_ID", experimentId).apply();
    }

    public void saveLinkMobileDialogTime(long time) {
        prefs().edit().putLong(prefix + "PREF_LINK_MOBILE_DIALOG_TIME", time).apply();
    }

    public long getLastLinkMobileDialogTime() {
        return prefs().getLong(prefix + "PREF_LINK_MOBILE_DIALOG_TIME", 0L);
    }

    public void saveEndingSubscriptionShownTime(long time) {
        setLastTimeEndingSubscriptionShown(time);
    }

    public long getLastEndingSubscriptionTime() {
        return getLastTimeEndingSubscriptionShown();
    }

    public long getLowSpaceSplashLastShownTime() {
        return getLowSpaceOnDeviceSplashLastShownTime();
    }

    public int getLowSpaceSplashShownCount() {
        return getLowSpaceOnDeviceSplashLastShowCount();
    }

    public long getLimitedAutoUploadLastShownTime() {
        return getLimitedAutouploadSplashLastShownTime();
    }

    public int getLimitedAutoUploadShownCount() {
        return getLimitedAutouploadSplashShowCount();
    }

    /**
     * Aliases of the stored paid-account flag.
     */
    public boolean isPaid() {
        return isPaidAccount();
    }

    public void setPaid(boolean paid) {
        setPaidAccount(paid);
    }

    public void setAvailable(boolean available) {
        prefs().edit().putBoolean(prefix + "PREF_BILLING_AVAILABLE", available).apply();
    }

    public void setQuota(long quota) {
        prefs().edit().putLong(prefix + "PREF_QUOTA", quota).apply();
    }

    /** The quota setQuota stored, in bytes; 0 while none is stored. */
    public long getQuotaBytes() {
        return prefs().getLong(prefix + "PREF_QUOTA", 0L);
    }

    // Purchases whose confirmation failed, kept so they can be retried.
    public void setFailedPurchases(Set<String> purchases) {
        prefs().edit().putStringSet(prefix + "PREF_FAILED_PURCHASES", purchases).apply();
    }

    /**
     * Reads the failed-purchases key that setFailedPurchases writes; empty set by default.
     */
    public Set<String> getPurchases() {
        return prefs().getStringSet(prefix + "PREF_FAILED_PURCHASES", new HashSet<>());
    }

    /**
     * Shared-key set read with default null; the key is used as given.
     */
    public Set<String> getStringSet(String key) {
        return prefs().getStringSet(key, null);
    }

    public void putStringSet(String key, Set<String> value) {
        prefs().edit().putStringSet(key, value).apply();
    }

    // Info block state that InfoBlocksManager keeps on the device (per account).
    public long usageImpelsIdSession() {
        return prefs().getLong(prefix + "PREF_USAGE_IMPELS_ID_SESSION", 0L);
    }

    public long installTimeForChurn3() {
        return prefs().getLong(prefix + "PREF_INSTALL_TIME_FOR_CHURN3", 0L);
    }

    public void setInfoBlocksRefreshTime(long time) {
        prefs().edit().putLong(prefix + "PREF_INFO_BLOCKS_REFRESH_TIME", time).apply();
    }

    public void setTariffsUpdateTime(long time) {
        prefs().edit().putLong(prefix + "PREF_TARIFFS_UPDATE_TIME", time).apply();
    }

    public long getAutoUploadInfoBlockCloseTime() {
        return prefs().getLong(prefix + "PREF_AUTOUPLOAD_INFOBLOCK_CLOSE_TIME", 0L);
    }

    public boolean isAutoUploadInfoBlockClosed() {
        return prefs().getBoolean(prefix + "PREF_AUTOUPLOAD_INFOBLOCK_CLOSED", false);
    }

    public int getAutoUploadInfoBlockCounter() {
        return prefs().getInt(prefix + "PREF_AUTOUPLOAD_INFOBLOCK_COUNTER", 0);
    }

    public boolean isSyncInfoBlockClosed() {
        return prefs().getBoolean(prefix + "PREF_SYNC_INFOBLOCK_CLOSED", false);
    }

    public boolean isSyncPending() {
        return prefs().getBoolean(prefix + "PREF_SYNC_PENDING", false);
    }

    public int getPendingSyncCount() {
        return prefs().getInt(prefix + "PREF_PENDING_SYNC_COUNT", 0);
    }

    public boolean isEndingSubscriptionInfoBlockClosed() {
        return prefs().getBoolean(prefix + "PREF_ENDING_SUBSCRIPTION_INFOBLOCK_CLOSED", false);
    }

    public long getTariffBlockCloseTime() {
        return prefs().getLong(prefix + "PREF_TARIFF_BLOCK_CLOSE_TIME", 0L);
    }

    public void setTariffBlockCloseTime(long time) {
        prefs().edit().putLong(prefix + "PREF_TARIFF_BLOCK_CLOSE_TIME", time).apply();
    }

    /** The storage level (1-3) at which the tariff block was closed; 0 when not closed. */
    public int getTariffBlockSpaceLevel() {
        return prefs().getInt(prefix + "PREF_TARIFF_BLOCK_SPACE_LEVEL", 0);
    }

    public void setTariffBlockSpaceLevel(int level) {
        prefs().edit().putInt(prefix + "PREF_TARIFF_BLOCK_SPACE_LEVEL", level).apply();
    }

    public void markAccessControlInfoBlockOpened() {
        prefs().edit().putBoolean(prefix + "PREF_ACCESS_CONTROL_INFOBLOCK_OPENED", true).apply();
    }

    /** How many times the image viewer's zoom hint was counted (minified name, as its callers call it). */
    public int x0() {
        return prefs().getInt(prefix + "PREF_IMAGE_VIEWER_USAGE_COUNT", 0);
    }

    /** Stores the image viewer's usage count that {@link #x0()} reads. */
    public void c7(int count) {
        prefs().edit().putInt(prefix + "PREF_IMAGE_VIEWER_USAGE_COUNT", count).apply();
    }

    /** Whether GeoRepository has cached the user's country counts (setMyCountries ran at least once). */
    public boolean hasMyCountries() {
        return prefs().contains(prefix + "PREF_MY_COUNTRIES_VISITED");
    }

    /** The cached number of countries the user has photos from; 0 until cached. */
    public int getVisitedCountries() {
        return prefs().getInt(prefix + "PREF_MY_COUNTRIES_VISITED", 0);
    }

    /** The cached total number of countries of the same response; 0 until cached. */
    public int getTotalCountries() {
        return prefs().getInt(prefix + "PREF_MY_COUNTRIES_TOTAL", 0);
    }

    /** Caches the counts of the last successful remote load (GeoRepository). */
    public void setMyCountries(int visited, int total) {
        // Both counts go in one apply(), so they change together.
        prefs().edit().putInt(prefix + "PREF_MY_COUNTRIES_VISITED", visited).putInt(prefix + "PREF_MY_COUNTRIES_TOTAL", total).apply();
    }

    /** Marks the SMS login block to be shown; set when the access control block is closed. */
    public void showSMSLoginBlock() {
        prefs().edit().putBoolean(prefix + "PREF_SHOW_SMS_LOGIN_BLOCK", true).apply();
    }

    /** The menu's mail entry follows the mail counter setting, as in the other menu screen. */
    public boolean isMailOptionEnabled() {
        return CloudSettings.getInstance().shouldShowMail();
    }

    /**
     * False while signed out, since getUserId() is then null.
     */
    public boolean hasUserId() {
        return getUserId() != null;
    }

    // Upload SDK hand-over state (per account).
    /** When the account was created, in the units of the auto-enable period; -1 while unknown. */
    public long getUserCreationDate() {
        return prefs().getLong(prefix + "PREF_USER_CREATION_DATE", -1L);
    }

    public boolean isSyncPermitted() {
        return prefs().getBoolean(prefix + "PREF_SYNC_PERMITTED", false);
    }

    public void setUploadSdkSettingsTransferred(boolean transferred) {
        prefs().edit().putBoolean(prefix + "PREF_UPLOAD_SDK_SETTINGS_TRANSFERRED", transferred).apply();
    }

    /** The SDK logs in with the stored email and auth token; both must be known. */
    public boolean hasSdkUploadTokens() {
        return getUserEmail() != null && getAuthToken() != null;
    }

    public boolean getSavedAutoUploadState() {
        return prefs().getBoolean(prefix + "PREF_SAVED_AUTO_UPLOAD_STATE", false);
    }

    public void setLastNotificationShownTime(long time) {
        prefs().edit().putLong(prefix + "PREF_LAST_NOTIFICATION_SHOWN_TIME", time).apply();
    }

    public boolean getDidMailSettingsSuccessfullySynced() {
        return prefs().getBoolean(prefix + "PREF_MAIL_SETTINGS_SYNCED", false);
    }

    public void setDidMailSettingsSuccessfullySynced(boolean synced) {
        prefs().edit().putBoolean(prefix + "PREF_MAIL_SETTINGS_SYNCED", synced).apply();
    }

    public void setCameraUploadPhotoFolder(String folderPath) {
        prefs().edit().putString(prefix + "PREF_CAMERA_UPLOAD_PHOTO_FOLDER", folderPath).apply();
    }

    public void setCameraUploadVideoFolder(String folderPath) {
        prefs().edit().putString(prefix + "PREF_CAMERA_UPLOAD_VIDEO_FOLDER", folderPath).apply();
    }

    /** The user's own switch for the touch trial screen; the remote flag and billing gate it too. */
    public boolean isTouchTrialEnabled() {
        return prefs().getBoolean(prefix + "PREF_TOUCH_TRIAL_ENABLED", true);
    }

    public boolean isVkFestEnabled() {
        return prefs().getBoolean(prefix + "PREF_VK_FEST_ENABLED", false);
    }

    public long getLastPaidTotalSpace() {
        return prefs().getLong(prefix + "PREF_LAST_PAID_TOTAL_SPACE", 0L);
    }

    public long getSecondsSinceRemove() {
        return prefs().getLong(prefix + "PREF_SECONDS_SINCE_REMOVE", 0L);
    }

    /** The year-button list of the purchase in flight; read back for the buy-success event. */
    public void setYearButtonList(String yearButtonList) {
        prefs().edit().putString(prefix + "PREF_YEAR_BUTTON_LIST", yearButtonList).apply();
    }

    /**
     * Reads the year-button list key that setYearButtonList writes; null when none.
     */
    public String getBuyAnalyticsParam() {
        return prefs().getString(prefix + "PREF_YEAR_BUTTON_LIST", null);
    }

    public long getInAppUpdateLastCheckTime() {
        return prefs().getLong("PREF_IN_APP_UPDATE_LAST_CHECK_TIME", 0L);
    }

    public void setInAppUpdateLastCheckTime(long time) {
        prefs().edit().putLong("PREF_IN_APP_UPDATE_LAST_CHECK_TIME", time).apply();
    }

    /** Same switch as the promo pushes (FeatureFlags adds the promo tags from it). */
    public boolean isDiscountsNotificationsEnabled() {
        return isPromoPushEnabled();
    }

    public void savePlayerPackage(String packageName) {
        prefs().edit().putString("PREF_PLAYER_PACKAGE", packageName).apply();
    }

    public boolean isFakeFamilyDocumentsFolderHidden() {
        return prefs().getBoolean(prefix + "PREF_FAKE_FAMILY_DOCUMENTS_FOLDER_HIDDEN", false);
    }

    public void setFakeFamilyDocumentsFolderOpened() {
        prefs().edit().putBoolean(prefix + "PREF_FAKE_FAMILY_DOCUMENTS_FOLDER_OPENED", true).apply();
    }

    public boolean isSubscriptionRenewed() {
        return prefs().getBoolean(prefix + "PREF_SUBSCRIPTION_RENEWED", false);
    }

    /**
     * Aliases of isPaidAccount().
     */
    public boolean isUserPaid() {
        return isPaidAccount();
    }

    public boolean isPaidUser() {
        return isPaidAccount();
    }

    // Billing rollback state (PaidRollbackCondition); timestamps in seconds, 0 when none.
    public boolean getRollbackDone() {
        return prefs().getBoolean(prefix + "PREF_ROLLBACK_DONE", false);
    }

    public long getPendingBillingPstmp() {
        return prefs().getLong(prefix + "PREF_PENDING_BILLING_PSTMP", 0L);
    }

    public long getPremiumRollbackTimestamp() {
        return prefs().getLong(prefix + "PREF_PREMIUM_ROLLBACK_TIMESTAMP", 0L);
    }

    public boolean getRollbackShownKey() {
        return prefs().getBoolean(prefix + "PREF_ROLLBACK_SHOWN", false);
    }

    public boolean isAlbumSharingWarningShown() {
        return prefs().getBoolean(prefix + "PREF_ALBUM_SHARING_WARNING_SHOWN", false);
    }

    public boolean isDetailedStartAnalyticsEnabled() {
        return prefs().getBoolean("PREF_DETAILED_START_ANALYTICS_ENABLED", false);
    }

    public boolean isLargeFileCheckingInCtaDisabled() {
        return prefs().getBoolean(prefix + "PREF_LARGE_FILE_CHECKING_IN_CTA_DISABLED", false);
    }

    /**
     * A resource boolean, so it follows the current configuration rather than a stored value.
     */
    public boolean isTablet() {
        return appContext.getResources().getBoolean(R.bool.isTablet);
    }

    // Access-control values the settings screens read; stored in CloudSettings as getPassCode's.
    public String getAppPinCode() {
        return getPassCode();
    }

    public String getPinCode() {
        return getPassCode();
    }

    public boolean isFingerPrintEnabled() {
        return CloudSettings.getInstance().isFingerprintEnabled();
    }

    public boolean isFaceDownLockEnabled() {
        return CloudSettings.getInstance().getFaceDownLockEnabled();
    }

    /** The cloud folder picked documents are uploaded to; the cloud root until one is stored. */
    public String getMyDocumentsPath() {
        return prefs().getString(prefix + "PREF_MY_DOCUMENTS_PATH", "/");
    }

    /** The user id of a registration made on this device; null when none is stored. */
    public String getRegistrationUserId() {
        return prefs().getString(prefix + "PREF_REGISTRATION_USER_ID", null);
    }

    // Info block inputs (InfoBlocksManager); 0 when nothing is stored.
    public long getSubscriptionEndTime() {
        return prefs().getLong(prefix + "PREF_SUBSCRIPTION_END_TIME", 0L);
    }

    public int getOverquotaFolderCount() {
        return prefs().getInt(prefix + "PREF_OVERQUOTA_FOLDER_COUNT", 0);
    }

    public long getLastPurchaseTime() {
        return prefs().getLong(prefix + "PREF_LAST_PURCHASE_TIME", 0L);
    }

    /** The mail letters counter switch (CloudSettings MAIL_COUNTER). */
    public boolean isCountLettersEnabled() {
        return CloudSettings.getInstance().isMailCounterEnabled();
    }

    // Local one-shot flags of screens; false until set.
    public boolean isInfoToggleDisabled() {
        return prefs().getBoolean(prefix + "PREF_INFO_TOGGLE_DISABLED", false);
    }

    public boolean isInfoHintShown() {
        return prefs().getBoolean(prefix + "PREF_INFO_HINT_SHOWN", false);
    }

    public boolean shouldHideViewerProgress() {
        return prefs().getBoolean("PREF_HIDE_VIEWER_PROGRESS", false);
    }

    public boolean isSubscriptionPromoShown() {
        return prefs().getBoolean(prefix + "PREF_SUBSCRIPTION_PROMO_SHOWN", false);
    }

    public boolean isOnboardingSkipped() {
        return prefs().getBoolean(prefix + "PREF_ONBOARDING_SKIPPED", false);
    }

    public boolean isEmptyStateRefreshNeeded() {
        return prefs().getBoolean(prefix + "PREF_EMPTY_STATE_REFRESH_NEEDED", false);
    }

    public boolean isFractionalTariffUser() {
        return prefs().getBoolean(prefix + "PREF_FRACTIONAL_TARIFF_USER", false);
    }

    public boolean isGalleryWithoutForeignContent() {
        return prefs().getBoolean(prefix + "PREF_GALLERY_WITHOUT_FOREIGN_CONTENT", false);
    }

    public void setLicenceAccepted(boolean accepted) {
        setLicenseAgreed(accepted);
    }

    public void setFaceDownBlockEnabled(boolean enabled) {
        CloudSettings.getInstance().setFaceDownLockEnabled(enabled);
    }

    public void setSearchTooltipShown(boolean shown) {
        prefs().edit().putBoolean(prefix + "PREF_SEARCH_TOOLTIP_SHOWN", shown).apply();
    }

    public void setFilesSearchTooltipShown(boolean shown) {
        prefs().edit().putBoolean(prefix + "PREF_FILES_SEARCH_TOOLTIP_SHOWN", shown).apply();
    }

    /** The sidebar badge count MainActivity stores from its view model; the badge item reads it. */
    public int getBadgeCount() {
        return prefs().getInt(prefix + "PREF_SIDEBAR_BADGE_COUNT", 0);
    }

    public void setSidebarBadgeCount(int count) {
        prefs().edit().putInt(prefix + "PREF_SIDEBAR_BADGE_COUNT", count).apply();
    }

    /** When the app icon was changed (shared, as the icon is); 0 once MainActivity has handled it. */
    public long getChangeIconTimestamp() {
        return prefs().getLong("PREF_CHANGE_ICON_TIMESTAMP", 0L);
    }

    public void setChangeIconTimestamp(long timestamp) {
        prefs().edit().putLong("PREF_CHANGE_ICON_TIMESTAMP", timestamp).apply();
    }

    public void setMainScreenOpened(boolean opened) {
        prefs().edit().putBoolean(prefix + "PREF_MAIN_SCREEN_OPENED", opened).apply();
    }

    public void setFilesScreenOpened(boolean opened) {
        prefs().edit().putBoolean(prefix + "PREF_FILES_SCREEN_OPENED", opened).apply();
    }

    public void setGalleryOpened(boolean opened) {
        prefs().edit().putBoolean(prefix + "PREF_GALLERY_OPENED", opened).apply();
    }

    /** Stamps this launch (MainActivity start), next to incrementLaunchCount. */
    public void updateLastLaunchTime() {
        prefs().edit().putLong("PREF_LAST_LAUNCH_TIME", System.currentTimeMillis()).apply();
    }

    /** Set when auto upload was asked for before the main screen could enable it. */
    public boolean isAutoUploadRequested() {
        return prefs().getBoolean(prefix + "PREF_AUTO_UPLOAD_REQUESTED", false);
    }

    // Family freemium state (FamilyFreemiumLocalSource writes and reads these); 0/false when unset.
    public boolean isFreemiumActive() {
        return prefs().getBoolean(prefix + "PREF_FREEMIUM_ACTIVE", false);
    }

    public void setFreemiumActive(boolean active) {
        prefs().edit().putBoolean(prefix + "PREF_FREEMIUM_ACTIVE", active).apply();
    }

    public long getFreemiumExpiry() {
        return prefs().getLong(prefix + "PREF_FREEMIUM_EXPIRY", 0L);
    }

    public void setFreemiumExpiry(long expiry) {
        prefs().edit().putLong(prefix + "PREF_FREEMIUM_EXPIRY", expiry).apply();
    }

    public long getFreemiumTrialEnd() {
        return prefs().getLong(prefix + "PREF_FREEMIUM_TRIAL_END", 0L);
    }

    public void setFreemiumTrialEnd(long trialEnd) {
        prefs().edit().putLong(prefix + "PREF_FREEMIUM_TRIAL_END", trialEnd).apply();
    }

    // Subscription upgrade inputs (SubscriptionUpgradeLocalSource); 0 when unset.
    public long getPaidSpace() {
        return prefs().getLong(prefix + "PREF_PAID_SPACE", 0L);
    }

    public void setPaidSpace(long space) {
        prefs().edit().putLong(prefix + "PREF_PAID_SPACE", space).apply();
    }

    public long getPaidUntil() {
        return prefs().getLong(prefix + "PREF_PAID_UNTIL", 0L);
    }

    public void setPaidUntil(long until) {
        prefs().edit().putLong(prefix + "PREF_PAID_UNTIL", until).apply();
    }

    /**
     * Alias of isPaidAccount().
     */
    public boolean hasPaidSubscription() {
        return isPaidAccount();
    }

    // Values screens and use cases store on the device.
    public void setLogoutInProgress(boolean inProgress) {
        prefs().edit().putBoolean("PREF_LOGOUT_IN_PROGRESS", inProgress).apply();
    }

    public void setFamilySessionCleared(boolean cleared) {
        prefs().edit().putBoolean(prefix + "PREF_FAMILY_SESSION_CLEARED", cleared).apply();
    }

    public void setSynolioSplashPermissionSettingsOpened(boolean opened) {
        prefs().edit().putBoolean(prefix + "PREF_SYNOLIO_SPLASH_PERMISSION_SETTINGS_OPENED", opened).apply();
    }

    public void setAlbumsCacheCleared(boolean cleared) {
        prefs().edit().putBoolean(prefix + "PREF_ALBUMS_CACHE_CLEARED", cleared).apply();
    }

    public void setAlbumsShown(boolean shown) {
        prefs().edit().putBoolean(prefix + "PREF_ALBUMS_SHOWN", shown).apply();
    }

    public void setLowSpaceSplashShowTime(long time) {
        prefs().edit().putLong(prefix + "PREF_LOW_SPACE_SPLASH_SHOW_TIME", time).apply();
    }

    public void setLimitedAutoUploadSplashShowTime(long time) {
        prefs().edit().putLong(prefix + "PREF_LIMITED_AUTO_UPLOAD_SPLASH_SHOW_TIME", time).apply();
    }

    public void setPaidRollbackShowTime(long time) {
        prefs().edit().putLong(prefix + "PREF_PAID_ROLLBACK_SHOW_TIME", time).apply();
    }

    public void setSelectiveBucketsLine(String bucketsLine) {
        prefs().edit().putString(prefix + "PREF_SELECTIVE_BUCKETS_LINE", bucketsLine).apply();
    }

    public void setDownloadPublicId(String publicId) {
        prefs().edit().putString(prefix + "PREF_DOWNLOAD_PUBLIC_ID", publicId).apply();
    }

    public void setOpenAsFilePackage(String packageName) {
        prefs().edit().putString("PREF_OPEN_AS_FILE_PACKAGE", packageName).apply();
    }

    /** The photo upload folder as a cloud path ("/Folder"); empty until one is set. */
    public String getCameraUploadPhotoFolderFullCloudName(Context context) {
        return prefs().getString(prefix + "PREF_CAMERA_UPLOAD_PHOTO_FOLDER", "");
    }

    /** The video upload folder as a cloud path ("/Folder"); empty until one is set. */
    public String getCameraUploadVideoFolderFullCloudName(Context context) {
        return prefs().getString(prefix + "PREF_CAMERA_UPLOAD_VIDEO_FOLDER", "");
    }

    /** SaaS billing features JSON as last saved; null when none is stored. */
    public String getSaasBillingJson() {
        return prefs().getString(prefix + "PREF_SAAS_BILLING_JSON", null);
    }

    public void setSaasBillingJson(String json) {
        prefs().edit().putString(prefix + "PREF_SAAS_BILLING_JSON", json).apply();
    }

    /** SaaS billing bitmask (the archive quota); 0 when none is stored. */
    public long getBillingBitmask() {
        return prefs().getLong(prefix + "PREF_BILLING_BITMASK", 0L);
    }

    public void setBillingBitmask(long bitmask) {
        prefs().edit().putLong(prefix + "PREF_BILLING_BITMASK", bitmask).apply();
    }

    // Media store ids the selected-upload scan last reached (device-wide); -1 = scan from the start.
    public void setLastImageId(long id) {
        prefs().edit().putLong("PREF_LAST_IMAGE_ID", id).apply();
    }

    public void setLastVideoId(long id) {
        prefs().edit().putLong("PREF_LAST_VIDEO_ID", id).apply();
    }

    // Whether an upload-done push of that source is on screen now (UploadDoneAnalytics); false when unset.
    public boolean isAutoUploadPushShown() {
        return prefs().getBoolean("PREF_AUTO_UPLOAD_PUSH_SHOWN", false);
    }

    public void setAutoUploadPushShown(boolean shown) {
        prefs().edit().putBoolean("PREF_AUTO_UPLOAD_PUSH_SHOWN", shown).apply();
    }

    public boolean isManualUploadPushShown() {
        return prefs().getBoolean("PREF_MANUAL_UPLOAD_PUSH_SHOWN", false);
    }

    public void setManualUploadPushShown(boolean shown) {
        prefs().edit().putBoolean("PREF_MANUAL_UPLOAD_PUSH_SHOWN", shown).apply();
    }

    /**
     * Per-account switches, each false until its key is stored.
     */
    public boolean isBadgeEnabled() {
        return prefs().getBoolean(prefix + "PREF_BADGE_ENABLED", false);
    }

    public boolean isMailAppItemEnabled() {
        return prefs().getBoolean(prefix + "PREF_MAIL_APP_ITEM_ENABLED", false);
    }

    public boolean isAiEnabled() {
        return prefs().getBoolean(prefix + "PREF_AI_ENABLED", false);
    }

    public boolean isPerFolderUploadEnabled() {
        return prefs().getBoolean(prefix + "PREF_PER_FOLDER_UPLOAD_ENABLED", false);
    }

    public boolean isAllFoldersUploadEnabled() {
        return prefs().getBoolean(prefix + "PREF_ALL_FOLDERS_UPLOAD_ENABLED", false);
    }

    public void setCameraUploadActive(boolean active) {
        prefs().edit().putBoolean(prefix + "PREF_CAMERA_UPLOAD_ACTIVE", active).apply();
    }

    public void setLastUploadedMediaId(long mediaId) {
        prefs().edit().putLong(prefix + "PREF_LAST_UPLOADED_MEDIA_ID", mediaId).apply();
    }

    public void setAutoUploadPath(String path) {
        prefs().edit().putString(prefix + "PREF_AUTO_UPLOAD_PATH", path).apply();
    }

    public void setAutoUploadDestPath(String path) {
        prefs().edit().putString(prefix + "PREF_AUTO_UPLOAD_DEST_PATH", path).apply();
    }

    /**
     * Per-account values with 0 or null defaults while their keys are absent.
     */
    public int getPeopleToSee() {
        return prefs().getInt(prefix + "PREF_PEOPLE_TO_SEE", 0);
    }

    public String getUserSegment() {
        return prefs().getString(prefix + "PREF_USER_SEGMENT", null);
    }

    public String getAuthType() {
        return prefs().getString(prefix + "PREF_AUTH_TYPE", null);
    }

    public String getSessionKey() {
        return prefs().getString(prefix + "PREF_SESSION_KEY", null);
    }
}
