/*
 * Creates a native surface-view bridge from two inputs: a MapViewBridge's native pointer, read
 * once at construction, and an optional MapTextureView. surfaceChanged forwards the new width,
 * height and density through withHandle.
 */
package com.vk.maps.bridge

import com.vk.maps.MapTextureView

internal class MapSurfaceViewBridge(
    mapViewBridge: MapViewBridge,
    view: MapTextureView?
) : NativeBridge(nativeInit(mapViewBridge.nativePointer, view)) {

    /**
     * Computed from the class's simple name on every read rather than stored.
     */
    override val name: String
        get() = MapSurfaceViewBridge::class.java.simpleName

    override fun destroyNative(handle: Long) {
        garreRelViewBridge(handle)
    }

    fun surfaceChanged(
        width: Int,
        height: Int,
        density: Float,
    ) = withHandle { surfaceChangedInternal(width, height, density, it) }

    companion object {

        fun surfaceChangedInternal(width: Int, height: Int, density: Float, handle: Long) =
            nativeSurfaceChanged(handle, width, height, density)


        @JvmStatic private external fun garreRelViewBridge(handle: Long)
        @JvmStatic private external fun nativeInit(handle: Long, view: MapTextureView?): Long
        @JvmStatic private external fun nativeSurfaceChanged(handle: Long, width: Int, height: Int, density: Float)
    }
}
