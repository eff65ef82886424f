/*
 * Reads build-time values from the app's manifest meta-data bundle and exposes them as lazily
 * computed properties. init stores the application context and loads the meta-data once. Each lazy
 * property calls readMetadataValue on first access and caches the result. A property first read
 * before init keeps its fallback default for good, because readMetadataValue returns the default
 * while either lateinit field is unset.
 */
package com.vk.core.apps

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.vk.log.Logger2

@SuppressLint("StaticFieldLeak")
object AppMetadata {
    val isInitialized get() = initialized
    private var initialized = false

    /**
     * True only once init has assigned both context and metadata; checking the lateinit fields
     * this way never throws.
     */
    private val isReady: Boolean get() = ::context.isInitialized && ::metadata.isInitialized

    @Volatile
    private lateinit var context: Context

    @Volatile
    private lateinit var metadata: Bundle

    private val packageName by lazy {
        context.packageName
    }

    /**
     * Cast to Number rather than Int so any numeric meta-data type converts; a non-numeric value
     * throws ClassCastException, and an absent key gives -1.
     */
    private val appIdentifier by lazy {
        (readMetadataValue(
            "com.vk.bugtracker.android.appIdentifier",
            -1,
        ) as Number).toInt()
    }

    private val buildSuffix by lazy {
        readMetadataValue("com.vkontakte.android.permission.BUILD_SUFFIX_KEY", "") as String
    }

    /**
     * Reads from PackageManager rather than meta-data, so it needs init first: before that,
     * accessing context throws. A null versionName fails with IllegalStateException.
     */
    private val versionName by lazy {
        val packageInfo = context.packageManager?.getPackageInfo(context.packageName, 0)
        packageInfo?.versionName ?: error("Please specify version name!")
    }

    private val callsApiKey by lazy {
        readMetadataValue("com.vk.calls_api_key", null) as String?
    }

    private val clientAgentSecret by lazy {
        readMetadataValue("com.vk.CLIENT_AGENT_SECRET", "") as String
    }

    private val isAndroidAuto by lazy {
        readMetadataValue("com.vk.android_auto", false) as Boolean
    }

    private val isProfileable by lazy {
        readMetadataValue("com.vk.benchmark.is_profileable", false) as Boolean
    }

    private val isDesignInspectorEnabled by lazy {
        readMetadataValue("com.vk.is_design_inspector_enabled", false) as Boolean
    }

    private val isDynamicBuild by lazy {
        readMetadataValue("com.vk.IS_DYNAMIC_BUILD", false) as Boolean
    }

    private val standaloneMessenger by lazy {
        readMetadataValue("com.vk.STANDALONE_MESSENGER", false) as Boolean
    }

    private val isQuaneTra by lazy {
        readMetadataValue("com.vk.network.is_ssl_pinning", true) as Boolean
    }

    private val isStrictModeEnabled by lazy {
        readMetadataValue("com.vk.is_strict_mode_enabled", false) as Boolean
    }

    private val okApiKey by lazy {
        readMetadataValue("com.vk.ok_api_key", null) as String?
    }

    val appStoreName by lazy {
        readMetadataValue("com.vk.APP_STORE_NAME", null) as String?
    }

    /**
     * Derived from appStoreName, so reading it also forces that lookup.
     */
    val appStore by lazy {
        VkBuildAppStore.fromName(appStoreName)
    }

    private val trackerInstallationParams by lazy {
        readMetadataValue("com.vk.APP_MY_TRACKER_INSTALLATION_PARAMS", "") as String
    }

    private val safetyNetApiKey by lazy {
        readMetadataValue("com.vk.SAFETY_NET_API_KEY", "") as String
    }

    /**
     * Number then toLong accepts an integer stored value, for example 42 becomes 42L; an absent
     * key gives -1L.
     */
    private val liveAuthorizationId by lazy {
        (readMetadataValue("com.vk.live_authorization_id", -1L) as Number).toLong()
    }

    fun init(context: Context) {
        // Keeps the application context, falling back to the given one only when that is null.
        this.context = context.applicationContext ?: context
        // A manifest without meta-data leaves metaData null; the empty Bundle still makes isReady
        // true, so every lookup returns its default.
        metadata = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle()
        // Plain non-volatile flag set after both fields, separate from isReady.
        initialized = true
    }

    // Falls back to the default when metadata is not loaded yet or the key is absent.
    private fun readMetadataValue(key: String, default: Any?): Any? {
        if (!isReady) {
            Logger2.log("Please call init() method first, default value will be used.")
            return default
        }
        // A key stored with a null value also falls back to default; a value of the wrong type is
        // not checked here, so the caller's cast throws.
        return metadata.get(key) ?: default
    }
}
