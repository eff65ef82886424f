/*
 * Groupie list item that shows the icon of an optional action type, with an optional bottom-sheet
 * background behind it.
 */
package promo.items

import android.view.View
import androidx.core.content.ContextCompat
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.BottomDialogImageLayoutBinding
import ru.pelraro.cloud.promotion.model.ActionType

class BottomDialogImageItem(
    private val type: ActionType? = null,
    private val withBackground: Boolean = false
) : BindableItem<BottomDialogImageLayoutBinding>() {

    /**
     * The id is this item's hashCode() widened to Long; neither constructor value is read here.
     */
    override fun getId(): Long = hashCode().toLong()

    override fun getLayout(): Int = R.layout.bottom_dialog_image_layout

    override fun bind(viewBinding: BottomDialogImageLayoutBinding, position: Int) {
        // A null type yields a null drawable, which clears the image rather than keeping one from
        // a previous bind.
        viewBinding.image.setImageDrawable(type?.getIcon(viewBinding.image.context))
        // The background is set when withBackground is true and cleared otherwise, so a recycled
        // view does not keep an earlier background.
        if (withBackground) {
            viewBinding.contentLayout.background =
                ContextCompat.getDrawable(viewBinding.image.context, R.color.bottom_sheet_background)
        } else {
            viewBinding.contentLayout.background = null
        }
    }

    override fun initializeViewBinding(view: View): BottomDialogImageLayoutBinding = BottomDialogImageLayoutBinding.bind(view)
}
