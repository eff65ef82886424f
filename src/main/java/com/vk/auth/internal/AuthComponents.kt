package com.vk.auth.internal

import android.content.Context
import com.vk.auth.main.AccountStore
import com.vk.auth.main.AuthModel
import com.vk.auth.main.SilentTokenExchanger
import com.vk.auth.main.verify.VerificationHandler

/** The parts of the configured sign-in library that the sign-in flows use. */
internal object AuthComponents {

    fun appContext(): Context = AuthConfigHolder.context

    fun authModel(): AuthModel = AuthConfigHolder.authModel

    fun libverifyController(): VerificationHandler = AuthConfigHolder.libverifyController

    fun silentTokenExchanger(): SilentTokenExchanger =
        checkNotNull(AuthConfigHolder.silentTokenExchanger) { "SilentTokenExchanger wasn't set" }

    /** The host's own store of accounts, if it keeps one. */
    fun primaryAccountStore(): AccountStore? = AuthConfigHolder.usersStore

    /** A second store that also gets the accounts, e.g. of the shared account manager. */
    fun secondaryAccountStore(): AccountStore? = AuthLibBridge.getAuthFlowHelper()
}
