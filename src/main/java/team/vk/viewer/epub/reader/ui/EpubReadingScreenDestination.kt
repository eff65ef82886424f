package team.vk.viewer.epub.reader.ui

import android.view.ActionMode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.Flow
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import rO.FragmentFinder
import team.vk.viewer.epub.BookmarksScreenStrings
import team.vk.viewer.epub.reader.ReaderNavigator
import team.vk.viewer.epub.reader.ReaderViewModel

/**
 * The reading screen: the chapter counter, book counter and reader containers. Navigation intents
 * go to the navigator fragment found in the reader container once the book is loaded; intents
 * that only show or hide menus, settings or toasts have nothing to act on here.
 */
@Composable
fun EpubReadingScreenDestination(
    viewModel: ReaderViewModel,
    finder: FragmentFinder,
    intents: Flow<ReaderViewModel.ReaderAction.ReaderIntent>,
    actionModeCallback: ActionMode.Callback,
    isPaginated: Boolean,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val navigator = remember(state.isLoaded) {
        finder.findFragment<EpubNavigatorFragment>(BookmarksScreenStrings.navigatorFragment)
            ?.let { ReaderNavigator(it) }
    }

    LaunchedEffect(navigator) {
        intents.collect { intent ->
            when (intent) {
                is ReaderViewModel.ReaderAction.ReaderIntent.GoToLocation -> navigator?.goToLocator(intent.locator)
                is ReaderViewModel.ReaderAction.ReaderIntent.GoToPage -> navigator?.goToLink(intent.pageLink)
                is ReaderViewModel.ReaderAction.ReaderIntent.SwitchPage -> navigator?.turnPage(intent.forward)
                ReaderViewModel.ReaderAction.ReaderIntent.NextPage -> navigator?.turnPage(forward = true)
                ReaderViewModel.ReaderAction.ReaderIntent.ExitReader -> navigator?.close()
                else -> Unit
            }
        }
    }

    ReaderScreenContent()
}
