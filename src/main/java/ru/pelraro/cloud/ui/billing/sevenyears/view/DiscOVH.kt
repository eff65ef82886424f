/*
 * A view holder for a fixed row. Its title, icon and header text come from resources, not from the
 * model. It points the inherited text property at a TextView from its own layout.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ViewIds
import ru.pelraro.cloud.library.extensions.view.getString
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.ChallengeItemModel
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.DiscOModel

class DiscOVH(
    parent: ViewGroup,
    inflater: LayoutInflater
) : BaseChallengeVH(R.layout.seven_years_disc_o_view, parent, inflater) {

    private val textView by lazy {
        itemView.findViewById<TextView>(ViewIds.sevenYearsDiscOText)
    }

    override fun getTitle(model: ChallengeItemModel): String {
        return itemView.getString(R.string.seven_years_disk_o_login)
    }

    /**
     * Any code using text on this holder gets this layout's sevenYearsDiscOText view.
     */
    override val text: TextView
        get() = textView

    override fun updateExtras(model: ChallengeItemModel) {
        // Only checks the type (ClassCastException otherwise); no model field is read.
        model as DiscOModel
        icon.setImageResource(R.drawable.ic_seven_years_disc_o)
        headerText.setText(R.string.seven_years_challenge_disc_o_header)
    }


}
