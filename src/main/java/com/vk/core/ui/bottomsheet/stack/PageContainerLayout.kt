/*
 * Wraps one page view in a FrameLayout that does not clip, placed inside a motion visibility
 * layout. The design motion level is chosen once at construction, and visibility changes are
 * forwarded to bindMotionVisibility with the given transition.
 */
package com.vk.core.ui.bottomsheet.stack

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.vk.design.motion.api.MotionVisibilityState
import com.vk.design.motion.view.LegoMotionVisibilityLayout
import com.vk.design.motion.view.bindMotionVisibility
import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignMotion
import lego.screen.LegoScreenGate
import motion.TransitionSpec

/**
 * Container that wraps a single page view and animates its visibility
 * with the current design motion.
 */
@SuppressLint("ViewConstructor")
internal class PageContainerLayout(
    context: Context,
    val pageView: View
) : LegoMotionVisibilityLayout(context) {

    private val container: FrameLayout = FrameLayout(context).apply {
        // Clipping is off here and for padding, so animated page content may draw outside the
        // container's bounds.
        clipChildren = false
        clipToPadding = false
        addView(pageView, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }

    init {
        // Follows the current design effects' motion only when the Lego screen is visible for this
        // context. Otherwise it always uses full motion.
        designMotion = if (LegoScreenGate.isLegoVisible(context)) {
            CurrentDesignEffects.effects.motion
        } else {
            DesignMotion.FULL
        }
        addView(container, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }

    /**
     * onSettled, when given, is handed to bindMotionVisibility together with the target visibility
     * and the transition.
     */
    fun animateVisibility(
        visible: Boolean,
        motion: TransitionSpec,
        animate: Boolean,
        onSettled: ((MotionVisibilityState) -> Unit)?
    ) {
        bindMotionVisibility(
            visible = visible,
            motion = motion,
            animate = animate,
            onSettled = onSettled
        )
    }
}
