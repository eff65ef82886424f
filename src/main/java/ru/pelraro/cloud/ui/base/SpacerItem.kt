/*
 * A Groupie list item that binds the item_spacer layout and sets the spacer's height from a
 * dimension resource.
 */
package ru.pelraro.cloud.ui.base

import android.view.View
import androidx.annotation.DimenRes
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ItemSpacerBinding
import ru.pelraro.cloud.library.extensions.context.dpToPx

class SpacerItem(@DimenRes private val dimenRes: Int) : BindableItem<ItemSpacerBinding>() {
    override fun bind(binding: ItemSpacerBinding, position: Int) = with(binding.spacer) {
        // The dimension is read as a pixel size and used as the height directly.
        layoutParams.height = binding.root.resources.getDimensionPixelSize(dimenRes)
    }

    override fun initializeViewBinding(view: View): ItemSpacerBinding = ItemSpacerBinding.bind(view)
    /**
     * The item id comes from hashCode, so two spacers share an id only when their hashCode values
     * match.
     */
    override fun getId(): Long = hashCode().toLong()
    override fun getLayout(): Int = R.layout.item_spacer
}
