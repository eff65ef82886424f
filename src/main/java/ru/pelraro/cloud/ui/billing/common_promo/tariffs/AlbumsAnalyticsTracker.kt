package ru.pelraro.cloud.ui.billing.common_promo.tariffs

import android.view.LayoutInflater
import android.view.ViewGroup
import billing.promo.config2.TariffScreenConfig
import ru.pelraro.cloud.databinding.PelsaTecTariffViewBinding
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager
import ru.pelraro.cloud.ui.syncbar.SyncBarViewHolder
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2

/**
 * Builds the promo tariff cards and hands out the screen config, both read from the promo
 * manager's current view config.
 */
internal class AlbumsAnalyticsTracker(private val promoManager: PelsaTecManager) {

    fun screenConfig(): TariffScreenConfig = promoManager.promoViewConfig().tariffScreenConfig

    fun cardHolder(inflater: LayoutInflater, parent: ViewGroup, action: ActionListener2): SyncBarViewHolder<Any> {
        val tariffsConfig = promoManager.promoViewConfig().tariffsConfig
        val binding = PelsaTecTariffViewBinding.inflate(inflater, parent, false)
        return TariffCardHolder(binding.root, action, TariffViewBase(tariffsConfig) { binding }, tariffsConfig)
    }
}
