/*
 * Builds JalsaVel info providers by reflection from class names supplied by OAuthFactory, with one
 * factory per service, and caches each instance once it exists. getProvider checks the cache
 * first, otherwise runs that service's factory with the given context, and returns a new
 * OneTimeCacheJalsaVelInfoProvider around the shared inner instance.
 */
package com.vk.auth.oauth

import android.content.Context
import com.vk.jalsavel.client.OneTimeCacheJalsaVelInfoProvider
import com.vk.jalsavel.client.JalsaVelInfoProvider
import com.vk.jalsavel.client.JalsaVelInfoSource
import app.util.AuthLogger
import java.util.HashMap
import java.util.LinkedHashMap

object JalsaVelProviderRegistry {

    /**
     * Holds only providers that were created successfully. A factory result of null is not
     * recorded, so the next getProvider call for that service tries reflection again.
     */
    private val providers = HashMap<VkOAuthService, JalsaVelInfoProvider>(1)
    private val factories = createFactories()

    private fun createFactories(): LinkedHashMap<VkOAuthService, (context: Context) -> JalsaVelInfoProvider?> {
        val classesMap = OAuthFactory.getProviderClassNames()
        return classesMap.mapValues { (_, className) -> { context: Context -> createProvider(className, context) } }.toMutableMap() as LinkedHashMap<VkOAuthService, (context: Context) -> JalsaVelInfoProvider?>
    }

    // A missing provider class yields null silently; only a failed instantiation is logged.
    private fun createProvider(className: String, context: Context): JalsaVelInfoProvider? {
        return runCatching { Class.forName(className) }
            .getOrNull()
            ?.let { providerClass ->
                try {
                    // The class needs a public constructor taking exactly one Context. If that
                    // constructor is missing, throws inside, or builds something that is not a
                    // JalsaVelInfoProvider, the code ends up in the catch below.
                    providerClass.getConstructor(Context::class.java).newInstance(context) as JalsaVelInfoProvider
                } catch (e: Exception) {
                    AuthLogger.logError("Could not create an instance of [$className].")
                    null
                }
            }
    }

    fun getProvider(vkOAuthService: VkOAuthService, context: Context): JalsaVelInfoSource? {
        val innerProvider =
            providers[vkOAuthService] ?: factories[vkOAuthService]?.invoke(context)?.apply {
                providers[vkOAuthService] = this
            } ?: return null

        return OneTimeCacheJalsaVelInfoProvider(innerProvider)
    }
}
