/*
 * Chooses what the albums main destination shows. While the albums view model's loading flag is
 * true it renders an empty-state branch, and otherwise the full albums screen. The empty-state
 * branch combines the empty-state view model's shown, resolved and granted flags with the albums
 * view model's automatic-albums flag. From these it picks an upload prompt, a media-access prompt,
 * a loading placeholder or a wait screen. Click handlers log analytics, call the caller's
 * callbacks and run a permission check whose failures are reported rather than thrown; show events
 * are logged from the composable body, so they fire each time their branch is composed.
 */
package ru.pelraro.cloud.albums.ui

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import albums.emptystate.AlbumsEmptyStateAutoUploadOff
import albums.emptystate.AlbumsEmptyStateAutoUploadOn
import albums.emptystate.AlbumsEmptyStateUploadMedia
import ru.pelraro.cloud.albums.ui.emptystate.waitScreen
import albums.emptystate.AlbumsEmptyStateWaitScreen
import kotlinx.coroutines.flow.MutableStateFlow
import avatar.FaceAvatar
import collections.emptyFaceAvatarCache
import emptystate.CloudEmptyStateAllowAccessToMediaScreen
import albums.promo.AlbumsPromoState
import ru.pelraro.cloud.albums.ui.main.AlbumsMainScreen
import ru.pelraro.cloud.albums.ui.main.AlbumsMainScreenContent
import ru.pelraro.cloud.albums.ui.main.AlbumsMainViewModel
import ru.pelraro.cloud.albums.ui.main.AlbumsMainViewState
import ru.pelraro.cloud.analytics.BaseAnalytics
import ru.pelraro.cloud.reporting.collectors.tracer.TracerVisitor
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.packets.toReportPacket
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.ui.emptystate.viewmodel.EmptyStateViewModel
import ru.pelraro.cloud.utils.PermissionUtils
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Composable
fun AlbumsMainDestination(
    albumsMainViewModel: AlbumsMainViewModel = viewModel(),
    emptyStateViewModel: EmptyStateViewModel = viewModel(),
    getAutoUploadState: () -> Boolean,
    onEmptyStateMediaAwardsButtonClick: () -> Unit = {},
    remoteParamsProvider: Provider<RemoteParams>,
    openManualUpload: () -> Unit,
    onEmptyStateAutouploadOffButtonClick: () -> Unit = {},
) {
    // A true loading value selects the empty-state branch; once it turns false the regular albums
    // screen replaces it.
    val loaded = albumsMainViewModel.loading.collectAsStateWithLifecycle()
    if (loaded.value) {
        AlbumsMainScreenEmptyState(
            albumsMainViewModel = albumsMainViewModel,
            emptyStateViewModel = emptyStateViewModel,
            getAutoUploadState = getAutoUploadState,
            onEmptyStateMediaAwardsButtonClick = onEmptyStateMediaAwardsButtonClick,
            remoteParamsProvider = remoteParamsProvider,
            openManualUpload = openManualUpload,
        )
    } else {
        // The autoupload-off callback passed in is wired as this screen's back action.
        AlbumsMainScreen(
            model = albumsMainViewModel,
            onBack = onEmptyStateAutouploadOffButtonClick,
        )
    }
}

@Composable
private fun AlbumsMainScreenEmptyState(
    albumsMainViewModel: AlbumsMainViewModel = viewModel(),
    emptyStateViewModel: EmptyStateViewModel = viewModel(),
    getAutoUploadState: () -> Boolean,
    onEmptyStateMediaAwardsButtonClick: () -> Unit = {},
    remoteParamsProvider: Provider<RemoteParams>,
    openManualUpload: () -> Unit,
) {
    val stateGranted = emptyStateViewModel.granted.collectAsStateWithLifecycle()
    val uiState = emptyStateViewModel.state.collectAsStateWithLifecycle()
    // Both casts throw ClassCastException unless the composition's context is a ContextWrapper
    // whose base context is an Activity.
    val context = LocalContext.current as ContextWrapper
    val activity = context.baseContext as Activity

    // Holds whether auto upload is currently off
    val autoUpload = MutableStateFlow(!getAutoUploadState())

    // Re-reads the auto-upload getter and stores its negation, so the off/on check below sees the
    // new value after a click.
    val changeAutoUpload = remember(getAutoUploadState, autoUpload) {
        {
            autoUpload.value = !getAutoUploadState()
        }
    }
    if (uiState.value.isShown) {
        // With automatic albums disabled, the upload-media prompt is shown whatever the
        // auto-upload setting is.
        if (!albumsMainViewModel.automaticAlbumsEnabled) {
            AlbumsEmptyStateUploadMedia(
                onEnableAutoUploadClick = remember(onEmptyStateMediaAwardsButtonClick, albumsMainViewModel) {
                    {
                        BaseAnalytics.logEventWithMap("empty_state", "album_autoupload_click", mapOf())
                        onEmptyStateMediaAwardsButtonClick()
                        // Permission failures are reported inside safeCheckPermissions, so the
                        // click handler never throws from here.
                        albumsMainViewModel.safeCheckPermissions()
                    }
                },
                onAddMediaManuallyClick = openManualUpload
            )
            BaseAnalytics.logEventWithMap("empty_state", "album_show", mapOf())
        } else {
            // The flow holds the negated getter value: a getter returning false gives true here
            // and selects the auto-upload-off prompt.
            val isAutoUploadOff = autoUpload.collectAsStateWithLifecycle().value
            if (isAutoUploadOff) {
                AlbumsEmptyStateAutoUploadOff(
                    onEnableAutoUploadClick = remember(onEmptyStateMediaAwardsButtonClick, albumsMainViewModel, changeAutoUpload) {
                        {
                            BaseAnalytics.logEventWithMap("empty_state", "album_autoupload_click", mapOf())
                            onEmptyStateMediaAwardsButtonClick()
                            albumsMainViewModel.safeCheckPermissions()
                            // Runs last so the flag is refreshed after the callback and permission
                            // check, letting the screen move to the auto-upload-on variant if the
                            // setting changed.
                            changeAutoUpload()
                        }
                    },
                    onAddMediaManuallyClick = openManualUpload
                )
            } else {
                AlbumsEmptyStateAutoUploadOn(openManualUpload)
                BaseAnalytics.logEventWithMap("empty_state", "album_show", mapOf())
            }
        }
    } else {
        // When the empty state is not shown, missing media access takes priority and sends the
        // user to system settings.
        if (!stateGranted.value) {
            CloudEmptyStateAllowAccessToMediaScreen(
                onClick = remember(activity) {
                    {
                        // Settings are opened for the resolved Activity before the click event is
                        // logged.
                        PermissionUtils.openAppSettings(activity)
                        BaseAnalytics
                            .logEventWithMap("empty_state", "stage2_album_show_click", mapOf())
                    }
                }
            )
            BaseAnalytics.logEventWithMap("empty_state", "stage2_album_show", mapOf())
        } else {
            // With access granted, an unresolved empty state shows the albums layout in loading
            // mode, and a resolved one shows the wait screen.
            if (!uiState.value.isResolved) {
                // Loading placeholder while the empty state is not resolved yet
                val stubData = remember {
                    mutableStateOf(
                        AlbumsMainViewState(
                            isLoading = true
                        )
                    )
                }
                val stubList = remember {
                    mutableStateOf(emptyFaceAvatarCache<String, FaceAvatar>())
                }
                val stubPromo = remember {
                    mutableStateOf(AlbumsPromoState(promo = null))
                }
                // The same empty map state serves all three thumbnail parameters, since none of them
                // has items here.
                AlbumsMainScreenContent(
                    stubData,
                    stubList,
                    stubList,
                    stubList,
                    stubPromo,
                )
            } else {
                WaitEmptyStateScreen(remoteParamsProvider)
            }
        }
    }
}

@Composable
private fun WaitEmptyStateScreen(remoteParamsProvider: Provider<RemoteParams>) {
    // The remote parameter is read on every composition and picks the newer or older wait screen.
    if (remoteParamsProvider.get().isNewEmptyStateEnabled) {
        AlbumsEmptyStateWaitScreen()
    } else {
        waitScreen()
    }
    // Logged for both wait-screen variants.
    BaseAnalytics.logEventWithMap("empty_state", "album_create_new", mapOf())
}

/**
 * Catches every Throwable from checkPermissions and reports it through a tracer packet that
 * carries the throwable and a fixed message. Nothing is rethrown, so callers carry on with their
 * remaining steps.
 */
private fun AlbumsMainViewModel.safeCheckPermissions() {
    try {
        checkPermissions()
    } catch (e: Throwable) {
        e.toReportPacket()
            .specify(TracerVisitor::class) {
                setThrowable(e)
                setText("Permissions for storage are not granted (AlbumsMainScreenEmptyState)")
            }
            .report()
    }
}
