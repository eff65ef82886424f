/*
 * Displays the repository's current banner as a Div view and records when it was shown. onResume
 * loads the banner off the main thread and keeps it in currentConfig. For a layout config, it
 * builds the view through createDiv2View, which hands image loading, fonts, action callbacks and
 * extra variables to createDivView; in every other case the activity finishes. onPause later takes
 * currentConfig and saves a show time for it, so the two lifecycle methods share that field.
 */
package team.vk.cloud.pellavex.cloud.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.yandex.div.core.view2.Div2View
import imageloader.facade.ImageLoaderFacade
import app.screen.ScreenState2
import banner.BannerConfiguration
import banner.CustomVariablesProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.evsanix.DivImageLoaderImpl
import ru.pelraro.cloud.evsanix.EvsaNixViewFactory
import ru.pelraro.cloud.evsanix.DivTypefaceProvider
import ru.pelraro.cloud.reporting.packets.named
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.report
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.pellavex.cloud.integration.PellaVexDependencies
import team.vk.cloud.pellavex.sdk.domain.PellaVexRepository
import java.util.Date
import javax.inject.Inject

class CloudPellaVexActivity : BaseCloudPellaVexActivity() {

    @Inject lateinit var imageLoader: @JvmSuppressWildcards Provider<ImageLoaderFacade>
    @Inject lateinit var pellaVexRepository: PellaVexRepository
    @Inject lateinit var pellaVexDependencies: PellaVexDependencies
    @Inject lateinit var authorizedWebViewFeature: AuthorizedWebViewFeature

    /**
     * Set on the main thread in onResume and taken by onPause, so each resume-pause pair records
     * at most one show.
     */
    private var currentConfig: ScreenState2? = null

    private fun handleDivAction(divAction: String) {}

    /**
     * Deep links become an explicit ACTION_VIEW intent aimed at the configured deep-link activity
     * class; a null return makes onResume finish the activity.
     */
    private fun createDiv2View(pellaVexConfig: ScreenState2.LayoutConfig): Div2View? {
        val divImageLoader = DivImageLoaderImpl(this@CloudPellaVexActivity, imageLoader, lifecycleScope)
        val typefaceProvider = DivTypefaceProvider(this@CloudPellaVexActivity)
        val actionHandler = EvsaNixViewFactory.ActionHandler(
            context = this@CloudPellaVexActivity,
            handleDivAction = ::handleDivAction,
            closeAction = { finish() },
            handleDeepLink = { deeplink ->
                val intent = Intent()
                intent.component = ComponentName(
                    this@CloudPellaVexActivity,
                    pellaVexDependencies.deeplinkActivityClass.java
                )
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(deeplink)
                startActivity(intent)
            },
            openInternalBrowser = { url ->
                authorizedWebViewFeature.openStandard(
                    context = this@CloudPellaVexActivity,
                    url = url,
                    source = AuthorizedWebViewFeature.Source.Other
                )
            },
            trackEvent = { logId, logsMap ->
                if (logsMap != null) {
                    // A null parameter map falls back to a name-only event.
                    report(namedWithParams(logId, logsMap))
                } else {
                    report(named(logId))
                }
            }
        )

        val variablesProvider = object : CustomVariablesProvider {
            // This is a getter, not a stored value, so each read calls getExtraParams again and
            // sees the current parameters.
            override val variables get() = pellaVexDependencies.getExtraParams()
        }

        return createDivView(
            BannerConfiguration(
                pellaVexConfig, divImageLoader, typefaceProvider, actionHandler, variablesProvider,
            )
        )
    }

    /**
     * The coroutine runs on IO and may finish after super.onPause; the show time is recorded only
     * for layout configs, and the config is cleared before it starts so a later pause does not
     * record it again.
     */
    override fun onPause() {
        // Store the time the shown banner was last displayed, then drop it
        val shownConfig = currentConfig
        currentConfig = null
        lifecycleScope.launch(Dispatchers.IO) {
            shownConfig?.let { config ->
                if (config is ScreenState2.LayoutConfig) {
                    // Date() runs inside the coroutine, so the recorded time is when the IO work
                    // starts, possibly a little after the pause.
                    pellaVexRepository.recordShowTime(config.layoutId, Date())
                }
            }
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The banner is read on IO, and the view work then switches to Main because content views
        // must be set on the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val banner = pellaVexRepository.banner
            withContext(Dispatchers.Main) {
                // Stored before the checks below, so the next onPause sees this banner even if the
                // activity then finishes.
                currentConfig = banner
                // The activity finishes when there is no banner, when the banner is not a layout
                // config, or when its Div view cannot be built.
                currentConfig?.let { config ->
                    if (config is ScreenState2.LayoutConfig) {
                        val div = createDiv2View(config)
                        if (div != null) {
                            setContentView(div)
                        } else {
                            finish()
                        }
                    } else {
                        finish()
                    }
                } ?: run {
                    finish()
                }
            }
        }
    }

    companion object {

        /**
         * Uses an explicit intent with no extras; the banner itself is loaded in onResume.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, CloudPellaVexActivity::class.java))
        }
    }
}
