/*
 * Builds a coroutine scope from a fresh SupervisorJob, the caller's dispatcher and an inline
 * exception handler; each call returns a separate scope with its own job, so cancelling one scope
 * leaves others running.
 */
@file:JvmName("NoInternetScopeFactory")

package ru.pelraro.cloud.nonet

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import vk.team.cloud.logger.facade.cLogE

// Failures inside this scope are only logged and do not cancel sibling coroutines.
fun createNoInternetScope(
    dispatcher: CoroutineDispatcher,
): CoroutineScope = CoroutineScope(
    SupervisorJob() + dispatcher + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        // Only exceptions that nothing else handled reach this handler, such as those thrown by
        // launch children. Exceptions from async children surface through await instead.
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            cLogE(exception) { "NoInternet scope error, ignoring" }
        }
    }
)
