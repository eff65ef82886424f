package com.vk.push.core.filedatastore.flow

import com.vk.push.core.filedatastore.FileDataStore
import kotlinx.coroutines.flow.Flow

/**
 * A file store whose value can also be watched; null while nothing is stored.
 */
interface FlowableFileDataStore<T> : FileDataStore<T> {
    fun flow(): Flow<T?>
}
