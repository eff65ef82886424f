/*
 * Drives animated show and hide of a LegoMotionVisibilityLayout host. setVisible resolves a recipe
 * from the TransitionSpec: without one it switches at once; with one it bumps a generation
 * counter, cancels running animators, and then either finishes instantly, queues the start behind
 * a pending pre-draw, waits for layout, or runs an androidx delayed transition. Every asynchronous
 * callback (layout listener, pre-draw listeners, TransitionSettleListener) captures the generation
 * it was created for and does nothing once the counter has moved on. finishVisibilityChange is the
 * normal settle point: it sets Visible or Hidden, tears down motion state and fires the one-shot
 * onSettled callback. reset aborts everything and settles synchronously.
 */
package com.vk.design.motion.view

import android.animation.Animator
import android.view.View
import android.view.ViewTreeObserver
import androidx.transition.TransitionManager
import com.vk.design.motion.api.HiddenSpacePolicy
import com.vk.design.motion.api.MotionVisibilityState
import com.vk.design.tiers.DesignMotion
import kotlin.jvm.internal.Ref
import kotlin.math.max
import motion.CollapseSpec
import motion.DpTrack
import motion.MotionPhaseSpec
import motion.MotionRecipe
import motion.MotionRecipeFactory
import motion.ShadowBlur
import motion.TransitionSpec
import motion.applyMotion

internal class ViewMotionController(
    private val host: LegoMotionVisibilityLayout,
) {

    /**
     * Maps a TransitionSpec to a recipe; a null result means the change is applied with no
     * animation at all.
     */
    private val recipeResolver = MotionRecipeFactory()

    // Bumped on every visibility change; stale callbacks compare against it and bail out.
    internal var generation = 0L
        private set
    /**
     * Recipe of the change in progress; cleared when it settles, and reset uses it to snap the
     * host to that change's end state.
     */
    private var currentRecipe: MotionRecipe? = null
    private var layoutListener: View.OnLayoutChangeListener? = null
    private var finishPreDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private var layoutPreDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    /**
     * Start of a change requested while a finish pre-draw listener was still pending; that
     * listener runs it on the next pre-draw.
     */
    private var pendingStart: (() -> Unit)? = null
    /**
     * Captured from the host when an animated change starts, and restored onto it before a queued
     * start runs.
     */
    private var contentSnapshot: VisibilitySnapshot? = null
    /**
     * Filled by the transition through onAnimatorCreated; cancelled when a new change begins or on
     * reset, and only cleared on finish.
     */
    private val runningAnimators = ArrayList<Animator>(4)

    private var visibilityState = MotionVisibilityState.Visible
    /**
     * Target of the most recent request, not necessarily what is currently on screen.
     */
    private var visible = true
    /**
     * Becomes true at the first change request; before that, no request counts as repeating the
     * current target.
     */
    private var transitionActive = false
    /**
     * One-shot callback: notifySettled clears it before invoking it.
     */
    private var onSettled: ((MotionVisibilityState) -> Unit)? = null

    /**
     * Largest positive blur in either phase, e.g. enter blur 0→12 and exit blur 8→0 give max(12,
     * 8) = 12; null tracks count as 0.
     */
    private fun maxPadding(recipe: MotionRecipe): Float {
        fun maxExtentOf(track: DpTrack?): Float = if (track == null) 0f else maxOf(track.fromDp, track.toDp).coerceAtLeast(0f)
        return max(maxExtentOf(recipe.enter.blur), maxExtentOf(recipe.exit.blur))
    }

    // Shows the host in its exit phase and starts the enter animation once it has been laid out.
    private fun waitForLayout(recipe: MotionRecipe, generation: Long) {
        visibilityState = MotionVisibilityState.Entering
        currentRecipe = recipe
        host.setMotionInteractionEnabled(true)
        // Starts from the hidden layout and exit-phase values so the enter transition later
        // animates away from them.
        host.applyVisibility(false, recipe.layout)
        applyPhase(recipe.exit)
        host.setMotionOverflowEnabled(true)
        host.visibility = View.VISIBLE
        val listener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // Once this listener has been replaced or cleared, it removes itself instead of
                // starting anything.
                if (layoutListener !== this) {
                    host.removeOnLayoutChangeListener(this)
                    return
                }
                startIfLaidOut(generation, recipe)
            }
        }
        layoutListener = listener
        host.addOnLayoutChangeListener(listener)
        val observer = host.viewTreeObserver
        // Adds a second trigger on pre-draw; whichever trigger first sees the host laid out starts
        // the motion, and startIfLaidOut removes both.
        if (observer.isAlive) {
            val preDraw = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (layoutPreDrawListener !== this) {
                        val currentObserver = host.viewTreeObserver
                        if (currentObserver.isAlive) {
                            currentObserver.removeOnPreDrawListener(this)
                        }
                        return true
                    }
                    if (generation != this@ViewMotionController.generation || !host.isLaidOut) {
                        return true
                    }
                    // Returning false skips the frame in which the motion was just started.
                    return !startIfLaidOut(generation, recipe)
                }
            }
            layoutPreDrawListener = preDraw
            observer.addOnPreDrawListener(preDraw)
        }
        // Forces a layout pass so at least one of the triggers gets a chance to run.
        host.requestLayout()
    }

    /**
     * Returns true only when it started the motion. A stale generation removes the listeners and
     * returns false; not yet laid out keeps them for the next pass.
     */
    private fun startIfLaidOut(generation: Long, recipe: MotionRecipe): Boolean {
        if (generation != this.generation) {
            removeLayoutListeners()
            return false
        }
        if (!host.isLaidOut) return false
        removeLayoutListeners()
        startAnimatedMotion(
            visible = true,
            recipe = recipe,
            restoreHiddenBlur = true,
            generation = generation,
        )
        return true
    }

    /**
     * A phase without a photon cancels host motion instead of applying one.
     */
    private fun applyPhaseBackground(visible: Boolean, recipe: MotionRecipe) {
        val phase = if (visible) recipe.enter else recipe.exit
        val photon = phase.photon
        if (photon == null) {
            host.cancelMotion()
        } else {
            host.applyPhoton(photon)
        }
    }

    /**
     * When the container owns layout, the recipe is forced to NoCollapse and KeepSpace so this
     * controller never collapses the host or gives up its space.
     */
    private fun resolveRecipe(recipe: MotionRecipe, layoutOwnedByContainer: Boolean): MotionRecipe {
        val resolved = recipe.applyMotion(host.designMotion)
        return if (layoutOwnedByContainer) {
            resolved.copy(
                layout = CollapseSpec.NoCollapse,
                hiddenSpacePolicy = HiddenSpacePolicy.KeepSpace,
            )
        } else {
            resolved
        }
    }

    fun setVisible(
        visible: Boolean,
        motion: TransitionSpec,
        animate: Boolean,
        layoutOwnedByContainer: Boolean = false,
        onSettled: ((MotionVisibilityState) -> Unit)?,
    ) {
        val recipe = recipeResolver.recipeFor(motion)
        if (recipe == null) {
            setVisibleImmediately(visible, onSettled)
        } else {
            applyVisibilityChange(visible, recipe, animate, layoutOwnedByContainer, onSettled)
        }
    }

    private fun applyVisibilityChange(
        visible: Boolean,
        recipe: MotionRecipe,
        animate: Boolean,
        layoutOwnedByContainer: Boolean,
        onSettled: ((MotionVisibilityState) -> Unit)?,
    ) {
        // DesignMotion.NONE disables animation whatever the caller asked for.
        val effectiveAnimate = animate && host.designMotion != DesignMotion.NONE
        val sameTarget = transitionActive && this.visible == visible
        // A null callback for the same target keeps the earlier callback; for a new target it
        // replaces the earlier one, which is then dropped without being called.
        val resolvedSettled = onSettled
            ?: if (sameTarget) this.onSettled else null
        this.onSettled = resolvedSettled
        // A repeated request for the same target returns early if it will animate (the running
        // change already heads there) or if the state is already settled, notifying at once in the
        // latter case. A non-animated repeat while still Entering or Exiting falls through and
        // finishes instantly.
        if (sameTarget && (effectiveAnimate || isSettled)) {
            if (isSettled) {
                notifySettled(visibilityState)
            }
            return
        }

        removeLayoutListeners()
        transitionActive = true
        this.visible = visible
        // Pre-increment: the new change owns the new value, and anything holding an older one
        // becomes stale.
        val transitionGeneration = ++generation
        cancelAnimators()
        val resolvedRecipe = resolveRecipe(recipe, layoutOwnedByContainer)
        currentRecipe = resolvedRecipe
        pendingStart = null
        // Padding is twice the blur radius for the largest blur in the recipe, e.g. a 12 dp
        // maximum blur gives blurRadiusDp(12) * 2.
        host.setContentBlurVisualPadding(ShadowBlur.blurRadiusDp(maxPadding(resolvedRecipe)) * 2f)
        // Only a show that starts from the settled Hidden state needs the blur restored, because
        // finishing a hide cleared it.
        val restoreHiddenBlur = visible && visibilityState == MotionVisibilityState.Hidden

        // Without animation, or while detached, the change settles synchronously and onSettled
        // fires before this returns.
        if (!effectiveAnimate || !host.isAttachedToWindow) {
            finishWithoutAnimation(visible, resolvedRecipe, transitionGeneration)
            return
        }

        // A previous change is still waiting for its pre-draw pass; start this one from there.
        if (finishPreDrawListener != null) {
            // The state moves to Entering or Exiting now, although the actual start waits for that
            // pre-draw.
            visibilityState = if (visible) {
                MotionVisibilityState.Entering
            } else {
                MotionVisibilityState.Exiting
            }
            // Replaces any earlier queued start, so only the latest request runs.
            pendingStart = {
                dispatchVisibilityChange(
                    visible = visible,
                    recipe = resolvedRecipe,
                    layoutOwnedByContainer = layoutOwnedByContainer,
                    restoreHiddenBlur = restoreHiddenBlur,
                    generation = transitionGeneration,
                )
            }
            return
        }

        dispatchVisibilityChange(
            visible = visible,
            recipe = resolvedRecipe,
            layoutOwnedByContainer = layoutOwnedByContainer,
            restoreHiddenBlur = restoreHiddenBlur,
            generation = transitionGeneration,
        )
    }

    private fun setVisibleImmediately(
        visible: Boolean,
        onSettled: ((MotionVisibilityState) -> Unit)?,
    ) {
        removeLayoutListeners()
        val transitionGeneration = ++generation
        transitionActive = true
        this.visible = visible
        this.onSettled = onSettled
        pendingStart = null
        contentSnapshot = null
        cancelAnimators()
        currentRecipe = null
        // Resets layout and phase to neutral values and applies the final visibility directly,
        // with no recipe.
        host.applyVisibility(visible, CollapseSpec.NoCollapse)
        host.visibility = if (visible) View.VISIBLE else View.GONE
        applyPhase(MotionPhaseSpec())
        host.cancelMotion()
        host.setMotionOverflowEnabled(false)
        host.setMotionInteractionEnabled(visible)
        // Settles synchronously with the new generation, so onSettled runs before setVisible
        // returns.
        finishVisibilityChange(transitionGeneration, visible)
    }

    private fun startAnimatedMotion(
        visible: Boolean,
        recipe: MotionRecipe,
        restoreHiddenBlur: Boolean,
        generation: Long,
    ) {
        visibilityState = if (visible) {
            MotionVisibilityState.Entering
        } else {
            MotionVisibilityState.Exiting
        }
        // Captured before any property changes, so restoring it rewinds to the state before this
        // start.
        contentSnapshot = VisibilitySnapshot(host)
        host.setMotionInteractionEnabled(visible)
        host.setMotionOverflowEnabled(true)
        applyPhaseBackground(visible, recipe)
        if (restoreHiddenBlur) {
            // Puts back the enter phase's starting blur, which was cleared when the host finished
            // hiding.
            ViewBlurHelper.applyBlur(host.motionContent, recipe.enter.blur?.fromDp ?: 0f)
        }
        // isCurrent lets the transition's animators check whether this change has been superseded.
        val transition = MotionTransitionFactory.createTransition(
            host = host,
            recipe = recipe,
            targetVisible = visible,
            isCurrent = { generation == this.generation },
            onAnimatorCreated = { runningAnimators.add(it) },
        )
        currentRecipe = recipe
        // Shared between the settle listener, which sets it, and the pre-draw check, which reads
        // it.
        val startedFlag = Ref.BooleanRef()
        transition.addListener(TransitionSettleListener(startedFlag, generation, this, visible))
        // Made visible before beginDelayedTransition records start values, so the flip itself is
        // not animated; the layout and phase changes after it become the transition's end values.
        if (visible) {
            host.visibility = View.VISIBLE
        }
        TransitionManager.beginDelayedTransition(host, transition)
        when (val spec = recipe.layout) {
            is CollapseSpec.Collapse -> host.updateCollapse(spec)
            else -> host.applyVisibility(visible, spec)
        }
        applyPhase(if (visible) recipe.enter else recipe.exit)
        // If no transition has started by the next pre-draw, that check applies the end state and
        // settles; otherwise TransitionSettleListener settles on end.
        scheduleSettledCallback(visible, recipe, generation) { startedFlag.element }
    }

    private fun dispatchVisibilityChange(
        visible: Boolean,
        recipe: MotionRecipe,
        layoutOwnedByContainer: Boolean,
        restoreHiddenBlur: Boolean,
        generation: Long,
    ) {
        // A show, where this controller owns layout, of a host that is GONE or not yet laid out
        // must first lay out (see waitForLayout) before it can animate.
        val needLayout = visible && !layoutOwnedByContainer && (
            host.visibility == View.GONE || !host.isLaidOut
        )
        if (needLayout) {
            waitForLayout(recipe, generation)
            return
        }
        // A host with no layout yet cannot animate, so the change is applied directly.
        if (!host.isLaidOut) {
            finishWithoutAnimation(visible, recipe, generation)
            return
        }
        startAnimatedMotion(visible, recipe, restoreHiddenBlur, generation)
    }

    /**
     * Jumps to the recipe's end state for the given direction without animating and without
     * settling; callers settle afterwards.
     */
    private fun applyInstantly(visible: Boolean, recipe: MotionRecipe) {
        if (visible) {
            host.visibility = View.VISIBLE
        }
        host.applyVisibility(visible, recipe.layout)
        applyPhase(if (visible) recipe.enter else recipe.exit)
        host.cancelMotion()
        host.setMotionOverflowEnabled(false)
        if (!visible) {
            ViewBlurHelper.clearBlur(host.motionContent)
        }
        host.setMotionInteractionEnabled(visible)
        // Only RemoveAfterExit gives up the host's space once hidden; other policies leave its
        // visibility as it is.
        if (!visible && recipe.hiddenSpacePolicy == HiddenSpacePolicy.RemoveAfterExit) {
            host.visibility = View.GONE
        }
    }

    /**
     * Applies a phase's end ("to") values; missing tracks fall back to identity (scale 1, alpha 1,
     * zero blur and translation). Content translation is zeroed while the host gets the phase
     * translation in pixels, e.g. 8 dp at density 2.5 gives 20 px.
     */
    private fun applyPhase(phase: MotionPhaseSpec) {
        val view = host.motionContent
        val density = view.resources.displayMetrics.density
        host.applyContentScale(phase.scale?.to ?: 1f)
        view.alpha = phase.alpha?.to ?: 1f
        view.translationX = 0f
        view.translationY = 0f
        ViewBlurHelper.applyBlur(view, phase.blur?.toDp ?: 0f)
        host.translationX = (phase.translationX?.toDp ?: 0f) * density
        host.translationY = (phase.translationY?.toDp ?: 0f) * density
    }

    /**
     * Cancels every running animator, then empties the list so none is cancelled twice.
     */
    private fun cancelAnimators() {
        for (animator in runningAnimators) {
            animator.cancel()
        }
        runningAnimators.clear()
    }

    private fun removeLayoutListeners() {
        layoutListener?.let { host.removeOnLayoutChangeListener(it) }
        layoutListener = null
        layoutPreDrawListener?.let { listener ->
            layoutPreDrawListener = null
            val observer = host.viewTreeObserver
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(listener)
            }
        }
    }

    private fun removeFinishPreDrawListener() {
        finishPreDrawListener?.let { listener ->
            finishPreDrawListener = null
            val observer = host.viewTreeObserver
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(listener)
            }
        }
    }

    private fun notifySettled(state: MotionVisibilityState) {
        val listener = onSettled
        onSettled = null
        listener?.invoke(state)
    }

    /**
     * Entering and Exiting are not settled; only the two final states are.
     */
    private val isSettled: Boolean
        get() = visibilityState == MotionVisibilityState.Hidden ||
            visibilityState == MotionVisibilityState.Visible

    // On the next pre-draw, runs a queued start or settles instantly if the transition never started.
    private fun scheduleSettledCallback(
        visible: Boolean,
        recipe: MotionRecipe,
        generation: Long,
        started: () -> Boolean,
    ) {
        // Keeps at most one finish listener; a newer schedule replaces the older one.
        removeFinishPreDrawListener()
        val observer = host.viewTreeObserver
        if (!observer.isAlive) return
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val currentObserver = host.viewTreeObserver
                if (currentObserver.isAlive) {
                    currentObserver.removeOnPreDrawListener(this)
                }
                // A listener that has been replaced or removed does nothing beyond removing
                // itself.
                if (finishPreDrawListener !== this) return true
                finishPreDrawListener = null
                val start = pendingStart
                pendingStart = null
                val snapshot = contentSnapshot
                contentSnapshot = null
                // A queued start first rewinds the host to the snapshot, then starts the new
                // change and skips this frame.
                if (start != null) {
                    snapshot?.restore(host)
                    start()
                    return false
                }
                // Settles here only for the current generation and only if the transition never
                // started; a started transition settles through its listener instead.
                if (generation == this@ViewMotionController.generation && !started()) {
                    applyInstantly(visible, recipe)
                    finishVisibilityChange(generation, visible)
                }
                return true
            }
        }
        finishPreDrawListener = listener
        observer.addOnPreDrawListener(listener)
    }

    /**
     * Reached from TransitionSettleListener and from the synchronous paths; a stale generation is
     * ignored, so a superseded change never settles.
     */
    internal fun finishVisibilityChange(generation: Long, visible: Boolean) {
        if (generation != this.generation) return
        runningAnimators.clear()
        visibilityState = if (visible) {
            MotionVisibilityState.Visible
        } else {
            MotionVisibilityState.Hidden
        }
        val recipe = currentRecipe
        // Hides with GONE only when the change that just finished used RemoveAfterExit.
        if (!visible && recipe?.hiddenSpacePolicy == HiddenSpacePolicy.RemoveAfterExit) {
            host.visibility = View.GONE
        }
        currentRecipe = null
        host.cancelMotion()
        host.setMotionOverflowEnabled(false)
        if (!visible) {
            ViewBlurHelper.clearBlur(host.motionContent)
        }
        notifySettled(visibilityState)
    }

    private fun finishWithoutAnimation(visible: Boolean, recipe: MotionRecipe, generation: Long) {
        contentSnapshot = null
        applyInstantly(visible, recipe)
        finishVisibilityChange(generation, visible)
    }

    /**
     * Bumps the generation so all pending callbacks become stale, removes every listener and
     * queued start, and snaps an in-progress change to its end state. It always calls
     * notifySettled with the current state, even when nothing was in progress.
     */
    fun reset() {
        generation += 1L
        removeLayoutListeners()
        removeFinishPreDrawListener()
        pendingStart = null
        contentSnapshot = null
        cancelAnimators()
        currentRecipe?.let { recipe ->
            applyInstantly(visible, recipe)
            visibilityState = if (visible) {
                MotionVisibilityState.Visible
            } else {
                MotionVisibilityState.Hidden
            }
        }
        host.cancelMotion()
        host.setMotionOverflowEnabled(false)
        currentRecipe = null
        notifySettled(visibilityState)
    }
}
