package account.sync

import com.vk.accountmanager.domain.a_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.bridges.w_2

/**
 * Logout through this authenticator always passes LogoutReason.USER with the given uid.
 */
class SuperappAccountAuthenticator : a_2 {

    override fun c(uid: UserId) {
        w_2.d().e(
            LogoutReason.USER,
            uid
        )
    }
}
