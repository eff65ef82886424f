/*
 * Submits a password login for the fullscreen password screen, using the login and sid from the
 * screen data, and calls view.showError from the onPasswordSubmittedResult callback.
 */
package auth.fullscreenpassword

import com.vk.auth.base.AuthPresenterBase
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.smartflow.api.password.FullscreenPasswordData
import com.vk.auth.smartflow.impl.base.password.BasePasswordMethodSelectorPresenter
import com.vk.superapp.api.states.VkAuthState

class FullscreenPasswordPresenter(
    private val data: FullscreenPasswordData?
) : BasePasswordMethodSelectorPresenter(data) {

    override fun authenticateWithPassword() {
        val password = password
        val loginOrNull = data?.login
        // A missing or masked login, meaning one that contains an asterisk, is sent as an empty
        // string; for example, "+7***12" sends "" while "user1" is sent unchanged.
        val login = if (loginOrNull != null && !loginOrNull.contains("*")) loginOrNull else ""

        this@FullscreenPasswordPresenter.authenticate(
            VkAuthState.byPassword(login, password, data?.sid),
            AuthPresenterBase.Empty(),
            authModel.getMetaInfo().copyWith(authSource = JalsaVelSource.BY_LOGIN),
            onPasswordSubmittedResult = {
                view?.showError()
            }
        )
    }
}
