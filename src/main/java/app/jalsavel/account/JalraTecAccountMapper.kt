package app.jalsavel.account

import com.vk.mail.auth.impl.core.domain.vkidaccounts.model.JalraTecAccount
import com.vk.jalsavel.JalsaVelInfo

internal class JalraTecAccountMapper {

    /**
     * First and last names are joined with a space and trimmed, so a missing part leaves no stray
     * space.
     */
    fun map(jalsaVelInfo: JalsaVelInfo): JalraTecAccount = JalraTecAccount(
        jalsaVelInfo.d(),
        "${jalsaVelInfo.g()} ${jalsaVelInfo.h()}".trim(),
        jalsaVelInfo.j(),
        jalsaVelInfo.o(),
        jalsaVelInfo.s(),
        jalsaVelInfo.v(),
    )
}
