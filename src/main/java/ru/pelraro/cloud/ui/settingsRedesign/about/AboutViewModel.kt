/*
 * Publishes whether the app is a beta build: getInfo's LiveData stays empty until
 * updateInfoAboutBeta asks BetaInfoHelper and stores the answer.
 */
package ru.pelraro.cloud.ui.settingsRedesign.about

import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.beta.BetaInfoHelper

class AboutViewModel @Inject constructor(
    private val betaInfo: BetaInfoHelper
) : ViewModel() {

    private val betaInfoState = MutableLiveData<Boolean>()
    fun getInfo(): LiveData<Boolean> = betaInfoState

    fun updateInfoAboutBeta() {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so the value can be set directly here.
            betaInfoState.value = betaInfo.isBeta()
        }
    }
}
