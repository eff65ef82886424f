/*
 * Binds a Plan into a card where a RadioGroup chooses the billing period and a single buy button
 * serves whichever period is chosen. bind sets the title, runs bindPlan and binds the marker. It
 * then installs a period listener that captures this plan. bindPlan shows the buy controls and
 * binds them for the currently checked radio when no product is active or purchased; otherwise it
 * shows a status message instead. A later change of radio selection calls bindPeriod again, which
 * rebinds the button and shows the discount text only for the yearly period.
 */
package app.billing.ui2

import android.view.View
import android.widget.RadioGroup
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
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView
import ui.actions.ActionHolder

/**
 * Вариант B: период выбирается RadioGroup, кнопка статична.
 */
class VariantBHolder(itemView: View, action: ActionListener2) : ActionHolder<Any>(itemView, action) {

    private val titleText = itemView.findViewById<TextView>(R.id.titleText)
    private val subtitleText = itemView.findViewById<TextView>(R.id.subtitleStar)
    private val statusText = itemView.findViewById<TextView>(R.id.statusText)
    private val buyButton = itemView.findViewById<CloudBuyButtonView>(R.id.buyButton)
    private val priceText = itemView.findViewById<TextView>(R.id.priceText)
    private val periodGroup = itemView.findViewById<RadioGroup>(R.id.periodGroup)
    private val activeGroup = itemView.findViewById<Group>(R.id.activeGroup)
    private val inactiveGroup = itemView.findViewById<Group>(R.id.inactiveGroup)

    override fun bind(model: Any) {
        // The cast throws ClassCastException for a model that is not a Plan; after it, model is
        // smart-cast to Plan.
        model as Plan
        PlanViewBinder.bindCardTitle(titleText, model)
        bindPlan(model)
        PlanViewBinder.bindMarker(subtitleText, model)
        setupPeriodListener(model)
    }

    override fun reset() {
        // no-op
    }

    /** Period RadioGroup rebinds the button and the year-discount text for the chosen period. */
    fun setupPeriodListener(plan: Plan) {
        // Each bind replaces the previous listener, so a selection change always uses the most
        // recently bound plan.
        periodGroup.setOnCheckedChangeListener { _, id ->
            val period = periodForId(id)
            bindPeriod(plan, period)
        }
    }

    private fun bindPlan(plan: Plan) {
        PlanViewBinder.bindPlanItemClick(plan, itemView, action, adapterPosition)
        // The first qualifying product in the map's iteration order decides the state; others are
        // ignored.
        val activeProduct = plan.productMap.values.firstOrNull { it.isActive || it.hasPurchase() }
        if (activeProduct == null) {
            activeGroup.setVisible(true)
            inactiveGroup.setVisible(false)
            bindPeriod(plan)
        } else {
            activeGroup.setVisible(false)
            inactiveGroup.setVisible(true)
            showStatus(activeProduct, statusText, itemView)
        }
    }

    /** Binds the button for the resolved period and toggles the year-discount text. */
    fun bindPeriod(plan: Plan, productPeriod: ProductPeriod = periodForId()) {
        // The period defaults to the radio checked at call time. The map lookup yields null when
        // the plan has no product for that period, and that null is passed to the binder.
        PlanViewBinder.bindBuyGroup(
            activeGroup,
            buyButton,
            plan.productMap[productPeriod],
            action,
            adapterPosition
        )

        PlanViewBinder.bindYearDiscount(priceText, plan)
        // This runs after the binder, so it sets the final visibility: MONTHLY or MONTH_3 hide the
        // text, and YEARLY shows it.
        priceText.setVisible(productPeriod == ProductPeriod.YEARLY)
    }

    /** Maps the selected RadioGroup child id to the corresponding [ProductPeriod]. */
    fun periodForId(checkedId: Int = periodGroup.checkedRadioButtonId) = when (checkedId) {
        // With nothing checked, checkedRadioButtonId is -1, which falls to else and yields YEARLY,
        // as any unknown id does.
        R.id.monthlyRadio -> ProductPeriod.MONTHLY
        R.id.monthlyQuarterRadio -> ProductPeriod.MONTH_3
        else -> ProductPeriod.YEARLY
    }

    private fun showStatus(
        product: Product,
        cardStatusText: TextView,
        viewWithContext: View
    ) {
        // The first branch must be checked before hasPurchase, or a product that is active and
        // purchased would show the will-change text.
        when {
            product.isActiveAndPurchased() -> {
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
}
