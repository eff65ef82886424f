/*
 * Shows the promo splash for the tariff id passed in the intent, with the view model's state and
 * effects deciding what happens. While the state is LoadingState, an AndroidView hosts the EvsaNix
 * view. EvsaNix action, close and error callbacks become view model events. The view model answers
 * with effects, which the coroutine launched in onCreate turns into opening billing or finishing.
 * If the state becomes ErrorState, the activity finishes. The tariff id has to be read and stored
 * before setContent, because the Compose branch and the billing effect both use it.
 */
package ru.pelraro.cloud.promo.splash.newpromo

import theme2.AppTheme
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Shows a promo splash rendered with EvsaNix for one tariff; a tap on the action opens billing for
 * that tariff and then closes the screen.
 */
class NewPromoSplashActivity : NewPromoSplashActivityBase() {

    @Inject
    lateinit var evsaNixCloudHelper: EvsaNixCloudHelper

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var billing: Billing

    private val viewModel by viewModels<NewPromoSplashViewModel>()

    /**
     * Assigned only in onCreate, and only when the intent extra is non-empty.
     */
    lateinit var tariffId: String

    companion object Launcher {

        /**
         * Puts the id under the same "tariff_id" key that onCreate reads, then starts the activity
         * from the caller.
         */
        fun start(activity: Activity, tariffId: String) {
            with(Intent(activity, NewPromoSplashActivity::class.java)) {
                putExtra("tariff_id", tariffId)
                activity.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing intent, missing extras or a missing key all give null here.
        val tariffId = intent?.extras?.getString("tariff_id")
        // Both null and "" take the error branch. The view model then moves to ErrorState, and
        // this property stays unassigned.
        if (!tariffId.isNullOrEmpty()) {
            this.tariffId = tariffId
        } else {
            val throwable = IllegalArgumentException("tariffId=$tariffId argument is null or empty")
            viewModel.sendEvent(NewPromoSplashEvent.ErrorEvent(throwable))
        }

        // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        // It is started before setContent, so effects sent from the first callbacks are not
        // missed.
        lifecycleScope.launch {
            viewModel.effects.collect { effect ->
                when (effect) {
                    is NewPromoSplashEffect.OpenBillingEffect -> {
                        // This tariffId is the local value read from the intent, which shadows the
                        // lateinit property.
                        val params = Billing.Params(tariffId)
                        billing.openBillingForSource(
                            context = this@NewPromoSplashActivity,
                            source = Billing.OpenSource.NEW_PROMO_SPLASH_SCREEN,
                            params = params
                        )
                        // Finishing right after handing off to billing means the splash is not
                        // left under the billing screen.
                        finish()
                    }
                    is NewPromoSplashEffect.CloseEffect -> {
                        finish()
                    }
                }
            }
        }

        setContent {
            // darkTheme = false keeps the splash in the light theme whatever the system setting
            // is.
            AppTheme(darkTheme = false) {
                composeScreen()
            }
        }
    }

    private fun inflateEvsaNix(
        tariffId: String,
        container: ViewGroup,
        layoutParams: ViewGroup.LayoutParams,
    ) {
        // The EvsaNix config is read from remote params each time the view is built, and its
        // action, close and error callbacks feed back into the view model as events.
        val evsaNixView = evsaNixCloudHelper.createDivViewWithState(
            activity = this,
            config = remoteParamsProvider.get().newPromoEvsaNixConfig,
            handleDivAction = ::onEvsaNixAction,
            closeAction = ::onEvsaNixClose,
            id = tariffId,
            onError = ::onEvsaNixError,
            layoutParams = layoutParams
        )
        // If EvsaNix yields no view, the container is left empty and nothing replaces the blank
        // screen here; failures are expected to arrive through the error callback.
        evsaNixView.view?.let {
            // Clearing first makes sure the container holds exactly one EvsaNix view.
            container.removeAllViews()
            container.addView(it, 0)
        }
    }

    private fun onEvsaNixAction(actionUrl: String) {
        handleActionUrl(actionUrl)
    }

    private fun onEvsaNixClose() {
        dispatchCloseEvent()
    }

    private fun onEvsaNixError(exception: Throwable) {
        viewModel.sendEvent(NewPromoSplashEvent.ErrorEvent(exception))
    }

    private fun handleActionUrl(actionUrl: String) {
        if (actionUrl.contains("://action")) {
            viewModel.sendEvent(NewPromoSplashEvent.ActionClickEvent)
        }
    }

    private fun dispatchCloseEvent() {
        viewModel.sendEvent(NewPromoSplashEvent.CloseClickEvent)
    }

    @Composable
    private fun composeScreen() {
        val currentState by viewModel.state.collectAsState()
        when (currentState) {
            is NewPromoSplashState.LoadingState -> {
                // A fresh FrameLayout is created on each recomposition of this branch, but
                // AndroidView calls the factory only once, so EvsaNix is inflated a single time.
                val container = FrameLayout(LocalContext.current)
                // Lets UI tests find the splash while it is loading.
                val testModifier = Modifier.testTag("NEW_PROMO_SPLASH_ACTIVITY_TAG")
                AndroidView(
                    factory = {
                        container.apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            // Gives the container a fixed view id.
                            id = R.id.activity_new_promo
                        }
                        inflateEvsaNix(
                            tariffId = tariffId,
                            container = container,
                            layoutParams = container.layoutParams
                        )
                        container
                    },
                    modifier = testModifier
                )
            }
            is NewPromoSplashState.ErrorState -> finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Sending the close event after the system back handling means a back press is reported
        // and tracked like the EvsaNix close button.
        dispatchCloseEvent()
    }

}
