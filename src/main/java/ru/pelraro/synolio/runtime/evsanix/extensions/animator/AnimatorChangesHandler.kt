package ru.pelraro.synolio.runtime.evsanix.extensions.animator

import android.animation.ValueAnimator
import android.graphics.Path
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import com.yandex.div.core.view2.Div2View
import java.lang.ref.WeakReference
import org.json.JSONObject
import ru.pelraro.synolio.runtime.evsanix.InterpolatorFields
import ru.pelraro.synolio.runtime.evsanix.InterpolatorValues

/**
 * Runs the animators of the animator extension: each change animates the display variable from its
 * shown value to the new one. One animator runs per key; a new change replaces the running one.
 */
class AnimatorChangesHandler {

    data class AnimatorKey(val viewId: String, val property: String)

    data class ExtensionParams(
        val variableName: String,
        val displayVariableName: String,
        val durationVariableName: String,
        val delayVariableName: String,
        val interpolator: JSONObject?,
        val property: String,
        val valueType: String,
    )

    private val animators = mutableMapOf<AnimatorKey, ValueAnimator>()

    fun handleVariableChange(
        key: AnimatorKey,
        divViewRef: WeakReference<Div2View>,
        params: ExtensionParams,
        from: Long,
        to: Long,
        duration: Long,
        delay: Long,
        interpolator: JSONObject?,
    ) = start(key, ValueAnimator.ofFloat(from.toFloat(), to.toFloat()), duration, delay, interpolator) {
        divViewRef.get()?.setVariable(params.displayVariableName, Math.round(it).toString())
    }

    fun handleFloatVariableChange(
        key: AnimatorKey,
        divViewRef: WeakReference<Div2View>,
        params: ExtensionParams,
        from: Float,
        to: Float,
        duration: Long,
        delay: Long,
        interpolator: JSONObject?,
    ) = start(key, ValueAnimator.ofFloat(from, to), duration, delay, interpolator) {
        divViewRef.get()?.setVariable(params.displayVariableName, it.toString())
    }

    /** Stops and forgets the animators of one view. */
    fun clearAll(viewId: String) {
        animators.keys.filter { it.viewId == viewId }.forEach { animators.remove(it)?.cancel() }
    }

    private fun start(
        key: AnimatorKey,
        animator: ValueAnimator,
        duration: Long,
        delay: Long,
        interpolator: JSONObject?,
        write: (Float) -> Unit,
    ) {
        animators.remove(key)?.cancel()
        animator.duration = duration
        animator.startDelay = delay
        animator.interpolator = parseInterpolator(interpolator)
        animator.addUpdateListener { write(it.animatedValue as Float) }
        animators[key] = animator
        animator.start()
    }

    private fun parseInterpolator(json: JSONObject?): Interpolator {
        json ?: return DEFAULT_INTERPOLATOR
        return when (json.optString(InterpolatorFields.TYPE)) {
            InterpolatorValues.LINEAR -> LinearInterpolator()
            InterpolatorValues.EASE -> PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
            InterpolatorValues.EASE_IN -> AccelerateInterpolator()
            InterpolatorValues.EASE_OUT -> DecelerateInterpolator()
            InterpolatorValues.EASE_IN_OUT -> AccelerateDecelerateInterpolator()
            InterpolatorValues.CUBIC_BEZIER -> PathInterpolator(
                json.optDouble(InterpolatorFields.CubicBezier.X1, 0.0).toFloat(),
                json.optDouble(InterpolatorFields.CubicBezier.Y1, 0.0).toFloat(),
                json.optDouble(InterpolatorFields.CubicBezier.X2, 1.0).toFloat(),
                json.optDouble(InterpolatorFields.CubicBezier.Y2, 1.0).toFloat(),
            )
            InterpolatorValues.PATH -> pathInterpolator(json) ?: DEFAULT_INTERPOLATOR
            else -> DEFAULT_INTERPOLATOR
        }
    }

    // The points run from (0, 0) to (1, 1); a list that does not is ignored.
    private fun pathInterpolator(json: JSONObject): Interpolator? {
        val points = json.optJSONArray(InterpolatorFields.Path.POINTS) ?: return null
        val path = Path().apply { moveTo(0f, 0f) }
        for (i in 0 until points.length()) {
            val point = points.optJSONObject(i) ?: return null
            path.lineTo(
                point.optDouble(InterpolatorFields.Path.X).toFloat(),
                point.optDouble(InterpolatorFields.Path.Y).toFloat(),
            )
        }
        return runCatching { PathInterpolator(path) }.getOrNull()
    }

    private companion object {
        val DEFAULT_INTERPOLATOR: Interpolator = AccelerateDecelerateInterpolator()
    }
}
