/*
 * Plays a one-shot pulse on both scale axes: two sets, each moving SCALE_X and SCALE_Y together,
 * run one after the other inside a third set that starts at once.
 */
package app.ui.helpers

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

/**
 * Анимация пульсации для виджета: увеличение до 1.3 и возврат к 1.1
 *
 */
fun View.animatePulse() {
    val accelerator = AccelerateInterpolator()
    val decelerator = DecelerateInterpolator()

    // Start values are fixed, so a repeat call first snaps the view from 1.1 back to 1.
    val growX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 1.3f)
    val growY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 1.3f)

    val shrinkBackToNormalX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.3f, 1.1f)
    val shrinkBackToNormalY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.3f, 1.1f)

    val slowGrower = AnimatorSet()
    slowGrower.playTogether(growX, growY)
    slowGrower.interpolator = accelerator
    slowGrower.duration = 200

    val fastShrinker = AnimatorSet()
    fastShrinker.playTogether(shrinkBackToNormalX, shrinkBackToNormalY)
    fastShrinker.duration = 200
    fastShrinker.interpolator = decelerator

    val growAndShrink = AnimatorSet()
    // 400 ms in all: 200 ms accelerating to 1.3, then 200 ms decelerating to 1.1.
    growAndShrink.playSequentially(slowGrower, fastShrinker)

    growAndShrink.start()
}
