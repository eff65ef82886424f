/*
 * Wraps the native map state, either by adopting an existing handle or by building a new one from
 * a MapViewConfig. Each public accessor goes through withHandle and a companion helper that calls
 * the matching native. getStyle wraps the returned native pointer in fresh StyleBridge and Style
 * objects. initMapStateBridge flattens the config's start camera and viewport constraint into the
 * eleven positional arguments of nativeInitMapStateBridge.
 */
package com.vk.maps.bridge

import android.content.res.AssetManager
import com.vk.maps.ViewportConstraint
import com.vk.maps.MapViewConfig
import com.vk.maps.style.Style

class MapStateBridge : NativeBridge {

    override val name: String = "MapStateBridge"

    /**
     * Adopts a native state pointer that already exists, as setMapStateInternal in MapViewBridge
     * does.
     */
    constructor(handle: Long) : super(handle)

    /**
     * Creates the native state from mapViewConfig while the superclass is being constructed.
     */
    constructor(assetManager: AssetManager, mapViewConfig: MapViewConfig) : super(
        initMapStateBridge(
            mapViewConfig
        )
    )

    override fun destroyNative(handle: Long) {
        garreRelMapStateBridge(handle)
    }

    val debugInfo: String
        get() = withHandle { queryDebugInfo(it) }

    fun setStyle(style: Style, preserveState: Boolean) =
        withHandle { setStyleInternal(style, preserveState, it) }

    fun setDebugOption(key: String, value: String) =
        withHandle { setDebugOptionInternal(key, value, it) }

    /**
     * Each call builds a new StyleBridge and Style around the pointer that the native side
     * returns.
     */
    fun getStyle(): Style = withHandle { getStyleInternal(it) }.let { Style(StyleBridge(it)) }

    companion object Internal {

        fun queryDebugInfo(handle: Long) = nativeGetDebugInfo(handle)

        /**
         * The style reaches the native side as its bridge's nativePointer, not as a Kotlin object.
         */
        fun setStyleInternal(style: Style, preserveState: Boolean, handle: Long) =
            nativeSetStyle(handle, style.styleBridge.nativePointer, preserveState)


        fun setDebugOptionInternal(key: String, value: String, handle: Long) =
            nativeSetDebugOption(handle, key, value)


        fun getStyleInternal(handle: Long) = nativeGetStyle(handle)

        private fun initMapStateBridge(
            mapViewConfig: MapViewConfig
        ): Long = mapViewConfig.run {
            val constraint = viewportConstraint

            val latitude = startCoordinates.latitude
            val longitude = startCoordinates.longitude
            val zoom = startZoom

            // This when is an expression over the constraint kinds, so a new kind fails to compile
            // until it gets a code. Flags give 0 and zoom gives 1.
            val cons = when (constraint) {
                is ViewportConstraint.ViewportConstraintFlags -> 0
                is ViewportConstraint.ViewportConstraintZoom -> 1
            }

            val maxZoom = constraint.maxZoom
            val minZoom = constraint.minZoom

            // Flag values exist only on the flags kind, so for a zoom constraint both fall back to
            // false.
            val fixed = (constraint as? ViewportConstraint.ViewportConstraintFlags)?.isFixed ?: false
            val restricted = (constraint as? ViewportConstraint.ViewportConstraintFlags)?.isRestricted ?: false

            val pointsPerSquare = pointsPerSquareMode.value
            val density = densityMode.value


            // The reverse holds for the zoom value: a ViewportConstraintZoom with zoom 12.0 sends
            // 12.0, while a flags constraint sends 0.0.
            val startValue = (constraint as? ViewportConstraint.ViewportConstraintZoom)?.zoom ?: 0.0

            // Arguments bind by position, so reordering these locals changes which native
            // parameter each value reaches.
            nativeInitMapStateBridge(
                latitude, longitude, zoom, cons,
                maxZoom, minZoom, fixed, restricted, pointsPerSquare, density, startValue
            )
        }

        @JvmStatic private external fun garreRelMapStateBridge(handle: Long)
        @JvmStatic private external fun nativeGetDebugInfo(handle: Long): String
        @JvmStatic private external fun nativeGetStyle(handle: Long): Long
        @JvmStatic private external fun nativeInitMapStateBridge(
            startCameraLatitude: Double,
            startCameraLongitude: Double,
            startCameraZoom: Double,
            startZoomConstraintType: Int,
            startCameraZoom1: Double,
            startCameraZoom2: Double,
            isStartZoomFixed: Boolean,
            isStartZoomRestricted: Boolean,
            startCameraPadding: Int,
            startPointsPerSquarePixel: Int,
            startCameraZoom3: Double
        ): Long

        @JvmStatic private external fun nativeSetDebugOption(handle: Long, key: String, value: String)
        @JvmStatic private external fun nativeSetStyle(handle: Long, styleHandle: Long, preserveState: Boolean)
    }
}
