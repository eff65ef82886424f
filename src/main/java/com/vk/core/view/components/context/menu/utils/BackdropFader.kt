/*
 * Puts a full-screen backdrop over a root view and animates its alpha with the shared fade tracks.
 * create adds the view at alpha 0 and immediately starts fadeIn. fadeIn and fadeOut both go
 * through animateAlpha, which cancels any running animation first, so the latest call wins. reset
 * cancels the animation and removes the view.
 */
package com.vk.core.view.components.context.menu.utils

import android.view.ViewGroup
import com.vk.core.view.components.backdrop.VkFadedBackdrop
import motion.FloatTrack

/**
 * Full-screen [VkFadedBackdrop] that fades in when created and can fade out to transparent.
 */
internal class BackdropFader private constructor(
    private val backdrop: VkFadedBackdrop,
) {
    companion object {
        /** Creates full-screen faded backdrop and fades it in. */
        fun create(rootView: ViewGroup, onSettled: () -> Unit): BackdropFader {
            val backdrop = VkFadedBackdrop(rootView.context).apply {
                // Starting transparent lets fadeIn animate from 0 to 1 instead of showing an
                // opaque frame first.
                alpha = 0f
            }
            rootView.addView(
                backdrop,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
            )
            val fader = BackdropFader(backdrop)
            fader.fadeIn(onSettled)
            return fader
        }
    }

    fun reset() {
        // Cancelling before removal stops a pending end action, such as fadeIn's onSettled, from
        // firing afterwards.
        backdrop.animate().cancel()
        backdrop.hideAndRemove()
    }

    /** Fades backdrop to transparent. */
    fun fadeOut() {
        animateAlpha(fadeOutTrack, 0f)
    }

    /**
     * Fades backdrop in to fully opaque.
     */
    fun fadeIn(onSettled: () -> Unit) {
        animateAlpha(fadeInTrack, 1f, onSettled)
    }

    private fun animateAlpha(
        track: FloatTrack?,
        targetAlpha: Float,
        onSettled: () -> Unit = {},
    ) {
        // A cancelled fade never calls its onSettled, and the new animation starts from the
        // current alpha.
        backdrop.animate().cancel()
        // With no track the alpha is set at once, and onSettled runs before animateAlpha returns.
        if (track == null) {
            backdrop.alpha = targetAlpha
            onSettled()
            return
        }
        backdrop.animate()
            .alpha(targetAlpha)
            .setDuration(track.durationMillis)
            .setInterpolator(track.easing.toTimeInterpolator())
            .withEndAction(onSettled)
            .start()
    }

}
