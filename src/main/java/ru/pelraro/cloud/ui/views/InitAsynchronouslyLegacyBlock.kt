/*
 * Runs the application's asynchronous start-up as a fixed sequence of stages. Each single step
 * goes through executionTimeTracker.trackAsync and is joined before the next one starts. Each
 * group of steps goes through runAll and awaitAll, so the steps in a group run concurrently but
 * the group as a whole finishes before the next stage. Some steps are launched without being
 * awaited. An InitTimelineTracker event spans the whole sequence. At the end the trace is saved,
 * completion is signalled, the metrics tracker is stopped and a report packet for the whole run is
 * finished.
 */
package ru.pelraro.cloud.ui.views

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.reporting.packets.ReportPacket
import ru.pelraro.cloud.reporting.setFinish
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.init.InitTimelineTracker
import ru.pelraro.cloud.utils.powersaver.api.OptimizationFeatureInjector
import ru.pelraro.cloud.ui.views.CloudBaseApplication.ApplicationEarlyEntryPoint
import ru.pelraro.cloud.utils.anr.exitreason.enableUploadSdkOnStart
import ru.pelraro.cloud.utils.anr.exitreason.initAppMetricsTracker
import ru.pelraro.cloud.utils.anr.exitreason.syncGarreRelScheduled
import ru.pelraro.id.core.MailIdAuthManager
import team.vk.cloud.core.utils.EspressoDetector
import team.vk.cloud.garrerel.api.CleanupPushSchedulingTrigger
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Асинхронная (legacy) инициализация приложения.
 *
 * @param point - точка входа с доступом к зависимостям
 * @param application - экземпляр приложения
 * @param packet - пакет репортинга
 */
internal suspend fun CoroutineScope.initAsynchronouslyLegacyBlock(
    point: ApplicationEarlyEntryPoint,
    application: CloudBaseApplication,
    packet: ReportPacket
) {
    // A single timing tracker wraps every named step below, so each step's label is what its
    // duration is recorded under.
    val executionTimeTracker = point.executionTimeTracker()
    // A monotonic start time that does not shift with wall-clock changes; it is handed to the
    // final report packet as asyncStartTime.
    val startTime = SystemClock.elapsedRealtime()

    // The event name begun here must match the one passed to endEvent at the end, or the timeline
    // event is not closed.
    val tracker = InitTimelineTracker(application.applicationScope).apply {
        start()
        beginEvent("initAsynchronouslyLegacy")
    }

    // Even a single step goes through runAll. awaitAll resumes with the first failure of any
    // deferred, so a failing step stops the rest of this function.
    application
        .runAll(
            executionTimeTracker,
            application.applicationScope,
            "dbl_init" to { application.dblInit() }
        )
        .awaitAll()

    // The report sending factory is set up and joined before the tracer and the entry points that
    // follow.
    executionTimeTracker.trackAsync("init_report_sending_factory", application.applicationScope) {
        application.initReportSendingFactory(point)
    }.join()

    // The tracer and its follow-up run only when EspressoDetector reports no Espresso test run.
    if (EspressoDetector.isEspressoAvailable().not()) {
        executionTimeTracker.trackAsync("init_tracer", application.applicationScope) {
            application.initTracer()
        }.join()
        // postTracerInit is launched without being joined, so it overlaps with every later step.
        application.applicationScope.launch {
            application.postTracerInit(point)
        }
    }
    
    // The early entry points are joined before setRes, so the resource wrapper is taken from an
    // initialised entry point.
    executionTimeTracker.trackAsync("init_early_entry_points", application.applicationScope) {
        application.initEarlyEntryPoints(point)
    }.join()
    // Like postTracerInit, this follow-up is fire-and-forget in the application scope.
    application.applicationScope.launch {
        application.postEarlyEntryInit(point)
    }
    application.setRes(point.cloudResourceWrapper())
    
    // The app-metrics tracker is skipped under Espresso, the same as the tracer.
    if (EspressoDetector.isEspressoAvailable().not()) {
        executionTimeTracker.trackAsync("init_appmetrics_tracker", application.applicationScope) {
            initAppMetricsTracker(point)
        }.join()
    }
    // These four steps are each joined in turn, so they run strictly one after another in the
    // order written.
    executionTimeTracker.trackAsync("base_http_request_set_context", application.applicationScope) {
        application.baseHttpRequestSetContext()
    }.join()
    executionTimeTracker.trackAsync("set_rx_error_handler", application.applicationScope) {
        application.setRxErrorHandler()
    }.join()
    executionTimeTracker.trackAsync("firebase_app_initialize", application.applicationScope) {
        application.firebaseAppInitialize()
    }.join()
    executionTimeTracker.trackAsync("rustore_push_initialize", application.applicationScope) {
        application.rustorePushInitialize(point)
    }.join()
    
    executionTimeTracker.trackAsync("start_cloud_service", application.applicationScope) {
        application.startCloudService()
    }.join()

    // The five steps in this group run concurrently, so none of them may rely on another finishing
    // first.
    application
        .runAll(
            executionTimeTracker,
            application.applicationScope,
            "event_manager_init" to { application.eventManagerInit() },
            "android_id_load" to { initAndroidIdAsync(point) },
            "preferences_init" to { application.preferencesInit() },
            "security_info_init" to { application.securityInfoInit() },
            "oem_label_init" to { point.initOemLabel() }
        )
        .awaitAll()

    // The OAuth host comes from the current provider value. The resulting authConfig is shared by
    // authProviderConfigInit and, later, mailIdInit.
    val configUrlWithSuffix = application.dravoTecProvider.getDravoTec().oauthHost
    val authConfig = MailIdAuthManager("YOUR_AUTH_CLIENT_ID", configUrlWithSuffix)

    // Launched in this function's own scope rather than applicationScope, so cancelling the caller
    // also cancels this step.
    executionTimeTracker.trackAsync("auth_provider_config_init", this) {
        application.authProviderConfigInit(authConfig)
    }.join()

    // The packet passed in is marked finished here, after auth configuration, so none of the later
    // stages are covered by it.
    packet.setFinish()

    // These fifteen steps start together. mailIdInit uses the authConfig already applied by
    // authProviderConfigInit above.
    application
        .runAll(
            executionTimeTracker,
            application.applicationScope,
            "google_maps_workaround_init" to { application.googleMapsWorkaroundInit() },
            "stories_injector_init" to { application.storiesInjectorInit(point) },
            "network_state_receiver_start" to { application.networkStateReceiverStart() },
            "promo_manager_init" to { application.promoManagerInit() },
            "billing_analytics_and_injection_init" to { application.billingAnalyticsAndInjectionInit(point) },
            "mail_id_init" to { application.mailIdInit(authConfig, point) },
            "authorization_sdk_init" to { application.authorizationSdkInit(point) },
            "analytics_and_ads_init" to { application.analyticsAndAdsInit() },
            "locator_init" to { application.locatorInit(point) },
            "uploader_init" to { application.uploaderInit(point) },
            "optimization_feature_init" to { OptimizationFeatureInjector.init(application, point.autoUploadSettingsRepository()) },
            "cloud_sdk_init" to { application.cloudSdkInit() },
            "gallery_snapshot_init" to { application.gallerySnapshotInit() },
            "auth_libs_and_sync_adapter_init" to { application.authLibsAndSyncAdapterInit() },
            "screen_face_down_and_auth_config_init" to { application.screenFaceDownAndAuthConfigInit() }
        )
        .awaitAll()

    // Like the auth config step, this runs in the caller's scope and is joined.
    executionTimeTracker.trackAsync("init_eventbus_listener", this) { application.initEventbusListener(point) }.join()
    executionTimeTracker.trackAsync("init_sync_bar_progress_center", application.applicationScope) { application.initSyncBarProgressCenter(point) }.join()
    // Запускается без ожидания завершения
    executionTimeTracker.trackAsync("init_mail_ru_auth_sdk", this) { application.initMailRuAuthSdk() }
    // This step is joined, but the Mail.ru auth SDK step just above may still be running while it
    // executes.
    executionTimeTracker.trackAsync("init_firebase_messaging_promo_subscription", application.applicationScope) { initPromoSubscriptionStep() }.join()

    // The last concurrent group of fifteen steps. It includes the two locally named legacy steps
    // for the push token update and its planning.
    application
        .runAll(
            executionTimeTracker,
            application.applicationScope,
            "login_analytics_init" to { application.loginAnalyticsInit() },
            "radar_events_init" to { application.radarEventsInit() },
            "billing_setup" to { application.billingSetup() },
            "promo_init" to { application.promoInit() },
            "85_percent_splash" to { application.percent85Splash() },
            "system_gallery_analytics" to { application.systemGalleryAnalytics() },
            "notifications_check" to { application.notificationsCheck() },
            "billing_info_request" to { application.billingInfoRequest() },
            "after_remote_config_init" to { application.afterRemoteConfigInit() },
            "debug_shaker" to { application.debugShaker() },
            "firebase_listener_registration" to { application.firebaseListenerRegistration(point) },
            "rustore_push_token_update" to { initAsynchronouslyLegacyStep48(point) },
            "file_viewer" to { application.fileViewer() },
            "background_refresh_token_update" to { application.backgroundRefreshTokenUpdate() },
            "push_token_update_planning" to { initAsynchronouslyLegacyStep51(point) }
        )
        .awaitAll()

    // Notification channels are created only after the whole previous group has completed.
    executionTimeTracker.trackAsync("init_create_notification_channels", application.applicationScope) {
        application.initCreateNotificationChannels()
    }.join()

    // The remote-params flag is read once at start-up. When it is enabled, a collector is launched
    // on Dispatchers.Default; it is never joined and lives as long as applicationScope.
    if (application.remoteParamsProvider().isDefaultDispatcherJobEnabled()) {
        application.applicationScope.launch(Dispatchers.Default) {
            point.getRemoteParamsDefaultDispatcherFlowInteractor().invoke()
        }
    }

    // Same as above, but gated by its own flag and launched on Dispatchers.IO. Both collectors can
    // run at once, each with its own interactor.
    if (application.remoteParamsProvider().isIoDispatcherJobEnabled()) {
        application.applicationScope.launch(Dispatchers.IO) {
            point.getRemoteParamsIODispatcherFlowInteractor().invoke()
        }
    }

    executionTimeTracker.trackAsync("upload_sdk", application.applicationScope) {
        enableUploadSdkOnStart(point)
    }.join()
    // The gallery-without-foreign-content preference is read once, at this point, and passed to
    // init.
    executionTimeTracker.trackAsync("unique_content", application.applicationScope) {
        // Started as CloudOptimizedInitializer's unique-content step does.
        point.jalroTixFeatureApi().init(Preferences.getInstance().isGalleryWithoutForeignContent())
    }.join()
    // Schedules cleanup with the APP_START trigger. The user-changed listener below uses
    // USER_CHANGED for later changes.
    executionTimeTracker.trackAsync("cleanup_push", application.applicationScope) {
        point.getGarreRelProvider().schedule(CleanupPushSchedulingTrigger.APP_START)
    }.join()
    executionTimeTracker.trackAsync("cleanup_sync", application.applicationScope) {
        syncGarreRelScheduled(point)
    }.join()

    // The listener is registered only after every step above has run. On each user change it
    // refreshes billing on the caller's thread, launches initSupport on IO, and schedules cleanup
    // with USER_CHANGED.
    Preferences.getInstance().addUserChangedListener { email ->
        point.gatRefreshSaasBillingInfoUseCase().invoke()
        application.applicationScope.launch(Dispatchers.IO) {
            point.initSupport(email)
        }
        point.getGarreRelProvider().schedule(CleanupPushSchedulingTrigger.USER_CHANGED)
    }
    // Under Espresso, initLogout is not launched.
    if (EspressoDetector.isEspressoAvailable().not()) {
        application.applicationScope.launch {
            point.initLogout()
        }
    }

    // Финализация инициализации
    CloudLogger.logDebug("CloudBaseApplication") { "Completed the last initialization routine" }
    // The event is closed before saveTrace, so the saved trace contains the full span.
    tracker.endEvent("initAsynchronouslyLegacy")
    tracker.saveTrace(application)
    // Completion is signalled only after the trace has been saved.
    AppInitHelper.signalInitDone()

    // Stopped after the completion signal, so the metrics tracker also covers the final
    // bookkeeping.
    application.appMetricsTracker.stop()

    // A new asynchronous packet is built from the monotonic start time taken at entry and is
    // finished immediately.
    reportPacket("initAsynchronously", asyncStartTime = startTime, isSync = false).setFinish()
}

/**
 * A long-lived collector of the remote-params updates, started on the dispatcher its caller picks;
 * it runs until the application scope ends.
 */
private class RemoteParamsDispatcherFlowInteractor(private val subscriber: RemoteParamsSubscriber) {
    /**
     * Every emitted value is ignored. The call suspends for as long as the updates flow keeps
     * running, and ends when the flow completes or its scope is cancelled.
     */
    suspend operator fun invoke() {
        subscriber.updates.collect { }
    }
}

/**
 * Each call builds a new interactor around the subscriber returned by remoteParamsSubscriber().
 */
private fun ApplicationEarlyEntryPoint.getRemoteParamsDefaultDispatcherFlowInteractor() =
    RemoteParamsDispatcherFlowInteractor(remoteParamsSubscriber())

/**
 * Built the same way as the Default-dispatcher variant; the only difference is the dispatcher the
 * caller launches it on.
 */
private fun ApplicationEarlyEntryPoint.getRemoteParamsIODispatcherFlowInteractor() =
    RemoteParamsDispatcherFlowInteractor(remoteParamsSubscriber())

/** Hook run for each newly signed-in user; nothing in the app is set up per user here. */
@Suppress("UNUSED_PARAMETER")
private fun ApplicationEarlyEntryPoint.initSupport(email: String) {}

/** Hook run once the start-up finished; nothing is registered here. */
private fun ApplicationEarlyEntryPoint.initLogout() {}
