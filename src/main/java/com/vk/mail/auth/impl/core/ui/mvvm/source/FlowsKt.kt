/*
 * Factory helpers creating a state flow seeded with an initial value, a no-replay shared flow, and
 * a dispatcher-flushed buffered flow.
 */
package com.vk.mail.auth.impl.core.ui.mvvm.source

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

fun <T> createStateFlow(initialValue: T): MutableStateFlow<T> {
    return MutableStateFlow(initialValue)
}

fun <T> createSharedFlow(): MutableSharedFlow<T> {
    return MutableSharedFlow()
}

fun <T> createBufferedFlow(flushDispatcher: CoroutineDispatcher): BufferedFlow<T> {
    return BufferedFlow(flushDispatcher)
}
