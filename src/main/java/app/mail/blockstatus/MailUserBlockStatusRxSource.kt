/*
 * Declares a single-method contract that returns the user's blocked status as an RxJava Single, so
 * it delivers exactly one result or an error.
 */
package app.mail.blockstatus

import com.vk.mail.auth.contract.result.userblockstatus.MailUserBlockedStatus

import io.reactivex.rxjava3.core.Single

fun interface MailUserBlockStatusRxSource {
    fun fetchBlockedStatus(
        email: String,
        silentToken: String,
        silentTokenUuid: String,
    ): Single<MailUserBlockedStatus>
}
