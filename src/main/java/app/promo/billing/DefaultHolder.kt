/*
 * Binds a Plan to a card row in a list. bind casts the model to Plan, sets the title, picks one of
 * two view groups, then sets the marker text. The choice depends on whether any product in the
 * plan is active or purchased. With no such product, the no-product group shows a renew/buy action
 * for the product matching the sku's subscription period. Otherwise the active group shows a
 * status line. Click handling and the adapter position go to PlanViewBinder helpers, and reset
 * does nothing.
 */
package app.promo.billing

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import appearance.PlanViewBinder
import appearance.StorageSizeFormatter
import ru.pelraro.cloud.billing.domains.product.Plan
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.library.extensions.view.getString2
import ru.pelraro.cloud.library.extensions.view.getStringFormatted
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView
import ui.actions.ActionHolder

class DefaultHolder(
    itemView: View,
    private val productPeriod: ProductPeriod,
    action: ActionListener2,
) : ActionHolder<Any>(itemView, action) {
    private val titleText: TextView = itemView.findViewById(R.id.titleText)
    private val descriptionText: TextView = itemView.findViewById(R.id.descriptionText)
    private val cardStatusText: TextView = itemView.findViewById(R.id.cardStatusText)
    private val buyButton: CloudBuyButtonView = itemView.findViewById(R.id.buyButton)
    private val priceText: TextView = itemView.findViewById(R.id.priceText)
    private val noProductGroup: Group = itemView.findViewById(R.id.noProductGroup)
    private val activeProductGroup: Group = itemView.findViewById(R.id.activeProductGroup)
    override fun reset() {}

    private fun bindSubscriptionAction(plan: Plan) {
        // Returns early when productPeriod has no entry or its skuDetails or subscription period
        // is null, so the buy button and price text are not rebound.
        val skuDetails = plan.productMap[productPeriod]?.skuDetails ?: return
        val subscriptionPeriod = skuDetails.subscriptionPeriod ?: return
        // The product is looked up by the sku's subscription period, which can differ from
        // productPeriod, and a missing entry passes null on to bindRenewGroup.
        val product = plan.productMap[subscriptionPeriod]
        PlanViewBinder.bindRenewGroup(
            noProductGroup,
            buyButton,
            product,
            action,
            adapterPosition,
        )
        PlanViewBinder.bindYearDiscount(priceText, plan)
        // The discount text bound just above shows only for YEARLY, so a MONTHLY period hides it.
        priceText.setVisible(subscriptionPeriod == ProductPeriod.YEARLY)
    }

    private fun bindPlanState(plan: Plan) {
        PlanViewBinder.bindPlanItemClick(plan, itemView, action, adapterPosition)
        // If several products match, only the first in the map's iteration order drives the status
        // line.
        val activeProduct = plan.productMap.values.firstOrNull {
            it.isActive || it.hasPurchase()
        }

        if (activeProduct == null) {
            noProductGroup.setVisible(true)
            activeProductGroup.setVisible(false)
            bindSubscriptionAction(plan)
        } else {
            noProductGroup.setVisible(false)
            activeProductGroup.setVisible(true)
            bindCardStatus(activeProduct, cardStatusText, itemView)
        }
    }

    private fun bindCardStatus(
        product: Product,
        cardStatusText: TextView,
        viewWithContext: View,
    ) {
        // The checks run in this order: active and purchased shows the date, purchase alone shows
        // the can't-activate message, and active alone shows applying. A product that is active or
        // purchased always reaches one of these branches.
        if (product.isActiveAndPurchased()) {
            // requireNotNull throws IllegalArgumentException if isActiveAndPurchased holds while
            // purchase is null.
            val validTo = requireNotNull(product.purchase).purchaseTime.let {
                StorageSizeFormatter.formatDateMillis(it)
            }
            cardStatusText.text = viewWithContext.getStringFormatted(R.string.billing_status_valid_to, validTo)
        } else if (product.hasPurchase()) {
            cardStatusText.text = viewWithContext.getString2(R.string.billing_message_cant_activate_plan)
        } else if (product.isActive) {
            cardStatusText.text = viewWithContext.getString2(R.string.billing_status_applying)
        }
    }

    override fun bind(model: Any) {
        // Throws ClassCastException if the adapter passes anything other than a Plan.
        val plan = model as Plan
        PlanViewBinder.bindCardTitle(titleText, plan)
        bindPlanState(plan)
        PlanViewBinder.bindMarker(descriptionText, plan)
    }
}
