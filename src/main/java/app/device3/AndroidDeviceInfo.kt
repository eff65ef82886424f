/*
 * Supplies DeviceInfo on Android: platform is a fixed constant, manufacturer, model and OS release
 * are read from Build, and the package name from the context.
 */
package app.device3

import android.content.Context
import android.os.Build

class AndroidDeviceInfo(
    private val context: Context
) : DeviceInfo {
    
    override val platform: String
        get() = "ANDROID"
    
    override val manufacturer: String
        get() = Build.MANUFACTURER
    
    override val osVersion: String
        get() = Build.VERSION.RELEASE
    
    override val model: String
        get() = Build.MODEL
    
    override val packageName: String
        get() = context.packageName
}
