/*
 * Hosts the face grid screen in Compose and reports each opening of the section to analytics.
 * onCreate reads the people-flow flag from the view model and then sets the content. The
 * companion's composables wrap the grid in AppTheme and pick the background color from that flag.
 * They also route the grid's callbacks back to the activity: a tapped face becomes an OpenItem
 * event for the view model, and the settings callback closes the screen. A confirmed result for
 * request code 423 is sent to the view model as a DeleteAlbum event.
 */
package ru.pelraro.cloud.albums.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import app.cloud.colors.LocalCloudColors
import javax.inject.Inject
import app.models.FaceModel
import ru.pelraro.cloud.albums.ui.people.grid.FaceGridEffect
import ru.pelraro.cloud.albums.ui.people.grid.FaceGridEvent
import ru.pelraro.cloud.albums.ui.people.grid.FaceGridScreen
import ru.pelraro.cloud.albums.ui.people.grid.FaceGridViewModel
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import team.vk.cloud.core.utils.android.view.DimensionUtils
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import theme2.AppTheme
import theme.ScreenBackground

class FacesActivity : FacesActivityHiltBase() {
    @Inject lateinit var themeProvider: ThemeProvider

    @Inject lateinit var vpnRepository: VpnRepository

    /**
     * The viewModels delegate creates this on first access and keeps it across configuration
     * changes; the companion functions reach it only through the activity passed to them.
     */
    private val viewModel by viewModels<FaceGridViewModel>()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, FacesActivity::class.java)
            context.startActivity(intent)
        }

        @Composable
        private fun composeFacesRoot(activity: FacesActivity, isPeopleFlow: Boolean) {
            // The same flag value goes to AppTheme and to ScreenBackground, so the theme and the
            // background always agree.
            val isDarkTheme = activity.themeProvider.isDarkThemeState()
            AppTheme(darkTheme = isDarkTheme) {
                composeFacesContent(isDarkTheme, isPeopleFlow, activity)
            }
        }

        @Composable
        private fun composeFacesContent(isDarkTheme: Boolean, isPeopleFlow: Boolean, activity: FacesActivity) {
            // When the people flow is on, the screen uses the background color; when it is off, it
            // uses the surface color.
            val screenBg =
                if (isPeopleFlow) {
                    LocalCloudColors.current.colors.background
                } else {
                    LocalCloudColors.current.colors.surface
                }
            ScreenBackground(isDarkTheme = isDarkTheme, color = screenBg)
            // The openStorySettings callback only finishes the activity, the same as
            // onBackPressed.
            FaceGridScreen(
                model = activity.viewModel,
                openFaceDetails = { album -> onAlbumSelected(activity, album) },
                openStorySettings = { onBackPressed(activity) },
            )
        }

        private fun onAlbumSelected(activity: FacesActivity, album: FaceModel) {
            // The event carries the activity itself along with the tapped face.
            activity.viewModel.sendEvent(FaceGridEvent.OpenItem(activity, album))
        }

        private fun onBackPressed(activity: FacesActivity) {
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is read once, before the content is set, so the composition gets a fixed value;
        // a later change in the view model does not recolor the screen until the activity is
        // recreated.
        val isPeopleFlow = viewModel.isPeopleFlowEnabled
        DimensionUtils.prepareWindow(this)
        setContent { composeFacesRoot(this, isPeopleFlow) }
        // There is no savedInstanceState check, so both reports fire on every onCreate, including
        // recreation after a rotation.
        NavigationAnalytics.openAlbumSection(vpnRepository, "people", 2)
        reportPacket(namedWithDefaults("open_faces_album"))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 423 is handled; on any other result code, such as a cancel, the album
        // stays.
        when (requestCode) {
            423 -> if (resultCode == Activity.RESULT_OK) {
                viewModel.sendEvent(FaceGridEvent.DeleteAlbum)
            }
        }
    }
}
