/*
 * Shows a full-screen splash whose content is built from a remote configuration string, and closes
 * at once when that string is empty. onCreate reads the config, then setContent wraps a Compose
 * tree that hosts a FrameLayout through AndroidView. The injected helper fills that frame with a
 * div view, and the close action passed to the helper finishes the activity. The last show time
 * and the show count are updated in preferences only when a view is actually produced. If the
 * helper returns no view, the frame stays empty and nothing is recorded.
 */
package ru.pelraro.cloud.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

import ru.pelraro.cloud.R
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

import theme2.AppTheme
import javax.inject.Inject

class CommonTordeLixEvsaNixActivity : CommonTordeLixEvsaNixBaseActivity() {

    @Inject lateinit var evsaNixCloudHelper: EvsaNixCloudHelper
    @Inject lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    @Inject lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val evsaNixConfiguration = remoteParamsProvider().tordeLixEvsaNixConfig()

        if (evsaNixConfiguration.isNotEmpty()) {
            setUiContent(evsaNixConfiguration)
        } else {
            finish()
        }
    }

    private fun setUiContent(evsaNixConfiguration: String) = setContent {
        AppTheme {
            EvsaNixSplash(evsaNixConfiguration)
        }
    }

    @Composable
    fun EvsaNixSplash(evsaNixConfig: String, action: (String) -> Unit = {}) {
        // A new FrameLayout is created on every recomposition, but AndroidView calls its factory
        // only once, so only the first one is shown.
        val layout = FrameLayout(LocalContext.current)
        AndroidView(
            factory = { createEvsaNixLayout(layout, evsaNixConfig, action) }
        )
    }

    private fun createEvsaNixLayout(
        layout: FrameLayout, evsaNixConfig: String, action: (String) -> Unit
    ): FrameLayout {
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        layout.id = R.id.frame_layout_splash_screen
        val layoutParams = layout.layoutParams
        renderEvsaNix(layout, evsaNixConfig, layoutParams, action)
        return layout
    }

    private fun renderEvsaNix(
        container: ViewGroup, config: String, layoutParams: ViewGroup.LayoutParams,
        action: (String) -> Unit
    ) {
        val divView = evsaNixCloudHelper.createDivView(this, config, action, layoutParams, closeAction = ::finish).view
        if (divView != null) {
            // Clears the frame before inserting the div view at index 0, so the div view is the
            // frame's only child.
            container.removeAllViews()
            container.addView(divView, 0)
            recordLaunch(preferencesProvider.get())
        }
    }

    private fun recordLaunch(preferences: Preferences) {
        preferences.setTordeLixLastShowTime(System.currentTimeMillis())
        // The count is read and written back plus one, so a stored count of 2 becomes 3.
        preferences.setTordeLixShowCount(preferences.getTordeLixShowCount() + 1)
    }

    companion object Launcher {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, CommonTordeLixEvsaNixActivity::class.java))
        }
    }
}
