/*
 * Shows a one-time onboarding screen whose content is a div view built by EvsaNixCloudHelper from
 * a remote config; if the shown flag is already set it forwards straight to VkFestActivity with
 * the next-step URI and finishes. Tapping a div action whose URL contains "next" stores the
 * auto-upload choice in the view model, then asks for notification permission, then storage
 * permission, and passes the final storage states to the view model before launching the next
 * step. Screen size, safe-area insets and the tablet flag are pushed into the div as variables
 * through the handler the helper returns.
 */
package ru.pelraro.cloud.onboarding.evsanix

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.analytics.OnboardingAnalytics
import ru.pelraro.cloud.analytics.Source
import ru.pelraro.cloud.databinding.ActivityEventOnboardingBinding
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.ui.splash.vkfest.VkFestActivity
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ScreenUtils
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate
import team.vk.cloud.core.permissions.delegates.PermissionState2
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.areAllGranted
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class EvsaNixEventOnboardingActivity : EvsaNixEventOnboardingActivityBase() {

    /**
     * Binds to the content view already set, so it may only be touched after setContentView in
     * onCreate.
     */
    private val binding: ActivityEventOnboardingBinding by viewBinding(CreateMethod.BIND)

    @Inject
    lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>

    @Inject
    lateinit var notificationsPermissionDelegate: NotificationsPermissionDelegate

    @Inject
    lateinit var readStoragePermissionsDelegate: ReadStoragePermissionsDelegate

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    private val viewModel by viewModels<EvsaNixEventViewModel>()

    /**
     * Filled in onCreate before skipIfShown, because launchNextStep reads it.
     */
    lateinit var nextStepUri: String

    /**
     * No-op until loadEvsaNixContent swaps in the controller's variable updater, so any variable
     * sent before that is dropped.
     */
    private var eventHandler: (name: String, value: Any) -> Unit = { _, _ -> }

    @Inject
    lateinit var evsaNixCloudHelper: EvsaNixCloudHelper

    companion object {
        private const val NEXT_STEP_KEY = "NEXT_STEP_KEY"

        // Deep link query parameters that route to this onboarding
        private val ROUTE_QUERY_VALUES = mapOf(
            "route" to "webview",
            "custom_onboarding" to "vkfest2024"
        )

        fun start(activity: Activity, nextStep: String) {
            val intent = Intent(activity, EvsaNixEventOnboardingActivity::class.java)
            intent.putExtra(NEXT_STEP_KEY, nextStep)
            activity.startActivity(intent)
        }

        fun getRouteParams(): Map<String, String> = ROUTE_QUERY_VALUES

        /**
         * Returns true when any single parameter matches, not all of them: a URI with only
         * route=webview is enough. A null intent or one without data gives false.
         */
        fun isRouteIntent(intent: Intent?): Boolean {
            val routeParams = getRouteParams()
            intent?.let {
                if (it.data != null) {
                    routeParams.forEach { param ->
                        if (it.data?.getQueryParameter(param.key) == param.value) {
                            return true
                        }
                    }
                }
            }
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes the literal string "null" here, since toString on a null String?
        // yields that text.
        nextStepUri = intent.getStringExtra(NEXT_STEP_KEY).toString()
        // If this launches the next step, finish is only requested and the rest of onCreate still
        // runs.
        skipIfShown()
        setContentView(R.layout.activity_event_onboarding)
        registerPermissionDelegates()
        loadEvsaNixContent(binding.root)
        // Must follow loadEvsaNixContent so the metrics reach the real handler rather than the
        // default no-op.
        sendScreenMetrics()
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    private fun skipIfShown() {
        // A null flag counts as not shown, so only an explicit true skips the screen.
        val isShow = preferencesProvider().getEventOnboardingShown()
        if (isShow != true) {
            preferencesProvider().setEventOnboardingShown(true)
        } else {
            launchNextStep()
        }
    }

    /**
     * Delegates are attached during onCreate with the activity's result registry, lifecycle and
     * fragment manager, before any request from handleActionUrl can happen.
     */
    private fun registerPermissionDelegates() {
        notificationsPermissionDelegate.attach(
            activityResultRegistry,
            lifecycle,
            supportFragmentManager
        )
        readStoragePermissionsDelegate.attach(
            activityResultRegistry, lifecycle, supportFragmentManager
        )
    }

    private fun loadEvsaNixContent(container: ViewGroup) {
        val eventMeta = remoteParamsProvider.get().universalOnbordingEvsanix
        val eventController = evsaNixCloudHelper.createDivView(
            activity = this,
            config = eventMeta,
            handleDivAction = { actionUrl -> handleActionUrl(actionUrl) },
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ),
            closeAction = { finish() }
        )
        eventHandler = eventController.variableUpdate
        // With a null view the container keeps the inflated layout's content.
        eventController.view?.let {
            container.removeAllViews()
            container.addView(it, 0)
        }
    }

    private fun sendScreenMetrics() {
        // System metrics are divided by this app's density to send dp values; for example, 2400 px
        // at density 2.75 gives about 872.7, sent as a Float.
        val displayMetrics = Resources.getSystem().displayMetrics

        eventHandler.invoke("screen_height", displayMetrics.heightPixels / resources.displayMetrics.density)
        eventHandler.invoke("screen_width", displayMetrics.widthPixels / resources.displayMetrics.density)
        // The listener runs on each inset dispatch, so the safe-area variables are updated again
        // when insets change. It returns the result of default inset handling, which keeps that
        // handling in place.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            eventHandler.invoke("safeArea_inset_top", topInset / resources.displayMetrics.density)
            eventHandler.invoke("safeArea_inset_bottom", bottomInset / resources.displayMetrics.density)
            ViewCompat.onApplyWindowInsets(view, insets)
        }
        eventHandler.invoke("is_tablet", ScreenUtils.hasLargeScreenFeature(this))
    }

    /**
     * Any URL containing "next" anywhere counts. Other action URLs are ignored.
     */
    private fun handleActionUrl(actionUrl: String) {
        if (actionUrl.contains("next")) {
            // Only "true" in any letter case enables auto-upload. A missing parameter gives null,
            // and null.toBoolean() is false.
            viewModel.autoUploadRequested =
                Uri.parse(actionUrl).getQueryParameter("is_autoUpload").toBoolean()
            requestNotificationPermission()
        }
    }

    private fun requestNotificationPermission() {
        OnboardingAnalytics.trackPhotoAccessBySource(EventType.SHOW_SYSTEM, Source.GALLERY)
        if (!notificationsPermissionDelegate.allPermissionsGranted(this)) {
            OnboardingAnalytics.trackPostNotifications(EventType.SHOW)

            // Whatever the user answers, the flow moves on to the storage request.
            notificationsPermissionDelegate.requestPermissions { states, _ ->
                if (states.areAllGranted) {
                    OnboardingAnalytics.trackPostNotifications(EventType.ALLOW)
                } else {
                    OnboardingAnalytics.trackPostNotifications(EventType.SKIP)
                }
                requestStoragePermission()
            }
        } else {
            requestStoragePermission()
        }
    }

    private fun requestStoragePermission() {
        if (!readStoragePermissionsDelegate.allPermissionsGranted(this)) {
            readStoragePermissionsDelegate.requestPermissions { states, requestCode ->
                onStoragePermissionResult(states, requestCode)
            }
            return
        }
        // When storage access is already held, a granted state is built for each delegate
        // permission, with -1 as the request code, so the view model sees them all granted.
        onStoragePermissionResult(
            readStoragePermissionsDelegate.permissions.map { PermissionState2(it, isGranted = true) },
            requestCode = -1
        )
    }

    private fun onStoragePermissionResult(states: Collection<PermissionState2>, requestCode: Int) {
            viewModel.onPermissionStatesChanged(states)
            launchNextStep()
    }

    /**
     * Finishing after the start removes this screen from the back stack.
     */
    private fun launchNextStep() {
        VkFestActivity.start(this, nextStepUri)
        finish()
    }
}
