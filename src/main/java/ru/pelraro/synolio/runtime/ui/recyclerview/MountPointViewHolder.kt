/*
 * A RecyclerView row that holds two Div2View instances in one full-width FrameLayout and applies
 * EvsaNixCommand values to them. onBind is the entry point: the first SetData command builds both
 * views from its configuration, and commands that arrive before that are dropped. After that, bind
 * routes each command to the current view. An animated SetData swaps the current and fade roles,
 * loads the data into the new current view, then picks a fade-in or fade-out animator by comparing
 * the two measured heights. Only the current view carries the listener that reports layout changes
 * to onDivLayoutChanged.
 */
package ru.pelraro.synolio.runtime.ui.recyclerview

import com.yandex.div.DivDataTag
import android.animation.ValueAnimator
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivData
import com.yandex.div2.DivPatch
import ru.pelraro.synolio.runtime.ui.SessionActionHandler
import ru.pelraro.synolio.runtime.utils.activity.requireActivity
import ru.pelraro.synolio.runtime.utils.measureHeight

internal class MountPointViewHolder(
    private val parent: ViewGroup,
    private val actionHandler: SessionActionHandler,
    private val onDivLayoutChanged: () -> Unit
) : RecyclerView.ViewHolder(FrameLayout(parent.context)) {

    private val divContainer: FrameLayout = itemView as FrameLayout
    /**
     * Forwards every layout change of the view it is attached to; swapDivViews keeps it on the
     * current view only.
     */
    private val onDivLayoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        onDivLayoutChanged()
    }

    /**
     * Both views are set only in initDivViews, and reading them earlier throws, which is why
     * onBind checks isInitialized.
     */
    private lateinit var div2ViewCurrent: Div2View
    private lateinit var div2ViewFade: Div2View
    /**
     * Holds the latest animator so that a later animated SetData can cancel it.
     */
    private var visibilityAnimator: ValueAnimator? = null

    init {
        // WRAP_CONTENT height lets the row grow or shrink with the div content.
        divContainer.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Used when the new content is taller; the 0-to-1 update listener gets the current view and
     * both heights, and the lifecycle listener gets both views.
     */
    private fun animateFadeIn(oldHeight: Int, newHeight: Int, duration: Long) {
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener(FadeInUpdateAnimatorListener(div2ViewCurrent, oldHeight, newHeight))
            addListener(FadeInAnimatorListener(div2ViewCurrent, div2ViewFade))
        }
        animator.start()
        visibilityAnimator = animator
    }

    /**
     * Used when the new content is not taller; it runs 1 to 0, and updates go to the fade view,
     * which holds the old content.
     */
    private fun animateFadeOut(oldHeight: Int, newHeight: Int, duration: Long) {
        val animator = ValueAnimator.ofFloat(1f, 0f).apply {
            this.duration = duration
            addUpdateListener(FadeOutUpdateAnimatorListener(div2ViewFade, oldHeight, newHeight))
            addListener(FadeOutAnimatorListener(divContainer, div2ViewCurrent, div2ViewFade))
        }
        animator.start()
        visibilityAnimator = animator
    }

    private fun applyPatch(patch: DivPatch) {
        div2ViewCurrent.L(patch)
    }

    /**
     * Every SetData is given the same fixed tag.
     */
    private fun bind(command: EvsaNixCommand) = when (command) {
        is EvsaNixCommand.SetData -> setData(
            data = command.data,
            tag = DivDataTag("TAG"),
            animationDuration = command.animationDuration
        )
        is EvsaNixCommand.ApplyPatch -> applyPatch(command.patch)
        is EvsaNixCommand.SetVariable -> setVariable(command.name, command.value)
        is EvsaNixCommand.HandleAction -> handleAction(command.actionUri)
    }

    /**
     * The safe call skips the action when the view has no handler.
     */
    private fun handleAction(actionUri: Uri) {
        div2ViewCurrent.actionHandler?.handleActionUrl(actionUri, div2ViewCurrent)
    }

    private fun initDivViews(configuration: DivConfiguration) {
        val activity: ComponentActivity = parent.context.requireActivity()
        val lifecycleOwner = parent.findViewTreeLifecycleOwner()
        // Both views share this one context, built from the host activity, the parent's view-tree
        // lifecycle owner and the first SetData configuration.
        val div2Context = Div2Context(activity, configuration, lifecycleOwner = lifecycleOwner)

        val divViewLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        div2ViewCurrent = Div2View(div2Context).apply {
            layoutParams = divViewLayoutParams
            actionHandler = this@MountPointViewHolder.actionHandler
        }.also { it.addOnLayoutChangeListener(onDivLayoutChangeListener) }

        div2ViewFade = Div2View(div2Context).apply {
            layoutParams = divViewLayoutParams
            actionHandler = this@MountPointViewHolder.actionHandler
            // The fade view starts GONE, so only the current view takes space until an animated
            // swap.
            visibility = View.GONE
        }

        divContainer.removeAllViews()
        divContainer.addView(div2ViewCurrent)
        divContainer.addView(div2ViewFade)
    }

    private fun setData(data: DivData, tag: DivDataTag, animationDuration: Long) {
        // A duration of zero or less loads the data straight into the current view, with no swap
        // and no animation.
        if (animationDuration > 0L) {
            setDataWithAnimation(data, animationDuration, tag)
        } else {
            div2ViewCurrent.r0(data, tag)
        }
    }

    private fun setDataWithAnimation(data: DivData, animationDuration: Long, tag: DivDataTag) {
        // Stops an earlier animation before the views change roles again.
        visibilityAnimator?.cancel()

        // After the swap, the view that shows the old content becomes the fade view, and the new
        // data goes into the other view.
        swapDivViews()
        div2ViewCurrent.r0(data, tag)

        val newHeight = div2ViewCurrent.measureHeight()
        val oldHeight = div2ViewFade.measureHeight()

        // For example, old 200 and new 300 go to animateFadeIn(200, 300, d), while equal heights
        // of 200 and 200 go to fade-out.
        if (newHeight > oldHeight) {
            animateFadeIn(oldHeight, newHeight, animationDuration)
        } else {
            animateFadeOut(oldHeight, newHeight, animationDuration)
        }
    }

    private fun setVariable(name: String, value: String) {
        div2ViewCurrent.t0(name, value)
    }

    private fun swapDivViews() {
        // The listener is removed before the roles change, so the outgoing view stops reporting
        // and the incoming view never holds it twice.
        div2ViewCurrent.removeOnLayoutChangeListener(onDivLayoutChangeListener)

        val temp = div2ViewCurrent
        div2ViewCurrent = div2ViewFade
        div2ViewFade = temp

        div2ViewCurrent.addOnLayoutChangeListener(onDivLayoutChangeListener)
    }

    internal fun onBind(command: EvsaNixCommand) {
        if (this::div2ViewCurrent.isInitialized && this::div2ViewFade.isInitialized) {
            bind(command)
        } else when (command) {
            is EvsaNixCommand.SetData -> {
                initDivViews(command.configuration)
                bind(command)
            }
            else -> {
                // Div views are created only from a SetData command; other commands are ignored until then
            }
        }
    }
}
