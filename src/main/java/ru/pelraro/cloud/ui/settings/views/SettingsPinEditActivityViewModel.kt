/*
 * Gives the PIN edit screen a logout action by handing the call to the injected logout use case
 * with both flags set to true.
 */
package ru.pelraro.cloud.ui.settings.views

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.pelraro.cloud.feature.logout.UserLogoutUseCase

class SettingsPinEditActivityViewModel @Inject constructor(
    userAuthorizationInteractor: UserLogoutUseCase
) : ViewModel() {
    private val userLogoutUseCase = userAuthorizationInteractor
    fun logout() {
        userLogoutUseCase.logout(true, true)
    }
}
