package ru.pelraro.cloud.onboarding.autoupload

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.cloud.promo.trial.repository.TrialRepository
import ru.pelraro.cloud.promo.trial.usecase.UpdateUserInfoUseCase
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger.cLogD

/**
 * Runs the background work the onboarding needs when it opens. checkTrialAvailability saves
 * whether a trial is offered to preferences and logs a failure. updateUserInfo calls the use case
 * only when the remote parameters report that user info has not been updated.
 */
class OnBoardingViewModel @Inject constructor(
    private val trialRepository: TrialRepository,
    private val updateUserInfoUseCase: UpdateUserInfoUseCase,
    private val preferences: Preferences,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
) : ViewModel() {

    fun checkTrialAvailability() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = trialRepository.checkTrialsAvailability()
            if (result.isSuccess) {
                // Written only on success, so a failed check leaves the stored value unchanged.
                preferences.isOnboardingTrialAvailable = result.getOrThrow()
            }
            result.exceptionOrNull()?.let { throwable ->
                cLogD { IllegalStateException("check trials availability error", throwable).toString() }
            }
        }
    }

    fun updateUserInfo() {
        // The remote flag is read on the caller's thread; a coroutine is launched only when the
        // flag is false.
        if (!remoteParamsProvider().isUserInfoUpdated()) {
            viewModelScope.launch(Dispatchers.IO) {
                updateUserInfoUseCase()
            }
        }
    }
}
