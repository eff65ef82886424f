/*
 * Binds the open-all row of the tariff list. Colours, texts and visibility come from the shared
 * TariffScreenConfig and not from the bound model. Clicks go to the action listener with the row
 * position and the model: the open-all button reports action 1, and both the buy button and its
 * main text view report action 14.
 */
package ru.pelraro.cloud.ui.billing.common_promo.tariffs

import android.view.View
import ui.actions.ActionHolder
import billing.promo.config2.TariffScreenConfig
import ru.pelraro.cloud.databinding.BlackFridayViewOpenAllBinding
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2

internal class OpenAllHolder(
    itemView: View,
    private val config: TariffScreenConfig,
    action: ActionListener2?
) : ActionHolder<Any>(itemView, action) {

    private val binding = BlackFridayViewOpenAllBinding.bind(itemView)

    override fun reset() {}

    override fun bind(model: Any) {
        val textColor = config.extraInfoColor
        binding.text.setTextColor(textColor)
        binding.openAllBtn.setTextColor(config.allPlansColor)
        // The buy button is shown only when config.conditions is non-null, and its title is
        // applied only in that case.
        binding.buyButton.visibility = config.conditions?.let { View.VISIBLE } ?: View.GONE
        config.conditions?.title?.applyWithoutReplacements(binding.buyButton.getMainTextView()!!)
        binding.buyButton.setTextColor(config.allPlansColor)
        binding.text.visibility = if (config.showExtraInfo) View.VISIBLE else View.GONE
        config.allTariffText.applyWithoutReplacements(binding.openAllBtn)
        action?.run {
            binding.openAllBtn.setOnClickListener {
                onOpenAllClick(model, it)
            }
        }
        action?.run {
            binding.buyButton.setOnClickListener {
                onDescriptionClick(model, it)
            }
            // The main text view gets its own listener because a clickable child consumes its own
            // taps. It reports the same action as the button.
            binding.buyButton.getMainTextView()?.setOnClickListener {
                onMainTextClick(model, it)
            }
        }
    }

    private fun onOpenAllClick(model: Any, v: View) {
        action?.onItemAction(1, adapterPosition, model)
    }

    private fun onDescriptionClick(model: Any, v: View) {
        action?.onItemAction(14, adapterPosition, model)
    }

    private fun onMainTextClick(model: Any, v: View) {
        action?.onItemAction(14, adapterPosition, model)
    }
}
