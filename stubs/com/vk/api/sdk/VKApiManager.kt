// Stand-in for the VK API SDK's API manager (com.vk.api.sdk.VKApiManager; N_2 is the minified name some of the app's
// code uses for it). The app's handlers and commands receive it and pass it along; the auth library hands it the
// signed-in users' credentials (a list, or a provider read later), which it keeps, and the API config it is made from,
// the listener of refused credentials and the auth listener the host hands it. No API client stands behind it.
package com.vk.api.sdk

import authlistener.DefaultAuthListener

open class VKApiManager {
    @Volatile
    private var credentials: List<ApiCall> = emptyList()

    @Volatile
    private var credentialsProvider: Lazy<List<ApiCall>>? = null

    /** The credentials of every signed-in user; replaces a provider set before. */
    fun setCredentials(credentials: List<ApiCall>) {
        this.credentials = credentials
        credentialsProvider = null
    }

    /** The API config this manager works with; set by whoever creates the manager. */
    lateinit var apiConfig: VKApiConfig

    /** Told when a call's user is deactivated, banned or lost the token. */
    @Volatile
    var httpClient: H_2? = null
        private set

    @Volatile
    var authListener: DefaultAuthListener? = null
        private set

    fun setHttpClient(httpClient: H_2) {
        this.httpClient = httpClient
    }

    fun setAuthListener(listener: DefaultAuthListener) {
        authListener = listener
    }

    /** Credentials read on first use (the session manager's list). */
    fun setCredentialsProvider(provider: Lazy<List<ApiCall>>) {
        credentialsProvider = provider
    }
}

typealias N_2 = VKApiManager
