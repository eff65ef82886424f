/*
 * Wraps a FileDataStore so its value can be observed as a Flow. Reads go straight to the wrapped
 * store, while write, clear and edit forward to it and then push the new value into a shared flow
 * that replays it. That flow is created on first use and reloads from the store, on the given
 * scope, whenever its subscriber count goes from zero to non-zero.
 */
package com.vk.push.core.filedatastore.flow

import com.vk.push.core.filedatastore.FileDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class FlowableFileDataStoreImpl<T>(
    private val original: FileDataStore<T>,
    scope: CoroutineScope,
) : FlowableFileDataStore<T>, FileDataStore<T> by original {

    // Reloads the stored value whenever the flow gains its first subscriber.
    private val valueFlow by lazy {
        MutableSharedFlow<T?>(replay = 1).also {
            it.subscriptionCount
                .map { count -> count != 0 }
                .distinctUntilChanged()
                .onEach { isActive ->
                    if (isActive) {
                        it.emit(read())
                    }
                }
                .launchIn(scope)
        }
    }

    override suspend fun write(data: T): Boolean {
        return original.write(data).also {
            valueFlow.emit(data)
        }
    }

    override suspend fun clear(): Boolean {
        return original.clear().also {
            valueFlow.emit(null)
        }
    }

    override suspend fun edit(transform: (T) -> T): Boolean {
        return original.edit(transform).also {
            // The stored value is read back here because the wrapped edit returns only a Boolean.
            valueFlow.emit(read())
        }
    }

    override fun flow(): Flow<T?> {
        // Repeated equal values are dropped, for example a reload on resubscribe that returns
        // unchanged data.
        return valueFlow.distinctUntilChanged()
    }

}

fun <T> FileDataStore<T>.flowableFileDataStore(
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
): FlowableFileDataStore<T> = FlowableFileDataStoreImpl(this, scope)
