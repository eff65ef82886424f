/*
 * Binds to the remote user-profile service and asks for the profile of applicationId. The result
 * arrives through one of two callbacks. A received Bundle is wrapped in UserIdBundle and passed to
 * onSuccess. Remote error codes, exceptions thrown while making the request, and a disconnect all
 * go to onError as RuStoreException. onServiceDisconnected reports an error whether or not a
 * profile was already delivered.
 */
package ru.rustore.sdk.user.profile

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException
import ru.vk.store.provider.user.UserProfileCallback
import ru.vk.store.provider.user.UserProfileService
import userid.UserIdBundle

class UserProfileConnection(
    private val applicationId: String,
    private val onSuccess: (UserIdBundle) -> Unit,
    private val onError: (RuStoreException) -> Unit
) : ServiceConnection {
    override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
        try {
            UserProfileService.UserProfileServiceStub.asInterface(iBinder)
                .requestUserProfile(
                    applicationId,
                    object : UserProfileCallback.UserProfileCallbackStub() {
                        override fun onUserProfileReceived(userData: Bundle) {
                            onSuccess(UserIdBundle(userData))
                        }

                        override fun onError(errorCode: Int, message: String?) {
                            onError(toException(errorCode, message))
                        }
                    }
                )
        } catch (e: Exception) {
            // A null exception message becomes an empty string.
            onError(RuStoreException(e.message.orEmpty()))
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        onError(RuStoreException("onServiceDisconnected"))
    }

    private fun toException(errorCode: Int, message: String?): RuStoreException =
        when (errorCode) {
            // Only code 1001 gets the unauthorized type. For example, code 500 with message null
            // yields a RuStoreException with an empty message.
            INT_USER_UNAUTHORIZED -> RuStoreUserUnauthorizedException()
            else -> RuStoreException(message.orEmpty())
        }

    private companion object {
        private const val INT_USER_UNAUTHORIZED = 1001
    }
}
