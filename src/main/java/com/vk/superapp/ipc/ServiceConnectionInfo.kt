package com.vk.superapp.ipc

/**
 * One bound service connection as the provider sees it: the typed service once connected.
 */
class ServiceConnectionInfo<T> {

    @Volatile
    private var service: T? = null

    fun setService(service: T?) {
        this.service = service
    }
}
