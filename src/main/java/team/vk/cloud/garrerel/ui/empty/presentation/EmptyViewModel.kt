/*
 * Drives the empty cleanup screen, whose state holds the bottom bar choice. That choice comes from
 * whether auto upload is enabled, and it is read from the controller when the screen starts and
 * again after an enable request. Enabling starts the upload, tracks analytics, emits a one-shot
 * effect and then refreshes the state. The settings event only navigates out and tracks the
 * navigation.
 */
package team.vk.cloud.garrerel.ui.empty.presentation

import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import emptyeffects.AutoUploadEnabledEffect
import emptystate2.EmptyViewState
import javax.inject.Inject
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.garrerel.extdependencies.cloud.ExternalNavigationProvider
import team.vk.cloud.garrerel.extdependencies.required.AutoUploadController
import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics

/**
 * ViewModel пустого экрана нативной очистки
 */
@HiltViewModel
class EmptyViewModel @Inject constructor(
    private val autoUploadController: AutoUploadController,
    private val externalNavigationProvider: ExternalNavigationProvider,
) : BaseViewModel<EmptyViewState, CleanupEmptyEvent, AutoUploadEnabledEffect>() {

    /**
     * Reads the controller synchronously, so the state reflects the setting at creation time until
     * an enable event reads it again.
     */
    override fun buildInitialState(): EmptyViewState {
        val autoUploadState = currentAutoUploadState()
        return EmptyViewState(
            bottomBarType = autoUploadState,
        )
    }

    /**
     * Events are handled one by one. Only EnableAutoUpload changes the state.
     */
    override suspend fun handleEvent(event: CleanupEmptyEvent) {
        when (event) {
            is CleanupEmptyEvent.EnableAutoUpload -> {
                startAutoUpload(event.context)
                GarreRelAnalytics.trackAutoUploadStart()
                sendEffect(AutoUploadEnabledEffect)
                // Reads the controller again rather than assuming EnabledState, so the bar matches
                // whatever isEnabled reports after the start call.
                updateState { copy(bottomBarType = currentAutoUploadState()) }
            }
            is CleanupEmptyEvent.ConfirmationOperation -> {
                externalNavigationProvider.openAutoUploadSettings(event.activity)
                GarreRelAnalytics.trackExternalNavigation(GarreRelAnalytics.ExternalNavigation.AutoUploadSettings)
            }
        }
    }

    private fun startAutoUpload(context: Context) {
        autoUploadController.startAutoUpload(context)
    }

    /**
     * Maps the controller's boolean onto the two states: true gives EnabledState and false gives
     * DisabledState.
     */
    private fun currentAutoUploadState(): AutoUploadState {
        return if (autoUploadController.isEnabled()) {
            AutoUploadState.EnabledState
        } else {
            AutoUploadState.DisabledState
        }
    }
}
