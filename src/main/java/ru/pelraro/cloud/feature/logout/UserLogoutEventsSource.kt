/*
 * Defines a logout event stream: emitLogout publishes a request's flags, and getEvents exposes
 * them to subscribers as a shared flow.
 */
package ru.pelraro.cloud.feature.logout

import kotlinx.coroutines.flow.SharedFlow

abstract class UserLogoutEventsSource {

    abstract fun getEvents(): SharedFlow<LogoutEvent>


    abstract fun emitLogout(
        clearUserInformation: Boolean,
        revokeToken: Boolean,
        isLogoutFromTokenRefreshTaskContext: Boolean,
        isBackAutologinPossible: Boolean,
    )
}
