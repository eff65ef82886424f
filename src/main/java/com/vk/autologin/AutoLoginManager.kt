/*
 * Starts auto-login runs for one callback while keeping at most one live service. Each start
 * cancels the previous service, resolves a factory from dependency injection once and caches it,
 * then creates and starts a new service. Both entry points share this path and differ only in the
 * payload passed on; start always sends null.
 */
package com.vk.autologin

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.vk.autologin.di.VkAutoLoginComponent
import com.vk.di.scope.SharedScope
import di.activityDiContext
import di.applicationDiContext

public class AutoLoginManager(private val callback: VkAutoLoginCallback) {

    private var currentService: AutoLoginService? = null
    private var currentFactory: AutoLoginFactory? = null

    public fun start(activity: Activity, type: VkAutoLoginUI) {
        // Cancelling first means the old run reports Cancel to the same callback before the new
        // one begins.
        currentService?.cancel()
        val factory = currentFactory ?: run {
            val component = if (activity is ComponentActivity) {
                // Component activities resolve through the shared activity scope; any other
                // activity falls back to the application context.
                activity.activityDiContext.withScope(SharedScope).get(VkAutoLoginComponent::class)
            } else {
                activity.application.applicationDiContext.get(VkAutoLoginComponent::class)
            }
            component.service.also { currentFactory = it }
        }
        currentService = factory.create(activity, callback, type, null).also {
            it.start()
        }
    }

    public fun startWithPayload(activity: Activity, type: VkAutoLoginUI, payload: Bundle?) {
        currentService?.cancel()
        val factory = currentFactory ?: run {
            val component = if (activity is ComponentActivity) {
                activity.activityDiContext.withScope(SharedScope).get(VkAutoLoginComponent::class)
            } else {
                activity.application.applicationDiContext.get(VkAutoLoginComponent::class)
            }
            component.service.also { currentFactory = it }
        }
        currentService = factory.create(activity, callback, type, payload).also {
            it.start()
        }
    }
}
