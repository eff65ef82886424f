/*
 * Draws a default painter until a bitmap fetched from a URL is ready, then draws the bitmap
 * instead. onRemembered starts a background load through the loader, and the result passes through
 * updateState, which swaps the painter held in Compose state. Because onDraw reads the painter,
 * alpha and color filter from Compose state, any change to them triggers a redraw. Remember and
 * forget callbacks are forwarded to the nested painter currently shown, and onForgotten or
 * onAbandoned cancel any load still in progress.
 */
package ru.pelraro.cloud.resources.composereplacer

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import ru.pelraro.cloud.resources.cache.fresco.DynamicDrawableLoader
import vk.team.cloud.logger.facade.cLogE

class AsyncImagePainter(
  private val url: String,
  private val imageLoader: DynamicDrawableLoader,
  private val context: Context,
  private val defaultPainter: Painter,
) : Painter(), RememberObserver {

  /**
   * A SupervisorJob keeps the scope alive when one load fails, and cancelJob cancels only its
   * children, so a later onRemembered can launch again.
   */
  private val job: CompletableJob = SupervisorJob()

  private val scope = CoroutineScope(job + Dispatchers.Default)

  /**
   * These getters read Compose state, so a draw that uses them is invalidated when the values
   * change.
   */
  private val alpha: Float
    get() = alphaState.value
  private val painter: Painter
    get() = painterState.value
  private val colorFilter: ColorFilter?
    get() = colorFilterState.value

  private val painterState: MutableState<Painter> = mutableStateOf(defaultPainter)
  private val alphaState: MutableState<Float> = mutableStateOf(1.0f)
  private val colorFilterState: MutableState<ColorFilter?> = mutableStateOf(null)

  private var state: PainterState = PainterState.Empty(painter = defaultPainter)

  /**
   * Replaces the painter of [PainterState.Empty] with the [defaultPainter].
   */
  private var stateTransform: (PainterState) -> PainterState = { state ->
    when (state) {
      is PainterState.Empty -> state.copy(painter = defaultPainter)
      else -> state
    }
  }
  private var filterQuality: FilterQuality = FilterQuality.Low
  /**
   * This flag is read only in onRemembered, so it must be set before the painter is remembered.
   */
  private var skipLoading: Boolean = false
  /**
   * This flag stops a second onRemembered from launching a duplicate load, and it gates lifecycle
   * forwarding in updateState.
   */
  private var remembered: Boolean = false
  /**
   * Holds the nested painter that receives the forwarded remember and forget callbacks.
   */
  private var currentPainter: Painter = defaultPainter

  /**
   * Records the size of the most recent draw.
   */
  private val stateFlow: MutableStateFlow<Size> =
    MutableStateFlow(Size.Unspecified)

  internal fun setSkipLoading(skipLoading: Boolean) {
    this.skipLoading = skipLoading
  }

  /**
   * Returning true tells Compose that this painter applies alpha itself, in onDraw, rather than
   * through a layer.
   */
  override fun applyAlpha(alpha: Float): Boolean {
    setAlpha(alpha)
    return true
  }

  override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
    setColorFilter(colorFilter)
    return true
  }

  /**
   * Get the intrinsic size. Returns the size of the current painter.
   *
   * @see Painter.intrinsicSize
   */
  override val intrinsicSize: Size
    get() = painter.intrinsicSize

  override fun onAbandoned() {
    cancelJob()
    currentPainter.let {
      if (it is RememberObserver) {
        it.onAbandoned()
      }
    }
  }

  override fun DrawScope.onDraw() {
    // The draw size is written on every frame.
    stateFlow.value = size
    with(painter) {
      draw(this@onDraw.size, this@AsyncImagePainter.alpha, this@AsyncImagePainter.colorFilter)
    }
  }

  override fun onForgotten() {
    cancelJob()
    currentPainter.let {
      if (it is RememberObserver) {
        it.onForgotten()
      }
    }
  }

  /**
   * Starts loading the image from [url] unless loading is skipped. On failure the
   * [defaultPainter] is shown.
   */
  override fun onRemembered() {
    try {
      // Repeated remember calls are ignored until cancelJob resets the flag.
      if (remembered) return
      currentPainter.let {
        if (it is RememberObserver) {
          it.onRemembered()
        }
      }
      remembered = true

      // When loading is skipped, the default painter is shown and no coroutine starts.
      if (skipLoading) {
        updateState(PainterState.Empty(defaultPainter))
        return
      }

      scope.launch {
        // The url is a plain constructor value rather than snapshot state, so this flow emits once
        // and mapLatest runs a single load.
        snapshotFlow { url }
          .mapLatest {
            // A null bitmap resolves to Empty with the default painter.
            imageLoader.getImageByUrl(url, context).bitmapToState()
          }
          .collect { updateState(it) }
      }
    } catch (e: Throwable) {
      // Exceptions thrown while starting the load show the default painter and are logged.
      updateState(PainterState.Empty(defaultPainter))
      cLogE(e) { "AsyncImagePainter" }
    }
  }

  /**
   * [updateState] sets the state of the [AsyncImagePainter].
   *
   * @param input the input [PainterState]
   */
  private fun updateState(input: PainterState) {
    // The previous state is captured before it is overwritten, so its painter can still be sent
    // onForgotten.
    val previousState = state
    val resolvedState = stateTransform(input)
    state = resolvedState
    setCurrentPainter(resolvedState.painter)

    // The painters are compared by identity, and forwarding happens only while remembered. For
    // example, going from Empty(default) to Success(bitmap) forgets the default painter and
    // remembers the bitmap painter.
    if (remembered && previousState.painter !== resolvedState.painter) {
      previousState.painter.let {
        if (it is RememberObserver) {
          it.onForgotten()
        }
      }
      resolvedState.painter.let {
        if (it is RememberObserver) {
          it.onRemembered()
        }
      }
    }
  }

  /**
   * [cancelJob] cancels the loading started for the [AsyncImagePainter].
   */
  private fun cancelJob() {
    // Only the children are cancelled, which keeps the parent job usable for a later relaunch.
    job.cancelChildren()
    remembered = false
  }

  /**
   * [setAlpha] sets the alpha value for the [AsyncImagePainter].
   *
   * @param alpha alpha value used when drawing the image
   */
  private fun setAlpha(alpha: Float) {
    alphaState.value = alpha
  }

  /**
   * [setColorFilter] sets the colorFilter for the [AsyncImagePainter].
   *
   * @param colorFilter colorFilter to apply to the image
   */
  private fun setColorFilter(colorFilter: ColorFilter?) {
    colorFilterState.value = colorFilter
  }

  private fun setPainter(painter: Painter) {
    painterState.value = painter
  }

  private fun setCurrentPainter(currentPainter: Painter) {
    // The field feeds the lifecycle forwarding, and the state feeds drawing, so both must change
    // together.
    this.currentPainter = currentPainter
    setPainter(currentPainter)
  }

  /**
   * @return [Bitmap] converted to [BitmapPainter].
   */
  private fun bitmapToPainter(bitmap: Bitmap, filterQuality: FilterQuality): Painter {
    // Wraps the Android bitmap as an ImageBitmap, drawn with the given filter quality.
    return BitmapPainter(
      bitmap.asImageBitmap(),
      filterQuality = filterQuality
    )
  }

  /**
   * Function converts a [Bitmap] to a [Painter] and returns a corresponding [PainterState];
   * a missing bitmap gives [PainterState.Empty] with the [defaultPainter].
   */
  private fun Bitmap?.bitmapToState(): PainterState {
    return when (val bitmap = this) {
      null -> PainterState.Empty(defaultPainter)
      else -> PainterState.Success(
        bitmapToPainter(bitmap, filterQuality),
        bitmap
      )
    }
  }

  companion object
}
