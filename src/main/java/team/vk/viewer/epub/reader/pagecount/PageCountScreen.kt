/*
 * Hosts the EPUB navigator fragment in Compose. It tints the system bars with the theme colour and
 * looks the fragment up once the view model state reports it loaded. It pushes each settings
 * update to the fragment with scrolling off and lets screen events drive a ReaderNavigator that
 * wraps it.
 */
package team.vk.viewer.epub.reader.pagecount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import rO.FragmentFinder
import kotlinx.coroutines.flow.Flow
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import team.vk.viewer.epub.BookmarksScreenStrings
import team.vk.viewer.epub.databinding.FragmentEpubReaderBinding
import team.vk.viewer.epub.reader.ReaderNavigator
import team.vk.viewer.epub.reader.pagecount.base.BasePageCountViewModel
import team.vk.viewer.epub.reader.pagecount.base.PageCountEvent
import viewer.ui.theme.currentTheme

@Composable
fun PageCountScreen(viewModel: BasePageCountViewModel, fragmentProvider: FragmentFinder, screenEffects: Flow<PageCountEvent>) {

    val systemUiController = rememberSystemUiController()
    val barColor = currentTheme.barColor()
    // SideEffect runs after each successful recomposition, so the colour is applied again whenever
    // the theme's bar colour changes.
    SideEffect {
        systemUiController.setSystemBarsColor(Color(barColor))
    }

    val isFragmentReady by viewModel.state.collectAsStateWithLifecycle()

    // This is keyed on isLoaded, so the lookup runs again each time the loaded flag changes.
    val currentNavigatorFragment = remember(isFragmentReady.isLoaded) {
        mutableStateOf<EpubNavigatorFragment?>(
            fragmentProvider.findFragment(
                BookmarksScreenStrings.navigatorFragment
            )
        )
    }
    val fragment by currentNavigatorFragment
    // A new ReaderNavigator is built whenever the fragment instance changes, and the value stays
    // null while no fragment was found.
    val pageState = remember(fragment) { mutableStateOf(fragment?.let { ReaderNavigator(it) }) }

    // Restarting on a new fragment cancels the old collection; each emission reads
    // currentNavigatorFragment.value rather than the captured key.
    LaunchedEffect(fragment) {
        // Every preferences update is applied with scrolling turned off
        viewModel.epubManager.settingsFlow.collect { currentPreference ->
            currentNavigatorFragment.value?.K9(
                currentPreference.copy(scroll = false)
            )
        }
    }

    PageCountScreenEffects(screenEffects, pageState.value)

    AndroidViewBinding(FragmentEpubReaderBinding::inflate)
}

@Composable
fun PageCountScreenEffects(screenEffects: Flow<PageCountEvent>, pageState: ReaderNavigator?) {
    // A new pageState cancels the old collector and restarts collection on the same flow; while
    // pageState is null, chapter and dismiss events are consumed without effect.
    LaunchedEffect(pageState) {
        screenEffects.collect { effect ->
            when (effect) {
                is PageCountEvent.ChapterSelected -> {
                    pageState?.goToLink(effect.chapter)
                }

                is PageCountEvent.Dismissed -> {
                    pageState?.turnPage(forward = true)
                }

                // Retry is handled by the fragment.
                is PageCountEvent.Retry -> Unit
            }
        }
    }
}
