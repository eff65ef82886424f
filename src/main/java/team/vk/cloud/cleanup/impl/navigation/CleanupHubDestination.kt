/*
 * Registers the "hub" route of the cleanup navigation graph and shows the hub screen when full
 * media access is granted, and the supplied permissions content otherwise. The screen connects a
 * root view model, which owns the screen state, UI events and navigation requests, with a focus
 * view model that drives a step-by-step highlight overlay. The tile list and that overlay share
 * one LazyListState and one focus-target holder. Clicks reach the view model through debounced
 * wrappers, and root effects turn its requests into navigation or into callbacks to the caller.
 * Results that other destinations write into this entry's SavedStateHandle are handled once,
 * reported to the view model, shown as snackbars and then removed.
 */
package team.vk.cloud.cleanup.impl.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.resources.StringIds
import app.cleanup.typography.LocalCleanupColors
import tiles.CleanupHubTiles
import team.vk.cloud.cleanup.impl.collections.CleanupCollection
import team.vk.cloud.cleanup.impl.components.CleanupSnackbarHost
import team.vk.cloud.cleanup.impl.components.CleanupSnackbarHostState
import team.vk.cloud.cleanup.impl.components.CleanupSnackbarKind
import team.vk.cloud.cleanup.impl.components.CleanupSnackbarMessage
import team.vk.cloud.cleanup.impl.components.rememberDebouncedClick
import team.vk.cloud.cleanup.impl.components.rememberDebouncedParamClick
import team.vk.cloud.cleanup.impl.delete.errorMessageResId
import team.vk.cloud.cleanup.impl.focus.CleanupFocusTargets
import team.vk.cloud.cleanup.impl.focus.CleanupFocusTargetsState
import team.vk.cloud.cleanup.impl.focus.CleanupFocusViewModel
import team.vk.cloud.cleanup.impl.focus.LocalCleanupFocusTargets
import team.vk.cloud.cleanup.impl.format.formatSize
import team.vk.cloud.cleanup.impl.root.CleanupUiEvent
import team.vk.cloud.cleanup.impl.root.CleanupRootEffects
import team.vk.cloud.cleanup.impl.root.CleanupRootViewModel
import team.vk.cloud.cleanup.impl.root.CleanupViewState
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

/**
 * The lambda passed to composable reads hasFullMediaAccess as the value captured at this call. The
 * hub switches between the permissions content and the screen only when this builder runs again
 * with a different flag.
 */
fun NavGraphBuilder.cleanupHubDestination(
    navController: NavHostController,
    source: String,
    onManualUploadClick: () -> Unit,
    onAutoUploadSettingsClick: () -> Unit,
    hasFullMediaAccess: Boolean,
    permissionsContent: @Composable () -> Unit
) {
    composable("hub") {
        if (!hasFullMediaAccess) {
            permissionsContent()
        } else {
            // The entry's savedStateHandle is passed down because the picker and other
            // destinations deliver their results through it. The keys read are "pickerResult" and
            // "snapshotError".
            CleanupHubDestination(
                navController = navController,
                handle = it.savedStateHandle,
                source = source,
                onManualUploadClick = onManualUploadClick,
                onAutoUploadSettingsClick = onAutoUploadSettingsClick
            )
        }
    }
}

@Composable
private fun CleanupHubDestination(
    navController: NavHostController,
    handle: SavedStateHandle,
    source: String,
    onManualUploadClick: () -> Unit,
    onAutoUploadSettingsClick: () -> Unit
) {
    // hiltViewModel takes the current ViewModelStoreOwner, which inside a NavHost composable is
    // the hub back-stack entry. Both view models therefore live as long as that entry, not just as
    // long as this composition.
    val viewModel: CleanupRootViewModel = hiltViewModel()
    val focusViewModel: CleanupFocusViewModel = hiltViewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    val focusStep by focusViewModel.currentStepFlow.collectAsStateWithLifecycle()
    val focusVisible by focusViewModel.visible.collectAsStateWithLifecycle()
    // Created once per composition, this holder collects the tiles' focus targets through
    // LocalCleanupFocusTargets. CleanupFocusTargets reads it, so the same instance has to go to
    // both sides.
    val focusTargets = remember { CleanupFocusTargetsState() }
    // The same list state goes to the tiles and to the focus overlay, so the overlay works against
    // the list's actual scroll position.
    val listState = rememberLazyListState()
    val snackbarHostState = remember { CleanupSnackbarHostState() }

    // Runs again whenever the state value or the source changes. The root view model is told about
    // the loaded state before the focus view model sees it.
    LaunchedEffect(state, source) {
        viewModel.onStateLoaded(state, source)
        focusViewModel.onStateUpdated(state)
    }

    // Keyed on the visibility flag, so this runs only when the flag changes. The onboarding is
    // marked as shown before navigating, and launchSingleTop stops a second copy being pushed when
    // "auto_onboarding" is already on top.
    LaunchedEffect(focusVisible) {
        if (focusVisible) {
            focusViewModel.markAutoOnboardingShown()
            navController.navigate("auto_onboarding") {
                launchSingleTop = true
            }
        }
    }

    // Debounced wrappers stop rapid repeated taps from sending the same event to the view model
    // several times in a row.
    val onManualUploadState =
        rememberDebouncedClick { viewModel.handleEvent(CleanupUiEvent.CleanupCtaPressed) }

    val onMediaTypeState =
        rememberDebouncedParamClick { type: CleanupMediaType ->
            viewModel.handleEvent(CleanupUiEvent.MediaWidgetPressed(type))
        }

    val onCollectionState = rememberDebouncedParamClick { collection: CleanupCollection ->
        viewModel.handleEvent(CleanupUiEvent.CollectionPressed(collection))
    }

    CleanupHubRootEffects(
        viewModel = viewModel,
        snackbarHostState = snackbarHostState,
        navController = navController,
        onManualUploadClick = onManualUploadClick,
        onAutoUploadSettingsClick = onAutoUploadSettingsClick
    )

    // Delete results are reported back through view model method references so the view model can
    // record that the snackbar was shown.
    CleanupHubNavigationResultEffects(
        handle = handle,
        snackbarHostState = snackbarHostState,
        onDeleteCompleted = viewModel::onPickerDeleteSnackbarShown,
        onDeleteError = viewModel::onDeleteErrorSnackbarShown
    )

    CompositionLocalProvider(LocalCleanupFocusTargets provides focusTargets) {
        CleanupHubContent(
            state = state,
            listState = listState,
            snackbarHostState = snackbarHostState,
            onManualUploadClick = onManualUploadState,
            onMediaTypeClick = onMediaTypeState,
            onCollectionClick = onCollectionState,
            onEvent = viewModel::handleEvent
        )
    }

    // The overlay is composed only while a step exists; a null step removes it. hasNextStep is
    // read as a plain property at composition time.
    focusStep?.let { step ->
        CleanupFocusTargets(
            step = step,
            state = focusTargets,
            listState = listState,
            hasBackTarget = focusViewModel.hasNextStep,
            onTargetsResolved = focusViewModel::onStepShown,
            onAction = focusViewModel::onButtonClick,
            onClose = focusViewModel::onClose
        )
    }
}

@Composable
private fun CleanupHubRootEffects(
    viewModel: CleanupRootViewModel,
    snackbarHostState: CleanupSnackbarHostState,
    navController: NavHostController,
    onManualUploadClick: () -> Unit,
    onAutoUploadSettingsClick: () -> Unit
) {
    CleanupRootEffects(
        viewModel = viewModel,
        snackbarHostState = snackbarHostState,
        onOpenOnboarding = {
            navController.navigate("cleanup_flow") {
                launchSingleTop = true
            }
        },
        onOpenHeaderOnboarding = {
            navController.navigate("header_onboarding") {
                launchSingleTop = true
            }
        },
        onOpenPicker = { type: CleanupMediaType ->
            navController.navigate(CleanupNavigationRoutes.picker(type, "cleanup_hub")) {
                launchSingleTop = true
            }
        },
        onOpenCollection = { _: CleanupCollection -> },
        onOpenUploadFlow = onManualUploadClick,
        onOpenAutoUploadSettings = onAutoUploadSettingsClick,
    )
}

@Composable
private fun CleanupHubContent(
    state: CleanupViewState,
    listState: LazyListState,
    snackbarHostState: CleanupSnackbarHostState,
    onManualUploadClick: () -> Unit,
    onMediaTypeClick: (CleanupMediaType) -> Unit,
    onCollectionClick: (CleanupCollection) -> Unit,
    onEvent: (CleanupUiEvent) -> Unit
) {
    // The top value of this padding sizes a background strip for the inset area. HubBody applies
    // the full padding, so the tiles start below that strip.
    val contentPadding = LocalContentPadding.current

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Background behind the top inset area
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(contentPadding.calculateTopPadding())
                .background(LocalCleanupColors.current.background)
        )
        HubBody(
            state = state,
            listState = listState,
            snackbarHostState = snackbarHostState,
            contentPadding = contentPadding,
            onManualUploadClick = onManualUploadClick,
            onMediaTypeClick = onMediaTypeClick,
            onCollectionClick = onCollectionClick,
            onEvent = onEvent
        )
    }
}

@Composable
private fun HubBody(
    state: CleanupViewState,
    listState: LazyListState,
    snackbarHostState: CleanupSnackbarHostState,
    contentPadding: PaddingValues,
    onManualUploadClick: () -> Unit,
    onMediaTypeClick: (CleanupMediaType) -> Unit,
    onCollectionClick: (CleanupCollection) -> Unit,
    onEvent: (CleanupUiEvent) -> Unit
) {
    // Tiles and snackbar share this padded box. The snackbar is declared later, so it draws above
    // the tiles.
    Box(
        modifier = Modifier.fillMaxSize().padding(contentPadding),
        contentAlignment = Alignment.TopStart
    ) {
        // Clicks on the tiles go either to the debounced handlers from the caller or straight to
        // onEvent as the matching CleanupUiEvent. The banner and onboarding actions are not
        // debounced.
        CleanupHubTiles(
            state = state,
            onManualUploadClick = onManualUploadClick,
            onAutoUploadOnboardingClick = { onEvent(CleanupUiEvent.OnboardingPressed) },
            onMediaTypeClick = onMediaTypeClick,
            onCollectionClick = onCollectionClick,
            onManualUploadCtaClick = { onEvent(CleanupUiEvent.ManualUploadPressed) },
            onEnableAutoUploadClick = { onEvent(CleanupUiEvent.EnableAutoUploadPressed) },
            onEnableAutoUploadFromBannerClick = {
                onEvent(CleanupUiEvent.EnableAutoUploadFromBannerPressed)
            },
            onDismissAutoUploadBanner = {
                onEvent(CleanupUiEvent.DismissBannerPressed)
            },
            listState = listState
        )
        // The snackbar is aligned to the bottom center of the padded area, with an extra 8 dp
        // margin.
        CleanupSnackbarHost(
            state = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter).padding(8.dp)
        )
    }
}

@Composable
private fun CleanupHubNavigationResultEffects(
    handle: SavedStateHandle,
    snackbarHostState: CleanupSnackbarHostState,
    onDeleteCompleted: (count: Int, videos: Int, bytes: Long) -> Unit,
    onDeleteError: (error: String) -> Unit
) {
    val context = LocalContext.current

    // A Success reports the photo count, video count and freed bytes to the view model, then shows
    // the freed size. An Error reports its reason string and shows the message resource mapped
    // from its error.
    NavigationResultEffect<CleanupPickerResult>(handle, "pickerResult") { result ->
        when (result) {
            is CleanupPickerResult.Success -> {
                onDeleteCompleted(
                    result.deletedPhotoCount, result.deletedVideoCount, result.freedBytes
                )

                // The freed byte count is turned into readable text with the app's resources, and
                // that text fills the cleanupFreedFormat string.
                val freedString = formatSize(context.resources, result.freedBytes)

                val message = context.getString(StringIds.cleanupFreedFormat, freedString)

                snackbarHostState.showSnackbar(
                    CleanupSnackbarMessage(message, CleanupSnackbarKind.Success)
                )
            }

            is CleanupPickerResult.Error -> {
                onDeleteError(result.reason)

                val message = context.getString(result.error.errorMessageResId())

                snackbarHostState.showSnackbar(
                    CleanupSnackbarMessage(message, CleanupSnackbarKind.Error)
                )
            }
        }
    }

    // A false value shows nothing, but NavigationResultEffect still removes the key.
    NavigationResultEffect<Boolean>(handle, "snapshotError") { hasError ->
        if (hasError) {
            snackbarHostState.showSnackbar(
                CleanupSnackbarMessage(
                    text = context.getString(StringIds.cleanupSnapshotError),
                    kind = CleanupSnackbarKind.Error
                )
            )
        }
    }
}

/**
 * Reads a one-shot result from a SavedStateHandle key, runs block once for each new non-null
 * value, and removes the key after handling.
 */
@Composable
private fun <T : Any> NavigationResultEffect(
    handle: SavedStateHandle,
    key: String,
    block: suspend (T) -> Unit
) {
    // The key has no initial value, so its state starts as null. Collection is tied to the
    // lifecycle, so results arriving while the screen is below STARTED are handled when it
    // returns.
    val result = handle.getStateFlow<T?>(key, null).collectAsStateWithLifecycle()

    // rememberUpdatedState lets the effect, keyed only on the value, call the newest block without
    // restarting when the caller recomposes.
    val currentOnResult by rememberUpdatedState(block)

    // A new value cancels a handler that is still suspended, for example while a snackbar is
    // showing, and starts handling the new one.
    LaunchedEffect(result.value) {
        // Null means no result is pending.
        val value = result.value ?: return@LaunchedEffect
        // The result is consumed once, even if handling it fails
        try {
            currentOnResult(value)
        } finally {
            // The finally block also runs when the effect is cancelled by a new value or by
            // leaving composition. The key is therefore removed even if the block did not finish.
            handle.remove<T>(key)
        }
    }
}
