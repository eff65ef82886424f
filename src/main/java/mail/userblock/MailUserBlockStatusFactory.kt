/*
 * Builds the mail user block status source by wrapping an Rx repository, made from the injected
 * vkidMail dependency, in UserBlockStatusRepositoryImpl.
 */
package mail.userblock

import app.mail.auth.UserBlockStatusRepositoryImpl
import app.mail.blockstatus.MailUserBlockStatusObservableSource
import app.mail.blockstatus.MailUserBlockStatusObservableSource.MailUserBlockStatusSourceFactory
import com.vk.mail.auth.impl.di.userblockstatus.data.MailUserBlockStatusRxRepositoryImpl
import com.vk.superapp.api.contract.r3_2

public class MailUserBlockStatusFactory(
    private val vkidMail: r3_2,
) : MailUserBlockStatusSourceFactory {
    override fun create(): MailUserBlockStatusObservableSource {
        // Each create call builds a new pair of repositories; nothing is cached between calls.
        return UserBlockStatusRepositoryImpl(MailUserBlockStatusRxRepositoryImpl(vkidMail))
    }

}
