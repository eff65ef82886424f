/*
 * Handler block, run inside withContext, that tells the listener a share started.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineScope

class SubscribeEvents76InlinedSubscribe2Lambda(
    private val event: Any?,
    private val listener: EventbusListener
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The handler takes no arguments, so nothing from the stored event reaches the listener.
        listener.handleShareStarted()
    }
}
