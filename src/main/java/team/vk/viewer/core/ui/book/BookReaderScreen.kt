/*
 * Draws the book reader from view-model state: effects go to an ActivityFinisher, and the loading
 * state picks which screen or view binding to show.
 */
package team.vk.viewer.core.ui.book

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.filterIsInstance
import pJ.CloudLoadingScreen
import loadingstyle.LoadingStyle
import team.vk.viewer.core.databinding.ActivityReaderBinding

@Composable
internal fun BookReadingScreen(viewModel: BookReaderViewModel) {

    val context = LocalContext.current
    val effects = viewModel.effects.filterIsInstance<BookEffect>()
    // Keyed on Unit, the collector starts once and keeps the first-built filtered flow across
    // recompositions.
    LaunchedEffect(Unit) {
        effects.collect(
            ActivityFinisher(context)
        )
    }

    // Reading value here makes each state change recompose this function.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    state.loadingState.let {
        when (it) {
            is LoadingState.Loaded -> {
                CloudLoadingScreen(
                    style = LoadingStyle.BOOK
                )
                // start runs once each time this branch enters composition.
                LaunchedEffect(Unit) {
                    viewModel.start()
                }
            }
            is LoadingState.Idle -> {
                // Passing sendEvent lets the screen raise events back to the view model.
                BookDownloadErrorScreen(fileInfo = state.fileInfo, viewModel::sendEvent)
            }
            is LoadingState.Loading -> {
                BookErrorScreen(fileInfo = state.fileInfo, viewModel::sendEvent)
            }
            is LoadingState.Failed -> AndroidViewBinding(ActivityReaderBinding::inflate)
        }
    }
}
