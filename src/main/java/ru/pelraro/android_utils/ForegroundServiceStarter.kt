/*
 * Promotes a service to the foreground. On API 29 and later it passes the service type flag for
 * the requested type, and on older releases it uses the two-argument call.
 */
package ru.pelraro.android_utils

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build

object ForegroundServiceStarter {

    /**
     * Each subtype maps to one platform service type flag in start.
     */
    sealed class Type {
        class DataSync : Type()
    }

    @JvmStatic
    fun start(
        service: Service,
        id: Int,
        notification: Notification,
        type: Type
    ) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                when (type) {
                    is Type.DataSync -> {
                        service.startForeground(
                            id,
                            notification,
                            @Suppress("InlinedApi")
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                        )
                    }
                }
            }
            else -> {
                // Before API 29 the type is ignored, because the overload that takes a service
                // type is not available there.
                service.startForeground(id, notification)
            }
        }
    }
}
