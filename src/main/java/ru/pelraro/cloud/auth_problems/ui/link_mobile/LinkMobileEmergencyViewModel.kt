/*
 * Requests the add-phone URL once, when the view model is created, and exposes it as read-only
 * LiveData. A failure is only logged, so observers then never receive a value.
 */
package ru.pelraro.cloud.auth_problems.ui.link_mobile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.pelraro.cloud.repositories.auth.SwaAuthRepository
import vk.team.cloud.logger.facade.CloudLogger

class LinkMobileEmergencyViewModel
@Inject
constructor(
    private val swaAuthRepository: SwaAuthRepository
): ViewModel() {

    private val phoneUrlLiveData: MutableLiveData<String> = MutableLiveData<String>()

    init {
        setAddPhoneUrl()
    }

    private fun setAddPhoneUrl() {
        // viewModelScope cancels the request when the view model is cleared. It runs on the main
        // dispatcher, which makes setValue legal here.
        viewModelScope.launch {
            swaAuthRepository.getAddPhoneUrl()
                .onSuccess {
                    phoneUrlLiveData.setValue(it)
                }
                .onFailure { throwable ->
                    CloudLogger.cLogD {
                        IllegalStateException("get addPhoneUrl failed", throwable).toString()
                    }
                }
        }
    }

    fun getPhoneUrl() : LiveData<String> = phoneUrlLiveData

}
