/*
 * Wires the folders view model to the screen: state is collected with lifecycle awareness and
 * passed to the content, user intents go back through the model's handler, and one-shot navigation
 * events become the caller's callbacks.
 */
package team.vk.cloud.valletix.impl.ui.folder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.lifecycle.listener.LifecycleListener
import team.vk.cloud.valletix.impl.presentation.folder.FolderState
import team.vk.cloud.valletix.impl.presentation.folder.FoldersIntent
import team.vk.cloud.valletix.impl.presentation.folder.FoldersScreenViewModel
import team.vk.cloud.valletix.impl.presentation.folder.NavigationEvent

@Composable
fun FoldersScreen(
    onFolderClick: (String, Set<Long>) -> Unit,
    closeScreen: () -> Unit,
    model: FoldersScreenViewModel = hiltViewModel(),
) {
    val state = model.viewState.collectAsStateWithLifecycle()
    val onIntent = model.intentHandler

    // Forwards navigation events from the view model to the caller
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once when the screen enters composition and is not
        // restarted on recomposition.
        model.navigationFlow.collect { event ->
            when (event) {
                is NavigationEvent.Back -> closeScreen()
                is NavigationEvent.OpenFolder -> onFolderClick(event.name, event.bucketIds)
            }
        }
    }
    // Each dispatch from the listener sends LoadFolders, so the folder list is requested again
    // whenever it fires.
    LifecycleListener(dispatchEvent = { onIntent(FoldersIntent.LoadFolders) })

    // Reading state.value here makes this composable recompose when a new view state is emitted.
    FoldersScreenContent(state = state.value, eventHandler = onIntent, onCancel = closeScreen)
}
