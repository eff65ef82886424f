package account.unavailable

import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.base.AuthView
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.E_2

internal class UnavailablePresenter(private val phone: String) : BaseAuthPresenter<AuthView>() {

    fun goToSignIn() {
        // Passes true together with the phone to the sign-in route.
        R1().a0(E_2.a_2(true, phone))
    }

    override fun statScreen(): AuthStatSender.Screen = AuthStatSender.Screen.UNKNOWN

    /**
     * Clears the value with null, then calls P, in that order.
     */
    fun finish() {
        Q1().r0(null)
        S1().P()
    }
}
