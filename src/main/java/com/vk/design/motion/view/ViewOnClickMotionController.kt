/*
 * Drives a blur motion for clicked views on API S and later. A press creates a Session that
 * snapshots the target, and also a distinct source view under SourceAndTarget, then animates their
 * blur through the recipe's rise phase. When the click commits, the session reports visibility
 * true, waits for the next pre-draw to recapture, and animates back through the recovery phase
 * before releasing the snapshots. The controller holds at most one pendingPress and one session,
 * and a newer press supersedes the older one. Long-clickable targets defer session creation until
 * commitPress.
 */
package com.vk.design.motion.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Build
import android.view.Choreographer
import android.view.View
import android.view.ViewTreeObserver
import com.vk.design.motion.api.OnClickMotionSourcePolicy
import kotlin.math.abs
import motion.MotionPhaseSpec
import motion.OnClickMotionRecipe

/**
 * Session reads the blur spec of both the rise and recovery phases through requireNotNull, so a
 * recipe whose phases lack one throws there.
 */
internal class ViewOnClickMotionController(
    private val recipe: OnClickMotionRecipe,
    private val sourcePolicy: OnClickMotionSourcePolicy = OnClickMotionSourcePolicy.SourceAndTarget
) {
    /**
     * The latest press that may still start or own a session.
     */
    private var pendingPress: ViewPress? = null

    /**
     * Computed once. A value of zero or less disables animation in isAnimationAllowed, and the
     * value is passed to every snapshot capture.
     */
    private val peakBlurRadiusDp = recipe.measureSpan()

    /**
     * Set only by createSession, after the session has a target participant and its press is still
     * pending. Cleared by onSessionFinished.
     */
    private var session: Session? = null

    /**
     * Every condition must hold: the caller and the system allow animations, the peak radius is
     * positive, the API is S or later, and the target is attached, enabled, clickable or
     * long-clickable, hardware accelerated and not on a software layer. A null renderHost passes;
     * a non-null one is checked only for a software layer.
     */
    private fun isAnimationAllowed(target: View, renderHost: View?, animationEnabled: Boolean): Boolean {
        val isClickable = target.isEnabled && (target.isClickable || target.isLongClickable)
        return animationEnabled &&
            peakBlurRadiusDp > 0f &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ValueAnimator.areAnimatorsEnabled() &&
            target.isAttachedToWindow &&
            isClickable &&
            target.isHardwareAccelerated &&
            target.layerType != View.LAYER_TYPE_SOFTWARE &&
            (renderHost == null || renderHost.layerType != View.LAYER_TYPE_SOFTWARE)
    }

    /**
     * Compares by identity, so a stale press never clears a newer pending press.
     */
    private fun clearPendingPress(press: ViewPress) {
        if (pendingPress === press) pendingPress = null
    }

    /**
     * Starts the session that beginPress deferred for a long-clickable target. It accepts only a
     * press marked consumed, and only when there is no live session and no other press pending.
     * Animation is checked again against the current view state before the press becomes pending.
     */
    private fun startSession(press: ViewPress, source: View?, animationEnabled: Boolean): Session? {
        val currentPending = pendingPress
        if (
            !press.consumed ||
            session != null ||
            (currentPending != null && currentPending !== press)
        ) {
            return null
        }
        // The flag and the stored render host are taken before the remaining checks, so a second
        // call for the same press returns null even if this one is rejected below.
        press.consumed = false
        val renderHost = press.resolvedView
        press.resolvedView = null
        if (
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            !isAnimationAllowed(press.target, renderHost, animationEnabled)
        ) {
            return null
        }
        pendingPress = press
        return createSession(source, press.target, press)
    }

    /**
     * Building a Session captures snapshots at once. If the target was not captured, or
     * pendingPress is no longer this press, the captured participants are released and null is
     * returned; in the second case the press is also marked Superseded. Only an accepted session
     * is stored and starts its rise phase.
     */
    private fun createSession(source: View?, target: View, press: ViewPress): Session? {
        val nextSession = Session(source, target, press, recipe, sourcePolicy, peakBlurRadiusDp) {
            onSessionFinished(it)
        }
        if (!nextSession.hasTargetParticipant()) {
            nextSession.cancelParticipants()
            return null
        }
        if (pendingPress !== press) {
            press.state = PressState.Superseded
            nextSession.cancelParticipants()
            return null
        }
        session = nextSession
        nextSession.beginPress()
        return nextSession
    }

    /**
     * A press already in a terminal state keeps that state. It is removed from PressTracker either
     * way.
     */
    private fun supersedePress(press: ViewPress) {
        if (!press.state.isTerminal) press.state = PressState.Superseded
        PressTracker.removePress(press)
    }

    /**
     * Both checks go by identity, so a late finish of an older session leaves a newer session and
     * press in place.
     */
    private fun onSessionFinished(finishedSession: Session) {
        if (session === finishedSession) session = null
        if (pendingPress === finishedSession.press) pendingPress = null
    }

    /**
     * Each branch either calls visualCommit directly or leaves it with the session, which calls it
     * with true from commitVisual.
     */
    fun commitPress(press: ViewPress?, source: View?, target: View, animationEnabled: Boolean, visualCommit: VisibilityCallback) {
        // A press counts only for the controller that created it, for the same target, and while
        // its state is active. Anything else ends the live session with its visual and reports
        // false.
        val ownedPress = press?.takeIf {
            it.owner === this && it.target === target && it.state.isActive
        }
        if (ownedPress == null) {
            session?.endWithVisual()
            visualCommit.onVisibilityChanged(false)
            return
        }
        ownedPress.state = PressState.Accepted
        PressTracker.removePress(ownedPress)
        // The live session is reused when it belongs to this press and target; otherwise a
        // deferred long-click session is started now.
        val resolvedSession = session
            ?.takeIf { it.matches(target, ownedPress) }
            ?: startSession(ownedPress, source, animationEnabled)
        // Order matters. An already committed visual reports true at once, and a waiting callback
        // is replaced rather than restarted. Disabled animation ends the session without
        // committing and reports false. Only otherwise does the session animate toward commit.
        when {
            resolvedSession == null -> {
                visualCommit.onVisibilityChanged(false)
                // No session will own this press, so it must not stay pending.
                clearPendingPress(ownedPress)
            }
            resolvedSession.isVisualCommitted -> visualCommit.onVisibilityChanged(true)
            resolvedSession.hasPendingVisual -> resolvedSession.setPendingVisual(visualCommit)
            !animationEnabled -> {
                resolvedSession.end(false)
                visualCommit.onVisibilityChanged(false)
            }
            else -> resolvedSession.animateToCommit(visualCommit)
        }
    }

    /**
     * Starts a new press. For long-clickable targets the session is deferred until the press
     * is committed.
     */
    fun beginPress(source: View?, target: View, renderHost: View?, animationEnabled: Boolean): ViewPress {
        // The new press becomes pending before the old press is superseded and the old session
        // ended. That way onSessionFinished, which clears only the finished session's own press,
        // leaves it in place.
        val press = ViewPress(this, target)
        val oldPending = pendingPress
        pendingPress = press
        if (oldPending != null) supersedePress(oldPending)
        session?.endWithVisual()
        // Catches the case where pendingPress was changed during the calls above.
        if (pendingPress !== press) {
            press.state = PressState.Superseded
            return press
        }
        // The press still stays pending. Because it is not consumed, startSession rejects it at
        // commit, and commitPress then reports false and clears it.
        if (!isAnimationAllowed(target, renderHost, animationEnabled)) return press
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return press
        if (target.isLongClickable) {
            // startSession reads and clears both consumed and resolvedView.
            press.consumed = true
            press.resolvedView = renderHost
            return press
        }
        // The result is not needed here, since createSession stores an accepted session itself.
        createSession(source, target, press)
        return press
    }

    /**
     * Foreign or terminal presses are ignored. A matching session plays recovery instead of ending
     * abruptly. The pending press is cleared here only when no session owns it; otherwise that
     * session's finish clears it through onSessionFinished.
     */
    fun cancelPress(press: ViewPress) {
        if (press.owner !== this || press.state.isTerminal) return
        press.state = PressState.Cancelled
        PressTracker.removePress(press)
        if (session?.matches(press.target, press) == true) session?.releaseWithoutClick()
        if (session?.press !== press) clearPendingPress(press)
    }

    /**
     * A pending press on this view is cancelled. A live session that targets or snapshots the view
     * ends without committing its pending visual.
     */
    fun cancelForParticipant(participant: View) {
        val pending = pendingPress?.takeIf { it.target === participant }
        if (pending != null) {
            pending.state = PressState.Cancelled
            PressTracker.removePress(pending)
            clearPendingPress(pending)
        }
        if (session?.hasParticipantFor(participant) == true) session?.end(false)
    }

    /**
     * endWithVisual commits the waiting callback with true unless the target is detaching.
     */
    fun finishIfVisualPending() {
        if (session?.hasPendingVisual == true) session?.endWithVisual()
    }

    /**
     * Returns true only when it ended a session for this target that still held a pending visual.
     */
    fun finishIfTargetVisible(target: View): Boolean {
        if (session?.target === target && session?.hasPendingVisual == true) {
            session?.endWithVisual()
            return true
        }
        return false
    }

    /**
     * Unlike cancelPress, a matching session stops at once, without playing recovery and without
     * committing a pending visual.
     */
    fun handOffPress(press: ViewPress) {
        if (press.owner !== this || press.state.isTerminal) return
        press.state = PressState.HandedOff
        PressTracker.removePress(press)
        if (session?.matches(press.target, press) == true) session?.end(false)
        clearPendingPress(press)
    }

    /**
     * end(true) commits a pending visual even while the target is detaching, unlike endWithVisual.
     */
    fun reset() {
        pendingPress?.let(PressTracker::removePress)
        pendingPress = null
        session?.end(true)
    }

    /**
     * Only a press still in Pressed is released. The press stays in PressTracker until the posted
     * task runs. Recovery plays in that task only if the session captured here is still current,
     * so a session replaced or finished in between is left alone.
     */
    fun releasePress(press: ViewPress) {
        if (press.owner !== this || press.state != PressState.Pressed) return
        press.state = PressState.Released
        PressTracker.addPress(press)
        clearPendingPress(press)
        // Null when no session belongs to this press, and then the posted task does nothing beyond
        // the tracker removal.
        val target = session?.takeIf { it.matches(press.target, press) }
        MainThreadRunner.post {
            PressTracker.removePress(press)
            if (session === target) target?.releaseWithoutClick()
        }
    }

    /**
     * Participants are captured in the constructor, so a Session that is not kept must call
     * cancelParticipants to release them. finished is set once, by cancelParticipants or finish,
     * and then blocks later work.
     */
    internal class Session(
        source: View?,
        val target: View,
        val press: ViewPress,
        private val recipe: OnClickMotionRecipe,
        sourcePolicy: OnClickMotionSourcePolicy,
        peakBlurRadiusDp: Float,
        private val onFinished: (Session) -> Unit
    ) {
        private companion object SessionParticipantFactory {
            /**
             * A separate source snapshot needs SourceAndTarget and a view other than the target
             * that is attached, hardware accelerated and not on a software layer.
             */
            private fun shouldSnapshotSource(
                source: View,
                target: View,
                sourcePolicy: OnClickMotionSourcePolicy
            ): Boolean {
                return sourcePolicy == OnClickMotionSourcePolicy.SourceAndTarget &&
                    source !== target &&
                    source.isAttachedToWindow &&
                    source.isHardwareAccelerated &&
                    source.layerType != View.LAYER_TYPE_SOFTWARE
            }

            /**
             * The target is captured first, and the source is tried only if the target succeeded,
             * so the list is empty, target only, or target then source. Both captures share one
             * fallback timestamp.
             */
            fun createParticipants(
                source: View?,
                target: View,
                sourcePolicy: OnClickMotionSourcePolicy,
                peakBlurRadiusDp: Float
            ): List<ViewOnClickMotionSnapshotParticipant> {
                val fallbackSnapshotTimeNanos = System.nanoTime()
                return ArrayList<ViewOnClickMotionSnapshotParticipant>(2).apply {
                    val targetParticipant = ViewOnClickMotionSnapshotParticipant
                        .capture(target, target, peakBlurRadiusDp, fallbackSnapshotTimeNanos)
                    if (targetParticipant != null) {
                        add(targetParticipant)
                        if (source != null && shouldSnapshotSource(source, target, sourcePolicy)) {
                            ViewOnClickMotionSnapshotParticipant
                                .capture(source, source, peakBlurRadiusDp, fallbackSnapshotTimeNanos)
                                ?.let { add(it) }
                        }
                    }
                }
            }
        }

        private val participants: List<ViewOnClickMotionSnapshotParticipant> =
            SessionParticipantFactory.createParticipants(source, target, sourcePolicy, peakBlurRadiusDp)
        /**
         * Starts at the rise phase's fromDp. animatePhase measures the remaining distance from
         * this value, and applyRadius and finish update it.
         */
        private var animationRadiusDp = requireNotNull(recipe.rise.blur).fromDp
        private var animator: ValueAnimator? = null
        /**
         * Cleared when the target's pre-draw recapture fails. beginPreDraw waits for a pre-draw
         * only while this is true.
         */
        private var animating = true

        /**
         * Set by animateToCommit or setPendingVisual and cleared by commitVisual, which calls it
         * with true.
         */
        private var pendingVisualCommit: VisibilityCallback? = null
        private var visualCommitted = false
        /**
         * True once the rise phase has finished or been cut short. animateToCommit then commits
         * without running rise again.
         */
        private var commitReady = false
        /**
         * Set when recovery starts or a pre-draw is awaited. It keeps releaseWithoutClick from
         * starting recovery twice and makes animateToCommit replay rise.
         */
        private var released = false
        /**
         * Set when the target participant detaches. matches then fails, and endWithVisual ends
         * without committing.
         */
        private var detaching = false

        private var preDrawObserver: ViewTreeObserver? = null
        private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
        private var finished = false
        /**
         * Choreographer.getInstance is per looper thread, so a Session must be built on a thread
         * that has a Looper.
         */
        private val choreographer = Choreographer.getInstance()

        /**
         * Second frame of the pre-draw fallback. It runs only if no pre-draw removed the callbacks
         * first.
         */
        private val onFrame = Choreographer.FrameCallback {
            removeCallbacks()
            finish()
        }

        /**
         * Posting onFrame from inside a frame callback moves it to the following frame, which
         * gives a pre-draw two frames to arrive.
         */
        private val scheduleFrame = Choreographer.FrameCallback {
            choreographer.postFrameCallback(onFrame)
        }

        /**
         * Both read false after finish, so the controller treats a finished session it still holds
         * as idle.
         */
        val isVisualCommitted: Boolean get() = !finished && visualCommitted
        val hasPendingVisual: Boolean get() = !finished && pendingVisualCommit != null
        fun hasTargetParticipant(): Boolean {
            return participants.any { it.getLogicalView() === target }
        }
        /**
         * Requires identity of both view and press and excludes finished or detaching sessions, so
         * a session is never reused for another press on the same view.
         */
        fun matches(view: View, pressToken: ViewPress): Boolean =
            !finished && !detaching && target === view && press === pressToken

        /**
         * Plays recovery from the current radius and then finishes. It is skipped while a commit
         * is pending, because that path runs recovery from updateOnPreDraw. If starting the
         * animation throws, the session finishes before rethrowing.
         */
        fun releaseWithoutClick() {
            if (finished || pendingVisualCommit != null || released) return
            released = true
            try {
                animatePhase(recipe.recovery) { finish() }
            } catch (throwable: Throwable) {
                finish()
                throw throwable
            }
        }

        /**
         * Only replaces an existing pending callback, and the old one is dropped without being
         * called. With no pending callback, or once committed, finished or detaching, the call
         * does nothing.
         */
        fun setPendingVisual(visualCommit: VisibilityCallback) {
            if (finished || detaching || visualCommitted || pendingVisualCommit == null) return
            pendingVisualCommit = visualCommit
        }

        /**
         * Animates rise from the current radius. Reaching its end calls markCommitReady, which
         * commits at once if a callback is already waiting.
         */
        fun beginPress() {
            if (finished) return
            attachListeners()
            released = false
            commitReady = false
            try {
                animatePhase(recipe.rise) { markCommitReady() }
            } catch (throwable: Throwable) {
                finish()
                throw throwable
            }
        }

        /**
         * finish runs even if commitVisual throws.
         */
        fun end(commitPendingVisual: Boolean) {
            if (finished) return
            try {
                cancelAnimator()
                if (commitPendingVisual) commitVisual()
            } finally {
                finish()
            }
        }

        fun endWithVisual() {
            end(!detaching)
        }

        /**
         * A finished session reports true at once, and a second call while a callback waits is
         * ignored. After a release, rise replays and commits when it ends. If rise already ended,
         * the commit happens now. Otherwise rise is cut short, the radius jumps to rise's toDp,
         * and the commit happens now.
         */
        fun animateToCommit(visualCommit: VisibilityCallback) {
            if (finished) {
                visualCommit.onVisibilityChanged(true)
                return
            }
            if (pendingVisualCommit != null) return
            pendingVisualCommit = visualCommit
            if (released) {
                beginPress()
                return
            }
            if (commitReady) {
                beginPreDraw()
                return
            }
            cancelAnimator()
            // Only the stored radius changes; applyRadius is not called, so participants do not
            // receive this value here.
            animationRadiusDp = requireNotNull(recipe.rise.blur).toDp.coerceAtLeast(0f)
            commitReady = true
            beginPreDraw()
        }

        /**
         * Releases snapshots without finish, so onFinished is never called. It is used only for
         * sessions that were never stored in the controller.
         */
        fun cancelParticipants() {
            if (finished) return
            finished = true
            participants.forEach(ViewOnClickMotionSnapshotParticipant::release)
        }

        /**
         * Commits the visual, then waits for a pre-draw to recapture and play recovery. released
         * is set first so releaseWithoutClick cannot start recovery as well. If animation has
         * stopped or no listener could be attached, the session finishes at once.
         */
        private fun beginPreDraw() {
            var completed = false
            try {
                commitVisual()
                if (!finished && animating) {
                    released = true
                    completed = attachPreDrawListener()
                }
            } catch (throwable: Throwable) {
                finish()
                throw throwable
            }
            if (!completed) finish()
        }

        private fun markCommitReady() {
            commitReady = true
            if (pendingVisualCommit != null) beginPreDraw()
        }

        /**
         * Returns false with no side effects when the target is detached or its observer is dead.
         * On its first call the listener removes itself and the fallback callbacks. It then
         * recaptures, or finishes if the target is not shown. It returns true so the draw
         * proceeds.
         */
        private fun attachPreDrawListener(): Boolean {
            if (!target.isAttachedToWindow) return false
            val observer = target.viewTreeObserver
            if (!observer.isAlive) return false
            val registeredListener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    removeCallbacks()
                    if (target.isShown && target.windowVisibility == View.VISIBLE) {
                        updateOnPreDraw()
                    } else {
                        finish()
                    }
                    return true
                }
            }

            preDrawObserver = observer
            preDrawListener = registeredListener
            observer.addOnPreDrawListener(registeredListener)

            // Fallback: if no pre-draw arrives within two frames, the session is finished.
            choreographer.postFrameCallback(scheduleFrame)
            // Requests a draw so that a pre-draw pass follows.
            target.invalidate()
            return true
        }

        /**
         * Matches the target itself or either view of any participant, logical or actual.
         */
        fun hasParticipantFor(participant: View): Boolean {
            return target === participant || participants.any { it.getLogicalView() === participant || it.getView() === participant }
        }

        private fun attachListeners() {
            participants.forEach { participant ->
                participant.setOnDetach { changed -> handleDetach(changed) }
            }
        }

        /**
         * Any detaching participant loses its blur, but only the target's detach ends the session.
         * The animator stops now, while end(false) is posted, so finish and onFinished run later;
         * until then detaching keeps matches false.
         */
        private fun handleDetach(participant: ViewOnClickMotionSnapshotParticipant) {
            participant.clearBlur()
            if (participant.getLogicalView() !== target || finished) return
            detaching = true
            try {
                cancelAnimator()
            } finally {
                MainThreadRunner.getHandler().post { end(false) }
            }
        }

        /**
         * All participants are recaptured with one shared timestamp, the target first. If the
         * target fails, the later source only has its blur cleared and the session finishes.
         * Otherwise the radius is set to rise's toDp and recovery animates from there.
         */
        private fun updateOnPreDraw() {
            if (finished) return
            val fallbackSnapshotTimeNanos = System.nanoTime()
            participants.forEach { participant ->
                if (!animating) {
                    participant.clearBlur()
                    return@forEach
                }
                val maySnapshot = participant.beginCapture(fallbackSnapshotTimeNanos)
                // Only a failed target snapshot stops the animation; a failed source snapshot does not.
                if (participant.getLogicalView() === target && !maySnapshot) animating = false
            }
            if (!animating) {
                finish()
                return
            }
            applyRadius(requireNotNull(recipe.rise.blur).toDp)
            animatePhase(recipe.recovery) { finish() }
        }

        /**
         * Nested finally blocks make sure the snapshots are released and onFinished reaches the
         * controller even if removing callbacks or cancelling throws. The radius ends at the
         * recovery phase's toDp.
         */
        private fun finish() {
            if (finished) return
            finished = true
            try {
                removeCallbacks()
                cancelAnimator()
            } finally {
                try {
                    participants.forEach(ViewOnClickMotionSnapshotParticipant::release)
                    animationRadiusDp = requireNotNull(recipe.recovery.blur).toDp
                } finally {
                    onFinished(this)
                }
            }
        }

        /**
         * Listeners are removed before cancel, because ValueAnimator.cancel also dispatches
         * onAnimationEnd, which would otherwise run onDone for an abandoned phase.
         */
        private fun cancelAnimator() {
            val activeAnimator = animator ?: return
            animator = null
            activeAnimator.removeAllListeners()
            activeAnimator.removeAllUpdateListeners()
            activeAnimator.cancel()
        }

        /**
         * The listener is removed only through a live observer, but both fields are reset either
         * way.
         */
        private fun removeCallbacks() {
            choreographer.removeFrameCallback(scheduleFrame)
            choreographer.removeFrameCallback(onFrame)
            val observer = preDrawObserver
            val listener = preDrawListener
            if (observer?.isAlive == true && listener != null) {
                observer.removeOnPreDrawListener(listener)
            }
            preDrawObserver = null
            preDrawListener = null
        }

        /**
         * The body runs at most once. The callback is cleared before participants are cancelled
         * and before it is called with true.
         */
        private fun commitVisual() {
            if (visualCommitted) return
            visualCommitted = true
            val action = pendingVisualCommit
            pendingVisualCommit = null
            participants.forEach(ViewOnClickMotionSnapshotParticipant::cancel)
            action?.onVisibilityChanged(true)
        }

        /**
         * Duration scales with the distance left. For example, with blur from 0 to 20 over 200 ms
         * and a current radius of 5, 15 of 20 remain, giving 150 ms. If both duration and delay
         * come out zero, the radius jumps to toDp and onDone runs synchronously.
         */
        private fun animatePhase(phase: MotionPhaseSpec, onDone: () -> Unit) {
            cancelAnimator()
            val phaseBlur = requireNotNull(phase.blur)
            val start = animationRadiusDp
            val totalDistance = abs(phaseBlur.toDp - phaseBlur.fromDp)
            val remainingDistance = abs(phaseBlur.toDp - start)
            val durationForDistance = if (totalDistance == 0f) {
                0L
            } else {
                (phaseBlur.durationMillis * remainingDistance / totalDistance).toLong()
            }
            // The delay applies only when starting exactly at fromDp, not when resuming from part
            // way.
            val startDelay = if (start == phaseBlur.fromDp) phaseBlur.delayMillis else 0L
            if (durationForDistance == 0L && startDelay == 0L) {
                applyRadius(phaseBlur.toDp)
                onDone()
                return
            }
            val valueAnimator = ValueAnimator.ofFloat(start, phaseBlur.toDp).apply {
                this.startDelay = startDelay
                duration = durationForDistance
                interpolator = MotionInterpolators.getInterpolator(phaseBlur.easing)
                addUpdateListener { applyRadius(it.animatedValue as Float) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Ignores end events from an animator that has since been replaced or
                        // cancelled.
                        if (this@Session.animator === animation) {
                            this@Session.animator = null
                            onDone()
                        }
                    }
                })
            }
            animator = valueAnimator
            valueAnimator.start()
        }

        /**
         * Clamps the radius at zero and stores it, then pushes it only to active participants, and
         * only on API S or later.
         */
        private fun applyRadius(radiusDp: Float) {
            animationRadiusDp = radiusDp.coerceAtLeast(0f)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
            participants.forEach { participant ->
                if (participant.isActive()) participant.applyBlur(animationRadiusDp)
            }
        }
    }
}
