/*
 * Wires the app metrics tracker together: construction creates the session store, registers metric
 * serializers, installs a chained uncaught-exception handler and adds the monitors, some only when
 * config or API level allows. A later call to init() initializes the session store in a coroutine,
 * completes initDeferred and sends the previously ended session, with the exit reason appended, to
 * metricsSender. Session store updates tick the Tickable listeners, and background work runs on
 * one coroutine scope whose failures mostly go to ExceptionHandler and the configured logger.
 * Monitors are found by exact class through getMonitor, and state listeners are registered with
 * AppStateManager.
 */
package ru.pelraro.appmetricstracker.internal

import android.app.Application
import android.content.Context
import android.os.BatteryManager
import coroutines.scope.AnalyticsLogger
import java.util.concurrent.Executor
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import metrics.Measurable2
import metrics.MetricSerializer
import app.permissions.PermissionUtils
import app.crash.CrashMonitor
import ru.pelraro.appmetricstracker.internal.appstate.DeviceStateListeners.DeviceIdleListener
import ru.pelraro.appmetricstracker.internal.appstate.DeviceStateListeners.PowerStateListener
import app.exitreason.ExitReasonProvider
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.api.MonitorNotFoundException
import ru.pelraro.appmetricstracker.api.SessionMetricsSender
import ru.pelraro.appmetricstracker.api.config.TrackerConfig
import ru.pelraro.appmetricstracker.internal.appstate.ActivityLifecycleObserver
import ru.pelraro.appmetricstracker.internal.appstate.AppLifecycleObserver
import ru.pelraro.appmetricstracker.internal.appstate.AppStateManager
import ru.pelraro.appmetricstracker.internal.latestscreen.LatestScreenTracker
import ru.pelraro.appmetricstracker.internal.session.SessionInfo2
import ru.pelraro.appmetricstracker.internal.session.SessionStartupTypeDetector
import ru.pelraro.appmetricstracker.internal.session.SessionStore
import ru.pelraro.appmetricstracker.internal.session.storage.DatabaseSessionStorage
import ru.pelraro.appmetricstracker.internal.session.storage.SharedLongPreferences
import ru.pelraro.appmetricstracker.monitors.AppMonitor
import ru.pelraro.appmetricstracker.monitors.anrmonitor.ANRMonitor
import ru.pelraro.appmetricstracker.monitors.anrmonitor.AnrMetric
import ru.pelraro.appmetricstracker.monitors.appstandbybucket.AppStandbyBucketMetrics
import ru.pelraro.appmetricstracker.monitors.appstandbybucket.AppStandbyBucketMonitor
import ru.pelraro.appmetricstracker.monitors.appstandbybucket.BucketProvider
import ru.pelraro.appmetricstracker.monitors.appstandbybucket.PowerSaveModeProvider
import ru.pelraro.appmetricstracker.monitors.battery.BatteryCorrectionFactory
import ru.pelraro.appmetricstracker.monitors.battery.BatteryMetrics
import ru.pelraro.appmetricstracker.monitors.battery.BatteryMonitor
import ru.pelraro.appmetricstracker.monitors.battery.BatteryReader
import ru.pelraro.appmetricstracker.monitors.buildsize.AppSizeMetric
import ru.pelraro.appmetricstracker.monitors.buildsize.AppSizeMonitor
import ru.pelraro.appmetricstracker.monitors.buildsize.AppSizeProviderFactory
import ru.pelraro.appmetricstracker.monitors.datasize.AppDataSizeMetric
import ru.pelraro.appmetricstracker.monitors.datasize.AppDataSizeMonitor
import ru.pelraro.appmetricstracker.monitors.datasize.DataSizeInfoProvider
import ru.pelraro.appmetricstracker.monitors.exitreason.ExitReasonMetric
import ru.pelraro.appmetricstracker.monitors.exitreason.ExitReasonMonitor
import ru.pelraro.appmetricstracker.monitors.resourcecost.ResourceCostLogger
import ru.pelraro.appmetricstracker.monitors.resourcecost.ResourceCostMetric
import ru.pelraro.appmetricstracker.monitors.resourcecost.ResourceCostMonitor
import ru.pelraro.appmetricstracker.monitors.resourcecost.ResourceCostSnapshotRepository
import ru.pelraro.appmetricstracker.monitors.session.SessionCrashMetric
import ru.pelraro.appmetricstracker.monitors.speed.SpeedMetric
import ru.pelraro.appmetricstracker.monitors.startup.StartupMetric
import ru.pelraro.appmetricstracker.monitors.startup.StartupMonitor
import ru.pelraro.appmetricstracker.monitors.timespent.TimeSpentMonitor
import ru.pelraro.appmetricstracker.monitors.timespent.TimeSpentSessionFactory
import ru.pelraro.appmetricstracker.monitors.traffic.summary.SummaryTrafficMetric
import ru.pelraro.appmetricstracker.monitors.traffic.summary.SummaryTrafficMonitor
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMetric
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitor
import ru.pelraro.appmetricstracker.monitors.usererror.UserErrorMetric

/**
 * Defaults: a built default config, a new DatabaseSessionStorage when sessionStorage is null, and
 * the shared AppDispatchers instance.
 */
class AppMetricsTrackerInternal(
    app: Application,
    private val config: TrackerConfig = TrackerConfig.Builder().build(),
    sessionStorage: DatabaseSessionStorage? = null,
    dispatchers: AppDispatchers = AppDispatchers.getInstance(),
    private val metricsSender: SessionMetricsSender,
) : AppMetricsTracker {

    /**
     * Coroutine scope on the IO dispatcher used by every launch in this class; it is also exposed
     * as metricsStorage.
     */
    private val scope = AnalyticsLogger(dispatchers.ioDispatcher)

    private val monitors = mutableListOf<AppMonitor>()
    private val appState: AppStateManager = AppStateManager(app)
    /**
     * The same storage instance backs sessionStore and the resource-cost snapshot repository.
     */
    private val sessionStorage: DatabaseSessionStorage = sessionStorage ?: DatabaseSessionStorage(app)
    /**
     * Runs on the limited IO dispatcher and uses onMetricsUpdated as its update callback, which
     * launches on scope; property initializers run top to bottom, so scope is already set here.
     */
    private val sessionStore: SessionStore = SessionStore(
        dispatchers.limitedIoDispatcher,
        this.sessionStorage,
        config.logging.isEnabled,
        config.anr.isAnrTrackingEnabled,
        { onMetricsUpdated() },
    )
    /**
     * Read only by AppSizeMonitor in this class.
     */
    private val appStorage: SharedLongPreferences = SharedLongPreferences(app)
    /**
     * Tickable listeners that onMetricsUpdated ticks, in list order.
     */
    private val updateListeners = mutableListOf<Tickable>()
    /**
     * Completed by init() once sessionStore.init() returns, or completed with its exception;
     * ResourceCostMonitor receives it as sessionStoreReady so it can wait for the store.
     */
    private val initDeferred: CompletableDeferred<Unit> = CompletableDeferred()

    /**
     * Coroutine context element under the CoroutineExceptionHandler key, so coroutines launched
     * with it report uncaught failures to config.logging.
     */
    private class ExceptionHandler(private val tracker: AppMetricsTrackerInternal) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            tracker.config.logging.logError(exception, exception.message)
        }
    }

    /**
     * One instance reused by each launch that passes it; onMetricsUpdated does not pass it.
     */
    private val exceptionHandler = ExceptionHandler(this)
    /**
     * Created once; the same instance goes to TimeSpentMonitor and is returned by
     * getTimeSpentSessionFactory.
     */
    private val timeSpentSessionFactory: TimeSpentSessionFactory = TimeSpentSessionFactory(this, app, config = config.timeSpent)

    /**
     * Shared with ANRMonitor.
     */
    private val latestScreen: LatestScreenTracker = LatestScreenTracker(app)

    /**
     * Runs after every property above is initialized, because Kotlin runs initializers and init
     * blocks in declaration order; moving it higher would let these calls see uninitialized
     * fields.
     */
    init {

        // Runs with sessionStore before any serializer or monitor is registered.
        SessionStartupTypeDetector(this, sessionStore).detect()

        // Captured before installing our own handler so that the previous one is chained
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Installed before ANRMonitor is added below, so an uncaught exception during the rest of
        // construction makes getMonitor throw MonitorNotFoundException; the catch swallows that
        // and any monitor error so logging and the previous handler still run.
        val exceptionListener = Thread.UncaughtExceptionHandler { thread: Thread, throwable: Throwable ->
            try {
                getMonitor(ANRMonitor::class).onUncaughtException()
            } catch (ex: Throwable) {
                // Ignore errors
            }
            logUncaughtException(defaultHandler, thread, throwable)
        }
        // Replaces the process-wide default, so threads without their own handler now go through
        // exceptionListener.
        Thread.setDefaultUncaughtExceptionHandler(exceptionListener)

        // Register metric serializers
        registerMetric(StartupMetric::class, StartupMetric.StartupMetricCodec)
        // Calls without a third argument take the isSingleton default declared on
        // AppMetricsTracker.registerMetric; all serializers are registered during construction,
        // before any caller can reach init().
        registerMetric(AppSizeMetric::class, AppSizeMetric.AppSizeMetricCodec)
        registerMetric(AppDataSizeMetric::class, AppDataSizeMetric.AppDataSizeMetricCodec)
        registerMetric(AnrMetric::class, AnrMetric.AnrMetricCodec, true)
        registerMetric(SummaryTrafficMetric::class, SummaryTrafficMetric.SummaryTrafficMetricSerializer)
        registerMetric(ExitReasonMetric::class, ExitReasonMetric.ExitReasonMetricCodec)
        registerMetric(SessionCrashMetric::class, SessionCrashMetric.SessionCrashMetricCodec)
        registerMetric(SpeedMetric::class, SpeedMetric.SpeedMetricCodec, false)
        registerMetric(UserErrorMetric::class, UserErrorMetric.UserErrorMetricCodec, false)
        registerMetric(BatteryMetrics::class, BatteryMetrics.BatteryMetricsCodec, true)
        registerMetric(ResourceCostMetric::class, ResourceCostMetric.ResourceCostCodec, true)
        registerMetric(AppStandbyBucketMetrics::class, AppStandbyBucketMetrics.AppStandbyBucketCodec, true)
        registerMetric(TaggedTrafficMetric::class, TaggedTrafficMetric.TaggedTrafficMetricCodec, false)

        // CrashMonitor, ExitReasonMonitor, StartupMonitor, AppSizeMonitor, AppDataSizeMonitor,
        // ANRMonitor, TaggedTrafficMonitor and TimeSpentMonitor are added unconditionally, so
        // getMonitor finds them once construction finishes.
        addMonitor(CrashMonitor(this, config.crash))
        addMonitor(ExitReasonMonitor(ExitReasonProvider(app)))
        addMonitor(StartupMonitor(this, config.startup))
        addMonitor(AppSizeMonitor(app, this, AppSizeProviderFactory(app), appStorage, isDebug = config.isDebug))
        addMonitor(AppDataSizeMonitor(this, DataSizeInfoProvider.Factory(app)))
        addMonitor(ANRMonitor(this, config.anr, latestScreen))
        addMonitor(TaggedTrafficMonitor(this, sessionStore, config.taggedTraffic))
        // Added only when PermissionUtils.isBuildSupported() holds; otherwise
        // getMonitor(SummaryTrafficMonitor::class) throws.
        if (PermissionUtils.isBuildSupported()) {
            addMonitor(SummaryTrafficMonitor(app, config.logging, this))
        }
        addMonitor(TimeSpentMonitor(this, timeSpentSessionFactory))
        // addBatteryMonitor can still add nothing when BatteryManager or the correction setup is
        // unavailable.
        if (config.batteryConfig.isEnabled) {
            addBatteryMonitor(app, dispatchers.defaultDispatcher)
        }
        if (config.resourceCost.isEnabled) {
            // One logger instance is shared by the monitor and its snapshot repository.
            val resourceCostLogger = ResourceCostLogger(config.logging)
            addMonitor(
                ResourceCostMonitor(
                    app = app,
                    appMetricsTracker = this,
                    config = config.resourceCost,
                    snapshotRepository = ResourceCostSnapshotRepository(
                        storage = this.sessionStorage,
                        logger = resourceCostLogger,
                    ),
                    logger = resourceCostLogger,
                    sessionStoreReady = initDeferred,
                )
            )
        }
        if (config.appStandbyBucketConfig.isEnabled) {
            // Below API 28 the monitor is skipped with a warning, and construction carries on.
            if (PermissionUtils.isApi28OrLater()) {
                addAppStandbyBucketMonitor(app, dispatchers.defaultDispatcher)
            } else {
                config.logging.logWarning(
                    "AppStandbyBucketMonitor",
                    "App Standby Bucket monitor is disabled: requires API 28+ (P)."
                )
            }
        }
    }

    /**
     * Logs first, then forwards to the handler that was default before this tracker installed its
     * own; with no previous handler the exception is only logged.
     */
    private fun logUncaughtException(
        defaultHandler: Thread.UncaughtExceptionHandler?,
        thread: Thread,
        throwable: Throwable,
    ) {
        config.logging.logError(throwable, throwable.message)
        defaultHandler?.uncaughtException(thread, throwable)
    }

    /**
     * Delivery runs in a coroutine, so the caller does not wait on onSessionFinished, and a
     * failure there is logged through exceptionHandler.
     */
    private fun sendMetrics(sessionInfo: SessionInfo2) {
        scope.launch(exceptionHandler) {
            metricsSender.onSessionFinished(sessionInfo)
        }
    }

    /**
     * Network tracking needs both the config flag and a provider: flag on with provider null, or
     * flag off with provider set, each leave networkStateProvider null, so the monitor gets false
     * and the throwing placeholder.
     */
    private fun addAppStandbyBucketMonitor(app: Application, defaultDispatcher: CoroutineDispatcher) {
        val bucketProvider = BucketProvider(app)
        val powerSaveModeProvider = PowerSaveModeProvider(app)
        val networkStateProvider = config.appStandbyBucketConfig.networkStateProvider
            ?.takeIf { config.appStandbyBucketConfig.isNetworkTrackingEnabled }
        addMonitor(
            AppStandbyBucketMonitor(
                bucketProvider,
                powerSaveModeProvider,
                // Read only while network tracking is on, that is when a provider is set.
                networkStateProvider ?: { error("network state tracking is off") },
                this,
                defaultDispatcher,
                config.logging,
                config.appStandbyBucketConfig.checkPeriodMs,
                networkStateProvider != null,
                config.isDebug,
                Clock2(),
            )
        )
    }

    private fun addBatteryMonitor(app: Application, defaultDispatcher: CoroutineDispatcher) {
        // The as? cast gives null instead of throwing when the service is missing or of another
        // type.
        val bMgr = app.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
        if (bMgr == null) {
            config.logging.logWarning("BatteryMonitor", "Cannot get instance of BatteryManager. BatteryMonitor is disabled.")
            return
        }
        // A null correction setup returns here with no monitor and no warning from this method.
        val selection = BatteryCorrectionFactory.createCorrectionSetup(config.batteryConfig.voltageRulesJson,
            config.batteryConfig.currentRulesJson,
            config.batteryConfig.errorListener,
            config.logging) ?: return
        // Voltage and current corrections are applied inside the reader; the monitor itself only
        // receives the ruleset versions.
        val batteryReader = BatteryReader(bMgr, app,
            voltageApplier = selection.voltageApplier,
            amperageApplier = selection.amperageApplier)
        addMonitor(BatteryMonitor(batteryReader,
            this,
            defaultDispatcher,
            config.logging,
            config.batteryConfig.observePeriodMs,
            config.isDebug,
            Clock2(),
            config.batteryConfig.rawBatteryDataListener,
            config.batteryConfig.errorListener,
            selection.voltageRulesetVersion,
            selection.currentRulesetVersion))
    }

    /**
     * Asynchronous: sessionStore.init() runs on scope and yields the session that ended earlier,
     * or null. On failure initDeferred is completed exceptionally and the exception is rethrown so
     * exceptionHandler logs it; on success waiters are released before the ended session is sent.
     */
    override fun init() {
        scope.launch(exceptionHandler) {
            val sessionEnded: SessionInfo2? = try {
                sessionStore.init()
            } catch (ex: Throwable) {
                initDeferred.completeExceptionally(ex)
                throw ex
            }

            initDeferred.complete(Unit)
            if (sessionEnded != null) {
                // ExitReasonMonitor is always registered, so this lookup succeeds; a null exit
                // reason leaves the stored metrics as they are.
                val exitReason = getMonitor(ExitReasonMonitor::class).collectMetric()
                // toMutableList makes a new list, so adding the exit reason does not modify
                // sessionEnded.metrics.
                val metrics = sessionEnded.metrics.toMutableList()

                exitReason?.let { metrics.add(it) }

                val finalMetrics = sessionEnded.copy(
                    metrics = metrics,
                )

                sendMetrics(finalMetrics)
            }
        }

        // Runs on the calling thread as soon as launch returns, without waiting for the session
        // store to finish initializing.
        appState.dispatchTick()
    }

    /**
     * Passed to sessionStore as its update callback; each Tickable is ticked in list order inside
     * one coroutine launched without exceptionHandler.
     */
    private fun onMetricsUpdated() {
        scope.launch {
            updateListeners.forEach {
                it.tick()
            }
        }
    }

    override fun <T : Measurable2> registerMetric(type: KClass<T>, serializer: MetricSerializer<T>, isSingleton: Boolean) {
        sessionStore.registerSerializer(type, serializer, isSingleton)
    }

    /**
     * Goes straight to metricsSender on the caller's thread; the session store is not involved.
     */
    override fun recordMetric(metric: Measurable2) {
        metricsSender.onMetricRecorded(metric)
    }

    /**
     * Hands the metric to sessionStore.saveMetric in a coroutine, so this returns before the store
     * is written.
     */
    override fun removeMetric(metric: Measurable2) {
        scope.launch(exceptionHandler) {
            sessionStore.saveMetric(metric)
        }
    }

    override val metricsStorage: AnalyticsLogger
        get() = scope

    /**
     * Each read builds a new observer and registers another listener with appState, so callers
     * should keep the returned instance rather than read the property again.
     */
    override val appStateStorage: AppLifecycleObserver get() {
        val appStateListener = AppLifecycleObserver()
        appState.addAppStateListener(appStateListener.listener)
        return appStateListener
    }

    /**
     * Like appStateStorage, every call registers a fresh lifecycle listener with appState.
     */
    override fun getAppStateTracker(): ActivityLifecycleObserver {
        val appStateListener = ActivityLifecycleObserver(appState)
        appState.addLifecycleListener(appStateListener.getLifecycleListener())
        return appStateListener
    }

    override fun addAppStateListener(listener: PowerStateListener) {
        appState.addScreenStateListener(listener)
    }

    override fun addListener(listener: DeviceIdleListener) {
        appState.addDeviceIdleListener(listener)
    }

    /**
     * Appends without checking for duplicates.
     */
    fun <T : AppMonitor> addMonitor(monitor: T) {
        monitors.add(monitor)
    }

    /**
     * Matches on exact runtime class: a subclass instance is not found by its parent type, and
     * with two monitors of one class the earlier added wins. simpleName!! throws for anonymous
     * classes, whose simpleName is null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : AppMonitor> getMonitor(type: KClass<T>): T {
        return monitors.find { it::class.java == type.java } as? T
            ?: throw MonitorNotFoundException(type.simpleName!!)
    }

    /**
     * Reads appState, not initDeferred, so it does not show whether init() or the session store
     * has finished.
     */
    override fun isInitialized(): Boolean {
        return appState.isStarted
    }

    override fun isStarted(): Boolean {
        return appState.isForeground
    }

    /**
     * Same body as onStartupCompleted: both only call appState.markStarted.
     */
    override fun stop() {
        appState.markStarted()
    }

    override fun onStartupCompleted() {
        appState.markStarted()
    }

    override fun getTimeSpentSessionFactory(): TimeSpentSessionFactory {
        return timeSpentSessionFactory
    }

    /**
     * Each call returns a new Executor; every task becomes its own coroutine on scope, so this
     * executor sets no order between tasks, and a throwing task is logged through
     * exceptionHandler.
     */
    override fun getExecutor(): Executor = Executor { task ->
        scope.launch(exceptionHandler) { task.run() }
    }
}
