/*
 * Base for the app's activities, tying shared behaviour to the lifecycle. Hilt entry points supply
 * the dependencies, most of them resolved lazily, and onCreate installs the fragment factory and
 * resource replacer before super.onCreate runs. A pin code lock manager records the pause time, is
 * asked on resume whether to lock, and hides content while a lock is due. Between onStart and
 * onStop a coroutine collects VPN state and shows, defers or dismisses a detection snackbar; a
 * pending flag carries a deferred snackbar to the next resume and makes a restored message follow
 * a dismissal.
 */
package ru.pelraro.cloud.base

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.VectorEnabledTintResources
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.vk.network.unstable.UnstableNetworkDetector
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.feature.protectionandsecurity.ScreenFaceDownBlocker
import ru.pelraro.cloud.feature.protectionandsecurity.pincode.PinCodeLockManager
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncUploadSettingsRepository
import ru.pelraro.cloud.library.utils.init.ThreadRegistry
import ru.pelraro.cloud.library.utils.locale.LocaleUtils
import ru.pelraro.cloud.presentation.auth.CheckFrozenViewModel
import ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer
import ru.pelraro.cloud.ui.defrost.DefrostActivity
import ru.pelraro.cloud.ui.fragment.CloudFragmentFactory
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.PinCodeCheckerActivity
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ScreenUtils
import app.snackbar2.TextSnackbars
import app.ui.snackbar.SnackbarFactory
import app.ui.common.LifecycleListener
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.android.view.DimensionUtils
import team.vk.cloud.vpn.detect.api.analytics.VpnAnalytics
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.cloud.vpn.detect.ui.KbhModalController
import team.vk.cloud.vpn.detect.ui.VpnSnackbar
import vk.team.cloud.logger.facade.CloudLogger

abstract class BaseActivity : AppCompatActivity, PendingActivityResultHolder.ActivityResultReceiver, LifecycleListener {
    /**
     * Reads only the lock manager's shown flag; no VPN state is consulted.
     */
    fun isVpnGuardActive(): Boolean =
        kbhTimeoutController.isLockShown

    fun resetTimeout() =
        kbhTimeoutController.suppressNextLock()

    /**
     * When false, the next onResume skips the lock check and sets this back to true, so clearing
     * it suppresses exactly one resume. While it is false, updateContentVisibility also keeps
     * content visible.
     */
    private var showVpnSnackbar: Boolean = true
    /**
     * Built on the first getResources call that succeeds and cleared in onDestroy.
     */
    private var compatResources: VectorEnabledTintResources? = null
    /**
     * Set in onCreate from the entry point; getStoreBillingHelper throws on its !! if called
     * before that.
     */
    private var storeBillingHelper: StoreBillingHelper? = null
    /**
     * Holds a result from onActivityResult until onPostResume hands it on.
     */
    private val resultDispatcher = PendingActivityResultHolder()
    private val kbhTimeoutController = PinCodeLockManager()

    protected open fun setShowSnackbar(show: Boolean) {
        showVpnSnackbar = show
    }

    protected fun getStoreBillingHelper() = storeBillingHelper!!

    protected fun clearVpnSuspension() {
        kbhTimeoutController.setEnabled(false)
        Preferences.getInstance()
            .setPinCodeLockTime(-1L)
    }

    /**
     * Any exception from setting the orientation is logged at debug level and swallowed, so
     * callers never see it.
     */
    fun setOrientationSafely(orientation: Int) {
        runCatching {
            requestedOrientation = orientation
        }.onFailure { CloudLogger.cLogD { it.toString() } }
    }

    protected open fun configureWindow(enabled: Boolean) {
    }

    /**
     * Portrait is forced only on devices without the large-screen feature; large screens keep
     * their current orientation.
     */
    fun lockPortrait() {
        if (!ScreenUtils.hasLargeScreenFeature(this)) {
            setOrientationSafely(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    /**
     * Read once, in onCreate through initFrozenViewModel; overriding it to return false skips the
     * frozen status observer entirely.
     */
    protected open fun isFrozenCheckEnabled() = frozenCheckEnabled

    private var frozenViewModel: CheckFrozenViewModel? = null

    /**
     * The VPN detection snackbar that was last shown, or null; while it is shown, no second one is
     * built.
     */
    private var snackbar: Snackbar? = null
    /**
     * Launched in onStart and cancelled in onStop, so VPN updates are handled only while the
     * activity is started.
     */
    private var vpnObserverJob: Job? = null
    /**
     * Set when a detection is noticed or its snackbar is shown. onResume then shows the snackbar
     * if none is on screen, and dismissSnackbar clears the flag and shows the restored message.
     */
    private var vpnSnackbarPending: Boolean = false

    /**
     * Dependencies come from the singleton component through EntryPoints.get with the application
     * context, not through injection into the activity.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface BaseActivityEntryPoint {
        fun remoteParamsProvider(): Provider<RemoteParams>
        val xmlResourcesReplacer: XmlResourcesReplacer
        val cloudFragmentFactory: CloudFragmentFactory
        val storeBillingHelper: StoreBillingHelper
        val vpnRepository: VpnRepository
        val vpnAnalytics: VpnAnalytics
        val kbhModalController: KbhModalController
        val settingsSyncDomain: SyncUploadSettingsRepository
    }

    private val vpnDetectionEnabled: Boolean = true
    /**
     * A subclass that returns false here turns off both the VPN collector and the pending snackbar
     * in onResume.
     */
    protected open val isVpnDetectionEnabled: Boolean get() = vpnDetectionEnabled

    /**
     * Screen name sent with VPN analytics and passed to the unstable network detector.
     */
    protected open val sourceName: String get() = "unknown"
    /**
     * Anchor for every snackbar shown here and for the modal controller; null leaves snackbars
     * unanchored.
     */
    protected open val snackbarAnchorView: View? get() = null

    /**
     * Lazy, so Hilt is queried only on first use, which the first onResume triggers.
     */
    private val vpnRepositoryLazy =
        lazy { provideVpnRepository(this) }
    private val vpnRepository: VpnRepository get() = vpnRepositoryLazy.value

    private val vpnAnalyticsLazy =
        lazy { provideVpnAnalytics(this) }
    private val vpnAnalytics: VpnAnalytics get() = vpnAnalyticsLazy.value

    private val remoteParamsProviderLazy =
        lazy { provideRemoteParamsProvider(this) }
    private val remoteParamsProvider: Provider<RemoteParams> get() = remoteParamsProviderLazy.value

    private val settingsSyncDomainLazy =
        lazy { provideSettingsSyncDomain(this) }

    private val settingsSyncDomain: SyncUploadSettingsRepository get() = settingsSyncDomainLazy.value
    private val stateRestorer = FirstStartTracker()

    private val frozenCheckEnabled: Boolean = true

    /**
     * With this constructor the subclass sets the content itself.
     */
    constructor()

    /**
     * ComponentActivity sets this layout during onCreate through setContentView, so the override
     * below still applies the decor.
     */
    constructor(@LayoutRes layoutResId: Int) : super(layoutResId)

    // Для уничтоженной активити или при ошибке создания обёртки отдаются ресурсы приложения
    override fun getResources(): Resources = compatResources
        ?: if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            applicationContext.resources
        } else {
            // The lookup result is not kept; it only has to succeed before the wrapper is built.
            // If the lookup or the constructor throws, compatResources stays null, this call
            // returns application resources and the next call tries again.
            runCatching {
                EntryPoints.get(applicationContext, BaseActivityEntryPoint::class.java)
                compatResources = VectorEnabledTintResources(
                    application,
                    super.getResources()
                )
            }
            compatResources ?: applicationContext.resources
        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keeps the wrapper in step with the base resources; otherwise it would go on serving
        // values for the old configuration.
        compatResources?.updateConfiguration(super.getResources().configuration, super.getResources().displayMetrics)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
    }

    override fun requireContext(): Context = this

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        setupKbhDecor()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        setupKbhDecor()
    }

    /**
     * Both setContentView overloads call this after the content is set, so the dimension helper
     * sees the content view. Subclasses opt out through shouldSetupDecor.
     */
    private fun setupKbhDecor() {
        if (shouldSetupDecor){
            DimensionUtils.applyToContent(this)
        }
    }

    protected open val shouldSetupDecor: Boolean get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragment factory and resource replacer have to be in place before super.onCreate,
        // because that call can restore fragments from the saved state.
        val entryPoint = EntryPoints.get(
            applicationContext,
            BaseActivityEntryPoint::class.java
        ).apply {
            xmlResourcesReplacer.installIfBelowQ(this@BaseActivity)
            supportFragmentManager.fragmentFactory = cloudFragmentFactory
        }
        super.onCreate(savedInstanceState)
        DimensionUtils.prepareWindow(this)
        AppInitHelper.waitForAppInit()

        stateRestorer.updateFromBundle(savedInstanceState)
        initFrozenViewModel()
        lockPortrait()
        // getStoreBillingHelper is usable only from here on.
        storeBillingHelper = entryPoint.storeBillingHelper
        // The lambda reads snackbarAnchorView each time it is called, so a subclass that changes
        // its anchor later is still followed.
        entryPoint.kbhModalController.anchorViewProvider = { snackbarAnchorView }
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy, so later getResources calls no longer return the
        // wrapper.
        compatResources = null
        super.onDestroy()
    }

    protected fun addTimeoutAction(timeoutAction: PinCodeLockManager.PinCodeLauncher) {
        kbhTimeoutController.setLauncher(timeoutAction)
    }

    /**
     * The listener runs when the pin code lock is due, in place of opening the pin code screen.
     */
    fun setOnPinCodeRequiredListener(listener: () -> Unit) {
        addTimeoutAction { listener() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent can arrive while a lock is due, so visibility is recomputed here as well as
        // in onStart.
        updateContentVisibility()
    }

    /**
     * Content and attached dialog views are hidden only when showVpnSnackbar is true and the lock
     * manager reports a lock as due. Every other case makes them visible, so a later call also
     * undoes an earlier hide.
     */
    private fun updateContentVisibility() {
        if (showVpnSnackbar && kbhTimeoutController.shouldLock(this, false)) {
            setFragmentsVisibility(View.GONE)
        } else {
            setFragmentsVisibility(View.VISIBLE)
        }
    }

    /**
     * Any failure, such as no activity handling the VPN settings action, is swallowed. The click
     * event is sent before the launch, so it is recorded even when the launch fails.
     */
    private fun openVpnSettings() {
        runCatching {
            showGoToSettingsSnackbar()
            startActivity(Intent(Settings.ACTION_VPN_SETTINGS))
        }
    }

    /**
     * Sends only the click analytics event, with isSuccess false; the snackbar itself is built in
     * showVpnDetectedSnackbar.
     */
    private fun showGoToSettingsSnackbar() {
        vpnAnalytics.trackAlertVpnClick(
            format = "snackbar",
            triggerAction = null,
            button = "go_to_settings",
            screen = sourceName,
            language = getLocaleCode(),
            isSuccess = false,
            probability = vpnRepository.getProbability(),
            vpnState = vpnRepository.getVpnState(),
            delayMs = vpnRepository.getDelayMs()
        )
    }

    /**
     * isSuccess carries isReTest: false for the detection snackbar, true for the restored one.
     */
    private fun logSnackbarEvent(isReTest: Boolean) {
        vpnAnalytics.trackAlertVpnShow(
            format = "snackbar",
            triggerAction = null,
            screen = sourceName,
            language = getLocaleCode(),
            isSuccess = isReTest,
            probability = vpnRepository.getProbability(),
            vpnState = vpnRepository.getVpnState(),
            delayMs = vpnRepository.getDelayMs()
        )
    }

    /**
     * Any locale that is not Russian is reported as en.
     */
    private fun getLocaleCode(): String {
        return if (LocaleUtils.isRussian(this)) "ru" else "en"
    }

    /**
     * Only views attached to a window are changed. The !! assumes the content view exists once the
     * decor view is attached.
     */
    private fun setFragmentsVisibility(visibility: Int) {
        getDialogFragments().forEach { fragment ->
            if (fragment.view?.isAttachedToWindow == true) {
                fragment.view?.visibility = visibility
            }
        }

        window.decorView.takeIf { it.isAttachedToWindow }?.apply {
            findViewById<View>(android.R.id.content)!!.visibility = visibility
        }
    }

    /**
     * Only fragments held directly by this activity's manager count; dialogs in child fragment
     * managers are left alone.
     */
    private fun getDialogFragments(): List<DialogFragment> {
        return supportFragmentManager.fragments.mapNotNull { fragment ->
            fragment as? DialogFragment
        }
    }

    override fun onResume() {
        super.onResume()
        if (showVpnSnackbar) {
            kbhTimeoutController.lockIfNeeded(this)
        } else {
            showVpnSnackbar = true
        }

        // Every activity except the pin code checker monitors face-down, and onPause stops it
        // again.
        if (this !is PinCodeCheckerActivity) {
            ScreenFaceDownBlocker.getInstance().startMonitoring()
        }

        // Shows a detection that the collector deferred, unless a snackbar is already on screen.
        if (isVpnDetectionEnabled && vpnSnackbarPending && snackbar?.isShown != true) {
            showVpnDetectedSnackbar()
        }

        // The unstable network screen is reported only on Wi-Fi with the remote switch on. With
        // the switch off, the repository's VPN state is reset on every resume.
        if (remoteParamsProvider.get().isUnstableNetworkDetectionEnabled() && vpnRepository.isWifi()) {
            UnstableNetworkDetector.setScreenWithPayload(sourceName)
        }

        if (!remoteParamsProvider.get().isUnstableNetworkDetectionEnabled()) {
            vpnRepository.resetVpnState()
        }

        showDetectSnackbar()
    }

    /**
     * When auto-upload reports enabled, the settings are reset first, and the snackbar then shows
     * only if the remote switch allows it; with the switch off the reset still happens. Nothing
     * runs if the content view is missing.
     */
    private fun showDetectSnackbar() {
        val mainView: ViewGroup = findViewById(android.R.id.content) ?: return
        val remoteParams = remoteParamsProvider.get()

        if (settingsSyncDomain.isAutoUploadEnabled()) {
            settingsSyncDomain.resetSettings()

            if (remoteParams.isSyncDetectSnackbarEnabled()) {
                val customSnackbar = SnackbarFactory.createCustomSnackbar(mainView)

                customSnackbar.setAnchorView(snackbarAnchorView)
                CloudLogger.logMessage { "detect snackbar show" }
                customSnackbar.show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The collector lives only between this call and onStop.
        updateContentVisibility()
        startVpnObserver()
    }

    override fun onStop() {
        cancelVpnObserver()
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        // Recorded on every pause, before the next onResume calls lockIfNeeded.
        kbhTimeoutController.recordPauseTime()
        ScreenFaceDownBlocker.getInstance().stopMonitoring()
    }

    override fun onPostResume() {
        super.onPostResume()
        // Results stored in onActivityResult reach the receiver only here, once the activity has
        // fully resumed.
        resultDispatcher.deliverPendingResult(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result is both stored for later delivery and passed straight to the billing helper.
        resultDispatcher.storePendingResult(requestCode, resultCode, data)
        getStoreBillingHelper().onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Does nothing by default; subclasses override it to handle results delivered from
     * onPostResume.
     */
    override fun onActivityResultDelivered(requestCode: Int, resultCode: Int, data: Intent?) { }

    /**
     * Setting the pending flag here makes a later dismissSnackbar show the restored message. The
     * snackbar is kept in the field so that repeats are skipped while it is shown.
     */
    private fun showVpnDetectedSnackbar() {
        if (snackbar?.isShown == true) return
        val mainView: ViewGroup = findViewById(android.R.id.content) ?: return
        vpnSnackbarPending = true
        val remoteParams = remoteParamsProvider.get()

        val sb = VpnSnackbar.buildSnackbar(
            parent = mainView,
            remoteParams = remoteParams,
            isRussian = LocaleUtils.isRussian(this),
            onAction = { openVpnSettings() }
        )

        sb.setAnchorView(snackbarAnchorView)
        CloudLogger.logMessage { "detect snackbar show" }
        sb.show()
        snackbar = sb
        logSnackbarEvent(isReTest = false)
    }

    private fun startVpnObserver() {
        if (!isVpnDetectionEnabled) return
        // The repository is taken straight from the entry point, not through the lazy property.
        // Each onStart launches a new collector in lifecycleScope on the main dispatcher.
        val repo = EntryPoints.get(applicationContext, BaseActivityEntryPoint::class.java).vpnRepository
        vpnObserverJob = lifecycleScope.launch(ThreadRegistry.mainDispatcher) {
            // With unstable network detection on, a true value only marks the snackbar as pending
            // for the next onResume. With it off, the snackbar shows at once, but only when
            // repo.isBackground() is true. Every other case dismisses the snackbar. For example,
            // with the switch on, true sets the flag; a following false then dismisses and,
            // because the flag was set, shows the restored message.
            repo.observeVpnEnabled().collect { fakeEnabled ->
                val remoteParams = remoteParamsProvider.get()
                if (remoteParams.isUnstableNetworkDetectionEnabled()) {
                    if (fakeEnabled) vpnSnackbarPending = true else dismissSnackbar()
                } else {
                    if (fakeEnabled && repo.isBackground()) {
                        showVpnDetectedSnackbar()
                    } else {
                        dismissSnackbar()
                    }
                }
            }
        }
    }

    /**
     * Nothing is dismissed here. The snackbar reference is dropped only when the stop is not part
     * of a configuration change.
     */
    private fun cancelVpnObserver() {
        vpnObserverJob?.cancel()
        vpnObserverJob = null
        if (!isChangingConfigurations) {
            snackbar = null
        }
    }

    private fun initFrozenViewModel() {
        // Only true data in the frozen status restarts through DefrostActivity; null or false data
        // is ignored.
        if (!isFrozenCheckEnabled()) return
        frozenViewModel = ViewModelProviders.of(this).get(CheckFrozenViewModel::class.java)
        frozenViewModel!!.frozenStatus.observe(this) {
            if (it?.data == true) {
                DefrostActivity.restart(this, false, null)
            }
        }
    }

    /**
     * The pending flag is cleared before the restored snackbar is shown, so each detection leads
     * to at most one restored message.
     */
    private fun dismissSnackbar() {
        snackbar?.dismiss()
        snackbar = null

        if (vpnSnackbarPending) {
            vpnSnackbarPending = false
            showVpnRestoredSnackbar()
        }
    }

    private fun showVpnRestoredSnackbar() {
        // If the content view is missing, nothing is shown, but dismissSnackbar has already
        // cleared the flag, so that restored message is not retried.
        val mainView: ViewGroup = findViewById(android.R.id.content) ?: return
        vpnSnackbarPending = false
        val text = getString(2132088991)
        val sb = TextSnackbars.makeActionable(mainView, text)
        sb.setAnchorView(snackbarAnchorView)
        sb.show()
        logSnackbarEvent(isReTest = true)
    }

    /**
     * Each provider looks up the entry point on the application context; the lazy properties call
     * each one at most once per activity instance.
     */
    private companion object {
        private fun provideRemoteParamsProvider(activity: BaseActivity) =
            EntryPoints.get(activity.applicationContext, BaseActivityEntryPoint::class.java)
                .remoteParamsProvider()

        private fun provideSettingsSyncDomain(activity: BaseActivity) =
            EntryPoints.get(activity.applicationContext, BaseActivityEntryPoint::class.java)
                .settingsSyncDomain

        private fun provideVpnAnalytics(activity: BaseActivity) =
            EntryPoints.get(activity.applicationContext, BaseActivityEntryPoint::class.java)
                .vpnAnalytics

        private fun provideVpnRepository(activity: BaseActivity) =
            EntryPoints.get(activity.applicationContext, BaseActivityEntryPoint::class.java)
                .vpnRepository
    }
}
