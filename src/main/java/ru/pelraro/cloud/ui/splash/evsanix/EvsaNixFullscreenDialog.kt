/*
 * Shows a full-screen dialog whose body is a layout string rendered by EvsaNixCloudHelper inside a
 * Compose scaffold, and wires taps in that layout to the overquota pipeline. The companion show
 * stores a config and a variable map in the arguments, and lazy properties read them back. Taps
 * arrive as action URLs in handleActionUrl, which sends PipelineEvents to
 * OverquotaPipelineViewModel or starts activities. The view model's effects are collected in
 * EvsaNixSplashEffects and become snackbars, fragment results, a billing launch or dismissal.
 * Billing results come back through billingLauncher and re-enter the pipeline as payment events,
 * while variable pushes reach the rendered view only after createEvsaNixView has installed the
 * controller's setter.
 */
package ru.pelraro.cloud.ui.splash.evsanix

import theme2.AppTheme
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.R
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.billing.webview.ui.BillingWebviewActivity
import ru.pelraro.cloud.billing.webview.ui.Result
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.feature.logout.presentation.LogoutViewModel
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineEffect
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineViewModel
import ru.pelraro.cloud.overquota.pipeline.PipelineEvent
import ru.pelraro.cloud.overquota.pipeline.ViewState
import ru.pelraro.cloud.ui.views.RecyclerbinActivity
import ru.pelraro.synolio.runtime.ui.SynolioActivity
import ru.pelraro.synolio.runtime.ui.SynolioScreenParameters
import ru.pelraro.utils.bundleOf
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import javax.inject.Inject

/**
 * Fragment-based dialog; all layout, variables and close behaviour come from the arguments set in
 * show, so it must be created through show rather than shown bare.
 */
class EvsaNixFullscreenDialog : EvsaNixFullscreenDialogBase() {

    companion object {
        /**
         * The two argument keys written here must match the keys read back by splashConfig and
         * variables, or those lazy reads fail with IllegalArgumentException.
         */
        fun show(
            fragmentManager: FragmentManager,
            config: EvsaNixSplashConfig,
            variables: Map<String, Any>,
        ) {
            val dialog = EvsaNixFullscreenDialog()
            dialog.arguments = bundleOf(
                "evsanix_fullscreen_dialog_config" to config,
                "evsanix_fullscreen_dialog_variables" to variables,
            )
            // The fixed tag means a second call adds another dialog under the same tag; nothing
            // here checks for an existing one.
            dialog.show(fragmentManager, "EvsaNixFullscreenDialog")
        }
    }

    @Inject lateinit var evsaNixCloudHelper: EvsaNixCloudHelper
    /**
     * JvmSuppressWildcards keeps the generic parameter free of a JVM wildcard so the field type
     * matches the Provider<RemoteParams> binding.
     */
    @Inject lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    @Inject lateinit var billing: Billing
    @Inject lateinit var authorizedWebViewFeature: AuthorizedWebViewFeature

    private val logoutViewModel: LogoutViewModel by viewModels()
    private val overquotaPipelineViewModel: OverquotaPipelineViewModel by viewModels()
    /**
     * Read once on first access; requireNotNull throws if the arguments or the config entry are
     * missing. API 33 and above use the typed getParcelable overload, older versions the
     * deprecated one.
     */
    private val splashConfig: EvsaNixSplashConfig by lazy {
        requireNotNull(
            arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("evsanix_fullscreen_dialog_config", EvsaNixSplashConfig::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<EvsaNixSplashConfig>("evsanix_fullscreen_dialog_config")
                }
            }
        )
    }
    /**
     * The map comes back only as a Serializable and is cast without a check, so a wrong type shows
     * up later as a ClassCastException on use, not here.
     */
    private val variables: Map<String, Any> by lazy {
        val serializable = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Casting Any::class.java to Class<Serializable> lets the typed overload accept
                // whatever concrete map class was stored.
                @Suppress("UNCHECKED_CAST")
                it.getSerializable("evsanix_fullscreen_dialog_variables", Any::class.java as Class<Serializable>)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("evsanix_fullscreen_dialog_variables")
            }
        }
        @Suppress("UNCHECKED_CAST")
        requireNotNull(serializable) as Map<String, Any>
    }
    /**
     * No-op until createEvsaNixView swaps in the controller's setVariable; any updateVariable call
     * before that is silently dropped.
     */
    private var variableListener: (name: String, value: Any) -> Unit = { _, _ -> }

    /**
     * registerForActivityResult has to run before the fragment is created, which is why it sits in
     * a property initializer and not in a lifecycle callback.
     */
    private val billingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onBillingResult(it)
        }

    @Composable
    private fun snackbarContent(snackbarHostState: SnackbarHostState) {

        SnackbarHost(
            hostState = snackbarHostState,
            snackbar = { snackbarData -> Snackbar(snackbarData) }
        )
    }

    /**
     * Builds the scaffold around the rendered layout; action is called with the raw URL of each
     * tapped element.
     */
    @Composable
    fun EvsaNixSplashContent(
        snackbarHostState: SnackbarHostState,
        layout: String,
        variables: Map<String, Any>,
        action: (actionUrl: String) -> Unit,
    ) {
        // This frame becomes the root view that AndroidView's factory hands to
        // createEvsaNixLayout.
        val evsaNixFrame = FrameLayout(LocalContext.current)
        val openWebLinkTitle = stringResource(id = R.string.evsanix_open_web_link_title)
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            // The dialog's own snackbar host state is shown, not the scaffold's
            snackbarHost = {
                snackbarContent(
                    snackbarHostState = snackbarHostState
                )
            },
            contentColor = Color.Transparent,
        ) { padding ->
            buildEvsaNixContent(evsaNixFrame, layout, openWebLinkTitle, action, variables, padding)
        }
    }

    @Composable
    private fun buildEvsaNixContent(
        evsaNixFrame: FrameLayout,
        layout: String,
        openWebLinkTitle: String,
        onAction: (actionUrl: String) -> Unit,
        variables: Map<String, Any>,
        paddingValues: PaddingValues,
    ) {
        // The factory runs when the Android view is first created; the scaffold's padding is
        // applied as a modifier so content is inset from the snackbar area.
        AndroidView(
            factory = {
                createEvsaNixLayout(evsaNixFrame, layout, onAction, openWebLinkTitle, variables)
            },
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        )
    }

    /**
     * Sizes and tags the root frame, renders the layout into it, then replays the initial
     * variables into the controller.
     */
    private fun createEvsaNixLayout(
        evsaNixFrame: FrameLayout,
        layout: String,
        onAction: (actionUrl: String) -> Unit,
        openWebLinkTitle: String,
        variables: Map<String, Any>,
    ): FrameLayout {

        // These MATCH_PARENT params are also passed on to createView as rootFrameLayoutParams.
        evsaNixFrame.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        evsaNixFrame.id = R.id.evsanix_frame

        createEvsaNixView(evsaNixFrame, layout, onAction, openWebLinkTitle, evsaNixFrame.layoutParams)
        // Variables are pushed after createEvsaNixView so they reach the new controller's
        // setVariable rather than the no-op listener.
        variables.forEach { (name, value) ->
            updateVariable(name, value)
        }

        return evsaNixFrame
    }

    /**
     * Asks the helper for a controller, connects its URL, web-link and close callbacks, and swaps
     * its view into the frame.
     */
    private fun createEvsaNixView(
        evsaNixFrame: ViewGroup,
        layout: String,
        onAction: (actionUrl: String) -> Unit,
        openWebLinkTitle: String,
        evsaNixFrameLayoutParams: ViewGroup.LayoutParams,
    ) {
        // Plain URL clicks go to onAction (handleActionUrl), web links open in the authorized web
        // view with the given title, and a close click dismisses this dialog.
        val evsaNixViewController = evsaNixCloudHelper.createView(
            activity = requireActivity(),
            layout = layout,
            onUrlClick = onAction,
            rootFrameLayoutParams = evsaNixFrameLayoutParams,
            onWebUrlClick = { url ->
                openWebUrl(openWebLinkTitle, url)
            },
            onCloseClick = ::dismiss,
        )

        // From here on updateVariable reaches the controller instead of the no-op.
        variableListener = evsaNixViewController.setVariable

        // When the controller has no view the frame keeps its current children; otherwise they are
        // cleared so only the new view remains, at index 0.
        evsaNixViewController.view?.let { evsaNixView ->
            evsaNixFrame.removeAllViews()
            evsaNixFrame.addView(evsaNixView, 0)
        }
    }

    private fun openWebUrl(openWebLinkTitle: String, url: String) {
        authorizedWebViewFeature.openStandard(
            requireContext(),
            url,
            AuthorizedWebViewFeature.Source.Other,
            openWebLinkTitle
        )
    }

    @Composable
    fun EvsaNixSplashEffects(
        effects: Flow<OverquotaPipelineEffect>,
        snackbarHostState: SnackbarHostState,
    ) {
        val context = LocalContext.current

        // Keyed on Unit, collection starts once when this enters composition and is cancelled when
        // it leaves, so effects emitted while it is not composed are not seen here.
        LaunchedEffect(Unit) {
            effects.collect { effect ->
                collectEffect(effect, snackbarHostState, context)
            }
        }
    }

    /**
     * Error-type effects only show a snackbar and keep the dialog open; every other branch except
     * OpenBilling ends in dismiss, most after posting a fragment result for the host to react to.
     */
    private suspend fun collectEffect(
        effect: OverquotaPipelineEffect,
        snackbarHostState: SnackbarHostState,
        context: Context,
    ) {
        when (effect) {
            is OverquotaPipelineEffect.ShowError -> {
                snackbarHostState.showSnackbar(
                    SnackbarMessage(context.getString(R.string.splash_error), SnackbarIcon.ERROR)
                )
            }

            is OverquotaPipelineEffect.AccountUnlocked -> {
                // Without a clear_date variable no unlock message is posted, but the dialog is
                // still dismissed below.
                variables["clear_date"]?.let { clearDate ->
                    val result = context.getString(R.string.ovq_cleared_you_have, clearDate)
                    setFragmentResult(
                        "ACCOUNT_UNLOCKED_REQUEST_KEY",
                        bundleOf("snackbar_message_key" to result)
                    )
                }
                dismiss()
            }

            is OverquotaPipelineEffect.AccountRestored -> {
                setFragmentResult("ACCOUNT_RESTORE_REQUESTED_KEY", bundleOf())
                dismiss()
            }

            is OverquotaPipelineEffect.GoToCloud -> {
                setFragmentResult("ACCOUNT_CLEARED_REQUEST_KEY", bundleOf())
                dismiss()
            }

            is OverquotaPipelineEffect.ShowLoading -> {
                // Starts an account change tagged "overquota" before closing the dialog.
                logoutViewModel.onChangeAccount("overquota")
                dismiss()
            }

            is OverquotaPipelineEffect.OpenBilling -> {
                // The billing screen's analytics, UTM and tariff values come from the URI's query.
                // For a URI with query tariffId=T1&source=S, TARIFF_ID_KEY is "T1" and
                // analytics_key is "S"; with no source, OVERQUOTA_SPLASH_APP_STARTED_NEW's
                // analytics value is used.
                val uri = effect.uri
                val utmParams = UtmParams(
                    utmSource = uri.getQueryParameter("utm_source"),
                    utmMedium = uri.getQueryParameter("utm_medium"),
                    utmCampaign = uri.getQueryParameter("utm_campaign")
                )
                val tariffId = uri.getQueryParameter("tariffId")
                val source = uri.getQueryParameter("source")

                val intent = Intent(context, BillingWebviewActivity::class.java)
                intent.putExtra(
                    "analytics_key",
                    source ?: Billing.OpenSource.OVERQUOTA_SPLASH_APP_STARTED_NEW.analyticsValue
                )
                intent.putExtra("BILLING_CALLBACK", effect.paymentKey)
                intent.putExtra("UTM_PARAMS", utmParams)
                intent.putExtra("TARIFF_ID_KEY", tariffId)
                // The dialog stays open while billing runs; its outcome returns through
                // onBillingResult.
                billingLauncher.launch(intent)
            }

            is OverquotaPipelineEffect.AccountCleared -> {
                setFragmentResult("ACCOUNT_CLEARED_FOREVER_REQUEST_KEY", bundleOf())
                dismiss()
            }

            is OverquotaPipelineEffect.ShowPaymentSuccess -> {
                // Only the restore payment key posts a restore request; any other key, such as the
                // unblock key, just closes the dialog.
                if (effect.paymentKey == "OVERQUOTA_RESTORE_PAYMENT_KEY") {
                    setFragmentResult("ACCOUNT_RESTORE_REQUESTED_KEY", bundleOf())
                }
                dismiss()
            }

            is OverquotaPipelineEffect.ClosePayment -> {
                snackbarHostState.showSnackbar(
                    SnackbarMessage(context.getString(R.string.referrals_payment_failure), SnackbarIcon.ERROR)
                )
            }
        }
    }

    /**
     * Matching is by substring and the checks are not exclusive, so every pattern contained in the
     * URL fires its own event in the order written. The parsed URI is used only for the two
     * billing events, whose query parameters later feed the OpenBilling effect.
     */
    private fun handleActionUrl(actionUrl: String) {
        val uri = Uri.parse(actionUrl)
        if (actionUrl.contains("div-action://go_to_cloud")) {
            overquotaPipelineViewModel.sendEvent(PipelineEvent.PlansClicked)
        }
        if (actionUrl.contains("div-action://unlock")) {
            overquotaPipelineViewModel.sendEvent(PipelineEvent.RefreshClicked)
        }
        if (actionUrl.contains("div-action://restore")) {
            overquotaPipelineViewModel.sendEvent(PipelineEvent.CleanupClicked)
        }
        if (actionUrl.contains("div-action://change_account")) {
            overquotaPipelineViewModel.sendEvent(PipelineEvent.PayClicked)
        }
        if (actionUrl.contains("div-action://open_trash")) {
            val context = requireContext()
            context.startActivity(Intent(context, RecyclerbinActivity::class.java))
        }
        // A non-empty remote buySpaceUrl opens a Synolio screen instead of billing; if that URL
        // does not parse, nothing happens. An empty URL falls back to the billing pipeline with
        // the unblock payment key.
        if (actionUrl.contains("div-action://buy_space")) {
            // Read from remote parameters on each tap, not cached.
            val s = remoteParamsProvider.get().buySpaceUrl()
            if (s.isNotEmpty()) {
                SynolioScreenParameters.fromUrl(s)?.let {
                    startActivity(SynolioActivity.createIntent(requireContext(), it))
                }
            } else {
                overquotaPipelineViewModel.sendEvent(
                    PipelineEvent.OpenBillingClicked(
                        uri = uri,
                        paymentKey = "OVERQUOTA_UNBLOCK_PAYMENT_KEY"
                    )
                )
            }
        }
        if (actionUrl.contains("div-action://buy_to_restore")) {
            overquotaPipelineViewModel.sendEvent(
                PipelineEvent.OpenBillingClicked(
                    uri = uri,
                    paymentKey = "OVERQUOTA_RESTORE_PAYMENT_KEY"
                )
            )
        }
        if (actionUrl.contains("div-action://clear_forever")) {
            overquotaPipelineViewModel.sendEvent(PipelineEvent.DismissClicked)
        }
    }

    private fun updateVariable(name: String, value: Any) {
        variableListener(name, value)
    }

    /**
     * Only RESULT_OK is handled; a cancelled result, missing data, a missing BILLING_RESULT extra
     * or any other Result type sends nothing to the pipeline.
     */
    private fun onBillingResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val data = activityResult.data
            val billingResult = if (data != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra("BILLING_RESULT", Result::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelableExtra<Result>("BILLING_RESULT")
                }
            } else {
                null
            }
            when (val result = billingResult) {
                is Result.Success -> {
                    overquotaPipelineViewModel.sendEvent(PipelineEvent.PaymentSuccess(result.key))
                }

                is Result.Failure -> {
                    overquotaPipelineViewModel.sendEvent(PipelineEvent.PaymentFailure(result.key))
                }

                else -> {}
            }
        }
    }

    /**
     * Wires state, effects and content together; the confirmation dialog is drawn on top only
     * while the view state asks for it, and it reports its choices straight back to the view
     * model.
     */
    @Composable
    private fun splashScreen() {
        val viewState by overquotaPipelineViewModel.state.collectAsStateWithLifecycle()
        val scaffoldState = rememberScaffoldState()
        EvsaNixSplashEffects(overquotaPipelineViewModel.effects, scaffoldState.snackbarHostState)
        EvsaNixSplashContent(scaffoldState.snackbarHostState, splashConfig.layout, variables, ::handleActionUrl)

        if (viewState.dialogState is ViewState.DialogState.DialogShow) {
            ClearCloudConfirmationDialog(
                onEventSent = overquotaPipelineViewModel::sendEvent,
            )
        }
    }

    @Composable
    private fun dialogContent() {
        AppTheme {
            splashScreen()
        }
    }

    /**
     * Supplies the full-screen style used when the base class builds the dialog.
     */
    override fun getTheme() = R.style.DefaultEvsaNixFullScreenDialog

    /**
     * isCancelable false blocks back presses and outside taps; when the config's closeable flag is
     * true (null counts as false), a back callback dismisses the dialog instead of cancelling it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the base class returns anything other than a
        // ComponentDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as ComponentDialog
        isCancelable = false

        if (splashConfig.params.closeable == true) {
            dialog.onBackPressedDispatcher.addCallback(dialog, BackPressCallback(dialog))
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed, tying it to
        // this fragment's view and not to the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { dialogContent() }
    }

    /**
     * Created enabled, so while registered it takes every back press on the dialog and turns it
     * into a dismiss.
     */
    private class BackPressCallback(
        private val dialog: ComponentDialog,
    ) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dialog.dismiss()
        }
    }
}
