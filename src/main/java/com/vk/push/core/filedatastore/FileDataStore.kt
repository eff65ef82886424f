package com.vk.push.core.filedatastore

/**
 * A value kept in a file: read, written, edited in place or cleared; each change reports whether
 * it was stored.
 */
interface FileDataStore<T> {
    suspend fun read(): T?

    suspend fun write(data: T): Boolean

    suspend fun edit(transform: (T) -> T): Boolean

    suspend fun clear(): Boolean
}
