/*
 * Reports upload as available only while the device is on Wi-Fi, passing the application context
 * to WifiConnectionChecker for the check.
 */
package ru.pelraro.cloud.upload.internal.data

import android.content.Context
import ru.pelraro.cloud.upload.internal.WifiConnectionChecker
import ru.pelraro.cloud.upload.internal.domain.UploadAvailabilityChecker

internal class PermissionCheckerImpl(private val appContext: Context) : UploadAvailabilityChecker {

    override fun isAvailable(): Boolean = WifiConnectionChecker.isWifiConnected(appContext)
}
