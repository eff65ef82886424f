package app.mail.auth

import app.mail.blockstatus.MailUserBlockStatusObservableSource
import app.mail.blockstatus.MailUserBlockStatusRxSource
import com.vk.mail.auth.contract.result.userblockstatus.MailUserBlockedStatus
import io.reactivex.rxjava3.core.Observable

internal class UserBlockStatusRepositoryImpl(
    private val repository: MailUserBlockStatusRxSource
) : MailUserBlockStatusObservableSource {
    override fun fetchBlockedStatus(
        email: String,
        silentToken: String,
        silentTokenUuid: String
    ): Observable<MailUserBlockedStatus> {
        // The arguments are passed through unchanged. The source's result goes through toObservable() before
        // it is returned as an Observable.
        return repository.fetchBlockedStatus(email, silentToken, silentTokenUuid).toObservable()
    }
}
