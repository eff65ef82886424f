package ru.pelraro.cloud.search.di

/**
 * The host app's credentials for search requests. The provider fetches the auth data (a fresh one
 * when forceUpdate is set, e.g. after the server rejected the token), saves it where the search
 * client reads it, and reports the failure or null on success.
 */
interface AuthProvider {
    fun getAndSaveAuthData(forceUpdate: Boolean, onResult: (Throwable?) -> Unit)
}
