/*
 * Lets callers reshape the auth data, credentials and keep-alive flag that the parent would use by
 * passing each parent value through a supplied function. The defaults return their input
 * unchanged, so with no providers the behaviour matches CopyHelper.
 */
package com.vk.superapp.browser.internal.bridges.js

import app.browser.AppBrowserPresenter
import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import model.AuthData

internal open class AuthBridgeWithProviders(
    appBrowserPresenter: AppBrowserPresenter?,
    private val authDataProvider: (AuthData) -> AuthData = { it },
    private val authCredentialsProvider: (VkAuthCredentials?) -> VkAuthCredentials? = { it },
    private val keepAliveProvider: (Boolean) -> Boolean = { it }
) : CopyHelper(
    appBrowserPresenter
) {
    // Recomputed on every read, so the provider always sees the parent's current value.
    override val authData: AuthData
        get() = authDataProvider(super.authData)

    override val authCredentials: VkAuthCredentials?
        get() = authCredentialsProvider(super.authCredentials)

    override fun handleAuthResult(authResult: AuthResult, keepAlive: Boolean) {
        super.handleAuthResult(authResult, keepAliveProvider(keepAlive))
    }
}
