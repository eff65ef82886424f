package vk.search.torlevan.cloud.data.auth

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.pelraro.cloud.search.di.AuthProvider

/**
 * Suspending form of the host's AuthProvider: returns once the auth data is saved, throws what the
 * provider reported.
 */
class AuthProviderSuspendWrapper(private val authProvider: AuthProvider) {

    suspend fun getAndSaveAuthData() = request(forceUpdate = false)

    suspend fun updateAndSaveAuthData() = request(forceUpdate = true)

    private suspend fun request(forceUpdate: Boolean): Unit = suspendCancellableCoroutine { cont ->
        authProvider.getAndSaveAuthData(forceUpdate) { error ->
            if (error == null) cont.resume(Unit) else cont.resumeWithException(error)
        }
    }
}
