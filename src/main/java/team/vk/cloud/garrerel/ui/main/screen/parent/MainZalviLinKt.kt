/*
 * Builds a Compose cleanup screen that chooses what to show from the CleanupViewModel state: a
 * searching view, a content view or an empty placeholder, all inside a Scaffold with a collapsing
 * top bar. User actions in the content view become CleanupEffect events sent to the view model.
 * Effects coming back from that view model are collected in ContentCleanupEffects, which starts a
 * trash request, navigates to the success or picker route, or shows a snackbar. EmptyViewModel
 * effects are filtered separately for the auto-upload notice. Both snackbar paths share one
 * SnackbarHostState, and its host draws every message with the confirmation action wired to
 * EmptyViewModel.
 */
package team.vk.cloud.garrerel.ui.main.screen.parent

import app.context.findAppCompatActivity
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import ui.emptyscreen.EmptyScreenCallbacks
import cleanupres.CleanupIcons
import cleanupres.CleanupStrings
import zalvilin.CleanupByteEmptyScreen
import zalvilin.CleanupEmptyScreen
import app.cloud.colors.LocalCloudColors
import content.ContentScreen
import emptyeffects.AutoUploadEnabledEffect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.withContext
import cleanup.routes.Picker as PickerRoute
import cleanup.routes.SuccessCleanup as SuccessCleanupRoute
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonFromResource
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudSnackbar
import searching.CleanupSearchingScreen
import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics
import team.vk.cloud.garrerel.ui.empty.presentation.CleanupEmptyEvent
import team.vk.cloud.garrerel.ui.empty.presentation.EmptyViewModel
import team.vk.cloud.garrerel.ui.main.presentation.CleanupContract
import team.vk.cloud.garrerel.ui.main.presentation.CleanupEffect
import team.vk.cloud.garrerel.ui.main.presentation.CleanupEffect2
import team.vk.cloud.garrerel.ui.main.presentation.CleanupState
import team.vk.cloud.garrerel.ui.main.presentation.CleanupViewModel
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import trash.rememberTrashRequestLauncher

/**
 * Главный экран очистки
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainZalviLin(
    onBackClick: () -> Unit = { },
    callbacks: EmptyScreenCallbacks = EmptyScreenCallbacks(),
    navController: NavController,
    emptyViewModel: EmptyViewModel = hiltViewModel<EmptyViewModel>(),
    cleanupViewModel: CleanupViewModel = hiltViewModel<CleanupViewModel>(),
    /**
     * Флаг для показа заглушки режима очистки по объему данных
     * true - показывается заглушка экрана очистки по размеру
     * false - показывается заглушка экрана очистки по адаптивному методу
     */
    useBytesCleanUp: Boolean,
    requestCode: Int,
    isSearching: Boolean,
) {
    // The Material 2 scaffold state is used only for its snackbarHostState, which is shared by
    // both effect collectors and the snackbar host of the Material 3 Scaffold below.
    val scaffoldState = rememberScaffoldState()
    // Delegated with `by`, so reading cleanupState in the `when` below recomposes the content
    // whenever the view model emits a new state; collection pauses while the lifecycle is below
    // STARTED.
    val cleanupState by cleanupViewModel.state.collectAsStateWithLifecycle()
    // Kept as a State object rather than unwrapped, and handed as is to the empty screens so they
    // read the value themselves.
    val emptyState = emptyViewModel.state.collectAsStateWithLifecycle()

    // With enterAlwaysScrollBehavior the bar collapses on upward scroll and comes back on any
    // downward scroll. The same instance must feed both the nestedScroll modifier on the Scaffold
    // and the toolbar, or the bar will not react to content scrolling.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    // Placed outside the Scaffold content, so the empty view model's effects are collected
    // whichever state branch is showing.
    CleanupEffects(flow = emptyViewModel.effects, snackbarHostState = scaffoldState.snackbarHostState)

    // The Scaffold container is transparent, so the cloud background set in the modifier shows
    // through. ContentCleanupEffects sits in the content slot and maps each trash request result
    // (error, retry, cancel, deleted URIs) back into a CleanupEffect event for the view model.
    Scaffold(Modifier
        .fillMaxSize()
        .background(LocalCloudColors.current.background.primary)
        .nestedScroll(scrollBehavior.nestedScrollConnection)
        .testTag("CleanupTestTags.ROOT"),
        topBar = {
            CleanupToolbar(
                onBackClick = onBackClick,
                scrollBehavior = scrollBehavior
            )
        },
        snackbarHost = {
            CleanupSnackbarHost(
                scaffoldState = scaffoldState,
                emptyViewModel = emptyViewModel
            )
        },
        containerColor = Color.Transparent,
        content = { paddingValues ->
            ContentCleanupEffects(
                requestCode = requestCode,
                snackbarHostState = scaffoldState.snackbarHostState,
                flow = cleanupViewModel.effects,
                onError = { cause, requestCode ->
                    cleanupViewModel.sendEvent(
                        CleanupEffect.CleanupExceptionAndReject(
                            cause, requestCode
                        )
                    )
                },
                onRetry = {
                    cleanupViewModel.sendEvent(CleanupEffect.CleanupFailed)
                },
                onCancel = {
                    cleanupViewModel.sendEvent(CleanupEffect.CleanupDenied)
                },
                onItemsDeleted = { deletedUris ->
                    cleanupViewModel.sendEvent(CleanupEffect.CleanupSuccess(deletedUris))
                },
                navController = navController
            )
            when (val data = cleanupState) {
                is CleanupState.Searching -> {
                    // Searching only passes the isSearching flag through; no events are sent from
                    // this branch.
                    CleanupSearchingScreen(paddingValues = paddingValues, isSearching = isSearching)
                }

                is CleanupState.Content -> {
                    // The context is captured during composition so the click lambdas below can
                    // use it for the permission check and the TurnOnUpload event.
                    val context = LocalContext.current
                    // The photo-and-video tile sends CleanupOrOpenPicker, while every other media
                    // type selection sends OpenPickerIfAvailable. Dismissing the selection hides
                    // the auto-upload banner.
                    ContentScreen(paddingValues = paddingValues,
                        data = data,
                        onGiveAccessButtonClick = {
                            if (callbacks.isReadStoragePermissionsGranted(context)) {
                                // When read storage permission is already granted, upload is
                                // turned on at once, with no permission request.
                                cleanupViewModel.sendEvent(CleanupEffect.TurnOnUpload(context))
                            } else {
                                // When permission is missing, the TurnOnUpload event is sent from
                                // the callback given to requestReadExternalStorage, so when it
                                // fires depends on EmptyScreenCallbacks.
                                callbacks.requestReadExternalStorage {
                                    cleanupViewModel.sendEvent(CleanupEffect.TurnOnUpload(context))
                                }
                            }
                        },
                        onRemoveSelection = {
                            cleanupViewModel.sendEvent(CleanupEffect.HideAutoUploadBanner)
                        },
                        onPhotoAndVideoClick = {
                            cleanupViewModel.sendEvent(CleanupEffect.CleanupOrOpenPicker(CleanupContract.MediaType.PHOTO_AND_VIDEO))
                        },
                        onMediaTypeSelected = { mediaType ->
                            cleanupViewModel.sendEvent(CleanupEffect.OpenPickerIfAvailable(mediaType))
                        },
                        isSearching = isSearching)
                }

                is CleanupState.Empty -> {
                    // Keyed on Unit, so the analytics event fires once each time the Empty branch
                    // enters composition, not on every recomposition. Leaving Empty and coming
                    // back tracks it again.
                    LaunchedEffect(Unit) {
                        GarreRelAnalytics.trackEmptyStateShow()
                    }

                    // The byte-based placeholder receives only the bottom inset, while the
                    // adaptive one receives the full PaddingValues.
                    if (useBytesCleanUp) {
                        CleanupByteEmptyScreen(
                            paddingValues.calculateBottomPadding(),
                            callbacks,
                            emptyState,
                            emptyViewModel::sendEvent
                        )
                    } else {
                        CleanupEmptyScreen(
                            paddingValues,
                            callbacks,
                            emptyState,
                            emptyViewModel::sendEvent
                        )
                    }
                }
            }
        })
}

/**
 * Главный экран очистки с параметрами темы хоста: тема, акцентный цвет и компактная раскладка
 * экраном не читаются; показывается заглушка адаптивного метода, без индикатора поиска.
 */
@Composable
fun MainZalviLin(
    onBack: () -> Unit,
    permissionCallbacks: EmptyScreenCallbacks,
    navController: NavController,
    isThemeAware: Boolean,
    accentColor: Int,
    isCompactLayout: Boolean,
) {
    // Forwards to the main overload with requestCode 0 for the trash launcher. Both view models
    // come from the hiltViewModel defaults.
    MainZalviLin(
        onBackClick = onBack,
        callbacks = permissionCallbacks,
        navController = navController,
        useBytesCleanUp = false,
        requestCode = 0,
        isSearching = false,
    )
}

/**
 * Collects a flow typed as Any and keeps only AutoUploadEnabledEffect values; anything else in the
 * flow is dropped here.
 */
@Composable
private fun CleanupEffects(
    flow: Flow<Any>,
    snackbarHostState: SnackbarHostState,
) {
    val context = LocalContext.current
    // Keyed on Unit, so the first flow instance is collected for as long as this composable stays
    // composed; a different flow passed on recomposition is not picked up.
    LaunchedEffect(Unit) {
        flow.filterIsInstance<AutoUploadEnabledEffect>().collect {
            // showSnackbar suspends until the snackbar is dismissed or its action is taken, so
            // later effects wait in the collector until then.
            snackbarHostState.showSnackbar(
                context.getString(CleanupStrings.upload_is_enabled_hint)
            )
        }
    }
}

/**
 * Snackbar поверх экрана
 */
@Composable
private fun CleanupSnackbarHost(
    scaffoldState: ScaffoldState,
    emptyViewModel: EmptyViewModel,
) {
    // Replaces the default snackbar look, so every queued message, including those from
    // ContentCleanupEffects, is drawn as AutoUploadIsOnSnackbar with the same confirmation action.
    SnackbarHost(
        hostState = scaffoldState.snackbarHostState, snackbar = { snackbarData ->
            AutoUploadIsOnSnackbar(
                onEvent = emptyViewModel::sendEvent,
                message = snackbarData.message
            )
        })
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CleanupToolbar(
    onBackClick: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior,
) {
    // Overrides typography for the app bar: Material 3 MediumTopAppBar uses headlineSmall for the
    // expanded title and titleLarge for the collapsed one, so both map to cloud text styles here.
    MaterialTheme(
        typography = Typography(
            headlineSmall = LocalCloudTextStyles.current.title,
            titleLarge = LocalCloudTextStyles.current.subtitle,
        ),
    ) {
        // Container and scrolled container share one color, so the bar does not change tint when
        // it collapses. The title Text sets its own color, so the transparent titleContentColor
        // does not hide it.
        MediumTopAppBar(
            title = {
                Text(
                    text = stringResource(CleanupStrings.cleanup_title),
                    color = LocalCloudColors.current.text.primary,
                    style = LocalCloudTextStyles.current.title,
                )
            },
            modifier = Modifier,
            navigationIcon = {
                Row(
                    modifier = Modifier
                        .wrapContentWidth()
                        .defaultMinSize(minHeight = 44.dp)
                        .padding(
                            start = 16.dp,
                            top = 4.dp,
                            bottom = 4.dp,
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The test tag lets UI tests find the back button.
                    CloudNavbarButtonFromResource(
                        modifier = Modifier.testTag("CleanupTestTags.TOOLBAR_BACK_BUTTON"),
                        iconId = CleanupIcons.ic_back,
                        onClick = onBackClick,
                    )
                }
            },
            colors = TopAppBarColors(
                containerColor = LocalCloudColors.current.background.primary,
                scrolledContainerColor = LocalCloudColors.current.background.primary,
                navigationIconContentColor = Color.Transparent,
                titleContentColor = Color.Transparent,
                actionIconContentColor = Color.Transparent,
            ),
            scrollBehavior = scrollBehavior,
        )
    }
}

/**
 * Defaults (a no-op handler and a fixed message) apply only when a caller omits them.
 * CleanupSnackbarHost passes both.
 */
@Composable
private fun AutoUploadIsOnSnackbar(
    onEvent: (CleanupEmptyEvent) -> Unit = {},
    message: String = "Автозагрузка включена. Изменить параметры можно в настройках",
) {
    val context = LocalContext.current
    CloudSnackbar(
        iconContent = {},
        textContent = {
            Text(
                text = message, color = LocalCloudColors.current.text.primary,
                style = LocalCloudTextStyles.current.body
            )
        },
        actionContent = {
            Text(
                text = stringResource(CleanupStrings.snackbar_action),
                modifier = Modifier
                    .padding(top = 4.dp)
                    .clickable {
                        // The click is ignored when no AppCompatActivity is found from the
                        // context, since ConfirmationOperation needs an activity.
                        val activity = context.findAppCompatActivity()
                        if (activity != null)
                            onEvent(
                                CleanupEmptyEvent.ConfirmationOperation(activity)
                            )
                    },
                color = LocalCloudColors.current.text.accent,
                style = LocalCloudTextStyles.current.button
            )
        },
    )
}

/**
 * Turns view model effects into side effects: trash requests, navigation and snackbars. The
 * results of the trash request flow back to the caller through the given lambdas.
 */
@Composable
private fun ContentCleanupEffects(
    requestCode: Int,
    snackbarHostState: SnackbarHostState,
    flow: Flow<out CleanupEffect2>,
    onError: (Throwable, Int) -> Unit,
    onRetry: () -> Unit,
    onCancel: () -> Unit,
    onItemsDeleted: (List<Uri>) -> Unit,
    navController: NavController,
) {
    val context = LocalContext.current


    // The launcher is remembered across recompositions. Invoking it with URIs starts the request,
    // and its outcome arrives through onError, onRetry, onCancel or onItemsDeleted.
    val removeTrashIntent = rememberTrashRequestLauncher(
        requestCode = requestCode,
        onError = onError,
        onRetry = onRetry,
        onCancel = onCancel,
        onItemsDeleted = onItemsDeleted
    )

    // A single collector for the composable's lifetime handles effects strictly in order. A
    // snackbar being shown delays any navigation or cleanup effects queued behind it.
    LaunchedEffect(Unit){
        flow.collect { event ->
            when(event){
                is CleanupEffect2.Cleanup -> {
                    removeTrashIntent(event.uris)
                }
                is CleanupEffect2.CleanupSuccess -> {
                    // Navigation runs on the main dispatcher, at once if the coroutine is already
                    // there. A null cleared size becomes 0L, so a success with clearedSpaceInBytes
                    // null builds the route with 0 bytes and the given video and image counts.
                    withContext(Dispatchers.Main.immediate) {
                        navController.navigate(
                            SuccessCleanupRoute.buildRoute(
                                clearedSpaceInBytes = event.clearedSpaceInBytes ?: 0L,
                                clearedVideosCount = event.clearedVideosCount,
                                clearedImagesCount = event.clearedImagesCount
                            )
                        )
                    }

                }
                is CleanupEffect2.ShowAutoUploadEnabledSnack -> {
                    // Uses the same hint text as the EmptyViewModel path, so both sources show an
                    // identical auto-upload message.
                    snackbarHostState.showSnackbar(
                        context.getString(CleanupStrings.upload_is_enabled_hint),
                    )
                }

                is CleanupEffect2.CleanupWithPicker -> {
                    // The picker route carries the requested media type and source taken from the
                    // effect.
                    navController.navigate(
                        PickerRoute.buildRoute(
                            mediaType = event.media,
                            source = event.source
                        )
                    )
                }
            }
        }

    }

}
