package app.email.restore

import com.vk.emailforwarding.data.CheckRestoreResponse
import com.vk.jalsavel.JalsaVelInfo

interface RestoreEmailRepository {

    /**
     * sat is passed as given and yields the JalsaVelInfo later handed to bindAccount.
     */
    suspend fun fetchJalsaVelInfo(sat: String): JalsaVelInfo?

    /**
     * Each flag is forwarded as a separate option.
     */
    suspend fun checkRestore(
        email: String,
        enableAllEmailWithoutBlocked: Boolean,
        enableNpcUnblock: Boolean,
        enableMailVkIdRebind: Boolean,
        enableMrimUnblock: Boolean
    ): CheckRestoreResponse

    suspend fun bindAccount(restoreEnteredEmail: String, jalsaVelInfo: JalsaVelInfo)
}
