/*
 * Answers API level checks against one SDK_INT value read once. isSdkVersion tests for an exact
 * level, and each isAtLeast helper passes one named version code to the shared greater-or-equal
 * comparison.
 */
package com.vk.core.util

import android.os.Build

object AndroidVersion {

    // Read once; the SDK level does not change while the process runs.
    @JvmStatic
    val sdkVersion = Build.VERSION.SDK_INT

    @JvmStatic
    fun isSdkVersion(version: Int): Boolean {
        // Exact match only, so a device above version gets false.
        return sdkVersion == version
    }

    /**
     * Inclusive bound shared by every isAtLeast helper, so a device at exactly sdk counts as
     * supported.
     */
    private fun isAtLeastSdk(sdk: Int): Boolean {
        return sdkVersion >= sdk
    }

    @JvmStatic
    fun isAtLeastM(): Boolean {
        return isAtLeastSdk(Build.VERSION_CODES.M)
    }

    @JvmStatic
    fun isAtLeastN(): Boolean {
        return isAtLeastSdk(Build.VERSION_CODES.N)
    }

    @JvmStatic
    fun isAtLeastO(): Boolean {
        return isAtLeastSdk(Build.VERSION_CODES.O)
    }

    @JvmStatic
    fun isAtLeastP(): Boolean {
        return isAtLeastSdk(Build.VERSION_CODES.P)
    }

    @JvmStatic
    fun isAtLeastR(): Boolean {
        return isAtLeastSdk(Build.VERSION_CODES.R)
    }

    @JvmStatic
    fun isAtLeastS(): Boolean {
        return isAtLeastSdk(Build.VERSION_CODES.S)
    }

    @JvmStatic
    fun isAtLeastT(): Boolean {
        return isAtLeastSdk(Build.VERSION_CODES.TIRAMISU)
    }

    @JvmStatic
    fun isAtLeastU(): Boolean {
        return isAtLeastSdk(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    }
}
