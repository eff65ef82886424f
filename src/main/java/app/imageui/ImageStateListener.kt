/*
 * Receives the request state together with the new visibility state or load status.
 */
package app.imageui

import com.facebook.fresco.ui.common.ImageLoadStatus
import com.facebook.fresco.ui.common.VisibilityState

/**
 * Callback for image state.
 */
interface ImageStateListener {
  fun onVisibilityChanged(
    state: ImageRequestState,
    visibilityState: VisibilityState,
  )

  fun onLoadStatusChanged(
    state: ImageRequestState,
    loadStatus: ImageLoadStatus,
  )
}
