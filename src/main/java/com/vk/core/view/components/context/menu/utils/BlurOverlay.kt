package com.vk.core.view.components.context.menu.utils

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.vk.core.tool.view.vkblur.BlurMath
import com.vk.core.view.components.context.menu.internal.ContextMenuRegistry
import com.vk.design.motion.api.OverlayMenuAttention
import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignBlurSurface

/**
 * Full-screen backdrop blur rendered below context-menu contents.
 *
 * On API 31+ the implementation is [RenderNodeContextMenuOverlayBlurView]; on older APIs
 * [attachBlur] falls back to [SnapshotContextMenuOverlayBlurView].
 */
internal interface BlurOverlay {

    /** Removes the overlay from its parent. */
    fun dismiss()

    fun onShown() {}

    fun onHidden() {}

    /** Updates the blur radius (in display dp) without re-creating the overlay. */
    fun onBlurRadiusChanged(blurRadiusDp: Float) {}

    /** Whether the overlay is currently visible/animating. */
    fun isActive(): Boolean = false

    fun getProgress(): Float = 0f

    fun setProgress(progress: Float)

    /**
     * Sets the source view whose pixels are sampled for the blur.
     *
     * @param source the view to blur
     */
    fun attachSource(source: View) {}

    /**
     * Attaches the overlay to the host view hierarchy.
     *
     * @param host the root ViewGroup
     */
    fun attachToHost(host: ViewGroup) {}

    companion object {

        /** Default blur radius in display dp when no custom value is provided. */
        const val DEFAULT_BLUR_RADIUS_DP = 32f

        /**
         * Creates and attaches a backdrop blur overlay for [rootView].
         *
         * On API 31+ the overlay is a [RenderNodeContextMenuOverlayBlurView]; on older APIs it
         * falls back to [SnapshotContextMenuOverlayBlurView] (window-frame capture), which does
         * not support [exclusionRect].
         */
        fun attachBlur(
            rootView: ViewGroup,
            blurRadius: Float,
            exclusionRect: Rect?,
            exclusionCornerRadius: Float,
        ): BlurOverlay? {
            // Returns null whenever the current design effects do not support a backdrop blur,
            // before any view is created.
            if (!isBlurSupported()) return null

            val runtime = ContextMenuRegistry.runtimeForRoot(rootView)
            // Secondary menus must not stack a full-screen blur.
            if (runtime?.attention == OverlayMenuAttention.Secondary) return null
            // A menu host that already has a blur reuses it instead of stacking a second
            // full-screen overlay.
            runtime?.blurEffect?.let { existing ->
                runtime.blurEffect = existing
                return existing
            }
            val radiusDp = if (runtime != null) {
                // A menu host always uses the default radius.
                DEFAULT_BLUR_RADIUS_DP
            } else {
                blurRadius
            }
            // The dp radius is converted to pixels and then to a sigma with factor 2; e.g. 32 dp
            // at density 3 gives 96 px before conversion.
            val radiusPx = BlurMath.computeBlurSigma(radiusDp * rootView.resources.displayMetrics.density, 2f)

            val view = createBlurView(
                rootView = rootView,
                blurRadius = radiusPx,
                exclusionRect = exclusionRect,
                exclusionCornerRadius = exclusionCornerRadius,
            ) ?: return null
            val overlay = view as BlurOverlay
            // With a menu host the overlay starts invisible at progress 0 and is animated in;
            // without one it is fully shown at once.
            overlay.setProgress(if (runtime != null) 0f else 1f)

            // Without a menu host, or on the snapshot fallback, the overlay is added to rootView here.
            if (runtime == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                rootView.addFullSize(view)
            }
            if (runtime != null) {
                runtime.blurEffect = overlay
            }
            return overlay
        }

        private fun createBlurView(
            rootView: ViewGroup,
            blurRadius: Float,
            exclusionRect: Rect?,
            exclusionCornerRadius: Float,
        ): View? = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                val ctx = rootView.context
                val renderNodeView = RenderNodeContextMenuOverlayBlurView(ctx).also {
                    it.attachBlur(rootView, blurRadius, exclusionRect, exclusionCornerRadius)
                }
                renderNodeView
            }
            // The snapshot fallback cannot honour an exclusion rect, so below API 31 no blur is
            // created when one is given.
            exclusionRect != null -> {
                null
            }
            else -> {
                SnapshotContextMenuOverlayBlurView.create(rootView)
            }
        }

        private fun isBlurSupported(): Boolean {
            // Whether the current design effects support backdrop blur.
            return CurrentDesignEffects.effects.hasBlurSurface(DesignBlurSurface.BACKDROP)
        }

        /**
         * Creates a blur overlay sourced from [source] for per-element blur.
         *
         * On API 31+ the overlay is added to the root view of [source].
         * Returns null on older APIs (no per-element blur support).
         */
        fun createForSource(source: View): BlurOverlay? {
            // Per-element blur requires API 31+ and backdrop-blur support; otherwise returns null.
            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isBlurSupported())) return null

            val host = (source.rootView as? ViewGroup) ?: return null
            val radiusPx = BlurMath.computeBlurSigma(
                source.resources.displayMetrics.density * DEFAULT_BLUR_RADIUS_DP,
                2f,
            )
            val ctx = source.context
            return RenderNodeContextMenuOverlayBlurView(ctx).also {
                // The source is bound before attachBlur and prepare, and the view is added to the
                // host last.
                it.bindSource(source)
                it.attachBlur(host, radiusPx)
                it.prepare()
                // Starts invisible so the caller can animate progress up to 1.
                it.setProgress(0f)
                it.elevateAbove(host)
                host.addFullSize(it)
            }
        }
    }
}
