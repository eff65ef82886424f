/*
 * Backs the password-change web screen: it fetches a URL from the auth repository in the
 * background and builds the screen texts when created. onPasswordChanged submits the redirect URL,
 * stores any returned OAuth tokens in Preferences, then sets passwordChanged to true.
 */
package ru.pelraro.cloud.ui.mrim.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mrim.MrimScreenData
import ru.pelraro.cloud.repositories.auth.SwaAuthRepository
import ru.pelraro.cloud.service.gdpr.GdprChecker
import ru.pelraro.cloud.ui.mrim.MrimConfigStore
import ru.pelraro.cloud.utils.Preferences
import vk.team.cloud.logger.facade.CloudLogger.cLogD

class MrimViewModel @Inject constructor(
    private val swaAuthRepository: SwaAuthRepository,
    app: Application
) : AndroidViewModel(app) {
    /**
     * Only the success branch posts here, so it stays without a value if loading fails.
     */
    private val mutableUrl = MutableLiveData<String>()
    val url: LiveData<String> = mutableUrl

    private val mutableState = MutableLiveData<MrimScreenData>()
    val state: LiveData<MrimScreenData> = mutableState

    /**
     * Starts at false and is only ever set to true, never reset.
     */
    private val mutablePasswordChanged = MutableLiveData(false)
    val passwordChanged: LiveData<Boolean> = mutablePasswordChanged

    init {
        viewModelScope.launch(Dispatchers.IO) {
            swaAuthRepository.loadEmergencyUrl().apply {
                if (isSuccess) mutableUrl.postValue(getOrThrow())
                exceptionOrNull()?.also { cLogD { it.toString() } }
            }
        }
        // Runs on the constructing thread, so it sets the value directly instead of posting it.
        mutableState.value = MrimConfigStore.buildTexts(app)
    }

    fun onPasswordChanged(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            swaAuthRepository.submitPasswordChange(
                url = url,
                gdprIncluded = GdprChecker.shouldCheckGdpr()
            ).apply {
                if (isSuccess) {
                    getOrThrow().let { authTokens ->
                        if (!authTokens.status.equals("ok", ignoreCase = true)) {
                            mutablePasswordChanged.postValue(true)
                            return@launch
                        }
                        Preferences.getInstance().saveRefreshToken(authTokens.oauth.refreshToken)
                        Preferences.getInstance().saveAccessToken(authTokens.oauth.accessToken)
                    }
                    mutablePasswordChanged.postValue(true)
                }
                // Every outcome posts true: success with any status, or failure. The flag
                // therefore means the attempt finished, not that it succeeded.
                exceptionOrNull()?.also {
                    mutablePasswordChanged.postValue(true)
                    cLogD { it.toString() }
                }
            }
        }
    }

    companion object
}
