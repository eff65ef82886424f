/*
 * Renders a rounded-rect button from a PhotonButtonSpec. applySpec copies the spec into paints and
 * fields, onBoundsChange stores the bounds, and both rebuild the clip path and gradients through
 * updateShaders. draw clips to the rounded rect and then paints in a fixed order: fill, two inset
 * shadows, blurred highlight, radial photon and gradient stroke, with each later layer covering
 * earlier ones. setAlpha and setColorFilter affect only the fill paint. The alpha from setAlpha is
 * reapplied after every applySpec, because setting the spec's background color resets the fill's
 * alpha.
 */
package com.vk.core.view.components.button

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.graphics.withSave
import kotlin.math.max

/**
 * Draws button background, stroke and internal photon using prepared spec.
 */
class PhotonButtonDrawable : Drawable() {

  private val bounds = RectF()
  private val clipPath = Path()
  private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val shadowFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  /**
   * Cutout paints erase destination pixels wherever they draw (DST_OUT); their blur is set from
   * the spec in applySpec.
   */
  private val firstShadowPaint = createCutoutPaint()
  private val secondShadowPaint = createCutoutPaint()
  private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val radialPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
  }

  private var cornerRadius = 0f
  private var firstShadowOffset = 0f
  private var secondShadowOffset = 0f
  private var gradientStartColor = Color.TRANSPARENT
  private var gradientEndColor = Color.TRANSPARENT
  private var highlightColor: Int = Color.TRANSPARENT
  private var radialColor = Color.TRANSPARENT
  private var firstShadowColor = Color.TRANSPARENT
  private var secondShadowColor = Color.TRANSPARENT
  /**
   * Stays null until setAlpha is called; after that it overrides the alpha carried by
   * spec.backgroundColor.
   */
  private var fillAlpha: Int? = null

  private fun createCutoutPaint(): Paint {
    return Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = Color.BLACK
      xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
  }

  // Inner shadow: fills a layer with the shadow color, then cuts out a blurred copy of the shape shifted by offset.
  private fun drawShadow(
    canvas: Canvas,
    shadowPaint: Paint,
    shadowColor: Int,
    offset: Float,
  ) {
    // A fully transparent shadow is skipped, so no offscreen layer is allocated for it.
    if (Color.alpha(shadowColor) == 0) return
    // The separate layer confines DST_OUT to the shadow fill, so the cutout does not erase the
    // button fill already drawn beneath.
    val layer = canvas.saveLayer(bounds, null)
    shadowFillPaint.color = shadowColor
    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowFillPaint)
    canvas.withSave {
      // A positive offset moves the cutout down and leaves an uncovered band at the top. For
      // example, a 2 px offset leaves about a 2 px shadow strip along the top edge, softened by
      // the blur.
      translate(0f, offset)
      canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint)
    }
    canvas.restoreToCount(layer)
  }

  private fun updateShaders() {
    clipPath.reset()
    clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)

    strokePaint.shader = LinearGradient(
      bounds.left,
      bounds.top,
      bounds.right,
      bounds.bottom,
      gradientStartColor,
      gradientEndColor,
      Shader.TileMode.CLAMP,
    )

    // RadialGradient rejects a non-positive radius, so empty bounds keep the previous radial
    // shader. For 200 x 48 bounds the radius is 100, so the photon fades to transparent exactly at
    // the left and right edges.
    if (!bounds.isEmpty) {
      val maxRadius = max(bounds.width(), bounds.height()) / 2f
      radialPaint.shader = RadialGradient(
        bounds.centerX(),
        bounds.centerY(),
        maxRadius,
        radialColor,
        Color.TRANSPARENT,
        Shader.TileMode.CLAMP,
      )
    }
  }

  fun applySpec(spec: PhotonButtonSpec) {
    fillPaint.color = spec.backgroundColor
    fillAlpha?.let { fillPaint.alpha = it }
    cornerRadius = spec.cornerRadius
    firstShadowOffset = spec.innerShadowOffset
    secondShadowOffset = spec.innerShadow2Offset

    firstShadowPaint.setMaskFilter(BlurMaskFilter(spec.innerShadowBlurRadius, BlurMaskFilter.Blur.NORMAL))
    secondShadowPaint.setMaskFilter(BlurMaskFilter(spec.innerShadow2BlurRadius, BlurMaskFilter.Blur.NORMAL))

    highlightPaint.setMaskFilter(BlurMaskFilter(spec.accessoryBlurRadius, BlurMaskFilter.Blur.NORMAL))

    strokePaint.strokeWidth = spec.strokeWidth

    gradientStartColor = spec.strokeColorStart
    gradientEndColor = spec.strokeColorEnd
    highlightColor = spec.accessoryColor
    radialColor = spec.photonColor
    firstShadowColor = spec.innerShadowColor
    secondShadowColor = spec.innerShadow2Color
    updateShaders()
    invalidateSelf()
  }

  override fun draw(canvas: Canvas) {
    canvas.withSave {
      // Clipping keeps the blurred shadows, the highlight and the outer half of the centered
      // stroke inside the rounded shape.
      clipPath(clipPath)
      canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint)
      drawShadow(canvas, firstShadowPaint, firstShadowColor, firstShadowOffset)
      drawShadow(canvas, secondShadowPaint, secondShadowColor, secondShadowOffset)

      // The highlight is the same shape blurred by accessoryBlurRadius, and colors with zero alpha
      // skip the draw.
      if (Color.alpha(highlightColor) > 0) {
        highlightPaint.color = highlightColor
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, highlightPaint)
      }

      if (Color.alpha(radialColor) > 0) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, radialPaint)
      }

      canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint)
    }
  }

  @Deprecated("Deprecated in Java")
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  override fun onBoundsChange(bounds: Rect) {
    super.onBoundsChange(bounds)
    this.bounds.set(bounds)
    updateShaders()
  }

  override fun setAlpha(alpha: Int) {
    fillAlpha = alpha
    fillPaint.alpha = alpha
    invalidateSelf()
  }

  /**
   * Only the fill is filtered; the shadows, highlight, photon and stroke keep their own colors.
   */
  override fun setColorFilter(colorFilter: ColorFilter?) {
    fillPaint.colorFilter = colorFilter
    invalidateSelf()
  }

}
