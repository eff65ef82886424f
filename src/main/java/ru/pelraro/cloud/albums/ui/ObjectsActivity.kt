/*
 * Hosts the object albums grid in Compose under AppTheme and reports each opening of the section
 * to analytics. The companion's composables route the grid's callbacks. An album tap becomes an
 * OpenAlbum event for the view model, holding a weak reference to the activity. The action button
 * opens search with the ALBUM_OBJECTS origin, and the back button finishes the activity. A
 * confirmed result for request code 424 becomes a DeleteAlbum event.
 */
package ru.pelraro.cloud.albums.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import java.lang.ref.WeakReference
import javax.inject.Inject
import ru.pelraro.cloud.albums.ui.objects.grid.ObjectsGridEffect
import ru.pelraro.cloud.albums.ui.objects.grid.ObjectsGridEvent
import ru.pelraro.cloud.albums.ui.objects.grid.ObjectsGridScreen
import ru.pelraro.cloud.albums.ui.objects.grid.ObjectsGridViewModel
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.feature.search.torlevan.TorleVanActivity
import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.utils.android.view.DimensionUtils
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import theme2.AppTheme
import theme.ScreenBackground
import vk.search.torlevan.cloud.domain.models.OpenedFrom

class ObjectsActivity : ObjectsActivityBase() {
    @Inject lateinit var themeProvider: ThemeProvider

    @Inject lateinit var vpnRepository: VpnRepository

    /**
     * The viewModels delegate creates this lazily and keeps it across configuration changes.
     */
    private val viewModel by viewModels<ObjectsGridViewModel>()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ObjectsActivity::class.java)
            context.startActivity(intent)
        }

        @Composable
        private fun composeObjectsRoot(activity: ObjectsActivity) {
            val isDarkTheme = activity.themeProvider.isDarkThemeState()
            AppTheme(darkTheme = isDarkTheme) {
                composeObjectsContent(isDarkTheme, activity)
            }
        }

        @Composable
        private fun composeObjectsContent(isDarkTheme: Boolean, activity: ObjectsActivity) {
            // No color is passed here, so the background uses ScreenBackground's default color,
            // unlike the faces screen.
            ScreenBackground(isDarkTheme = isDarkTheme)
            ObjectsGridScreen(
                model = activity.viewModel,
                onAlbumClick = { album -> onAlbumSelected(activity, album) },
                onActionClick = { onSearchClicked(activity) },
                onBackClick = { onBackPressed(activity) },
            )
        }

        private fun onAlbumSelected(activity: ObjectsActivity, album: AlbumModel) {
            // The activity is wrapped in a WeakReference, so an event kept by the view model does
            // not stop a destroyed activity from being collected.
            activity.viewModel.onEffect(ObjectsGridEvent.OpenAlbum(WeakReference(activity), album))
        }

        private fun onSearchClicked(activity: ObjectsActivity) {
            // Search starts straight from the activity without passing through the view model.
            TorleVanActivity.start(activity, OpenedFrom.ALBUM_OBJECTS)
        }

        private fun onBackPressed(activity: ObjectsActivity) {
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DimensionUtils.prepareWindow(this)
        setContent { composeObjectsRoot(this) }
        // Both reports fire on every onCreate, including recreation after a configuration change.
        NavigationAnalytics.openAlbumSection(vpnRepository, "objects", 2)
        reportPacket(namedWithDefaults("open_objects_album"))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 424 with RESULT_OK leads to the delete; any other code or a cancel is
        // ignored.
        when (requestCode) {
            424 -> if (resultCode == RESULT_OK) {
                viewModel.onEffect(ObjectsGridEvent.DeleteAlbum)
            }
        }
    }
}
