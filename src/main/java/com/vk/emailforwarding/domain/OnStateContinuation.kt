/*
 * Holds the saved progress of a suspended onState call on EmailForwardingAuthImpl. label records
 * which suspension point was reached, and result keeps the value the call resumed with. On resume,
 * invokeSuspend re-enters onState with null arguments, so onState must read its progress from this
 * object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vk.emailforwarding.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
        f = "EmailForwardingAuthImpl.kt",
        l = [150, 151, 152, 157, 162, 163, 167, 168, 173, 174, 178, 179],
        m = "onState",
        c = "com.vk.emailforwarding.domain.EmailForwardingAuthImpl"
)
internal class OnStateContinuation(private val authImpl: EmailForwardingAuthImpl, completion: Continuation<*>?) : ContinuationImpl(completion as Continuation<Any?>?) {
    var label = 0
    var result: Result<Any?>? = null
    /**
     * Stores the resumed value before re-entering so onState can unwrap it once it finds its
     * place.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // sign bit marks a resumption of onState's state machine
        label = label or Int.MIN_VALUE
        return authImpl.onState(null, null, this)
    }

}
