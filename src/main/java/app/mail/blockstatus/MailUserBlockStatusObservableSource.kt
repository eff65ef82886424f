/*
 * Declares a single-method contract that emits a user's blocked status as an RxJava Observable. A
 * nested factory interface produces such sources on demand, so callers can obtain a fresh source
 * for each use.
 */
package app.mail.blockstatus

import com.vk.mail.auth.contract.result.userblockstatus.MailUserBlockedStatus

import io.reactivex.rxjava3.core.Observable

fun interface MailUserBlockStatusObservableSource {
    fun fetchBlockedStatus(
        email: String,
        silentToken: String,
        silentTokenUuid: String,
    ): Observable<MailUserBlockedStatus>

    fun interface MailUserBlockStatusSourceFactory {
        fun create(): MailUserBlockStatusObservableSource
    }
}
