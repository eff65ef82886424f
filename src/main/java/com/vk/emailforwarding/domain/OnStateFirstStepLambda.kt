/*
 * A one-argument suspend block that calls authImpl.handleState for a captured JalsaVelParams state
 * and ends with Unit. label 0 means not started and 1 means handleState has already been called.
 * invoke builds a fresh copy with the same captured values, so each invocation starts at label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vk.emailforwarding.domain

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda

@DebugMetadata(
        f = "EmailForwardingAuthImpl.kt",
        l = [150],
        i = [],
        s = [],
        n = [],
        m = "invokeSuspend",
        c = "com.vk.emailforwarding.domain.EmailForwardingAuthImpl\$onState\$2"
)
internal class OnStateFirstStepLambda(private val authImpl: EmailForwardingAuthImpl, private val state: AuthState.JalsaVelPresenter.JalsaVelParams, completion: Continuation<*>?) : SuspendLambda(1, completion as Continuation<Any?>?), Function1<Continuation<*>, Any?> {
    private var label = 0

    override fun create(completion: Continuation<*>): Continuation<Unit> = OnStateFirstStepLambda(authImpl, state, completion)

    override operator fun invoke(p1: Continuation<*>): Any? = OnStateFirstStepLambda(authImpl, state, p1).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (this.label == 0) {
            // Rethrows a failure handed in at the start, before any work is done.
            result.getOrThrow()
            // Moving to 1 before the call means a resume after suspension only unwraps the result
            // and does not call handleState a second time.
            this.label = 1
            if (authImpl.handleState(state, this) == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        } else if (this.label == 1) {
            // Resumed after handleState suspended, so any failure it ended with is rethrown here.
            result.getOrThrow()
        } else {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
