package ru.ok.tracer

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * Entry point of the tracer: holds the application context, the registered feature configs and
 * the tags, keys and user id attached to every report.
 */
object Tracer {
    @Volatile
    private var context: Context? = null
    private val configs = ConcurrentHashMap<TracerFeature, TracerFeatureProvider>()
    private val tags = ConcurrentHashMap<String, String>()
    private val keys = ConcurrentHashMap<String, String>()

    @Volatile
    var userId: String? = null
        private set

    /**
     * Keeps the application context; an application that is a [ComponentsProvider] registers its
     * feature configs here.
     */
    fun initialize(context: Context) {
        val appContext = context.applicationContext ?: context
        this.context = appContext
        (appContext as? ComponentsProvider)?.getComponents()?.forEach { configs[it.feature] = it }
    }

    fun getContext(): Context = checkNotNull(context) { "Tracer is not initialized" }

    fun getConfigs(): Map<TracerFeature, TracerFeatureProvider> = configs

    fun getTags(): Map<String, String> = tags

    fun getKeys(): Map<String, String> = keys

    /** Sets a tag of the reports; a null value removes it. */
    @JvmStatic
    fun o(key: String, value: String?) {
        if (value == null) tags.remove(key) else tags[key] = value
    }

    /** Sets a key-value pair of the reports; a null value removes it. */
    @JvmStatic
    fun n(key: String, value: String?) {
        if (value == null) keys.remove(key) else keys[key] = value
    }

    /** Sets the user id of the reports. */
    @JvmStatic
    fun q(id: String?) {
        userId = id
    }
}
