/*
 * Shows one onboarding step in a recycler item: title and subtitle (each hidden when blank), a
 * background picked by theme, and the step image hosted in a placeholder. The image comes either
 * from the step's local bitmap, copied and rounded off the main thread, or from the image
 * controller loading the step URL, with this holder receiving the controller's success and failure
 * callbacks. The placeholder, progress and error views are switched so that only one of them is
 * visible at a time. The retry button reloads the last bound step.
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
import browserres.Ids
import browserres.Layouts
import com.vk.core.extensions.disposeOnDetach
import com.vk.core.extensions.onClick
import com.vk.core.ui.image.EventResult
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.superapp.base.js.bridge.data.OnboardingStep
import com.vk.superapp.bridges.SuperAppBridges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import ui.shape.RoundOutlineProvider
import themeres.Drawables
import views.findView

internal class OnboardingItemViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(Layouts.onboarding_item, parent, false)),
    EventResult {

    companion object {
        /**
         * One radius is shared by the image corners, the local bitmap processing and the item
         * outline, so all three stay aligned.
         */
        private val cornerRadius = Screen.dp(6f)

        /**
         * Only the top corners are rounded, and the image is centre-cropped to fill its area.
         */
        private val imageOptions = VKImageController.ImageOptions(
            corners = VKImageController.Corners(
                topLeft = cornerRadius,
                topRight = cornerRadius
            ),
            scaleType = VKImageController.ScaleType.CENTER_CROP
        )
    }

    /**
     * Remembers the last bound step so retry can reload it; while it is null (before the first
     * bind), tapping retry does nothing.
     */
    private var step: OnboardingStep? = null
    private val imageController: VKImageController<View>
    private val bitmapProcessor = BitmapProcessor()
    private val titleView: TextView
    private val subtitleView: TextView
    private val placeholderView: VKPlaceholderView
    private val loadingView: View
    private val imageView: ImageView
    private val errorView: View

    init {
        imageController =
            SuperAppBridges.getImageProvider().getConfigItem().create(parent.context)
        titleView = itemView.findView(Ids.title)
        subtitleView = itemView.findView(Ids.subtitle)
        placeholderView = itemView.findView(Ids.image_placeholder)
        loadingView = itemView.findView(Ids.progress)
        imageView = itemView.findView(Ids.background)
        errorView = itemView.findView(Ids.error)
        val retryView = itemView.findView<View>(Ids.retry)

        // The controller's view lives inside the placeholder, so hiding the placeholder hides the
        // image as well.
        placeholderView.setView(imageController.view)
        retryView.onClick { step?.also(::loadStepImage) }
        // The outline together with clipToOutline clips the whole item to the rounded shape.
        itemView.outlineProvider = RoundOutlineProvider(cornerRadius, false, true)
        itemView.clipToOutline = true
    }
    fun bind(step: OnboardingStep) {
        // Stored before loading so that a later retry targets this step and not a previously
        // recycled one.
        this.step = step
        // The theme is read on every bind, so a rebind after a theme switch picks up the matching
        // background.
        val drawable = if (SuperAppBridges.getTheme().isDark()) Drawables.onboarding_background_dark else Drawables.onboarding_background_light
        imageView.setImageResource(drawable)
        titleView.text = step.title
        titleView.visibility = if (step.title.isBlank()) View.GONE else View.VISIBLE
        subtitleView.text = step.subtitle
        subtitleView.visibility = if (step.subtitle.isBlank()) View.GONE else View.VISIBLE
        loadStepImage(step)
    }
    private fun loadStepImage(step: OnboardingStep) {
        // Resets to the loading state first; each path then ends in either showImage or onFailure.
        placeholderView.visibility = View.INVISIBLE
        loadingView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        if (step.localImage != null) {
            // Local path: the bitmap is copied into a new mutable ARGB_8888 bitmap before
            // processing, the work runs on the io scheduler, and the result is delivered on the
            // main thread; the subscription is disposed when the item view detaches.
            Single.fromCallable { step.localBitmap!! }
                .map { it.copy(Bitmap.Config.ARGB_8888, true) }
                .map { bitmapProcessor.process(it, cornerRadius) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        imageController.setDrawable(
                            BitmapDrawable(itemView.context.resources, it),
                            imageOptions
                        )
                        showImage()
                    },
                    {
                        // If any local step throws, the holder falls back to the remote URL and
                        // receives its result through the EventResult callbacks.
                        imageController.load(step.imageUrl, imageOptions, this@OnboardingItemViewHolder)
                    }
                )
                .disposeOnDetach(itemView)
        } else {
            imageController.load(step.imageUrl, imageOptions, this)
        }
    }

    /**
     * Leaves only the error view showing, so the user can tap retry.
     */
    override fun onFailure(throwable: Throwable) {
        placeholderView.visibility = View.INVISIBLE
        loadingView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }

    override fun onSuccess() {
        showImage()
    }

    private fun showImage() {
        placeholderView.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        errorView.visibility = View.GONE
    }
}
