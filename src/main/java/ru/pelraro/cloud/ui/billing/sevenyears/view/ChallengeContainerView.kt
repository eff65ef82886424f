/*
 * Lays out a challenge's arrow and collapsible content area, animating the content's height and
 * alpha when it opens or closes. The init block inflates its own layout directly, then sets
 * routeToContainer so that children added later, such as those declared inside it in XML, land in
 * the inner content layout. expand and collapse cancel any running animation, animate height and
 * fade together, then update the arrow and run the caller's callback. setExpanded applies a state
 * at once without animation. Child views are fetched through findCachedView, which keeps a lazily
 * created id-to-view map.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Transformation
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ViewIds

class ChallengeContainerView : ConstraintLayout {
    /**
     * Created on the first findCachedView call and maps ids to views found under this layout.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private val arrow by lazy { findCachedView(ViewIds.challengeArrow) as ImageButton }
    private val info by lazy { findCachedView(ViewIds.challengeContent) as LinearLayout }
    /**
     * Looks up the same id as info, so both names refer to the same content layout.
     */
    private val container by lazy { findCachedView(ViewIds.challengeContent) as LinearLayout }
    // Once the own layout is inflated, further children go into the inner container
    private var routeToContainer = false

    /**
     * Runs after the superclass constructor in every constructor below. The inflated views
     * therefore attach to this layout directly, and only later children are routed.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.seven_years_challenge_container_view, this, true)
        routeToContainer = true
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    /**
     * The other addView overloads of ViewGroup end here, so both XML children and code calls pass
     * the route check.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (routeToContainer) {
            container.addView(child, index, params)
        } else {
            super.addView(child, index, params)
        }
    }

    fun collapse(onEnd: () -> Unit) {
        // Cancelling first keeps a running expand or collapse from competing with this one over
        // the height.
        info.animation?.cancel()
        // Taken at this moment, so a collapse started mid-expand shrinks from the partial height.
        val initialHeight = info.height
        val smoothHeightChange = object : Animation() {

            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                // The height shrinks linearly, so at interpolatedTime 0.5 a 300 px view is 150 px
                // tall.
                info.layoutParams.height = (initialHeight * (1 - interpolatedTime)).toInt()
                info.requestLayout()
            }

            override fun willChangeBounds(): Boolean = true
        }.apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    arrow.setImageResource(R.drawable.ic_seven_years_arrow_bottom)
                    // Hides the content as GONE, which isCollapsed checks. The height stays at 0
                    // until expand or setExpanded resets it.
                    info.isVisible = false
                    onEnd()
                }

                override fun onAnimationStart(animation: Animation?) {}

            })
            // The duration in ms equals the height in dp, so 300 px at density 2.0 gives 150 ms.
            // Taller content animates longer, and zero height gives zero duration.
            duration = (initialHeight / info.context.resources.displayMetrics.density).toLong()
        }
        val smoothAlphaChange = AlphaAnimation(1f, 0f).apply {
            // The fade runs in the second half: for a 150 ms duration it starts at 75 ms and lasts
            // 75 ms.
            startOffset = smoothHeightChange.duration / 2
            duration = smoothHeightChange.duration / 2
        }
        // true makes both animations share the set's interpolator.
        val combinedAnimation = AnimationSet(true).apply {
            addAnimation(smoothHeightChange)
            addAnimation(smoothAlphaChange)
        }
        info.startAnimation(combinedAnimation)
    }

    /**
     * True only while the content is GONE. During a collapse animation it is still visible, so a
     * header click then expands.
     */
    fun isCollapsed(): Boolean = info.isGone


    fun expand(onEnd: () -> Unit) {
        info.animation?.cancel()
        // Measuring at the parent's exact width with unspecified height gives the content's full
        // natural height even while it is GONE or shrunk.
        val parentWidth = (info.parent as View).width
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        info.measure(widthMeasureSpec, heightMeasureSpec)
        val targetHeight = info.measuredHeight

        info.isVisible = true
        val smoothHeightChange = object : Animation() {

            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                // The last frame switches to WRAP_CONTENT so the content can still resize after
                // expanding instead of staying fixed at the measured height.
                info.layoutParams.height = if (interpolatedTime == 1f) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    (targetHeight * interpolatedTime).toInt()
                }
                info.requestLayout()
            }

            override fun willChangeBounds(): Boolean = true
        }.apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    arrow.setImageResource(R.drawable.ic_seven_years_arrow_top)
                    onEnd()
                }

                override fun onAnimationStart(animation: Animation?) {}
            })
            // Uses the same height-in-dp-to-ms rule as collapse, based on the measured target
            // height.
            duration = (targetHeight / info.context.resources.displayMetrics.density).toLong()
        }
        val smoothAlphaChange = AlphaAnimation(0f, 1f).apply {
            startOffset = smoothHeightChange.duration / 2
            duration = smoothHeightChange.duration / 2
        }
        val combinedAnimation = AnimationSet(true).apply {
            addAnimation(smoothHeightChange)
            addAnimation(smoothAlphaChange)
        }
        info.startAnimation(combinedAnimation)
    }

    /**
     * Sets the state directly for binding and does nothing if the content is already in the
     * requested state.
     */
    fun setExpanded(expanded: Boolean, name: String) {
        if (info.isVisible && expanded) {
            return
        }
        if (info.isGone && !expanded) {
            return
        }
        arrow.setImageResource(if (expanded) {
            R.drawable.ic_seven_years_arrow_top
        } else {
            R.drawable.ic_seven_years_arrow_bottom
        })
        if (expanded) {
            // Restores wrap height because a finished collapse leaves the height at 0.
            info.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        info.isVisible = expanded
    }

    /**
     * Only non-null results are reused, so an id that finds no view is searched again on each
     * call.
     */
    fun findCachedView(id: Int): View? {
        val vc = viewCache ?: HashMap<Int, View?>().apply { viewCache = this }
        val cached = vc[id]
        if (cached != null) {
            return cached
        }
        val view = findViewById<View>(id)
        vc[id] = view
        return view
    }
}
