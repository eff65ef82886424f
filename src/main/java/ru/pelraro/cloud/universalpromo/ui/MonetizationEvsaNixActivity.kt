/*
 * Shows a full-screen promo splash for a promo id passed in the launch intent. launch stores the
 * id under "promo_id_extra", and onCreate reads it back, sets up the window, records the show and
 * starts a background config lookup. The lookup runs on the IO dispatcher, then switches to Main
 * to either close the activity or compose the content. The content is built through the
 * evsaNixContentHost delegate, and its click and close callbacks finish the activity.
 */
package ru.pelraro.cloud.universalpromo.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class MonetizationEvsaNixActivity : MonetizationEvsaNixBaseActivity() {

    companion object {

        /**
         * The extra key must match the one onCreate reads; without it the activity finishes right
         * after creation.
         */
        fun launch(context: Context, promoId: String) {
            val intent = Intent(context, MonetizationEvsaNixActivity::class.java)
            intent.putExtra("promo_id_extra", promoId)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var universalPromoHelper: UniversalPromoHelper

    @Inject
    lateinit var evsaNixCloudHelper: EvsaNixCloudHelper

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>

    @Inject
    lateinit var universalConfigProvider: UniversalConfigProvider

    /**
     * A single delegate instance serves both the window setup in onCreate and the later
     * composition.
     */
    private val evsaNixContentHost = EvsaNixSplashDelegateImpl()

    @Composable
    fun SetEvsaNixContent(
        evsaNixConfig: String,
        promoId: String,
        source: String,
        activity: ComponentActivity,
        context: Context,
        alternateBillingAction: () -> Unit,
        onClickActionCallback: (String) -> Unit,
        onCloseCallback: () -> Unit,
        evsaNixCloudHelper: EvsaNixCloudHelper,
        universalPromoHelper: UniversalPromoHelper,
    ) {
        evsaNixContentHost.setEvsaNixContent(
            evsaNixConfig = evsaNixConfig,
            promoId = promoId,
            source = source,
            activity = activity,
            context = context,
            alternateBillingAction = alternateBillingAction,
            onClickActionCallback = onClickActionCallback,
            onCloseCallback = onCloseCallback,
            evsaNixCloudHelper = evsaNixCloudHelper,
            universalPromoHelper = universalPromoHelper
        )
    }

    fun configureWindow(window: Window) {
        evsaNixContentHost.configureSystemBars(window)
    }

    /**
     * lifecycleScope cancels this coroutine if the activity is destroyed before the lookup
     * returns, so no UI update is attempted on a dead activity.
     */
    private fun parseConfigAsyncAndUpdateUI(delayedSplashInfo: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val evsaNixConfig =
                universalConfigProvider.getSplashPromoId(delayedSplashInfo)
            withContext(Dispatchers.Main) {
                // finish and setContent need the main thread, hence the switch. An empty config
                // means there is nothing to render, so the screen closes instead of staying blank.
                if (evsaNixConfig.isEmpty()) finish() else setUiContent(evsaNixConfig, delayedSplashInfo)
            }
        }
    }

    /**
     * promoId is the same intent extra that was used to look up the config.
     */
    private fun setUiContent(evsaNixConfig: String, promoId: String) {
        val activity = this
        setContent {
            activity.SetEvsaNixContent(
                evsaNixConfig = evsaNixConfig,
                promoId = promoId,
                source = "",
                activity = activity,
                context = activity.requireContext(),
                alternateBillingAction = {},
                onClickActionCallback = { actionUrl ->
                    // Close unless the action URL opts out with autocloseable=false or divClose=false
                    if (Uri.parse(actionUrl).getQueryParameter("autocloseable")?.toBooleanStrictOrNull()
                            != false &&
                        Uri.parse(actionUrl).getQueryParameter("divClose")?.toBooleanStrictOrNull() != false
                    ) {
                        // A missing or non-boolean value such as divClose=yes yields null, which
                        // is not false, so only an exact "false" on either parameter keeps the
                        // screen open.
                        activity.finish()
                    }
                },
                onCloseCallback = { activity.finish() },
                evsaNixCloudHelper = activity.evsaNixCloudHelper,
                universalPromoHelper = activity.universalPromoHelper
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("promo_id_extra")?.let {
            // Runs before configureWindow so the delegate's system bar settings are applied on top
            // of the edge-to-edge defaults.
            enableEdgeToEdge()
            configureWindow(window)
            parseConfigAsyncAndUpdateUI(it)
            // The show is recorded as soon as an id exists, before the config lookup finishes. It
            // is therefore counted even when an empty config then closes the screen.
            universalPromoHelper.recordSplashShow(promoId = it)
        } ?: finish()
    }
}
