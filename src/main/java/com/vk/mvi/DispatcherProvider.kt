package com.vk.mvi

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher the runtime's default scope delivers states and events on: the main thread, where binders consume them. */
object DispatcherProvider {
    fun dispatcher(): CoroutineDispatcher = Dispatchers.Main
}
