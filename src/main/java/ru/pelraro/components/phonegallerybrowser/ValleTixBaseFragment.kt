/*
 * A base class for the gallery fragments. It reads a grid padding on attach, attaches a grid
 * decoration and a bars-offset decoration to a RecyclerView, and re-adds the grid decoration on
 * every frame of the activity's bars animation. The fragment is registered for that animation only
 * between onResume and onPause. It schedules an enter animation through a one-shot pre-draw
 * listener, and asks the activity's bottom bar to animate at the same time. The host activity must
 * be a FileSelectionHandler, a SelectionActivity and a LayoutMetrics, since it is cast to each
 * without a check.
 */
package ru.pelraro.components.phonegallerybrowser

import android.animation.ValueAnimator
import android.app.Activity
import android.content.res.TypedArray
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.animation.FileSelectionHandler
import app.ui.animation.LayoutMetrics
import app.ui.animation.SelectionActivity
import java.io.Serializable

abstract class ValleTixBaseFragment : Fragment(), ValueAnimator.AnimatorUpdateListener {
    /**
     * Only onAnimationUpdate reads this field; while it is null, animation frames change nothing.
     */
    var recyclerView: RecyclerView? = null
    private var gridPadding = 0
    private var gridDecoration: GridDecoration? = null
    private var barsDecoration: BarsOffsetItemDecoration? = null
    protected lateinit var params: GalleryParams

    /** [params] when the arguments carried them, else null: the lists then show everything. */
    protected val galleryParams: GalleryParams?
        get() = if (::params.isInitialized) params else null

    /**
     * The styled attributes are recycled in finally even if reading the dimension throws. The
     * padding is truncated by toInt, so 7.5 px becomes 7.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        var a: TypedArray? = null
        try {
            a = if (getActivity() != null && getActivity()!!.theme != null) {
                getActivity()!!.theme
                    .obtainStyledAttributes(null, StyleableAttrs.galleryStyle, 0, 0)
            } else {
                null
            }
            val defaultPadding =
                resources.getDimension(DimenIds.dimenTwo).toInt()
            gridPadding = defaultPadding
        } finally {
            a?.recycle()
        }
    }

    /** No screen animates its entry yet; a subclass that does overrides this. */
    protected open fun startEnterAnimation() {}
    protected fun attachDecorations(recyclerView: RecyclerView) {
        // Removing first keeps repeated calls from stacking duplicate decorations on the same
        // list.
        removeDecorations(recyclerView)
        gridDecoration = GridDecoration(gridPadding)
        recyclerView.addItemDecoration(gridDecoration!!)
        barsDecoration = BarsOffsetItemDecoration(requireActivity() as LayoutMetrics)
        recyclerView.addItemDecoration(barsDecoration!!)
    }

    /**
     * The pre-draw listener delays the enter animation until the view has been laid out and is
     * about to draw. The bottom bar is told whether a selection exists, so it can animate to
     * match.
     */
    protected fun scheduleEnterAnimation() {
        val view = view
        if (view != null) {
            val viewTreeObserver = view.viewTreeObserver
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnPreDrawListener(
                    PreDrawListener(
                        view,
                        this
                    )
                )
            }
        }
        // The nullable cast lets a detached fragment skip the bottom-bar step instead of throwing.
        val activity = activity as SelectionActivity<*, *>?
        if (activity != null) {
            val animator = activity.bottomBarAnimator
            animator?.animateOnPreDraw(true, activity.hasSelection())
        }
    }

    protected fun removeDecorations(recyclerView: RecyclerView) {
        if (gridDecoration != null) {
            recyclerView.removeItemDecoration(gridDecoration!!)
        }
        if (barsDecoration != null) {
            recyclerView.removeItemDecoration(barsDecoration!!)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Once the activity exists, it is told to refresh whatever depends on the current
        // selection.
        super.onActivityCreated(savedInstanceState)
        (activity as FileSelectionHandler<*>).onSelectionChanged()
    }

    // Re-adds the grid decoration so the list picks up changed offsets during the bars animation.
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Removing and re-adding the decoration makes RecyclerView recompute the item offsets and
        // lay out again with the new bar sizes.
        if (gridDecoration != null) {
            recyclerView?.removeItemDecoration(gridDecoration!!)
            recyclerView?.addItemDecoration(gridDecoration!!)
        }
    }

    override fun onResume() {
        super.onResume()
        scheduleEnterAnimation()
        (activity as SelectionActivity<*, *>).addAnimationListener(this)
    }

    /**
     * This mirrors the registration in onResume, so a paused fragment gets no animation frames.
     */
    override fun onPause() {
        super.onPause()
        (activity as SelectionActivity<*, *>).removeAnimationListener(this)
    }

    /**
     * The listener removes itself before starting the animation, so it fires once per scheduling.
     * Returning true lets the current frame draw.
     */
    class PreDrawListener(private val view: View, private val fragment: ValleTixBaseFragment) :
        ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            view.viewTreeObserver.removeOnPreDrawListener(this)
            fragment.startEnterAnimation()
            return true
        }
    }

    /**
     * These are the flags for what the lists show and whether several items can be picked. They
     * are Serializable with a fixed serialVersionUID, so they can travel in fragment arguments.
     */
    class GalleryParams(
        val isShowVideo: Boolean,
        val isShowImages: Boolean,
        val isEnableMultiSelect: Boolean
    ) : Serializable {
        companion object {
            private const val serialVersionUID = -1166736295768496252L
        }
    }

    companion object
}
