/*
 * Runs one call of authImpl.handleJalsaVelInfo as a suspend block, with the captured state and the
 * jalsaVelInfo taken from the source. It follows the same label scheme as the first onState step:
 * 0 for the first run, 1 for the resume after handleJalsaVelInfo suspended, and
 * IllegalStateException for any other label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.vk.emailforwarding.domain

import com.vk.auth.main.JalsaVelSource
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda

@DebugMetadata(
        f = "EmailForwardingAuthImpl.kt",
        l = [151],
        i = [],
        s = [],
        n = [],
        m = "invokeSuspend",
        c = "com.vk.emailforwarding.domain.EmailForwardingAuthImpl\$onState\$3"
)
/**
 * Single-step suspend block that passes the silent auth info from a successful source to
 * handleJalsaVelInfo.
 */
internal class OnStateSecondStepLambda(private val authImpl: EmailForwardingAuthImpl, private val state: AuthState.JalsaVelPresenter.JalsaVelParams, private val source: JalsaVelSource, completion: Continuation<*>?) : SuspendLambda(1, completion as Continuation<Any?>?), Function1<Continuation<*>, Any?> {
    private var label = 0

    override fun create(completion: Continuation<*>): Continuation<Unit> = OnStateSecondStepLambda(authImpl, state, source, completion)

    /**
     * Goes through create, so each invocation gets its own instance with label 0 and the same
     * captured state and source.
     */
    override fun invoke(p1: Continuation<*>): Any? = (this.create(p1) as OnStateSecondStepLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (this.label == 0) {
            result.getOrThrow()
            (this.source as JalsaVelSource.JalsaVelSuccess).jalsaVelInfo.apply {
                // Set before suspending so the resume takes the label 1 branch instead of running
                // handleJalsaVelInfo again.
                this@OnStateSecondStepLambda.label = 1
                if (this@OnStateSecondStepLambda.authImpl.handleJalsaVelInfo(this@OnStateSecondStepLambda.state, this, this@OnStateSecondStepLambda) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
        } else if (this.label == 1) {
            // Resumed after handleJalsaVelInfo suspended: rethrows its failure, otherwise the
            // block completes with Unit.
            result.getOrThrow()
        } else {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
