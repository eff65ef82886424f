/*
 * Renders one onboarding page: title, subtitle, a theme-dependent icon and a step image, with
 * loading, loaded and error states. bindStep fills in the text and calls loadImage. loadImage
 * either takes the step's bitmap off the main thread, copies it to a mutable ARGB bitmap and
 * rounds its top corners, or hands the url to the image controller. Controller loads report back
 * through onSuccess and onFailure. A failed bitmap path falls back to the url, and the retry
 * button reloads the bound step.
 */
package com.vk.superapp.browser.ui.onboarding

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import browserres.LayoutIds
import browserres.ViewIds
import com.vk.core.extensions.disposeWith
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.ui.image.ImageLoadCallback
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.core.util.ScreenUtils
import com.vk.superapp.base.js.bridge.data.OnboardingStep
import com.vk.superapp.bridges.SuperappBridges
import icons.IconResources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import ui.shape.RoundOutlineProvider
import view.click.findAndSetOnClick

internal class OnboardingStepViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutIds.onboardingStepItem, parent, false)
), ImageLoadCallback {

    private val imageController = SuperappBridges.superappImage.imageLoader.create(parent.context)
    private val roundedCornerMasker = RoundedCornerMasker()
    private val titleView = itemView.findAndSetOnClick<TextView>(ViewIds.stepTitle) as TextView
    private val descriptionView = itemView.findAndSetOnClick<TextView>(ViewIds.stepDescription) as TextView
    private val imageReplacer = itemView.findAndSetOnClick<VKReplacerView>(ViewIds.imageContainer) as VKReplacerView
    private val progressView = itemView.findAndSetOnClick<View>(ViewIds.progress)!!
    private val iconView = itemView.findAndSetOnClick<ImageView>(ViewIds.themeIcon) as ImageView
    private val errorView: View = itemView.findAndSetOnClick<View>(ViewIds.errorContainer)!!
    /**
     * The last bound step, kept so the retry button can reload it.
     */
    private var step: OnboardingStep? = null
    private var imageDisposable: Disposable? = null

    init {
        val retryButton = itemView.findAndSetOnClick<View>(ViewIds.retryButton)!!
        imageReplacer.replaceWith(imageController.view)
        retryButton.setThrottledClickAction(::onRetryClick)
        // Clips the whole page to a rounded outline with the same corner radius as the image.
        itemView.outlineProvider = RoundOutlineProvider(cornerRadius, false, true)
        itemView.clipToOutline = true
    }

    private fun onRetryClick(view: View) {
        step?.let(::loadImage)
    }

    private fun onImageLoadError(step: OnboardingStep, e: Throwable) {
        // The bitmap path failed, so the url is loaded instead; its result arrives through
        // onSuccess or onFailure.
        imageController.load(step.url, imageOptions, this)
    }

    private fun loadImage(step: OnboardingStep) {
        // INVISIBLE rather than GONE keeps the image's space, so the page does not jump while
        // loading.
        imageReplacer.visibility = View.INVISIBLE
        progressView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        // Cancels a bitmap load still running for a previously bound step, so its late result
        // cannot replace this step's image.
        imageDisposable?.dispose()
        if (step.blob != null) {
            // The bitmap is read, copied and masked on an io thread, then shown on the main
            // thread; the disposable is also tied to itemView.
            Single.fromCallable { step.requireBitmap() }
                .map(::copyToArgb)
                .map(::roundCorners)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::showLoadedBitmap) { onImageLoadError(step, it) }
                .also { imageDisposable = it }
                .disposeWith(itemView)
        } else {
            imageController.load(step.url, imageOptions, this)
        }
    }

    private fun OnboardingStep.requireBitmap(): Bitmap = bitmapResource!!

    private fun copyToArgb(bitmap: Bitmap): Bitmap {
        // The mask draws into the bitmap through a Canvas, which needs a mutable copy with an
        // alpha channel.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true)
    }

    private fun roundCorners(bitmap: Bitmap): Bitmap {
        // The holder's one masker reuses its Path and Paint, and this runs on io threads, so calls
        // are serialized on it.
        return synchronized(roundedCornerMasker) {
            roundedCornerMasker.applyRoundedMask(
                srcBitmap = bitmap,
                cornerRadius = cornerRadius
            )
        }
    }

    private fun showLoadedBitmap(bitmap: Bitmap) {
        // Wrapped with the context's resources so the drawable uses the screen density.
        val drawable = BitmapDrawable(itemView.context.resources, bitmap)
        imageController.setImage(drawable, imageOptions)
        imageReplacer.visibility = View.VISIBLE
        progressView.visibility = View.GONE
        errorView.visibility = View.GONE
    }

    override fun onFailure(throwable: Throwable?) {
        imageReplacer.visibility = View.INVISIBLE
        progressView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }

    override fun onSuccess() {
        imageReplacer.visibility = View.VISIBLE
        progressView.visibility = View.GONE
        errorView.visibility = View.GONE
    }

    fun bindStep(step: OnboardingStep) {
        this.step = step
        val icon = if (SuperappBridges.superappUi.isDarkTheme()) {
            IconResources.onboardingIconDark
        } else {
            IconResources.onboardingIconLight
        }
        iconView.setImageResource(icon)
        titleView.text = step.title
        // A blank title or subtitle hides its view instead of leaving empty space.
        titleView.visibility = if (step.title.isBlank()) View.GONE else View.VISIBLE
        descriptionView.text = step.subtitle
        descriptionView.visibility = if (step.subtitle.isBlank()) View.GONE else View.VISIBLE
        loadImage(step)
    }

    private companion object {
        /**
         * Computed once from 6f via dpToPxFloat and shared by the outline, the bitmap mask and the
         * controller's rounding.
         */
        val cornerRadius: Float = ScreenUtils.dpToPxFloat(6f)

        val imageOptions = VKImageController.ImageParams(
            roundingParams = VKImageController.RoundingParams(cornerRadius, cornerRadius),
            scaleType = VKImageController.ScaleType.CENTER_CROP
        )
    }
}
