/*
 * Runs the application's startup work once, blocking the calling thread until it finishes, by
 * spreading the tasks over coroutines and waiting only where one group depends on another.
 * initialize opens a runBlocking call. Inside it, the auth providers helper is awaited first and
 * the foundation tier is joined next. OAuth setup and the later tiers are then started without
 * waits between them, so they overlap. Every task goes through runAsyncParallel or runDeferred,
 * which record begin and end marks on a shared InitTimelineTracker and add each Job to one shared
 * list. initAsynchronouslyOptimized joins that list before afterInit, the timeline report and the
 * completion markers run.
 */
package ru.pelraro.cloud.ui.views

import android.content.Intent
import android.os.SystemClock
import authconfig.AuthConfig
import authconfig.AuthConfigHolder
import billing.BillingDependencies
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.runBlocking
import app.radar.CloudRadarConfiguration
import app.radar.NetworkStatusProvider
import app.reporting.ReportsFactory
import ru.pelraro.auth.sdk.AuthSdk
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.AnalyticsEventsFilteringManager
import ru.pelraro.cloud.analytics.LoginAnalyticsManager
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsReporter
import ru.pelraro.cloud.data.dbs.radar.RadarEventsDb
import ru.pelraro.cloud.events.uploads.FirstAutoUploadReady
import ru.pelraro.cloud.feature.protectionandsecurity.ScreenFaceDownBlocker
import ru.pelraro.cloud.feature.stories.StoriesFeatureParams
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.integration.BillingFeatureDependenciesImpl
import ru.pelraro.cloud.interactors.InteractorsInitializer
import ru.pelraro.cloud.library.extensions.context.deviceId
import ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.InitParams
import ru.pelraro.cloud.net.base.BaseHttpRequest
import ru.pelraro.cloud.promo.manager.PromoManager
import ru.pelraro.cloud.reporting.ReportSenderFactoryProvider
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.service.CloudService
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.EventbusListener
import ru.pelraro.cloud.service.network.utils.NetworkStateReceiver
import ru.pelraro.cloud.service.notifications.NotificationsChecker
import ru.pelraro.cloud.service.notifications.SyncBarProgressCenter
import ru.pelraro.cloud.service.refreshtoken.RefreshTokenBackgroundUpdater
import ru.pelraro.cloud.ui.views.authorizationsdk.AuthorizationSdkCloudInit
import ru.pelraro.cloud.utils.CResourcesUtils
import ru.pelraro.cloud.utils.FileLogger
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.appevents.EventManager
import ru.pelraro.cloud.utils.init.InitTimelineTracker
import ru.pelraro.cloud.utils.logstodb.DBL
import ru.pelraro.id.core.MailIdAuthManager
import ru.pelraro.id.core.MailId
import startup.LongStartupEvent
import stories.StoriesFeature
import app.sync.SyncScheduler
import team.vk.cloud.core.utils.UiTestDetector
import team.vk.cloud.garrerel.api.CleanupPushSchedulingTrigger
import team.vk.cloud.garrerel.ui.main.sync.CleanupSyncTrigger
import vk.team.cloud.logger.facade.CloudLogger
import vk.team.cloud.logger.facade.CloudLogger2
import vk.team.cloud.logger.facade.LoggerFacade
import vk.team.cloud.logger.facade.shared.SharedCloudLogger

/**
 * Initializer for CloudBaseApplication that runs the startup work asynchronously in parallel tiers.
 */
internal class CloudOptimizedInitializer(
    private val appContext: CloudBaseApplication,
    val appEntryPoint: CloudBaseApplication.ApplicationEarlyEntryPoint
) {

    /**
     * Assigned in initialize before any task is launched, and only this class can set it. Reading
     * it earlier throws UninitializedPropertyAccessException. The tiers use this scope directly,
     * or add Dispatchers.IO to it.
     */
    lateinit var applicationScope: CoroutineScope
        private set
    /**
     * Resolved from the entry point once, on first access. Every later read goes through this same
     * object, sometimes with invoke() and sometimes with get().
     */
    private val remoteParams by lazy { appEntryPoint.remoteParamsProvider() }
    /**
     * Every Job that runAsyncParallel launches, from every tier, is appended here.
     * initAsynchronouslyOptimized joins the whole list, so no tier's result is lost even when its
     * returned list is ignored. The OAuth Deferred is not in this list and is joined on its own.
     */
    private val jobs = mutableListOf<Job>()

    fun initialize() {
        // runBlocking keeps the caller's thread blocked until every joined task and the completion
        // reporting are done. Coroutines launched by afterInit, and those launched from inside
        // tasks, are not waited for.
        runBlocking {
            report(LongStartupEvent.started(TAG_ASYNCHRONOUSLY))

            applicationScope = appEntryPoint.applicationCoroutineScope()

            initAsynchronouslyOptimized(appEntryPoint)
        }
    }

    /**
     * Startup order: the auth helper is awaited, then the UI-test-only tasks and the report
     * factory are started. Tier 1 is started and joined, while AuthSdk.init runs on this thread.
     * OAuth and tiers 2 to 7 are then started back to back. Everything is joined before afterInit
     * and the completion reports.
     */
    private suspend fun initAsynchronouslyOptimized(
        appEntryPoint: CloudBaseApplication.ApplicationEarlyEntryPoint
    ) {
        applicationScope = appEntryPoint.applicationCoroutineScope()
        // elapsedRealtime counts from boot and is not changed by wall-clock adjustments. The
        // completed event can therefore measure the whole sequence from this value.
        val startTimestamp = SystemClock.elapsedRealtime()

        // start() is called before any begin or end mark, so every task's marks land on a running
        // timeline. That timeline is tied to applicationScope.
        val timeline = InitTimelineTracker(applicationScope).apply {
            start()
        }
        val executionTimeTracker = appEntryPoint.executionTimeTracker()

        timeline.begin(TAG_ASYNCHRONOUS_INIT, CATEGORY_LIFECYCLE)
        // Awaited before any other task starts, so appContext.authProvidersHelper is assigned
        // before tier 1 and OAuth setup run.
        startAuthProvidersHelperWorkaround(timeline).await()

        timeline.beginTask(TAG_TIER1_FOUNDATION)

        // Under UI tests the metrics tracker and tracer tasks are not launched at all. They are
        // not simply launched and then ignored.
        if (!UiTestDetector.isRunningUiTests()) {
            notForUiTestsWork(timeline, executionTimeTracker)
        }

        senderFactoryWork(timeline, executionTimeTracker)

        // Only this list is joined before OAuth and the later tiers. The metrics, tracer and
        // report-factory jobs started above are awaited only by the final join of the shared list.
        val isT1AsyncJobs = t1Work(timeline, executionTimeTracker)

        // Runs synchronously on the runBlocking thread while the tier 1 jobs run concurrently. It
        // is timed through trackSync rather than launched as a job.
        executionTimeTracker.trackSync(TAG_INIT_MAIL_RU_AUTH_SDK) {
            timeline.beginTask(TAG_INIT_MAIL_RU_AUTH_SDK)
            AuthSdk.init(appContext)
            timeline.end(TAG_INIT_MAIL_RU_AUTH_SDK)
        }

        // Tier 1 must finish before OAuth and tiers 2 to 7 start, because later tasks read
        // Preferences and the billing and locator setup. Those are all set up in tier 1.
        isT1AsyncJobs.joinAll()
        timeline.end(TAG_TIER1_FOUNDATION)

        // Started after tier 1 as a Deferred on applicationScope. It runs alongside tiers 2 to 7
        // and is joined separately before afterInit.
        val ouathJob = runDeferred(
            timeline,
            applicationScope,
            TAG_INIT_OAUTH_COMBINED to {
                oauthInit(timeline, executionTimeTracker)
            }
        )

        // None of these calls suspends, so tiers 2 to 7 are all launched immediately, one after
        // another. Their tasks can run at the same time on Dispatchers.IO. The numbering gives
        // launch order, not completion order.
        t2Work(timeline, executionTimeTracker)
        t3Work(timeline, executionTimeTracker)
        t4Work(timeline, executionTimeTracker)
        t5Work(timeline, executionTimeTracker)
        t5WorkPart2(timeline, executionTimeTracker)
        t6Work(timeline, executionTimeTracker)
        t7Work(timeline, executionTimeTracker)

        // This launch only requests the planner from the entry point, so whatever that provider
        // builds is created on an IO thread. The launch is not added to the shared list and is not
        // awaited.
        if (remoteParams.invoke().isBackgroundWarmUpEnabled()) {
            applicationScope.launch(Dispatchers.IO) {
                appEntryPoint.pushTokenUpdatePlanner()
            }
        }

        // The OAuth Deferred is joined for completion; its value is not read. The shared list of
        // tier jobs is joined next, so afterInit sees every tracked task finished.
        ouathJob.join()
        jobs.joinAll()

        // Work that runs once all init jobs have completed
        afterInit()

        // The end and continuation marks are recorded before report, so the timeline sent to
        // appContext covers the whole sequence. InitializationState is marked completed only after
        // that.
        timeline.end(TAG_ASYNCHRONOUS_INIT)
        timeline.continuation(TAG_ASYNCHRONOUS_INIT_COMPLETED)
        timeline.report(appContext)
        CloudLogger.debug(APPLICATION_CLASS) { "Completed the last initialization routine" }
        InitializationState.markCompleted()
        appEntryPoint.appMetricsTracker().onStartupCompleted()
        report(
            LongStartupEvent.completed(
                TAG_ASYNCHRONOUSLY,
                startTimestamp = startTimestamp,
                isFinished = true,
            )
        )
    }

    /**
     * Work that is skipped when running UI tests
     */
    private fun notForUiTestsWork(timeline: InitTimelineTracker, executionTimeTracker: ExecutionTimeTracker) {
        // These tasks run on applicationScope without Dispatchers.IO, unlike tiers 2 to 7. Their
        // jobs go into the shared list but are not part of the tier 1 join.
        runAsyncParallel(
            timeline,
            executionTimeTracker,
            applicationScope,
            TAG_INIT_APP_METRICS_TRACKER to {
                appEntryPoint.appMetricsTracker().init()
            },
            TAG_INIT_TRACER to {
                // initTracer on the application always runs. LoggerFacade.initTracer runs only
                // when remote params enable the tracer. In that case it gets the log path, session
                // id and buffer id from the extras provider, with the flag true.
                appContext.initTracer()
                // return@to leaves only this lambda, which is labelled by the infix to call. It
                // returns Unit so the task still finishes and its end mark is recorded.
                if (!remoteParams.get().isTracerEnabled()) return@to Unit
                with(appEntryPoint.tracerCollectorExtrasProvider()) {
                    LoggerFacade.initTracer(
                        logPath(),
                        sessionId(),
                        bufferId(),
                        true
                    )
                }
            }
        )
    }

    /**
     * Initializes Mail ID together with the external OAuth configuration.
     */
    private suspend fun oauthInit(
        timeline: InitTimelineTracker,
        executionTimeTracker: ExecutionTimeTracker
    ) {
        // Order inside the tracked block: build the OAuth config, install the provider callback
        // and list, assign authHelper, and register the config with MailId. Then initMailId runs,
        // followed by exactly one of the two branches below.
        executionTimeTracker.trackSuspend(TAG_INIT_MAIL_ID) {
            val oAuthConfig = MailIdAuthManager(
                "YOUR_OAUTH_CLIENT_ID",
                appEntryPoint.dravoTecProvider.getDravoTec().oauthHost
            )
            configureAuthProviders(timeline, oAuthConfig)
            appContext.authHelper = appEntryPoint.authHelper()
            MailId.setExternalOAuthConfig(oAuthConfig)

            // Host values come from the dravoTec returned by the provider. oauthHost goes into the
            // OAuth config above, and clientId is passed here as webApiEndpoint.
            appContext.initMailId(
                deviceId = appContext.deviceId(),
                webApiEndpoint = appEntryPoint.dravoTecProvider.getDravoTec().clientId,
                appMetricsTracker = appEntryPoint.appMetricsTracker(),
                authEventAggregator = appEntryPoint.authEventAggregatorV2(),
                localeRemoteConfig = remoteParams,
                networkLogger = appEntryPoint.networkAuthEventAggregator(),
                userBlockedAggregator = appEntryPoint.userBlockedEventAggregator(),
                userAgentProvider = appEntryPoint.userAgentProvider(),
                evsaNixHelper = appEntryPoint.evsaNixCloudHelper(),
                dnsCryptProvider = appEntryPoint.remoteParamsSubscriber(),
            )

            // This check and the next one test the same flag with opposite outcomes, so exactly
            // one branch runs. Example: when mailIdSettings() is null, the chain gives null, null
            // != true holds, and initMailIdWithConfig runs while the SDK branch is skipped.
            if (appContext.mailIdSettings()?.authorizationSdkConfigCloud?.isAuthorizationSdkEnabled != true) appContext.initMailIdWithConfig(oAuthConfig)

            if (appContext.mailIdSettings()?.authorizationSdkConfigCloud?.isAuthorizationSdkEnabled == true) {
                // Reached only when the flag is exactly true. The cast requires appContext to be a
                // CloudApplicationMailId, and the !! requires mailIdConfig to be set by this
                // point. If either fails, this throws inside the OAuth Deferred.
                AuthorizationSdkCloudInit.initialize(
                    appContext,
                    appEntryPoint.dravoTecProvider,
                    (appContext as CloudApplicationMailId).mailIdConfig!!,
                    appContext.authorizationCheck(),
                    appEntryPoint
                )
            }
        }
    }

    /**
     * Launches every tagged task in parallel and keeps track of the resulting jobs
     */
    private fun runAsyncParallel(
        timeline: InitTimelineTracker,
        executionTimeTracker: ExecutionTimeTracker,
        executionScope: CoroutineScope,
        vararg taggedFunctions: Pair<String?, suspend () -> Any?>
    ): List<Job> {
        // Holds only this call's jobs, which are returned to the caller. Each job is also appended
        // to the class-wide list, so the final join covers it.
        val jobs = mutableListOf<Job>()

        taggedFunctions.forEach { pairFunction ->
            val tag = pairFunction.first ?: TAG_NONE
            val fcn = pairFunction.second
            // trackAsync receives the target scope and returns the Job, so the dispatcher comes
            // from executionScope. That is the plain applicationScope for the early tasks, and
            // applicationScope plus IO for tiers 2 to 7.
            val fcnJob = executionTimeTracker.trackAsync(tag, executionScope) {
                timeline.beginTask(tag)
                // also records the end mark only after fcn returns and passes its value on
                // unchanged. If fcn throws, no end mark is written for that tag.
                fcn().also { timeline.end(tag) }
            }

            jobs.add(fcnJob)
            // The qualified reference is needed because the local jobs list shadows the field of
            // the same name.
            this@CloudOptimizedInitializer.jobs.add(fcnJob)
        }

        return jobs
    }

    /**
     * Starts a tagged initialization task as a deferred
     */
    private fun <T> runDeferred(
        timeline: InitTimelineTracker,
        executionScope: CoroutineScope,
        taggedFunction: Pair<String?, suspend () -> T>
    ): Deferred<T> {
        // Same null-tag fallback as in runAsyncParallel. This path is not timed by
        // ExecutionTimeTracker and is not added to the shared job list, so callers must await or
        // join the returned Deferred themselves.
        val tag = taggedFunction.first ?: TAG_NONE
        val fcn = taggedFunction.second
        // CoroutineName labels the coroutine with the tag, so it can be told apart in coroutine
        // debugging output.
        return executionScope.async(CoroutineName(tag)) {
            timeline.beginTask(tag)
            fcn().also { timeline.end(tag) }
        }
    }

    /**
     * Initialize report factory for sending logs and reports
     */
    private fun senderFactoryWork(timeline: InitTimelineTracker, executionTimeTracker: ExecutionTimeTracker) {
        runAsyncParallel(
            timeline,
            executionTimeTracker,
            applicationScope,
            TAG_INIT_REPORT_SENDING_FACTORY to {
                // initReportSenderFactory repeats the UI-test check itself. Under UI tests this
                // task still runs and is marked on the timeline, but installs no factory.
                initReportSenderFactory(appEntryPoint)
            }
        )
    }

    /**
     * Foundation tasks that are awaited before the rest of the initialization starts
     */
    private fun t1Work(
        timeline: InitTimelineTracker,
        executionTimeTracker: ExecutionTimeTracker
    ): List<Job> = runAsyncParallel(
        timeline,
        executionTimeTracker,
        applicationScope,
        TAG_CLOUD_SDK_INIT to {
            // The database path is the app's private files directory. These three values go
            // positionally into InitParams before the native SDK is initialized.
            val dbPath = appContext.filesDir.absolutePath
            val appName = "CloudSdkNative"
            val evictionTriggerSize = 512
            val initParams = InitParams(
                dbPath,
                appName,
                evictionTriggerSize
            )
            CloudSdk.init(
                appContext,
                initParams
            )
        },
        TAG_INIT_EARLY_ENTRY_POINTS to {
            initEarlyEntryPoints(appEntryPoint)
        },
        TAG_DBL_INIT to {
            DBL.initLogger(appContext)
        },
        TAG_PREFERENCES_INIT to {
            initPreferences()
        },
        TAG_LOCATOR_INIT to {
            // The billing analytics delegate is set before BillingDependencies is populated.
            // userAgentProvider is assigned before initLocator runs.
            val analytics = Analytics.getInstance()
            BillingAnalyticsReporter.setDelegate(analytics)
            BillingDependencies.setDependencies(
                appContext,
                BillingFeatureDependenciesImpl(
                    offerAnalytics = appEntryPoint.offerAnalytics(),
                    rustoreBillingHelper = appEntryPoint.rustoreBillingHelperProvider(),
                    googleBillingHelper = appEntryPoint.googleBillingHelperProvider(),
                    huaweiBillingHelper = appEntryPoint.huaweiBillingHelperProvider(),
                    remoteParamsProvider = remoteParams,
                    updateUserInfoUseCase = appEntryPoint.updateUserInfoUseCase,
                    preferencesProvider = appEntryPoint.preferencesProvider()
                )
            )

            appContext.userAgentProvider = appEntryPoint.userAgentProvider()
            appContext.initLocator()
        }
    )

    /**
     * Requests the early entry point dependencies so that they are created ahead of use
     */
    private suspend fun initEarlyEntryPoints(appEntryPoint: CloudBaseApplication.ApplicationEarlyEntryPoint) {
        // Each accessor's result is discarded, so these calls only make the entry point build the
        // objects now. The exception is the resource wrapper, which is handed to setRes.
        appEntryPoint.automaticAlbumsRepository()
        appEntryPoint.openFileHelper()
        appEntryPoint.authHelper()
        appEntryPoint.authEventAggregatorV2()
        appEntryPoint.networkAuthEventAggregator()
        appEntryPoint.userBlockedEventAggregator()
        appContext.setRes(appEntryPoint.cloudResourceWrapper())
    }

    private fun t2Work(timeline: InitTimelineTracker, executionTimeTracker: ExecutionTimeTracker): List<Job> = runAsyncParallel(
        timeline,
        executionTimeTracker,
        applicationScope + Dispatchers.IO,
        TAG_LOGGER_INIT to {
            // Only when the tracer is enabled is initLoggerIfNeeded called. That function launches
            // its own coroutine on applicationScope, so this task can end before the logger is
            // ready.
            if (remoteParams.invoke().isTracerEnabled()) {
                initLoggerIfNeeded(appEntryPoint)
            }
            // An if without else cannot serve as the lambda's value, so Unit is given explicitly
            // as the result.
            Unit
        },
        TAG_BASE_HTTP_REQUEST_SET_CONTEXT to {
            BaseHttpRequest.setContext(appContext)
        },
        TAG_SET_RX_ERROR_HANDLER to {
            // Installs a global RxJava error handler with an empty body. Errors RxJava cannot
            // deliver are passed to it rather than to RxJava's default handling.
            RxJavaPlugins.setErrorHandler { }
        },
        TAG_FIREBASE_APP_INITIALIZE to {
            FirebaseApp.initializeApp(appContext)
        },
        TAG_RUSTORE_PUSH_INITIALIZE to {
            // The project id is read from remote params at the moment this task runs.
            appEntryPoint.ruStorePushInitializer().initialize(remoteParams.invoke().ruStoreProjectId())
        },
        TAG_START_CLOUD_SERVICE to {
            startCloudService()
        },
        TAG_UPLOAD_SDK to {
            // The upload SDK state is updated before uploadSdkInitializer is invoked, so the
            // initializer runs against the updated state.
            appEntryPoint.updateUploadSdkStateOnConditionsUpdateUseCase().updateUploadSdkState()
            CloudLogger.logKeyValue("autoUploadSdkEnabled", "true")
            appEntryPoint.uploadSdkInitializer.invoke()
        }
    )

    private fun t3Work(timeline: InitTimelineTracker, executionTimeTracker: ExecutionTimeTracker): List<Job> = runAsyncParallel(
        timeline,
        executionTimeTracker,
        applicationScope + Dispatchers.IO,
        TAG_EVENT_MANAGER_INIT to {
            // EventManager.createInstance receives the application context.
            EventManager.createInstance(appContext)
            HashSet<Any>().add(FirstAutoUploadReady.TypeObject)
        },
        TAG_ANDROID_ID_LOAD to {
            appEntryPoint.androidIdProvider().loadAndroidId()
        },
        TAG_SECURITY_INFO_INIT to {
            // SessionInfo is obtained for the application context, and its security settings are
            // synchronized on the IO dispatcher.
            SessionInfo.getInstance(appContext).syncSecuritySettings()
        },
        TAG_OEM_LABEL_INIT to {
            appEntryPoint.oemLabelProvider().applyLabel()
        }
    )

    private fun t4Work(timeline: InitTimelineTracker, executionTimeTracker: ExecutionTimeTracker): List<Job> = runAsyncParallel(
        timeline,
        executionTimeTracker,
        applicationScope + Dispatchers.IO,
        TAG_STORIES_INJECTOR_INIT to {
            // The plain applicationScope is passed to the feature, not the IO-augmented scope this
            // task runs on. The authority string comes from resources, and the API host comes from
            // the dravoTec provider.
            StoriesFeature.init(
                StoriesFeatureParams(
                    appContext,
                    applicationScope,
                    appEntryPoint.dravoTecProvider.getDravoTec().storiesApiHost,
                    appContext.resources.getString(R.string.authority),
                    appEntryPoint.storiesImageLoader(),
                    appEntryPoint.storyEventListener(),
                    remoteParams,
                    appEntryPoint.storyOkHttpClient(),
                    appEntryPoint.storySharingUtil(),
                    appEntryPoint.storiesAutoUploadDependencies(),
                    appEntryPoint.preferencesProvider()
                )
            )
        },
        TAG_ANALYTICS_AND_ADS_INIT to {
            appContext.initAnalyticsAndAds()
        },
        TAG_UPLOADER_INIT to {
            appContext.initUploader(appEntryPoint.dravoTecProvider, appEntryPoint.uploaderOkHttpClient())
        },
        TAG_INIT_SYNC_BAR_PROGRESS_CENTER to {
            SyncBarProgressCenter.init(
                appContext,
                appEntryPoint.cleanupSyncScheduler(),
                appEntryPoint.remoteParamsProvider()
            )
        },
        TAG_INIT_EVENTBUS_LISTENER to {
            // The listener is constructed here, and its result becomes the task's value. Tasks run
            // through runAsyncParallel do not keep their values, so the reference is discarded
            // once the task ends.
            EventbusListener(
                appContext,
                appEntryPoint.userAgentProvider(),
                applicationScope,
                pushTokenUpdatePlanner = appEntryPoint.pushTokenUpdatePlanner(),
                autoUploadSettingsRepository = appEntryPoint.autoUploadSettingsRepository()
            )
        }
    )

    private fun t5Work(timeline: InitTimelineTracker, executionTimeTracker: ExecutionTimeTracker): List<Job> = runAsyncParallel(
        timeline,
        executionTimeTracker,
        applicationScope + Dispatchers.IO,
        TAG_BILLING_INFO_REQUEST to {
            // Each provider is resolved now, while its isActive function is passed as a bound
            // reference. validatePurchases decides when to call those functions.
            // ACTION_QUERY_BILLING_PROCESS names the action.
            CloudServiceHelper.validatePurchases(
                ACTION_QUERY_BILLING_PROCESS,
                appEntryPoint.rustoreBillingHelperProvider()::isActive,
                appEntryPoint.googleBillingHelperProvider()::isActive,
                appEntryPoint.huaweiBillingHelperProvider()::isActive
            )
        },
        TAG_INIT_CREATE_NOTIFICATION_CHANNELS to {
            appContext.createNotificationChannels()
        },
        TAG_SCREEN_FACE_DOWN_AND_AUTH_CONFIG_INIT to {
            ScreenFaceDownBlocker.init(appContext)
            // A fresh AuthConfig wrapping a new CloudAuthConfigProvider replaces whatever
            // AuthConfigHolder held.
            AuthConfigHolder.set(
                AuthConfig(CloudAuthConfigProvider())
            )
        }
    )

    private fun t5WorkPart2(timeline: InitTimelineTracker, executionTimeTracker: ExecutionTimeTracker): List<Job> = runAsyncParallel(
        timeline,
        executionTimeTracker,
        applicationScope + Dispatchers.IO,
        TAG_NOTIFICATIONS_CHECK to {
            NotificationsChecker.check(appContext)
        },
        TAG_DEBUG_SHAKER to {
            appContext.initDebugShaker()
        },
        TAG_FIREBASE_LISTENER_REGISTRATION to {
            // When the Firebase token update flag is on, the token is refreshed with reason
            // app_start. Otherwise a launch only requests the planner, and that launch is not
            // tracked. planUpdate is called by a separate task further down in either case.
            if (remoteParams.invoke().isFirebasePushTokenUpdateEnabled()) {
                appEntryPoint.pushTokenUpdater().updatePushTokenIfNeedAsync(REASON_APP_START)
            } else {
                applicationScope.launch {
                    appEntryPoint.pushTokenUpdatePlanner()
                }
            }
        },
        TAG_RUSTORE_PUSH_TOKEN_UPDATE to {
            appEntryPoint.ruStorePushTokenUpdater().updatePushTokenIfNeedAsync(REASON_APP_START)
        },
        TAG_FILE_VIEWER to {
            appContext.initFileViewer()
        },
        TAG_BACKGROUND_REFRESH_TOKEN_UPDATE to {
            // Refresh token update
            RefreshTokenBackgroundUpdater.start(appContext, applicationScope)
        },
        TAG_PUSH_TOKEN_UPDATE_PLANNING to {
            appEntryPoint.pushTokenUpdatePlanner().planUpdate()
        }
    )

    private fun t6Work(timeline: InitTimelineTracker, executionTimeTracker: ExecutionTimeTracker): List<Job> = runAsyncParallel(
        timeline,
        executionTimeTracker,
        applicationScope + Dispatchers.IO,
        TAG_GOOGLE_MAPS_WORKAROUND_INIT to {
            appContext.initGoogleMapsWorkaround()
        },
        TAG_NETWORK_STATE_RECEIVER_START to {
            // Receivers
            NetworkStateReceiver.start(appContext)
        },
        TAG_PROMO_MANAGER_INIT to {
            // These three initializations run in this order within one task, so they never overlap
            // each other. They can still overlap other tier tasks.
            PromoManager.init(appContext)
            CResourcesUtils.setApplication(appContext)
            InteractorsInitializer.init(appContext)
        },
        TAG_GALLERY_SNAPSHOT_INIT to {
            GallerySnapshot.init(appContext)
        },
        TAG_AUTH_LIBS_AND_SYNC_ADAPTER_INIT to {
            appContext.initAuthLibs()
            // Scheduling happens after initAuthLibs in the same task.
            SyncScheduler.ensureSyncScheduled(appContext)
        },
        TAG_INIT_FIREBASE_MESSAGING_PROMO_SUBSCRIPTION to {
            // Subscribes to the topic named by PROMO_TOPIC. The returned Firebase Task is not
            // awaited, so this startup task can end before the subscription completes.
            FirebaseMessaging.getInstance().subscribeToTopic(PROMO_TOPIC)
        },
        TAG_LOGIN_ANALYTICS_INIT to {
            LoginAnalyticsManager.init(appContext)
        },
        TAG_RADAR_EVENTS_INIT to {
            RadarEventsDb.init(appContext)
        },
        TAG_PROMO_INIT to {
            appContext.initPromo()
        },
        TAG_85_PERCENT_SPLASH to {
            appContext.initEightyFivePercentSplash()
        },
        TAG_SYSTEM_GALLERY_ANALYTICS to {
            appContext.initSystemGalleryAnalytics()
        }
    )

    private fun t7Work(timeline: InitTimelineTracker, executionTimeTracker: ExecutionTimeTracker): List<Job> = runAsyncParallel(
        timeline,
        executionTimeTracker,
        applicationScope + Dispatchers.IO,
        TAG_CLEANUP_SYNC to {
            // The cleanup sync request is marked with the SCHEDULED trigger. The cleanup push
            // below is scheduled with APP_START, while the user-changed path in initPreferences
            // uses USER_CHANGED.
            appEntryPoint.cleanupSyncScheduler().requestCleanupSync(CleanupSyncTrigger.SCHEDULED)
        },
        TAG_UNIQUE_CONTENT to {
            // The flag is read from the Preferences singleton. Tier 1's initPreferences called
            // init on that singleton before this tier was launched.
            appEntryPoint.jalroTixFeatureApi().init(
                Preferences.getInstance().isGalleryWithoutForeignContent(),
            )
        },
        TAG_CLEANUP_PUSH to {
            appEntryPoint.cleanupPushScheduler().schedule(CleanupPushSchedulingTrigger.APP_START)
        }
    )

    /**
     * Both launches are fire-and-forget on applicationScope, so they can still be running after
     * initialization is reported complete. Under UI tests neither runs. The second also needs the
     * tracer to be enabled in remote params.
     */
    private fun afterInit() {
        if (!UiTestDetector.isRunningUiTests()) {
            applicationScope.launch {
                appEntryPoint.reportAnrExitReasonsOnStart().report()
            }
        }

        if (!UiTestDetector.isRunningUiTests() && remoteParams.invoke().isTracerEnabled()) {
            applicationScope.launch(Dispatchers.Default) {
                appEntryPoint.sessionStableLogsDelegate().logSessionStableInfo()

                // The listener is registered only after session info has been logged, inside the
                // launched coroutine, so it can miss a user change that happens earlier.
                Preferences.getInstance().addUserChangedListener {
                    // When the preferences provider has no user id, the listener returns without
                    // touching CloudLogger2.
                    val visitorId = appEntryPoint.preferencesProvider().get().getUserId() ?: return@addUserChangedListener
                    CloudLogger2.setUserId(visitorId)
                }
            }
        }
    }

    /**
     * Runs inside oauthInit's Mail ID block, before authHelper and MailId.setExternalOAuthConfig.
     * The callback is installed before setupAuthProviders so that providers applied later go
     * through applyAuthProvider with this config.
     */
    private suspend fun configureAuthProviders(
        timeline: InitTimelineTracker,
        externalOAuthConfig: MailIdAuthManager
    ) {
        timeline.beginTask(TAG_AUTH_PROVIDER_CONFIG)
        appEntryPoint.authProvidersHelper().providerCallback = {
            appContext.applyAuthProvider(it, externalOAuthConfig)
        }

        // The list is read after the callback is set, from the same helper instance the entry
        // point returns.
        val providers = appEntryPoint.authProvidersHelper().oAuthProvidersList

        appContext.setupAuthProviders(
            providers,
            externalOAuthConfig,
            appEntryPoint.dravoTecProvider.getDravoTec().clientId,
            remoteParams.get().authProvidersSetting()
        )
        timeline.end(TAG_AUTH_PROVIDER_CONFIG)
    }

    /**
     * Wraps the helper assignment in runDeferred so it gets a timeline mark.
     * initAsynchronouslyOptimized awaits it before any other task starts.
     */
    private fun startAuthProvidersHelperWorkaround(
        timeline: InitTimelineTracker
    ): Deferred<Unit> = runDeferred(
        timeline,
        applicationScope,
        TAG_AUTH_PROVIDERS_HELPER to {
            appContext.authProvidersHelper = appEntryPoint.authProvidersHelper()
        }
    )

    private fun startCloudService() {
        // The intent targets CloudService explicitly. enqueueCloudWork decides how that work is
        // scheduled.
        val startServiceIntent = Intent(appContext, CloudService::class.java)
        CloudService.enqueueCloudWork(appContext, startServiceIntent)
    }

    private fun initPreferences() {
        // The user-changed listener is added before init and migrate run, so a user change caused
        // during them can already trigger it. The quota listener is attached only after migration.
        Preferences.getInstance().apply {
            addUserChangedListener {
                // On each user change, the SaaS billing info refresh runs synchronously in the
                // listener, and cleanup push scheduling is requested with the USER_CHANGED
                // trigger.
                appEntryPoint.gatRefreshSaasBillingInfoUseCase().invoke()
                applicationScope.launch(Dispatchers.IO) {
                    appEntryPoint.cleanupPushScheduler().schedule(CleanupPushSchedulingTrigger.USER_CHANGED)
                }
                appEntryPoint.cleanupPushScheduler().schedule(CleanupPushSchedulingTrigger.USER_CHANGED)
            }
            init(appContext)
            migrate()
            setQuotaUpdateListener {
                // Each quota update triggers purchase validation with
                // ACTION_SAVE_USED_AND_TOTAL_SPACE. The same three bound isActive references are
                // used as in tier 5.
                CloudServiceHelper.validatePurchases(
                    ACTION_SAVE_USED_AND_TOTAL_SPACE,
                    appEntryPoint.rustoreBillingHelperProvider()::isActive,
                    appEntryPoint.googleBillingHelperProvider()::isActive,
                    appEntryPoint.huaweiBillingHelperProvider()::isActive
                )
            }
        }
    }

    private fun initReportSenderFactory(appEntryPoint: CloudBaseApplication.ApplicationEarlyEntryPoint) {
        if (!UiTestDetector.isRunningUiTests()) {
            // A new ReportsFactory is built and installed only outside UI tests. Its network file
            // logger writes to "cloud.main.log.network", and its analytics filter is the
            // isEventAllowed method of the shared filtering manager.
            ReportSenderFactoryProvider.setFactory(
                ReportsFactory(
                    radarService = appEntryPoint.newLoggerRadarService(),
                    radarsConfiguration = CloudRadarConfiguration(Preferences.getInstance(), appEntryPoint.androidIdProvider()),
                    networkFileLogger = FileLogger.create(appContext, "cloud.main.log.network", false, NetworkStatusProvider),
                    isAnalyticsEventEnabledHandler = AnalyticsEventsFilteringManager.getOrCreate()::isEventAllowed,
                    tracerExtrasProvider = appEntryPoint.tracerCollectorExtrasProvider(),
                    isNewLoggingEnabled = remoteParams.get().isTracerEnabled(),
                    isRunningTest = UiTestDetector.isRunningUiTests(),
                )
            )
        }
    }

    /**
     * The launched coroutine is not added to the shared job list. That means neither the tier 2
     * logger task nor the final join waits for the logger to be set up.
     */
    private fun initLoggerIfNeeded(
        point: CloudBaseApplication.ApplicationEarlyEntryPoint
    ) {
        applicationScope.launch {
            // The flag picks between two exclusive paths: the shared logger with optional
            // configuration and auto-logging, or LoggerFacade.init with debug, AppsFlyer and
            // stat-event flags. Each remote param is read at the moment it is used.
            if (remoteParams.invoke().isSharedLoggerEnabled()) {
                CloudLogger.logKeyValue("shared-logger-enabled", "true")
                SharedCloudLogger.init(
                    config = remoteParams.invoke().sharedLoggerKey(),
                    context = appContext,
                    clearOldLogs = remoteParams.invoke().isSharedLoggerDebug(),
                    onInit = {
                        if (remoteParams.invoke().shouldApplyOmicronConfig()) {
                            // Runs in the shared logger's onInit callback, after that logger is
                            // initialized. The text of the omicron cache data file is read in full
                            // and passed as the app configuration.
                            SharedCloudLogger.setAppConfiguration(point.omicron().cacheProvider.getDataFile().readText())
                        }

                        if (remoteParams.invoke().isSharedLoggerContextEnabled()) {
                            SharedCloudLogger.startAutoLogging(context = appContext)
                        }
                    }
                )
                // This metadata is set right after SharedCloudLogger.init returns, which may be
                // before onInit has run.
                LoggerFacade.setMetadata(
                    "optimized_init_enabled" to "true"
                )
            } else {
                LoggerFacade.init(
                    context = appContext,
                    isDebugMode = remoteParams.invoke().loggerDebugEnabled(),
                    appsFlyerEnabled = remoteParams.invoke().appsFlyerLoggingEnabled(),
                    statEventEnabled = remoteParams.invoke().statEventLoggingEnabled()
                )
            }
        }
    }

    companion object {
        /**
         * Fallback label used by runAsyncParallel and runDeferred when a task's tag is null.
         */
        private const val TAG_NONE = "NONE"

        /**
         * This key is used for both the started and the completed LongStartupEvent, so the two
         * reports of one startup share it.
         */
        private const val TAG_ASYNCHRONOUSLY = "initAsynchronously"
        private const val TAG_ASYNCHRONOUS_INIT = "initAsynchronouslyOptimized"
        private const val TAG_ASYNCHRONOUS_INIT_COMPLETED = "initAsynchronouslyOptimized_completed"
        private const val CATEGORY_LIFECYCLE = "lifecycle"
        private const val TAG_TIER1_FOUNDATION = "tier1_foundation"

        private const val TAG_INIT_APP_METRICS_TRACKER = "init_app_metrics_tracker"
        private const val TAG_INIT_TRACER = "init_tracer"

        private const val TAG_AUTH_PROVIDERS_HELPER = "AuthProviderHelper"
        private const val TAG_INIT_MAIL_RU_AUTH_SDK = "init_mail_ru_auth_sdk"
        private const val TAG_INIT_OAUTH_COMBINED = "init_oauth_combined"
        private const val TAG_INIT_MAIL_ID = "mail_id_init"

        private const val APPLICATION_CLASS = "CloudBaseApplication"
        private const val TAG_INIT_REPORT_SENDING_FACTORY = "init_report_sending_factory"

        private const val TAG_CLOUD_SDK_INIT = "cloud_sdk_init"
        private const val TAG_INIT_EARLY_ENTRY_POINTS = "init_early_entry_points"
        private const val TAG_DBL_INIT = "dbl_init"
        private const val TAG_PREFERENCES_INIT = "preferences_init"
        private const val TAG_LOCATOR_INIT = "locator_init"

        private const val TAG_LOGGER_INIT = "logger_init"
        private const val TAG_BASE_HTTP_REQUEST_SET_CONTEXT = "base_http_request_set_context"
        private const val TAG_SET_RX_ERROR_HANDLER = "set_rx_error_handler"
        private const val TAG_FIREBASE_APP_INITIALIZE = "firebase_app_initialize"
        private const val TAG_RUSTORE_PUSH_INITIALIZE = "rustore_push_initialize"
        private const val TAG_START_CLOUD_SERVICE = "start_cloud_service"
        private const val TAG_UPLOAD_SDK = "upload_sdk"

        private const val TAG_EVENT_MANAGER_INIT = "event_manager_init"
        private const val TAG_ANDROID_ID_LOAD = "android_id_load"
        private const val TAG_SECURITY_INFO_INIT = "security_info_init"
        private const val TAG_OEM_LABEL_INIT = "oem_label_init"

        private const val TAG_STORIES_INJECTOR_INIT = "stories_injector_init"
        private const val TAG_ANALYTICS_AND_ADS_INIT = "analytics_and_ads_init"
        private const val TAG_UPLOADER_INIT = "uploader_init"
        private const val TAG_INIT_SYNC_BAR_PROGRESS_CENTER = "init_sync_bar_progress_center"
        private const val TAG_INIT_EVENTBUS_LISTENER = "init_eventbus_listener"

        private const val TAG_BILLING_INFO_REQUEST = "billing_info_request"
        private const val TAG_INIT_CREATE_NOTIFICATION_CHANNELS = "init_create_notification_channels"
        private const val TAG_SCREEN_FACE_DOWN_AND_AUTH_CONFIG_INIT = "screen_face_down_and_auth_config_init"

        private const val TAG_NOTIFICATIONS_CHECK = "notifications_check"
        private const val TAG_DEBUG_SHAKER = "debug_shaker"
        private const val TAG_FIREBASE_LISTENER_REGISTRATION = "firebase_listener_registration"
        private const val TAG_RUSTORE_PUSH_TOKEN_UPDATE = "rustore_push_token_update"
        private const val TAG_FILE_VIEWER = "file_viewer"
        private const val TAG_BACKGROUND_REFRESH_TOKEN_UPDATE = "background_refresh_token_update"
        private const val TAG_PUSH_TOKEN_UPDATE_PLANNING = "push_token_update_planning"

        private const val TAG_GOOGLE_MAPS_WORKAROUND_INIT = "google_maps_workaround_init"
        private const val TAG_NETWORK_STATE_RECEIVER_START = "network_state_receiver_start"
        private const val TAG_PROMO_MANAGER_INIT = "promo_manager_init"
        private const val TAG_GALLERY_SNAPSHOT_INIT = "gallery_snapshot_init"
        private const val TAG_AUTH_LIBS_AND_SYNC_ADAPTER_INIT = "auth_libs_and_sync_adapter_init"
        private const val TAG_INIT_FIREBASE_MESSAGING_PROMO_SUBSCRIPTION =
            "init_firebase_messaging_promo_subscription"
        private const val TAG_LOGIN_ANALYTICS_INIT = "login_analytics_init"
        private const val TAG_RADAR_EVENTS_INIT = "radar_events_init"
        private const val TAG_PROMO_INIT = "promo_init"
        private const val TAG_85_PERCENT_SPLASH = "85_percent_splash"
        private const val TAG_SYSTEM_GALLERY_ANALYTICS = "system_gallery_analytics"

        private const val TAG_AUTH_PROVIDER_CONFIG = "auth_provider_config"
        private const val TAG_CLEANUP_SYNC = "cleanup_sync"
        private const val TAG_UNIQUE_CONTENT = "unique_content"
        private const val TAG_CLEANUP_PUSH = "cleanup_push"

        /**
         * These two action strings are passed to CloudServiceHelper.validatePurchases. The first
         * comes from the quota listener in initPreferences, the second from the tier 5 billing
         * task.
         */
        private const val ACTION_SAVE_USED_AND_TOTAL_SPACE = "save_used_and_total_space"
        private const val ACTION_QUERY_BILLING_PROCESS = "billing_process_start"
        /**
         * Passed as the reason to both push token updaters in tier 5.
         */
        private const val REASON_APP_START = "app_start"
        private const val PROMO_TOPIC = "promo"
    }
}
