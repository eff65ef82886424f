/*
 * Initializes the Maps SDK with the latest renderer when the UI component is created, and reports
 * which renderer was actually loaded. `initialized` only becomes true inside the SDK callback, so
 * a call made before that callback fires requests initialization again.
 */
package ru.pelraro.cloud.initializer.ui

import android.content.Context
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.MapsInitializer.Renderer
import ru.pelraro.cloud.reporting.reportMessage
import team.vk.cloud.initializer.ui.UiComponentInitializer

class MapsUiInitializer(
    private val applicationContext: Context,
) : UiComponentInitializer<Unit> {

    private var initialized = false

    override fun getName(): String = "google_maps"

    override fun create() {
        initializeMaps()
    }

    fun initializeMaps() {
        if (!initialized) {
            MapsInitializer.initialize(
                applicationContext,
                Renderer.LATEST,
            ) { renderer -> onRendererLoaded(renderer) }
        }
    }

    private fun onRendererLoaded(renderer: Renderer) {
        initialized = true
        "${renderer.name} version of the renderer is used".reportMessage()
    }

    companion object
}
