/*
 * Supplies the mail auth use-case factories behind MailAuthInternalComponent. Each factory is
 * built by its create method through cachingLazy, not when the component is constructed. Both
 * factories get the vkIdMail API from SuperappBridges.superappApi. The silent-token factory also
 * gets ServiceLocator.validateAccountService.
 */
package com.vk.mail.auth.impl.di.internal.component

import app.lazy.cachingLazy
import com.vk.mail.auth.contract.di.MailAuthInternalComponent
import com.vk.mail.auth.contract.result.silenttoken.MailSilentTokenRxUseCase
import com.vk.mail.auth.contract.result.userblockstatus.MailUserBlockStatusRxUseCase
import com.vk.superapp.bridges.SuperappBridges
import mail.auth.silenttoken.MailSilentTokenFactory
import mail.userblock.MailUserBlockStatusFactory
import mailauth.flow.ServiceLocator

internal class MailAuthInternalComponentImpl : MailAuthInternalComponent {
    private val mailUserBlockStatusUseCaseFactory: MailUserBlockStatusRxUseCase.Factory by cachingLazy {
        createMailUserBlockStatusUseCaseFactory()
    }

    private val mailSilentTokenRxUseCaseFactory: MailSilentTokenRxUseCase.Factory by cachingLazy {
        createMailSilentTokenRxUseCaseFactory()
    }

    /**
     * getJalsaVelFactory returns the silent-token factory. The first access triggers its lazy
     * creation.
     */
    override fun getJalsaVelFactory(): MailSilentTokenRxUseCase.Factory = mailSilentTokenRxUseCaseFactory

    override fun getUserBlockedStatusFactory(): MailUserBlockStatusRxUseCase.Factory {
        return mailUserBlockStatusUseCaseFactory
    }

    /**
     * SuperappBridges and ServiceLocator are read when the lazy property is first evaluated, not
     * when the component is created.
     */
    private fun createMailSilentTokenRxUseCaseFactory(): MailSilentTokenFactory {
        return MailSilentTokenFactory(
            exchangeApi = SuperappBridges.superappApi.vkIdMail,
            mailValidateAccountApi = ServiceLocator.validateAccountService
        )
    }

    private fun createMailUserBlockStatusUseCaseFactory(): MailUserBlockStatusFactory {
        return MailUserBlockStatusFactory(
            exchangeApi = SuperappBridges.superappApi.vkIdMail
        )
    }
}
