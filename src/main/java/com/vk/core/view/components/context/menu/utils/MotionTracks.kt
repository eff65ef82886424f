package com.vk.core.view.components.context.menu.utils

import com.vk.design.motion.api.MotionEasingToken
import motion.FloatTrack
import app.motion.spec.buildPhotonMotionSpec

/** The base motion spec — source of durations and easings. */
private val baseSpec = buildPhotonMotionSpec(0f)

/** Fade-in track for backdrop appearance (enter alpha with 100 ms and [MotionEasingToken.EaseOutSharp]). */
internal val fadeInTrack: FloatTrack? = baseSpec.enter.alpha?.copy(
    durationMillis = 100L,
    easing = MotionEasingToken.EaseOutSharp,
)

/** Fade-out track for backdrop disappearance. */
internal val fadeOutTrack: FloatTrack? = baseSpec.exit.alpha
