/*
 * Walks the JalsaVelInfo providers one per call, asks each for its users within timeoutMillis, and
 * reports UsersFound, or NotFoundUsers once no provider is left.
 */
package com.vk.autologin.internal

import android.content.Context
import autologin.JalsaVelInfoProviderFactory
import com.vk.autologin.VkAutoLoginCallback
import com.vk.jalsavel.client.VkIteratorJalsaVelInfoProvider

internal class IPCHelper(
    appContext: Context,
    private val timeoutMillis: Long
) {
    private val provider =
        JalsaVelInfoProviderFactory().createJalsaVelInfoProvider(appContext)
    /**
     * The iterator is lazy and shared across calls, so each requestUsers call resumes after the
     * provider queried last.
     */
    private val usersIterator by lazy {
        provider.providersIterator()
    }

    fun requestUsers(onState: (AutoLoginState) -> Unit) {
        with(usersIterator) {
            if (!hasNext()) {
                onState(
                    VkAutoLoginCallback.Fail.NotFoundUsers.toFailState()
                )
                return@with
            }
            val payload = (next() as VkIteratorJalsaVelInfoProvider.Source).getJalsaVelInfos(timeoutMillis)
            // Computed after next(), so it is true when the provider just queried was the final
            // one.
            val lastRequest = !hasNext()
            // Providers without users are skipped unless no other provider is left
            if (payload.isEmpty() && !lastRequest) {
                requestUsers(onState)
                return@with
            }
            onState(AutoLoginState.UsersFound(payload, lastRequest))
        }
    }

}
