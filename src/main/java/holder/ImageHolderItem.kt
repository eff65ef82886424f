/*
 * Groupie list item that shows one drawable resource in its row's image view. Groupie inflates
 * getLayout, wraps it via initializeViewBinding, then calls bind with that binding.
 */
package holder

import android.view.View
import androidx.annotation.DrawableRes
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MrimImageHolderItemBinding

class ImageHolderItem(
    @DrawableRes private val imageRes: Int
) : BindableItem<MrimImageHolderItemBinding>() {
    override fun bind(
        viewBinding: MrimImageHolderItemBinding,
        position: Int
    ) {
        viewBinding.image.setImageResource(imageRes)
    }

    override fun getLayout() = R.layout.mrim_image_holder_item

    override fun initializeViewBinding(view: View) = MrimImageHolderItemBinding.bind(view)
}
