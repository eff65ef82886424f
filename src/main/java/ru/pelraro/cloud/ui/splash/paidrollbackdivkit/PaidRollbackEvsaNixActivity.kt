/*
 * Shows a splash promo whose body is an EvsaNix view built from a remote config string. It turns
 * that view's callbacks into events for PaidRollbackEvsaNixViewModel, and handles the view model's
 * effects by opening billing or finishing. The composable renders the view model's state: the
 * loading state builds the view inside a FrameLayout, and the error state finishes the activity.
 * Effect collection starts in onCreate before the content is set, so effects raised by the view's
 * callbacks already have a collector.
 */
package ru.pelraro.cloud.ui.splash.paidrollbackdivkit

import theme2.AppTheme
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.ui.BillingWebviewActivity
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Splash screen that renders a remotely configured EvsaNix layout and routes its callbacks through
 * the view model as events.
 */
class PaidRollbackEvsaNixActivity : PaidRollbackEvsaNixBaseActivity() {

    private val viewModel by viewModels<PaidRollbackEvsaNixViewModel>()

    @Inject
    lateinit var evsaNixCloudHelper: EvsaNixCloudHelper

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var billing: Billing

    /**
     * Read through the provider on every access rather than cached, so the view factory and the
     * billing intent each take the value current at that moment.
     */
    private val config: String
        get() = remoteParamsProvider.get().getPaidRollbackEvsaNixConfig()

    private val tariffId: String
        get() = remoteParamsProvider.get().getPaidRollbackTariffId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Each effect is handled in lifecycleScope, so collection stops when the activity's
            // lifecycle is destroyed.
            viewModel.effects.collect(::handleEffect)
        }
        setContent {
            AppTheme {
                // SplashPromo recomposes whenever the view model publishes a new state.
                val state = viewModel.state.collectAsState()
                SplashPromo(state)
            }
        }
    }

    @Composable
    private fun SplashPromo(lifecycleOwner: State<PaidRollbackState>) {
        // Loading hosts the EvsaNix view and error ends the screen; a failure reported by the view
        // sets ErrorState and arrives here as a finish.
        when (val state = lifecycleOwner.value) {
            is PaidRollbackState.LoadingState -> {
                // The container is built before the factory runs so it can be passed as the parent
                // and its layout params reused for the EvsaNix view.
                val container = FrameLayout(LocalContext.current)
                // The factory runs when the AndroidView node is created, not on every
                // recomposition, so the EvsaNix view is built once while the loading state stays
                // on screen.
                AndroidView(
                    modifier = Modifier
                        .testTag("PAID_ROLLBACK_EVSANIX_ACTIVITY_TAG"),
                    factory = {
                        container.apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            id = R.id.paid_rollback_container
                        }
                        createEvsaNixView(
                            tariffId = tariffId,
                            parentView = container,
                            config = config,
                            layoutParams = container.layoutParams
                        )
                        container
                    }
                )
            }

            is PaidRollbackState.ErrorState -> finish()
        }
    }

    private fun createEvsaNixView(
        tariffId: String,
        parentView: ViewGroup,
        config: String,
        layoutParams: ViewGroup.LayoutParams
    ) {
        // The helper builds the view and wires its callbacks: div actions go to handleAction, the
        // close callback sends a close event, and failures become ErrorEvent, which switches the
        // screen to the error state.
        val divView = evsaNixCloudHelper.createDivViewWithState(
            activity = this@PaidRollbackEvsaNixActivity,
            config = config,
            handleDivAction = ::handleAction,
            closeAction = { sendCloseEvent() },
            id = tariffId,
            onError = { error ->
                viewModel.sendEvent(PaidRollbackEvent.ErrorEvent(error))
            },
            false,
            layoutParams = layoutParams
        ).view
        // A null view leaves the container empty and skips the open event.
        if (divView != null) {
            with(parentView) {
                // Clears anything already in the container so only one EvsaNix view is ever shown.
                removeAllViews()
                addView(divView, 0)
            }
            // BackEvent is what the view model tracks as the screen being opened, so it is sent
            // only after the view is attached.
            viewModel.sendEvent(PaidRollbackEvent.BackEvent)
        }
    }


    private fun handleAction(url: String) {
        // An action whose url contains try_click_action counts as the subscribe click: CloseEvent
        // makes the view model track it and emit OpenBilling. Other urls are ignored.
        if (url.contains("try_click_action")) {
            viewModel.sendEvent(PaidRollbackEvent.CloseEvent)
        }
    }

    private fun handleEffect(effect: PaidRollbackEvsaNixEffect) {
        when (effect) {
            is PaidRollbackEvsaNixEffect.OpenBilling -> {
                // Opens the billing webview with the analytics source, the current tariff id and
                // the callback name, then finishes this splash.
                val intent = Intent(this@PaidRollbackEvsaNixActivity, BillingWebviewActivity::class.java)
                intent.putExtra(
                    "analytics_key",
                    Billing.OpenSource.PAID_ROLLBACK_SPLASH_SCREEN
                )
                intent.putExtra(
                    "TARIFF_ID_KEY",
                    tariffId
                )
                intent.putExtra(
                    "BILLING_CALLBACK",
                    "PAID_ROLLBACK_CALLBACK"
                )
                startActivityForResult(intent, 6111)
                this@PaidRollbackEvsaNixActivity.finish()
            }

            is PaidRollbackEvsaNixEffect.CloseScreen -> {
                finish()
            }
        }
    }

    /**
     * RetryEvent is tracked by the view model as a close and answered with CloseScreen, which
     * finishes the activity.
     */
    private fun sendCloseEvent() {
        viewModel.sendEvent(PaidRollbackEvent.RetryEvent)
    }

    override fun onBackPressed() {
        // The close is reported after the default back handling, so back presses are tracked the
        // same way as the view's close callback.
        super.onBackPressed()
        sendCloseEvent()
    }

    companion object {
        /**
         * Starts the splash with no extras; its config and tariff id come from the remote
         * parameters.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PaidRollbackEvsaNixActivity::class.java))
        }
    }
}
