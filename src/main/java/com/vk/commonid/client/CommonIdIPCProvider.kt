/*
 * Singleton provider for an IPC service found by intent action. When binding completes, it wraps
 * the IBinder as CommonIdInterface, passes it to the connection info and marks itself connected.
 */
package com.vk.commonid.client

import android.os.IBinder
import com.vk.commonid.CommonIdInterface
import com.vk.superapp.ipc.IpcServiceProvider
import com.vk.superapp.ipc.ServiceConnectionInfo
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object CommonIdIPCProvider : IpcServiceProvider<CommonIdInterface>() {

    /**
     * Volatile so a value set on the binding callback thread is visible to other threads; only
     * this object can set it.
     */
    @Volatile
    var connected = false
        private set

    override fun onServiceConnected(
        connectionInfo: ServiceConnectionInfo<CommonIdInterface>?,
        service: IBinder?
    ) {
        connectionInfo?.setService(CommonIdInterface.Stub.asInterface(service))
        connected = true
    }

    /**
     * Built on first access only; the pool has three threads, all with the same name.
     */
    private val executor by lazy { createExecutor() }

    private fun newThread(it: Runnable): Thread {
        return Thread(
            it, "SAK_common_id_"
        )
    }

    private fun createExecutor(): ExecutorService {
        return Executors.newFixedThreadPool(3) { newThread(it) }
    }

    override val action: String = "com.vk.commonid.action.GET_COMMON_ID"
}
