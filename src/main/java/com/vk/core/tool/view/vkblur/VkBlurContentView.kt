package com.vk.core.tool.view.vkblur

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RenderNode
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.tool.view.contentbrightness.ContentBrightnessManager

/**
 * A container whose drawn content blur views can sample: each frame of its children is also
 * recorded into [renderNode], and listeners hear of every new frame.
 */
open class VkBlurContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), BlurSource {

    private var recordedNode: RenderNode? = null
    private val contentListeners = ArrayList<() -> Unit>()
    private val visibilityListeners = ArrayList<() -> Unit>()
    private val sharedLayers = HashMap<Pair<Float, Float>, SharedBlurLayer>()
    private var blurBackgroundColor: Int? = null

    /** Downsampling of blurred content never goes below this factor. */
    var minScaleFactor: Float = 1f

    /** Grows with each drawn frame, so samplers can tell a stale sample. */
    var contentBrightnessSamplingVersion: Long = 0L
        private set

    /** Brightness bindings of this content's target views; all share one executor. */
    internal val contentBrightnessBindings by lazy { ContentBrightnessManager(this) }

    /** The content recorded at the last draw. */
    val renderNode: RenderNode
        @RequiresApi(Build.VERSION_CODES.Q)
        get() = recordedNode ?: RenderNode("VkBlurContentView").also { recordedNode = it }

    init {
        setWillNotDraw(false)
    }

    fun setBlurBackgroundColor(color: Int) {
        blurBackgroundColor = color
    }

    fun setBlurBackgroundColorAttr(attr: Int) = setBlurBackgroundColor(context.resolveColorAttr(attr))

    /** While off, children draw straight to the canvas and no frame is recorded for the blur. */
    var captureEnabled: Boolean = true
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    /** Colour drawn under the content when it is blurred. */
    fun resolveBackgroundColor(): Int =
        blurBackgroundColor ?: (background as? ColorDrawable)?.color ?: Color.TRANSPARENT

    fun isContentHidden(): Boolean = !isShown || alpha == 0f

    private val samplingPauses = HashSet<Any>()

    /** Brightness sampling waits while any [owner] holds it paused; the last resume redraws listeners. */
    fun setSamplingPaused(owner: Any, paused: Boolean) {
        val changed = if (paused) samplingPauses.add(owner) else samplingPauses.remove(owner)
        if (changed && !paused && samplingPauses.isEmpty()) contentListeners.toList().forEach { it() }
    }

    fun isSamplingPaused(): Boolean = samplingPauses.isNotEmpty()

    fun addListener(listener: () -> Unit) { contentListeners.add(listener) }
    fun removeListener(listener: () -> Unit) { contentListeners.remove(listener) }
    fun addOnContentChangedListener(listener: () -> Unit) = addListener(listener)
    fun removeOnContentChangedListener(listener: () -> Unit) = removeListener(listener)
    fun addOnContentVisibilityChangedListener(listener: () -> Unit) { visibilityListeners.add(listener) }
    fun removeOnContentVisibilityChangedListener(listener: () -> Unit) { visibilityListeners.remove(listener) }

    /** The content blurred by [radius] at 1/[scaleFactor] size; layers are kept per pair. */
    @RequiresApi(Build.VERSION_CODES.S)
    internal fun obtainBlurredContent(radius: Float, scaleFactor: Float): SharedBlurLayer =
        sharedLayers.getOrPut(radius to scaleFactor) { SharedBlurLayer(this, radius, scaleFactor) }

    override fun dispatchDraw(canvas: Canvas) {
        if (!captureEnabled) {
            super.dispatchDraw(canvas)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && width > 0 && height > 0) {
            val node = renderNode
            node.setPosition(0, 0, width, height)
            val recording = node.beginRecording()
            try {
                super.dispatchDraw(recording)
            } finally {
                node.endRecording()
            }
            canvas.drawRenderNode(node)
        } else {
            super.dispatchDraw(canvas)
        }
        contentBrightnessSamplingVersion++
        sharedLayers.values.forEach { it.markDirty() }
        contentListeners.toList().forEach { it() }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        visibilityListeners.toList().forEach { it() }
    }
}
