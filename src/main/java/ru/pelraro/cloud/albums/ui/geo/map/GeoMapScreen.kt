/*
 * Shows a full-screen map below a toolbar whose single button closes the hosting activity. The
 * AndroidView factory builds the map view once: it sets a fixed center, zoom and light style, then
 * passes the view to onMapViewCreated. Meanwhile a coroutine bound to the composition loads a
 * bitmap for the first marker entry. It registers that bitmap as a style image under the entry's
 * nodeId and, if every step succeeds, places an overlay marker that refers to the same id. The
 * update callback does nothing, so recompositions leave the view as it was first built.
 */
package ru.pelraro.cloud.albums.ui.geo.map

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import com.vk.maps.FeaturesSelectionMode
import com.vk.maps.MapView
import com.vk.maps.MarkersOverlapMode
import com.vk.maps.ViewportConstraint
import com.vk.maps.LogoPlacement
import com.vk.maps.MapViewConfig
import com.vk.maps.data.LatLon
import com.vk.maps.data.MapEvent
import com.vk.maps.style.Style
import geoconfig.ConfigItem
import geoconfig.EventResult
import iconresources.iconResource
import icons.CloudIcon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import overlay.MapMarker
import overlay.SymbolAlignment
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudIconButton
import app.toolbar.CloudToolbar
import theme.LocalCloudTheme

/**
 * Only markers[0] is read below: its nodeId names both the style image and the overlay marker, and
 * its count is passed to the bitmap factory.
 */
private val markers = listOf(
    ConfigItem(
        coordinates = Pair(
            EventResult(35.4, 55.3),
            EventResult(36.5, 55.8)
        ),
        nodeId = "98999a3a-c762-072f-9161-e795444b8051",
        count = 100000,
    ),
)

@Composable
fun GeoMapScreen(
    markerFactory: VkMapsMarkerFactory,
    onMapViewCreated: (MapView?) -> Unit,
) {
    val context = LocalContext.current
    // The safe cast gives null when the context is not an Activity, and then the toolbar button
    // does nothing.
    val activity = context as? Activity
    Scaffold(
        modifier = Modifier.background(LocalCloudTheme.current.colors.background),
        topBar = {
            CloudToolbar(
                modifier = Modifier
                    .padding(
                        WindowInsets.statusBars
                            .only(WindowInsetsSides.Top)
                            .asPaddingValues()
                    ),
                content1 = {
                    CloudIconButton(
                        icon = iconResource(CloudIcon.ShareTarget),
                        onClick = { finishActivity(activity) },
                        modifier = Modifier.testTag("album_toolbar_back_button"),
                    )
                },
            )
        },
    ) { padding ->
        val scope = rememberCoroutineScope()
        // Applying the Scaffold padding keeps the map below the toolbar instead of under it.
        Box(Modifier.fillMaxSize().padding(padding)) {
            // The factory runs once to create the view, while update runs after creation and again
            // on recompositions.
            AndroidView(
                factory = {
                    createMapView(
                        context = context,
                        scope = scope,
                        onMapViewCreated = onMapViewCreated,
                        markerFactory = markerFactory,
                        it = it
                    )
                },
                modifier = Modifier.fillMaxSize(),
                update = { view ->
                    onMapViewUpdate(view)
                },
            )
        }
    }
}

private fun finishActivity(
    activity: Activity?
) {
    activity?.finish()
}

/**
 * Configures the map, starts the asynchronous marker setup, and returns at once, so the caller
 * receives the view before any marker exists.
 */
private fun createMapView(
    context: Context,
    scope: CoroutineScope,
    onMapViewCreated: (MapView?) -> Unit,
    markerFactory: VkMapsMarkerFactory,
    it: Context
): MapView {
    val mapView = MapView(context)
    mapView.configure(
        MapViewConfig(
            // Центр карты
            center = LatLon(59.94115, 30.36192),
            // Масштаб
            zoom = 12.0,
            // Стартовый стиль
            style = Style.StyleSource.FromPredefined(Style.PredefinedStyle.Main.Light),
            contentPadding = ViewportConstraint.ViewportConstraintFlags(),
            logoPlacement = LogoPlacement(
                logoGravity = LogoPlacement.LogoGravity.BottomEnd,
                margins = LogoPlacement.Margins(0.0f, 0.0f)
            ),
            featuresSelectionMode = FeaturesSelectionMode.All,
            markersOverlapMode = MarkersOverlapMode.Enabled
        )
    )
    // Events are ignored
    mapView.setEventsListener { event: MapEvent ->
        when (event) {
            MapEvent.Empty -> {
            }

            else -> {
            }
        }
    }
    scope.launch {
        // If the bitmap load, the style wait or addImage throws, onSuccess is skipped, so no
        // overlay is added and the failure is not reported.
        runCatching {
            // The bitmap loads before the first delay, so the load time and the 5-second wait add
            // up rather than overlap.
            val bitmap: Bitmap = markerFactory.loadMarkerBitmap(markers[0].nodeId, markers[0].count)
            // Waits 5 seconds, then keeps waiting in 5-second steps until the style is available
            // before touching it. The style fetched last is the one used and closed.
            delay(5000)
            var currentStyle = mapView.style
            while (currentStyle == null) {
                delay(5000)
                currentStyle = mapView.style
            }
            // The loop exits only with a non-null style, so this safe call always runs its block;
            // the image scale is the system display density, for example 2.0 on a density-2
            // screen.
            currentStyle?.use { style ->
                style.addImage(
                    id = markers[0].nodeId,
                    scale = Resources.getSystem().displayMetrics.density,
                    image = bitmap,
                )
                // Defaults are applied inside use, to the same style that received the image,
                // before that style is closed.
                mapView.applyStyleDefaults(style)
            }
        }.onSuccess {
            // The marker is placed at the map's initial center, not at the entry's coordinates,
            // and it refers to the image id added above.
            mapView.overlayController.addOverlay(
                MapMarker(
                    1,
                    LatLon(59.94115, 30.36192),
                    markers[0].nodeId,
                    SymbolAlignment(SymbolAlignment.SymbolAlignmentMode.SymbolAlignmentAuto),
                    0,
                )
            )
        }
    }
    // This callback runs synchronously inside the factory, at least 5 seconds before the marker
    // can appear.
    onMapViewCreated(mapView)
    return mapView
}

/**
 * Runs on each update pass and changes nothing; all setup happens once in createMapView.
 */
private fun onMapViewUpdate(
    mapView: MapView,
) {
    // Nothing to update
}
