/*
 * Sends the app's analytics events through one lazily created singleton to several sinks: the
 * inherited radarManager (plain, named, counter and parameter events, sync or async), Firebase
 * events and user properties, the base class's legacy and map events, the report DSL, and an
 * ExternalTracker. initialize must run first for the Firebase and external-tracker paths, because
 * until then null checks silently skip them. The class also implements BillingAnalyticsListener,
 * so billing code reports store selection, plan delivery, payment, purchase and validation steps
 * here, most of them tagged with the active experiment id. Static flags, a set of folder names and
 * stored timestamps limit some events to once per process, per distinct name, per day or per
 * install. Request-style events return a Single<RequestUri> that carries the sent URL, or, on an
 * HTTP error, the failed request's own URL and body.
 */
package ru.pelraro.cloud.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.target.nativeads.NativeAppwallAd;

import billing.tariff.TariffKzExperiments;

import json.GsonProvider;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

import app.analytics4.AnalyticsTracker;
import tracking.LocationTracker;

import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsAction;
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsPlace;
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsType;
import ru.pelraro.cloud.analytics.radar.ArgsEvent;
import ru.pelraro.cloud.analytics.radar.RadarEventParams;
import ru.pelraro.cloud.analytics.radar.RadarManager;
import ru.pelraro.cloud.base.FileDownloadBase;
import ru.pelraro.cloud.billing.data.prefs.BillingPrefs;
import ru.pelraro.cloud.billing.domains.CloudPurchase;
import ru.pelraro.cloud.billing.domains.CloudSkuDetails;
import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus;
import ru.pelraro.cloud.billing.domains.configs.TariffKzConfig;
import ru.pelraro.cloud.billing.helpers.StoreType;
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsListener;
import ru.pelraro.cloud.events.share.FolderShared;
import ru.pelraro.cloud.models.albums.Album;
import ru.pelraro.cloud.models.profile.network.UnFreezeState;
import ru.pelraro.cloud.models.treedb.FileStateCodes;
import ru.pelraro.cloud.net.exceptions.NetworkException;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.overquota.OverQuotaAnalytics2;
import ru.pelraro.cloud.promo.items.InfoBlocksManager;
import ru.pelraro.cloud.reporting.ReportExtensionsKt;
import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerVisitor;
import ru.pelraro.cloud.reporting.packets.ReportDsl;
import ru.pelraro.cloud.service.notifications.PushStateMapper;
import ru.pelraro.cloud.service.notifications.AnalyticTag;
import ru.pelraro.cloud.ui.billing.general.BillingScreen;
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper;
import ru.pelraro.cloud.ui.views.billing.ab.BillingAbTest;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.RemoteParamsHelper;

import util.time.ClockKt;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Only getInstance creates an instance, so every caller shares one set of sinks and one
 * music-folder set, and the static flags below are shared across the whole process.
 */
public class Analytics extends BaseAnalytics implements BillingAnalyticsListener {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly constructed object.
     */
    private static volatile Analytics instance;
    /**
     * Starts true and trackNotEnoughSpaceShown clears it after its first send; being static and
     * never reset here, the not-enough-space event goes out once per process.
     */
    private static boolean firstLaunchFlag = true;
    /**
     * Created on first use by getDocumentAnalytics; volatile for the same double-checked locking
     * reason as instance.
     */
    private static volatile DocumentAnalytics documentAnalytics;

    /**
     * Built once when the class loads, with the same radarManager the radar methods here use;
     * getOverquotaNotifier hands it out and trackUploadException feeds it upload type codes.
     */
    private static OverQuotaAnalytics2 overquotaNotifier = new OverQuotaAnalytics2(radarManager);

    /**
     * Set after the first trackGeoAlbumPhoto send and never cleared here, so the geo-album photo
     * event is sent at most once per process.
     */
    private static boolean geoAlbumShown = false;
    /**
     * Same once-per-process guard for trackBannerShown; later calls return before sending.
     */
    private static boolean bannerShown = false;
    /**
     * Category shared by the libverify_logout, logout and refresh_fail radar events.
     */
    private static String authCheckSource = "authcheck";

    /**
     * Application context stored by initialize; onPlansDelivered reads it to obtain Firebase, so
     * that callback depends on initialize having run.
     */
    private Context appContext;

    /**
     * Null until initialize; logFirebaseEventBundle and setUserProperty check it and drop events
     * while it is null.
     */
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Null until initialize; each caller copies it to a local and skips the call when it is null.
     */
    private ExternalTracker externalTracker;

    private final String fileUploadedEvent = "FileUploaded";
    private final String uploadedTypeKey = "UploadedTypeKey";

    /**
     * Lower-cased folder names seen by trackMusicFolderOpened; it lives as long as the singleton,
     * so each distinct name produces one event per process.
     */
    private final HashSet<String> openedMusicFolders = new HashSet<>();

    private boolean tabletMode = false;


    /**
     * Upload categories for the FileUploaded Firebase event; the name field is the value written
     * under the UploadedTypeKey bundle key.
     */
    enum UploadedTypes {
        VIDEO("video"),
        IMAGE("image"),
        OTHER("other");
        final String name;

        UploadedTypes(String name) {
            this.name = name;
        }
    }

    private Analytics() {
        super();
    }


    /**
     * Document-feature events. Firebase ones are built as "document_<source name>_<suffix>" and go
     * through the shared Analytics instance; radar ones use the "documents" category and encode
     * ids as labels such as "id_7" or "from_7".
     */
    public static class DocumentAnalytics {
        private DocumentAnalytics() {
        }

        /**
         * SETTINGS and DOCUMENT are the sources that trackDocumentView and trackDocumentAccept
         * drop without sending.
         */
        private boolean isDocumentSource(Source source) {
            return source == Source.SETTINGS || source == Source.DOCUMENT;
        }

        /**
         * Sends the fixed event name "document_empty_doc_manually" with an empty bundle.
         */
        public void trackEmptyDocument() {
            String eventName = "document_" + Source.EMPTY_DOCUMENT.name + "_manually";
            logFirebaseEventStatic(getInstance(), eventName, new Bundle());
        }

        /**
         * The property value is the string "true" or "false".
         */
        public void trackDocumentProperty(boolean enable) {
            setFirebaseUserProperty(getInstance(), "document_property_enable", String.valueOf(enable));
        }

        /**
         * Example: documentId 42 sends the levels documents, open, id_42 with value 0.
         */
        public void trackDocumentOpen(int documentId) {
            radarManager.send(0d, "documents", "open", "id_" + documentId);
        }

        /**
         * Sends only when ok is true and the source is not a document source; for example
         * INFO_BLOCK with ok true logs "document_banner_accept". A null ok would throw when
         * unboxed at the negation.
         */
        public void trackDocumentAccept(Boolean ok, Source source) {
            if (isDocumentSource(source) || !ok) {
                return;
            }
            String eventName = "document_" + source.name + "_accept";
            logFirebaseEventStatic(getInstance(), eventName, new Bundle());
        }

        /**
         * Both ids go out as labels, so a relink from 3 to 9 sends documents, relink, from_3,
         * to_9.
         */
        public void trackDocumentRelink(int documentId, int newDoc) {
            radarManager.send(0d, "documents", "relink", "from_" + documentId, "to_" + newDoc);

        }

        public void trackDocumentUnlink(int documentId) {
            radarManager.send(0d, "documents", "unlink", "from_" + documentId);
        }

        /** A documents radar event named by the caller, with the document id as its siblings send it. */
        public void reportEvent(String action, int documentId) {
            radarManager.send(0d, "documents", action, "id_" + documentId);
        }

        /**
         * The file id is sent as given, unlike the other methods here, which add an "id_" prefix;
         * the recycler id is sent as "from_<id>".
         */
        public void trackDocumentDeleted(String fileId, int recyclerId) {
            radarManager.send(0d, "documents", "deleted", fileId, "from_" + recyclerId);
        }

        /**
         * The source part is fixed to RECOGNITION_OFF, so CANCEL produces
         * "document_off_banner_cancel" and OFF produces "document_off_banner_disable".
         */
        public void trackDocumentAction(Action action) {
            String eventName = "document_" + Source.RECOGNITION_OFF.name + "_" + action.name;
            logFirebaseEventStatic(getInstance(), eventName, new Bundle());
        }

        /**
         * Same filter as trackDocumentAccept without the ok flag; FAMILY_SECTION, for example,
         * logs "document_family_section_view".
         */
        public void trackDocumentView(Source source) {
            if (isDocumentSource(source)) {
                return;
            }
            String eventName = "document_" + source.name + "_view";
            logFirebaseEventStatic(getInstance(), eventName, new Bundle());
        }


        /**
         * The name strings become the middle segment of the Firebase event names built above.
         */
        public enum Source {
            DOCUMENT("main_docs"),
            EMPTY_DOCUMENT("empty_doc"),
            SETTINGS("settings"),
            INFO_BLOCK("banner"),
            FAMILY_SECTION("family_section"),
            RECOGNITION_OFF("off_banner");

            final String name;

            Source(String name) {
                this.name = name;
            }

        }

        /**
         * The name becomes the last segment of the event built by trackDocumentAction.
         */
        public enum Action {
            OFF("disable"),
            CANCEL("cancel");

            final String name;

            Action(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Double-checked locking on DocumentAnalytics.class creates one shared instance; it holds no
     * state, so the lock only keeps the instance unique.
     */
    public static DocumentAnalytics getDocumentAnalytics() {
        if (documentAnalytics == null) {
            synchronized (DocumentAnalytics.class) {
                if (documentAnalytics == null) {
                    documentAnalytics = new DocumentAnalytics();
                }
            }
        }
        return documentAnalytics;
    }

    /**
     * Double-checked locking: the volatile field is read once into a local and re-read inside the
     * lock, so two threads racing here still construct only one Analytics.
     */
    public static Analytics getInstance() {
        Analytics localInstance = instance;
        if (localInstance == null) {
            synchronized (Analytics.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new Analytics();
                }
            }
        }
        return localInstance;
    }

    /** The tracker that holds the session's cached events until they are sent. */
    public static AnalyticsTracker getSessionTracker() {
        return AnalyticsTracker.INSTANCE;
    }

    public void setTabletMode(boolean tabletMode) {
        this.tabletMode = tabletMode;
    }

    /**
     * Any code of 400 or above counts as an error: 404 and 500 do, while 304 and 399 do not.
     * trackHttpResult and sendHttpRequestStats gate their reporting on this.
     */
    public static boolean isHttpError(int resultCode) {
        return resultCode >= 400;
    }

    /**
     * Must run before Firebase or ExternalTracker events can be delivered; calls made earlier are
     * dropped by the null checks, not queued.
     */
    public void initialize(Application application) {
        appContext = application.getApplicationContext();
        externalTracker = new ExternalTracker(application);
        firebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    /**
     * The result is observed on a new thread and ignored. The preference key "firebase_<eventName>"
     * is what keeps the event to once per install.
     */
    public void scheduleFirstTimeEvent(String eventName) {
        // RxJava runs map on the subscribing thread, so the preference check and Firebase call
        // happen synchronously on the caller's thread; observeOn moves only the success signal to
        // a new thread, where nothing observes it.
        Single.just(eventName)
                .map(name -> sendFirstTimeEvent(eventName, name))
                .observeOn(Schedulers.newThread())
                .subscribe();
    }

    /**
     * Returns its input whether or not the event was sent; the two string arguments are always
     * equal when called from scheduleFirstTimeEvent.
     */
    private String sendFirstTimeEvent(String eventName, String input) throws Exception {
        try {
            String key = "firebase_" + eventName;
            // The key's presence is what counts, not its stored value; once putLong writes it,
            // later calls for the same event name skip sending.
            if (!Preferences.getInstance().contains(key)) {
                logFirebaseEventBundle(eventName, null);
                // Written after the log call, so if logging throws, the key stays unset and a
                // later call tries again.
                Preferences.getInstance().putLong(key, System.currentTimeMillis());
                return input;
            }
        } catch (Exception e) {
            // Any failure is only logged, so the surrounding Single never emits an error.
            CloudLoggerForJ.cLogT(this.getClass().getName(), () -> e.toString());
        }
        return input;
    }

    /**
     * Sends a Firebase event with a null parameter bundle; a null name is dropped.
     */
    public void logEventNoBundle(String eventName) {
        logFirebaseEventBundle(eventName, null);
    }

    /**
     * Copies the field to a local so the null check and the call see the same reference; a null
     * event name is also dropped without sending.
     */
    private void logFirebaseEventBundle(String event, Bundle bundle) {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics != null && event != null) {
            analytics.logEvent(event, bundle);
        }
    }

    /**
     * Same pattern as logFirebaseEventBundle: no-op before initialize or when name is null; a null
     * value is passed on to Firebase.
     */
    private void setUserProperty(String name, String value) {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics != null && name != null) {
            analytics.setUserProperty(name, value);
        }
    }

    /**
     * A named radar event of an experiment group: the levels sent are the group, the experiment id
     * and then the given levels.
     */
    public static void sendRadarEvent(String name, String group, String expId, String... levels) {
        // Example: sendRadarEvent("n", "B", "exp1", "x", "y") sends the named event n with levels
        // B, exp1, x, y; with no levels, only group and expId are sent.
        String[] params = new String[levels.length + 2];
        params[0] = group;
        params[1] = expId;
        System.arraycopy(levels, 0, params, 2, levels.length);
        radarManager.sendNamed(name, null, params);
    }

    /**
     * Null is passed for the data argument of the named event, as in the other sendNamed calls
     * that have no payload.
     */
    public static void trackNamedEvent(String name, String[] params) {
        radarManager.sendNamed(name, null, params);
    }

    /**
     * Plain radar event with value 0; the levels are sent in the order given.
     */
    public static void trackEvent(String... params) {
        radarManager.send(0d, params);
    }

    /**
     * Same as trackEvent but forces the Async radar method instead of letting the radar manager
     * choose.
     */
    public static void trackAsyncEvent(String[] params) {
        radarManager.sendWithMethod(RadarManager.Method.Async, 0d, params);
    }

    /**
     * Chooses Sync or Async through getRadarMethod, which depends on LocationTracker.isEnabled.
     */
    public void trackWithRadarMethod(String... params) {
        radarManager.sendWithMethod(getRadarMethod(), 0d, params);
    }

    public static void sendRadarParamsEvent(String category, String action, String label, String value, Map<String, String> params) {
        radarManager.sendWithParams(category, action, label, value, params);
    }

    public static void trackExtendedEvent(String category, String action, Map<String, String> params) {
        logExtendedEvent(category, action, params);
    }

    public static void trackLoginRegistration(String action, Map<String, String> params) {
        logEventWithMap("login_registration", action, params);
    }

    /**
     * The class name comes from getCanonicalName, which Java returns as null for anonymous or
     * local classes, so such activities log a null viewClassName.
     */
    public void trackActivityView(Activity activity) {
        Bundle param = new Bundle();
        param.putString("viewType", "Activity");
        param.putString("viewClassName", activity.getClass().getCanonicalName());
        logFirebaseEventBundle("ViewsEvents", param);
    }

    public void onActivityShown(Activity activity) {
    }

    /**
     * Goes through the report DSL, not radar or Firebase; the event name alone carries the on or
     * off state.
     */
    public void trackCameraUploadsToggle(boolean enable) {
        String eventName = enable ? "camera_uploads_on" : "camera_uploads_off";
        ReportExtensionsKt.report(ReportDsl.named(eventName));
    }

    public void trackCameraUploadsStarted() {
        logSimpleEvent("general", "actionCameraUploadsStarted");
    }

    /**
     * A null origin or group is sent as "none", so the level count stays fixed.
     */
    public static void trackCardMonthClick(String origin, String group) {
        radarManager.send(0d, "billing", "card_buttons", "clickMonthBtn", nullToNoneLabel(origin), nullToNoneString(group));
    }

    public static void trackCardYearClick(String origin, String group) {
        radarManager.send(0d, "billing", "card_buttons", "clickYearBtn", nullToNoneLabel(origin), nullToNoneString(group));
    }

    /**
     * Sends the success radar event with the experiment id, then a Firebase event obtained through
     * appContext rather than the firebaseAnalytics field, so this callback needs initialize to
     * have run.
     */
    @Override
    public void onPlansDelivered(StoreType storeType) {
        radarManager.sendWithMethod(getRadarMethod(),
                0d,
                "billing",
                storeType.name(),
                "delivered_plans_to_ui",
                "success",
                TariffKzExperiments.getActiveExperimentId());
        // This direct call bypasses the null checks that logFirebaseEventBundle applies.
        FirebaseAnalytics.getInstance(appContext).logEvent("billing_screen_showed", null);
    }

    /**
     * The failure is reported twice: as a radar event with the experiment id and as a crash report
     * carrying the trace built by buildExceptionTrace.
     */
    @Override
    public void onPlansDeliveryFailed(StoreType storeType, Exception e) {
        String expId = TariffKzExperiments.getActiveExperimentId();
        radarManager.sendWithMethod(getRadarMethod(),
                0d,
                "billing",
                storeType.name(),
                "delivered_plans_to_ui",
                "fail",
                expId);

        // buildExceptionTrace accepts a null exception and writes a marker line instead of the
        // stack.
        sendDataToHockeyAppAsCrash("PlansDeliveredToUIFail",
                "PlansDeliveredToUIFail",
                buildExceptionTrace(e).toString());
    }

    /**
     * The levels are billing, the store enum name, validate_start, the purchase id and the active
     * experiment id.
     */
    @Override
    public void onPurchaseStart(StoreType storeType, String purchaseId) {
        radarManager.sendWithMethod(getRadarMethod(),
                0d,
                "billing",
                storeType.name(),
                "validate_start",
                purchaseId,
                TariffKzExperiments.getActiveExperimentId());

    }

    /**
     * Sends up to three notifications: BillingAnalyticsHelper's purchase tracking, two radar
     * events, and ExternalTracker when initialized.
     */
    @Override
    public void onPurchaseSendSuccess(StoreType storeType, CloudSkuDetails skuDetails) {
        // Fed with the product id, which is also used below as the purchase id label.
        BillingAnalyticsHelper.trackPurchase(skuDetails.getProductId());

        String expId = TariffKzExperiments.getActiveExperimentId();
        String purchaseId = skuDetails.getProductId();
        RadarManager.Method method = getRadarMethod();

        radarManager.sendWithMethod(method, 0d, "billing", storeType.name(), "buy_success", purchaseId, expId);
        // TextUtils.isEmpty is true for null or "", so without an experiment the purchase_sku_ids
        // event leaves out the experiment level; with one, the experiment id comes before
        // "success".
        if (TextUtils.isEmpty(expId)) {
            radarManager.sendWithMethod(method, 0d, "billing", "purchase_sku_ids", "success", purchaseId);
        } else {
            radarManager.sendWithMethod(method, 0d, "billing", "purchase_sku_ids", expId, "success", purchaseId);
        }

        // Skipped before initialize.
        if (externalTracker != null) {
            externalTracker.onPurchase(skuDetails);
        }
    }

    /**
     * Split into two independent try blocks, so a failure while building the radar or legacy
     * events is logged and the crash report is still attempted.
     */
    @Override
    public void onPurchaseSendFailed(StoreType store, String purchaseId, CloudPurchase cloudPurchase, PurchaseStatus status, Exception e) {
        try {
            String experimentName = TariffKzExperiments.getActiveExperimentId();
            // A null status is reported as "none" in the radar levels; the crash report below uses
            // a different title for it.
            String statusName = status != null ? status.name() : "none";
            RadarManager.Method method = getRadarMethod();

            // Level order: billing, store, buy_error, purchase id, status name, experiment id; the
            // purchase_sku_ids event below leaves out the experiment level when it is empty.
            radarManager.sendWithMethod(method, 0d, "billing", store.name(), "buy_error", purchaseId, statusName, experimentName);
            if (TextUtils.isEmpty(experimentName)) {
                radarManager.sendWithMethod(method, 0d, "billing", "purchase_sku_ids", "error", purchaseId, statusName);
            } else {
                radarManager.sendWithMethod(method, 0d, "billing", "purchase_sku_ids", experimentName, "error", purchaseId, statusName);
            }
            // Legacy event holding only the exception text under the "exception" key.
            Map<String, String> map = new HashMap<>();
            map.put("exception", e.toString());
            logLegacyEvent("general", "billingSendPurchaseFail", map);
        } catch (Exception ex) {
            CloudLogger.logDebug("", null, false, () -> ex.toString());
        }

        // The trace holds the purchase JSON, signature, order id and stack trace; see
        // buildPurchaseTrace for the layout and null handling.
        try {
            StringBuilder stringBuilderTrace = buildPurchaseTrace(cloudPurchase, e);
            // A null status gets the fixed title "BillingSendPurchaseFail No Status"; otherwise
            // the status name is added to the message.
            if (status == null) {
                sendDataToHockeyAppAsCrash("BillingSendPurchaseFail No Status",
                        "Billing send purchase to server fail",
                        stringBuilderTrace.toString());
            } else {
                sendDataToHockeyAppAsCrash("BillingSendPurchaseFail",
                        "Billing send purchase to server fail " + status.name(),
                        stringBuilderTrace.toString());
            }
        } catch (Exception ex) {
            CloudLogger.logDebug("", null, false, () -> ex.toString());
        }
    }

    @Override
    public void sendPurchaseDetail(long value, String... params) {
        radarManager.send(value, params);
    }

    /**
     * Sent only when the tariff config is present and enabled; it is always Async and puts the
     * experiment id before the purchase id.
     */
    public void trackPurchaseSkuSuccess(String purchaseId) {
        if (isKzDisabled()) return;
        radarManager.sendWithMethod(RadarManager.Method.Async, 0d, "billing", "purchase_sku_ids", TariffKzExperiments.getActiveExperimentId(), "success", purchaseId);

    }

    /**
     * Dropped when the tariff config is missing or disabled. The named event is "s_kaz_screen_"
     * plus the type, with kaz_plans as data and the levels screen_opened and the type.
     */
    public void trackKazScreenOpened() {
        if (isKzDisabled()) return;
        TariffKzConfig config = BillingPrefs.INSTANCE.getTariffKzConfig();
        // The type is "discount" only for a non-null, enabled config and "normal" otherwise.
        String type = config != null && config.isEnabled() ? "discount" : "normal";
        String[] params = {"screen_opened", type};
        radarManager.sendNamed("s_kaz_screen_" + type, "kaz_plans", params);
    }

    /**
     * SDK-side success, told apart from the server-side buy_success in onPurchaseSendSuccess by
     * the extra "sdk" level.
     */
    @Override
    public void onPurchaseSuccess(StoreType storeType, String purchaseId) {
        radarManager.sendWithMethod(getRadarMethod(), 0d, "billing", storeType.name(), "sdk", "buy_success", purchaseId, TariffKzExperiments.getActiveExperimentId());

    }

    @Override
    public void onPurchaseError(StoreType storeType, int error) {
        // The error code becomes a level string, so error 7 is sent as "7" after buy_error.
        radarManager.sendWithMethod(getRadarMethod(), 0d, "billing", storeType.name(), "sdk", "buy_error", String.valueOf(error), TariffKzExperiments.getActiveExperimentId());

    }

    /**
     * Reports billing_init_completed with the lower-cased store name and the current time from
     * ClockKt; the success flag is not part of the report.
     */
    @Override
    public void onPurchaseResult(StoreType storeType, boolean success) {
        Map<String, String> parametrs = new HashMap<>();
        parametrs.put("store", storeType.name().toLowerCase());
        parametrs.put("timestamp", String.valueOf(ClockKt.nowMillis()));
        ReportExtensionsKt.report(ReportDsl.namedWithParams("billing_init_completed", parametrs));
    }

    /**
     * Counterpart of onPurchaseResult: the same parameters under billing_init_started.
     */
    @Override
    public void onStoreSelected(StoreType storeType) {
        Map<String, String> parametrs = new HashMap<>();
        parametrs.put("store", storeType.name().toLowerCase());
        parametrs.put("timestamp", String.valueOf(ClockKt.nowMillis()));
        ReportExtensionsKt.report(ReportDsl.namedWithParams("billing_init_started", parametrs));
    }

    /**
     * The validation outcome is sent as the PurchaseStatus enum name, followed by the experiment
     * id.
     */
    @Override
    public void onValidateStatus(StoreType storeType, PurchaseStatus purchaseStatus) {
        radarManager.sendWithMethod(getRadarMethod(), 0d, "billing", storeType.name(), "validate", purchaseStatus.name(), TariffKzExperiments.getActiveExperimentId());
    }

    /**
     * Labeled event with a fixed label text; no data from the listener is attached.
     */
    @Override
    public void onSkuDetailsEmpty() {
        logLabeledEvent("billing", "skuDetails", "is null or empty");
    }

    /**
     * Logs the SKU list and sends it as one string under "skus"; the double-brace map is an
     * anonymous HashMap subclass created on each call.
     */
    @Override
    public void onSkusLoaded(List<String> skus) {
        CloudLogger.logDebug("", getClass(), true, () -> "[BILLING] there are more than one SKU " + skus);
        trackMapEvent("billing_google_multiple_skus", new HashMap<String, String>() {{
            put("skus", skus.toString());
        }});
    }

    @Override
    public void onKazPlansSelected(boolean ok) {
        String status = ok ? "ok" : "no";
        // The named event is "s_kazplans_ok" or "s_kazplans_no", and the same status is the second
        // level.
        String timestamp = "s_kazplans_" + status;
        String[] params = new String[]{"kaz_plans", status};
        radarManager.sendNamed(timestamp, null, params);
    }

    @Override
    public void onPaymentStart(StoreType storeType, String purchaseId) {
        radarManager.sendWithMethod(getRadarMethod(), 0d, "billing", storeType.name(), "sdk", "buy_start", purchaseId, TariffKzExperiments.getActiveExperimentId());
    }

    /**
     * The boolean is sent as the label "on" or "off".
     */
    public void trackFingerprintPromo(boolean fingerprint_on) {
        logLabeledEvent("fingerprintPromoGroup", "actionFingerprintPromoSetUp", fingerprint_on ? "on" : "off");
    }

    public void accessControlPromoAccepted() {
        logSimpleEvent("accessControlPromoGroup", "actionAccessControlPromoAccepted");
    }

    public void accessControlPromoCancelled() {
        logSimpleEvent("accessControlPromoGroup", "actionAccessControlPromoCancelled");
    }

    public void trackFingerprintSetting(boolean fingerprint_on) {
        logLabeledEvent("settings", "actionFingerprintSetUp", fingerprint_on ? "on" : "off");
    }

    /**
     * The error is appended to the label, so "timeout" gives "auth_fail_exc_timeout"; null is
     * passed as the fourth argument.
     */
    public void trackAuthFail(String error) {
        radarManager.sendLabeled("auth", "auth_fail", "auth_fail_exc_" + error, null);
    }

    public void trackAuthSuccess() {
        radarManager.sendSimple("auth", "auth_success");
    }

    public void trackAccessTokenFail(String error) {
        radarManager.sendLabeled("auth", "auth_access_token_fail", "auth_access_token_fail_" + error, null);
    }


    /**
     * Label example: code 200 gives "network_http_status_200_good"; the URL goes in the last
     * argument.
     */
    public void trackNetworkHttp(int code, String url) {
        radarManager.sendLabeled("network", "network_http", "network_http_status_" + code + "_good", url);
    }

    /**
     * Static bridges that let DocumentAnalytics reach the instance's Firebase helpers through the
     * Analytics it passes in.
     */
    static void setFirebaseUserProperty(Analytics analytics, String eventName, String type) {
        analytics.setUserProperty(eventName, type);
    }

    static void logFirebaseEventStatic(Analytics analytics, String eventName, Bundle params) {
        analytics.logFirebaseEventBundle(eventName, params);
    }

    /**
     * Pushes the tracker user id stored in Preferences to the ExternalTracker; no-op before
     * initialize.
     */
    public void sendPreferencesToTracker() {
        ExternalTracker tracker = externalTracker;
        if (tracker != null) {
            tracker.updateUser(Preferences.getInstance().getTrackerUserId());
        }
    }

    /**
     * Zero means no card and gives "none"; any other size is rounded to whole GiB (size /
     * 1073741824). Example: 2,000,000,000 bytes is 1.86, which rounds to "2"; 500,000,000 bytes is
     * 0.47, which rounds to 0 and is labelled ">1".
     */
    public void updateSdCard(long size) {
        String cardSize;
        if (size != 0) {
            long roundSize = Math.round(size / 1073741824d);
            cardSize = (roundSize == 0) ? ">1" : String.valueOf(roundSize);
        } else {
            cardSize = "none";
        }
        setUserProperty("sdcard_on", cardSize);
    }

    /**
     * Builds the camera_uploads_on user property from the photo and video options. Example: photo
     * on over Wi-Fi and video on over cellular gives "PhotoWifi|VideoCell"; photo on without video
     * gives "PhotoWifi" or "PhotoCell".
     */
    public void updateCameraUploads(boolean isPhotoOption, boolean isWifiPhoto, boolean isVideoOption, boolean isWifiVideo) {
        String value;
        String valuePhoto = "";
        String valueVideo = "";

        if (!isPhotoOption) {
            value = "off";
        } else {
            if (isPhotoOption)
                valuePhoto = "Photo" + (isWifiPhoto ? "Wifi" : "Cell");
            if (isVideoOption) {
                valueVideo = "Video" + (isWifiVideo ? "Wifi" : "Cell");
                value = valuePhoto + (isPhotoOption ? "|" : "") + valueVideo;
            } else {
                value = valuePhoto;
            }
        }

        setUserProperty("camera_uploads_on", value);
    }

    /**
     * The status code is part of the event name, so 401 logs "accessTokenStatusCode_401" with the
     * result type in the map.
     */
    public void trackAccessTokenStatus(int statusCode, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("result", type);
        logLegacyEvent("general", "accessTokenStatusCode_" + String.valueOf(statusCode), map);
    }

    public void trackRefreshTokenStatus(int statusCode, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("result", type);
        logLegacyEvent("general", "refreshTokenStatusCode_" + String.valueOf(statusCode), map);
    }

    /**
     * These one-line total trackers all go through trackTotal, which always schedules the topic
     * and sends a radar total only when the O3 remote parameter is on.
     */
    public void trackAccessTokenEmpty() {
        trackTotal("accessTokenLoginIsEmpty");
    }

    public void trackRefreshTokenEmpty() {
        trackTotal("accessTokenRefreshTokenIsEmpty");
    }

    public void trackSlowPositioning() {
        trackTotal("imageViewerSlowPositioning");
    }

    public void trackBlockExif() {
        trackTotal("imageViewerBlockExif");
    }

    public void trackBlockName() {
        trackTotal("imageViewerBlockName");
    }

    public void trackBlockWebLink() {
        trackTotal("imageViewerBlockWebLinkClick");
    }

    public void trackBlockPathClick() {
        trackTotal("imageViewerBlockPathClick");
    }

    public void trackFileListLongClick() {
        trackTotal("fileListLongClick");
    }

    /**
     * Logs two legacy events: a generic screenShowed and one named after the text after the last
     * dot. Example: "a.b.MainActivity" gives "screenShowedMainActivity"; a name without a dot
     * keeps the whole name, because lastIndexOf returns -1.
     */
    public void trackScreenShowed(String screenName) {
        Map<String, String> map = new HashMap<>();
        map.put("Screen name", screenName);
        logLegacyEvent("screenShowedGroup", "screenShowed", map);
        try {
            // Any exception from building the suffixed name is caught and only logged; the generic
            // event before this line has already been sent.
            logLegacyEvent("screenShowedGroup", "screenShowed" + screenName.substring(screenName.lastIndexOf(".") + 1, screenName.length()), map);
        } catch (Exception e) {
            CloudLogger.logDebug("", null, false, () -> e.toString());
        }

    }

    /**
     * The screen name is used both as a total counter name and as the radar label.
     */
    public void trackBillingOpenFixed(String screenName) {
        trackTotal(screenName);
        radarManager.send(0.0, "billing", "billingOpenFixed", screenName);
    }

    public void trackBillingScreenShow() {
        logSimpleEvent("billing", "billingScreenShow");
    }

    public void trackBillingFromSidebar() {
        logSimpleEvent("billing", "billingFromSidebar");
    }

    public void trackBillingEvent(String action) {
        logSimpleEvent("billing", action);
    }

    /**
     * Static pass-throughs to logLegacyEvent under the billing group with the caller's map.
     */
    public static void trackBillingBoughtTariff(Map<String, String> params) {
        logLegacyEvent("billing", "billingBoughtTariff", params);
    }

    public static void trackBillingExit(Map<String, String> params) {
        logLegacyEvent("billing", "billingExit", params);
    }

    public void trackBillingString(String value) {
        radarManager.send(0d, "billing", "billingString", value);
    }

    public void trackPurchasedReduceTariff(boolean reduced, String sku) {
        radarManager.send(0d, "billing", "billingPurchasedReduceTariff", String.valueOf(reduced), sku);
    }

    /**
     * These billing methods share one level pattern: billing, a fixed sub-action, the three caller
     * strings and a trailing "hit".
     */
    public void trackPurchaseCurrency(String category, String action, String label) {
        radarManager.send(0d, "billing", "purchaseCurrency", category, action, label, "hit");
    }

    public void trackPurchaseSource(String category, String action, String label) {
        radarManager.send(0d, "billing", "purchasesource", category, action, label, "hit");
    }

    public void trackPurchaseFixed(String category, String action, String label) {
        radarManager.send(0d, "billing", "purchasefixed", category, action, label, "hit");
    }

    public void trackScreenHitsSource(String category, String action, String label) {
        radarManager.send(0d, "billing", "screenhitssource", category, action, label, "hit");
    }

    public void trackScreenTapTarget(String target) {
        radarManager.send(0d, "billing", "screentaptarget", target);
    }

    /**
     * Sends nothing when no login is stored. Otherwise it reports an empty packet specialised for
     * MyTrackerVisitor as a LOGIN event with the login as user id and the stored account id.
     */
    public void trackLoginEvent() {
        String login = Preferences.getInstance().getLogin();
        if (login != null) {
            ReportExtensionsKt.report(ReportDsl.specifyAs(ReportDsl.empty(), JvmClassMappingKt.getKotlinClass(MyTrackerVisitor.class), myTrackerVisitor -> {
                myTrackerVisitor.setType(MyTrackerVisitor.EventType.LOGIN);
                myTrackerVisitor.setUserId(login);
                myTrackerVisitor.setAccountId(Preferences.getInstance().getAccountId());
                // Kotlin's function type needs Unit returned, so the Java lambda returns
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            }));

        }
    }

    public void trackRequestsNumber() {
        trackTotal("requestsNumber");
    }

    /**
     * These quotarequest events are plain radar sends with value 0 and no labels beyond the action
     * name.
     */
    public void trackTotalCalls() {
        radarManager.send(0d, "quotarequest", "totalCalls");
    }

    public void trackAvailableSpace() {
        radarManager.send(0d, "quotarequest", "AvailableSpaceInfo");
    }

    public void trackDrawerOpened() {
        radarManager.send(0d, "quotarequest", "DrawerOpened");
    }

    public void trackFileDelete() {
        radarManager.send(0d, "quotarequest", "fileDeleteTask");
    }

    public void trackFilesDelete() {
        radarManager.send(0d, "quotarequest", "filesDeleteTask");

    }

    public void trackSelectionDelete() {
        radarManager.send(0d, "quotarequest", "selectionDeleteTask");
    }

    public void trackRestoreObject() {
        radarManager.send(0d, "quotarequest", "restoreObject");
    }

    public void trackRestoreMultiple() {
        radarManager.send(0d, "quotarequest", "restoreMultiple");
    }

    public void trackFolderDeleteTask() {
        radarManager.send(0d, "quotarequest", "folderDeleteTask");
    }

    /**
     * The folder-details events share the sharedFolders group and folderDetails event and differ
     * only by label.
     */
    public void trackFolderDetailsAddUser() {
        logLabeledEvent("sharedFolders", "folderDetails", "folderDetailsAddUserMenuPressed");
    }

    public void trackFolderDetailsInviteToEdit() {
        logLabeledEvent("sharedFolders", "folderDetails", "folderDetailsChangeInviteToEdit");
    }

    public void trackFolderDetailsInviteToReadOnly() {
        logLabeledEvent("sharedFolders", "folderDetails", "folderDetailsChangeInviteToReadOnly");
    }

    public void trackFolderDetailsInviteToRestrict() {
        logLabeledEvent("sharedFolders", "folderDetails", "folderDetailsChangeInviteToRestrictAccess");
    }

    public void trackFolderDetailsInvite() {
        logLabeledEvent("sharedFolders", "folderDetails", "folderDetailsClickOnInvite");
    }

    public void trackFolderDetailsInviteUser() {
        logLabeledEvent("sharedFolders", "folderDetails", "folderDetailsClickOnInviteUser");
    }

    public void trackFolderDetailsUnmount() {
        logLabeledEvent("sharedFolders", "folderDetails", "folderDetailsClickOnUnmount");
    }

    public void trackUnshare() {
        logLabeledEvent("sharedFolders", "folderDetails", "folderDetailsClickOnUnshare");
    }

    public void trackFolderDetailsUser() {
        logLabeledEvent("sharedFolders", "folderDetails", "folderDetailsClickOnUser");
    }

    public void trackFolderDetailsWeblink() {
        logLabeledEvent("sharedFolders", "folderDetails", "folderDetailsClickOnWeblink");
    }

    public void trackFolderDetailsDelete() {
        logLabeledEvent("sharedFolders", "folderDetails", "folderDetailsDeleteMenuPressed");
    }

    public void trackFolderDetailsLinkMenu() {
        logLabeledEvent("sharedFolders", "folderDetails", "folderDetailsLinkMenuPressed");
    }

    public void trackFolderDetailsMove() {
        logLabeledEvent("sharedFolders", "folderDetails", "folderDetailsMoveeMenuPressed");
    }

    public void trackFolderDetailsRename() {
        logLabeledEvent("sharedFolders", "folderDetails", "folderDetailsRenameMenuPressed");
    }

    public void trackFolderDetailsSaveAs() {
        logLabeledEvent("sharedFolders", "folderDetails", "folderDetailsSaveAsMenuPressed");
    }

    public void trackFolderDetailsWeblinkDelete() {
        logLabeledEvent("sharedFolders", "folderDetails", "folderDetailsWeblinkDelete");
    }

    /**
     * Two totals per call: the overall sortTotal and a per-type one, so type "name" also counts
     * "sort_name".
     */
    public void trackSort(String type) {
        trackTotal("sortTotal");
        trackTotal("sort_" + type);
    }

    /**
     * Each add action increments the shared addTotal counter before logging its own event.
     */
    public void trackAddFromOtherApp() {
        trackAddTotal();
        logSimpleEvent("add", "addFromAnotherApplication");
    }

    public void trackAddSharedFolder() {
        trackAddTotal();
        logSimpleEvent("add", "create_shared_folder");
    }

    public void trackDocumentsTab() {
        logSimpleEvent("sidebar", "tabbarMyDocumentsPressed");
    }

    public void trackDeeplinkAddFromGallery() {
        trackDeeplinkAdd();
        logSimpleEvent("deeplinkAddGroup", "addFromGallery");
    }

    /**
     * Shared by every add path, so addTotal counts every add action together.
     */
    private void trackAddTotal() {
        trackTotal("addTotal");
    }

    public void trackAddCreateFolder() {
        trackAddTotal();

        logSimpleEvent("add", "addCreateFolder");


    }

    public void trackMovePressed() {
        logSimpleEvent("general", "actionMenuMovePressed");
    }

    public void trackRenamePressed() {
        logSimpleEvent("general", "actionMenuRenamePressed");
    }

    /**
     * Counterpart for share actions; some share events below call it and others do not.
     */
    private void trackShareTotal() {
        trackTotal("shareTotal");
    }

    public void trackDeletePressed() {
        logSimpleEvent("general", "actionMenuDeletePressed");
    }

    public void trackCopyPressed() {
        logSimpleEvent("general", "actionMenuCopyPressed");
    }

    public void trackSaveAsPressed() {
        logSimpleEvent("general", "actionMenuSaveAsPressed");
    }

    public void trackUploadingSection() {
        logSimpleEvent("general", "actionMenuUploadingSectionPressed");
    }

    public void trackFolderProperties() {
        logSimpleEvent("general", "folderPropertiesFromGneralFileList");
    }

    public void trackShareFromOtherApp() {
        radarManager.send(0d, "share_from_other_app");

    }

    public void trackAddFromGalleryTotal() {
        trackAddTotal();
        logSimpleEvent("add", "addFromGallery");
    }

    public void trackAddSelectFile() {
        trackAddTotal();
        logSimpleEvent("add", "addSelectFile");
    }

    public void trackAddPhotoCamera() {
        trackAddTotal();
        logSimpleEvent("add", "addPhotoFromCamera");
    }

    public void trackAddVideoCamera() {
        trackAddTotal();
        logSimpleEvent("add", "addVideoFromCamera");
    }

    /**
     * Trial events use the trial category; the type or source is the final level.
     */
    public void trackTrialShow(String type) {
        radarManager.send(0d, "trial", "ab_new_condition", "show", type);
    }

    public void trackTrialSource(String source) {
        radarManager.send(0d, "trial", "get_trial_source", source);
    }

    public void trackTrialPurchase(String type) {
        radarManager.send(0d, "trial", "ab_new_condition", "purchase_success", type);

    }

    /**
     * The source is sent in the params map; the label is null and the value is empty.
     */
    public static void trackAutoUpload(String action, String source) {
        Map<String, String> map = new HashMap<>(1);
        map.put("source", source);
        radarManager.sendWithParams("autoupload", action, null, "", map);
    }

    /**
     * The media format and action go in the map, and the radar action is fixed to changed_setting.
     */
    public static void trackAutoUploadSetting(String format, String action) {
        Map<String, String> map = new HashMap<>(2);
        map.put("media", format);
        map.put("action", action);
        radarManager.sendWithParams("autoupload", "changed_setting", null, "", map);
    }

    /**
     * The path is lower-cased and passed through normalizeApiPath before logging and stats; any
     * exception, including from a null URL or feature set, is caught and only logged.
     */
    public void trackHttpRequest(int code, URL url, String type, Set<String> anFeatures) {
        try {
            String rawPath = url.getPath().toLowerCase();
            String path = normalizeApiPath(rawPath);
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "Analytics HTTP code: " + code + " path: " + path + "   original: " + rawPath);
            // Only error codes produce counters; see sendHttpRequestStats.
            sendHttpRequestStats(code, url.getHost(), path, type, anFeatures);
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(this.getClass().getName(), () -> e.toString());
        }
    }

    /**
     * The experiment id is glued onto the event name without a separator, so "B" gives
     * "show_trial_info_block" + "B". The same two parameters go to radar, the map event and
     * Firebase.
     */
    public void trackTrialInfoBlockShow(String experimentId, String infoBlockType, String source) {
        String origin = "show_trial_info_block" + experimentId;
        radarManager.send(0d, "trial", origin, infoBlockType, source);

        Map<String, String> tmpParams = new HashMap<>();
        Bundle params = new Bundle();

        tmpParams.put("info_block_type", infoBlockType);
        tmpParams.put("source", source);
        params.putString("info_block_type", infoBlockType);
        params.putString("source", source);

        // The map and Bundle hold the same keys and values, so the map event and the Firebase
        // event carry identical parameters.
        logMapEvent(origin, tmpParams);
        logFirebaseEventBundle(origin, params);
    }

    public void trackTrialPromoScreen(String experimentId, String source) {
        String origin = "show_trial_promo_screen" + experimentId;
        radarManager.send(0d, "trial", origin, source);

        HashMap<String, String> tmpParams = new HashMap<>();
        Bundle params = new Bundle();

        tmpParams.put("source", source);
        params.putString("source", source);

        logMapEvent(origin, tmpParams);
        logFirebaseEventBundle(origin, params);
    }

    public void trackTrialPromoButton(String experimentId, String actionType) {
        String origin = "trial_promo_screen_button" + experimentId;
        radarManager.send(0d, "trial", origin, actionType);

        HashMap<String, String> tmpParams = new HashMap<>();
        Bundle params = new Bundle();

        tmpParams.put("action_type", actionType);
        params.putString("action_type", actionType);

        logMapEvent(origin, tmpParams);
        logFirebaseEventBundle(origin, params);
    }

    /**
     * Like trackHttpRequest, but sends only the http_request_error_new2 counter and a legacy
     * status event, and only for codes of 400 or above.
     */
    public void trackHttpResult(int code, URL url, String type) {
        try {
            String originalPath = url.getPath().toLowerCase();
            String path = normalizeApiPath(originalPath);
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "Analytics HTTP code: " + code + " path: " + path + "   original: " + originalPath);
            if (isHttpError(code)) {
                trackHttpRequestError(code, url.getHost(), path, type);
            }
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(this.getClass().getName(), () -> e.toString());
        }
    }

    /**
     * The label follows the remote navigation setting and is appended to login_success_action
     * events.
     */
    private String buttonsPlacement() {
        if (RemoteParamsHelper.isTopNavigation())
            return "buttons_top";
        else
            return "buttons_bottom";
    }

    /**
     * Both helpers turn null into "none" and leave any other string, including "", unchanged.
     */
    private static String nullToNoneLabel(String origin) {
        return origin == null ? "none" : origin;
    }

    public static String nullToNoneString(String group) {
        return group == null ? "none" : group;
    }

    /**
     * A null bundle or a missing key gives "none"; Bundle.getString also returns the default when
     * the key maps to null.
     */
    public static String getExpId(Bundle bundle) {
        if (bundle != null) {
            return bundle.getString("EXTRA_EXP_ID", "none");
        }
        return "none";
    }

    public static String getSourceFromBundle(Bundle bundle) {
        if (bundle != null) {
            return bundle.getString("EXTRA_SOURCE", "none");
        }
        return "none";
    }

    /**
     * Sends two events: the three_tariff radar event with the test name, or "none", and a named
     * event "three_tariffs_<screen>_open" with no data and no levels.
     */
    public static void trackThreeTariffOpen(String test, BillingScreen screen) {
        radarManager.send(0d, "ab", "three_tariff", screen.getAnalyticsName(), "open", nullToNoneString(test));
        trackThreeTariffsOpen(screen);
    }

    private static void trackThreeTariffsOpen(BillingScreen screen) {
        // Example: a screen whose analytics name is "main" gives the named event
        // "three_tariffs_main_open".
        String name = "three_tariffs_" + screen.getAnalyticsName() + "_open";
        radarManager.sendNamed(name, null, null);
    }

    public static void trackThreeTariffClickTab(String test, BillingScreen screen, String sku) {
        radarManager.send(0d, "ab", "three_tariff", screen.getAnalyticsName(), "click_tab", sku, nullToNoneString(test));
    }

    public static void trackThreeTariffClickBtn(String test, BillingScreen screen, String sku) {
        radarManager.send(0d, "ab", "three_tariff", screen.getAnalyticsName(), "click_btn", sku, nullToNoneString(test));
    }

    /**
     * Sends the radar success event, then a named purchase event whose data is a JSON object
     * holding the SKU.
     */
    public static void trackThreeTariffPurchase(String test, BillingScreen screen, String sku) {
        radarManager.send(0d, "ab", "three_tariff", screen.getAnalyticsName(), "buy_success", sku, nullToNoneString(test));
        trackThreeTariffPurchaseSku(screen, sku);
    }

    private static void trackThreeTariffPurchaseSku(BillingScreen screen, String sku) {
        String timestamp = "three_tariffs_" + screen.getAnalyticsName() + "_purchase";
        // Example: sku "month_1" gives {"product_id": "month_1"}; the SKU is concatenated in as
        // is.
        String data = "{\"product_id\": \"" + sku + "\"}";
        radarManager.sendNamed(timestamp, data, null);
    }

    public void trackSearchMenu() {
        logSimpleEvent("filelistGroup", "fileListFragmentSearchMenuClicked");
    }

    public void trackSortMenu() {
        logSimpleEvent("filelistGroup", "fileListFragmentSortMenuClicked");
    }

    public void trackListTypeMenu() {
        logSimpleEvent("filelistGroup", "fileListFragmentListTypeMenuClicked");
    }

    public void trackFolderActionMenuShown() {
        logSimpleEvent("filelistGroup", "actionFolderActionMenuWasShowed");
    }

    public void trackFileActionMenuShown() {
        logSimpleEvent("filelistGroup", "actionFileActionMenuWasShowed");
    }

    public void trackFileDetailsWeblink() {
        logSimpleEvent("filelistGroup", "fileDetailsClickOnWeblink");
    }

    public void trackSecurityAttack() {
        logSimpleEvent("security", "actionCloudAnd827Attack");
    }

    public void trackMusicSwipeLeft() {
        logSimpleEvent("music", "musicSwipeToLeft");
    }

    public void trackMusicSwipeRight() {
        logSimpleEvent("music", "musicSwipeToRight");
    }

    public void trackMusicCollapse() {
        logSimpleEvent("music", "musicCollapseButtonPressed");
    }

    public void trackMusicExpandButton() {
        logSimpleEvent("music", "musicExpandButtonPressed");
    }

    public void trackMusicCollapsedDrag() {
        logSimpleEvent("music", "musicCollapsedByDrag");
    }

    public void trackMusicExpandedDrag() {
        logSimpleEvent("music", "musicExpandedByDrag");
    }

    /**
     * Lower-cases the name first, so "Rock" and "rock" count as one folder; only the first opening
     * of each name sends musicFolderOpened.
     */
    public void trackMusicFolderOpened(String folderName) {
        String name = folderName.toLowerCase();
        if (!openedMusicFolders.contains(name)) {
            openedMusicFolders.add(name);
            logSimpleEvent("music", "musicFolderOpened");
        }
    }



    /**
     * The push id and promo type levels are derived from promoType by CloudSkuDetails, and the raw
     * promoType follows them; the last level is "picture" or "nopicture".
     */
    public void trackPromoPushReceived(String category, String promoType, boolean withPicture) {
        radarManager.send(0d,
                "promopushesActions",
                category,
                "promo_push_received",
                CloudSkuDetails.getPushId(promoType),
                CloudSkuDetails.getPromoType(promoType),
                promoType,
                withPicture ? "picture" : "nopicture");
    }

    public void trackPromoPushOpened(String category, String promoType) {
        radarManager.send(0d,
                "promopushesActions",
                category,
                "promo_push_opened",
                CloudSkuDetails.getPushId(promoType),
                CloudSkuDetails.getPromoType(promoType),
                promoType);
    }

    /**
     * Same levels as trackPromoPushOpened, but any exception here is caught and only logged.
     */
    public void trackPromoPushClosed(String category, String promoType) {
        try {
            radarManager.send(0d,
                    "promopushesActions",
                    category,
                    "promo_push_closed",
                    CloudSkuDetails.getPushId(promoType),
                    CloudSkuDetails.getPromoType(promoType),
                    promoType);
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        }
    }

    /**
     * A null group is sent as "empty" and each "/" becomes "_", so "image/jpeg" is sent as
     * "image_jpeg".
     */
    public static void trackShareWithApps(String group) {
        String category;
        if (group == null)
            category = "empty";
        else
            category = group.replace("/", "_");
        radarManager.send(0d, "share_with_apps", category);
    }

    /**
     * Always Async; the status is sent as "true" or "false".
     */
    public static void trackGdprCheck(boolean status) {
        radarManager.sendWithMethod(RadarManager.Method.Async, 0d, "gdprcheck", String.valueOf(status));
    }

    /**
     * True when no tariff config is stored or it is not enabled; the Kz-specific events above
     * return early on true.
     */
    private boolean isKzDisabled() {
        final TariffKzConfig config = BillingPrefs.INSTANCE.getTariffKzConfig();
        return config == null || !config.isEnabled();
    }

    /**
     * These auth-check events are always Async and share the category in authCheckSource.
     */
    public static void trackLibverifyLogout() {
        radarManager.sendWithMethod(RadarManager.Method.Async, 0d, authCheckSource, "libverify_logout");
    }

    public static void trackLogout() {
        radarManager.sendWithMethod(RadarManager.Method.Async, 0d, authCheckSource, "logout");
    }

    public static void trackRefreshFail(String error) {
        radarManager.sendWithMethod(RadarManager.Method.Async, 0d, authCheckSource, "refresh_fail", error);
    }

    public static void trackDocumentRequestClash(String type) {
        radarManager.sendWithMethod(RadarManager.Method.Async, 0d, "document_request_clash", type);
    }

    /**
     * The relogin type is "install" or "open" and comes before the source.
     */
    public static void trackCrossPromoRelogin(String source, boolean install) {
        String type = install ? "install" : "open";
        radarManager.send(0d, "crossPromoCloudAndMail", "mail_to_cloud", "relogin", type, source);
    }

    public static void trackPurchaseSuccessSource(String orderName, String skuName) {
        radarManager.send(0d, "purchase_success_sources", orderName, skuName);
    }

    public static void trackCrossPromoCloudToMail(boolean isInstall) {
        String mode = isInstall ? "install" : "open";
        radarManager.send(0d, "crossPromoCloudAndMail", "cloud_to_mail", mode);
    }

    public static void trackCrossPromoOpenFolder(String mode, boolean flag, boolean isInstall) {
        String type = flag ? "relogin" : "at_once";
        String install = isInstall ? "install" : "open";
        radarManager.send(0d, "crossPromoCloudAndMail", "mail_to_cloud", "openfolder", type, install, mode);
    }

    /**
     * A null or empty mode is sent as "none".
     */
    public static void trackCrossPromoOpen(String mode) {
        mode = TextUtils.isEmpty(mode) ? "none" : mode;
        radarManager.send(0d, "crossPromoCloudAndMail", "mail_to_cloud", "open", mode);
    }

    /**
     * Sends once per process, guarded by geoAlbumShown, which is set only after the send.
     */
    public static void trackGeoAlbumPhoto(boolean isActive) {
        if (geoAlbumShown) {
            return;
        }

        String activated = isActive ? "yes" : "no";
        radarManager.send(0d,
                "geo_albums_group",
                "photo",
                activated);

        geoAlbumShown = true;
    }

    public static void trackGeoAlbumShare(String origin) {
        radarManager.send(0d, "geo_albums_group", "share", "click", nullToNoneString(origin));
    }

    public static void trackGeoAlbumOpen(String origin) {
        radarManager.send(0d, "geo_albums_group", "open_geo_album", nullToNoneString(origin));

    }

    public static void trackGeoAlbumPushShow() {
        radarManager.send(0d, "geo_albums_group", "push", "show");
    }

    public static void trackGeoAlbumNewCountry() {
        radarManager.send(0d, "geo_albums_group", "push", "open", "new_country");
    }

    /**
     * Buckets the country count into a range label: 1 gives "1", 3 gives "2-3", 5 gives "4-5", 7
     * gives "6-10", 15 gives "11-20" and 25 gives "21+".
     */
    public static void trackCountriesCount(int count) {
        String formatted;
        if (count == 1) {
            formatted = "1";
        } else if (count <= 3) {
            formatted = "2-3";
        } else if (count <= 5) {
            formatted = "4-5";
        } else if (count <= 10) {
            formatted = "6-10";
        } else if (count <= 20) {
            formatted = "11-20";
        } else {
            formatted = "21+";
        }

        radarManager.send(0d, "geo_albums_group", "push", "countries_count", formatted);

    }

    /**
     * Logs on the shared instance with an empty Bundle, so it works from static code.
     */
    public static void trackAuthEvent(String event) {
        getInstance().logEventEmpty(event);
    }

    /**
     * Passes Bundle.EMPTY rather than null, unlike logEventNoBundle.
     */
    private void logEventEmpty(String event) {
        logFirebaseEventBundle(event, Bundle.EMPTY);
    }

    public static void trackRegistrationSdkEvent(String category, String event) {
        radarManager.send(0d, "registration_sdk_events", category, event);
    }

    public static void trackStartScreenClose() {
        radarManager.send(0d, "ab", "start_screen_new_sequence", "screen_last", "close");
    }

    public static void trackLicenceOpen() {
        getInstance().logEventEmpty("auth_licence_open");
    }

    /** A licence screen event under the caller's own name. */
    public static void trackLicenceEvent(String event) {
        getInstance().logEventEmpty(event);
    }

    /** The licence was declined: the reject event. */
    public static void licenceDeclined() {
        trackLicenceReject();
    }

    /**
     * The reject and return events go to Firebase and also to radar under registration_sdk_events
     * with the licence_dialog category.
     */
    public static void trackLicenceReject() {
        getInstance().logEventEmpty("auth_licence_reject");
        trackRegistrationSdkEvent("licence_dialog", "auth_licence_reject");
    }

    public static void trackLicenceReturn() {
        getInstance().logEventEmpty("auth_licence_return");
        trackRegistrationSdkEvent("licence_dialog", "auth_licence_return");
    }

    /**
     * Named event with no data; the levels are auth_group_v1, license_agreement and show.
     */
    public static void trackLicenseShow() {
        String[] params = {"auth_group_v1", "license_agreement", "show"};
        radarManager.sendNamed("s_license_agreement_ev_show", null, params);
    }

    /**
     * The status is appended to the name without a separator, so an accept gives
     * "s_license_agreement_c_acceptyes" and a decline "s_license_agreement_c_acceptno".
     */
    public static void trackLicenseAccept(boolean isAccept) {
        String status = isAccept ? "yes" : "no";
        String timestamp = "s_license_agreement_c_accept" + status;
        String[] params = {"auth_group_v1", "license_agreement", "accept", status};
        radarManager.sendNamed(timestamp, null, params);
    }

    /**
     * Creates the appwall ad with a fixed slot number and, when an email is stored, passes it in
     * the ad's custom params; the caller owns and loads the returned ad.
     */
    public static NativeAppwallAd createAppwallAd(Context context) {
        NativeAppwallAd wall = new NativeAppwallAd(5964, context);
        String email = Preferences.getInstance().getUserEmail();
        if (email != null) {
            wall.getCustomParams().setEmail(email);
        }
        return wall;
    }

    /**
     * Only the first call per process sends; the flag is set before the send. A null experiment id
     * is sent as "no_exp".
     */
    public static void trackBannerShown(InfoBlocksManager.ROOT root, String expId) {
        if (bannerShown)
            return;

        bannerShown = true;
        expId = expId == null ? "no_exp" : expId;
        radarManager.send(0d,
                "auto_upload_banner_gallery_new_banner",
                root.name(),
                expId,
                "showBanner");

    }

    public static void trackBannerClickCheckbox(InfoBlocksManager.ROOT root, String expId) {
        expId = expId == null ? "no_exp" : expId;
        radarManager.send(0d,
                "auto_upload_banner_gallery_new_banner",
                root.name(),
                expId,
                "clickCheckBox");
    }

    /**
     * The enum values' toString results become the event name and the place and name map values.
     */
    public static void trackInfoBlockAlert(InfoBlockAnalyticsAction action, InfoBlockAnalyticsPlace place, InfoBlockAnalyticsType type){
        logEventWithMap("information_alert",action.toString(), new HashMap<String, String>() {{
            put("place", place.toString());
            put("name",type.toString());
        }});
    }

    /**
     * Reports twice: a radar params event carrying the reason, and a named report event without
     * it.
     */
    public static void trackPromocodeFetchingFailed(String reason) {
        Map<String, String> map = new HashMap<>(2);
        map.put("name", "promocode_fetching_failed");
        map.put("error_reason", reason);
        radarManager.sendWithParams("promocode_fetching_failed", "", null, "", map);
        ReportExtensionsKt.report(ReportDsl.named("event_promocode_fetching_failed"));
    }

    /**
     * The promocode is sent as the radar action and is appended to the report event name, so "ABC"
     * gives "event_promocode_succesfully_fetched_ABC".
     */
    public static void trackPromocodeFetched(String promocode) {
        Map<String, String> map = new HashMap<>(1);
        map.put("name", "promocode_succesfully_fetched");
        radarManager.sendWithParams("promocode_succesfully_fetched", promocode, null, "", map);
        ReportExtensionsKt.report(ReportDsl.named("event_promocode_succesfully_fetched_" + promocode));
    }

    /**
     * Reported as an information_alert radar event with the caller's action, and as a named report
     * "event_information_alert_<action>".
     */
    public static void trackPromocodeNotNewUser(String action) {
        Map<String, String> map = new HashMap<>(2);
        map.put("name", "promocode_error_not_new_user");
        map.put("place", "promocode");
        radarManager.sendWithParams("information_alert", action, null, "", map);
        ReportExtensionsKt.report(ReportDsl.named("event_information_alert_" + action));
    }

    public void trackPromocodeActivationFail(String error) {
        radarManager.send(0d, "promocodes", "promocode_activation_fail", error);
    }

    public void trackPromocodeActivationSuccess() {
        radarManager.send(0d, "promocodes", "promocode_activation_success");
    }

    public void trackPromocodeScreenOpen() {
        radarManager.send(0d, "promocodes", "open_promocode_screen");
    }

    /**
     * Null or empty params send a plain named report; otherwise the params are attached. In both
     * cases the event name ends with the caller's event.
     */
    public static void trackCaptchaEvent(String event, Map<String, String> params) {
        ReportExtensionsKt.report(params != null && params.size() > 0
                ? ReportDsl.namedWithParams("ludwig_captcha_event_" + event, params)
                : ReportDsl.named("ludwig_captcha_event_" + event));
    }

    /**
     * Drops a null tag. Otherwise the state built by PushStateMapper from tag and data is
     * serialized to JSON and sent as the data of the push_tags named event.
     */
    public static void trackPushTags(String tag, String data) {
        if (tag != null) {
            String jsonData = GsonProvider.toJson(PushStateMapper.INSTANCE.fromState(tag, data));
            String timestamp = "push_tags";
            String[] params = {"push_tags", "state", tag};
            radarManager.sendNamed(timestamp, jsonData, params);
        }
    }

    /**
     * Only tags that AnalyticTag allows are sent; the levels are push_tags, action, the tag and
     * the push type, with the mapped event as JSON data.
     */
    public static void trackPushAction(String pushType, String tag, String promoId, String sku) {
        if (tag == null || !AnalyticTag.Companion.isAllowedTag(tag)) {
            return;
        }
        String jsonData = GsonProvider.toJson(PushStateMapper.INSTANCE.fromEvent(tag, pushType, promoId, sku));
        String tagState = "push_tags";
        String timestamp = "push_tags";
        String[] params = {tagState, "action", tag, pushType};
        radarManager.sendNamed(timestamp, jsonData, params);
    }

    /**
     * A null source screen or experiment is sent as "none"; the SKU comes before the payment
     * method.
     */
    public static void trackBillingBuySuccess(String method, String sourceScreen, String experiment, String sku) {
        radarManager.send(0d, "billing_new", "buy_success", sku, method, nullToNoneLabel(sourceScreen), nullToNoneString(experiment));

    }

    /**
     * Async while LocationTracker reports enabled and Sync otherwise; the billing callbacks and
     * trackWithRadarMethod choose their send mode this way.
     */
    private RadarManager.Method getRadarMethod() {
        if (LocationTracker.isEnabled()) {
            return RadarManager.Method.Async;
        } else {
            return RadarManager.Method.Sync;
        }
    }

    public void trackOrientation(boolean landscape) {
        logEventNoBundle(landscape ? "landscape" : "portret");
    }

    /**
     * Example: trackRateUs("close", "later") sends the named event rate_us_close with levels
     * rate_us, later.
     */
    public static void trackRateUs(String action, String... label) {
        String[] params = new String[label.length + 1];
        params[0] = "rate_us";
        System.arraycopy(label, 0, params, 1, label.length);
        String category = "rate_us_" + action;
        radarManager.sendNamed(category, null, params);
    }

    public void trackShareToGallery() {
        trackShareTotal();
        logSimpleEvent("share", "shareToGallery");
    }

    public void trackShareFilesAndFolders() {
        trackShareTotal();
        logSimpleEvent("share", "shareFilesAndFoldersk");
    }

    public void trackShareLink() {
        trackShareTotal();
        logSimpleEvent("share", "shareLink");
    }

    public void trackShareInvalidSha1() {
        logSimpleEvent("share", "shareFilesInvalidSha1");
    }

    public void trackShareSaveAs() {
        trackShareTotal();
        logSimpleEvent("share", "shareSaveAs");
    }

    public void trackShareFromImage() {
        logSimpleEvent("share", "shareFromImageView");
    }

    public void trackShareFromProperties() {
        logSimpleEvent("share", "shareFromFileProperties");
    }

    public void trackShareAsFile(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("variant", type);
        logLegacyEvent("general", "actionMenuShareAsFilePressed", map);
    }

    public void trackSharingLinkMenu() {
        Map<String, String> map = new HashMap<>();
        map.put("group", "sharedFolders");
        map.put("label", "folderDetailsLinkMenuPressed");
        logEventWithMap("sharing", "open_sharing", map);
    }

    public void trackShareToApp() {
        trackShareTotal();
        logSimpleEvent("share", "shareToAnotherApplication");
    }

    /**
     * Maps the network type code to a fixed two-letter label: 0 VK, 1 FB, 2 OK, 3 MM, 4 TW; any
     * other code gives "none".
     */
    public void trackShareType(int socNetType, boolean isOtherAppOpened) {
        Map<String, String> map = new HashMap<>();

        switch (socNetType) {
            case 4:
                map.put("shareType", "TW");
                break;
            case 0:
                map.put("shareType", "VK");
                break;
            case 1:
                map.put("shareType", "FB");
                break;
            case 2:
                map.put("shareType", "OK");
                break;
            case 3:
                map.put("shareType", "MM");
                break;
            default:
                map.put("shareType", "none");
                break;
        }
        // The event name depends on isOtherAppOpened: true logs statShareNoApp, false logs
        // statShare, both under statTotal.
        if (isOtherAppOpened)
            logLegacyEvent("statTotal", "statShareNoApp", map);
        else
            logLegacyEvent("statTotal", "statShare", map);
    }

    public void trackGalleryMultiselect() {
        logSimpleEvent("newGallery", "newGalleryMultiselect");
    }

    public void trackGalleryViewerOpened() {
        logSimpleEvent("newGallery", "newgalleyViewerOpenedByItemCkick");
    }

    public void trackActionModeCompleted() {
        logGalleryActiveUser("ActionModeCompleted");
    }

    /**
     * The video events pick their group by isHw: videoExoPlayerGroup when true, videoPlayerGroup
     * otherwise.
     */
    public void trackVideoRestart(boolean isHw) {
        logSimpleEvent(isHw ? "videoExoPlayerGroup" : "videoPlayerGroup", "videoPlayerRestartButtonPressed");
    }

    public void trackMuteButton(boolean isMute, boolean isHw) {
        Map<String, String> map = new HashMap<>();
        map.put("mutestate_after", String.valueOf(isMute));
        logLegacyEvent(isHw ? "videoExoPlayerGroup" : "videoPlayerGroup", "videoPlayerMuteButtonPressed", map);
    }

    public void trackVideoSeek(long  progressPercent, boolean isHw) {
        Map<String, String> map = new HashMap<>();
        map.put("procents", String.valueOf(progressPercent));
        logLegacyEvent(isHw ? "videoExoPlayerGroup" : "videoPlayerGroup", "videoPlayerSeekToPosition", map);
    }

    public void trackVideoQualityMenu(boolean isHw) {
        logSimpleEvent(isHw ? "videoExoPlayerGroup" : "videoPlayerGroup", "videoPlayerQualityMenu");
    }

    public void trackQualitySelected(String quality, boolean isHw) {
        Map<String, String> map = new HashMap<>();
        map.put("qualityName", quality);
        logLegacyEvent(isHw ? "videoExoPlayerGroup" : "videoPlayerGroup", "videoPlayerQualitySelected", map);
    }

    /**
     * Radar gets the group and name lower-cased, while the map event keeps their original case; a
     * null group or name throws at toLowerCase.
     */
    public void trackExternalPlayer(String source, String name, String group) {
        radarManager.send(0d, "videoPlayerGroup", "externalPlayerPlayback", group.toLowerCase(), name.toLowerCase(), source);
        Map<String, String> map = new HashMap<>();
        map.put("extention", group);
        map.put("packageName", name);
        map.put("playerOpenSource", source);
        logMapEvent("externalPlayerPlayback", map);

    }

    /**
     * Logs a legacy event and also a radar counter with value 1, labelled by codec name only; the
     * device goes only into the legacy map.
     */
    public void trackCodecBlackList(String codecName, String device) {
        Map<String, String> map = new HashMap<>();
        map.put("codecName", codecName);
        map.put("device", device);
        logLegacyEvent("general", "video_player_codec_black_list", map);
        radarManager.sendCounter(1d, "video_player", "video_player_codec_black_list", codecName);
    }

    /**
     * The same source value goes to the Firebase bundle and the legacy map under one key, so both
     * sinks count the same activity.
     */
    private void logCloudActiveUser(String source) {
        Map<String, String> map = new HashMap<>();
        Bundle bundle = new Bundle();
        map.put("UserActivitySource", source);
        bundle.putString("UserActivitySource", source);
        logFirebaseEventBundle("CloudActiveUser", bundle);
        logLegacyEvent("cloudUsageGroup", "CloudActiveUser", map);
    }

    /**
     * Gallery counterpart of logCloudActiveUser with the event name GalleryActiveUser.
     */
    private void logGalleryActiveUser(String source) {
        Map<String, String> map = new HashMap<>();
        Bundle bundle = new Bundle();
        map.put("UserActivitySource", source);
        bundle.putString("UserActivitySource", source);
        logFirebaseEventBundle("GalleryActiveUser", bundle);
        logLegacyEvent("cloudUsageGroup", "GalleryActiveUser", map);
    }

    public void trackDownloadFileGallery() {
        logGalleryActiveUser("DownloadFile");
    }

    public void trackMetadataChanged() {
        logCloudActiveUser("MetadataChanged");
    }

    public void trackDownloadFile() {
        logCloudActiveUser("DownloadFile");
    }

    public void trackOpenViewer() {
        logCloudActiveUser("OpenViewer");
    }

    public void trackSaveToGalleryRadar() {
        logCloudActiveUser("SaveTogallery");
    }

    /**
     * The open mode's toString, lower-cased, is sent as open_mode.
     */
    public void trackSaveToGalleryOpenMode(FileDownloadBase.OpenMode openMode) {
        Map<String, String> map = new HashMap<>();
        map.put("open_mode", openMode.toString().toLowerCase());

        logLegacyEvent("general", "actionMenuSaveTogalleryPressed", map);
    }

    public void trackShareFile() {
        logCloudActiveUser("ShareFile");
    }

    /**
     * The flag string goes to radar as a level and, under faces_enabled, to the map and Firebase
     * start_session events.
     */
    public void trackFacesSession(String facesEnabled) {
        radarManager.send(0d, "faces", "start_session", "faces_enabled", facesEnabled);

        HashMap<String, String> tmpParams = new HashMap<>();
        Bundle params = new Bundle();

        tmpParams.put("faces_enabled", facesEnabled);
        params.putString("faces_enabled", facesEnabled);

        logMapEvent("start_session", tmpParams);
        logFirebaseEventBundle("start_session", params);
    }

    public void trackFacePhoto(String withFaces, String facesNumber) {
        radarManager.send(0d, "faces","show_photo", withFaces, facesNumber);

        HashMap<String, String> tmpParams = new HashMap<>();
        Bundle params = new Bundle();

        tmpParams.put("with_faces", withFaces);
        tmpParams.put("faces_number", facesNumber);
        params.putString("with_faces", withFaces);
        params.putString("faces_number", facesNumber);

        logMapEvent("show_photo", tmpParams);
        logFirebaseEventBundle("show_photo", params);
    }

    /**
     * Counts above 10 collapse to "10+", so 10 is sent as "10" and 11 as "10+"; the radar value is
     * 1.
     */
    public void trackFacesOnPhotoAction(int facesNumber) {
        radarManager.send(1d, "faceLabels", "show_faces_on_photo_action ", "faces_number", facesNumber > 10 ? "10+" : String.valueOf(facesNumber));
    }

    public void trackFacesOnPhotoCount(int facesNumber) {
        radarManager.send(1d, "faceLabels", "show_faces_on_photo_count  ", "faces_number", facesNumber > 10 ? "10+" : String.valueOf(facesNumber));
    }

    /**
     * Logs a legacy event and a counter whose action, video_play_success or video_play_error,
     * follows the flag.
     */
    public void trackVideoPlaySuccess(boolean isPlay) {
        Map<String, String> map = new HashMap<>();
        map.put("success", String.valueOf(isPlay));
        logLegacyEvent("general", "video_play_success", map);
        radarManager.sendCounter(1d, "video_player", isPlay ? "video_play_success" : "video_play_error");
    }

    /**
     * The unlock type and protection flag go to radar as levels and to the map and Firebase events
     * under named keys.
     */
    public void trackPinUnlockSuccess(String unlockType, String accessControlProtected) {
        radarManager.send(0d, "accesscontrol", "pin_code_unlock_success", unlockType, accessControlProtected);

        HashMap<String, String> tmpParams = new HashMap<>();
        Bundle params = new Bundle();

        tmpParams.put("unlock_type", unlockType);
        params.putString("unlock_type", unlockType);
        tmpParams.put("access_control_protected", accessControlProtected);
        params.putString("access_control_protected", accessControlProtected);

        logMapEvent("pin_code_unlock_success", tmpParams);
        logFirebaseEventBundle("pin_code_unlock_success", params);
    }

    public void trackPinUnlockFailure(String unlockType, String accessControlProtected, String photo) {
        radarManager.send(0d, "accesscontrol", "pin_code_unlock_failure", unlockType, accessControlProtected, photo);

        HashMap<String, String> tmpParams = new HashMap<>();
        Bundle params = new Bundle();

        tmpParams.put("unlock_type", unlockType);
        params.putString("unlock_type", unlockType);
        tmpParams.put("access_control_protected", accessControlProtected);
        params.putString("access_control_protected", accessControlProtected);
        tmpParams.put("access_control_take_photo", photo);
        params.putString("access_control_photo", photo);

        logMapEvent("pin_code_unlock_failure", tmpParams);
        logFirebaseEventBundle("pin_code_unlock_failure", params);
    }

    public void trackFaceDownLock() {
        radarManager.send(0d, "accesscontrol", "facedown_lock_action", "hit");

        HashMap<String, String> tmpParams = new HashMap<>();
        Bundle params = new Bundle();

        logMapEvent("facedown_lock_action", tmpParams);
        logFirebaseEventBundle("facedown_lock_action", params);
    }

    /**
     * The four flags are radar levels in the order pin, fingerprint, face-down, access control;
     * the map and Firebase events use the name access_control_start_session.
     */
    public void trackAccessControlStart(String pin, String finger, String faceDown, String accessControl) {
        radarManager.send(0d, "accesscontrol", "start_session", pin, finger, faceDown, accessControl);

        HashMap<String, String> tmpParams = new HashMap<>();
        Bundle params = new Bundle();

        tmpParams.put("pin_code_enabled", pin);
        params.putString("pin_code_enabled", pin);
        tmpParams.put("fingerprint_unlock", finger);
        params.putString("fingerprint_unlock", finger);
        tmpParams.put("facedown_lock_enabled", faceDown);
        params.putString("facedown_lock_enabled", faceDown);
        tmpParams.put("access_control_enabled", accessControl);
        params.putString("access_control_enabled", accessControl);

        logMapEvent("access_control_start_session", tmpParams);
        logFirebaseEventBundle("access_control_start_session", params);
    }

    /**
     * The four values are sent as radar levels in order and as keyed parameters to the map and
     * Firebase events; the trace log line only aids debugging.
     */
    public void trackPhotoDetails(String showedFrom, String isParams, String isFaces, String isVenue) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1774 photoDetailsShowed actionType: " + showedFrom + " withMap: " + isParams + " withFaces: " + isFaces + " withObjectsAttractions: " + isVenue);
        radarManager.send(0d, "imageViewerGroupNew", "show_photo_details", showedFrom, isParams, isFaces, isVenue);

        HashMap<String, String> tmpParams = new HashMap<>();
        Bundle params = new Bundle();

        tmpParams.put("action_type", showedFrom);
        params.putString("action_type", showedFrom);
        tmpParams.put("with_map", isParams);
        params.putString("with_map", isParams);
        tmpParams.put("with_faces", isFaces);
        params.putString("with_faces", isFaces);
        tmpParams.put("with_objects_attractions", isVenue);
        params.putString("with_objects_attractions", isVenue);

        logMapEvent("show_photo_details", tmpParams);
        logFirebaseEventBundle("show_photo_details", params);
    }

    /**
     * A non-null source is sent as a source level; a null one is sent as "showed". A second radar
     * event always carries the content type, which does not go into the map or Firebase events.
     */
    public void trackPhotoShow(String source, String type) {
        if (source != null) {
            radarManager.send(0d, "imageViewerGroupNew", "show_photo", "source", source);
        } else {
            radarManager.send(0d, "imageViewerGroupNew", "show_photo", "showed");
        }
        radarManager.send(0d, "imageViewerGroupNew", "show_photo", "content_type", type);

        HashMap<String, String> tmpParams = new HashMap<>();
        Bundle params = new Bundle();
        if (source != null) {
            tmpParams.put("source", source);
            params.putString("source", source);
        } else {
            tmpParams.put("show_photo", "showed");
            params.putString("show_photo", "showed");
        }

        logMapEvent("show_photo", tmpParams);
        logFirebaseEventBundle("show_photo", params);
    }

    /**
     * Sends two radar events, one for source and one for content type; only the source reaches the
     * map and Firebase events.
     */
    public void trackPhotoViewerScreen(String source, String contentType) {
        radarManager.send(0d, "imageViewerGroupNew", "show_photo_viewer_screen", "source", source);
        radarManager.send(0d, "imageViewerGroupNew", "show_photo_viewer_screen", "content_type", contentType);

        Map<String, String> tmpParams = new HashMap<>();
        Bundle params = new Bundle();

        tmpParams.put("source", source);
        params.putString("source", source);

        logMapEvent("show_photo_viewer_screen", tmpParams);
        logFirebaseEventBundle("show_photo_viewer_screen", params);
    }

    /**
     * The viewer wrappers differ only in the source string and send "video" or "photo" as content
     * type.
     */
    public void trackAttractionPhotoViewer(boolean isVideo) {
        trackPhotoViewerScreen("attraction_screen", isVideo ? "video" : "photo");
    }

    public void trackCloudPhotoViewer(boolean isVideo) {
        trackPhotoViewerScreen("cloud_screen", isVideo ? "video" : "photo");
    }

    public void trackDeeplinkPhotoViewer(boolean isVideo) {
        trackPhotoViewerScreen("deeplink_screen", isVideo ? "video" : "photo");
    }

    public void trackGalleryPhotoViewer(boolean isVideo) {
        trackPhotoViewerScreen("gallery_screen", isVideo ? "video" : "photo");
    }

    public void trackMapRequest() {
        radarManager.send(0d, "imageViewerGroupNew", "page", "map_request");
    }

    public void trackNoRemoveEmptyFiles() {
        logSimpleEvent("noRemoveEmptyFiles", "noRemoveEmptyFiles");
    }

    public void trackNewPage(String source) {
        radarManager.send(0d, "imageViewerGroupNew", "page", "new_page", source);
    }

    public void trackFirstLaunchAction(String action) {
        radarManager.send(0d, "authGroup", "first_launch_tutorial_action", action);
    }

    public void trackFirstLaunchShow(String method) {
        radarManager.send(0d, "authGroup", "show_first_launch_tutorial", method);
    }

    /**
     * The placement label reflects the remote navigation setting at call time.
     */
    public void trackLoginSuccessAction(String platform, boolean isCorrect) {
        radarManager.send(0d, "authGroup", "login_success_action", platform, (isCorrect ? "yes" : "no"), buttonsPlacement());
    }

    /**
     * The returned Single never errors, because sendWithResult turns failures into a RequestUri;
     * on success it holds the URL built for the event.
     */
    public Single<RequestUri> trackLoginFirstTime(String platform) {
        return sendRadarRequest(radarManager.buildEvent(0d, true, "authGroup", "login_success_action_first_time", platform));
    }

    /**
     * Logs the legacy registration event and, through the static trackAuthEvent, a Firebase event
     * on the same singleton.
     */
    public void trackRegistrationScreen() {
        logSimpleEvent("registration", "registrationScreenShowed");
        trackAuthEvent("auth_registration_click");
    }

    public void trackRegistrationSuccess() {
        logSimpleEvent("registration", "registrationSuccess");
        logEventEmpty("auth_registration_success");
    }

    public void trackRegistrationFailed() {
        logSimpleEvent("registration", "registrationFailed");
    }

    public void trackRegistrationCanceled() {
        logSimpleEvent("registration", "registrationCanceled");
        logEventEmpty("auth_registration_canceled");
    }

    public void secondStepRegistration() {
        logSimpleEvent("login", "loginTwoFactorAuthentication");
    }

    /**
     * The label is "readonly" when readonly is true and "writable" otherwise.
     */
    public void trackWeblinkCreate(boolean readonly, boolean isCreatedFolder, long id) {
        // The FolderShared event is sent only for a newly created folder; the radar weblinkcreate
        // event is sent on every call.
        if (isCreatedFolder) {
            FolderShared.send(id);
        }
        radarManager.send(0d, "cosharing", "weblinkcreate", "create", readonly ? "readonly" : "writable");
    }

    public void trackWeblinkSetReadOnly() {
        radarManager.send(0d, "cosharing", "weblinkcreate", "setReadOnly");
    }

    public void trackWeblinkOpen(boolean writable) {
        radarManager.send(0d, "cosharing", "weblinkopen", writable ? "writable" : "readonly");

    }

    public void trackWeblinkSetWritable() {
        radarManager.send(0d, "cosharing", "weblinkcreate", "setWritable");

    }

    public void trackWeblinkRemoved() {
        radarManager.send(0d, "cosharing", "weblinkcreate", "removed");

    }

    public void trackCoSharingUpload() {
        radarManager.send(0d, "cosharing", "uploading_started");
    }

    public void trackDeeplinkOpenApp(boolean isAuthed) {
        radarManager.send(0d,
                "deeplinks",
                "deeplink_open_app",
                "shared_folder_invite",
                isAuthed ? "authorized" : "not_authorized");
    }

    public void trackNeedRelogin() {
        radarManager.send(0d, "deeplinks", "invite", "needRelogin");
    }

    public void trackInviteShow() {
        radarManager.send(0d, "deeplinks", "deeplink_shared_folder_invite_show1");
    }

    public void trackInviteDiscard() {
        radarManager.send(0d, "deeplinks", "deeplink_shared_folder_invite_action", "discard");
    }

    public void trackInviteIgnore() {
        radarManager.send(0d, "deeplinks", "deeplink_shared_folder_invite_action", "ignore");
    }

    public void trackSharedFolderApply() {
        radarManager.send(0d, "deeplinks", "deeplink_shared_folder_invite_action", "apply");
    }

    public void trackDeeplinkSaveFolder() {
        radarManager.send(0d, "deeplinks", "deeplink_save_to_cloud", "save_folder");
    }

    public void trackDeeplinkSaveFile() {
        radarManager.send(0d, "deeplinks", "deeplink_save_to_cloud", "save_file");
    }

    /**
     * Layout: an "HttpException: <code>" line for retrofit HTTP errors, then "Exception", the
     * exception text, and one "\tat Class(File:line)" line per stack frame. A null exception gets
     * a marker line.
     */
    private StringBuilder buildExceptionTrace(final Exception e) {
        StringBuilder sb = new StringBuilder();

        // instanceof is false for null, so a null exception skips this line safely.
        if (e instanceof HttpException) {
            sb.append("HttpException: ").append(((HttpException) e).code()).append("\n");
        }
        sb.append("Exception ").append("\n");
        if (e != null) {
            sb.append(e.toString()).append("\n\n");
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            if (stackTraceElements != null) {
                for (StackTraceElement stackTraceElement : stackTraceElements) {
                    // Each frame is written as class, file and line number only, without the
                    // method name.
                    sb.append("\tat ").append(stackTraceElement.getClassName()).append("(").append(stackTraceElement.getFileName()).append(":").append(stackTraceElement.getLineNumber()).append(")").append("\n");
                }
            }
        } else {
            sb.append(" Exception is null!!").append("\n\n");
        }
        return sb;
    }

    /**
     * Same layout as buildExceptionTrace, preceded by Purchase, Signature and OrderID sections;
     * each null part, or a null purchase, is replaced by a marker line so the report stays
     * readable.
     */
    private StringBuilder buildPurchaseTrace(final CloudPurchase cloudPurchases, final Exception e) {
        StringBuilder sb = new StringBuilder();

        if (e instanceof HttpException) {
            sb.append("HttpException: ").append(((HttpException) e).code()).append("\n");
        }
        sb.append("Purchase ").append("\n");
        // A null purchase skips the signature and order sections and writes a single marker line.
        if (cloudPurchases != null) {
            if (cloudPurchases.getOriginalJson() != null) {
                sb.append(cloudPurchases.getOriginalJson()).append("\n\n");
            } else {
                sb.append("   Purchase is null!!!!").append("\n\n");
            }
            sb.append("Signature ").append("\n");
            if (cloudPurchases.getSignature() != null) {
                sb.append(cloudPurchases.getSignature()).append("\n\n");
            } else {
                sb.append(" Signature is null!!!!").append("\n\n");
            }
            sb.append("OrderID ").append("\n");
            if (cloudPurchases.getOrderId() != null) {
                // The order id is wrapped in angle brackets, so empty text is still visible in the
                // report.
                sb.append("<" + cloudPurchases.getOrderId() + ">").append("\n\n");
            } else {
                sb.append(" Order ID is null!!!!").append("\n\n");
            }
        } else {
            sb.append("Purchase is null!!!!").append("\n\n");
        }
        sb.append("Exception ").append("\n");
        if (e != null) {
            sb.append(e.toString()).append("\n\n");
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            if (stackTraceElements != null) {
                for (StackTraceElement stackTraceElement : stackTraceElements) {
                    sb.append("\tat ").append(stackTraceElement.getClassName()).append("(").append(stackTraceElement.getFileName()).append(":").append(stackTraceElement.getLineNumber()).append(")").append("\n");
                }
            }
        } else {
            sb.append(" Exception is null!!").append("\n\n");
        }
        return sb;
    }

    /**
     * Turns a send error into a result instead of an error signal. Only a retrofit HttpException
     * whose response request has a readable body yields that request's real URL and body; every
     * other case yields expectedUrl with a null body.
     */
    private SingleSource<RequestUri> buildHttpErrorResult(String expectedUrl, Throwable throwable) throws Exception {
        if (throwable instanceof HttpException) {
            HttpException exception = ((HttpException) throwable);
            // A null response gives the fallback result with expectedUrl.
            Response response = exception.response();
            if (response == null) {
                return Single.<RequestUri>just(RequestUri.ofBody(expectedUrl, null));
            }

            // The raw OkHttp response keeps the request that produced it, which is where the URL
            // and body are read from.
            Request request = response.raw().request();

            String bodyAsString = null;
            if (request.body() != null) {
                bodyAsString = readRequestBody(request.body());
            }
            // readRequestBody returns null when the body cannot be written to the buffer, and that
            // case falls back to expectedUrl as well.
            if (bodyAsString == null) {
                return Single.<RequestUri>just(RequestUri.ofBody(expectedUrl, null));
            } else {
                return Single.<RequestUri>just(RequestUri.ofBody(request.url().toString(), bodyAsString));
            }

        } else {
            return Single.<RequestUri>just(RequestUri.ofBody(expectedUrl, null));
        }
    }

    /**
     * Copies the request body into an okio Buffer and decodes it as UTF-8; a null body gives null.
     */
    private String readRequestBody(RequestBody body) {
        try {
            final Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                return buffer.readUtf8();
            }
        } catch (final IOException e) {
            // an unreadable body is reported as absent
        }
        return null;
    }

    /**
     * Runs the completable and maps completion to success(expectedUrl). Any error is turned into a
     * failure result instead of an error signal, so subscribers always get a RequestUri.
     */
    private Single<RequestUri> sendWithResult(String expectedUrl, Completable completable) {
        return completable
                .andThen(Single.<RequestUri>just(RequestUri.of(expectedUrl)))
                .onErrorResumeNext(throwable -> buildHttpErrorResult(expectedUrl, throwable));
    }

    /**
     * The event's own URL is the expected URL, so callers get back the exact address built for the
     * request.
     */
    private Single<RequestUri> sendRadarRequest(ArgsEvent eventData) {
        return sendWithResult(eventData.buildUrl(), radarManager.sendEventCompletable(eventData));
    }

    /**
     * Here the expected URL is the event name itself, and the params carry the data with a false
     * flag.
     */
    public Single<RequestUri> sendRadarSingle(String event, String data) {
        return sendWithResult(event, radarManager.sendParamsCompletable(new RadarEventParams(event, data, false)));
    }

    /**
     * Same shape as trackLoginFirstTime, with fixed levels and the label "hit".
     */
    public Single<RequestUri> trackTutorialFirstTime() {
        return sendRadarRequest(radarManager.buildEvent(0d, true, "authGroup", "show_first_launch_tutorial_first_time", "hit"));
    }

    /**
     * Sends nothing for codes below 400. For each feature name in the set it sends one counter
     * with value 1 under http_request_v2. Example: code 503 with features {"code", "path"} sends
     * two counters, code/503 and path/<path>/503.
     */
    private void sendHttpRequestStats(int resultCode, String url, String action, String data, Set<String> anFeatures) {
        if (isHttpError(resultCode)) {
            // A null source type is sent as "none" in the version_source and full counters.
            data = data == null ? "none" : data;

            String statusCode = String.valueOf(resultCode);
            // A null feature set throws here; trackHttpRequest catches and logs it.
            if (anFeatures.contains("code")) {
                radarManager.sendCounter(1d, "http_request_v2", "code", statusCode);
            }

            if (anFeatures.contains("host")) {
                radarManager.sendCounter(1d, "http_request_v2", "host", url, statusCode);
            }

            if (anFeatures.contains("path")) {
                radarManager.sendCounter(1d, "http_request_v2", "path", action, statusCode);
            }

            // The version and version_source counters send a fixed string literal in the version
            // level, not a runtime value.
            if (anFeatures.contains("version")) {
                radarManager.sendCounter(1d, "http_request_v2", "version",
                        "5.122.0.10083950", statusCode);
            }

            if (anFeatures.contains("version_source")) {
                radarManager.sendCounter(1d, "http_request_v2", "version_source",
                        "5.122.0.10083950", data, statusCode);
            }

            // The full counter carries everything in one event: status code, host, path, the fixed
            // string and the source type.
            if (anFeatures.contains("full")) {
                radarManager.sendCounter(1d, "http_request_v2", "full", statusCode, url, action,
                        "5.122.0.10083950", data);
            }
        }
    }

    /**
     * Passes false as the flag to the base class's logEventWithFlag.
     */
    public static void trackMapEvent(String eventName, Map<String, String> data) {
        logEventWithFlag(eventName, data, false);
    }

    /** An event of the Mail ID sign-in SDK, reported under the SDK's own name (params may be null). */
    public static void trackMailIdEvent(String eventName, Map<String, String> params) {
        logEventWithFlag(eventName, params, false);
    }

    /**
     * The group is whatever variant BillingAbTest reports at call time.
     */
    public void trackPriceAb(String action) {
        Map<String, String> map = new HashMap<>();
        map.put("group", BillingAbTest.INSTANCE.getVariant());
        radarManager.sendWithParams("price_ab", action, null, "", map);
    }

    public void trackNewTariffPriceDetails(String store, String group) {
        Map<String, String> map = new HashMap<>();
        map.put("group", group);
        map.put("store", store);
        radarManager.sendWithParams("price_ab", "new_tariff_price_details", null, "", map);
    }

    /**
     * The boolean becomes the group "reduced" or "full"; the store and tariff are sent unchanged.
     */
    public void trackNewTariffClick(String store, boolean isReduced, String tariff) {
        Map<String, String> map = new HashMap<>();
        map.put("group", isReduced ? "reduced" : "full");
        map.put("tariff", tariff);
        map.put("store", store);
        radarManager.sendWithParams("price_ab", "new_tariff_click", null, "", map);
    }

    public void trackNewTariffCard(String store, boolean isReduced) {
        Map<String, String> map = new HashMap<>();
        map.put("group", isReduced ? "reduced" : "full");
        map.put("store", store);
        radarManager.sendWithParams("price_ab", "new_tariff_card", null, "", map);
    }

    public void trackNewTariffPrice(String store, String group) {
        Map<String, String> map = new HashMap<>();
        map.put("group", group);
        map.put("store", store);
        radarManager.sendWithParams("price_ab", "new_tariff_price", null, "", map);
    }

    /**
     * The four strings go into a map event under fixed keys and into one user property joined by
     * underscores. Example: "a", "1", "0", "3" gives "a_1_0_3".
     */
    public void trackPelsaTec(String type, String installate, String uninstall, String shows) {
        HashMap<String, String> params = new HashMap<>();

        params.put("enabled", installate);
        params.put("paid", uninstall);
        params.put("date", shows);

        logMapEvent("common_promo_enable_status", params);

        setUserProperty("common_promo_enable_stat", type + "_" + installate + "_" + uninstall + "_" + shows);
    }

    public void trackSocialLoginError(String error) {
        logLabeledEvent("socialLogin", "loginSwaGetAccessTokenError", error);
    }

    /**
     * The promo type is appended without a separator for the scheduled topic and sent as a radar
     * level.
     */
    public void trackStoryPush(String promoType) {
        scheduleTopic("pushEvents_story_push" + promoType);
        radarManager.send(0d, "pushEvents", "story_push", promoType);
    }

    public static void trackDeepLinkPromo(String promoType, boolean isPromo) {
        radarManager.send(0d, "deep_link_tariff", "open", isPromo ? "promo_tariff" : "simple_tariff", promoType);
    }

    public static void trackDeepLinkOpenFail(String url) {
        radarManager.send(0d, "deep_link_tariff", "promo_tariff", "open_link_fail", url);
    }

    public static void trackDeepLinkNotFound(String url) {
        radarManager.send(0d, "deep_link_tariff", "promo_tariff", "open_link_no_found", url);
    }

    public void trackBoughtEvent(String sourceMethod, String tariff, String sdk) {
        radarManager.send(0d, sourceMethod, "bought", tariff, sdk);
    }

    public void trackRawEvent(String sdk, String url) {
        radarManager.send(0d, sdk, url);
    }

    /**
     * The state is appended to the source without a separator, so "settings" and true give
     * "settingsenable"; the radar value is 1.
     */
    public void trackPushSettingChange(String source, boolean enabled) {
        radarManager.send(1d, "push_settings_change", source + (enabled ? "enable" : "disable"));
    }

    public void trackGetMoreSpace() {
        radarManager.send(0d, "infoBlockNotEnoughSpace", "show_not_enough_space_infoblock_action", "get_more_space");
    }

    /**
     * The static firstLaunchFlag, not the instance, makes this send only once per process.
     */
    public void trackNotEnoughSpaceShown() {
        if (firstLaunchFlag) {
            radarManager.send(0d, "infoBlockNotEnoughSpace", "show_not_enough_space_infoblock", "not_enough_space_basic");
            firstLaunchFlag = false;
        }
    }

    public void trackRadarDiscarded() {
        logEventEmpty("radarEventDiscarded");
    }

    /**
     * A null experiment or source becomes "none" before both the radar event and the
     * billing_open_screen report, so the two sinks carry the same values.
     */
    public static void trackBillingOpenScreen(String experiment, String source) {
        String experimentName = nullToNoneLabel(experiment);
        String sourceName = nullToNoneString(source);
        radarManager.send(0d, "billing", "openScreen", experimentName, sourceName);
        Map<String, String> map = new HashMap<>();
        map.put("source", sourceName);
        map.put("experiment_name", experimentName);
        ReportExtensionsKt.report(ReportDsl.namedWithParams("billing_open_screen", map));
    }

    /**
     * Package-private, so only code in this package can send search events.
     */
    void trackSearchOpen(String method) {
        radarManager.send(0d, "search", "open_screen", method);
    }

    void trackSearchSuggest(String method, String expId, String text, String category) {
        radarManager.send(0d, "search", "open_search_suggest", method, expId, text, category);
    }

    /**
     * The experiment id is appended to the event name as in trackTrialInfoBlockShow, and the three
     * parameters go to radar, the map event and Firebase.
     */
    public void trackTrialButton(String experimentId, String infoBlockType, String source, String actionType) {
        String origin = "trial_info_block_button" + experimentId;
        radarManager.send(0d, "trial", origin, infoBlockType, source, actionType);

        HashMap<String, String> tmpParams = new HashMap<>();
        Bundle params = new Bundle();

        tmpParams.put("info_block_type", infoBlockType);
        tmpParams.put("source", source);
        tmpParams.put("action_type", actionType);
        params.putString("info_block_type", infoBlockType);
        params.putString("source", source);
        params.putString("action_type", actionType);

        logMapEvent(origin, tmpParams);
        logFirebaseEventBundle(origin, params);
    }

    /**
     * Sends at most once per 24 hours. Example: stored time T and now T+23h returns early; now
     * T+25h stores the new time and sends. The context argument is not used here.
     */
    public void trackFrozenUsersDaily(Context appContext) {
        long lastTimesTamp = Preferences.getInstance().getFrozenDailyTimestamp();
        if (lastTimesTamp + TimeUnit.DAYS.toMillis(1L) > System.currentTimeMillis()) {
            return;
        }
        // The timestamp is stored before the send, so a send that fails is not retried until the
        // next day.
        Preferences.getInstance().setFrozenDailyTimestamp(System.currentTimeMillis());
        radarManager.send(0d, "frozenGroup", "frozen_users_daily");
    }

    /**
     * Null means no server answer, SUCCESS means success, and any other state is reported as
     * server_error.
     */
    public void trackUnfreezeAction(UnFreezeState unfreeze) {
        String unfreezeMessage;
        if (unfreeze == null) {
            unfreezeMessage = "no_response_from_server";
        } else if (unfreeze == UnFreezeState.SUCCESS) {
            unfreezeMessage = "success";
        } else {
            unfreezeMessage = "server_error";
        }
        radarManager.send(0d, "frozenGroup", "unfreeze_screen_action", unfreezeMessage);
    }

    public void trackUnfreezeLogout() {
        radarManager.send(0d, "frozenGroup", "unfreeze_screen_logout");
    }

    /**
     * The video check comes first, so a type that counts as both video and image is labelled
     * "video"; anything else is "other".
     */
    public String mediaTypeLabel(int mimeType) {
        if (FileStateCodes.isVideo(mimeType)) {
            return "video";
        }
        if (FileStateCodes.isImage(mimeType)) {
            return "image";
        }
        return "other";
    }

    public void trackDeeplinkPhoto(int mimeType) {
        radarManager.send(0d, "deeplinks", "deeplink_open_file", mediaTypeLabel(mimeType), "photo_viewer ");
    }

    public void trackDeeplinkFile(int mimeType) {
        radarManager.send(0d, "deeplinks", "deeplink_open_file", mediaTypeLabel(mimeType), "direct_link");
    }

    public void trackDeeplinkFolder(int mimeType) {
        radarManager.send(0d, "deeplinks", "deeplink_open_file", mediaTypeLabel(mimeType), "folder");
    }

    public void trackDeeplinkFolderOpen(boolean isDirect) {
        radarManager.send(0d, "deeplinks", "deeplink_open_folder", isDirect ? "direct_link" : "folder");
    }

    public void trackPublicReceived(boolean isAuthed) {
        radarManager.send(0d, "deeplinks", "public", "received", isAuthed ? "authorized" : "not_authorized");

    }

    public void trackPhotoCameraUpload() {
        logSimpleEvent("general", "actionStartUploadingPhotoTakenFromCamera");
    }

    public void trackVideoCameraUpload() {
        logSimpleEvent("general", "actionStartUploadingVideoTakenFromCamera");
    }

    public void trackSidebarAbout() {
        logSimpleEvent("sidebar", "sidebarAboutPressed");
    }

    public void trackSidebarBilling() {
        logSimpleEvent("sidebar", "sidebarBillingPressed");
    }

    public void trackSidebarCloud() {
        logSimpleEvent("sidebar", "sidebarCloudPressed");
    }

    public void trackSidebarFamily() {
        logSimpleEvent("sidebar", "sidebarFamilyPressed");
    }

    public void trackSidebarGallery() {
        logSimpleEvent("sidebar", "sidebarGalleryPressed");
    }

    // Events named after their member, reported as the sibling events of the same screen are (group, event[, value]).
    public void onMainScreenCreated() {
        logSimpleEvent("general", "mainScreenCreated");
    }

    public void onGalleryTabOpened() {
        logSimpleEvent("general", "galleryTabOpened");
    }

    public void onFilesTabOpened() {
        logSimpleEvent("general", "filesTabOpened");
    }

    public void onDeepLinkOpened(boolean value) {
        logLabeledEvent("deeplink", "deepLinkOpened", String.valueOf(value));
    }

    public void onGalleryShareClick(String shareType) {
        logLabeledEvent("share", "galleryShareClick", shareType);
    }

    public void trackViewerShareClick() {
        logSimpleEvent("share", "viewerShareClick");
    }

    public void trackOpenFolderFromViewer() {
        logSimpleEvent("imageViewer", "openFolderFromViewer");
    }

    public void onSettingsOpened() {
        logSimpleEvent("settings", "settingsOpened");
    }

    public void onAuthScreenShown() {
        logSimpleEvent("login", "authScreenShown");
    }

    public void onRegistrationNotCompleted() {
        logSimpleEvent("registration", "registrationNotCompleted");
    }

    public void onOkAuthSuccess() {
        logSimpleEvent("login", "okAuthSuccess");
    }

    public void onOkAuthError(String error) {
        logLabeledEvent("login", "okAuthError", error);
    }

    public void onVkAuthError(String error) {
        logLabeledEvent("login", "vkAuthError", error);
    }

    /**
     * The title becomes the event name under the error group, and the message and details go in
     * the params.
     */
    public void trackError(String title, String message, String details) {
        Map<String, String> params = new HashMap<>();
        params.put("message", message);
        params.put("details", details);
        logEventWithMap("error", title, params);
    }

    /**
     * Static, and the flag is sent as the label "true" or "false".
     */
    public static void reportExperimentParticipation(boolean participates) {
        logLabeledEvent("ab", "experimentParticipation", String.valueOf(participates));
    }

    public static void onAutoUploadSwitched(String type, String state) {
        logLabeledEvent("autoUpload", type + "AutoUploadSwitched", state);
    }

    public void trackSidebarRecyclerbin() {
        logSimpleEvent("sidebar", "sidebarRecyclerbinPressed");
    }

    public void trackSidebarReport() {
        logSimpleEvent("sidebar", "sidebarReportPressed");
    }

    public void trackSidebarSettings() {
        logSimpleEvent("sidebar", "sidebarSettingsPressed");
    }

    public void trackSidebarShared() {
        logSimpleEvent("sidebar", "sidebarSharedPressed");
    }

    public void trackSidebarTariff() {
        logSimpleEvent("sidebar", "sidebarTariffAndPromotionPressed");
    }

    public void trackSidebarUpload() {
        logSimpleEvent("sidebar", "sidebarUploadPressed");
    }

    public void trackRecycleBinClearAllFail() {
        logSimpleEvent("recyclerbin", "recycleBinClearAllFail");
    }

    public void trackRecycleBinClearAllSuccess() {
        logSimpleEvent("recyclerbin", "recycleBinClearAllSuccess");
    }

    public void trackRecycleBinRestoreFileFail() {
        logSimpleEvent("recyclerbin", "recycleBinRestoreFileFail");
    }

    public void trackRecycleBinRestoreFileSuccess() {
        logSimpleEvent("recyclerbin", "recycleBinRestoreFileSuccess");
    }

    public void trackRecycleBinRestoreFolderFail() {
        logSimpleEvent("recyclerbin", "recycleBinRestoreFolderFail");
    }

    public void trackRecycleBinRestoreFolderSuccess() {
        logSimpleEvent("recyclerbin", "recycleBinRestoreFolderSuccess");
    }

    /**
     * The push type and source are joined into the topic name with an underscore between them,
     * then sent as radar levels.
     */
    public void trackPushTypes(String pushType, String source) {
        scheduleTopic("pushEvents_push_types" + pushType + "_" + source);
        radarManager.send(0d, "pushEvents", "push_types", pushType, source);
    }

    /**
     * Logs a legacy labeled event, then picks one of three Firebase events by exception type, with
     * a bundle whose defaults are "none".
     */
    public void trackLoginFailed(String domain, Exception exception) {
        logLabeledEvent("login", "loginFailed", exception.toString());

        Bundle bundle = new Bundle();

        // The full class name is recorded, so subclasses of the same exception are told apart.
        bundle.putString("exception", exception.getClass().getName());
        bundle.putString("domain", domain);
        bundle.putString("original_exception", "none");
        bundle.putString("error", "none");

        // For a RequestException with JSON, the top-level "error" string replaces the default;
        // JSON that does not parse or has no error field is only logged and keeps "none".
        if (exception instanceof RequestException) {
            RequestException ex = (RequestException) exception;
            if (!TextUtils.isEmpty(ex.json)) {
                try {
                    JSONObject jsonObject = new JSONObject(ex.json);
                    String error = jsonObject.getString("error");
                    bundle.putString("error", error);
                } catch (Exception e) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                }
            }
        }

        // NoNetworkException is tested first, so an exception matching both checks goes to
        // error_auth_internet and never reaches the server branch.
        if (exception instanceof NoNetworkException) {
            logFirebaseEventBundle("error_auth_internet", bundle);
        } else if (exception instanceof NetworkException) {
            NetworkException ex = (NetworkException) exception;
            bundle.putString("error", ex.toString());

            Exception originalException = ex.originalException;

            bundle.putString("original_exception", originalException != null ? originalException.toString() : "");

            logFirebaseEventBundle("error_auth_server", bundle);

        } else {
            logFirebaseEventBundle("error_auth_app", bundle);
        }
    }

    /**
     * Reports the domain to the legacy event and to Firebase auth_success, then tells
     * ExternalTracker when it is initialized.
     */
    public void trackLoginSuccess(String domain) {
        logLabeledEvent("login", "loginSuccess", domain);

        Bundle bundle = new Bundle();
        bundle.putString("domain", domain);
        logFirebaseEventBundle("auth_success", bundle);

        ExternalTracker tracker = externalTracker;
        if (tracker != null) {
            tracker.onLogin();
        }
    }

    public void trackLoginUserInfoError(String error) {
        logLabeledEvent("login", "loginGetUserInfoError", error);
    }

    public void trackAuthorizationFails(Map<String, String> reasons) {
        logLegacyEvent("general", "authorizationFails", reasons);
    }

    public void trackDownloadFail(Exception e, String exceptionInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("exception", e.toString());
        map.put("exceptionInfo", exceptionInfo);
        logLegacyEvent("general", "fileDownloadingFail", map);
    }

    /**
     * A null URI is reported with "none" for both host and path; otherwise the URI's host and path
     * are used.
     */
    public void trackVideoOtherError(Exception error, Uri uri) {
        if (uri == null) {
            sendVideoErrorEvent(error, "none", "none");
            return;
        }
        sendVideoErrorEvent(error, uri.getHost(), uri.getPath());
    }

    /**
     * Unlike trackVideoOtherError, the URI must not be null here.
     */
    public void trackVideoError(int error, Uri uri) {
        trackVideoHttpError(error, uri.getHost(), uri.getPath());
    }

    /**
     * Sync counter labelled "network_requestfail_exc_" plus the exception's simple class name, or
     * " null exception" when it is null; the URL must not be null. It also counts the
     * requestsFails total.
     */
    public void trackRequestFail(Exception e, URL url) {
        radarManager.sendCounterWithMethod(RadarManager.Method.Sync, 0d, "network", "network_requestfail", "network_requestfail_exc_" + ((e == null) ? " null exception" : e.getClass().getSimpleName()), url.getHost());
        trackTotal("requestsFails");
    }

    /**
     * Throwable variant of trackRequestFail with its own null marker text.
     */
    public void trackRequestFailThrowable(Throwable e, URL url) {
        radarManager.sendCounterWithMethod(RadarManager.Method.Sync, 0d, "network", "network_requestfail", "network_requestfail_exc_" + ((e == null) ? " null Throwable" : e.getClass().getSimpleName()), url.getHost());
        trackTotal("requestsFails");
    }

    public static OverQuotaAnalytics2 getOverquotaNotifier() {
        return overquotaNotifier;
    }

    /**
     * Logs the legacy failure map, then two Async counters (the exception class, and the exception
     * class with its cause class or "none"), then passes the type code to the overquota notifier.
     */
    public void trackUploadException(Exception e, int errorCode, String exceptionInfo, int typeCode) {
        Map<String, String> map = new HashMap<>();
        map.put("exception", e.toString());
        map.put("exceptionInfo", exceptionInfo);
        map.put("stateCode", String.valueOf(errorCode));
        logLegacyEvent("general", "fileUploadingFail", map);

        radarManager.sendCounterWithMethod(RadarManager.Method.Async, 0d, "fileUploadingFail", "exception", e.getClass().getCanonicalName());
        Throwable cause = e.getCause();
        String expCause = cause != null ? cause.getClass().getCanonicalName() : "none";
        radarManager.sendCounterWithMethod(RadarManager.Method.Async, 0d, "fileUploadingFail", "exceptionCause", e.getClass().getCanonicalName(), expCause);
        // Goes through getOverquotaNotifier, which returns the same static instance built when the
        // class loaded.
        getOverquotaNotifier().trackUpload(typeCode);


    }

    /**
     * Legacy event with the user id, file name, byte length and paid flag as strings.
     */
    public void trackUploadLimit(String id, String name, long size, boolean isPremium) {
        Map<String, String> map = new HashMap<>();
        map.put("user", id);
        map.put("filename", name);
        map.put("realDataLength", String.valueOf(size));
        map.put("isUserPaid", String.valueOf(isPremium));

        logLegacyEvent("fileUpload", "fileUploadLimit", map);
    }

    public void trackUploadSizeMismatch(Uri path, long realDataLength, long dataLength, String sha1, int type, boolean ignore) {
        // type 1 marks a camera upload
        boolean isCameraUpload = type == 1;
        Map<String, String> map = new HashMap<>();
        map.put("localPathUri", path.toString());
        map.put("size", String.valueOf(realDataLength));
        map.put("sha1.dataLength", String.valueOf(dataLength));
        map.put("sha1", sha1);
        map.put("isCameraUpload", String.valueOf(isCameraUpload));
        map.put("ignored", String.valueOf(ignore));

        logLegacyEvent("fileUploadingFail", "calculatedSizeMismatchFix", map);
        // The counter value is dataLength, not 1. The labels say whether the file was uploaded or
        // ignored, camera or general, then the lower-cased URI scheme and host.
        radarManager.sendCounter(dataLength, "fileUploadingFail", "calculatedSizeMismatchFix", !ignore ? "uploaded" : "ignored", isCameraUpload ? "cameraupload" : "general", path.getScheme().toLowerCase(), path.getHost().toLowerCase());
    }

    /**
     * Wraps the upload type's name in the FileUploaded Firebase event.
     */
    private void logFileUploaded(UploadedTypes types) {
        Bundle bundle = new Bundle();
        bundle.putString("UploadedTypeKey", types.name);
        logFirebaseEventBundle("FileUploaded", bundle);
    }

    /**
     * Type code 1 is counted as image and 3 as video; any other code is "other". Every upload
     * sends the FileUploaded Firebase event, an extended uploading event and, when initialized, an
     * ExternalTracker notice with the stored email.
     */
    public void trackFileUploaded(boolean isAutoUpload, long size, String extension, String localFolder, int fileType, boolean deduplicated, boolean partial) {
        String mimeType;
        if (fileType == 1) {
            UploadedTypes types = UploadedTypes.IMAGE;
            mimeType = types.name;
            logFileUploaded(types);
        } else if (fileType == 3) {
            UploadedTypes types = UploadedTypes.VIDEO;
            mimeType = types.name;
            logFileUploaded(types);
        } else {
            UploadedTypes types = UploadedTypes.OTHER;
            mimeType = types.name;
            logFileUploaded(types);
        }
        // Values are stored as strings; a null extension becomes "null" through String.valueOf,
        // and manual uploads report "manual" instead of the local folder.
        Map<String, String> map = new HashMap<>();
        map.put("autoupload", isAutoUpload ? "auto" : "manual");
        map.put("size", String.valueOf(size));
        map.put("mimeType", mimeType);
        map.put("deduplicated", "" + deduplicated);
        map.put("partial", "" + partial);
        map.put("version", Preferences.getInstance().getVersionName());
        // The size bucket comes from BaseAnalytics.sizeBucket, next to the exact size.
        map.put("sizeBigStep", BaseAnalytics.sizeBucket(size));
        map.put("localFolder", !isAutoUpload ? "manual" : localFolder);
        map.put("extFromNameExt", String.valueOf(extension));
        logExtendedEvent("uploading", "fileWasUploaded", map);
        // Skipped before initialize.
        ExternalTracker tracker = externalTracker;
        if (tracker != null) {
            tracker.onFileUploaded(Preferences.getInstance().getUserEmail());
        }
    }

    /**
     * The legacy event name includes the code, for example statusCode_503, and the radar counter
     * is labelled with the code and host.
     */
    public void trackVideoHttpError(int resultCode, String url, String action) {
        Map<String, String> map = new HashMap<>();
        map.put("Url", url);
        map.put("path", action);

        logLegacyEvent("general", "statusCode_" + String.valueOf(resultCode), map);
        radarManager.sendCounter(1d, "video_player", "video_http_request_error", String.valueOf(resultCode), url);
    }

    /**
     * The canonical class name is wrapped in String.valueOf, so an anonymous exception class,
     * which has no canonical name, is logged as "null" instead of failing.
     */
    public void sendVideoErrorEvent(Exception error, String url, String path) {
        Map<String, String> map = new HashMap<>();
        map.put("Url", url);
        map.put("path", path);
        map.put("message", error.getMessage());
        String errorName = String.valueOf(error.getClass().getCanonicalName());
        logLegacyEvent("general", errorName, map);
        radarManager.sendCounter(1d, "video_player", "video_other_error", errorName, url);
    }

    /**
     * Sends the legacy status event and an http_request_error_new2 counter labelled by code, host
     * and path; the source type is not used.
     */
    private void trackHttpRequestError(int resultCode, String url, String action, String data) {
        logEventAndStatus("http_request_error_new2", resultCode, url, action, data);
    }

    public void trackCacheFileStats(long cacheTotalFilesSize, long cacheAvgFilesSize, long freeSpace, boolean isSdCard) {
        Map<String, String> map = new HashMap<>();
        map.put("cacheFilesTotalSize", String.valueOf(cacheTotalFilesSize));
        map.put("cacheFilesAvgSize", String.valueOf(cacheAvgFilesSize));
        map.put("freeSpace", String.valueOf(freeSpace));
        map.put("sdCard", String.valueOf(isSdCard));

        logLegacyEvent("fileCustomCache", "fileCustomCacheStat", map);
    }

    /**
     * Sizes are converted from bytes to whole MiB (divided by 1048576 and rounded): 5,242,880
     * bytes gives 5 and 1,572,864 gives 2, because 1.5 rounds up.
     */
    public void trackCacheStats(int countDownloadFile, long totalFilesSize, long freeSpaceInternal, long freeSpaceSdCard) {
        Map<String, String> params = new HashMap<>();
        params.put("countDownloadFile", String.valueOf(countDownloadFile));
        params.put("totalFilesSize", String.valueOf(Math.round(totalFilesSize / 1048576d)));
        params.put("freeSpaceInternal", String.valueOf(Math.round(freeSpaceInternal / 1048576d)));
        params.put("freeSpaceSdCard", String.valueOf(Math.round(freeSpaceSdCard / 1048576d)));

        logLegacyEvent("fileCustomCache", "fileCustomCacheStat", params);
    }

    public void trackCryptoRewrite() {
        logSimpleEvent("fileCustomCache", "fileCustomCacheReWriteCrypto");
    }

    /**
     * Passes a null params map to logEventWithMap.
     */
    public void trackMediaFileNull() {
        logEventWithMap("main_function", "mediafile_is_null", null);
    }

    /**
     * A deeplink trial sets source to "deeplink" and type_deeplink to "trial_deeplink"; otherwise
     * they are "usual" and "none".
     */
    public static void trackTrialSuccess(final String sku, final boolean isDeeplink) {
        logEventWithMap("tariff", "success_take_trial", new HashMap<String, String>() {{
            put("name", sku);
            put("source", isDeeplink ? "deeplink" : "usual");
            put("type_deeplink", isDeeplink ? "trial_deeplink" : "none");
        }});
    }

    /**
     * The legacy event is named after the status code, and the counter, with value 1, uses the
     * given event name with code, URL and path as labels.
     */
    private void logEventAndStatus(String eventName, int statusCode, String url, String action, String data) {
        Map<String, String> map = new HashMap<>();
        map.put("Url", url);
        map.put("path", action);

        logLegacyEvent("general", "statusCode_" + statusCode, map);
        radarManager.sendCounter(1d, eventName, String.valueOf(statusCode), url, action);
    }

    public void trackTotalLogout() {
        trackTotal("totalLogout");
    }

    /**
     * The topic is always scheduled; the radar total is sent only while the O3 remote parameter is
     * enabled.
     */
    private static void trackTotal(String totalType) {
        scheduleTopic(totalType);
        if (RemoteParamsHelper.isO3Enabled()) {
            radarManager.sendTotal(totalType);
        }
    }

    private void trackDeeplinkAdd() {
        trackTotal("deeplinkAddTotal");
    }

    /**
     * Album type codes 1, 2 and 8 map to the favorites, videos and screenshots events, each with
     * its own count key. The bucketed count goes to radar, the map event and Firebase.
     */
    private void trackAlbumScreen(Album album) {
        Map<String, String> map = new HashMap<>();
        Bundle bundle = new Bundle();
        String count = BucketFormatter.formatBucket(album.getCount());
        String event;
        String key;
        switch (album.getType()) {
            case 1:
                event = "open_favorites_screen";
                key = "favorites_number";
                break;
            case 2:
                event = "open_videos_screen";
                key = "videos_number";
                break;
            case 8:
                event = "open_screenshots_screen";
                key = "screenshots_number";
                break;
            default:
                // Any other album type throws, so callers must pass only these three types.
                throw new UnsupportedOperationException("Unsupported");
        }
        map.put(key, count);
        bundle.putString(key, count);
        radarManager.send(0d, "albums", event, key, count);
        logMapEvent(event, map);
        logFirebaseEventBundle(event, bundle);
    }

    /**
     * The three album entry points all send the same event through trackAlbumScreen.
     */
    public void trackAlbumOpen(Album album) {
        trackAlbumScreen(album);
    }

    public void trackAlbumScreenOpen(Album album) {
        trackAlbumScreen(album);
    }

    public void trackAlbumScreenShown(Album album) {
        trackAlbumScreen(album);
    }

    /**
     * Sends two radar events, one for the bucketed photo count and one for the content type, and
     * one map event and one Firebase event that carry both values.
     */
    public void trackAccessControlAlbumOpen(Album album) {
        Map<String, String> map = new HashMap<>();
        Bundle bundle = new Bundle();
        String count = BucketFormatter.formatBucket(album.getCount());
        map.put("photos_number", count);
        map.put("content_type", "access_control_album");
        bundle.putString("photos_number", count);
        bundle.putString("content_type", "access_control_album");
        radarManager.send(0d, "albums", "open_access_control_screen", "photos_number", count);
        radarManager.send(0d, "albums", "open_access_control_screen", "content_type", "access_control_album");
        logMapEvent("open_access_control_screen", map);
        logFirebaseEventBundle("open_access_control_screen", bundle);
    }

    /**
     * Sends the radar event with a "hit" label; the map and Firebase events have no parameters.
     */
    public void trackAlbumsScreenOpen() {
        radarManager.send(0d, "albums", "open_albums_screen", "hit");
        HashMap<String, String> map = new HashMap<>();
        Bundle bundle = new Bundle();
        logMapEvent("open_albums_screen", map);
        logFirebaseEventBundle("open_albums_screen", bundle);
    }

    /**
     * The favorites events send the source as a labelled radar level and as the only parameter of
     * the map and Firebase events.
     */
    public void trackAddToFavorites(String source) {
        radarManager.send(0d, "favorites", "add_to_favorites", "source", source);
        Map<String, String> map = new HashMap<>();
        Bundle bundle = new Bundle();
        map.put("source", source);
        bundle.putString("source", source);
        logMapEvent("add_to_favorites", map);
        logFirebaseEventBundle("add_to_favorites", bundle);
    }

    public void trackRemoveFromFavorites(String source) {
        radarManager.send(0d, "favorites", "remove_from_favorites", "source", source);
        Map<String, String> map = new HashMap<>();
        Bundle bundle = new Bundle();
        map.put("source", source);
        bundle.putString("source", source);
        logMapEvent("remove_from_favorites", map);
        logFirebaseEventBundle("remove_from_favorites", bundle);
    }

    public void trackAutosyncInfoBlockShow(String source) {
        radarManager.send(0d, "infoblock", "show_enable_autosync_info_block", source);
        Map<String, String> map = new HashMap<>();
        Bundle bundle = new Bundle();
        map.put("source", source);
        bundle.putString("source", source);
        logMapEvent("show_enable_autosync_info_block", map);
        logFirebaseEventBundle("show_enable_autosync_info_block", bundle);
    }

    public void trackAutosyncInfoBlockAction(String actionType, String source) {
        radarManager.send(0d, "infoblock", "enable_autosync_info_block", source, actionType);
        Map<String, String> map = new HashMap<>();
        Bundle bundle = new Bundle();
        map.put("source", source);
        map.put("actionType", actionType);
        bundle.putString("source", source);
        bundle.putString("actionType", actionType);
        logMapEvent("enable_autosync_info_block", map);
        logFirebaseEventBundle("enable_autosync_info_block", bundle);
    }

    /**
     * The radar action here differs from the map and Firebase event name, which is
     * show_tariff_left_info_block; the source comes before the block type.
     */
    public void trackLittleSpaceInfoBlockShow(String infoBlockType, String source) {
        radarManager.send(0d, "infoblock", "show_little_space_left_info_block", source, infoBlockType);
        Map<String, String> map = new HashMap<>();
        Bundle bundle = new Bundle();
        map.put("source", source);
        map.put("info_block_type", infoBlockType);
        bundle.putString("source", source);
        bundle.putString("info_block_type", infoBlockType);
        logMapEvent("show_tariff_left_info_block", map);
        logFirebaseEventBundle("show_tariff_left_info_block", bundle);
    }

    public void trackLittleSpaceButton(String infoBlockType, String actionType, String source) {
        radarManager.send(0d, "infoblock", "little_space_left_block_button", source, infoBlockType, actionType);
        Map<String, String> map = new HashMap<>();
        Bundle bundle = new Bundle();
        map.put("source", source);
        map.put("info_block_type", infoBlockType);
        map.put("actionType", actionType);
        bundle.putString("source", source);
        bundle.putString("info_block_type", infoBlockType);
        bundle.putString("actionType", actionType);
        logMapEvent("little_space_left_block_button", map);
        logFirebaseEventBundle("little_space_left_block_button", bundle);
    }

    /**
     * The A/B group label is fixed, so every call reports infoblock_sync_a as the shown variant.
     */
    public void trackSyncBlockShown() {
        CloudLoggerForJ.cLogT(getClass().getName(),
                () -> "1322 postSyncBlockABType " + String.valueOf("infoblock_sync_a"));
        logSimpleEvent("infoblock", "infoblock_sync_a");
        radarManager.send(0d, "infoblock", "infoblockSyncAB", "infoblock_sync_a", "infoBlockSyncShowed");
    }

    public void trackSyncBlockClicked() {
        CloudLoggerForJ.cLogT(getClass().getName(),
                () -> "1322 postSyncBlockButtonClick " + String.valueOf("infoblock_sync_a"));
        // The logged event name is the group label and the click name joined with no separator:
        // "infoblock_sync_ainfoBlockSyncClicked".
        logSimpleEvent("infoblock", "infoblock_sync_a" + "infoBlockSyncClicked");
        radarManager.send(0d, "infoblock", "infoblockSyncAB", "infoblock_sync_a", "infoBlockSyncClicked");
    }

    public void trackAdmanSidebarApp(String appName) {
        Map<String, String> map = new HashMap<>();
        map.put("appName", appName);
        logLegacyEvent("adman", "admanSidebarApplicationShow", map);
    }

    /**
     * The style number is sent as its decimal string.
     */
    public void trackCollageFrameStyle(int style) {
        radarManager.send(0d, "collageGroup", "change_collage_frame_style", String.valueOf(style));
    }

    /**
     * Only the simple class name of the throwable is sent; the message and stack are not.
     */
    public void trackCollageLoadBitmapsException(Throwable e) {
        radarManager.send(0d, "collageGroup", "load_bitmaps_exception", e.getClass().getSimpleName());
    }

    public void trackCollageBitmapRecycled() {
        radarManager.send(0d, "collageGroup", "collage_bitmap_wrongly_recycled", "hit");
    }

    public void trackCollageCaptionAction(String action) {
        radarManager.send(0d, "collageGroup", "collage_caption_action", action);
    }

    public void trackCollageFragmentAction(String action) {
        radarManager.send(0d, "collageGroup", "collage_fragment_action", action);
    }

    public void trackCreateCollageOpen(String source, String type, String count) {
        radarManager.send(0d, "collageGroup", "open_create_collage_screen_fixed", source, type, count);
    }

    public void trackEditCollageOpen(int count) {
        radarManager.send(0d, "collageGroup", "open_edit_collage_screen", String.valueOf(count));
    }

    public void trackCollageSaveToCloud() {
        radarManager.send(0d, "collageGroup", "save_collage_to_cloud");
    }

    /**
     * Shares the save_collage_to_cloud action with trackCollageSaveToCloud but adds source, type
     * and count levels.
     */
    public void trackCollageSavedToCloud(int count, String source, String type) {
        radarManager.send(0d, "collageGroup", "save_collage_to_cloud", source, type, String.valueOf(count));
    }

    public void trackCollageShare(String target, int count) {
        radarManager.send(0d, "collageGroup", "share_collage", target, String.valueOf(count));
    }

    public void trackCollageEditSave(int count, String changes) {
        radarManager.send(0d, "collageGroup", "save_edit_collage_screen_changes", String.valueOf(count), changes);
    }

    public void trackCollageSaveInMemoryFail() {
        radarManager.send(0d, "collageGroup", "saving_collage_in_memory", "fail");
    }

    public void trackCollageSaveInMemorySuccess() {
        radarManager.send(0d, "collageGroup", "saving_collage_in_memory", "success");
    }

    // Forms the callers use for the radar and grouped events above.
    public static void sendEvent(String... params) {
        trackEvent(params);
    }

    public static void sendAsyncEvent(String... params) {
        trackAsyncEvent(params);
    }

    public static void trackEventVarargs(String... params) {
        trackEvent(params);
    }

    /**
     * Sends to logEventWithMap with the group as category, just as the grouped events above do.
     */
    public static void sendEventGroup(String group, String eventName, Map<String, String> params) {
        logEventWithMap(group, eventName, params);
    }

    /**
     * Same argument order as sendRadarParamsEvent, which forwards to radarManager.sendWithParams.
     */
    public static void sendEventWithMap(String category, String action, String label, String value, Map<String, String> params) {
        sendRadarParamsEvent(category, action, label, value, params);
    }

    /**
     * The same map event as trackAutoUpload, with the source under the "source" key.
     */
    public static void trackAutoUploadSource(String action, String source) {
        trackAutoUpload(action, source);
    }
}
