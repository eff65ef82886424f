package com.vk.superapp.ipc

import android.content.ServiceConnection
import java.util.concurrent.CountDownLatch

/**
 * One bound service connection: its latch (released once the service is connected), the service
 * once known and the binding state; guarded by [lock].
 */
internal class ConnectionInfo<T>(
    @Volatile var latch: CountDownLatch,
    val connection: ServiceConnection,
) {
    val lock = Any()

    @Volatile
    var service: T? = null

    @Volatile
    var state: Int = 0
}
