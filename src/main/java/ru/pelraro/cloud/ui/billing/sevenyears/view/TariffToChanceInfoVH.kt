/*
 * Shows a static info card: an image and a header taken from model.info, with the whole item view
 * clipped to its outline.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ViewIds
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.BaseItemModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.TariffToChanceModel

class TariffToChanceInfoVH(
    parent: ViewGroup,
    inflater: LayoutInflater
) : SevenYearsRecycler.BaseViewHolder(
    inflater.inflate(R.layout.seven_years_chances_info, parent, false)
) {

    private val iconView by lazy {
        itemView.findViewById<ImageView>(ru.pelraro.cloud.ViewIds.sevenYearsChancesImage)
    }

    private val headerView by lazy {
        itemView.findViewById<TextView>(ViewIds.sevenYearsChancesHeader)
    }

    override fun bind(model: BaseItemModel) {
        // Throws ClassCastException if any other model type is bound.
        model as TariffToChanceModel

        // Makes the item's children clip to its outline shape. It is set again on every bind even
        // though it never changes.
        itemView.clipToOutline = true
        iconView.setImageResource(model.info.imageRes)
        headerView.setText(model.info.header)
    }
}
