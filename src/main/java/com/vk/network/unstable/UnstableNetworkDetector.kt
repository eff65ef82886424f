/*
 * Tracks whether the network is unstable and shows or hides a modal over the current
 * AppCompatActivity. start copies the config and the screen lists and wires a NetworkMonitor whose
 * stability callback feeds onStableChanged. An unstable report then goes to runCheck, which either
 * dispatches UNSTABLE directly or runs a StateCheckTask on the configured executor. Each resulting
 * state passes through dispatchState to the listeners, after which updateModal picks skip,
 * dismissible or blocking from the screen name, and showModal or dismissModal move the UI work to
 * the main thread. Shared volatile flags gate every step, so start must come before
 * startMonitoring, and startMonitoring before any check runs or any modal is shown.
 */
package com.vk.network.unstable

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import callbacks.NetworkStateCallback
import com.vk.network.unstable.config.UnstableNetworkModalController
import com.vk.network.unstable.devicelocal.DefaultLocalTunnelDetector
import com.vk.network.unstable.state.NetworkState
import com.vk.network.unstable.ui.UnstableModalManager
import net.pelvofen.NetworkModalConfig
import network.listeners.ListenerBroadcaster
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Главный фасад-детектор нестабильной сети.
 *
 * Публичный API:
 * - `start(config)` — инициализация детектора
 * - `startMonitoring()` — запуск мониторинга (при autostart=false)
 * - `setScreen()` / `setScreenWithPayload()` — отслеживание текущего экрана
 * - `addListener()` — подписка на события
 * - `isUnstable` — текущее состояние
 * - `getConfig()` — доступ к [NetworkModalConfig]
 *
 * Поведение:
 * - Решает о показе модалки по имени экрана из white/black-листов
 * - Двухфакторная проверка: мониторинг состояния + расширенная проверка
 * - Управляет показом/скрытием модалки в текущей активити
 */
object UnstableNetworkDetector {

    /**
     * Null until start. Every read uses a safe call, so before start `config?.dryRun == false` is
     * false while `config?.dryRun != true` is true.
     */
    private var config: NetworkModalConfig? = null

    /**
     * Used by dismissModal and showModal to post UI work to the main thread when they are called
     * from another thread, such as the executor thread running StateCheckTask.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    internal fun getConfig(): NetworkModalConfig? = config

    // Мониторинг нестабильности
    @Volatile
    private var pendingCheck: Runnable? = null

    // Мониторинг сети
    @Volatile
    private var state: NetworkState = NetworkState.UNKNOWN
    /**
     * Set only as the last step of start, so calls made during start (for example updateModal via
     * setScreen) see false and return early.
     */
    @Volatile
    private var started = false // детектор инициализирован
    @Volatile
    private var isMonitoringStarted = false // мониторинг запущен

    // Отслеживание флага нестабильности
    @Volatile
    private var unstable: Boolean? = null

    /**
     * True only when the last report was exactly true; null, meaning nothing reported since start,
     * reads as false.
     */
    @JvmStatic
    val isUnstable: Boolean
        get() = unstable == true

    private var monitor: NetworkMonitor? = null

    /**
     * Реестр слушателей [UnstableNetworkDetectorListener].
     * В режиме dryRun не уведомляется.
     */
    val listenerRegistry = ListenerBroadcaster()

    /**
     * Список слушателей
     */
    internal val listeners = CopyOnWriteArrayList<UnstableNetworkListener>()

    /**
     * Проверка через сеть
     */
    private var networkCheck: NetworkCheck? = null

    /**
     * Хранит WeakReference на текущее activity
     */
    var activityRef: WeakReference<AppCompatActivity>? = null

    /**
     * Only setScreen changes this, and it moves the old value into previousScreen first.
     */
    var currentScreen: TrackedScreen? = null
        private set
    private var previousScreen: TrackedScreen? = null


    private val stateCallbacks: MutableList<NetworkStateCallback> = ArrayList()

    /**
     * Both sets hold lowercased names, and updateModal lowercases the screen name before looking
     * it up, so "Feed" in config matches a screen named "FEED".
     */
    private val dismissibleNames: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val blockingNames: MutableSet<String> = ConcurrentHashMap.newKeySet()
    internal val modalPresenters: CopyOnWriteArrayList<ModalPresenter> = CopyOnWriteArrayList()

    /**
     * The controller last used by showModalNow, kept so that a change of controller dismisses the
     * old one before the new one shows.
     */
    private var modalController: UnstableNetworkModalController? = null

    /* Инициализация */

    /**
     * Инициализирует детектор.
     *
     *
     * Если `autostart` включен в конфиге, мониторинг запускается сразу.
     * Иначе нужно вызвать [startMonitoring].
     */
    @JvmStatic
    internal fun start(config: NetworkModalConfig, initialScreen: TrackedScreen? = null, initialActivity: AppCompatActivity? = null) {
        // Repeat calls are ignored, so a second start with a different config changes nothing.
        if (started) return

        this.config = config
        config.globalModalBuilderInterceptor?.let { modalPresenters.add(it) }
        // Предзаполнение списков из конфига
        dismissibleNames.addAll(
            config.whitelistedScreens.map { it.lowercase() }
        )
        blockingNames.addAll(
            config.blacklistedScreens.map { it.lowercase() }
        )
        state = NetworkState.UNKNOWN
        activityRef = null
        previousScreen = null
        unstable = null
        isMonitoringStarted = false

        // A custom detector from config wins; the default one receives runCheck only when
        // wifiCheckEnabled is set, and otherwise gets null.
        val detectedMonitor = config.customLocalTunnelDetector
            ?: DefaultLocalTunnelDetector(
                config.application,
                null,
                runCheck = if (config.wifiCheckEnabled) ::runCheck else null,
                checkActiveNetworkOnly = config.checkActiveOnly)

        monitor = detectedMonitor.apply {
            // The callback's second argument is forwarded to onStableChanged as isWifi.
            setStabilityCallback { isEnabled, isWifi -> onStableChanged(isEnabled, isWifi) }
        }

        config.listener?.let { addListener(it) }

        networkCheck = config.extendedNetworkCheck

        activityRef = initialActivity?.let { WeakReference(it) }

        // This runs before started is set, so updateModal returns early and the initial screen is
        // only recorded.
        setScreen(initialScreen)


        started = true
        // Without autostart, reports are ignored and no modal appears until the caller invokes
        // startMonitoring.
        if (config.autostart) {
            startMonitoring()
        }
    }

    /* Реестр */

    @JvmStatic
    @Synchronized
    fun setScreen(newScreen: TrackedScreen?) {
        // Data class equality compares name and payload, so setting an equal screen again does not
        // re-evaluate the modal.
        if (currentScreen == newScreen) return
        previousScreen = currentScreen
        currentScreen = newScreen
        config?.logger
        updateModal()
    }

    @JvmStatic
    @Synchronized
    fun setScreenWithPayload(screenName: String?, payload: Any? = null) {
        // A different payload with the same name counts as a new screen, because the payload takes
        // part in equality.
        setScreen(TrackedScreen(screenName, payload))
    }

    /**
     * Запускает мониторинг сети.
     */
    @JvmStatic
    @Synchronized
    fun startMonitoring() {
        // Does nothing before start and on repeated calls.
        if (isMonitoringStarted || !started) return
        config?.logger
        isMonitoringStarted = true
        // Activity tracking begins only here, so activityRef follows resumed activities only once
        // monitoring has started.
        config?.application?.registerActivityLifecycleCallbacks(activityCallbacks)
        monitor?.start()
    }

    private fun forceCheck() {
        // Passes true to the monitor's check; this is a no-op unless both start and
        // startMonitoring have run.
        if (!isMonitoringStarted || !started) return
        monitor?.check(true)
    }

    /**
     * Добавляет слушатель событий нестабильной сети.
     */
    @JvmStatic
    fun addListener(listener: NetworkStateListener) {
        listenerRegistry.addListener(listener)
    }

    /* Public API */

    fun dismissModal() {
        if (!started) {
            return
        }
        val action = Runnable { dismissModalNow() }
        // On the main thread the dismissal finishes before this returns; from other threads it is
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run()
        } else {
            mainHandler.post(action)
        }
    }

    /* Handling lifecycle activities */

    private val activityCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(p0: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            // Activities that are not AppCompatActivity are ignored entirely, both for tracking
            // and for the resume check.
            if (activity is AppCompatActivity) {
                val resumed = activity
                // Lifecycle callbacks run on the main thread, so dismissModal acts inline on the
                // old activity before the reference is replaced; updateModal then shows the modal
                // on the new activity if the state still calls for it.
                if (activityRef?.get() != resumed) {
                    dismissModal()
                    activityRef = WeakReference(resumed)
                    updateModal()
                }
                // This fires on every resume, including a resume of the already tracked activity.
                if (config?.checkOnAppResumed == true){
                    forceCheck()
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(p0: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            // Only the tracked activity is handled; dropping the reference keeps showModalNow from
            // using a destroyed activity.
            if (activityRef?.get() == activity) {
                dismissModal()
                activityRef = null
            }
        }
    }

    @Synchronized
    private fun runCheck() {
        // Proceeds only while monitoring, after an unstable report, and with no task in flight;
        // pendingCheck keeps two extended checks from running at once.
        if (!started || !isMonitoringStarted || unstable != true || pendingCheck != null) return
        val check = networkCheck
        // With no extended check configured, or with debugEmulateUnstable set, the unstable report
        // is trusted directly and the executor is skipped.
        if(check == null || config?.debugEmulateUnstable == true) {
            dispatchState(NetworkState.UNSTABLE)
            updateModal()
            return
        }

        val checkTask = StateCheckTask(check)
        // Stored before execute, so a runCheck arriving while the task runs returns early.
        pendingCheck = checkTask
        config?.extendedCheckExecutor?.execute(checkTask)
    }

    @Synchronized
    private fun onStableChanged(isEnabled: Boolean, isWifi: Boolean) {
        if (!started) return
        // debugEmulateVpn forces an unstable result whatever the monitor reported.
        val isUnstable = isEnabled || config?.debugEmulateVpn == true
        @Suppress("SENSELESS_COMPARISON")
        if (!isMonitoringStarted || isUnstable == unstable) return
        // Internal listeners are always notified; the registry is skipped in dryRun and also when
        // config is null.
        listeners.forEach { it.onEnabledChanged(isUnstable) }
        if (config?.dryRun == false) {
            listenerRegistry.onEnabledChanged(isUnstable)
        }
        config?.logger
        val wasUnstable = unstable
        unstable = isUnstable
        // A stable report skips the extended check: it dispatches STABLE, and updateModal then
        // takes the SKIP path and dismisses.
        if (!isUnstable) {
            dispatchState( NetworkState.STABLE)
            updateModal()
            return
        }
        if (wasUnstable != true || isWifi) {
            runCheck()
        }
    }

    private fun dispatchState(newState: NetworkState) {
        if (!started) return
        // Evaluated on every dispatch; it is false when no extended check is configured.
        val isWifi = networkCheck?.isWifi() == true

        // Internal listeners get every dispatch, even a repeat of the same state.
        listeners.forEach {
            it.onNetworkStateChanged(newState, isWifi)
        }
        // The stored state and stateCallbacks change only on an actual transition, and never in
        // dryRun.
        if (config?.dryRun != true && state != newState) {
            state = newState
            stateCallbacks.forEach {
                it.onStateChanged(newState)
            }
        }
    }
    /* Modal */

    @Synchronized
    private fun updateModal() {
        // In dryRun the modal is never shown or dismissed, although listeners still receive
        // states.
        if (!started || config?.dryRun == true) return

        val netState = state
        val screenName = currentScreen?.name?.lowercase()
        // UNKNOWN or STABLE always skips. Otherwise a null screen name skips, a blacklisted name
        // is blocking even when it is also whitelisted, a name found only in the whitelist is
        // dismissible, and an unlisted name is blocking; for example, an unlisted "Feed" under
        // UNSTABLE gives SHOW_BLOCKING.
        val decision = if (netState == NetworkState.UNKNOWN || netState == NetworkState.STABLE) {
            ShowModalDecision.SKIP
        } else {
            val screenDecision = if (screenName == null) {
                ShowModalDecision.SKIP
            } else if (blockingNames.contains(screenName)) {
                ShowModalDecision.SHOW_BLOCKING
            } else if (dismissibleNames.contains(screenName)) {
                ShowModalDecision.SHOW_DISMISSABLE
            } else {
                ShowModalDecision.SHOW_BLOCKING
            }
            config?.modalDecisionInterceptor
            screenDecision
        }

        config?.logger
        when (decision) {
            ShowModalDecision.SKIP -> dismissModal()
            ShowModalDecision.SHOW_DISMISSABLE -> showModal(true, false)
            ShowModalDecision.SHOW_BLOCKING -> showModal(false, false)
            ShowModalDecision.SHOW_OR_RECREATE_BLOCKING -> showModal(false, true)
        }
    }

    /**
     * Uses the same thread handling as dismissModal.
     */
    private fun showModal(dismissible: Boolean, previousWillBeDismissed: Boolean) {
        if (!started) return
        val action = Runnable { showModalNow(dismissible, previousWillBeDismissed) }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run()
        } else {
            mainHandler.post(action)
        }
    }

    private fun showModalNow(dismissible: Boolean, previousWillBeDismissed: Boolean) {
        // Checked at run time, because a posted action may run after monitoring state has changed.
        if (!isMonitoringStarted) {
            return
        }
        // debugForceDismissable turns a blocking modal into a dismissible one.
        val isDismissible = dismissible || config?.debugForceDismissable == true
        val activity = activityRef?.get()
        val screen = currentScreen
        // With no live activity or no screen, nothing is shown and no error is raised.
        if (activity != null && !activity.isFinishing && activity.isDestroyed.not() && screen != null) {
            // The provider picks a controller per screen; a null result falls back to
            // UnstableModalManager.
            val controller = config?.modalControllerProvider?.invoke(screen)
            if (modalController != controller) {
                // Контроллер сменился: активный скрывается и заменяется новым.
                modalController?.dismiss(activity)
                modalController = controller
            }
            config?.logger
            // The soft keyboard is hidden before the modal is shown.
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow( activity.window.decorView.windowToken, 0)
            if (controller != null) {
                // When previousWillBeDismissed is set, any existing modal is dismissed first, so
                // show starts fresh.
                if (previousWillBeDismissed) {
                    controller.dismiss(activity)
                }
                // The dark theme defaults to false when no provider is configured.
                controller.show(activity, isDismissible, config?.darkThemeProvider?.invoke() ?: false)
            } else {
                if (previousWillBeDismissed) {
                    UnstableModalManager.dismiss()
                }
                UnstableModalManager
                    .show(activity, isDismissible, config?.darkThemeProvider?.invoke() ?: false)
            }
        }
    }

    private fun dismissModalNow() {
        val activity = activityRef?.get()
        // Without a held activity nothing is dismissed and no listener is notified.
        if (activity != null) {
            // With no screen set, for example when dismissModal runs on resume before any
            // setScreen, the built-in manager is used.
            val modalController = currentScreen?.let { config?.modalControllerProvider?.invoke(it) }
            config?.logger
            if (modalController != null) {
                modalController.dismiss(activity)
            } else {
                UnstableModalManager.dismiss()
            }
            // Listeners hear of each dismissal attempt while an activity is held; the registry is
            // skipped in dryRun or when config is null.
            listeners.forEach { it.onModalDismissed() }
            if (config?.dryRun == false) {
                listenerRegistry.onModalDismissed()
            }
        }
    }

    /**
     * Запускает проверку расширенной сети.
     */
    private class StateCheckTask(
        private val networkCheck: NetworkCheck
    ) : Runnable {

        override fun run() {
            // Runs on the executor thread. The flags are checked before and after the blocking
            // probe, because the network may turn stable in between; each exit clears pendingCheck
            // so a later runCheck can start a new task.
            if (!isMonitoringStarted || unstable != true) {
                pendingCheck = null
                return
            }
            val detector = UnstableNetworkDetector
            // Any throwable, including InterruptedException, becomes a failure, and
            // getOrDefault(false) turns it into a STABLE result.
            val networkCheckResult = runCatching { networkCheck.run() }
            if (networkCheckResult.exceptionOrNull() != null) {
                detector.config?.logger
            }
            val isUnstableSuspect = networkCheckResult.getOrDefault(false)
            if(!isMonitoringStarted || unstable != true) {
                pendingCheck = null
                return
            }

            // Уведомляем слушателей о результате проверки
            detector.listeners.forEach { it.onUnstableChanged(isUnstableSuspect) }


            if (detector.config?.dryRun == false) {
                detector.listenerRegistry.onStabilityChanged(isUnstableSuspect)
            }

            detector.config?.logger
            // Called from the executor thread: updateModal is synchronized, and showModal posts
            // its UI work to the main handler.
            detector.dispatchState(if (isUnstableSuspect) NetworkState.UNSTABLE else NetworkState.STABLE)
            detector.updateModal()
            // Cleared last, so runCheck stays blocked until this result has been dispatched.
            pendingCheck = null
        }
    }
}
