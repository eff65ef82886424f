/*
 * Reads device memory state from ActivityManager, filling a new MemoryInfo on every access, so
 * lowMemory and lowRamDevice query the system each time they are called.
 */
package ru.pelraro.android_utils.provider

import android.app.ActivityManager

/**
 * Provider for accessing memory information.
 */
class DefaultMemoryInfoProvider(private val activityManager: ActivityManager) : MemoryInfoProvider {
    private companion object {
        const val LOW_RAM_DEVICE_MAX_SIZE = 4
        const val BYTES_SIZE = 1024
    }
    
    /**
     * Gets current memory info snapshot.
     *
     * @return Current memory information
     */
    override val memoryInfo
        get() = ActivityManager.MemoryInfo().also {
            activityManager.getMemoryInfo(it)
        }
    
    override fun lowMemory() = memoryInfo.lowMemory
    
    override fun lowRamDevice(): Boolean {
        // Integer division turns bytes into whole gibibytes. For example, 3.8 GiB truncates to 3
        // and 4.5 GiB to 4, so both count as low RAM, while 5 GiB does not.
        val totalRam = memoryInfo.totalMem / BYTES_SIZE / BYTES_SIZE / BYTES_SIZE
        return activityManager.isLowRamDevice || totalRam <= LOW_RAM_DEVICE_MAX_SIZE
    }
}
