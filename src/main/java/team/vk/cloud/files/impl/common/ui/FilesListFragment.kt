/*
 * Hosts the files list in a fragment by returning a ComposeView whose content is built in Compose.
 * FragmentContent works out the dark-theme flag from the remote thumbnails setting and the system
 * theme, then wraps ListContent in AppTheme. It also asks the view model to refresh once when it
 * enters composition. ListContent draws the loading indicator and then the screen from the view
 * model's state, which is collected with lifecycle awareness so updates pause while the view is
 * below the started state.
 */
package team.vk.cloud.files.impl.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import team.vk.cloud.files.impl.common.dependencies.FilesRemoteParamsDependencies
import team.vk.cloud.files.impl.common.presentation.FilesListEvent
import team.vk.cloud.files.impl.common.presentation.FilesListState
import team.vk.cloud.files.impl.common.presentation.FilesListViewModel
import theme2.AppTheme
import theme.LoadingIndicator

/**
 * Фрагмент, отображающий список узлов в файловом менеджере.
 */
@AndroidEntryPoint
class FilesListFragment : Hilt_FilesListFragment() {

    /**
     * Hilt fills this in during attach, before onCreateView runs; because it is lateinit, reading
     * it earlier throws.
     */
    @Inject lateinit var filesRemoteParamsDependencies: FilesRemoteParamsDependencies

    /**
     * Scoped to this fragment and created lazily on first access, so the same view model outlives
     * configuration changes.
     */
    private val viewModel by viewModels<FilesListViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                FragmentContent()
            }
        }
    }

    @Composable
    private fun FragmentContent() {
        // With thumbnails enabled the flag follows the system dark mode; with them disabled it is
        // always false, so AppTheme gets darkTheme = false.
        val isLightTheme = if (filesRemoteParamsDependencies.isThumbnailsEnabled) {
            isSystemInDarkTheme()
        } else {
            false
        }

        AppTheme(darkTheme = isLightTheme) {
            ListContent(isLightTheme)
        }

        // The Unit key sends Refresh once when this enters composition, not on each recomposition;
        // it is sent again if the ComposeView is recreated.
        LaunchedEffect(Unit) {
            viewModel.sendEvent(FilesListEvent.Refresh)
        }
    }

    @Composable
    private fun ListContent(isLightTheme: Boolean) {
        LoadingIndicator(isLightTheme)
        // Reading value through unwrapState subscribes this composable, so each new FilesListState
        // recomposes the screen.
        FilesListScreenContent(viewModel.state.collectAsStateWithLifecycle().unwrapState)
    }

    companion object {

        /**
         * Only reads State.value, and is private to this fragment.
         */
        private val State<FilesListState>.unwrapState get() = value
    }
}
