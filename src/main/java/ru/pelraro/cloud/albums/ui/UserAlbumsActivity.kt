/*
 * Shows the user's albums in one of two Compose grids, chosen by remote configuration, and works
 * in two modes set by the launching intent's "intent_callback" extra. In select mode
 * ("callback_select_album"), a tapped album's id is added to the launching intent and returned
 * with RESULT_OK. Otherwise the tap opens the album through a result launcher, and its RESULT_OK
 * sends an AlbumDeleted effect to the view model. A second launcher runs a media picker and opens
 * the album whose id it returns. The title callbacks return the title under
 * "result_new_album_title" and finish.
 */
package ru.pelraro.cloud.albums.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import javax.inject.Inject
import ru.pelraro.cloud.albums.api.AlbumsLauncher
import ru.pelraro.cloud.albums.ui.user.grid.UserAlbumsGridEffect
import ru.pelraro.cloud.albums.ui.user.grid.UserAlbumsGridViewModel
import ru.pelraro.cloud.albums.ui.user.grid.UserAlbumsPagingScreen
import ru.pelraro.cloud.albums.ui.user.grid.UserAlbumsScreen
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import theme2.AppTheme
import theme.SystemBarsColors as SystemBarsEffect
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.android.view.DimensionUtils
import team.vk.cloud.vpn.detect.api.data.VpnRepository

class UserAlbumsActivity : UserAlbumsActivityBase() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserAlbumsActivity::class.java))
        }
    }

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var albumsLauncher: AlbumsLauncher

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var vpnRepository: VpnRepository

    private val viewModel: UserAlbumsGridViewModel by viewModels()

    /**
     * Both launchers are registered as field initializers, before the activity starts, as the
     * result API requires.
     */
    private val albumPickLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onAlbumCreatedResult(it)
        }

    private val mediaPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onMediaPicked(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DimensionUtils.prepareWindow(this)
        // A missing extras bundle or key yields an empty string, which falls to the else branch
        // below, so a plain start opens albums instead of returning one.
        val selectCallback = intent.extras?.getString("intent_callback").orEmpty()
        val onAlbumSelected: (AlbumModel) -> Unit = { album ->
            when (selectCallback) {
                "callback_select_album" -> {
                    // The activity's own intent is reused as the result, so any extras the caller
                    // passed come back along with the album id.
                    intent.putExtra("result_user_album_id", album.id)
                    setResult(RESULT_OK, intent)
                    finish()
                }

                else -> {
                    // Going through albumPickLauncher makes the album screen's result reach
                    // onAlbumCreatedResult.
                    albumPickLauncher.launch(albumsLauncher.createAlbumIntent(this, album.id, album.weblinkId))
                }
            }
        }
        setContent {
            renderContent(selectCallback, onAlbumSelected)
        }
        NavigationAnalytics.openAlbumSection(vpnRepository, "custom", 2)
        reportPacket(ReportDsl.namedWithDefaults("open_user_albums_grid"))
    }

    @Composable
    private fun renderContent(selectCallback: String, onAlbumSelected: (AlbumModel) -> Unit) {
        val isDarkTheme = themeProvider.isDarkThemeState()
        // Remote config picks the paged or the plain grid once per composition
        val usePaging = remember { remoteParamsProvider.get().isUserAlbumsPagingEnabled() }

        AppTheme(darkTheme = isDarkTheme) {
            renderGridScreen(isDarkTheme, usePaging, selectCallback, onAlbumSelected)
        }
    }

    @Composable
    private fun renderGridScreen(
        isDarkTheme: Boolean,
        usePaging: Boolean,
        selectCallback: String,
        onAlbumSelected: (AlbumModel) -> Unit
    ) {
        SystemBarsEffect(isDarkTheme)
        // Both branches share the view model and the album tap handler; showHeader and
        // loadingError are true only in select mode.
        if (usePaging) {
            UserAlbumsPagingScreen(
                model = viewModel,
                showHeader = selectCallback == "callback_select_album",
                onAlbumClick = onAlbumSelected,
                onError = ::returnCreatedAlbumTitle,
                onBackClick = ::closeScreen
            )
        } else {
            UserAlbumsScreen(
                model = viewModel,
                loadingError = selectCallback == "callback_select_album",
                onAlbumClick = onAlbumSelected,
                onUserScreenClick = ::returnPickedAlbumTitle,
                onAlbumCreateError = ::onAddMediaClicked,
                onBackClick = ::onBackClicked
            )
        }
    }

    private fun closeScreen() {
        finish()
    }

    private fun returnCreatedAlbumTitle(title: String) {
        // The launching intent is reused as the result, as in the select path, so the caller's
        // extras return alongside the title.
        val resultIntent = intent
        resultIntent.putExtra("result_new_album_title", title)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun returnPickedAlbumTitle(title: String) {
        // Builds the same result as returnCreatedAlbumTitle, so the caller cannot tell which
        // screen callback produced it.
        val resultIntent = intent
        resultIntent.putExtra("result_new_album_title", title)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun onAddMediaClicked() {
        // The picker's result comes back through mediaPickerLauncher to onMediaPicked.
        openMediaPicker()
    }

    private fun onBackClicked() {
        finish()
    }

    private fun onAlbumCreatedResult(result: ActivityResult) {
        // A non-OK result leaves the grid unchanged; on RESULT_OK the view model receives the
        // effect and the grid reacts to it.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.sendEffect(UserAlbumsGridEffect.AlbumDeleted)
        }
    }

    private fun onMediaPicked(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // A missing data intent or extra becomes an empty string, and that case is skipped, so
            // only a non-empty id opens an album.
            val albumId = result.data?.getStringExtra("album_media_picker_id").orEmpty()
            if (albumId.isNotEmpty()) {
                // Opened directly rather than through a launcher, so this album screen's result is
                // not observed here.
                albumsLauncher.openAlbum(
                    activity = this,
                    albumId = albumId,
                    weblinkId = ""
                )
            }
        }
    }

    private fun openMediaPicker() {
        // RemoteParams is fetched from the provider on each call, and mediaPickerLauncher is
        // handed over so the picked result returns to onMediaPicked.
        launchAlbumPicker(
            context = this,
            fragmentManager = supportFragmentManager,
            vpnRepository = vpnRepository,
            remoteParams = remoteParamsProvider.get(),
            launcher = mediaPickerLauncher
        )
    }
}
