package com.vk.maps

import com.vk.maps.corendk.logging.LogLevel
import java.util.concurrent.atomic.AtomicReference
import logging.LogReceiver
import logging.NoOpLogReceiver

/**
 * MapLogger controls the native log level and the [LogReceiver] that receives log messages.
 */
object MapLogger {
    @JvmStatic
    private external fun setLevel(levelOrdinal: Int)
    @JvmStatic
    private external fun setReceiverAvailable(available: Boolean)

    private external fun initLog()

    /**
     * The native library must be loaded before initLog or any other external call here.
     */
    init {
        System.loadLibrary("maps_native_sdk")
        initLog()
    }

    /**
     * Atomic so the receiver can be swapped from any thread while logs are delivered elsewhere.
     */
    private val logReceiver: AtomicReference<LogReceiver?> = AtomicReference(NoOpLogReceiver)

    fun setLogLevel(level: LogLevel) = setLevel(level.ordinal)

    /**
     * Sets the custom [LogReceiver] to receive log messages through.
     *
     * @param value a custom log receiver, or null to use the default log output.
     */
    fun setLogReceiver(value: LogReceiver?) {
        // The native side is told first whether a receiver exists, then the reference is updated;
        // null means native logs go to the default output.
        setReceiverAvailable(value != null)
        logReceiver.set(value)
    }
}
