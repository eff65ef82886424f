package ru.pelraro.appmetricstracker.monitors.resourcecost

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Locale
import kotlin.math.ceil

/**
 * Coarse hardware-tier assigner.
 *
 * - A device is LOW if it runs Android SDK < 29, reports itself as a low-RAM device, or has a SoC model
 * listed in the low SoC models (Android SDK 31+). Otherwise it is LOW if at least one of the following is true:
 * * the device has at most [DeviceClassThresholds.lowMaxCpuCount] CPU cores;
 * * the device has a memory class <= [DeviceClassThresholds.lowMemoryClass];
 * * the device has at most [DeviceClassThresholds.quadCoreCount] CPU cores and a known max CPU frequency
 * <= [DeviceClassThresholds.lowQuadCoreFreqMHz];
 * * the device has a known total memory below [DeviceClassThresholds.lowRamBytes].
 * - If none of the LOW checks hit, the device is AVERAGE if at least one of the following is true:
 * * the device has less than [DeviceClassThresholds.averageMinCpuCount] CPU cores;
 * * the device has a memory class <= [DeviceClassThresholds.averageMemoryClass];
 * * the device has a known max CPU frequency <= [DeviceClassThresholds.averageMaxFreqMHz];
 * * the max CPU frequency is unknown, the device has exactly [DeviceClassThresholds.averageMinCpuCount] CPU cores
 * and runs Android SDK <= 29.
 * - Otherwise, a device is HIGH.
 */
internal class DevicePerformanceClassifier(
    private val context: Context,
    private val lowSocModels: Set<String>,
    private val thresholds: DeviceClassThresholds,
) {

    /**
     * Classifies the device into a hardware tier.
     */
    fun getPerformanceClass(): DevicePerformanceClass {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The amount of per-app memory available, or 0 if it could not be read.
        val maxLegacyMemoryClass = runCatching { activityManager.memoryClass }.getOrDefault(0)

        // This count also sets how many per-core frequency nodes are read below.
        val cpuCores = Runtime.getRuntime().availableProcessors()
        // -1 when no core's frequency could be read.
        val maxCpuFreqMHz = averageCpuMaxFreqMHz(cpuCores)

        // Total number of bytes of memory available.
        val totalMemory = activityManager.readTotalMemoryBytes()

        // Whether the system reports the device as a low-RAM device.
        val isLowRamDevice = runCatching { activityManager.isLowRamDevice }.getOrDefault(false)

        // Order matters: SDK, low-RAM and SoC checks win before any threshold, so a device below Q
        // is LOW whatever its specs.
        return when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> DevicePerformanceClass.LOW

            isLowRamDevice -> DevicePerformanceClass.LOW
            // Always false below API 31, where Build.SOC_MODEL is not available.
            isLowSocModel() -> DevicePerformanceClass.LOW

            else -> classify(
                cpuCores = cpuCores,
                memoryClass = maxLegacyMemoryClass,
                maxCpuFreqMHz = maxCpuFreqMHz,
                totalMemoryBytes = totalMemory,
            )
        }
    }

    /**
     * Pure classification rules over already-collected raw specs.
     * See the class docs first.
     */

    private fun classify(
        cpuCores: Int,
        memoryClass: Int,
        maxCpuFreqMHz: Int,
        totalMemoryBytes: Long,
    ): DevicePerformanceClass =
        when {
            // LOW is checked first, so a device matching both tiers is LOW.
            isLowTier(cpuCores, memoryClass, maxCpuFreqMHz, totalMemoryBytes) -> DevicePerformanceClass.LOW
            isAverageTier(cpuCores, memoryClass, maxCpuFreqMHz) -> DevicePerformanceClass.AVERAGE
            else -> DevicePerformanceClass.HIGH
        }

    private fun isLowTier(
        cpuCores: Int,
        memoryClass: Int,
        maxCpuFreqMHz: Int,
        totalMemoryBytes: Long,
    ): Boolean {
        // Also true for fewer cores, e.g. 2 cores with the default limit of 4.
        val isQuadCoreDevice = cpuCores <= thresholds.quadCoreCount
        // Every check is evaluated and any one makes the device LOW. An unreadable memory class
        // arrives as 0 and always passes the memory check; an unreadable total memory (-1) never
        // matches.
        return listOf(
            cpuCores <= thresholds.lowMaxCpuCount, // 1/2 core device.
            memoryClass <= thresholds.lowMemoryClass,
            // Skipped when the max CPU frequency is unknown.
            if (isQuadCoreDevice && maxCpuFreqMHz != -1) {
                // With defaults, a 4-core device averaging 1200 MHz is LOW here, one averaging
                // 1300 MHz is not.
                maxCpuFreqMHz <= thresholds.lowQuadCoreFreqMHz
            } else {
                false
            },
            // Low RAM device.
            totalMemoryBytes != -1L && totalMemoryBytes < thresholds.lowRamBytes,
        ).any { it }
    }

    private fun isAverageTier(cpuCores: Int, memoryClass: Int, maxCpuFreqMHz: Int): Boolean {
        val isKnownCpuFreq = maxCpuFreqMHz != -1
        // Only devices on SDK 29 or later reach here, so the last check applies on SDK 29 alone,
        // e.g. 8 cores with unreadable frequency on SDK 29 is AVERAGE.
        return listOf(
            cpuCores < thresholds.averageMinCpuCount,

            memoryClass <= thresholds.averageMemoryClass,

            isKnownCpuFreq && maxCpuFreqMHz <= thresholds.averageMaxFreqMHz,

            // The max CPU frequency could not be read.
            if (!isKnownCpuFreq && cpuCores == thresholds.averageMinCpuCount && Build.VERSION.SDK_INT <= RECENT_API) {
                true
            } else {
                false
            },
        ).any { it }
    }

    private fun isLowSocModel(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return false
        val soc = Build.SOC_MODEL ?: return false
        // Entries in lowSocModels must be upper case to match.
        return soc.uppercase(Locale.getDefault()) in lowSocModels
    }

    /**
     * Samples the maximum frequency of each core and averages them.
     */
    private fun averageCpuMaxFreqMHz(cpuCores: Int): Int {
        var freqSum = 0
        var sampledCores = 0

        // Unreadable cores are skipped, so the average covers only cores that reported, e.g. 2 of
        // 8.
        repeat(cpuCores) { index ->
            readMaxCpuFreqMHz(index)?.let { freqMHz ->
                freqSum += freqMHz
                sampledCores++
            }
        }

        // No readable core; returning here avoids dividing by zero.
        if (sampledCores == 0) return UNKNOWN_CPU_FREQ_MHZ

        // Rounds up: 1800, 1800, 2400 and 2401 MHz sum to 8401, /4 = 2100.25, giving 2101.
        return ceil(freqSum.toDouble() / sampledCores).toInt()
    }

    /**
     * @return The maximum operating frequency of [cpuIndex]-th CPU core in MHz, or null
     * if it could not be read (SELinux denial, missing cpufreq node, parse error).
     */
    private fun readMaxCpuFreqMHz(cpuIndex: Int): Int? {
        return try {
            val line = RandomAccessFile(
                "/sys/devices/system/cpu/cpu$cpuIndex/cpufreq/cpuinfo_max_freq",
                "r",
            ).use { it.readLine() }

            // An empty file or end of input counts as unreadable.
            if (line.isNullOrEmpty()) return null

            // The node holds kHz; integer division truncates, e.g. 2419200 becomes 2419.
            // Non-numeric text gives null.
            line.toIntOrNull()?.div(1000)
        } catch (_: IOException) {
            null
        }
    }

    /**
     * @return The total amount of memory, in bytes, or -1 if it could not be read.
     */
    private fun ActivityManager.readTotalMemoryBytes(): Long =
        runCatching {
            // Any failure becomes -1, which the LOW check treats as unknown.
            ActivityManager.MemoryInfo().apply(::getMemoryInfo).totalMem
        }.getOrDefault(-1L)

    private companion object {
        /**
         * Returned when the max CPU frequency could not be collected; prevents a division by zero.
         */
        const val UNKNOWN_CPU_FREQ_MHZ = -1

        // Highest SDK on which an unknown frequency with exactly averageMinCpuCount cores still
        // counts as AVERAGE.
        const val RECENT_API = 29
    }
}
