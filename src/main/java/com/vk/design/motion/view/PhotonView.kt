package com.vk.design.motion.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.view.View
import motion.PhotonMotionSpec
import kotlin.math.ceil

/**
 * Декоративный вид, который показывает размытое белое пятно по [PhotonMotionSpec].
 * Размытие через `RenderEffect` доступно только с API 31; на более старых версиях вид остается скрытым.
 */
public class PhotonView(context: Context) : View(context) {

    private var photonSpec: PhotonMotionSpec? = null
    private var paddingPx: Int = 0

    init {
        // Фотон чисто декоративный: не участвует в доступности, кликах и фокусе.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        isClickable = false
        isFocusable = false
        visibility = INVISIBLE
    }

    /** Возвращает вид в скрытое исходное состояние и сбрасывает отступ. */
    fun reset() {
        alpha = 0f
        scaleX = 1f
        scaleY = 1f
        visibility = INVISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Снимаем размытие.
            setRenderEffect(null)
        }
        background = null
        photonSpec = null
        if (paddingPx != 0) {
            paddingPx = 0
            requestLayout()
        }
    }

    /**
     * Привязывает [photon]: при смене спецификации пересоздает фон и размытие, затем выставляет
     * начальные прозрачность и масштаб и показывает вид. `null` сбрасывает вид.
     */
    fun bind(photon: PhotonMotionSpec?) {
        if (photon == null) {
            reset()
            return
        }
        // Below API 31 the spec is not stored, so every bind goes back through reset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Без RenderEffect размытие недоступно, поэтому вид остается скрытым.
            reset()
            background = null
            return
        }
        // The background and blur are rebuilt only for a different spec; binding an equal spec
        // again only restarts alpha and scale.
        if (photonSpec != photon) {
            photonSpec = photon
            // The padding is twice the blur radius so the blur does not cut off at the view
            // bounds; for example a 12.5px radius gives 25px.
            paddingPx = ceil(photon.blurRadiusPx * 2f).toInt()
            val cirle = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // With the maximum corner radius, the rounded rectangle becomes a pill or circle
                // that fits the bounds.
                cornerRadius = Float.MAX_VALUE
                setColor(Color.WHITE)
            }
            background = InsetDrawable(cirle, paddingPx)
            setRenderEffect(RenderEffectFactory.getBlurEffect(RenderEffectFactory.radiusToKey(photon.blurRadiusPx)))
            requestLayout()
        }
        // The photon starts fully transparent at the start scale; PhotonFadeTransition animates it
        // from there.
        alpha = 0f
        scaleX = photon.startScale
        scaleY = photon.startScale
        visibility = VISIBLE
    }

    /** Отступ вокруг фона в пикселях, оставленный под размытые края. */
    val visualPaddingPx: Int
        get() = paddingPx
}
