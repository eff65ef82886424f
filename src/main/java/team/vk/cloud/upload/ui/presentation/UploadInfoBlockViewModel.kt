/*
 * Turns the SDK auto-upload state and an overlay visibility flag into the screen state of an
 * upload info block, and maps user events to effects, navigation and SDK resets. In init both
 * sources are combined, and each pair is mapped through buildUiState and UiStateMapper and
 * published with setState. A size flow is consulted only for a no-free-space error whose flag is
 * not false. handleEvent reads the published state, while showState keeps a separate record of
 * what the view last displayed, so analytics fire only when the kind of state changes.
 */
package team.vk.cloud.upload.ui.presentation

import android.content.Context
import androidx.lifecycle.viewModelScope
import autoupload.sdk.ButtonStateProvider
import autoupload.sdk.DurationProvider
import autoupload.sdk.OverlayController
import autoupload.sdk.ButtonState
import autoupload.sdk.UploadState2
import callbacks2.ActivityCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.pelraro.cloud.uikit.config.ThemeProvider
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.utils.toReadableSize
import team.vk.cloud.upload.api.ExternalNavigationProvider
import team.vk.cloud.upload.api.UploadListDestination
import team.vk.cloud.upload.api.domain.GetSdkAutoUploadStateUseCase
import team.vk.cloud.upload.api.domain.ResetSdkAutoUploadStateUseCase
import team.vk.cloud.upload.api.domain.UploadError
import team.vk.cloud.upload.ui.analytics.UploadInfoBlockAnalytics
import javax.inject.Inject

public class UploadInfoBlockViewModel @Inject constructor(
    private val getSdkAutoUploadStateUseCase: GetSdkAutoUploadStateUseCase,
    private val resetSdkAutoUploadStateUseCase: ResetSdkAutoUploadStateUseCase,
    private val getNotUploadedFilesSizeUseCase: DurationProvider,
    private val getNoSpaceInfoBlockConfigUseCase: ButtonStateProvider,
    private val uploadListDestination: UploadListDestination,
    public val themeProvider: ThemeProvider,
    private val externalNavigationProvider: ExternalNavigationProvider,
    private val autoUploadPermissionsRepository: OverlayController,
    private val mediaPermissionsRequestPromoLauncher: ActivityCallback,
    private val context: Context,
    private val uiStateMapper: UiStateMapper
) : BaseViewModel<UploadScreenState, UploadScreenEvent, UploadEffect>() {

    /**
     * Read once at construction; a null result falls back to ButtonState.DefaultButtonState in
     * buildUiState.
     */
    private val noSpaceInfoBlock = getNoSpaceInfoBlockConfigUseCase.invoke()
    /**
     * Updated only by showState, so it can lag behind state.value; it holds what the view reported
     * as shown.
     */
    private var currentState: UploadScreenState = UploadScreenState.None

    private val permissionsGrantedFlow = MutableStateFlow(false)
    public val permissionsGrantedState: StateFlow<Boolean> = permissionsGrantedFlow.asStateFlow()

    init {
        viewModelScope.launch {
            // flatMapLatest cancels the previous size flow whenever either source emits again, so
            // a stale byte count never reaches setState.
            combine(
                getSdkAutoUploadStateUseCase.invoke(),
                autoUploadPermissionsRepository.observeVisible()
            ) { uploadState, permissionsGranted ->
                uploadState to permissionsGranted
            }.flatMapLatest { (uploadState, permissionsGranted) ->
                val bytesFlow = if (permissionsGranted != false && uploadState.isNoFreeSpaceError()) {
                    // A null flag counts as granted here, matching buildUiState, which
                    // short-circuits only on an explicit false.
                    getNotUploadedFilesSizeUseCase.invoke()
                } else {
                    // The size is not needed outside the no-space error, so a single zero keeps
                    // the chain emitting exactly one state per pair.
                    flowOf(0L)
                }

                bytesFlow.map { bytes ->
                    buildUiState(uploadState, permissionsGranted, bytes)
                }
            }.collect { uiState ->
                setState { uiState }
                // Set after the first state is published and never set back to false, so observers
                // learn the block has produced state at least once.
                permissionsGrantedFlow.value = true
            }
        }
    }

    override suspend fun handleEvent(event: UploadScreenEvent) {
        when (event) {
            UploadScreenEvent.ClickOnBlock -> sendEffect(UploadEffect.OpenUploadList(uploadListDestination))

            UploadScreenEvent.ClickOnClose -> {
                // The check uses the published state, so the overlay is hidden only while the
                // block shows NoPermissions; the SDK state is reset in every case.
                if (state.value is UploadScreenState.NoPermissions) {
                    autoUploadPermissionsRepository.hide()
                }
                resetSdkAutoUploadStateUseCase.invoke()
            }

            is UploadScreenEvent.ClickOnDetails -> {
                event.activity.get()?.let {
                    mediaPermissionsRequestPromoLauncher.onActivity(it)
                }
            }

            is UploadScreenEvent.ClickOnSettings -> {
                event.activity.get()?.let {
                    externalNavigationProvider.openCloudApp(it)
                }
            }

            is UploadScreenEvent.ClickOnOpenQuotaPaywall -> {
                // When the activity reference has been cleared, the handler returns before
                // analytics, so no click is tracked.
                val activity = event.activity.get() ?: return

                UploadInfoBlockAnalytics.trackAlertClick()
                // A blank URL still records the click but opens nothing.
                if (event.buttonUrl.isNotBlank()) {
                    externalNavigationProvider.openUrl(
                        activity = activity,
                        url = event.buttonUrl
                    )
                }
            }

            UploadScreenEvent.ClickOnPermissions -> sendEffect(UploadEffect.Cancel)

            UploadScreenEvent.Resume -> {
                autoUploadPermissionsRepository.show()
            }
        }
    }

    public fun showState(shownState: UploadScreenState) {
        trackStateChange(
            oldState = currentState,
            newState = shownState
        )

        currentState = shownState
    }

    private fun UploadState2?.isNoFreeSpaceError(): Boolean {
        return this is UploadState2.Error && type == UploadError.NO_FREE_SPACE
    }

    private fun buildUiState(
        uploadState: UploadState2?,
        permissionsGranted: Boolean?,
        notUploadedBytes: Long
    ): UploadScreenState {
        // Only an explicit false yields NoPermissions; null or true go to the mapper, with None
        // substituted for a missing upload state.
        if (permissionsGranted == false) return UploadScreenState.NoPermissions

        // The size lambda defers formatting, so the byte count becomes text only if the mapper
        // calls it.
        return uiStateMapper.toScreenState(
            sdkAutoUploadState = uploadState ?: UploadState2.None,
            noSpaceInfoBlockConfig = noSpaceInfoBlock ?: ButtonState.DefaultButtonState,
            sizeTextProvider = { notUploadedBytes.toReadableSize(context) }
        )
    }

    override fun buildInitialState(): UploadScreenState = UploadScreenState.None

    private fun trackStateChange(
        oldState: UploadScreenState,
        newState: UploadScreenState
    ) {
        // Comparing classes ignores payloads, so Uploading to Uploading with new progress records
        // nothing, while None to Banner records a panel show with ERROR plus an alert show.
        if (oldState::class == newState::class) return

        // Any state not listed, such as None or NoPermissions, returns without tracking.
        val status = when (newState) {
            UploadScreenState.BigFileError,
            is UploadScreenState.Banner -> UploadInfoBlockAnalytics.Status.ERROR

            is UploadScreenState.Uploading -> UploadInfoBlockAnalytics.Status.PROGRESS
            is UploadScreenState.Sync -> UploadInfoBlockAnalytics.Status.SYNC
            else -> return
        }

        UploadInfoBlockAnalytics.trackPanelShow(status)
        if (newState is UploadScreenState.Banner) {
            UploadInfoBlockAnalytics.trackAlertShow()
        }
    }
}
