package ru.pelraro.cloud.albums.ui.common.screen

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.ui.FileGridContent
import ru.pelraro.cloud.mediafile.ui.FileGridState
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.mediafile.ui.SelectionMode
import app.toolbar.CloudToolbar
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.arch.viewmodel.ViewEffect
import team.vk.cloud.core.arch.viewmodel.ViewEvent
import team.vk.cloud.core.arch.viewmodel.ViewState
import app.cloud.colors.LocalCloudColors

/**
 * Базовый экран для списка файлов альбома.
 * Объединяет FileGridViewModel (сетка файлов, выделение) и ViewModel экрана.
 *
 * @param modifier Модификатор для корневого контейнера.
 * @param snapshotContext Контекст ([SnapshotContext]), передаваемый в сетку файлов.
 * @param eventResult Событие, отправляемое в [viewModel] при клике на кнопку «три точки». Если null — кнопка не показывается.
 * @param scaffoldState Состояние Scaffold; из него берётся состояние хоста снекбаров.
 * @param viewModel ViewModel экрана ([team.vk.cloud.core.arch.viewmodel.BaseViewModel]), в которую отправляется [eventResult].
 * @param fileGridViewModel ViewModel сетки файлов: состояние сетки и выделение.
 * @param topBar Дополнительный composable, вызываемый до Scaffold. Если null — ничего не выводится.
 * @param bottomBar Дополнительный composable, выводимый в контенте Scaffold после сетки файлов. Если null — ничего не выводится.
 * @param content Контент, передаваемый в сетку файлов; получает состояние сетки.
 */
@Composable
fun <
    S : ViewState,
    E : ViewEvent,
    F : ViewEffect,
    T : BaseViewModel<S, E, F>
>  AlbumScreen(
    modifier: Modifier = Modifier,
    snapshotContext: SnapshotContext,
    eventResult: E? = null,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: T,
    fileGridViewModel: FileGridViewModel,
    content: @Composable (gridState: State<FileGridState>) -> Unit = {},
    topBar: (@Composable () -> Unit)? = null,
    bottomBar: (@Composable () -> Unit)? = null
) {
    // Collection pauses while the lifecycle is below STARTED, and the State keeps the last value
    // it received. Every derived value below reads from this one State.
    val gridState = fileGridViewModel.gridState.collectAsStateWithLifecycle()

    // This runs outside and before the Scaffold, so it is emitted next to the Scaffold in the
    // caller's layout, not in the Scaffold's topBar slot. A null value emits nothing.
    topBar?.invoke()

    // Each derived state reads only one field of the grid state. Readers of that field recompose
    // only when the field itself changes, not on every grid update. The lambdas are remembered
    // without keys, so they keep reading the State object captured on first composition.
    val gridContentState = remember { derivedStateOf { getGridContentState(gridState) } }
    val gridTitle = remember { derivedStateOf { getGridTitle(gridState) } }
    val gridSelectionInfo = remember { derivedStateOf { getGridSelectionInfo(gridState) } }
    val selectionMode = remember { derivedStateOf { getSelectionMode(gridState) } }
    // This is chained on selectionMode, so it changes only when the mode enters or leaves DEFAULT.
    val isDefaultSelectionMode = remember { derivedStateOf { isDefaultSelectionMode(selectionMode) } }
    val context = LocalContext.current
    // The context itself is used if it is an Activity; otherwise only one ContextWrapper level is
    // unwrapped. If neither is an Activity, activity is null and the back button does nothing.
    val baseContext = (context as? ContextWrapper)?.baseContext
    val activity = context as? Activity ?: baseContext as? Activity

    // The same background colour is set here and again on the grid, so the area behind the grid
    // matches the screen.
    Scaffold(
        modifier = modifier.background(LocalCloudColors.current.background.primary),
        topBar = {
            CloudToolbar(
                modifier = Modifier.padding(
                    WindowInsets.statusBars.only(WindowInsetsSides.Top).asPaddingValues()
                ),
                content1 = {
                    with(
                        ToolbarSelectionContent(
                            isDefaultSelectionMode,
                            gridSelectionInfo,
                            fileGridViewModel,
                            activity
                        )
                    ) { drawToolbar() }
                },
                content2 = {
                    with(
                        ToolbarActionsContent(
                            isDefaultSelectionMode,
                            eventResult,
                            fileGridViewModel,
                            viewModel
                        )
                    ) { drawToolbar() }
                },
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                snackbar = { Snackbar(it) },
            )
        },
    ) { innerPadding ->
        FileGridContent(
            modifier = Modifier
                .background(LocalCloudColors.current.background.primary)
                .padding(innerPadding),
            selectionTitle = gridTitle.value,
            selectionMode = selectionMode.value,
            selectionInfo = gridSelectionInfo.value,
            gridContentState = gridContentState.value,
            onEvent = { fileGridViewModel.actionHandler(it) },
            info = { ContentLambda(content, gridState).Render() },
            snapshotContext = snapshotContext,
        )

        // This is placed in the Scaffold content after the grid, so it is laid out within the same
        // content area rather than in a bottom bar slot.
        bottomBar?.invoke()
    }
}

private fun getGridContentState(gridState: State<FileGridState>) = gridState.value.contentState

private fun getGridTitle(gridState: State<FileGridState>) = gridState.value.header.title

private fun getGridSelectionInfo(gridState: State<FileGridState>) = gridState.value.selectionInfo

private fun getSelectionMode(gridState: State<FileGridState>) = gridState.value.selectionMode

/**
 * This is true only for SelectionMode.DEFAULT. Every other mode gives false.
 */
private fun isDefaultSelectionMode(selectionMode: State<SelectionMode>) = selectionMode.value == SelectionMode.DEFAULT
