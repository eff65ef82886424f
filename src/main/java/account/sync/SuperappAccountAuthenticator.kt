/*
 * Logs out the given user through SuperappBridges' auth bridge, with LogoutReason.USER as the
 * reason.
 */
package account.sync

import com.vk.accountmanager.domain.a_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.bridges.SuperappBridges

class SuperappAccountAuthenticator : a_2 {

    override fun c(uid: UserId) {
        SuperappBridges.auth().logout(
            LogoutReason.USER,
            uid
        )
    }
}
