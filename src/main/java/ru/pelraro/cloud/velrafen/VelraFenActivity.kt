/*
 * Shows a remote banner screen built from a VelraFenViewState passed in the launching Intent, and
 * swaps to a web view inside the same activity when the banner button asks for the internal
 * browser. Which screen is shown is held in a remembered Compose state that the click and back
 * handlers switch between the two enum values. Banner shows and button clicks are reported to
 * SplashScreenAnalytics.
 */
package ru.pelraro.cloud.velrafen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import ru.pelraro.cloud.analytics.SplashScreenAnalytics
import ru.pelraro.cloud.velrafen.models.VelraFenViewState
import ru.pelraro.cloud.velrafen.screens.VelraFenScreen
import ru.pelraro.cloud.velrafen.screens.WebViewScreen
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.utils.ssl.TlsChecker
import javax.inject.Inject

class VelraFenActivity : VelraFenActivityBase() {
    enum class Screen {
        REMOTE_BANNER_SCREEN, WEB_VIEW_SCREEN
    }

    @Inject lateinit var tlsChecker: TlsChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitHelper.waitForAppInit()

        // Throws if the activity was started without extras or without a state under this key;
        // launch stores the state under the same key.
        val data = intent.extras!!.getSerializable("KEY_REMOTE_BANNER_VIEW_STATE") as VelraFenViewState
        setContent { ScreenContent(data, this) }
    }

    private fun openLink(link: String) {
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(link)
        }.also {
            startActivity(it)
        }
    }

    companion object {
        fun launch(context: Context, data: VelraFenViewState) {
            val intent = Intent(context, VelraFenActivity::class.java)
            intent.putExtra("KEY_REMOTE_BANNER_VIEW_STATE", data)
            context.startActivity(intent)
        }
    }

    @Composable
    private fun ScreenContent(data: VelraFenViewState, activity: VelraFenActivity) {
        val screenState: MutableState<VelraFenActivity.Screen> = remember {
            mutableStateOf(VelraFenActivity.Screen.REMOTE_BANNER_SCREEN)
        }
        // This flag is remembered outside the when, so it keeps its value when the banner branch
        // is left and entered again, and returning from the web view does not report a second
        // show.
        val showTracked = remember { mutableStateOf(false) }

        when (screenState.screen) {
            VelraFenActivity.Screen.REMOTE_BANNER_SCREEN -> {
                VelraFenScreen(
                    viewState = data,
                    onButtonClick = { screenState.onContinueClicked(data, activity) },
                    onBackPressed = { activity.onCloseClicked() }
                )
                // Tracked once per display of this content, not on each recomposition.
                LaunchedEffect(Unit) {
                    if (!showTracked.value) {
                        showTracked.value = true
                        SplashScreenAnalytics.trackShow(
                            name = "remote_banner"
                        )
                    }
                }
            }

            VelraFenActivity.Screen.WEB_VIEW_SCREEN -> {
                // The web view receives the injected tlsChecker, so injection must have happened
                // before this composes, since lateinit throws on early access; its back callback
                // returns to the banner instead of closing the activity.
                WebViewScreen(activity.tlsChecker, data.button.link) {
                    screenState.onWebViewBack()
                }
            }
        }
    }

    private var MutableState<VelraFenActivity.Screen>.screen
        get() = this.value
        set(value) {
            this.value = value
        }

    private fun MutableState<VelraFenActivity.Screen>.onContinueClicked(
        data: VelraFenViewState,
        activity: VelraFenActivity
    ) {
        // The click is reported before branching, so it is counted even when a blank link just
        // closes the activity.
        SplashScreenAnalytics.trackClick(
            campaign = "remote_banner",
            url = data.button.link
        )
        // A blank or whitespace-only link closes the activity; otherwise openInInternalBrowser
        // chooses between the in-activity web view and an external ACTION_VIEW handler.
        if (data.button.link.isBlank()) {
            activity.finish()
        } else if (data.button.openInInternalBrowser) {
            this.screen = VelraFenActivity.Screen.WEB_VIEW_SCREEN
        } else {
            activity.openLink(data.button.link)
        }
    }

    private fun VelraFenActivity.onCloseClicked() {
        finish()
    }

    private fun MutableState<VelraFenActivity.Screen>.onWebViewBack() {
        this.screen = VelraFenActivity.Screen.REMOTE_BANNER_SCREEN
    }
}
