/*
 * Extends the request data with the mutable state of one image request: ids, request objects,
 * lifecycle timestamps, on-screen pixel size, load status and visibility. Callers update fields as
 * the request moves forward and take point-in-time copies with toSnapshot. reset clears everything
 * except controllerId so the object can be reused, and resetTimings clears only the timings,
 * extras and the cancelled flag.
 */
package app.imageui

import com.facebook.fresco.ui.common.ImageLoadStatus
import com.facebook.fresco.ui.common.ImageRenderingInfra
import com.facebook.fresco.ui.common.VisibilityState

/** Complete state of a Fresco image request. Stores image related info.  */
class ImageRequestState(
  renderingInfra: ImageRenderingInfra,
) : ImageRequestData(renderingInfra) {
  var prefetch: Boolean = false
  var error: Throwable? = null
  private var listener: ControllerListener? = null
  var extraData: RequestExtras.ExtraData? = null

  var controllerId: String? = null
  var requestId: String? = null
  var imageRequest: Any? = null
  var callerContext: Any? = null
  var imageInfo: Any? = null
  /**
   * Timestamps and pixel sizes here use -1 to mean unset, while the inherited fields use null.
   */
  var submitTimeMs: Long = -1L
  var intermediateTimeMs: Long = -1L
  var finalImageSetTimeMs: Long = -1L
  var failureTimeMs: Long = -1L
  var requestStartTimeMs: Long = -1L
  var requestEndTimeMs: Long = -1L
  /**
   * These are separate from the inherited onScreenWidth and onScreenHeight, and toSnapshot passes
   * both pairs under different parameter names.
   */
  var onScreenWidthPx: Int = -1
  var onScreenHeightPx: Int = -1

  var loadStatus: ImageLoadStatus = ImageLoadStatus.UNKNOWN

  /**
   * Outside this class, visibility can change only through setVisible, and reset returns it to
   * UNKNOWN.
   */
  var visibility: VisibilityState = VisibilityState.UNKNOWN
    private set

  var visibilityEventTimeMs: Long = -1L

  var invisibilityEventTimeMs: Long = -1L

  fun setVisible(visible: Boolean) {
    visibility = if (visible) VisibilityState.VISIBLE else VisibilityState.INVISIBLE
  }

  /** Gets a snapshot instance representing the current state of this request.  */
  fun toSnapshot(): ImageRequestSnapshot {
    // Only extras is copied, through toList, so later changes to the list do not reach the
    // snapshot. The other fields are passed as they are.
    return ImageRequestSnapshot(
      renderingInfra = renderingInfra, controllerId = controllerId, requestId = requestId,
      imageRequest = imageRequest, callerContext = callerContext, imageInfo = imageInfo,
      submitTimeMs = submitTimeMs, intermediateTimeMs = intermediateTimeMs,
      finalImageSetTimeMs = finalImageSetTimeMs, failureTimeMs = failureTimeMs,
      requestStartTimeMs = requestStartTimeMs, requestEndTimeMs = requestEndTimeMs,
      getStartTimeMs = startTimeMs, getEndTimeMs = endTimeMs, prefetch = prefetch,
      onScreenWidth = onScreenWidthPx, onScreenHeight = onScreenHeightPx, error = error,
      visibility = visibility,
      visibilityEventTimeMs = visibilityEventTimeMs, invisibilityEventTimeMs = invisibilityEventTimeMs,
      listener = listener, extraData = extraData, imageId = imageId, uri = uri, uris = uris,
      cacheKey = cacheKey, imageUrl = imageUrl, encodedImageUrl = encodedImageUrl,
      cacheKeyFilter = cacheKeyFilter, elapsedTimeMs = elapsedTimeMs, imageFormat = imageFormat,
      extras = extras.toList(), cancelled = cancelled, imageCacheName = imageCacheName,
      imageName = imageName, getOnScreenWidth = onScreenWidth, getOnScreenHeight = onScreenHeight,
    )
  }

  /** Resets the request state; the controller id is kept.  */
  @JvmName("reset")
  fun reset() {
    // controllerId is left unchanged. Calling resetTimings and then clearData clears extras,
    // cancelled and the start and end times twice, which does no harm.
    requestId = null
    imageRequest = null
    callerContext = null
    imageInfo = null
    prefetch = false
    onScreenWidthPx = -1
    onScreenHeightPx = -1
    error = null
    loadStatus = ImageLoadStatus.UNKNOWN
    visibility = VisibilityState.UNKNOWN
    listener = null
    extraData = null
    resetTimings()
    clearData()
  }

  /** Resets the timings, extras and cancellation flag.  */
  @JvmName("resetTimings")
  fun resetTimings() {
    // Ids, request objects, load status, visibility and sizes are left unchanged.
    requestStartTimeMs = -1
    requestEndTimeMs = -1
    submitTimeMs = -1
    intermediateTimeMs = -1
    finalImageSetTimeMs = -1
    failureTimeMs = -1
    visibilityEventTimeMs = -1
    invisibilityEventTimeMs = -1
    extras.clear()
    cancelled = false
    startTimeMs = null
    endTimeMs = null
  }
}
