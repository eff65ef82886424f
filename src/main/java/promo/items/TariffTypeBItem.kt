/*
 * Binds a tariff plan card that either offers buy buttons for the monthly, three-month and yearly
 * products or, when a product of the plan is already active or purchased, shows its status text
 * instead. Shared pieces such as the click handler, title, discount and marker go through
 * PlanViewBinder, with the action listener and adapter position passed along so clicks can be
 * routed back.
 */
package promo.items

import android.view.View
import android.widget.TextView
import appearance.PlanViewBinder
import appearance.StorageSizeFormatter
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.product.Plan
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.databinding.BillingTypeBItemBinding
import ru.pelraro.cloud.library.extensions.view.getString2
import ru.pelraro.cloud.library.extensions.view.getStringFormatted
import ru.pelraro.cloud.library.extensions.view.isVisible
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2

data class TariffTypeBItem(
        private val plan: Plan,
        private val action: ActionListener2
): BindableItem<BillingTypeBItemBinding>() {

    override fun getLayout() = R.layout.billing_type_b_item

    override fun bind(vb: BillingTypeBItemBinding, position: Int) {
        bindPlanCard(vb, position)
    }

    fun bindPlanCard(
            vb: BillingTypeBItemBinding,
            position: Int
    ) = with(vb) {
        PlanViewBinder.bindPlanItemClick(plan, vb.container, action, position)
        PlanViewBinder.bindCardTitle(planCardTitle, plan)
        PlanViewBinder.bindYearDiscount(planCardBtn1YearDiscount, plan)
        PlanViewBinder.bindMarker(planCardMarkerText, plan)

        // The first product, in map order, that is active or has a purchase decides the mode; with
        // none, the card offers purchases.
        val currentProduct = plan.productMap.values.firstOrNull {
            it.isActive || it.hasPurchase()
        }

        // Exactly one of the two groups is visible.
        planCardBuyGroup.setVisible(currentProduct == null)
        planCardStatusGroup.setVisible(currentProduct != null)

        if (currentProduct == null) {
            bindBuyButtons(vb, position)
        } else {
            bindCardStatus(currentProduct, vb.planCardStatusText, root)
        }
    }

    private fun bindBuyButtons(vb: BillingTypeBItemBinding, adapterPosition: Int) = with(vb) {
        PlanViewBinder.bindBuyGroup(planCardBuyGroup, planCardBtnMonth, plan.productMap[ProductPeriod.MONTHLY], action, adapterPosition)
        PlanViewBinder.bindBuyGroup(planCardBuyGroup, planCardBtn3Month, plan.productMap[ProductPeriod.MONTH_3], action, adapterPosition)
        PlanViewBinder.bindBuyGroup(planCardBuyGroup, planCardBtn1Year, plan.productMap[ProductPeriod.YEARLY], action, adapterPosition)
        // The year discount is bound again only if the yearly button is visible after its group
        // binding.
        if (planCardBtn1Year.isVisible()) {
            PlanViewBinder.bindYearDiscount(vb.planCardBtn1YearDiscount, plan)
        }
    }

    private fun bindCardStatus(product: Product, cardStatusText: TextView, viewWithContext: View) {
        // Checks run from most to least specific; a product both active and purchased shows its
        // purchase date, and requireNotNull throws if that purchase is missing.
        if (product.isActiveAndPurchased()) {
            cardStatusText.text =
                    viewWithContext.getStringFormatted(
                            R.string.billing_card_status_active,
                            StorageSizeFormatter.formatDateMillis(requireNotNull(product.purchase).purchaseTime)
                    )
            return
        }

        if (product.hasPurchase()) {
            cardStatusText.text = viewWithContext.getString2(R.string.billing_card_status)
            return
        }

        // The caller only passes products that are active or purchased, so one of the last two
        // checks matches whenever the first does not.
        if (product.isActive) {
            cardStatusText.text = viewWithContext.getString2(R.string.billing_card_status_inapp)
            return
        }
    }

    override fun initializeViewBinding(view: View): BillingTypeBItemBinding = BillingTypeBItemBinding.bind(view)

    override fun getId(): Long {
        // The plan's size in GB serves as the id, so two plans of equal size get the same id.
        return plan.localPlanInfo.planSizeGB
    }

}
