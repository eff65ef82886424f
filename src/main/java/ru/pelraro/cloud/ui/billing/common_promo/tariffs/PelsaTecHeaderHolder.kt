package ru.pelraro.cloud.ui.billing.common_promo.tariffs

import android.view.View
import android.widget.TextView
import billing.promo.config2.TariffScreenConfig
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.syncbar.SyncBarViewHolder

/**
 * The header row of the promo tariff list: the screen's header and message texts.
 */
internal class PelsaTecHeaderHolder(
    itemView: View,
    private val config: TariffScreenConfig
) : SyncBarViewHolder<Any>(itemView) {

    override fun bind(item: Any) {
        itemView.findViewById<TextView>(R.id.titleText)?.let { config.header.applyWithoutReplacements(it) }
        itemView.findViewById<TextView>(R.id.subtitleText)?.let { config.message.applyWithoutReplacements(it) }
    }

    override fun reset() {}
}
