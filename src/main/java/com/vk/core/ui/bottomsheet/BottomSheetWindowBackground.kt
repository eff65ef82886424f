/*
 * Sets up a bottom sheet's window background, but only when the Lego screen gate reports visible;
 * otherwise it returns null and leaves the window alone. The background stacks a live blur layer,
 * when one can be created, under an optional scroll-shadow gradient. Without a live blur, and with
 * backdrop blur enabled, a blurred window snapshot replaces it later. The returned callback feeds
 * slide offsets to the shadow and maps start and stop to showing and hiding the blur.
 */
package com.vk.core.ui.bottomsheet

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.Window
import com.vk.core.ui.bottomsheet.internal.GradientUtils
import com.vk.core.ui.bottomsheet.internal.SheetBlurEffect

@SuppressLint("NewApi")
internal class BottomSheetWindowBackground {

    fun createSheetBackground(context: Context, window: Window): SheetSlideCallback? {
        val isLego = lego.screen.LegoScreenGate.isLegoVisible(context)
        if (!isLego) return null

        val effects = com.vk.design.tiers.CurrentDesignEffects.effects
        val hasSheetBlur = effects.hasBlurSurface(com.vk.design.tiers.DesignBlurSurface.BACKDROP)


        // Live blur needs all three: the backdrop blur surface, API level S or higher, and
        // animators enabled. If any is missing, blurEffect stays null.
        val isAnimBackgroundBlur = hasSheetBlur && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ValueAnimator.areAnimatorsEnabled()

        val scrollShadow = if (effects.isFadeEnabled)
            GradientUtils.createDrawable(context, isAnimBackgroundBlur)
        else
            null

        val blurEffect = if (isAnimBackgroundBlur)
            // The factory may return null. Then blurEffect is null, and the snapshot fallback
            // below runs if hasSheetBlur is set.
            SheetBlurEffect.Factory.create(window.decorView, 20f, true)?.apply { setReveal(1f) }
        else
            null

        val listener = blurEffect?.drawable
        // listOfNotNull keeps the blur first and the shadow on top. If both are null, the
        // LayerDrawable has no layers.
        window.setBackgroundDrawable(LayerDrawable(listOfNotNull(listener, scrollShadow).toTypedArray()))

        // Without a live blur effect, fall back to a blurred snapshot of the window
        if (blurEffect == null && hasSheetBlur) {
            // The callback swaps in a new LayerDrawable. It reuses the same scrollShadow instance,
            // so the returned listener still drives the visible shadow.
            ActivityBlurHelper.blurAsync(context, 10f, window) {
                applyBlurredBackground(window, context, scrollShadow, it)
            }
        }

        return WindowBackgroundListener(blurEffect, scrollShadow)
    }

    private fun applyBlurredBackground(
        window: Window,
        context: Context,
        scrollShadow: GradientUtils.ScrollShadowDrawable?,
        bitmap: Bitmap?
    ) {
        // A null bitmap keeps the background that createSheetBackground already set.
        bitmap ?: return
        val backgroundBitmap = BitmapDrawable(context.resources, bitmap)
        window.setBackgroundDrawable(LayerDrawable(listOfNotNull(backgroundBitmap, scrollShadow).toTypedArray()))
    }


    class WindowBackgroundListener(
        private val blurEffect: SheetBlurEffect?,
        private val scrollShadow: GradientUtils.ScrollShadowDrawable?,
    ) : SheetSlideCallback
    {

        override fun onSlide(offset: Int) {
            // todo: why are we not setting offset-progress to @blurEffect instance?
            scrollShadow?.setProgress(offset)
        }

        // start and stop do nothing when no live blur effect was created.
        override fun start() {
            blurEffect?.onShow()
        }

        override fun stop() {
            blurEffect?.onHide()
        }
    }

}
