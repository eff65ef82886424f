/*
 * Flattens a CameraOptions into fourteen plain fields for native code. The camera type becomes a
 * code with a latitude and a longitude. Each optional value becomes an exists flag plus a number
 * that defaults to 0.0. Bearing and pitch are converted from degrees to radians, and the padding
 * sides pass through MapView.dp.toPixels.
 */
package com.vk.maps.data

import com.vk.maps.MapView

// Fields are read by native code.
public class CameraOptionsJNI(
    private val type: Int,
    private val latitude: Double,
    private val longitude: Double,
    private val zoomExists: Boolean,
    private val zoom: Double,
    private val bearingRadExists: Boolean,
    private val bearingRadians: Double,
    private val paddingExists: Boolean,
    private val paddingLeft: Double,
    private val paddingTop: Double,
    private val paddingRight: Double,
    private val paddingBottom: Double,
    private val pitchExists: Boolean,
    private val pitchRadians: Double
) {
    companion object {
        public fun fromCameraOptions(cameraOptions: CameraOptions): CameraOptionsJNI {
            val (type, latitude, longitude) = when (val type = cameraOptions.type) {
                // Type codes: None 0 with 0.0 coordinates, Center 1, Anchor 2, the last two
                // carrying their point's latitude and longitude.
                CameraOptions.Type.None -> Triple(0, 0.0, 0.0)
                is CameraOptions.Type.Center -> Triple(1, type.point.latitude, type.point.longitude)
                is CameraOptions.Type.Anchor -> Triple(2, type.point.latitude, type.point.longitude)
            }
            // The flag lets native code tell an absent zoom from an explicit 0.0.
            val zoomExists = cameraOptions.zoom != null
            val zoom = cameraOptions.zoom ?: 0.0
            val bearingRadExists = cameraOptions.bearing != null
            // For example, a bearing of 90 gives π/2 ≈ 1.5708; a null bearing converts 0.0 and
            // clears the flag.
            val bearingRadians = Math.toRadians(cameraOptions.bearing ?: 0.0)
            val paddingExists = cameraOptions.padding != null
            // Each side is converted separately. When padding is null, every side converts 0.0 and
            // paddingExists is false.
            val paddingLeft = MapView.dp.toPixels(cameraOptions.padding?.left ?: 0.0)
            val paddingTop = MapView.dp.toPixels(cameraOptions.padding?.top ?: 0.0)
            val paddingRight = MapView.dp.toPixels(cameraOptions.padding?.right ?: 0.0)
            val paddingBottom = MapView.dp.toPixels(cameraOptions.padding?.bottom ?: 0.0)
            val pitchExists = cameraOptions.pitch != null
            val pitchRadians = Math.toRadians(cameraOptions.pitch ?: 0.0)
            return CameraOptionsJNI(
                type,
                latitude,
                longitude,
                zoomExists,
                zoom,
                bearingRadExists,
                bearingRadians,
                paddingExists,
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom,
                pitchExists,
                pitchRadians
            )
        }
    }
}
