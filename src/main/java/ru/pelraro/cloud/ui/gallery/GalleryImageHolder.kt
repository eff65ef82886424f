/*
 * A RecyclerView holder for one gallery thumbnail whose itemView is itself the image view. It
 * tracks load progress in thumbState through the load callbacks and keeps the last failure for
 * getError. It also switches the overlay masks it was given: selection toggles the checker and top
 * gradient, mask visibility toggles the favorite icon and bottom gradient, and applyMargins moves
 * the favorite icon.
 */
package ru.pelraro.cloud.ui.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import ru.pelraro.cloud.ui.gallery.view.CheckerView
import ru.pelraro.cloud.ui.gallery.view.IconMask
import ru.pelraro.cloud.ui.gallery.view.LabelListener
import ru.pelraro.cloud.ui.views.selection.Selectable
import ru.pelraro.cloud.utils.DimensionUtils
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbAnalytics
import ru.pelraro.cloud.utils.thumbs.lib.ThumbManager

class GalleryImageHolder (
    private val selectable: Boolean,
    itemView: View,
    private val checker: CheckerView,
    private val labelListener: LabelListener?,
    private val favorite: IconMask,
    private val bottomGradient: IconMask,
    private val topGradient: IconMask
) : BaseThumbHolder<Any?>(itemView), Selectable, ThumbLoadListener, ThumbView
{
    companion object {
        @JvmStatic
        fun createViewHolder(layoutInflater: LayoutInflater?, parent: ViewGroup): RecyclerView.ViewHolder {
            return GalleryImageHelper.createViewHolder(parent)
        }
    }

    // Moves to LOADED or FAILED through the load callbacks and back to NONE on reset.
    var thumbState = ThumbState.NONE
    // Created on the first getPlaceholderImage call, one per holder, and not otherwise used in
    // this class.
    private val dummyImage: ImageView by lazy {
        ImageView(itemView.context)
    }

    private fun setMaskMargins(start: Int, bottom: Int) {
        favorite.setMargin(IconMask.Margin(start, 0, 0, bottom))
    }

    override fun bindItem(item: Any?) {

    }

    override fun getImageView() = itemView as ImageView

    private var loadError: Throwable? = null

    // With ThumbManager enabled, the error comes from ThumbAnalytics for this image view.
    // Otherwise it is the throwable last stored by onLoadFailed.
    fun getError(): Throwable? {
        return if(ThumbManager.isEnabled()) {
            ThumbAnalytics.getLoadError(getImageView())
        } else {
            loadError
        }
    }

    // Forwards the label to the listener, which is null for holders built by GalleryImageHelper,
    // and stores it as the tag of all three masks.
    fun applyFilter(label: String?) {
        labelListener?.onFilterChanged(label)
        favorite.tag = label
        bottomGradient.tag = label
        topGradient.tag = label
    }

    override fun isSelectable() = selectable

    override fun setCheckedState(checked: Boolean, isAnimated: Boolean) {
        checker.setChecked(checked, isAnimated)
    }


    override fun onLoadFailed(throwable: Throwable) {
        thumbState = ThumbState.FAILED
        loadError = throwable
    }

    override fun onImageLoaded(imageInfo: ImageInfo) {
        thumbState = ThumbState.LOADED
    }

    // Requires itemView to be a SimpleDraweeView; otherwise the cast throws ClassCastException.
    override fun setController2(controller: DraweeController) {
        (itemView as SimpleDraweeView).controller = controller
    }

    override fun getView(): View {
        return itemView
    }

    override fun getPreviewImage(): ImageView {
        return itemView as ImageView
    }

    // On top of the base behaviour, selecting enables the checker and shows the top gradient, and
    // deselecting disables the checker and hides the gradient.
    override fun setSelectedState(selected: Boolean) {
        super.setSelectedState(selected)
        checker.setEnabled(selected)
        topGradient.setVisible(selected)
    }

    // The top gradient is left out here because it follows selection instead.
    override fun setMaskVisibility(visibility: Boolean) {
        favorite.setVisible(visibility)
        bottomGradient.setVisible(visibility)
    }

    // While scrolling, the favorite icon gets a 4 dp start and 3 dp bottom margin, otherwise 8 dp
    // and 7 dp; the other two sides stay 0.
    override fun applyMargins(isAppScrolling: Boolean) {
        if (isAppScrolling) {
            setMaskMargins(DimensionUtils.dpToPx(itemView.context, 4), DimensionUtils.dpToPx(itemView.context, 3))
        } else {
            setMaskMargins(DimensionUtils.dpToPx(itemView.context, 8), DimensionUtils.dpToPx(itemView.context, 7))
        }
    }

    // Only the state returns to NONE; loadError keeps its value until the next failure replaces
    // it.
    override fun reset() {
        thumbState = ThumbState.NONE
    }

    override fun getPlaceholderImage() = dummyImage
}
