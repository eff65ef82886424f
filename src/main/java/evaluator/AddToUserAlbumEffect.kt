package evaluator

import android.animation.TypeEvaluator
import android.graphics.RectF

/** Interpolates each edge of a RectF linearly; ValueAnimator.ofObject uses it to animate bounds. */
class AddToUserAlbumEffect : TypeEvaluator<RectF> {
    override fun evaluate(fraction: Float, startValue: RectF, endValue: RectF): RectF = RectF(
        startValue.left + (endValue.left - startValue.left) * fraction,
        startValue.top + (endValue.top - startValue.top) * fraction,
        startValue.right + (endValue.right - startValue.right) * fraction,
        startValue.bottom + (endValue.bottom - startValue.bottom) * fraction
    )
}
