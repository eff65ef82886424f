/*
 * Describes one clickable list card. The caller supplies its layout, but the card is always bound
 * through the small-icon binding: three text views are filled from string resources and taps on
 * the container go to the given listener.
 */
package ru.pelraro.cloud.promo.items.ui

import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.databinding.InformationBlockSmallIconNewBinding
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem

open class SmallIconInfoBlock(
    private val layoutRes: Int,
    @StringRes private val titleRes: Int,
    @StringRes private val messageRes: Int,
    @StringRes private val actionButtonTitleRes: Int,
    private val clickListener: View.OnClickListener
) : ClickableAdapterItem() {

    override fun getLayoutId(): Int {
        return layoutRes
    }

    /**
     * The view type stays 52 for every instance, whatever layoutRes is passed.
     */
    override fun getViewType() = 52

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, itemsCount: Int, isSelected: Boolean) {
        // ViewBinding bind fails if the layout lacks the views this binding expects, so any
        // layoutRes passed in must contain them.
        val binding = InformationBlockSmallIconNewBinding.bind(holder.itemView)
        binding.descriptionText.setText(titleRes)
        binding.subtitleText.setText(messageRes)
        binding.titleText.setText(actionButtonTitleRes)
        binding.container.setOnClickListener(clickListener)
    }

    companion object
}
