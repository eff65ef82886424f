/*
 * Presenter behind the unavailable-account dialog: goToSignIn opens support through the inherited
 * auth navigator, passing the phone with a true flag, and finish works on the inherited sign-up
 * data holder and strategy.
 */
package account.unavailable

import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.base.AuthView
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.AlignmentDefaults

internal class UnavailablePresenter(private val phone: String) : BaseAuthPresenter<AuthView>() {

    fun goToSignIn() {
        authNavigator.openSupport(AlignmentDefaults.Params(true, phone))
    }

    override fun statScreen(): AuthStatSender.Screen = AuthStatSender.Screen.UNKNOWN

    fun finish() {
        signUpDataHolder.r0(null)
        signUpStrategy().P()
    }
}
