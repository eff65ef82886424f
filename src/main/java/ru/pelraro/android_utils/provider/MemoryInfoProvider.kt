/*
 * Contract for reading ActivityManager.MemoryInfo, with flags for low memory and for a low-RAM
 * device.
 */
package ru.pelraro.android_utils.provider

import android.app.ActivityManager

@Suppress("unused")
interface MemoryInfoProvider {
    val memoryInfo: ActivityManager.MemoryInfo
    fun lowMemory(): Boolean
    fun lowRamDevice(): Boolean
}
