/*
 * Builds ValueAnimators that show or hide a view along one axis by changing its layout width or
 * height, its clip bounds and its margins on every frame. Each creator reads sizes from
 * AnimationParams, resolving expressions and converting DP, SP or PX values to pixels. Appearance
 * creators first measure the view with specs built from its declared DivSize to learn the target
 * size. The returned animator is not started here. Its update listener changes the view's layout
 * params on each frame, and the margin helpers scale the configured insets by the animated
 * fraction: they grow on appearance and shrink on disappearance.
 */
package ru.pelraro.synolio.runtime.evsanix.extensions.animation

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.yandex.div.core.view2.divs.dpToPx
import com.yandex.div.core.view2.divs.spToPx
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivSize
import com.yandex.div2.DivSizeUnit

/**
 * Has no fields; each animator keeps its own view, resolved margins and target size inside its
 * listener.
 */
class AnimatorCreator {

    /**
     * Pixel margins resolved once per animator. Start and end stay null when the insets give no
     * relative values, and the update helpers then use absolute left and right.
     */
    private data class Margins(
        val bottom: Int,
        val top: Int,
        val left: Int,
        val right: Int,
        val start: Int? = null,
        val end: Int? = null
    )

    /**
     * Turns the declared height into a measure spec. A Fixed size becomes an EXACTLY spec of its
     * pixel value, MatchParent becomes an AT_MOST bound of the parent's current height, and
     * WrapContent becomes an UNSPECIFIED spec so the view reports its natural height.
     */
    private fun createHeightMeasureSpec(divHeight: DivSize, expressionResolver: ExpressionResolver, view: View): Int =
        when (divHeight) {
            is DivSize.Fixed -> View.MeasureSpec.makeMeasureSpec(
                getPixelsForSize(
                    view,
                    divHeight.value.unit.evaluate(expressionResolver),
                    divHeight.value.value.evaluate(expressionResolver)
                ),
                View.MeasureSpec.EXACTLY
            )

            is DivSize.MatchParent -> {
                // The view needs a parent that is a View, or this cast throws. The parent's height
                // is read as it is laid out now, so it is 0 before the parent's first layout.
                val viewParent = (view.parent as View)
                View.MeasureSpec.makeMeasureSpec(
                    viewParent.height,
                    View.MeasureSpec.AT_MOST
                )
            }

            is DivSize.WrapContent -> View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        }

    /**
     * Works like createHeightMeasureSpec but for width, with MatchParent bounded by the parent's
     * current width.
     */
    private fun createWidthMeasureSpec(divWidth: DivSize, expressionResolver: ExpressionResolver, view: View): Int =
        when (divWidth) {
            is DivSize.Fixed -> View.MeasureSpec.makeMeasureSpec(
                getPixelsForSize(
                    view,
                    divWidth.value.unit.evaluate(expressionResolver),
                    divWidth.value.value.evaluate(expressionResolver)
                ),
                View.MeasureSpec.EXACTLY
            )

            is DivSize.MatchParent -> {
                val viewParent = (view.parent as View)
                View.MeasureSpec.makeMeasureSpec(
                    viewParent.width,
                    View.MeasureSpec.AT_MOST
                )
            }

            is DivSize.WrapContent -> View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        }

    /**
     * Resolves every inset through the expression resolver once, with one unit shared by all
     * sides, so the listeners only multiply cached pixel values on each frame. With no insets the
     * result is all zeros and start and end stay null.
     */
    private fun getMargins(view: View, animationParams: AnimationParams): Margins {
        val margins = animationParams.divEdgeInsets ?: return Margins(0, 0, 0, 0)

        val unit = margins.unit.evaluate(animationParams.expressionResolver)
        val leftPx = getPixelsForSize(
            view,
            unit,
            margins.left.evaluate(animationParams.expressionResolver)
        )
        val rightPx = getPixelsForSize(
            view,
            unit,
            margins.right.evaluate(animationParams.expressionResolver)
        )
        val topPx = getPixelsForSize(
            view,
            unit,
            margins.top.evaluate(animationParams.expressionResolver)
        )
        val bottomPx = getPixelsForSize(
            view,
            unit,
            margins.bottom.evaluate(animationParams.expressionResolver)
        )

        // Start and end are optional in the insets. A null here later selects the absolute-margin
        // branch in the update helpers.
        val startPx = margins.start?.let {
            getPixelsForSize(
                view,
                unit,
                it.evaluate(animationParams.expressionResolver)
            )
        }
        val endPx = margins.end?.let {
            getPixelsForSize(
                view,
                unit,
                it.evaluate(animationParams.expressionResolver)
            )
        }

        return Margins(
            left = leftPx,
            right = rightPx,
            top = topPx,
            bottom = bottomPx,
            start = startPx,
            end = endPx
        )
    }

    @Suppress("IncorrectFormatting")
    private fun getPixelsForSize(
        view: View,
        units: DivSizeUnit,
        value: Long
    ): Int = when (units) {
        // DP and SP are scaled by the display metrics of the view's resources, while PX passes
        // through with the Long narrowed to Int.
        DivSizeUnit.DP -> value.dpToPx(view.resources.displayMetrics)
        DivSizeUnit.SP -> value.spToPx(view.resources.displayMetrics)
        DivSizeUnit.PX -> value.toInt()
    }

    private fun updateHorizontalAppearanceMargins(
        animator: ValueAnimator,
        margins: Margins,
        view: View
    ) {
        // The animated fraction runs from 0 to 1, so the margins grow from zero to their
        // configured size. At fraction 0.25, a left margin of 40 px gives 10 px.
        val fraction = animator.animatedFraction
        val leftMargin = (fraction * margins.left).toInt()
        val rightMargin = (fraction * margins.right).toInt()
        val startMargin = margins.start?.let { (fraction * margins.start).toInt() }
        val endMargin = margins.end?.let { (fraction * margins.end).toInt() }

        val params = view.layoutParams
        // Layout params of any other type carry no margins, so they are left unchanged.
        if (params is ViewGroup.MarginLayoutParams) {
            // With no relative values, only left and right change, and the current top and bottom
            // are kept.
            if (startMargin == null && endMargin == null) {
                params.setMargins(
                    leftMargin,
                    params.topMargin,
                    rightMargin,
                    params.bottomMargin
                )
            } else {
                val topMargin = params.topMargin
                val bottomMargin = params.bottomMargin
                // Reached only when start or end is non-null; a missing one takes the left or
                // right value instead. Top and bottom are read first and
                // written back after the relative margins change.
                params.marginStart = startMargin ?: leftMargin
                params.topMargin = topMargin
                params.marginEnd = endMargin ?: rightMargin
                params.bottomMargin = bottomMargin
            }
            // Assigning the params back makes the view request a new layout, so the change shows
            // on this frame.
            view.layoutParams = params
        }
    }

    private fun updateHorizontalDisappearanceMargins(
        view: View,
        animator: ValueAnimator,
        margins: Margins
    ) {
        // The inverted fraction shrinks the margins from full size to zero. At an animated
        // fraction of 0.25, a 40 px margin becomes 30 px.
        val fraction = 1 - animator.animatedFraction
        val leftMargin = (fraction * margins.left).toInt()
        val rightMargin = (fraction * margins.right).toInt()
        val startMargin = margins.start?.let { (fraction * margins.start).toInt() }
        val endMargin = margins.end?.let { (fraction * margins.end).toInt() }

        val params = view.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            if (startMargin == null && endMargin == null) {
                params.setMargins(
                    leftMargin,
                    params.topMargin,
                    rightMargin,
                    params.bottomMargin
                )
            } else {
                val topMargin = params.topMargin
                val bottomMargin = params.bottomMargin
                params.marginStart = startMargin ?: leftMargin
                params.topMargin = topMargin
                params.marginEnd = endMargin ?: rightMargin
                params.bottomMargin = bottomMargin
            }
            view.layoutParams = params
        }
    }

    /**
     * Vertical counterpart of the horizontal helper: only top and bottom follow the fraction.
     */
    private fun updateVerticalAppearanceMargins(view: View, animator: ValueAnimator, margins: Margins) {
        val fraction = animator.animatedFraction
        val topMargin = (fraction * margins.top).toInt()
        val bottomMargin = (fraction * margins.bottom).toInt()
        val startMargin = margins.start?.let { (fraction * margins.start).toInt() }
        val endMargin = margins.end?.let { (fraction * margins.end).toInt() }

        val params = view.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            if (startMargin == null && endMargin == null) {
                params.setMargins(
                    params.leftMargin,
                    topMargin,
                    params.rightMargin,
                    bottomMargin
                )
            } else {
                // When relative margins were configured, the view's current start and end margins
                // are written back unchanged and only top and bottom take the scaled values. The
                // scaled start and end serve only to choose this branch.
                val startMargin1 = params.marginStart
                val endMargin1 = params.marginEnd
                params.marginStart = startMargin1
                params.topMargin = topMargin
                params.marginEnd = endMargin1
                params.bottomMargin = bottomMargin
            }
            view.layoutParams = params
        }
    }

    private fun updateVerticalDisappearanceMargins(
        view: View,
        animator: ValueAnimator,
        margins: Margins
    ) {
        // The same scaling, inverted, so top and bottom shrink to zero as the animation ends.
        val fraction = 1 - animator.animatedFraction
        val topMargin = (fraction * margins.top).toInt()
        val bottomMargin = (fraction * margins.bottom).toInt()
        val startMargin = margins.start?.let { (fraction * margins.start).toInt() }
        val endMargin = margins.end?.let { (fraction * margins.end).toInt() }

        val params = view.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            if (startMargin == null && endMargin == null) {
                params.setMargins(
                    params.leftMargin,
                    topMargin,
                    params.rightMargin,
                    bottomMargin
                )
            } else {
                val startMargin1 = params.marginStart
                val endMargin1 = params.marginEnd
                params.marginStart = startMargin1
                params.topMargin = topMargin
                params.marginEnd = endMargin1
                params.bottomMargin = bottomMargin
            }
            view.layoutParams = params
        }
    }

    /**
     * Measures the view against its declared size to get its full width, then animates a value
     * from 0 to that width.
     */
    internal fun createHorizontalAppearanceAnimator(
        view: View,
        animationParams: AnimationParams.AppearanceAnimationParams,
        prevVisibility: Int
    ): ValueAnimator {
        // Measuring here replaces the view's measured size before the next layout pass. A
        // MatchParent size needs the view to be already attached to a parent.
        view.measure(
            createWidthMeasureSpec(animationParams.divWidth, animationParams.expressionResolver, view),
            createHeightMeasureSpec(animationParams.divHeight, animationParams.expressionResolver, view)
        )
        val width = view.measuredWidth

        val margins = getMargins(view, animationParams)

        val animator = ValueAnimator.ofFloat(
            0f,
            width.toFloat()
        )

        // A view that was INVISIBLE keeps its full width in layout and is revealed by widening its
        // clip rectangle, so neighbouring views do not move. Otherwise the layout width itself
        // grows and the margins grow with it.
        animator.addUpdateListener { valueAnimator ->
            val newWidth = (valueAnimator.animatedValue as Float).toInt()
            val params = view.layoutParams as ViewGroup.LayoutParams
            params.width = if (prevVisibility == View.INVISIBLE) {
                width
            } else {
                newWidth
            }
            view.layoutParams = params

            if (prevVisibility == View.INVISIBLE) {
                // The clip height uses the view's current laid-out height, which is 0 if the view
                // was never laid out.
                view.clipBounds = Rect(0, 0, newWidth, view.height)
            } else {
                updateHorizontalAppearanceMargins(valueAnimator, margins, view)
            }
        }

        return animator
    }

    /**
     * Animates from the current laid-out width down to 0. No measuring is done because the start
     * size is already on screen.
     */
    internal fun createHorizontalDisappearanceAnimator(
        view: View,
        animationParams: AnimationParams.DisappearanceAnimationParams
    ): ValueAnimator {
        val oldWidth = view.width
        val margins = getMargins(view, animationParams)

        val animator = ValueAnimator.ofFloat(
            oldWidth.toFloat(),
            0f,
        )

        animator.addUpdateListener { valueAnimator ->
            val newWidth = (valueAnimator.animatedValue as Float).toInt()

            // A target of INVISIBLE keeps the layout slot and only narrows the clip. Any other
            // target visibility shrinks the layout width and margins, so surrounding views close
            // the gap. The animator itself never changes visibility.
            if (animationParams.newVisibility == View.INVISIBLE) {
                view.clipBounds = Rect(0, 0, newWidth, view.height)
            } else {
                val params = view.layoutParams as ViewGroup.LayoutParams
                params.width = newWidth
                view.layoutParams = params

                updateHorizontalDisappearanceMargins(view, valueAnimator, margins)
            }
        }

        return animator
    }

    /**
     * Here the start value is the view's current height, not 0. A view laid out at 20 px with a
     * measured height of 100 px animates from 20 to 100.
     */
    internal fun createVerticalAppearanceAnimator(
        view: View,
        animationParams: AnimationParams.AppearanceAnimationParams,
        prevVisibility: Int
    ): ValueAnimator {
        view.measure(
            createWidthMeasureSpec(animationParams.divWidth, animationParams.expressionResolver, view),
            createHeightMeasureSpec(animationParams.divHeight, animationParams.expressionResolver, view)
        )
        val height = view.measuredHeight

        val margins = getMargins(view, animationParams)

        val animator = ValueAnimator.ofFloat(
            view.height.toFloat(),
            height.toFloat()
        )

        animator.addUpdateListener { valueAnimator ->
            val newHeight = (valueAnimator.animatedValue as Float).toInt()
            val params = view.layoutParams as ViewGroup.LayoutParams
            params.height = if (prevVisibility == View.INVISIBLE) {
                height
            } else {
                newHeight
            }
            view.layoutParams = params

            if (prevVisibility == View.INVISIBLE) {
                view.clipBounds = Rect(0, 0, view.width, newHeight)
            } else {
                updateVerticalAppearanceMargins(view, valueAnimator, margins)
            }
        }

        return animator
    }

    /**
     * Height goes from its laid-out value to 0, and is either clipped or shrunk in layout
     * depending on newVisibility, as in the horizontal case.
     */
    internal fun createVerticalDisappearanceAnimator(
        view: View,
        animationParams: AnimationParams.DisappearanceAnimationParams
    ): ValueAnimator {
        val oldHeight = view.height

        val margins = getMargins(view, animationParams)

        val animator = ValueAnimator.ofFloat(
            oldHeight.toFloat(),
            0f,
        )

        animator.addUpdateListener { valueAnimator ->
            val newHeight = (valueAnimator.animatedValue as Float).toInt()

            // newHeight always lies between the old height and 0. With a linear interpolator,
            // halfway through an old height of 120 px the clip or layout height is 60 px.
            if (animationParams.newVisibility == View.INVISIBLE) {
                view.clipBounds = Rect(0, 0, view.width, newHeight)
            } else {
                val params = view.layoutParams as ViewGroup.LayoutParams
                params.height = newHeight
                view.layoutParams = params

                updateVerticalDisappearanceMargins(view, valueAnimator, margins)
            }
        }

        return animator
    }
}
