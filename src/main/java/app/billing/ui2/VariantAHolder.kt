/*
 * Binds a Plan into a subscription card that offers separate buy buttons for the monthly,
 * three-month and yearly periods. bind casts the model to Plan and sets the title. bindPlan then
 * picks one of two states: with no active or purchased product the buy controls in activeGroup are
 * bound; otherwise activeGroup is hidden and a status message describes the existing product. The
 * year-discount text and the marker are bound afterwards through PlanViewBinder. The action
 * listener and adapterPosition go to every binder call so that clicks report this row.
 */
package app.billing.ui2

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import appearance.PlanViewBinder
import appearance.StorageSizeFormatter
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.product.Plan
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.library.extensions.view.getString2
import ru.pelraro.cloud.library.extensions.view.getStringFormatted
import ru.pelraro.cloud.library.extensions.view.isVisible
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView
import ui.actions.ActionHolder

/**
 * Вариант A: есть три кнопки выбора периода
 */
class VariantAHolder(itemView: View, action: ActionListener2) : ActionHolder<Any>(itemView, action) {

    private val titleText = itemView.findViewById<TextView>(R.id.titleText)
    private val subtitleText = itemView.findViewById<TextView>(R.id.subtitleStar)
    private val statusText = itemView.findViewById<TextView>(R.id.statusText)
    private val monthlyButton = itemView.findViewById<CloudBuyButtonView>(R.id.buttonMonth)
    private val quarterlyButton = itemView.findViewById<CloudBuyButtonView>(R.id.buttonQuarter)
    private val yearlyButton = itemView.findViewById<CloudBuyButtonView>(R.id.buttonYear)
    private val priceText = itemView.findViewById<TextView>(R.id.yearDiscountText)

    private val activeGroup = itemView.findViewById<Group>(R.id.activeGroup)
    private val inactiveGroup = itemView.findViewById<Group>(R.id.inactiveGroup)


    override fun bind(model: Any) {
        // The cast throws ClassCastException if the adapter passes a model that is not a Plan;
        // after it, model is smart-cast to Plan for the calls below.
        model as Plan
        PlanViewBinder.bindCardTitle(titleText, model)
        bindPlan(model)
        PlanViewBinder.bindYearDiscount(priceText, model)
        PlanViewBinder.bindMarker(subtitleText, model)
    }

    private fun bindPlan(plan: Plan) {
        PlanViewBinder.bindPlanItemClick(plan, itemView, action, adapterPosition)
        // Only the first qualifying product in the map's iteration order drives the card state;
        // any other active or purchased products are ignored.
        val activeProduct = plan.productMap.values.firstOrNull { it.isActive || it.hasPurchase() }
        if (activeProduct == null) {
            activeGroup.setVisible(true)
            inactiveGroup.setVisible(false)
            bindButtons(plan)
        } else {
            activeGroup.setVisible(false)
            inactiveGroup.setVisible(true)
            showStatus(activeProduct, statusText, itemView)
        }
    }

    private fun bindButtons(plan: Plan) {
        PlanViewBinder.bindBuyGroup(
            activeGroup,
            monthlyButton,
            plan.productMap[ProductPeriod.MONTHLY], action, adapterPosition
        )

        PlanViewBinder.bindBuyGroup(
            activeGroup,
            quarterlyButton,
            plan.productMap[ProductPeriod.MONTH_3], action, adapterPosition
        )

        PlanViewBinder.bindBuyGroup(
            activeGroup,
            yearlyButton,
            plan.productMap[ProductPeriod.YEARLY], action, adapterPosition
        )

        // The discount text is rebound here only when the yearly button is visible once its
        // bindBuyGroup call has run.
        if (yearlyButton.isVisible()) {
            PlanViewBinder.bindYearDiscount(priceText, plan)
        }
    }

    private fun showStatus(
        product: Product,
        cardStatusText: TextView,
        viewWithContext: View
    ) {
        // Branch order matters: a product that is both active and purchased must reach the first
        // branch rather than the hasPurchase one. bindPlan only passes products that are active or
        // have a purchase, so one of the last two branches matches whenever the first does not.
        when {
            product.isActiveAndPurchased() -> {
                // requireNotNull throws IllegalArgumentException if purchase is null even though
                // the first check passed.
                val purchaseTime = requireNotNull(product.purchase).purchaseTime
                cardStatusText.text =
                    viewWithContext.getStringFormatted(
                        R.string.billing_cloud2_plan_purchased_at,
                        StorageSizeFormatter.formatDateMillis(purchaseTime)
                    )
            }

            product.hasPurchase() -> cardStatusText.text =
                viewWithContext.getString2(R.string.billing_cloud2_plan_will_change)

            product.isActive -> cardStatusText.text =
                viewWithContext.getString2(R.string.billing_cloud2_plan_included_text)
        }
    }

    /**
     * Nothing is cleared on recycle; every bind sets the visibility of both groups again.
     */
    override fun reset() {
        // no-op
    }
}
