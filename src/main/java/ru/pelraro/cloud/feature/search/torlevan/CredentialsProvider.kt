package ru.pelraro.cloud.feature.search.torlevan

import ru.pelraro.cloud.search.di.AuthProvider

/**
 * Search requests go through the app's own HTTP client, which already carries the signed-in
 * user's credentials, so there is nothing further to fetch or save here; every request succeeds.
 */
class CredentialsProvider : AuthProvider {

    override fun getAndSaveAuthData(forceUpdate: Boolean, onResult: (Throwable?) -> Unit) {
        onResult(null)
    }
}
