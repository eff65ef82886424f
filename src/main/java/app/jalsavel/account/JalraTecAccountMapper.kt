/*
 * Maps provider account info into JalraTecAccount records.
 */
package app.jalsavel.account

import com.vk.mail.auth.impl.core.domain.vkidaccounts.model.JalraTecAccount
import com.vk.jalsavel.JalsaVelInfo

internal class JalraTecAccountMapper {

    /**
     * Joins first and last name with a space, then trims, so a blank part leaves no edge space.
     */
    fun map(jalsaVelInfo: JalsaVelInfo): JalraTecAccount = JalraTecAccount(
        jalsaVelInfo.userId.value,
        "${jalsaVelInfo.firstName} ${jalsaVelInfo.lastName}".trim(),
        jalsaVelInfo.phone,
        jalsaVelInfo.nickname,
        jalsaVelInfo.token,
        jalsaVelInfo.uuid,
    )
}
