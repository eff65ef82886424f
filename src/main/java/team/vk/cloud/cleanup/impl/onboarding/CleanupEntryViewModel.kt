/*
 * Decides once, when the view model is created, whether the cleanup entry shows section onboarding
 * or continues. State starts as Loading and a viewModelScope coroutine sets it exactly once, after
 * reading config, navigator checks and the storage permission.
 */
package team.vk.cloud.cleanup.impl.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import defaults.ConfigProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import onboarding.sectionOnboardingUrl
import team.vk.cloud.cleanup.impl.permissions.StoragePermissionChecker
import javax.inject.Inject

@HiltViewModel
class CleanupEntryViewModel @Inject constructor(
    configProvider: ConfigProvider,
    shownStorage: OnboardingNavigator,
    permissionChecker: StoragePermissionChecker,
) : ViewModel() {
    private val mutableState = MutableStateFlow(CleanupEntryState.Loading)
    val state: StateFlow<CleanupEntryState> = mutableState.asStateFlow()

    init {
        // Runs synchronously in init, before the coroutine below queries the same navigator.
        shownStorage.finish()

        viewModelScope.launch {
            val config = configProvider.get()
            val shouldShowSectionOnboarding =
                !config.sectionFocusEnabled ||
                    (!shownStorage.isLastPage() && !permissionChecker.isStoragePermissionGranted())

            mutableState.value =
                if (shouldShowSectionOnboarding && config.sectionOnboardingUrl() != null && !shownStorage.canGoBack()) {
                    CleanupEntryState.Onboarding
                } else {
                    CleanupEntryState.Continue
                }
        }
    }
}
