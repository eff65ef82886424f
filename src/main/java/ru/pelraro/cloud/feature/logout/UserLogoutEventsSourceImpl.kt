/*
 * Backs the logout stream with one MutableSharedFlow. emitLogout packs its four flags into a
 * LogoutEvent and pushes it without suspending. getEvents hands out a read-only view of that same
 * flow.
 */
package ru.pelraro.cloud.feature.logout

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class UserLogoutEventsSourceImpl(
    replay: Int = 1,
    extraBufferCapacity: Int = 1,
    onBufferOverflowStrategy: BufferOverflow = BufferOverflow.DROP_OLDEST
) : UserLogoutEventsSource() {

    /**
     * With the defaults, the latest event is replayed to each new subscriber and one more event
     * can be buffered. When both slots are full, the oldest event is dropped.
     */
    protected val eventFlow =
        MutableSharedFlow<LogoutEvent>(replay, extraBufferCapacity, onBufferOverflowStrategy)


    override fun getEvents(): SharedFlow<LogoutEvent> {
        return eventFlow.asSharedFlow()
    }

    override fun emitLogout(
        clearUserInformation: Boolean,
        revokeToken: Boolean,
        isLogoutFromTokenRefreshTaskContext: Boolean,
        isBackAutologinPossible: Boolean
    ) {
        // tryEmit returns at once, so emitLogout needs no coroutine. With the default DROP_OLDEST
        // policy it does not fail, because the oldest buffered event gives way. The parameter
        // isBackAutologinPossible is stored as isBackLoginPossible.
        eventFlow.tryEmit(
            LogoutEvent(
                clearUserInformation = clearUserInformation,
                revokeToken = revokeToken,
                isLogoutFromTokenRefreshTaskContext = isLogoutFromTokenRefreshTaskContext,
                isBackLoginPossible = isBackAutologinPossible
            )
        )
    }
}
