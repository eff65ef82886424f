/*
 * Shows a full-screen splash that EvsaNixCloudHelper builds from a layout string carried in the
 * launching intent, and turns the splash's action URLs into OverquotaPipelineViewModel actions.
 * start packs the config, the analytics params and a variables map into the intent, and the lazy
 * properties read them back. onCreate renders the view only while the view model's state is Ready,
 * then pushes every variable through the handler that the helper returned. Effects from the view
 * model are collected once and either end the activity (with a result code, a logout or the
 * billing screen) or show a snackbar. Back presses get through only when the config enables them.
 */
package ru.pelraro.cloud.ui.splash.evsanix

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.R
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.billing.webview.BillingWebview
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.feature.logout.presentation.LogoutViewModel
import ru.pelraro.cloud.overquota.pipeline.OverquotaAction
import ru.pelraro.cloud.overquota.pipeline.OverquotaEffect
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineViewModel
import ru.pelraro.cloud.overquota.pipeline.OverquotaState
import ru.pelraro.android_utils.extension.showMessage
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import ru.pelraro.cloud.ui.splash.ScreenRoute
import ru.pelraro.cloud.ui.splash.SplashAlertReporter
import ru.pelraro.cloud.ui.views.RecyclerbinActivity
import theme2.AppTheme
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.utils.IntentExtras
import team.vk.cloud.core.arch.provider.Provider

class EvsaNixActivity : EvsaNixBaseActivity() {

    companion object {
        /**
         * В активити передается:
         * - EvsaNixSplashConfig, в котором описывается сплэш
         * - SplashAnalyticsParams, в котором передаются параметры для аналитики
         * - переменные, которые связываем с компонентами в EvsaNix
         */
        fun start(
            activity: Activity,
            config: EvsaNixSplashConfig,
            variables: Map<String, Any>,
            analyticsParams: SplashAnalyticsParams,
        ) {
            // The activity is started for a result, so the caller receives the codes that the
            // effect handling below passes to setResult, or the default cancelled result when none
            // is set.
            val intent = Intent(activity, EvsaNixActivity::class.java)
            // These keys must match the ones the lazy properties read. The map is read back with
            // getSerializableExtra, so if it arrives as anything other than a Map, reading
            // variables throws.
            intent.putExtras(
                IntentExtras.bundleOf(
                    "evsanix_activity_config" to config,
                    "evsanix_activity_analytics_params" to analyticsParams,
                    "evsanix_activity_variables" to variables
                )
            )
            activity.startActivityForResult(intent, 61008)
        }
    }

    @Inject
    lateinit var evsaNixCloudHelper: EvsaNixCloudHelper
    @Inject
    lateinit var remoteParamsProvider: Provider<RemoteParams>

    @Inject
    lateinit var billingWebScreen: BillingWebview.Screen

    @Inject
    lateinit var authorizedWebViewFeature: AuthorizedWebViewFeature

    /**
     * Both view models are scoped to this activity. The overquota one supplies the state and
     * effects that drive the screen, and the logout one is only called from the Logout effect.
     */
    private val logoutViewModel: LogoutViewModel by viewModels()
    private val overquotaViewModel: OverquotaPipelineViewModel by viewModels()

    /**
     * Lazy, so the intent is first read when the property is used inside setContent or
     * onBackPressed. If the activity was launched without start, requireNotNull throws
     * IllegalArgumentException.
     */
    private val splashConfig: EvsaNixSplashConfig by lazy {
        requireNotNull(
            intent.getParcelableExtra<EvsaNixSplashConfig>("evsanix_activity_config")
        )
    }
    private val analyticsParams: SplashAnalyticsParams by lazy {
        requireNotNull(
            intent.getParcelableExtra<SplashAnalyticsParams>("evsanix_activity_analytics_params")
        )
    }
    /**
     * The as? cast only checks that the value is a Map. Key and value types are not checked, so a
     * wrong entry type surfaces later, where EvsaNix consumes it.
     */
    @Suppress("UNCHECKED_CAST")
    private val variables: Map<String, Any> by lazy {
        requireNotNull(
            intent.getSerializableExtra("evsanix_activity_variables") as? Map<String, Any>
        )
    }

    // Until the EvsaNix view is created, variable updates are ignored
    private var actionHandler: ((String, Any) -> Unit) = { _, _ -> }

    /**
     * renderSplash calls this for each variable right after createEvsaNixView, so the values reach
     * whichever handler is installed at that moment.
     */
    private fun dispatchVariable(key: String, value: Any) {
        actionHandler(key, value)
    }

    /**
     * Destructures the helper's three-part result and ignores the middle part. The URL callback
     * opens an authorized web view with the given title, and the last callback simply closes the
     * activity.
     */
    private fun createEvsaNixView(
        container: ViewGroup,
        layout: String,
        action: (String) -> Unit,
        title: String,
        analyticsParams: SplashAnalyticsParams,
        layoutParams: ViewGroup.LayoutParams
    ) {
        // The returned handler replaces the no-op default, so variable updates reach EvsaNix only
        // after this call; if the view is null the handler is still stored but nothing is shown
        // and no Shown event is tracked.
        val (view, _, actionHandler) = evsaNixCloudHelper.createView(
            this,
            layout,
            action,
            layoutParams,
            { url ->
                authorizedWebViewFeature.open(requireContext(), url, AuthorizedWebViewFeature.Source.Other, title)
            },
            { finish() }
        )
        this.actionHandler = actionHandler

        // Clearing the container first keeps the newly created view as its only child, at index 0,
        // before the splash is reported with the config id and the analytics place and source.
        if (view != null) {
            container.removeAllViews()
            container.addView(view, 0)
            SplashAlertReporter.reportSplashAlert(
                ScreenRoute.SourceScreenRoute(
                    splashConfig.id,
                    analyticsParams.place,
                    analyticsParams.source
                )
            )
        }
    }

    @Composable
    fun EvsaNixSplashEffects(
        effects: Flow<OverquotaEffect>,
        snackbarHostState: SnackbarHostState,
    ) {
        val context = LocalContext.current

        // LaunchedEffect(Unit) starts collecting once, when this composable enters composition,
        // and recomposition does not restart it. Effects are handled one at a time in arrival
        // order, and showSnackbar suspends until the snackbar is dismissed, so later effects wait
        // behind it.
        LaunchedEffect(Unit) {
            effects.collect {
                when (it) {
                    is OverquotaEffect.Cancel -> {
                        // Sets a result code without a data intent.
                        setResult(6971)
                        finish()
                    }
                    is OverquotaEffect.Close -> {
                        (variables["clear_date"])?.let {
                            val newClearDate = context.getString(2132086315, it)
                            val returnIntent = Intent()
                            returnIntent.putExtra("snackbar_message_key", newClearDate)
                            setResult(6970, returnIntent)
                        }
                        finish()
                    }
                    is OverquotaEffect.Logout -> {
                        logoutViewModel.logout()
                        finish()
                    }
                    is OverquotaEffect.OpenBilling -> {
                        // Each UTM field is copied from the URI's query, and getQueryParameter
                        // gives null for an absent key. For example, "…?utm_source=a&utm_medium=b"
                        // yields utmSource "a", utmMedium "b" and utmCampaign null.
                        val billingUri = it.uri

                        val utmParams = UtmParams(
                            utmSource = billingUri.getQueryParameter("utm_source"),
                            utmMedium = billingUri.getQueryParameter("utm_medium"),
                            utmCampaign = billingUri.getQueryParameter("utm_campaign"),
                        )

                        billingWebScreen.open(
                            requireContext(),
                            BillingWebview.OpenSource.OVERQUOTA_SPLASH_APP_STARTED_NEW,
                            utmParams = utmParams
                        )
                        // The activity closes right after starting the billing screen, so the
                        // splash is not left on the back stack behind it.
                        finish()
                    }
                    is OverquotaEffect.ShowSnackbar -> {
                        val text = context.getString(2132086432)
                        snackbarHostState.showSnackbar(SnackbarMessage(text))
                    }
                }
            }
        }
    }

    @Composable
    fun renderSplash(
        snackbarHostState: SnackbarHostState,
        layout: String,
        variables: Map<String, Any>,
        analyticsParams: SplashAnalyticsParams,
        openWebUrl: (String) -> Unit = {},
    ) {
        // The factory lambda runs when AndroidView first enters composition, and it returns the
        // container built in that same pass. Inside it, layoutParams are assigned before
        // createEvsaNixView because that call reuses them. Variables are dispatched only
        // afterwards: at that point the real handler has replaced the no-op one, so the values are
        // not dropped.
        val container = FrameLayout(LocalContext.current)
        val title = stringResource(2132082900)
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            snackbarHost = {
                SnackbarHost(snackbarHostState) { data -> Snackbar(data) }
            },
            contentColor = Color.b.d(),
            content = { paddingValues ->
                AndroidView(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    factory = {
                        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        container.id = R.id.evsanix
                        createEvsaNixView(container, layout,
                            openWebUrl,
                            title,
                            analyticsParams,
                            container.layoutParams)
                        variables.forEach { (key, value) ->
                            dispatchVariable(key, value)
                        }
                        container
                    }
                )
            }
        )
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Comparing with == true blocks the back press both when the value is false and when it is
        // null.
        if (splashConfig.backPressEnabled.value == true) {
            super.onBackPressed()
        }
        // else do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                // Only the Ready state renders the splash. In any other state the theme composes
                // no content, but the effects collector below is still installed.
                val state by overquotaViewModel.state.collectAsState()

                val snackBarState = rememberScaffoldState()

                EvsaNixSplashEffects(overquotaViewModel.effects, snackBarState.snackbarHostState)

                when (state) {
                    is OverquotaState.Ready -> {
                        // Each action string is tested separately with contains, so one URL
                        // containing several of them dispatches every matching action, in this
                        // order. A URL matching none is ignored. open_trash opens
                        // RecyclerbinActivity without finishing this splash.
                        renderSplash(
                            snackbarHostState = snackBarState.snackbarHostState,
                            layout = splashConfig.layout,
                            variables = variables,
                            analyticsParams = analyticsParams,
                            openWebUrl = { actionUrl ->
                                val uri = Uri.parse(actionUrl)
                                if (actionUrl.contains("div-action://buy_space")) {
                                    overquotaViewModel.dispatch(OverquotaAction.BuySpace(uri))
                                }
                                if (actionUrl.contains("div-action://go_to_cloud")) {
                                    overquotaViewModel.dispatch(OverquotaAction.GoToCloud)
                                }
                                if (actionUrl.contains("div-action://unlock")) {
                                    overquotaViewModel.dispatch(OverquotaAction.Unlock)
                                }
                                if (actionUrl.contains("div-action://change_account")) {
                                    overquotaViewModel.dispatch(OverquotaAction.ChangeAccount)
                                }
                                if (actionUrl.contains("div-action://open_trash")) {
                                    startActivity(Intent(this@EvsaNixActivity, RecyclerbinActivity::class.java))
                                }
                            }
                        )
                    }
                }
            }
        }
    }

}
