/*
 * Runs in the background of the event onboarding screen: on creation it logs a show event and
 * refreshes the unlimited-upload user parameter in viewModelScope, exposing the result through a
 * StateFlow that starts as false. The activity sets autoUploadRequested first and then passes
 * permission states to onPermissionStatesChanged. That method turns general auto-upload on or off,
 * logs the system permission outcome and marks the onboarding as shown.
 */
package ru.pelraro.cloud.onboarding.evsanix

import android.Manifest
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.analytics.OnboardingAnalytics
import ru.pelraro.cloud.analytics.Source
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.permissions.delegates.PermissionState2
import team.vk.cloud.core.permissions.delegates.areAllGranted
import javax.inject.Inject

class EvsaNixEventViewModel @Inject constructor(
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository
) : ViewModel() {

    /**
     * Holds false until the repository refresh in init completes and emits the fetched value.
     */
    private val _stateFlow = MutableStateFlow(false)
    val state = _stateFlow.asStateFlow()

    /**
     * Set by the activity from the action URL's is_autoUpload parameter. It has to be set before
     * onPermissionStatesChanged is called.
     */
    var autoUploadRequested = false

    companion object {}

    init {
        OnboardingAnalytics.trackPhotoAccess(
            EventType.SHOW, isChecked = null, evsaNixId = "evsanix_oboarding_vk_fest24"
        )
        viewModelScope.launch {
            unlimitedUploadUserParamRepository.updateUnlimitedUploadUserParam(source = "onboarding")
            _stateFlow.emit(unlimitedUploadUserParamRepository.unlimitedUploadUserParam)
        }
    }

    fun onPermissionStatesChanged(states: Collection<PermissionState2>) {
        val anyGranted = states.areAllGranted

        // Auto-upload is switched on only when it was requested and every state is granted. For
        // example, if it was requested but one permission was denied, it is switched off
        // explicitly.
        if (autoUploadRequested && anyGranted) {
            OnboardingAnalytics.trackPhotoAccess(EventType.ALLOW, isChecked = true)
            autoUploadSettingsRepository.switchGeneralAutoUploadState(
                true,
                AutoUploadAnalytics.AutoUploadSource.ONBOARDING,
                AutoUploadAnalytics.AutoUploadSwitchSource.ONBOARDING
            )
        } else {
            autoUploadSettingsRepository.switchGeneralAutoUploadState(
                false,
                AutoUploadAnalytics.AutoUploadSource.ONBOARDING,
                AutoUploadAnalytics.AutoUploadSwitchSource.ONBOARDING
            )
            OnboardingAnalytics.trackPhotoAccess(EventType.SKIP, isChecked = false)
        }

        // Full access when all states are granted. On API 34 and later, partial access when only
        // the user-selected media permission is granted. Otherwise skip.
        val event = when {
            anyGranted -> EventType.ALLOW_FULL_SYSTEM
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    hasPartialMediaPermission(states) ->
                EventType.ALLOW_PARTIAL_SYSTEM

            else -> EventType.SKIP_SYSTEM
        }

        OnboardingAnalytics.trackPhotoAccessBySource(event, Source.GALLERY)
        preferencesProvider().setEventOnboardingShown(true)
    }

    /**
     * Returns false when everything is granted, so partial never overlaps full. It also returns
     * false when the user-selected permission is absent from the states.
     */
    private fun hasPartialMediaPermission(states: Collection<PermissionState2>): Boolean {
        if (states.areAllGranted) {
            return false
        }
        return states.firstOrNull {
            it.permission == Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        }?.isGranted ?: false
    }
}
