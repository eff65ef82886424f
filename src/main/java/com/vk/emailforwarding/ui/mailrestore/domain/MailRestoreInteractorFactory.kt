/*
 * Builds a ready interactor by wiring the chain by hand. The info lookup combines infos from a
 * provider with an API search, and the repository receives it with token-exchange silent auth and
 * the restore check. The interactor then wraps the repository.
 */
package com.vk.emailforwarding.ui.mailrestore.domain

import com.vk.emailforwarding.data.AuthSilentlyByExchangingToken
import com.vk.emailforwarding.data.FindJalsaVelInfoByApi
import com.vk.emailforwarding.data.GetAllJalsaVelInfosFromProvider
import com.vk.emailforwarding.domain.CheckRestore
import com.vk.emailforwarding.domain.FindJalsaVelInfoFromAllAvailable
import com.vk.emailforwarding.ui.mailrestore.data.MailRestoreRepositoryImpl

internal class MailRestoreInteractorFactory {
    fun createInteractor(): MailRestoreInteractor {
        // Each call builds a fresh graph, so interactors share no state, and config starts at
        // defaults.
        val domain = FindJalsaVelInfoFromAllAvailable(
            GetAllJalsaVelInfosFromProvider(),
            FindJalsaVelInfoByApi()
        )

        val authSilently = AuthSilentlyByExchangingToken()
        val check = CheckRestore()
        val repository = MailRestoreRepositoryImpl(
            domain, authSilently, check
        )
        return MailRestoreInteractorImpl(
            repository
        )
    }
}
