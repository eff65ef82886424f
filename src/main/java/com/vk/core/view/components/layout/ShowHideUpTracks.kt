package com.vk.core.view.components.layout

import com.vk.design.motion.api.VerticalEdge
import motion.DpTrack
import motion.ExitMotionSpec
import motion.FloatTrack
import motion.MotionPhaseSpec
import motion.MotionRecipeFactory

/**
 * Треки анимации ShowHide / Up, построенные из рецепта выхода к верхнему краю.
 * Константы берутся отсюда, а не захардкожены числами.
 */
private val spec: MotionPhaseSpec =
    MotionRecipeFactory().toRecipe(ExitMotionSpec.UpDownExitSpec(VerticalEdge.Top)).exit

/**
 * These tracks are resolved once, when the file is first loaded, so a recipe without alpha, blur
 * or translationY fails at that point and not during an animation.
 */
internal val alphaTrack: FloatTrack = requireNotNull(spec.alpha) { "Show/Hide Up must define an alpha track" }
internal val blurTrack: DpTrack = requireNotNull(spec.blur) { "Show/Hide Up must define a blur track" }
internal val translationTrack: DpTrack =
    requireNotNull(spec.translationY) { "Show/Hide Up must define a translationY track" }

/** Наибольший радиус блюра из начального и конечного значений трека. */
internal val maxBlurRadius: Float = maxOf(blurTrack.fromDp, blurTrack.toDp)
