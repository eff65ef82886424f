/*
 * Wraps a native core async-task object that is created when the bridge is built. destroyNative
 * frees the native side and zeroes nativePointer. flush holds the bridge's lock and passes a
 * CoreAsyncTask over this bridge to withHandleOrNull.
 */
package com.vk.maps.bridge

import tasks.CoreAsyncTask

class CoreAsyncTaskBridge : NativeBridge(nativeCreateCoreAsyncTaskBridge()) {

    override val name: String = "CoreAsyncTaskBridge"

    override fun destroyNative(handle: Long) {
        nativeDestroyCoreAsyncTaskBridge(handle)
        nativePointer = 0L
    }

    @Synchronized
    override fun flush() {
        withHandleOrNull(CoreAsyncTask(this))
    }

    companion object {
        @JvmStatic private external fun nativeCreateCoreAsyncTaskBridge(): Long
        @JvmStatic private external fun nativeDestroyCoreAsyncTaskBridge(handle: Long)

    }
}
