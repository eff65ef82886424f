/*
 * Defines the contract for stored sign-in credentials. The manager builds a loader bound to an
 * activity and a saver bound to a context, each working within a caller-supplied coroutine scope,
 * and hands out a sign-out handle. Loading and saving report back through either a success
 * callback or a failure callback that carries the Throwable.
 */
package com.vk.auth.credentials

import android.app.Activity
import android.content.Context
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import kotlinx.coroutines.CoroutineScope

interface CredentialsManager {

    fun createLoader(
        activity: Activity,
        scope: CoroutineScope,
    ): CredentialsLoader

    fun createSaver(
        context: Context,
        scope: CoroutineScope,
    ): CredentialsSaver

    fun getSignOut(): CredentialsSignOut

    interface CredentialsLoader {
        fun load(
            failListener: (Throwable) -> Unit,
            successListener: (VkAuthCredentials) -> Unit,
        )
    }

    interface CredentialsSaver {
        fun save(
            requestCode: Int,
            credentials: VkAuthCredentials,
            successListener: () -> Unit,
            failListener: (Throwable) -> Unit,
        )
    }

    interface CredentialsSignOut {
        fun signOut()
    }
}
