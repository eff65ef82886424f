/*
 * Shows a Compose map screen: onCreate calls the injected initializer, then renders GeoMapScreen
 * with the injected marker factory.
 */
package ru.pelraro.cloud.albums.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import javax.inject.Inject
import ru.pelraro.cloud.albums.ui.geo.map.GeoMapScreen
import ru.pelraro.cloud.albums.ui.geo.map.VkMapsInitializer
import ru.pelraro.cloud.albums.ui.geo.map.VkMapsMarkerFactory

class GeoMapActivity : BaseGeoMapActivity() {
    @Inject
    lateinit var mapsInitializer: VkMapsInitializer
    @Inject
    lateinit var markerFactory: VkMapsMarkerFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so initialization happens before the map screen is composed;
        // both lateinit fields must already be set here, or reading them throws.
        mapsInitializer.initialize()
        setContent {
            // The map view callback does nothing here.
            GeoMapScreen(markerFactory = markerFactory) { }
        }
    }

    companion object {
        /**
         * Uses an explicit Intent with no extras, so callers pass only a Context.
         */
        fun start(context: Context) = context.startActivity(Intent(context, GeoMapActivity::class.java))
    }
}
