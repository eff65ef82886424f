/*
 * Builds the upload list screen: it gets UploadListViewModel through Hilt and renders its state
 * under a toolbar with a back button. Item actions become view-model events carrying the item's
 * FileId2. View effects go through ViewEffectHandler to a ViewEffectCollector that writes into a
 * remembered dialog state. A non-null value shows TooLargeFilesDialog, and dismissing sets it back
 * to null.
 */
package team.vk.cloud.upload.impl.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.cloud.colors.LocalCloudColors
import app.toolbar.CloudToolbar
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20
import team.vk.cloud.upload.impl.R
import team.vk.cloud.upload.impl.domain.FileId2
import team.vk.cloud.upload.impl.presentation.UploadListEvent
import team.vk.cloud.upload.impl.presentation.UploadListState
import team.vk.cloud.upload.impl.presentation.UploadListViewModel
import team.vk.cloud.upload.impl.presentation.ViewEffect
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo
import team.vk.cloud.upload.largefileupload.api.navigation.NavigationSource
import team.vk.cloud.upload.largefileupload.ui.ui.TooLargeFilesDialog
import theme.textstyles.LocalCloudTextStyles

@Composable
fun UploadListScreen(onBack: () -> Unit) {
    val owner = LocalViewModelStoreOwner.current

    // hiltViewModel is given the owner explicitly, so a missing LocalViewModelStoreOwner fails at
    // once with IllegalStateException instead of being passed on as null.
    if (owner == null) {
        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    }

    // The view model is scoped to the owner's ViewModelStore, so recompositions reuse the same
    // instance.
    val viewModel = hiltViewModel<UploadListViewModel>(viewModelStoreOwner = owner)
    // Collection runs only while the lifecycle is at least STARTED; each new state recomposes
    // whatever reads state.value.
    val state = viewModel.state.collectAsStateWithLifecycle()

    val effects = viewModel.effects
    val insets = WindowInsets.systemBars

    val backgroundColor = LocalCloudColors.current.background.colorBackground

    Scaffold(
        contentWindowInsets = insets,

        topBar = {
            UploadListScaffold(
                onBack = onBack
            )
        },

        backgroundColor = backgroundColor,

        content = { paddingValues ->
            UploadListBody(
                state = state,
                viewModel = viewModel,
                parentPadding = paddingValues
            )
        }
    )

    // The handler is placed outside the Scaffold, so any dialog it shows is composed alongside the
    // scaffold rather than in its content area.
    ViewEffectHandler(
        effectFlow = effects
    )
}

@Composable
private fun UploadListScaffold(onBack: () -> Unit) {
    val insets = WindowInsets.systemBars

    Column {
        // Only the top system-bar inset pads the toolbar, so it sits below the status bar;
        // content2 is left empty.
        CloudToolbar(
            modifier = Modifier.padding(
                insets.only(WindowInsetsSides.Top).asPaddingValues()
            ),

            content1 = {
                ToolbarContent(
                    onBack = onBack,
                    rowScope = this
                )
            },

            content2 = { }
        )
    }
}

@Composable
private fun ToolbarContent(onBack: () -> Unit, rowScope: RowScope) {
    val icon = VkUiIcons.Outlined.ArrowLeft20

    val modifier = Modifier
    val buttonModifier = modifier.testTag("UPLOAD_LIST_UP_BUTTON")

    CloudNavbarButtonWithIcon(
        modifier = buttonModifier,
        icon = icon,
        onClick = onBack
    )

    // align exists only in RowScope, so the scope passed in from content1 is entered to centre the
    // title vertically. Both the button and title modifiers start from the plain Modifier, so the
    // button's test tag does not carry over to the title.
    val alignedModifier = with(rowScope) {
        modifier.padding(start = 16.dp).align(Alignment.CenterVertically)
    }

    val titleModifier = alignedModifier.testTag("uploads_toolbar_title")

    Text(
        text = stringResource(
            id = R.string.uploads_title
        ),

        modifier = titleModifier,
        style = LocalCloudTextStyles.current.title
    )
}

@Composable
private fun UploadListBody(
    state: State<UploadListState>,
    viewModel: UploadListViewModel,
    parentPadding: PaddingValues
) {
    val value = state.value

    // The state value and two callbacks are passed by position. The first callback sends
    // CancelFile and the second sends OpenTooBigFileDialog, each with the item's FileId2.
    UploadListScreenContent(
        value,

        { fileId ->
            onItemPrimaryAction(
                viewModel = viewModel,
                fileId = fileId
            )
        },

        { fileId ->
            onItemSecondaryAction(
                viewModel = viewModel,
                fileId = fileId
            )
        },

        parentPadding
    )
}

private fun onItemPrimaryAction(viewModel: UploadListViewModel, fileId: FileId2) {
    val event = UploadListEvent.CancelFile(
        id = fileId
    )

    viewModel.sendEvent(event)
}

private fun onItemSecondaryAction(viewModel: UploadListViewModel, fileId: FileId2) {
    val event = UploadListEvent.OpenTooBigFileDialog(
        id = fileId
    )

    viewModel.sendEvent(event)
}

@Composable
fun ViewEffectHandler(effectFlow: Flow<ViewEffect>) {
    // remember keeps the dialog data across recompositions but not across activity recreation, so
    // an open dialog is lost then.
    val dialogState = remember {
        mutableStateOf<LargeFilesUploadInfo?>(null)
    }

    // Because the key is Unit, collection starts once on entering composition and is cancelled on
    // leaving. A different effectFlow passed in on recomposition is not picked up.
    LaunchedEffect(Unit) {
        effectFlow.collect(ViewEffectCollector(dialogState))
    }

    val info = dialogState.value

    // There is a single state slot, so a later effect replaces the info of an open dialog instead
    // of stacking a second one.
    if (info != null) {
        val source = NavigationSource.UPLOAD

        TooLargeFilesDialog(
            largeFilesUploadInfo = info,
            source = source,

            onDismiss = {
                dismissDialog(
                    state = dialogState
                )
            }
        )
    }
}

/**
 * Setting the state to null removes the dialog on the next recomposition; a later
 * ShowTooLargeFilesDialog effect can open it again.
 */
private fun dismissDialog(
    state: MutableState<LargeFilesUploadInfo?>
) {
    state.value = null
}
