package com.vk.auth.modal.qrwithcode

import android.animation.ValueAnimator
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.vk.core.extensions.hideView
import com.vk.core.extensions.showView
import com.vk.design.motion.view.motionEasingToInterpolator
import motion.ShadowBlur
import motion.SharpEasingDefaults
import kotlin.math.roundToInt

/**
 * Переход "from → to" в общем контейнере: cross-fade по alpha + блюр на [from] и [to]
 * (через [RenderEffect]) + анимация высоты контейнера.
 *
 * [cancel] — форс-финиш текущего transition'а через `animator.end()`: терминальный state
 * (target видим, src скрыт) будет установлен синхронно.
 */
internal class ViewSwitchAnimator(
    private val container: ViewGroup,
    private val onFrame: () -> Unit,
    private val onSettled: (View) -> Unit
) {

    private var animator: ValueAnimator? = null
    private val alphas = HashMap<View, Float>()

    /** Форс-финиш: уронит animator на end() → `onAnimationEnd` отработает terminal-кодом синхронно. */
    fun cancel() {
        animator?.end()
    }

    /**
     * Анимирует переход от [from] к [to] (cross-fade + блюр). Если анимировать нельзя,
     * завершает текущий переход. В конце вызывается [onSettled].
     */
    fun transitionTo(from: View, to: View) {
        // Skipping animation still calls cancel() first, so an in-flight transition is forced to
        // its terminal state before onSettled(to) runs; nothing is ever left half-faded.
        if (from === to || !container.isLaidOut || !ValueAnimator.areAnimatorsEnabled()) {
            cancel()
            onSettled(to)
            return
        }
        val startHeight = container.height
        // Resuming from the recorded alpha lets an interrupted transition continue from where it
        // stopped instead of jumping back to fully visible / fully hidden.
        val startFromAlpha = alphas[from] ?: 1f
        val startToAlpha = alphas[to] ?: 0f

        // Гарантируем чистое начало для нового анимационного кадра
        animator?.apply {
            // Listeners are removed before cancel() so the old animator's onAnimationEnd cannot
            // run finishTransition for views that the new transition is now driving.
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
        }
        animator = null

        // Сбрасываем возможное «зависшее» состояние уже завершённых предыдущих анимаций —
        // вьюшки из старых alphas, которых больше нет в [from]/[to], прячем сразу.
        val stale = alphas.keys.filter { it !== from && it !== to }
        stale.forEach { view ->
            hideView(view)
            setViewAlpha(view, 1f)
            alphas.remove(view)
            view.updateLayoutParams<ViewGroup.LayoutParams> { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        }

        // Цель — высота [to]. Считаем заранее через measure.
        val fromWidth = container.width - container.paddingLeft - container.paddingRight
        // Both children are measured at the container's inner width with unbounded height, so
        // targetHeight is known before the container is resized.
        from.measure(
            View.MeasureSpec.makeMeasureSpec(fromWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val startFromHeight = from.measuredHeight

        to.measure(
            View.MeasureSpec.makeMeasureSpec(fromWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetToHeight = to.measuredHeight
        // Container padding is added because the animated height is the container's own; e.g.
        // child 200, padding 16+16 gives 232.
        val targetHeight = targetToHeight + container.paddingTop + container.paddingBottom

        // Показываем [from] и [to] на время анимации.
        from.showView()
        to.showView()
        // Фиксируем высоты child-views на старте через LayoutParams.
        from.updateLayoutParams<ViewGroup.LayoutParams> { height = startFromHeight }
        // Fixed child heights keep each child from reflowing while the container height changes
        // every frame.
        to.updateLayoutParams<ViewGroup.LayoutParams> { height = targetToHeight }

        // Новый target рисуется поверх остальных дочерей.
        to.bringToFront()

        // v runs 0..1; with startHeight 300, targetHeight 200 and v 0.5, height is 250, from alpha
        // halves and to alpha moves halfway to 1.
        val updateFrame: (Float) -> Unit = { v ->
            val newHeight = startHeight + ((targetHeight - startHeight) * v).roundToInt()
            container.updateLayoutParams<ViewGroup.LayoutParams> { height = newHeight }
            setViewAlpha(from, startFromAlpha + (0f - startFromAlpha) * v)
            setViewAlpha(to, startToAlpha + (1f - startToAlpha) * v)
            onFrame()
        }
        // The first frame is applied synchronously so the start state is visible before the
        // animator's first tick.
        updateFrame(0f)

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 350L
            interpolator = SharpEasingDefaults.easeInOutSharp.motionEasingToInterpolator()
            addUpdateListener { updateFrame(it.animatedValue as Float) }
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) = Unit
                override fun onAnimationEnd(animation: android.animation.Animator) =
                    finishTransition(from, to)

                // Cancel is a no-op because cancel() on this class calls end(), which still
                // reaches onAnimationEnd; the only direct cancel is after listeners are removed.
                override fun onAnimationCancel(animation: android.animation.Animator) = Unit
                override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
            })
            start()
        }
    }

    private fun finishTransition(from: View, to: View) {
        // Cleared first so a cancel() from onSettled does not end an animator that has already
        // finished.
        animator = null
        // src скрываем; alpha обоих возвращаем в 1; высоты сбрасываем.
        hideView(from)
        setViewAlpha(from, 1f)
        alphas.remove(from)
        from.updateLayoutParams<ViewGroup.LayoutParams> { height = ViewGroup.LayoutParams.WRAP_CONTENT }

        setViewAlpha(to, 1f)
        alphas.remove(to)
        to.updateLayoutParams<ViewGroup.LayoutParams> { height = ViewGroup.LayoutParams.WRAP_CONTENT }

        // WRAP_CONTENT hands sizing back to normal layout once the fixed per-frame heights are no
        // longer needed.
        container.updateLayoutParams<ViewGroup.LayoutParams> {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        onFrame()
        onSettled(to)
    }

    /**
     * Жёсткая установка alpha + blur-эффекта. Вызывается из обоих путей (анимированный
     * [transitionTo] и терминальные `finishTransition`).
     */
    private fun setViewAlpha(view: View, alpha: Float) {
        // The stored value is what a later transitionTo resumes from; finishTransition removes the
        // entry right after setting 1.
        alphas[view] = alpha
        view.alpha = 0f + alpha * 1f

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Blur grows as alpha falls: alpha 1 gives 0 (effect cleared with null), alpha 0 gives
            // the full 15 before density conversion. Only applied on API 31+, where RenderEffect
            // exists.
            val blurRadius = ShadowBlur.blurRadiusPx(alpha * -15f + 15f, view.resources.displayMetrics.density)

            view.setRenderEffect(
                if (blurRadius > 0f) {
                    RenderEffect.createBlurEffect(
                        blurRadius,
                        blurRadius,
                        Shader.TileMode.DECAL
                    )
                } else {
                    null
                }
            )
        }
    }
}
