/*
 * Shows the onboarding screen as an EvsaNix view built from a JSON config, hosted in a FrameLayout
 * inside a ComposeView, and sends the user to the next step when that view reports a "next"
 * action. The config comes from remote parameters, or from a bundled asset when the remote value
 * is empty. Screen variables (size, insets, checkbox defaults, the unlimited-upload flag) are
 * pushed through actionHandler, which discards them until the EvsaNix view exists, so they are
 * pushed again on each view-model state change. Permission launchers are registered in
 * onCreateView before any "next" action can request permissions; after permissions, the activity
 * either finishes for a pending deeplink or navigates to the first available follow-up screen.
 */
package ru.pelraro.cloud.onboarding.oneclick

import theme2.AppTheme
import access.SourceAccessGate
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.mailid.dialogs.collectFlow
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncMailAutoUploadSettingsUseCase
import ru.pelraro.cloud.onboarding.OnBoardingHelper
import ru.pelraro.cloud.onboarding.autoupload.CalcUserMediaStorage
import ru.pelraro.cloud.onboarding.autoupload.fragment.navigateOrFinish
import ru.pelraro.cloud.onboarding.evsanix.EvsaNixEventViewModel
import ru.pelraro.cloud.onboarding.evsanix.EvsaNixTrialHelper
import ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.powersaver.PowerSaverHelper
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.permissions.delegates.PermissionState2
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class OnboardingOneClickFragment : OnboardingOneClickFragmentBase() {

    @Inject
    lateinit var touchTrialHelper: TouchTrialScreenAvailabilityHelper

    @Inject
    lateinit var evsaNixTrialHelper: EvsaNixTrialHelper

    @Inject
    lateinit var evsaNixCloudHelper: EvsaNixCloudHelper

    @Inject
    lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>

    @Inject
    lateinit var permissionDelegate: OnboardingPermissionDelegate

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var universalPromoHelper: UniversalPromoHelper

    @Inject
    lateinit var isUserPaidUseCase: SourceAccessGate

    @Inject
    lateinit var onBoardingHelper: OnBoardingHelper

    @Inject
    lateinit var syncMailAutoUploadSettingsUseCase: SyncMailAutoUploadSettingsUseCase

    /**
     * Set from the fragment arguments; it only affects the flow when the remote skip-for-deeplink
     * flag is also on.
     */
    private var isDeeplinkPending = false

    /**
     * Its state is a Boolean that drives the unlimited-auto-upload variable and is one of the
     * conditions for the unlimited-upload destination.
     */
    private val evsaNixEventViewModel: EvsaNixEventViewModel by viewModels()

    // Replaced by the EvsaNix variable setter once the EvsaNix view is created
    private var actionHandler: (String, Any) -> Unit = ::ignoreAction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getBoolean returns false when the key is absent, so a missing argument means no
        // pending deeplink.
        arguments?.let { args ->
            isDeeplinkPending = args.getBoolean("IS_DEEPLINK_PENDING")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        activity?.window?.setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.surface_color_primary))

        // Registration happens here, before the screen is composed, because handleAction later
        // calls requestPermissions on this delegate.
        permissionDelegate.registerLaunchers(
            requireActivity().activityResultRegistry, lifecycle, requireActivity().supportFragmentManager
        )

        // Each emission pushes the whole set of screen variables again, not just the changed flag.
        collectFlow(evsaNixEventViewModel.state) {
            updateScreenParams(it)
        }

        return ComposeView(requireContext()).apply {
            setContent {
                composeRoot()
            }
        }
    }

    @Composable
    private fun composeRoot() {
        AppTheme {
            composeContent()
        }
    }

    @Composable
    private fun composeContent() {
        val context = LocalContext.current
        val frameLayout = FrameLayout(context)
        // The factory runs when the AndroidView is first created and returns the frame that
        // createLayout filled.
        AndroidView(factory = { createLayout(frameLayout, it) })
        BackHandler(onBack = ::emptyAction)
    }

    private fun createEvsaNixView(
        container: ViewGroup,
        config: String,
        layoutParams: ViewGroup.LayoutParams,
        action: (String) -> Unit,
        unlimitedAutoUpload: Boolean
    ) {
        // The close action set here ends the whole activity, the same as a skipped onboarding.
        val div2PowerRootView = evsaNixCloudHelper.createDivView(
            activity = requireActivity(),
            config = config,
            handleDivAction = action,
            layoutParams = layoutParams,
            closeAction = ::finishOnboarding
        )

        // From here on, screen variables go to the EvsaNix view. The call right after this pushes
        // the current values, because earlier calls went to ignoreAction.
        actionHandler = div2PowerRootView.variableUpdate
        updateScreenParams(unlimitedAutoUpload)

        // The container is cleared only when EvsaNix produced a view; otherwise the empty frame is
        // left as is.
        div2PowerRootView.view?.let { div2View ->
            container.removeAllViews()
            // Index 0 puts the EvsaNix view first in the frame's child order.
            container.addView(div2View, 0)
        }
    }

    // Back presses are swallowed while the onboarding is shown
    private fun emptyAction() {
    }

    private fun finishOnboarding() {
        requireActivity().finish()
    }

    private fun createLayout(frameLayout: FrameLayout, context: Context): FrameLayout {
        frameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        frameLayout.id = R.id.main_layout

        // The bundled asset is read only when the remote config string is empty.
        val config = remoteParamsProvider.invoke().getOnBoardingConfig().ifEmpty {
            requireActivity().assets.open("onboarding/onboarding-evsanix-config.json")
                .bufferedReader().use { it.readText() }
        }

        createEvsaNixView(
            frameLayout,
            config,
            frameLayout.layoutParams,
            ::handleAction,
            evsaNixEventViewModel.state.value
        )
        return frameLayout
    }

    private fun onPermissionsGranted(
        grantedPermissions: Collection<PermissionState2>,
        isAutoUploadEnabled: Boolean
    ) {
        // The system request to ignore battery optimisation is started only when the app is not
        // whitelisted yet and holds the permission to ask. The flow then continues without waiting
        // for the user's answer.
        if (!PowerSaverHelper.isWhiteListed(requireActivity()) && PowerSaverHelper.hasIgnoreBatteryPermission(requireActivity())) {
            val intent = PowerSaverHelper.createRequestIgnoreIntent(requireActivity())
            requireActivity().startActivity(intent)
        }
        // The view model receives the granted states before navigation is decided.
        evsaNixEventViewModel.onPermissionStatesChanged(grantedPermissions)
        proceedAfterPermissions(isAutoUploadEnabled)
    }

    private fun shouldSkipOnboarding(): Boolean {
        // Both the remote flag and the deeplink argument must be true. Either one false keeps the
        // normal onboarding path.
        return remoteParamsProvider.invoke().isSkipOnboardingForDeeplinkEnabled() && isDeeplinkPending
    }

    private fun proceedAfterPermissions(isAutoUploadEnabled: Boolean) {
        if (shouldSkipOnboarding()) {
            finishOnboarding()
            return
        }
        navigateToNextScreen(isAutoUploadEnabled)
    }

    private fun handleAction(action: String) {
        if (action.contains("next")) {
            val isAutoUploadEnabled = Uri.parse(action).getQueryParameter("is_autoUpload")?.toBoolean() == true
            // The choice is stored in the view model before the permission prompt appears.
            evsaNixEventViewModel.autoUploadRequested = isAutoUploadEnabled

            // The callback gets the permission states and the auto-upload choice made when the
            // action fired.
            permissionDelegate.requestPermissions(requireActivity()) { states ->
                onPermissionsGranted(states, isAutoUploadEnabled)
            }
        }
    }

    private fun navigateToNextScreen(
        isAutoUploadEnabled: Boolean
    ) {
        // Offered only when the user did not enable auto-upload, the view-model state is true and
        // the remote flag is on. Enabling auto-upload therefore skips this screen.
        val isUnlimitedAutoUploadAvailable =
            !isAutoUploadEnabled && evsaNixEventViewModel.state.value && remoteParamsProvider.invoke()
                .isUnlimitedAutoUploadOnboardingEnabled()

        val isRuStoreTrialAvailable =
            remoteParamsProvider.invoke().isRuStoreTrialEnabled() && touchTrialHelper.isTouchTrialAvailable()

        val isEvsaNixTrialAvailable = evsaNixTrialHelper.isEvsaNixTrialAvailable()

        // Set before any navigation, so it applies to whichever branch is taken.
        universalPromoHelper.skipFirstLaunch = true

        // Destinations are tried in fixed priority: unlimited upload, store trial, EvsaNix trial,
        // then the auto-upload type screens.
        if (isUnlimitedAutoUploadAvailable) {
            findNavController().navigate(R.id.unlimitedGigsBeforeFragment)
        } else if (isRuStoreTrialAvailable) {
            findNavController().navigate(R.id.touch18BeforeFragment)
        } else if (isEvsaNixTrialAvailable) {
            findNavController().navigate(R.id.evsaNixTrialBeforeFragment)
        } else if (CalcUserMediaStorage.isTrialCalcStorageAllowed(context)) {
            navigateOrFinish(R.id.beforeSelectTypeAutoLoadPhotosFragment, touchTrialHelper, isUserPaidUseCase)
        } else {
            navigateOrFinish(R.id.selectTypeAutoLoadPhotosFragment, touchTrialHelper, isUserPaidUseCase)
        }
    }

    private fun setAutoUploadEnabledCheckbox() {
        lifecycleScope.launch {
            // Returns a nullable Boolean. Null, or the remote sync flag being off, falls back to
            // the helper's default.
            val isAutoUploadEnabledByDefault = syncMailAutoUploadSettingsUseCase(true)
            val autoUploadCheckBoxDefaultState = if (isAutoUploadEnabledByDefault != null && remoteParamsProvider.get().isMailAutoUploadSettingSyncEnabled()) {
                isAutoUploadEnabledByDefault
            } else onBoardingHelper.getAutoUploadCheckBoxDefaultState()
            // Sent from the coroutine, so this value reaches the view after the variables that
            // updateScreenParams pushes synchronously.
            actionHandler("is_autoupload_enabled_by_default_config", autoUploadCheckBoxDefaultState)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun ignoreAction(key: String, value: Any) = Unit

    private fun updateScreenParams(
        unlimitedAutoUploadAvailable: Boolean
    ) {
        setAutoUploadEnabledCheckbox()
        // Full display pixels from the system resources divided by the app density give dp. For
        // example, 1080 px at density 2.75 is 392.7, sent as 392.
        val displayMetrics = Resources.getSystem().displayMetrics
        val height = displayMetrics.heightPixels / resources.displayMetrics.density
        val width = displayMetrics.widthPixels / resources.displayMetrics.density
        actionHandler("screen_height", height.toInt())
        actionHandler("screen_width", width.toInt())
        // The insets are the real window insets, converted to dp like height and width.
        ViewCompat.setOnApplyWindowInsetsListener(requireView()) { view, insets ->
            actionHandler("safeArea_inset_top", (insets.getInsets(WindowInsetsCompat.Type.statusBars()).top / resources.displayMetrics.density).toInt())
            // The top inset uses status bars only, while the bottom uses all system bars. Both are
            // truncated to whole dp.
            actionHandler("safeArea_inset_bottom", (insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom / resources.displayMetrics.density).toInt())
            // The insets are passed on to the default handling rather than consumed here.
            ViewCompat.onApplyWindowInsets(view, insets)
        }
        // Checkbox visibility comes from the onboarding helper and is resent on every state
        // change.
        actionHandler("is_autoupload_checkbox_hide_omicron", onBoardingHelper.isNeedHideAutoUploadCheckBox())
        actionHandler("unlimited_auto_upload_available", unlimitedAutoUploadAvailable)
    }

    companion object
}
