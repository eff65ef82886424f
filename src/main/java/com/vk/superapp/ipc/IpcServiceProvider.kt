package com.vk.superapp.ipc

import android.os.IBinder

/**
 * Client side of a service bound by [action]; the connected binder is handed to
 * [onServiceConnected], which records the typed service in the connection info.
 */
abstract class IpcServiceProvider<T> {

    abstract val action: String

    abstract fun onServiceConnected(connectionInfo: ServiceConnectionInfo<T>?, service: IBinder?)
}
