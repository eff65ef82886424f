/*
 * Binds the "open all" row: it colours and styles the title, the open-all button and an optional
 * buy button from OpenAllConfig. Clicks are forwarded to the holder's PlanAction, with code 1 for
 * the open-all button and code 14 for the buy button, together with the adapter position and the
 * bound model. The config is read from PelsaTecManager once per holder, on first use. reset does
 * nothing, so each bind overwrites the listeners.
 */
package ru.pelraro.cloud.ui.billing.common_promo.tariffs

import android.view.View
import android.widget.Button
import android.widget.TextView
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.PlanAction
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView
import tk.BaseHolder
import v9.ViewIds
import vi.OpenAllConfig

class PelsaTecOpenAllHolder(itemView: View, action: PlanAction) :
    BaseHolder<Any>(itemView, action) {

    /**
     * Read from PelsaTecManager on the first bind and then kept for this holder's lifetime.
     * Later config changes are not picked up.
     */
    private val config: OpenAllConfig by lazy { PelsaTecManager.getPromoConfig().openAllConfig }

    override fun bind(model: Any) {
        itemView.findViewById<TextView>(ViewIds.open_all_title).setTextColor(config.titleColor)
        itemView.findViewById<Button>(ViewIds.open_all_btn).setTextColor(config.buttonColor)

        // The buy button is hidden when there is no buyConfig, but it is still tinted with
        // buttonColor below.
        itemView.findViewById<CloudBuyButtonView>(ViewIds.open_all_buy_btn).visibility =
            if (config.buyConfig == null) View.GONE else View.VISIBLE

        // When buyConfig is set, the buy button's main text view must exist, because the !! throws
        // otherwise.
        config.buyConfig?.let { configBuy ->
            configBuy.textConfig.applyStyle(itemView.findViewById<CloudBuyButtonView>(ViewIds.open_all_buy_btn).getMainTextView()!!)
        }

        itemView.findViewById<CloudBuyButtonView>(ViewIds.open_all_buy_btn)
            .setTextColor(config.buttonColor)

        itemView.findViewById<TextView>(ViewIds.open_all_title).visibility =
            if (config.showTitle) View.VISIBLE else View.GONE

        config.buttonTextConfig.applyStyle(itemView.findViewById<Button>(ViewIds.open_all_btn))


        // adapterPosition is read when the click happens, not at bind time, so it reflects the
        // row's position at that moment.
        if (getAction() != null) {
            itemView.findViewById<Button>(ViewIds.open_all_btn).setOnClickListener {
                getAction().onAction(1, this.adapterPosition, model)
            }
        }

        if (getAction() != null) {
            // The button and its inner text view get the same code-14 listener, so a tap reaches
            // the action whichever of the two takes the click.
            itemView.findViewById<CloudBuyButtonView>(ViewIds.open_all_buy_btn).setOnClickListener() {
                getAction().onAction(14, this.adapterPosition, model)
            }

            itemView.findViewById<CloudBuyButtonView>(ViewIds.open_all_buy_btn).getMainTextView()?.setOnClickListener() {
                getAction().onAction(14, this.adapterPosition, model)
            }
        }
    }

    /**
     * Nothing is cleared here. When the action is null, bind sets no listeners, and any listeners
     * set earlier stay attached.
     */
    override fun reset() {
    }
}
