/*
 * Wraps the native map view and funnels UI input, camera commands and queries into it. Each public
 * method runs inside withHandle or withHandleOrNull and delegates to a companion helper. That
 * helper converts units before the native call: durations go from milliseconds to seconds, and
 * pitch and bearing go from degrees to radians. Bearings are converted back to degrees on the way
 * out. Gesture moves and inertia attach their own camera-moving contexts, while flyTo, zoom, pitch
 * and bearing take one from the caller. setMapState swaps a native state in by pointer and returns
 * a new holder for it.
 */
package com.vk.maps.bridge

import android.view.Surface
import com.vk.maps.MapEventListenerJNI
import com.vk.maps.MapView
import com.vk.maps.data.AnimationOptions
import com.vk.maps.data.AnimationOptionsJNI
import com.vk.maps.data.CameraOptions
import com.vk.maps.data.CameraOptionsJNI
import com.vk.maps.data.CircleAnnotation
import com.vk.maps.data.LatLon
import com.vk.maps.data.MapBounds
import com.vk.maps.data.MapEvent
import com.vk.maps.data.MapFeatureId
import com.vk.maps.data.PointD
import com.vk.maps.data.SymbolAnnotation
import com.vk.maps.data.MapEvent.CameraMovingContext
import com.vk.maps.data.MapEvent.CameraMovingPhase
import symbols.SymbolAlignment
import mapcore.CameraState
import mapcore.InertiaState
import mapcore.MapEventListenerWrapper
import mapcore.MapStateHolder
import mapcore.ViewportState

/**
 * nativeInit receives the listener wrapper while the superclass is constructed, so the native view
 * exists before any method here runs.
 */
internal class MapViewBridge(
    mapEventListenerJNI: MapEventListenerWrapper
) : NativeBridge(nativeInit(mapEventListenerJNI)) {



    override val name: String = "MapViewBridge"
    val viewportState = ViewportState()

    /**
     * Releases the native view for this handle through garreRelViewBridge.
     */
    override fun destroyNative(handle: Long) {
        garreRelViewBridge(handle)
    }

    /**
     * Hands the Android Surface to the native view by handle.
     */
    fun surfaceCreated(surface: Surface) =
        withHandle { surfaceCreatedInternal(surface, it) }

    fun surfaceDestroyed() = withHandle { surfaceDestroyedInternal(it) }

    /**
     * Adds a symbol marker only, because the circle annotation slot is always null on this path.
     * markerId and layer go through unchanged.
     */
    fun addMarker(
        markerId: Int,
        latLon: LatLon,
        alignment: SymbolAlignment,
        symbolAnnotation: SymbolAnnotation,
        layer: Int
    ) = withHandle {
        addMarkerInternal(markerId, latLon, alignment, symbolAnnotation, null, layer, it)
    }

    /**
     * The companion converts both option objects to their JNI forms. animationOptions may be null
     * and is handed to AnimationOptionsJNI.from as is.
     */
    fun flyTo(
        cameraOptions: CameraOptions,
        animationOptions: AnimationOptions?,
        cameraMovingContext: CameraMovingContext
    ) = withHandle { flyToInternal(cameraOptions, animationOptions, cameraMovingContext, it) }

    /**
     * duration is divided by 1000.0 before it reaches the native side, so 300 becomes 0.3.
     */
    fun zoom(zoom: Float, duration: Int, cameraMovingContext: CameraMovingContext) =
        withHandle { zoomInternal(zoom, duration, cameraMovingContext, it) }

    /**
     * Uses the same duration conversion as zoom, while the focus coordinates and zoom pass through
     * untouched.
     */
    fun zoomWithFocus(
        startFocusX: Float,
        startFocusY: Float,
        zoom: Float,
        duration: Int,
        cameraMovingContext: CameraMovingContext
    ) = withHandle {
        zoomWithFocusInternal(
            startFocusX,
            startFocusY,
            zoom,
            duration,
            cameraMovingContext,
            it
        )
    }

    /**
     * Takes pitch in degrees, which changePitchInternal converts to radians.
     */
    fun changePitch(
        pitch: Double,
        cameraMovingContext: CameraMovingContext
    ) = withHandle { changePitchInternal(pitch, cameraMovingContext, it) }

    /**
     * tap and tapUp share one native entry and differ only in the boolean passed: true here, false
     * in tapUp.
     */
    fun tap(x: Float, y: Float) = withHandle { tapInternal(x, y, it) }

    fun tapUp(x: Float, y: Float) = withHandle { tapUpInternal(x, y, it) }

    /**
     * Takes degrees and milliseconds. For example, 90 and 500 reach the native side as π/2 radians
     * and 0.5 seconds.
     */
    fun setBearing(bearing: Double, duration: Int, cameraMovingContext: CameraMovingContext) =
        withHandle { setBearingInternal(bearing, duration, cameraMovingContext, it) }


    /**
     * The native bearing comes back in radians and is converted to degrees, so π/2 reads as 90.0.
     */
    fun getBearing(): Double = Math.toDegrees(withHandle { getBearingInternal(it) })

    /**
     * Null when withHandleOrNull yields null or when the native side reports no location.
     */
    val currentLocation: LatLon?
        get() = withHandleOrNull { getCurrentLocationInternal(it) }

    /**
     * The radians-to-degrees conversion runs only on a non-null bearing, and null passes straight
     * through.
     */
    val currentLocationBearing: Double?
        get() = withHandleOrNull { getCurrentLocationBearingInternal(it) }?.let { Math.toDegrees(it) }

    /**
     * Returned exactly as the native side reports it, with no unit conversion.
     */
    val zoom: Double
        get() = withHandle { getZoomInternal(it) }

    /**
     * The caller supplies the phase, but moveCameraInternal always marks the context as a gesture
     * source.
     */
    fun moveMap(
        cameraState: CameraState,
        cameraMovingPhase: CameraMovingPhase
    ) = withHandle { moveCameraInternal(cameraState, cameraMovingPhase, it) }

    /**
     * Starts inertia with a context fixed to the inertia source, whatever triggered it.
     */
    fun startCameraInertia(inertiaState: InertiaState) =
        withHandle { startCameraInertiaInternal(inertiaState, it) }

    /**
     * Returns the raw native scene pointer as a Long.
     */
    fun getMapScene(): Long = withHandle { getSceneInternal(it) }

    /**
     * Returns null without calling the native side when the holder's bridge pointer is 0;
     * otherwise see setMapStateInternal.
     */
    fun setMapState(mapStateHolder: MapStateHolder): MapStateHolder? =
        withHandle { setMapStateInternal(mapStateHolder, it) }


    fun viewPointByCoordinates(coordinates: LatLon): PointD? =
        withHandle { queryViewPointInternal(coordinates, it) }

    /**
     * The helpers below take the handle as their last argument, so the public methods can pass the
     * value withHandle supplies. The native declarations stay private.
     */
    companion object External {

        fun surfaceCreatedInternal(surface: Surface, handle: Long) =
            nativeSurfaceCreated(handle, surface)

        fun surfaceDestroyedInternal(handle: Long) = nativeSurfaceDestroyed(handle)

        /**
         * Flattens the marker into primitives. Lat and lon go separately, the alignment mode
         * becomes an index, and the alignment offset is converted with MapView.toPixels. Both
         * annotations go through as objects.
         */
        fun addMarkerInternal(
            id: Int, latLon: LatLon, alignment: SymbolAlignment, symbolAnnotation: SymbolAnnotation?,
            circleAnnotation: CircleAnnotation?, layer: Int, handle: Long
        ) = nativeAddMarker(
            handle, id,
            latLon.latitude, latLon.longitude,
            // alignment mode as the index the native side expects
            when (alignment.mode) {
                // The when is an argument expression, so it must cover every mode, and a new mode
                // fails to compile until it is given an index.
                SymbolAlignment.SymbolAlignmentMode.SymbolAlignmentMap -> 0
                SymbolAlignment.SymbolAlignmentMode.SymbolAlignmentViewport -> 1
                SymbolAlignment.SymbolAlignmentMode.SymbolAlignmentAuto -> 2
                SymbolAlignment.SymbolAlignmentMode.SymbolAlignmentTop -> 3
                SymbolAlignment.SymbolAlignmentMode.SymbolAlignmentBottom -> 4
                SymbolAlignment.SymbolAlignmentMode.SymbolAlignmentLeft -> 5
                SymbolAlignment.SymbolAlignmentMode.SymbolAlignmentRight -> 6
                SymbolAlignment.SymbolAlignmentMode.SymbolAlignmentCenter -> 7
                SymbolAlignment.SymbolAlignmentMode.SymbolAlignmentNone -> 8
            },
            MapView.toPixels(alignment.offset.x),
            MapView.toPixels(alignment.offset.y),
            symbolAnnotation,
            circleAnnotation,
            layer
        )

        /**
         * A zero pointer yields null. Otherwise the state pointer is installed in this view and
         * wrapped again in a new MapStateBridge, so the returned holder and the argument refer to
         * the same native state.
         */
        fun setMapStateInternal(
            mapStateHolder: MapStateHolder,
            handle: Long
        ) = if (mapStateHolder.bridge.nativePointer == 0L) null else {
            val statePointer = mapStateHolder.bridge.nativePointer
            nativeSetMapState(handle, statePointer)
            MapStateHolder(
                MapStateBridge(statePointer)
            )
        }

        fun getSceneInternal(handle: Long) = nativeMapViewGetScene(handle)

        fun getZoomInternal(handle: Long) = nativeGetZoom(handle)

        /**
         * Both option objects go through their JNI from converters before the call, and the moving
         * context is passed unchanged.
         */
        fun flyToInternal(
            cameraOptions: CameraOptions, animationOptions: AnimationOptions?,
            cameraMovingContext: CameraMovingContext, handle: Long
        ) = nativeFlyTo(
            handle, CameraOptionsJNI.from(cameraOptions), AnimationOptionsJNI.from(animationOptions),
            cameraMovingContext
        )

        /**
         * Converts milliseconds to seconds with floating-point division, so 1500 gives 1.5 rather
         * than 1.
         */
        fun zoomInternal(
            zoom: Float,
            duration: Int,
            cameraMovingContext: CameraMovingContext,
            handle: Long
        ) = nativeOnZoom(
            handle,
            zoom,
            duration / 1000.0,
            cameraMovingContext
        )

        /**
         * Uses the same milliseconds-to-seconds step as zoomInternal, and the focus point keeps
         * its Float values.
         */
        fun zoomWithFocusInternal(
            startFocusX: Float,
            startFocusY: Float,
            zoom: Float,
            duration: Int,
            cameraMovingContext: CameraMovingContext,
            handle: Long
        ) = nativeOnZoomWithFocus(
            handle,
            startFocusX,
            startFocusY,
            zoom,
            duration / 1000.0,
            cameraMovingContext
        )

        /**
         * Pitch degrees become radians, so 45.0 becomes about 0.785.
         */
        fun changePitchInternal(
            pitch: Double,
            cameraMovingContext: CameraMovingContext,
            handle: Long
        ) = nativeChangePitch(handle, Math.toRadians(pitch), cameraMovingContext)

        /**
         * true on nativeOnTap's singleTap flag marks this as the tap event.
         */
        fun tapInternal(x: Float, y: Float, handle: Long) =
            nativeOnTap(handle, x, y, true)

        /**
         * false on the same flag marks the tap-up event.
         */
        fun tapUpInternal(x: Float, y: Float, handle: Long) =
            nativeOnTap(handle, x, y, false)

        /**
         * Bearing goes in as radians and duration as seconds, so 180 degrees over 250 ms becomes π
         * and 0.25.
         */
        fun setBearingInternal(
            bearingDegree: Double,
            duration: Int,
            cameraMovingContext: CameraMovingContext,
            handle: Long
        ) = nativeSetBearing(handle, Math.toRadians(bearingDegree), duration / 1000.0, cameraMovingContext)

        /**
         * Returns the raw native bearing, which getBearing treats as radians.
         */
        fun getBearingInternal(handle: Long) = nativeGetBearing(handle)

        fun getCurrentLocationInternal(handle: Long) = nativeGetCurrentLocation(handle)

        fun getCurrentLocationBearingInternal(handle: Long) =
            nativeGetCurrentLocationBearing(handle)

        /**
         * Copies the start point, speed and deceleration for both axes from inertiaState and tags
         * the move with the inertia source.
         */
        fun startCameraInertiaInternal(
            inertiaState: InertiaState,
            handle: Long
        ) = nativeStartCameraInertia(
            handle,
            inertiaState.startX,
            inertiaState.startY,
            inertiaState.speedX,
            inertiaState.speedY,
            inertiaState.decelerationX,
            inertiaState.decelerationY,
            CameraMovingContext(
                MapEvent.Gesture.CameraMovingSourceInertia
            )
        )

        /**
         * Sends the full camera state as separate floats. fov goes to the parameter named angle,
         * the phase goes as its jniValue, and the context is always tagged as a gesture.
         */
        fun moveCameraInternal(
            cameraState: CameraState,
            cameraMovingPhase: CameraMovingPhase,
            handle: Long
        ) = nativeMoveCamera(handle,
            cameraState.x,
            cameraState.y,
            cameraState.z,
            cameraState.rotationX,
            cameraState.rotationY,
            cameraState.rotationZ,
            cameraState.fov,
            cameraState.scale,
            cameraMovingPhase.jniValue,
            CameraMovingContext(
                MapEvent.Gesture.CameraMovingSourceGesture
            ))

        /**
         * The native result is nullable, and a null reaches the caller of viewPointByCoordinates
         * unchanged.
         */
        fun queryViewPointInternal(coordinates: LatLon, handle: Long) =
            nativeViewPointByCoordinates(handle, coordinates.latitude, coordinates.longitude)

        /**
         * Called once, as the superclass constructor argument, with the listener wrapper.
         */
        @JvmStatic private external fun nativeInit(listener: MapEventListenerJNI): Long
        /**
         * alignment carries the 0 to 8 index chosen in addMarkerInternal, and dx and dy carry
         * offsets already converted with MapView.toPixels.
         */
        @JvmStatic private external fun nativeAddMarker(
            handle: Long,
            id: Int,
            lat: Double,
            lon: Double,
            alignment: Int,
            dx: Float,
            dy: Float,
            symbolAnnotation: SymbolAnnotation?,
            circleAnnotation: CircleAnnotation?,
            layer: Int
        )

        @JvmStatic private external fun nativeRemoveAllMarkers(handle: Long)
        @JvmStatic private external fun nativeRemoveMarker(handle: Long, id: Int)
        @JvmStatic private external fun nativeMapViewGetScene(handle: Long): Long
        @JvmStatic private external fun nativeGetZoom(handle: Long): Double
        @JvmStatic private external fun nativeSurfaceCreated(handle: Long, surface: Surface?)
        @JvmStatic private external fun nativeSurfaceDestroyed(handle: Long)
        @JvmStatic private external fun nativeFlyTo(
            handle: Long,
            cameraOptions: CameraOptionsJNI?,
            animationOptions: AnimationOptionsJNI?,
            context: CameraMovingContext?
        )

        @JvmStatic private external fun nativeOnZoom(
            handle: Long,
            zoom: Float,
            duration: Double,
            context: CameraMovingContext?
        )

        @JvmStatic private external fun nativeOnZoomWithFocus(
            handle: Long,
            startFocusX: Float,
            startFocusY: Float,
            zoom: Float,
            duration: Double,
            context: CameraMovingContext?
        )

        @JvmStatic private external fun nativeChangePitch(
            handle: Long,
            pitch: Double,
            context: CameraMovingContext?
        )

        @JvmStatic private external fun nativeExtractMapState(handle: Long): Long
        @JvmStatic private external fun nativeSetMapState(handle: Long, stateHandle: Long)

        @JvmStatic private external fun nativeOnTap(handle: Long, x: Float, y: Float, singleTap: Boolean)
        @JvmStatic private external fun nativeGetBearing(handle: Long): Double
        @JvmStatic private external fun nativeViewPointByCoordinates(
            handle: Long,
            lat: Double,
            lon: Double
        ): PointD?

        @JvmStatic private external fun nativeViewPointsByCoordinatesWithAlpha(
            handle: Long,
            list: DoubleArray?
        ): DoubleArray?

        @JvmStatic private external fun nativeStartCameraInertia(
            handle: Long,
            startX: Float,
            startY: Float,
            speedX: Float,
            speedY: Float,
            decelerationX: Double,
            decelerationY: Double,
            cameraMovingContext: CameraMovingContext
        )

        @JvmStatic private external fun nativeMoveCamera(
            handle: Long,
            x: Float,
            y: Float,
            z: Float,
            rotationX: Float,
            rotationY: Float,
            rotationZ: Float,
            angle: Float,
            scale: Float,
            phase: Int,
            cameraMovingContext: CameraMovingContext
        )

        /**
         * Unlike nativeOnZoom, this takes a Double zoom together with animated and timeFly values.
         */
        @JvmStatic private external fun nativeSetZoom(
            handle: Long,
            zoom: Double,
            duration: Double,
            animated: Boolean,
            timeFly: Int,
            cameraMovingContext: CameraMovingContext?
        )

        @JvmStatic private external fun nativeSetCurrentLocation(
            handle: Long,
            isEnabled: Boolean,
            latitude: Double,
            longitude: Double,
            isBearingAvailable: Boolean,
            bearing: Double,
            accuracy: Double,
            duration: Int
        )

        @JvmStatic private external fun nativeSetCurrentLocationBearing(
            handle: Long,
            isEnabled: Boolean,
            bearing: Double,
            duration: Int
        )

        @JvmStatic private external fun nativeSetCurrentLocationAccuracy(
            handle: Long,
            isEnabled: Boolean,
            latitude: Double,
            longitude: Double,
            accuracy: Double,
            duration: Int
        )

        /**
         * Takes a view point and returns nullable coordinates, so a caller must handle null.
         */
        @JvmStatic private external fun nativeCoordinatesByViewPoint(
            handle: Long,
            clientX: Double,
            clientY: Double
        ): LatLon?

        @JvmStatic private external fun nativeCoordinatesByViewPoints(
            handle: Long,
            list: DoubleArray?
        ): DoubleArray?

        @JvmStatic private external fun nativeGetCurrentLocation(handle: Long): LatLon?
        @JvmStatic private external fun nativeGetCurrentLocationBearing(handle: Long): Double?
        @JvmStatic private external fun nativeGetCurrentLocationAccuracy(handle: Long): Double?
        @JvmStatic private external fun nativeSetCurrentLocationVisible(handle: Long, isVisible: Boolean)
        /**
         * The visibility result is a nullable Boolean, so a caller gets three possible outcomes.
         */
        @JvmStatic private external fun nativeIsCurrentLocationVisible(handle: Long): Boolean?
        @JvmStatic private external fun nativeFitBounds(
            handle: Long,
            startLat: Double,
            startLon: Double,
            startCameraLatitude: Double,
            startCameraLongitude: Double,
            startCameraZoom0: Double,
            startCameraBearing: Double,
            startCameraPitch: Double,
            startCameraZoom1: Double,
            startCameraZoom2: Double,
            context: CameraMovingContext?
        )

        @JvmStatic private external fun nativeGetPitch(handle: Long): Double
        @JvmStatic private external fun nativeSetPitch(
            handle: Long,
            pitch: Double,
            duration: Double,
            context: CameraMovingContext?
        )

        @JvmStatic private external fun nativeSetPadding(
            handle: Long,
            padding: Double,
            startCameraPitch: Double,
            startCameraZoom2: Double,
            startCameraZoom3: Double,
            angle: Double,
            context: CameraMovingContext?
        )

        @JvmStatic private external fun nativeGetMaxZoom(handle: Long): Double
        @JvmStatic private external fun nativeGetLowestZoomValueForCurrentController(handle: Long): Double
        /**
         * Unlike the view point queries, the bounds results here are declared non-null.
         */
        @JvmStatic private external fun nativeGetBoundsFromCameraParams(
            handle: Long,
            cameraOptions: CameraOptionsJNI?
        ): MapBounds

        @JvmStatic private external fun nativeGetCurrentMapBoundingBox(handle: Long): MapBounds
        @JvmStatic private external fun nativeGetCenterCoordinates(handle: Long): LatLon
        @JvmStatic private external fun nativeSetZoomWithFocus(
            handle: Long,
            startFocusX: Double,
            startFocusY: Double,
            zoom: Double,
            duration: Double,
            animated: Boolean,
            timeFly: Int,
            cameraMovingContext: CameraMovingContext?
        )

        @JvmStatic private external fun nativeSetBearing(
            handle: Long,
            degree: Double,
            duration: Double,
            context: CameraMovingContext?
        )

        @JvmStatic private external fun nativeSetMaxZoom(handle: Long, maxZoom: Double)
        @JvmStatic private external fun nativeSetMinMaxZoom(handle: Long, minZoom: Double, maxZoom: Double)
        @JvmStatic private external fun nativeSetMinZoom(handle: Long, minZoom: Double)
        /**
         * Takes no view handle, so the ratio depends only on the three values passed.
         */
        @JvmStatic private external fun nativeCalculatePointsToMetersRatio(
            startCameraLatitude: Double,
            startCameraLongitude: Double,
            startCameraZoom3: Double
        ): Double

        /**
         * Inertia rates are set per gesture kind, with separate calls for rotation, scroll and
         * zoom.
         */
        @JvmStatic private external fun nativeSetRotationInertiaRate(handle: Long, rate: Double)
        @JvmStatic private external fun nativeSetScrollInertiaRate(handle: Long, rate: Double)
        @JvmStatic private external fun nativeSetZoomInertiaRate(handle: Long, rate: Double)

        @JvmStatic private external fun garreRelViewBridge(handle: Long)
        @JvmStatic private external fun nativeDeselectMapFeature(handle: Long)
        /**
         * Both the array and each of its elements are nullable, so a caller has to check at two
         * levels.
         */
        @JvmStatic private external fun nativeGetFeaturesInRect(
            handle: Long,
            x1: Double,
            y1: Double,
            x2: Double,
            y2: Double,
            layerId: String
        ): Array<MapFeatureId?>?

        @JvmStatic private external fun nativeSelectMapFeature(handle: Long, nativeHandle: Long)
        @JvmStatic private external fun nativeStopCameraAnimation(handle: Long)
        /**
         * Declared with a nullable result, unlike nativeGetMaxZoom.
         */
        @JvmStatic private external fun nativeGetMinZoom(handle: Long): Double?

        @JvmStatic private external fun nativeFlyToCurrentLocation(
            handle: Long,
            animated: Boolean,
            duration: Double,
            animationOptions: AnimationOptionsJNI?,
            context: CameraMovingContext?
        )
    }
}
