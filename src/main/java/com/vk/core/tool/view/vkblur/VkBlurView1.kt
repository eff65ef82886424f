/*
 * Captures what lies behind this view into an offscreen bitmap the size of the view and hands it
 * to a blur controller chosen by blurVersion. Content comes either from a dynamic ViewGroup,
 * redrawn into the bitmap with any video frames on every pre-draw of its tree, or from a static
 * bitmap drawn once. After capture, the optional color overlay and then the multiplied progressive
 * mask are painted over the bitmap; both shaders come from blurType or the custom lambdas and span
 * the bitmap height. onDraw lets the active controller draw, or paints only the overlay when there
 * is none. The bitmap exists only after the first non-zero size change, and capture and shader
 * building wait for it.
 */
package com.vk.core.tool.view.vkblur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.createBitmap
import androidx.core.graphics.withSave
import androidx.core.graphics.withTranslation
import app.resids.ResourceIds
import com.vk.core.extensions.themeColor
import com.vk.core.extensions.getActivity

/**
 * Провайдер фоновых материалов с эффектом блюра
 * @see RenderEffectBlurRenderer
 */
class VkBlurView1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * SIMPLE leaves both default shaders null; the progressive types pick mirrored masks and
     * gradients along the bitmap height.
     */
    enum class BlurType {
        SIMPLE,
        PROGRESSIVE_TOP_TO_BOTTOM,
        PROGRESSIVE_BOTTOM_TO_TOP
    }

    /**
     * MODERN is honoured only on Android S and later; elsewhere it behaves like
     * ONLY_COLOR_OVERLAY, leaving no controller.
     */
    enum class BlurVersion {
        LEGACY, MODERN, ONLY_COLOR_OVERLAY
    }

    /**
     * One video view to paint into the capture: its frame bitmap is drawn through matrix and
     * clipped to the view's bounds.
     */
    data class BackgroundVideoViewParams(
        val videoView: View,
        val bitmap: Bitmap,
        val matrix: Matrix
    )


    /**
     * Setting it triggers no redraw or shader rebuild here, unlike blurType.
     */
    var blurRadius = 10f
    var blurType = BlurType.SIMPLE
        set(value) {
            field = value
            updateShaders()
            invalidate()
        }

    var blurVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) BlurVersion.MODERN else BlurVersion.LEGACY
    set(value){
        field = value
        updateController()
    }

    /**
     * Receives the type and bitmap height; a null result falls back to the default mask, so it
     * cannot switch the mask off while a progressive type is set.
     */
    var customProgressiveBlurMask: ((blurType: BlurType, bitmapHeight: Float) -> LinearGradient?)? = null
        set(value) {
            field = value
            updateShaders()
            invalidate()
        }
    /**
     * Same rule as the custom mask: returning null uses the default gradient.
     */
    var customColorOverlay: ((blurType: BlurType, bitmapHeight: Float) -> Shader?)? = null
        set(value) {
            field = value
            updateShaders()
            invalidate()
        }
    /**
     * Called on each capture with the dynamic content root; each returned entry is painted over
     * the captured content at its view's position.
     */
    var findVideoViewsWithBitmap: ((View) -> List<BackgroundVideoViewParams>)? = null
    /**
     * Created on the first non-zero size change; until then isBitmapReady is false and capture and
     * shader updates are skipped.
     */
    internal lateinit var bitmap: Bitmap
    private lateinit var canvas: Canvas

    internal var progressiveBlurMask: LinearGradient? = null
    internal var colorOverlay: Shader? = null
    private var dynamicContent: ViewGroup? = null
    private var activeController: BlurDrawCallback? = null
    private val overlayPaint = Paint()
    private val multiplyPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }

    private val contentLocation = IntArray(2)
    private val viewLocation = IntArray(2)

    private val legacyController: RenderScriptBlur by lazy { RenderScriptBlur(this) }
    private val modernController: RenderEffectBlurRenderer by lazy { RenderEffectBlurRenderer(this) }
    /**
     * Refreshes the capture and the controller before each frame of the content's tree; returning
     * true lets that frame draw.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        if (isBitmapReady && blurVersion != BlurVersion.ONLY_COLOR_OVERLAY) {
            captureContent()
            activeController?.update()
        }
        true
    }

    init {
        updateController()
        setWillNotDraw(false)
        // Позволяем красиво обрезать блюрное содержимое по скруглённому бекграунду
        clipToOutline = true
    }

    private val isBitmapReady get() = this::bitmap.isInitialized

    /**
     * Offset of the content relative to this view: with content at screen x 0 and this view at x
     * 40, leftPos is -40, so the part under the view lands at the bitmap origin.
     */
    private val leftPos get() = contentLocation[0] - viewLocation[0]
    private val topPos get() = contentLocation[1] - viewLocation[1]

    // пытаемся узнать реальный цвет бекграунда окна
    private val contentBackgroundColor: Int?
        get() {
            // Only a ColorDrawable window background yields a color; any other drawable or a null
            // step in the chain gives null.
            val backgroundDrawable = getActivity(context)?.window?.decorView?.background
            return when (backgroundDrawable) {
                is ColorDrawable -> backgroundDrawable.color
                else -> null
            }
        }

    /**
     * Read from the theme on every access, so each shader rebuild picks up the current theme.
     */
    private val defaultProgressiveOverlayColor get() = themeColor(context, ResourceIds.progressiveOverlayColor)
    /**
     * Solid overlay color fading to fully transparent; the bottom-to-top variant reverses the
     * pair.
     */
    private val defaultProgressiveTopToBottomGradientColors get() = intArrayOf(defaultProgressiveOverlayColor, 0x00000000)
    private val defaultProgressiveBottomToTopGradientColors get() = defaultProgressiveTopToBottomGradientColors.reversed().toIntArray()

    private val defaultProgressiveBlurMask: LinearGradient?
        get() {
            return when (blurType) {
                // Reads bitmap.height, so it is evaluated only after updateShaders has checked the
                // bitmap.
                BlurType.PROGRESSIVE_TOP_TO_BOTTOM -> createTopToBottomMask(bitmap.height)
                BlurType.PROGRESSIVE_BOTTOM_TO_TOP -> createBottomToTopMask(bitmap.height)
                BlurType.SIMPLE -> null
            }
        }

    private val defaultProgressiveGradient: LinearGradient?
        get() {
            return when (blurType) {
                BlurType.PROGRESSIVE_TOP_TO_BOTTOM -> createTopToBottomGradient(bitmap.height)
                BlurType.PROGRESSIVE_BOTTOM_TO_TOP -> createBottomToTopGradient(bitmap.height)
                BlurType.SIMPLE -> null
            }
        }

    private fun drawColorOverlay(canvas: Canvas) {
        canvas.withSave {
            overlayPaint.shader = colorOverlay
            drawRect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), overlayPaint)
        }
    }

    private fun captureContent() {
        dynamicContent?.getLocationOnScreen(contentLocation)
        getLocationOnScreen(viewLocation)
        // Clearing first keeps the previous frame out of areas the content does not cover; they
        // get the window color when it is known.
        bitmap.eraseColor(contentBackgroundColor ?: Color.TRANSPARENT)
        canvas.withTranslation(leftPos.toFloat(), topPos.toFloat()) {
            dynamicContent?.draw(this)
        }

        // Drawn after the content so video frames cover it; relies on viewLocation filled just
        // above.
        drawVideoViews()

        // The overlay goes before the mask so the multiply step fades the overlay together with
        // the content.
        if (colorOverlay != null) drawColorOverlay(canvas)
        if (progressiveBlurMask != null) drawProgressiveBlurMask()
    }

    private fun drawProgressiveBlurMask() {
        canvas.withSave {
            // MULTIPLY scales each captured pixel by the white mask and its alpha, so where the
            // mask is transparent the capture becomes transparent.
            multiplyPaint.shader = progressiveBlurMask
            drawRect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), multiplyPaint)
        }
    }

    private fun drawStaticContent(bitmap: Bitmap) {
        // Before the first non-zero size change there is no canvas, so the static bitmap is not
        // drawn.
        if (this::canvas.isInitialized) {
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            activeController?.update()
        }
    }

    private fun drawVideoViews() {
        val contentView = dynamicContent ?: return
        val backgroundVideoViewParams = findVideoViewsWithBitmap?.invoke(contentView) ?: return
        val videoLocation = IntArray(2)

        backgroundVideoViewParams.forEach { params ->
            val videoView = params.videoView
            val videoBitmap = params.bitmap
            val matrix = params.matrix

            // Позиция видео-вью относительно нашего блюра
            videoView.getLocationOnScreen(videoLocation)
            val videoLeft = videoLocation[0] - viewLocation[0]
            val videoTop = videoLocation[1] - viewLocation[1]

            canvas.withTranslation(videoLeft.toFloat(), videoTop.toFloat()) {
                // The clip is undone when withTranslation restores the canvas, so it limits only
                // this video frame.
                canvas.clipRect(0, 0, videoView.width, videoView.height)
                canvas.drawBitmap(videoBitmap, matrix, null)
            }
        }
    }

    /**
     * Mirror of the top-to-bottom mask: with stops 0, .2, .4, .7 it is transparent at the top and
     * fully opaque from 70% of the height down.
     */
    private fun createBottomToTopMask(height: Int) = LinearGradient(
        0f,
        0f,
        0f,
        height.toFloat(),
        PROGRESSIVE_COLORS_REVERSED,
        GRADIENT_POSITIONS_INVERTED,
        Shader.TileMode.CLAMP
    )

    /**
     * Transparent at the top, reaching the full overlay color at 95% of the height; CLAMP keeps
     * that color for the last 5%.
     */
    private fun createBottomToTopGradient(height: Int) = LinearGradient(
        0f,
        0f,
        0f,
        height.toFloat(),
        defaultProgressiveBottomToTopGradientColors,
        floatArrayOf(0f, 0.95f),
        Shader.TileMode.CLAMP
    )

    /**
     * Opaque white down to 30% of the height, then 80% and 71% alpha at 60% and 80%, and
     * transparent at the bottom edge.
     */
    private fun createTopToBottomMask(height: Int) = LinearGradient(
        0f,
        0f,
        0f,
        height.toFloat(),
        PROGRESSIVE_COLORS,
        GRADIENT_POSITIONS,
        Shader.TileMode.CLAMP
    )

    /**
     * Full overlay color for the top 5%, fading to transparent at the bottom edge.
     */
    private fun createTopToBottomGradient(height: Int) = LinearGradient(
        0f,
        0f,
        0f,
        height.toFloat(),
        defaultProgressiveTopToBottomGradientColors,
        floatArrayOf(0.05f, 1f),
        Shader.TileMode.CLAMP
    )

    private fun updateShaders() {
        // Both defaults need the bitmap height; onSizeChanged calls this again once the bitmap
        // exists.
        if (!isBitmapReady) return

        progressiveBlurMask = customProgressiveBlurMask?.invoke(blurType, bitmap.height.toFloat()) ?: defaultProgressiveBlurMask
        colorOverlay = customColorOverlay?.invoke(blurType, bitmap.height.toFloat()) ?: defaultProgressiveGradient
    }

    private fun updateController() {
        activeController = when {
            // MODERN on a device below S falls through to the else branch.
            blurVersion == BlurVersion.MODERN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                modernController
            }

            blurVersion == BlurVersion.LEGACY -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Clears any RenderEffect left on this view when switching to the RenderScript
                    // path.
                    this.setRenderEffect(null)
                }
                legacyController
            }

            else -> {
                // With no controller the image is cleared and onDraw paints only the color
                // overlay.
                setImageBitmap(null)
                null
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each controller draws inside its own save and restore, so its canvas changes do not leak
        // into later drawing.
        activeController?.run { canvas.withSave { drawBlur(canvas) } }
        // Without a controller the overlay is painted straight onto the view, not into the capture
        // bitmap.
        if (activeController == null && colorOverlay != null) {
            drawColorOverlay(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The bitmap is recreated only when the measured size is non-zero and differs from it.
        // Shaders are rebuilt here because every gradient spans the bitmap height.
        if (measuredWidth > 0 && measuredHeight > 0 &&
            (!isBitmapReady || measuredWidth != bitmap.width || measuredHeight != bitmap.height)
        ) {
            bitmap = createBitmap(measuredWidth, measuredHeight)
            // The canvas draws into the bitmap it was created for, so it is rebuilt together with
            // the bitmap.
            canvas = Canvas(bitmap)
            updateShaders()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        dynamicContent?.viewTreeObserver?.let {
            // Removing first keeps a single registration when setupWithDynamicContent already
            // added it or the view is attached again.
            it.removeOnPreDrawListener(preDrawListener)
            it.addOnPreDrawListener(preDrawListener)
        }
    }

    override fun onDetachedFromWindow() {
        dynamicContent?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        super.onDetachedFromWindow()
    }

    /**
     * Установить динамический view-контент в качестве источника цвета для просчета блюра
     */
    fun setupWithDynamicContent(content: ViewGroup?) {
        // Passing the current content again is a no-op, so this path never registers the listener
        // twice.
        if (content != dynamicContent) {
            dynamicContent?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
            dynamicContent = content
            // Listens on the content's own tree, so captures follow the content's frames; null
            // stops capturing.
            content?.viewTreeObserver?.addOnPreDrawListener(preDrawListener)
        }
    }

    /**
     * Установить статический bitmap-контент в качестве источника цвета для просчета блюра
     */
    fun setupWithStaticContent(content: Bitmap?) {
        if (content == null) {
            // Clears the static content; the bitmap stays in use by capture and draw, so it is not
            // recycled. Before the first size change there is no bitmap, so nothing is cleared.
            if (isBitmapReady) bitmap.eraseColor(Color.TRANSPARENT)
            return
        }
        // Dropping the dynamic source stops pre-draw captures, which would erase and overwrite the
        // static image.
        dynamicContent?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        dynamicContent = null
        drawStaticContent(content)
    }

    // Ниже, в статике, хранятся цвета и позиции градиентов от сплошного цвета к прозрачному.
    companion object {
        private val PROGRESSIVE_COLORS = intArrayOf(
            Color.parseColor("#FFFFFFFF"), // 30%: 100% AA
            Color.parseColor("#CDFFFFFF"), // 60%: 80% AA
            Color.parseColor("#B4FFFFFF"), // 80%: 71% AA
            Color.parseColor("#00FFFFFF") // 100%: 0% AA
        )

        /**
         * Reversed so the bottom-to-top mask runs from transparent to opaque.
         */
        private val PROGRESSIVE_COLORS_REVERSED = PROGRESSIVE_COLORS.reversed().toIntArray()

        private val GRADIENT_POSITIONS = floatArrayOf(.3f, .6f, .8f, 1f)
        /**
         * Maps .3, .6, .8, 1 to .7, .4, .2, 0 and reverses them to 0, .2, .4, .7, mirroring the
         * stops to pair with the reversed colors.
         */
        private val GRADIENT_POSITIONS_INVERTED = GRADIENT_POSITIONS.map { 1 - it }.reversed().toFloatArray()
    }



}
