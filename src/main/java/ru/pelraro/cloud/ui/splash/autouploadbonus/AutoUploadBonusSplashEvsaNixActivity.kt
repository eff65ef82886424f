/*
 * Shows the auto-upload bonus splash screen. onCreate sets Compose content that reads a config
 * string from remote params. It forwards that string, with the injected helpers and callbacks,
 * through SetEvsaNixContent to a delegate that renders it. Both the action and close callbacks
 * finish the activity, so any interaction ends the screen. The lateinit fields are read inside the
 * composition, so they must be injected before it runs or access throws.
 */
package ru.pelraro.cloud.ui.splash.autouploadbonus

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import javax.inject.Inject
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.universalpromo.ui.EvsaNixSplashDelegateImpl
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Activity для отображения сплеш-экрана бонуса автозагрузки (EvsaNix)
 */
@Suppress("LateinitUsage")
class AutoUploadBonusSplashEvsaNixActivity : AutoUploadBonusSplashEvsaNixActivityBase() {

    @Inject
    lateinit var evsaNixCloudHelper: EvsaNixCloudHelper

    @Inject
    lateinit var universalPromoHelper: UniversalPromoHelper

    /**
     * get() is called each time getEvsaNixConfig runs, so the config reflects the remote params at
     * composition time.
     */
    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    /**
     * Created per activity instance rather than injected; SetEvsaNixContent delegates all
     * rendering to it.
     */
    private val contentRenderer = EvsaNixSplashDelegateImpl()

    /**
     * Forwards every argument to the delegate unchanged and in the same order.
     */
    @Composable
    fun SetEvsaNixContent(
        evsaNixConfig: String,
        promoId: String,
        source: String,
        activity: ComponentActivity,
        context: Context,
        alternateBillingAction: () -> Unit,
        onClickActionCallback: (action: String) -> Unit,
        onCloseCallback: () -> Unit,
        evsaNixCloudHelper: EvsaNixCloudHelper,
        universalPromoHelper: UniversalPromoHelper
    ) {
        contentRenderer.setEvsaNixContent(
            evsaNixConfig,
            promoId,
            source,
            activity,
            context,
            alternateBillingAction,
            onClickActionCallback,
            onCloseCallback,
            evsaNixCloudHelper,
            universalPromoHelper
        )
    }

    private fun getEvsaNixConfig(): String {
        return remoteParamsProvider.get().autoUploadBonusSplashEvsaNixConfig()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // promoId and source are passed as empty strings, and clicking any action has the same
            // effect as closing.
            SetEvsaNixContent(
                evsaNixConfig = getEvsaNixConfig(),
                promoId = "",
                source = "",
                activity = this,
                context = requireContext(),
                // альтернативная оплата на этом экране не используется
                alternateBillingAction = {},
                onClickActionCallback = { finish() },
                onCloseCallback = { finish() },
                evsaNixCloudHelper = evsaNixCloudHelper,
                universalPromoHelper = universalPromoHelper
            )
        }
    }

    companion object {
        /**
         * The intent carries no extras, so the screen's content comes only from remote params and
         * injected fields.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, AutoUploadBonusSplashEvsaNixActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
