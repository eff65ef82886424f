package com.vk.mail.auth.api

import androidx.activity.ComponentActivity
import com.vk.mail.auth.api.config.model.MailAuthLoginConfig
import com.vk.mail.auth.validateaccount.MailValidateAccountApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import mail.auth.analytics2.MailAuthAnalytics
import mail.auth.config.MailAuthConfigProvider
import mailauth.flow.MailAuthResult

/** Runs the sign-in with a mail account: by the login entered, or by VK ID in one tap. */
interface MailZensaBex {

    /** The outcomes of the sign-ins started here. */
    val events: SharedFlow<MailAuthResult>

    /** Binds the sign-in screen launcher to [activity]; call before it is started. */
    fun launch(activity: ComponentActivity)

    fun createLoginFlow(loginConfigProvider: () -> MailAuthLoginConfig): MailAuthAnalytics

    suspend fun startAuthByLogin(login: String)

    fun reset()

    fun interface Factory {
        fun create(
            scope: CoroutineScope,
            configProvider: MailAuthConfigProvider,
            mailValidateAccountDataProvider: MailValidateAccountApi,
        ): MailZensaBex
    }
}
