/*
 * Declares the entry point to the mail auth flow and a factory for it. Results come out as
 * MailAuthResult values on a SharedFlow. launch takes a ComponentActivity, validateLogin is a
 * suspend call taking a login string, and createLoginFlow takes a function that supplies the login
 * config and returns MailAuthAnalytics. The nested fun interface builds a facade from a coroutine
 * scope, a config provider and a MailValidateAccountApi.
 */
package com.vk.mail.auth.api

import androidx.activity.ComponentActivity
import mail.auth.analytics2.MailAuthAnalytics
import mail.auth.config.MailAuthConfigProvider
import mailauth.flow.MailAuthResult
import com.vk.mail.auth.api.config.model.MailAuthLoginConfig
import com.vk.mail.auth.validateaccount.MailValidateAccountApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

interface MailAuthFacade {
    val events: SharedFlow<MailAuthResult>

    fun launch(activity: ComponentActivity)

    fun reset()

    fun createLoginFlow(
        loginConfigProvider: () -> MailAuthLoginConfig
    ): MailAuthAnalytics

    suspend fun validateLogin(login: String)

    fun interface MailAuthFacadeFactory {
        fun create(
            scope: CoroutineScope,
            configProvider: MailAuthConfigProvider,
            mailValidateAccountDataProvider: MailValidateAccountApi
        ): MailAuthFacade
    }
}
