/*
 * A FrameLayout that draws one VkBlurDrawable across its full size in onDraw, beneath any child
 * views, and forwards each blur setting to that drawable. The init block makes the view the
 * drawable's callback and gives it the default radius and downsample factor. Each property setter
 * stores the value and then passes it on to the drawable.
 */
package com.vk.core.tool.view.vkblur

import android.content.Context
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

class VkBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val drawable = VkBlurDrawable(this)

    fun clearBlurSource() {
        drawable.clearSource()
    }

    /**
     * The getter reads the drawable's isActive flag rather than a stored field.
     */
    var blurEnabled: Boolean
        get() = drawable.isActive
        set(value) {
            drawable.setBlurEnabled(value)
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Bounds are reset to the current size on every draw, so the blur follows resizes without
        // an onSizeChanged hook.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // View ignores invalidateDrawable for drawables it does not verify, so without this check
        // the drawable's own invalidations would not redraw the view.
        return who === drawable || super.verifyDrawable(who)
    }

    /**
     * Радиус размытия
     */
    var blurRadius: Float = 20f
        set(value) {
            field = value
            drawable.setBlurRadius(value)
        }

    var blurRampScale: Float = 1f
        set(value) {
            field = value
            drawable.setMaskParams(value)
        }

    /**
     * Во сколько раз уменьшать картинку фона
     */
    var scaleFactor: Float = 2f
        set(value) {
            field = value
            drawable.setDownsampleFactor(value)
        }

    /**
     * Число, на которое смещаемся при семплировании
     */
    var sampleOffsetY: Float = 0f
        set(value) {
            field = value
            drawable.setOffsetY(value)
        }

    var horizontalGradient: Boolean = false
        set(value) {
            field = value
            drawable.setHorizontal(value)
        }

    var flipVertical: Boolean = false
        set(value) {
            field = value
            drawable.setFlipVertically(value)
        }

    var colorOverlayShader: Shader? = null
        set(value) {
            field = value
            drawable.setPrimaryShader(value)
        }

    var fallbackColorOverlay: Shader? = null
        set(value) {
            field = value
            drawable.setFallbackShader(value)
        }

    /**
     * Направление градиента
     */
    var gradientDirection: GradientDirection? = null
        set(value) {
            field = value
            drawable.setGradientDirection(value)
        }

    init {
        // FrameLayout skips onDraw by default, and clearing this flag lets the blur be drawn.
        setWillNotDraw(false)
        drawable.callback = this
        // Property initializers do not call their setters, so these two defaults are pushed by
        // hand. The other properties keep the drawable's own defaults until they are set.
        drawable.setBlurRadius(blurRadius)
        drawable.setDownsampleFactor(scaleFactor)
    }

    /**
     * Устанавливает источник данных для рисования
     */
    fun setBlurSource(source: BlurSource) {
        drawable.setSource(source)
    }

    @kotlin.e_2
    fun setupWithContent(content: VkBlurContentView?) {
        // A null content clears the old source rather than keeping it.
        if (content != null) {
            setBlurSource(content)
        } else {
            clearBlurSource()
        }
    }

    private companion object {
        const val SAMPLE_COUNT = 8
    }
}
