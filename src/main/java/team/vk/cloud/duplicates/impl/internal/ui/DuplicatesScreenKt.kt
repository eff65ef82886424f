/*
 * Builds the duplicates screen in Compose. DuplicatesScreen reads the view model's state with
 * lifecycle awareness and passes it to DuplicatesScreenContent, along with the effect flow and the
 * event callbacks. That content lays out a Scaffold with a toolbar, a snackbar host and a body
 * chosen by the ViewState subtype. It also starts one long-lived collection of effects, which
 * shares the body's SnackbarHostState. User input returns to the view model as DuplicatesAction
 * values through sendEvent, while grid gestures go through DuplicatesEventHandler together with
 * the latest state.
 */
package team.vk.cloud.duplicates.impl.internal.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cloud.colors.LocalCloudColors
import duplicates.ui.DuplicatesEventHandler
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20
import strings.DuplicatesStrings
import team.vk.cloud.duplicates.impl.api.DuplicatesEvsaNixViewProvider
import team.vk.cloud.duplicates.impl.internal.DuplicatesAction
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract
import team.vk.cloud.duplicates.impl.internal.DuplicatesEffect
import team.vk.cloud.duplicates.impl.internal.DuplicatesViewModel
import team.vk.cloud.duplicates.impl.internal.ui.infoblock.DuplicatesSynolioInfoBlockViewProvider
import team.vk.cloud.duplicates.impl.internal.ui.utils.DuplicatesSnapshotContext
import app.toolbar.CloudToolbar
import app.toolbar.toolbarText

@Composable
fun DuplicatesScreen(
    isDark: Boolean,
    viewModel: DuplicatesViewModel,
    duplicatesEvsaNixViewProvider: DuplicatesEvsaNixViewProvider,
    startWebBillingForResultLauncher: ActivityResultLauncher<Intent>,
    duplicatesSynolioInfoBlockViewProvider: DuplicatesSynolioInfoBlockViewProvider,
    onShowVpnDialog: () -> Unit,
) {
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    // The screen requires a FragmentActivity host, because the cast throws for any other context.
    val activity = LocalContext.current as FragmentActivity
    // The handler is rebuilt only when the activity instance changes.
    val duplicatesGridEventsMapper = remember(activity) {
        DuplicatesEventHandler(activity, viewModel::sendEvent)
    }

    // onEvent and onGridEvent are remembered, so recomposition passes the same lambda instances.
    // Because viewState is a delegated property, the grid lambda reads the current state each time
    // it runs, not the state from when it was created.
    DuplicatesScreenContent(
        isDark = isDark,
        state = viewState,
        effects = viewModel.effects,
        onEvent = remember(viewModel) { viewModel::sendEvent },
        onGridEvent = remember(duplicatesGridEventsMapper) { { duplicatesGridEventsMapper.onFileGridEvent(it, viewState) } },
        duplicatesEvsaNixViewProvider = duplicatesEvsaNixViewProvider,
        startWebBillingForResultLauncher = startWebBillingForResultLauncher,
        duplicatesSynolioInfoBlockViewProvider = duplicatesSynolioInfoBlockViewProvider,
        onShowVpnDialog = onShowVpnDialog,
    )

    // Sends ResumeAction on every ON_RESUME, including the first one after the screen appears.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.sendEvent(DuplicatesAction.ResumeAction)
    }
}

@Composable
private fun DuplicatesScreenContent(
    isDark: Boolean,
    state: DuplicatesContract.ViewState,
    effects: Flow<DuplicatesEffect>,
    onEvent: (DuplicatesAction) -> Unit,
    onGridEvent: (GalleryEvent) -> Unit,
    duplicatesEvsaNixViewProvider: DuplicatesEvsaNixViewProvider,
    startWebBillingForResultLauncher: ActivityResultLauncher<Intent>,
    duplicatesSynolioInfoBlockViewProvider: DuplicatesSynolioInfoBlockViewProvider,
    onShowVpnDialog: () -> Unit,
) {
    val activity = LocalContext.current as FragmentActivity
    // Created once and shared by the snackbar host, the body screens and the effect collector, so
    // snackbars from any of them appear in the same host.
    val snackbarHostState = remember { SnackbarHostState() }

    // contentWindowInsets is zero, so the body padding comes only from the bars' sizes. The
    // toolbar pads itself for the status bar, and the snackbar host pads itself for the navigation
    // bar.
    Scaffold(
        modifier = Modifier
            .background(LocalCloudColors.current.palette.background)
            .testTag("DUPLICATES_SCREEN_TAG"),
        topBar = { CloudToolbarContent(activity, state, onEvent) },
        snackbarHost = { SnackbarHostContent(snackbarHostState) },
        containerColor = Color.Transparent,
        contentWindowInsets = WindowInsets(0.dp),
    ) { paddingValues -> 
        renderStateContent(
            state = state,
            onEvent = onEvent,
            onGridEvent = onGridEvent,
            duplicatesEvsaNixViewProvider = duplicatesEvsaNixViewProvider,
            snackbarHostState = snackbarHostState,
            duplicatesSynolioInfoBlockViewProvider = duplicatesSynolioInfoBlockViewProvider,
            isDark = isDark,
            paddingValues = paddingValues,
        )
    }

    // Sits in the same composition as the Scaffold, so effect collection lives as long as this
    // content does.
    DuplicatesEffects(
        effects = effects,
        snackbarHostState = snackbarHostState,
        onEvent = onEvent,
        startWebBillingForResultLauncher = startWebBillingForResultLauncher,
        onShowVpnDialog = onShowVpnDialog,
    )
}

@Composable
private fun renderStateContent(
    state: DuplicatesContract.ViewState,
    onEvent: (DuplicatesAction) -> Unit,
    onGridEvent: (GalleryEvent) -> Unit,
    duplicatesEvsaNixViewProvider: DuplicatesEvsaNixViewProvider,
    snackbarHostState: SnackbarHostState,
    duplicatesSynolioInfoBlockViewProvider: DuplicatesSynolioInfoBlockViewProvider,
    isDark: Boolean,
    paddingValues: PaddingValues,
) {
    // The padding modifier is rebuilt only when the Scaffold's padding changes.
    val modifier = remember(paddingValues) {
        Modifier.padding(paddingValues)
    }
    // One snapshot context outlives switches between ViewState subtypes, so the Loading and
    // DuplicatesLoaded screens receive the same instance.
    val stateSnapshotContext = remember {
        DuplicatesSnapshotContext()
    }
    // Each ViewState subtype maps to one screen, and all of them receive the same padded modifier.
    when (state) {
        is DuplicatesContract.ViewState.DuplicatesLoaded -> {
            DuplicatesGridScreen(
                state = state,
                duplicatesSnapshotContext = stateSnapshotContext,
                modifier = modifier,
                onEventSend = onEvent,
                onGridEventSent = onGridEvent,
                duplicatesEvsaNixViewProvider = duplicatesEvsaNixViewProvider,
                snackbarHostState = snackbarHostState,
                duplicatesSynolioInfoBlockViewProvider = duplicatesSynolioInfoBlockViewProvider,
            )
        }

        is DuplicatesContract.ViewState.Loading -> {
            // The loading screen gets state.loadingFiles as its grid elements.
            DuplicatesLoadingScreen(
                gridElementList = state.loadingFiles,
                duplicatesSnapshotContext = stateSnapshotContext,
                modifier = modifier,
            )
        }

        is DuplicatesContract.ViewState.AllDuplicatesDeleted -> {
            // removedDuplicatesSizeInBytes is widened to Long for the success screen.
            DuplicatesSuccessStateScreen(
                sizeToBeFree = state.removedDuplicatesSizeInBytes.toLong(),
                modifier = modifier,
                onEventSend = onEvent,
            )
        }

        is DuplicatesContract.ViewState.NoDuplicates -> {
            DuplicatesEmptyStateScreen(
                modifier = modifier,
                isDarkTheme = isDark,
            )
        }

        is DuplicatesContract.ViewState.Error -> {
            DuplicatesErrorScreen(
                modifier = modifier,
                onEventSend = onEvent,
            )
        }
    }
}

@Composable
private fun DuplicatesEffects(
    effects: Flow<DuplicatesEffect>,
    snackbarHostState: SnackbarHostState,
    onEvent: (DuplicatesAction) -> Unit,
    startWebBillingForResultLauncher: ActivityResultLauncher<Intent>,
    onShowVpnDialog: () -> Unit,
) {
    val context = LocalContext.current
    // Because it is keyed on Unit, collection starts once when this enters composition and is
    // cancelled when it leaves. The collector keeps the context and callbacks from that first run,
    // even if later recompositions pass new ones.
    LaunchedEffect(Unit) {
        effects.collect(
            DuplicatesEffectsCollector(
                context = context,
                snackbarHostState = snackbarHostState,
                onEvent = onEvent,
                startWebBillingForResultLauncher = startWebBillingForResultLauncher,
                onShowVpnDialog = onShowVpnDialog,
            )
        )
    }
}

@Composable
private fun CloudToolbarContent(
    activity: FragmentActivity,
    state: DuplicatesContract.ViewState,
    onEvent: (DuplicatesAction) -> Unit,
) {
    // The toolbar is padded by the top-side system bar insets, since the Scaffold adds none.
    CloudToolbar(
        modifier = Modifier.padding(WindowInsets.systemBars.only(WindowInsetsSides.Top).asPaddingValues()),
        content1 = { ToolbarBackButton(activity) },
        content2 = { ToolbarActions(state, onEvent) },
    )
}

@Composable
private fun RowScope.ToolbarBackButton(activity: FragmentActivity) {
    // Back closes the whole activity directly instead of sending an action to the view model.
    CloudNavbarButtonWithIcon(
        modifier = Modifier.testTag("DUPLICATES_SCREEN_TOOLBAR_BACK_TAG"),
        icon = VkUiIcons.Outlined.ArrowLeft20,
        onClick = activity::finish
    )
}

@Composable
private fun RowScope.ToolbarActions(
    state: DuplicatesContract.ViewState,
    onEvent: (DuplicatesAction) -> Unit,
) {
    // The counter appears only when deleteActionsState is Show with maxNum above zero. Any other
    // value that is not None yields 0 to 0, which hides it.
    if (canLeaveAllBest(state)) {
        val (currentNum, maxNum) = getSelectedAndTotal(state)
        if (maxNum > 0) {
            // The counter receives the remaining count, maxNum minus currentNum. With currentNum 3
            // and maxNum 10 it gets 7 and 10.
            DuplicatesCounter(
                Modifier
                    .width(36.dp)
                    .height(36.dp),
                maxNum - currentNum,
                maxNum,
            )
            Spacer(Modifier.width(12.dp))
        }
    }

    // The leave-all-best button depends only on the state being DuplicatesLoaded, not on
    // deleteActionsState. Its label is formatted with the summary value.
    if (state is DuplicatesContract.ViewState.DuplicatesLoaded) {
        toolbarText(
            modifier = Modifier.testTag("DUPLICATES_SCREEN_LEAVE_ALL_BEST_BUTTON_TAG"),
            text = stringResource(
                id = DuplicatesStrings.leaveAllBest,
                state.duplicatesData.summary.value
            ),
            onClick = { onEvent(DuplicatesAction.LeaveAllBestClick) }
        )
    }
}

/**
 * True only for DuplicatesLoaded with a delete-actions state other than None.
 */
private fun canLeaveAllBest(state: DuplicatesContract.ViewState): Boolean {
    return state is DuplicatesContract.ViewState.DuplicatesLoaded &&
            state.deleteActionsState != DuplicatesContract.ViewState.DuplicatesLoaded.DeleteActionsState.None
}

/**
 * Returns currentNum to maxNum from a Show delete-actions state, or 0 to 0 for every other state,
 * which the caller treats as nothing to show.
 */
private fun getSelectedAndTotal(state: DuplicatesContract.ViewState): Pair<Int, Int> {
    return if (state is DuplicatesContract.ViewState.DuplicatesLoaded &&
        state.deleteActionsState is DuplicatesContract.ViewState.DuplicatesLoaded.DeleteActionsState.Show
    ) {
        state.deleteActionsState.currentNum to state.deleteActionsState.maxNum
    } else {
        0 to 0
    }
}

@Composable
private fun SnackbarHostContent(state: SnackbarHostState) {
    // Navigation bar insets keep snackbars above the system navigation bar, and the shared
    // snackbar lambda decides how each one is drawn.
    SnackbarHost(
        hostState = state,
        snackbar = ComposableSingletonsDuplicatesScreenKt.snackbarLambda,
        modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars)
    )
}
