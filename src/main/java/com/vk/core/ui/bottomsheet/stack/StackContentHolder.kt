/*
 * Holds the page containers for one stack entry's main view and optional bottom view, along with
 * height values set by the owner. It shows or hides both containers in one call, the bottom one
 * with a translation-free copy of the motion.
 */
package com.vk.core.ui.bottomsheet.stack

import android.content.Context
import android.view.View
import com.vk.design.motion.api.MotionVisibilityState
import motion.TransitionSpec

/**
 * Page containers of one stack entry together with its layout heights.
 */
internal class StackContentHolder(
    context: Context,
    contentView: View,
    bottomContentView: View?
) {
    val contentLayout = PageContainerLayout(context, contentView)
    /**
     * Both heights are written by the owner. totalHeight adds them, e.g. 400 + 48 gives 448.
     */
    var baseHeight = 0
    var extraHeight = 0
    val bottomLayout = bottomContentView?.let { PageContainerLayout(context, it) }
    /**
     * Holds one layout, or two when a bottom view exists, with the content layout first.
     */
    val layouts = listOfNotNull(contentLayout, bottomLayout)

    val totalHeight: Int
        get() = baseHeight + extraHeight

    fun updateVisibility(
        visible: Boolean,
        motion: TransitionSpec.Custom,
        animate: Boolean,
        onSettled: ((MotionVisibilityState) -> Unit)? = null
    ) {
        // The bottom content gets the same motion with the translation of its enter and exit specs cleared
        val bottomMotion = motion.recipe.let { recipe ->
            TransitionSpec.Custom(
                recipe.copy(
                    enter = recipe.enter.copy(translationX = null, translationY = null),
                    exit = recipe.exit.copy(translationX = null, translationY = null)
                )
            )
        }
        // Only the content layout receives onSettled, so the callback fires once per update and
        // not once per layout.
        layouts.forEach { layout ->
            layout.animateVisibility(
                visible = visible,
                motion = if (layout === contentLayout) motion else bottomMotion,
                animate = animate,
                onSettled = if (layout === contentLayout) onSettled else null
            )
        }
    }
}
