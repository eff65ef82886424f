package com.vk.maps.bridge

import java.io.Closeable

/**
 * Owns one native map object through its pointer. Calls reach it through [withHandle] (or
 * [withPointer]), which refuse a bridge whose pointer is gone; [destroy] frees the object once
 * through [destroyNative], whose default hands the pointer to [release].
 */
abstract class NativeBridge(ptr: Long = 0L) : Closeable {

    /** The native pointer; 0 once the object was freed or before one is attached. */
    @Volatile
    var nativePointer: Long = ptr
        protected set

    /** The bridge's name for logs and errors; subclasses give it here or in [getBridgeName]. */
    open val name: String
        get() = javaClass.simpleName

    open fun getBridgeName(): String = name

    /** For subclasses whose pointer is created after the base constructor ran. */
    protected fun attachPointer(ptr: Long) {
        nativePointer = ptr
    }

    /** Frees the native object behind [handle]. */
    protected open fun destroyNative(handle: Long) {
        release(handle)
    }

    /** Frees the native object behind [ptr]; bridges that own nothing to free keep this empty. */
    protected open fun release(ptr: Long) {}

    /** Runs [block] with the live pointer; throws when the native object is gone. */
    fun <T> withHandle(block: (Long) -> T): T {
        val ptr = nativePointer
        check(ptr != 0L) { "${getBridgeName()}: native object is released" }
        return block(ptr)
    }

    /** Runs [block] with the live pointer, or gives null when the native object is gone. */
    fun <T> withHandleOrNull(block: (Long) -> T): T? {
        val ptr = nativePointer
        return if (ptr == 0L) null else block(ptr)
    }

    fun <T> withPointer(block: (Long) -> T): T = withHandle(block)

    /** Frees the native object once; later calls do nothing. */
    @Synchronized
    fun destroy() {
        val ptr = nativePointer
        if (ptr == 0L) return
        nativePointer = 0L
        destroyNative(ptr)
    }

    override fun close() = destroy()
}
