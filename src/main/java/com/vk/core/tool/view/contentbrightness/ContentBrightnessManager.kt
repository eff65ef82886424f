/*
 * Tracks brightness subscribers per target view for one VkBlurContentView and shares a single
 * ContentBrightnessObserver among them. bind returns a ViewSubscription that watches attach state
 * and pre-draw passes. While its target is attached, shown and non-empty, the subscription is
 * registered in a per-view TargetViewState. The first registration for a view starts an observer
 * subscription, whose results are cached and fanned out to every subscriber of that view. When a
 * view's last subscriber goes inactive, its observation is disposed. When no views remain, the
 * shared observer is released and is rebuilt on next use.
 */
package com.vk.core.tool.view.contentbrightness

import android.view.View
import android.view.ViewTreeObserver
import com.vk.core.tool.view.vkblur.VkBlurContentView
import java.util.concurrent.Executor

internal class ContentBrightnessManager(private val contentView: VkBlurContentView) {
    private val entries: MutableMap<View, TargetViewState> = mutableMapOf()

    private var calculator: ContentBrightnessObserver? = null

    // 一个 VkBlurContentView 只允许一套采样线程配置。
    private var calculationExecutor: Executor? = null

    fun bind(
        targetView: View,
        calculationExecutor: Executor,
        onActiveChanged: (Boolean) -> Unit,
        updateMode: VkContentBrightnessUpdateMode,
        onBrightnessChanged: (ContentBrightnessResult) -> Unit
    ): ContentBrightnessSubscription {
        val existingExecutor = this.calculationExecutor

        // The executor is compared by identity and is never cleared, so the first bind fixes it
        // for this manager. For example, binding with E1 and later with E2 throws, even after all
        // subscriptions are gone.
        if (existingExecutor != null && existingExecutor !== calculationExecutor) {
            throw IllegalArgumentException("One VkBlurContentView cannot use different content brightness executors")
        }

        this.calculationExecutor = calculationExecutor

        return ViewSubscription(
            targetView = targetView,
            updateMode = updateMode,
            onActiveChanged = onActiveChanged,
            onBrightnessChanged = onBrightnessChanged
        ).also(ViewSubscription::attach)
    }

    private fun addSubscription(binding: ViewSubscription) {
        val state = entries.getOrPut(binding.targetView) {
            TargetViewState(targetView = binding.targetView, updateMode = binding.updateMode)
        }

        // The first subscriber fixes the view's mode for as long as its entry exists. Once the
        // entry is removed, a different mode is accepted.
        require(state.updateMode == binding.updateMode) {
            "One target View cannot use different content brightness update modes"
        }

        // Adding a binding that is already present returns false, so it gets no duplicate delivery
        // or observation.
        val added = state.subscriptions.add(binding)

        if (!added) {
            return
        }

        // A late subscriber receives the cached result at once instead of waiting for the next
        // calculation.
        state.lastResult?.let(binding::deliverResult)

        if (state.subscription == null) {
            // The executor is non-null here because bind stores it before attach can reach this
            // path.
            val observer = calculator ?: ContentBrightnessObserver(
                contentView = contentView,
                calculationExecutor = checkNotNull(calculationExecutor)
            ).also { calculator = it }

            state.subscription = observer.observe(
                targetView = state.targetView,
                updateMode = state.updateMode
            ) { result ->
                notifyBrightness(state, result)
            }
            return
        }

        // A new subscriber to a continuous observation forces a recalculation, while other modes
        // rely on the cached result delivered above.
        if (state.updateMode == VkContentBrightnessUpdateMode.Continuous) {
            state.subscription?.refresh()
        }
    }

    private fun removeSubscription(binding: ViewSubscription) {
        val state = entries[binding.targetView] ?: return
        val removed = state.subscriptions.remove(binding)

        // The shared observation is kept while any other subscriber of the same view remains.
        if (!removed || state.subscriptions.isNotEmpty()) {
            return
        }

        state.subscription?.dispose()
        state.subscription = null

        entries.remove(binding.targetView)

        if (entries.isEmpty()) {
            calculator?.release()
            calculator = null
        }
    }

    private fun notifyBrightness(
        state: TargetViewState,
        result: ContentBrightnessResult
    ) {
        state.lastResult = result

        // The set is copied because a callback may dispose a subscription, which removes it from
        // this set during the loop.
        state.subscriptions.toList().forEach { binding ->
            binding.deliverResult(result)
        }
    }

    private inner class TargetViewState(
        val targetView: View,
        val updateMode: VkContentBrightnessUpdateMode
    ) {
        val subscriptions: MutableSet<ViewSubscription> = mutableSetOf()
        var subscription: ContentBrightnessSubscription? = null
        var lastResult: ContentBrightnessResult? = null
    }

    private inner class ViewSubscription(
        val targetView: View,
        val updateMode: VkContentBrightnessUpdateMode,
        private val onActiveChanged: (Boolean) -> Unit,
        private val onBrightnessChanged: (ContentBrightnessResult) -> Unit
    ) : ContentBrightnessSubscription {
        private var brightness: ContentBrightnessResult? = null

        private var disposed = false

        private var observer: ViewTreeObserver? = null

        private var active: Boolean = false

        /**
         * Returning true lets drawing continue. Checking on every frame means visibility and size
         * changes toggle activity.
         */
        private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
            updateActive()
            true
        }

        private val attachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                attachPreDrawListener()
                updateActive()
            }

            override fun onViewDetachedFromWindow(view: View) {
                removePreDrawListener()
                setActive(false)
            }
        }

        fun attach() {
            targetView.addOnAttachStateChangeListener(attachListener)

            if (targetView.isAttachedToWindow) {
                attachPreDrawListener()
                updateActive()
            }
        }

        override fun refresh() {
            if (disposed) return

            // This does nothing while the view has no live observation, for example while the
            // subscription is inactive.
            entries[targetView]?.subscription?.refresh()
        }

        override fun dispose() {
            if (disposed) return

            disposed = true

            // Deactivating removes the subscription from the manager. Dropping the attach listener
            // stops any later reactivation.
            removePreDrawListener()
            setActive(false)

            targetView.removeOnAttachStateChangeListener(attachListener)
        }

        fun deliverResult(result: ContentBrightnessResult) {
            if (disposed) return
            brightness = result
            onBrightnessChanged(result)
        }

        private fun updateActive() {
            // For example, a view that is attached and shown but has a width of 0 stays inactive.
            val shouldActive = contentView.isAttachedToWindow &&
                    targetView.isAttachedToWindow &&
                    targetView.isShown &&
                    targetView.width > 0 &&
                    targetView.height > 0

            setActive(shouldActive)
        }

        private fun setActive(newValue: Boolean) {
            if (active == newValue) return
            active = newValue

            if (newValue) {
                // The callback reports true before registration, so it runs before any cached
                // result is delivered. On deactivation, removal happens before false is reported.
                onActiveChanged(true)
                addSubscription(this)
            } else {
                removeSubscription(this)
                onActiveChanged(false)
            }
        }

        private fun attachPreDrawListener() {
            if (observer != null) return

            // The observer it was added to is stored, so removal targets that same instance even
            // if the view later returns a different one.
            val current = targetView.viewTreeObserver.takeIf { it.isAlive } ?: return
            current.addOnPreDrawListener(preDrawListener)

            observer = current
        }

        private fun removePreDrawListener() {
            val current = observer?.takeIf(ViewTreeObserver::isAlive)

            current?.removeOnPreDrawListener(preDrawListener)
            observer = null
        }
    }
}
