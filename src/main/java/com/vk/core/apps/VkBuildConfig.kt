/*
 * Process-wide holder for build settings read from the manifest meta-data and package info. init
 * must run before any lazy property is read: it stores the application context and the meta-data
 * Bundle, then sets the ready flag. Each lazy value is computed on first read and cached, so
 * values read later never change.
 */
package com.vk.core.apps

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

@SuppressLint("StaticFieldLeak")
object VkBuildConfig {

    @Volatile
    private lateinit var context: Context

    private lateinit var metadata: Bundle

    private var ready: Boolean = false

    val isReady: Boolean
        get() = ready

    /**
     * If init has not run, the lateinit read throws; lazy caches nothing then and retries on the
     * next read.
     */
    private val packageName: String by lazy {
        context.packageName
    }

    private val versionName: String by lazy {
        // A missing version name throws IllegalStateException instead of giving null.
        context.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
            ?: throw IllegalStateException("Please specify version name!")
    }

    private val isStandaloneMessenger: Boolean by lazy {
        metadata.getBoolean("com.vk.STANDALONE_MESSENGER", false)
    }

    private val isDynamicBuild: Boolean by lazy {
        metadata.getBoolean("com.vk.IS_DYNAMIC_BUILD", false)
    }

    private val bugtrackerAppId: Int by lazy {
        // Gives -1 when the key is absent.
        metadata.getInt("com.vk.bugtracker.android.appIdentifier", -1)
    }

    val appStore: VkBuildAppStore by lazy {
        // appStoreName is null when the key is absent, and that null is passed on to fromName.
        VkBuildAppStore.fromName(appStoreName)
    }

    val appStoreName: String? by lazy {
        metadata.getString("com.vk.APP_STORE_NAME")
    }

    private val myTrackerInstallationParams: String by lazy {
        metadata.getString("com.vk.APP_MY_TRACKER_INSTALLATION_PARAMS", "")
    }

    private val safetyNetApiKey: String by lazy {
        metadata.getString("com.vk.SAFETY_NET_API_KEY", "")
    }

    private val isQuaneTraEnabled: Boolean by lazy {
        // Unlike the other flags, this one defaults to true when the key is missing.
        metadata.getBoolean("com.vk.network.is_ssl_pinning", true)
    }

    private val isStrictModeEnabled: Boolean by lazy {
        metadata.getBoolean("com.vk.is_strict_mode_enabled", false)
    }

    private val isProfileable: Boolean by lazy {
        metadata.getBoolean("com.vk.benchmark.is_profileable", false)
    }

    fun init(context: Context) {
        // Uses the given context itself if applicationContext is null.
        this.context = context.applicationContext ?: context
        metadata = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle()
        ready = true
    }

}
