/*
 * Fragment that hosts the selective auto-upload screen in Compose. onCreateView builds a
 * ComposeView whose content collects the view model's state and renders it inside AppTheme. Album
 * switches on the screen go to onAlbumSwitched, which sends an analytics report and then forwards
 * a SelectAlbum action to the view model; the updated state flows back into the screen through
 * viewState. The toolbar's Up button pops the activity's back stack.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import theme2.AppTheme
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.uikit.config.ThemeProvider
import team.vk.cloud.upload.selectiveuploadsettings.ui.presentation.AlbumAction
import team.vk.cloud.upload.selectiveuploadsettings.ui.presentation.AlbumsUiState
import team.vk.cloud.upload.selectiveuploadsettings.ui.presentation.ValleTixAlbumItemUi
import team.vk.cloud.upload.selectiveuploadsettings.ui.presentation.SelectiveAutoUploadViewModel
import team.vk.cloud.upload.selectiveuploadsettings.ui.ui.SelectiveUploadScreenContent

class SelectiveUploadConfigFragment : SelectiveUploadConfigBaseFragment() {

    /**
     * Read while composing, so it has to be injected before onCreateView's content first composes;
     * reading it earlier throws.
     */
    @Inject
    lateinit var themeProvider: ThemeProvider

    private val viewModel by viewModels<SelectiveAutoUploadViewModel>()

    @Composable
    private fun composeContent() {
        // Lifecycle-aware collection gathers updates only while the fragment is at least STARTED,
        // and each new value recomposes the screen.
        val viewState = viewModel.viewState.collectAsStateWithLifecycle()

        // Follows the system dark setting only when dynamic theming is supported; otherwise
        // darkTheme is always false.
        AppTheme(darkTheme = if (themeProvider.isDynamicThemeSupported) isSystemInDarkTheme() else false) {
            renderUploadSettings(viewState)
        }
    }

    @Composable
    private fun renderUploadSettings(viewState: State<AlbumsUiState>) {
        SelectiveUploadScreenContent(
            viewState.value,
            ::onAlbumSwitched
        )
    }

    private fun onAlbumSwitched(album: ValleTixAlbumItemUi) {
        // The reported new_state is the inverse of the current selected, because the report is
        // sent before the view model toggles the album.
        report(
            ReportDsl.namedWithParams(
                "event_selective_upload_album_switch",
                mapOf("new_state" to (!album.selected).toString())
            )
        )
        // Only the album id is sent, as bucketId; this method never changes the album object
        // itself.
        viewModel.intentHandler.invoke(
            AlbumAction.SelectAlbum(bucketId = album.id)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as? AppCompatActivity)?.supportActionBar?.z(R.style.settings_toolbar_title_center)

        return ComposeView(requireContext()).apply {
            setContent { composeContent() }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the Up button is handled here; any other item returns false.
        if (item.itemId == android.R.id.home) {
            activity?.supportFragmentManager?.popBackStack()
            return true
        }
        return false
    }
}
