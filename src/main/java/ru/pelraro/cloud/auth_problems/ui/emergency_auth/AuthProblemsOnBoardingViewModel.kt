/*
 * Holds the state of the authorization-problems screen: a LiveData with the reserve link, and a
 * check of whether emergency sign-in applies. fetchReserveAuthLink calls the repository in
 * viewModelScope with the stored user email. It posts either the link or the marker
 * LINK_COPY_FAILED, which the fragment treats as failure.
 */
package ru.pelraro.cloud.auth_problems.ui.emergency_auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.auth_problems.repository.AuthProblemsRepository
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.ui.outerlink.deeplink.EmergencyLinkDeeplink
import ru.pelraro.cloud.utils.CloudSettings

class AuthProblemsOnBoardingViewModel(
    private val preferences: CloudSettings,
    private val authProblemsRepository: AuthProblemsRepository
) : ViewModel() {

    companion object

    private val linkData: MutableLiveData<String> = MutableLiveData()

    fun fetchReserveAuthLink() {
        // viewModelScope runs on the main dispatcher, so setting value directly is allowed, and
        // the job is cancelled when the view model is cleared.
        viewModelScope.launch {
            try {
                linkData.value = authProblemsRepository.getReserveAuthLink(preferences.userEmail)
            } catch (e: Exception) {
                // the exception is created but neither thrown nor logged
                IllegalStateException("getReserveAuthLink ERROR", e)
                linkData.value = "LINK_COPY_FAILED"
            }
        }
    }

    fun getReserveLink(): LiveData<String> = linkData

    fun canUseEmergencyAuth(): Boolean {
        // A null authInfo gives a null type, which matches neither case, so the result is false.
        val type = preferences.authInfo?.authType
        // Both conditions must hold: the remote config switch is on and the stored sign-in type is
        // FB or GOOGLE.
        return EmergencyLinkDeeplink.isEnabledInRemoteConfig() &&
                (type == AuthInfo.AuthType.FB || type == AuthInfo.AuthType.GOOGLE)
    }
}
