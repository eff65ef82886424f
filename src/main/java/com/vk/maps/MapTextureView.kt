/*
 * Hands its SurfaceTexture, wrapped as a Surface, to the shared GL context provider and drives a
 * surface bridge. The bridge is sized on creation and on every size change, and is torn down
 * before the provider's surface is destroyed. Touches go first to the gesture detector, and only
 * unconsumed ones reach the tap delegate.
 */
package com.vk.maps

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import com.vk.maps.bridge.MapSurfaceViewBridge
import state.ViewState

internal class MapTextureView(
    context: Context,
    private val viewStateHolder: ViewState
) : TextureView(context), TextureView.SurfaceTextureListener {
    private var surfaceBridge: MapSurfaceViewBridge? = null

    init {
        surfaceTextureListener = this
        setWillNotDraw(false)
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        val nativeSurface = Surface(surfaceTexture)
        // The provider must receive the surface before the bridge is built. The bridge is then
        // immediately given the size and screen density.
        viewStateHolder.glContextProvider.onSurfaceCreated(nativeSurface)
        surfaceBridge = MapSurfaceViewBridge(viewStateHolder.glContextProvider, this)
            .also { it.surfaceChanged(width, height, resources.displayMetrics.density) }
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        surfaceBridge?.destroy()
        viewStateHolder.glContextProvider.onSurfaceDestroyed()
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        surfaceBridge?.surfaceChanged(width, height, resources.displayMetrics.density)
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Always returning true keeps this view receiving the rest of each touch sequence.
        if (!viewStateHolder.gestureDetector.onTouchEvent(event)) {
            viewStateHolder.mapsTapDelegate.handleTouchEvent(event)
        }
        return true
    }
}
