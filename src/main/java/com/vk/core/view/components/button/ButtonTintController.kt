package com.vk.core.view.components.button

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

/**
 * Routes the button tint between the platform tint and the internal tint:
 * 1. Explicit tint – set via [setTint]
 * 2. Platform tint – exposed via [getPlatformTint]
 * 3. Semantic – [renderSemanticBackground] draws the button's semantic background when no tint is set
 *
 * When [backgroundRenderer] has a custom background active, the tint goes to [setPlatformTint].
 * Otherwise it goes to [setInternalTint] and a platform tint is cleared.
 *
 * The platform tint is synced into this controller via [syncTintFromPlatform].
 */
internal class ButtonTintController(
        private val backgroundRenderer: ButtonBackgroundController,
        private val getPlatformTint: () -> ColorStateList?,
        private val setPlatformTint: (ColorStateList?) -> Unit,
        private val setPlatformBackground: (Drawable?) -> Unit,
        private val setInternalTint: (ColorStateList) -> Unit,
        private val clearInternalTint: () -> Unit,
        private val renderSemanticBackground: () -> Unit
) {
    /**
     * Set on any call to setTint, even with null, and never cleared here; it separates "explicitly
     * set to null" from "never set".
     */
    private var tintApplied = false
    var tint: ColorStateList? = null
        private set

    val hasPlatformTint: Boolean get() = getPlatformTint() != null

    /** Sync internal tint state from platform tint. */
    fun syncTintFromPlatform() {
        // Only a non-null platform tint is adopted; a null platform tint leaves the stored tint
        // untouched.
        getPlatformTint()?.let { setTint(it) }
    }

    /** Reset tint state. */
    fun resetTint() {
        // Does nothing until setTint has been called at least once.
        if (!tintApplied) return
        clearInternalTint()
        setPlatformTint(tint)
    }

    fun setBackground(background: Drawable?) {
        // Read before setPlatformBackground, since the new background may change what the renderer
        // reports.
        val hadCustomBackground = backgroundRenderer.hasCustomBackground()
        val isCustom = backgroundRenderer.isCustomBackground(background)

        if (isCustom) {
            // Custom background: set it as is
            setPlatformBackground(background)
            // A custom background takes the tint through the platform, so the stored explicit tint
            // is pushed again.
            if (tintApplied) setPlatformTint(tint) // Re-apply the explicit tint
            return
        }
        // Non-custom background: clear the platform tint before setting it
        if (hasPlatformTint) {
            setPlatformTint(null)
        }
        setPlatformBackground(background) // Non-custom background / null
        // Switching from custom to non-custom, or to no background, re-applies the internal tint
        // or the semantic background.
        if (hadCustomBackground || background == null)
            applyTint() // Coming from a custom background, or no background
        // Otherwise: keep the platform's own tint
    }

    fun setTint(tint: ColorStateList?) {
        // Marked before routing, so a null tint still counts as explicit for resetTint and
        // setBackground.
        tintApplied = true
        this.tint = tint
        // Only one tint path is active: platform for custom backgrounds, internal otherwise.
        if (backgroundRenderer.hasCustomBackground()) {
            // Custom background → platform tint
            setPlatformTint(tint)
        } else if (hasPlatformTint) {
            // Normal mode → clear the platform tint, the internal tint is used instead
            setPlatformTint(null)
        }
        // The internal tint is updated in both modes, so it is ready if the background later stops
        // being custom.
        if (tint == null) {
            // No explicit tint
            clearInternalTint()
        } else {
            setInternalTint(tint)
        }
    }

    private fun applyTint() {
        // With no stored tint the semantic background is drawn instead.
        if (tint != null) setInternalTint(tint!!) else renderSemanticBackground()
    }
}
