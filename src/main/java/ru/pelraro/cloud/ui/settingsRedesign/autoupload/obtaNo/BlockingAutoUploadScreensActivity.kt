/*
 * Shows a blocking auto-upload flow, as either a Compose navigation graph or a single fragment,
 * depending on a remote flag read in onCreate. In the Compose branch the graph starts at the
 * something-wrong route, and each screen is handed callbacks that either move to another route or
 * leave the activity. Leaving always goes through one of the two private exit methods, which hide
 * the keyboard, set the result and finish. The fragment branch relies on the container view in the
 * XML layout.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.fragment.app.commit
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.settings.autoupload.AutoUploadSuccessSavedScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.AutoUploadSomethingWrongFragment
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.ui.AutoUploadSomethingWrongScreen
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff.ui.AutoUploadTurnedOffScreen
import ru.pelraro.cloud.uikit.config.ThemeProvider
import sdkui.hideKeyboard
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.selectiveuploadsettings.ui.ui.SelectiveUploadConfigScreen
import theme2.AppTheme

@AndroidEntryPoint
class BlockingAutoUploadScreensActivity : BaseBlockingAutoUploadScreensActivity() {

    companion object

    @Inject
    lateinit var remoteParams: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var themeProvider: ThemeProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blocking_auto_upload_screens)
        inflateContent(savedInstanceState)
    }

    private fun inflateContent(savedInstanceState: Bundle?) {
        // The flag is read on every creation, so a recreated activity picks whichever branch the
        // current remote value selects.
        if (remoteParams().newSelectiveUploadScreenEnabled) {
            // setContent replaces the XML layout set just before, so the container view is not
            // used in this branch.
            setContent {
                val navController = rememberNavController()
                // Dark theme follows the system setting only when the theme provider reports
                // dynamic theme support; otherwise the light theme is forced.
                AppTheme(
                    darkTheme = if (themeProvider.isDynamicThemeSupported) isSystemInDarkTheme() else false,
                ) {
                    NavigationGraph(navController)
                }
            }
        } else {
            // Only on first creation: after recreation the fragment manager restores the existing
            // fragment, and replacing it again would throw away its state.
            if (savedInstanceState == null) {
                supportFragmentManager.commit {
                    replace(R.id.container, AutoUploadSomethingWrongFragment())
                }
            }
        }
    }

    /**
     * Destinations are registered and navigated by the toString() of each route object, so those
     * strings must be distinct and must match the strings used in navigate calls.
     */
    @Composable
    fun NavigationGraph(navController: NavHostController) {
        NavHost(
            navController,
            startDestination = SomethingWrongRoute.toString()
        ) {
            composable(SomethingWrongRoute.toString()) {
                AutoUploadSomethingWrongScreen(navController)
            }
            composable(AutoUploadTurnedOffRoute.toString()) {
                // This screen never navigates inside the graph; both of its callbacks end the
                // activity through the exit methods.
                AutoUploadTurnedOffScreen(
                    toGalleryWithTurnedOffAutoUpload = ::navigateToGallery,
                    toGalleryWithTurnedOnAutoUpload = ::navigateToGalleryWithTurnedOnAutoUpload
                )
            }
            composable(SelectiveUploadRoute.toString()) {
                // Saving moves to the success route instead of finishing, so the user sees
                // confirmation first; back pops to the previous destination.
                SelectiveUploadConfigScreen(
                    toSuccessScreen = {
                        navController.navigate(route = GalleryRoute.toString())
                    },
                    navigateBack = {
                        navController.popBackStack()
                    },
                )
            }
            composable(GalleryRoute.toString()) {
                // A click here finishes without the snack extra, the same as leaving with
                // auto-upload turned off.
                AutoUploadSuccessSavedScreen(
                    onClick = ::navigateToGallery
                )
            }
        }
    }

    private fun navigateToGallery() {
        hideKeyboard()
        // Both exit methods use the same result code, so the caller can tell them apart only by
        // the boolean extra.
        setResult(6967)
        finish()
    }

    private fun navigateToGalleryWithTurnedOnAutoUpload() {
        hideKeyboard()
        setResult(
            6967,
            Intent().putExtra("EXTRA_KEY_SHOW_AUTO_UPLOAD_SNACK", true)
        )
        finish()
    }
}
