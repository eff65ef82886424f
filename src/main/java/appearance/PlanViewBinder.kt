/*
 * Fills billing plan cards, period items and buy or renew buttons from Plan and Product data,
 * holding no state between calls. Each bind function takes the views and a plan or product,
 * chooses string, color and icon resources by subscription period or by plan size through
 * StorageSizeFormatter, and then sets text, visibility and click listeners. Clicks end in
 * ActionListener2.onItemAction with action code 1, the adapter position (0 for the buy button) and
 * the plan or product. Prices come from CurrencyFormatter, and an introductory price is shown
 * instead of the regular one when it applies.
 */
package appearance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import java.util.Date
import java.util.Locale
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.billing.domains.product.LocalPlanInfo
import ru.pelraro.cloud.billing.domains.product.Plan
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.library.extensions.view.getString2
import ru.pelraro.cloud.library.extensions.view.getStringFormatted
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView
import ru.pelraro.cloud.utils.CurrencyFormatter

/**
 * Binds plan card item, plan period item and buy/renew sections data to views.
 */
object PlanViewBinder {

    fun bindPlanItemClick(plan: Plan, itemView: View, action: ActionListener2?, adapterPosition: Int) {
        // Plans without products, or whose active and purchased states differ, are not clickable
        if (plan.productMap.isEmpty() or (plan.isActive xor plan.purchased)) {
            itemView.setOnClickListener(null)
        } else {
            // The listener only captures the action, so a null action is noticed at click time,
            // when onPlanClick's requireNotNull throws, and not while binding.
            itemView.setOnClickListener { view -> onPlanClick(action, adapterPosition, plan, view) }
        }
    }

    fun bindMarker(markerText: TextView, plan: Plan) {
        // An active plan always gets the "current" label whatever its size, while other plans get
        // a label chosen by size.
        val labelRes = if (plan.isActive) {
            R.string.plan_current
        } else {
            StorageSizeFormatter.sizeLabelRes(plan.localPlanInfo.planSizeGB)
        }

        // A non-positive resource id means there is no label for this size, so the marker is
        // hidden and its colors are not touched.
        if (labelRes <= 0) {
            markerText.setVisible(false)
            return
        }

        val bgRes = StorageSizeFormatter.sizeBackgroundRes(plan.localPlanInfo.planSizeGB)
        applyBackgroundColor(markerText, markerText.context, bgRes)

        val textColor = StorageSizeFormatter.sizeTextColorRes(plan.localPlanInfo.planSizeGB)
        markerText.setTextColor(ContextCompat.getColor(markerText.context, textColor))

        // The label is lowercased and then only its first character is uppercased with
        // Locale.ROOT, so a resource like "CURRENT PLAN" is shown as "Current plan".
        markerText.text = markerText.context.getString(labelRes).lowercase().capitalize(Locale.ROOT)
        markerText.setVisible(true)
    }

    fun bindExpiry(dateDescriptionText: TextView, view: View, product: Product) {
        // With no active product the current date is formatted, so the expiry line always shows
        // some date.
        val dateText = StorageSizeFormatter.formatDate(product.activeProduct?.productExpires ?: Date())
        dateDescriptionText.text = view.getStringFormatted(R.string.date_expiration_my_plan, dateText)
    }

    fun bindDescription(cardDescription: TextView, localPlanInfo: LocalPlanInfo) {
        cardDescription.text = cardDescription.getStringFormatted(
            R.string.item_upgrade_plan_space_card_details,
            StorageSizeFormatter.formatSizeGb(localPlanInfo.planSizeGB)
        )
    }

    fun showDiscount(discount: TextView, discountSize: Int?) {
        // Null, zero and negative sizes all hide the view, and a positive size of 17 shows as
        // "-17%".
        if (discountSize != null && discountSize > 0) {
            discount.visibility = View.VISIBLE
            discount.text = "-$discountSize%"
        } else {
            discount.visibility = View.GONE
        }
    }

    fun bindYearDiscount(yearDiscount: TextView, plan: Plan) {
        // The result is 0 when the plan lacks a monthly or yearly product, which hides the
        // discount view.
        val discountSize = yearlyDiscountPercent(plan)
        showDiscount(yearDiscount, discountSize)
    }

    fun bindPlanCard(cardIcon: ImageView?, sizeTxt: TextView?, markerTxt: TextView?, planSizeGB: Long) {
        // Each helper accepts a null view and then does nothing, so callers can pass layouts that
        // lack some of these views.
        bindCardIcon(cardIcon, planSizeGB)
        setSizeText(sizeTxt, planSizeGB)
        bindMarkerCount(markerTxt, planSizeGB)
    }

    fun setSizeText(sizeTxt: TextView?, planSizeGB: Long) {
        // Only the bare number is shown, with no unit, so 100 becomes "100".
        sizeTxt?.text = planSizeGB.toString()
    }

    fun bindCardIcon(cardIcon: ImageView?, planSizeGB: Long) {
        cardIcon?.setImageResource(StorageSizeFormatter.sizeIconRes(planSizeGB))
    }

    fun bindMarkerCount(markerTxt: TextView?, planSizeGB: Long) {
        // A null marker view ends the call, so no label lookup is made.
        val count = markerTxt ?: return
        val labelRes = StorageSizeFormatter.sizeLabelRes(planSizeGB)
        if (labelRes > 0) {
            count.setVisible(true)
            count.setText(labelRes)
        } else {
            count.setVisible(false)
        }
    }

    private fun onPlanClick(action: ActionListener2?, position: Int, plan: Plan, view: View) {
        // requireNotNull throws IllegalArgumentException if no listener was given.
        requireNotNull(action).onItemAction(1, position, plan)
    }

    fun bindBuyButton(
        buyButton: CloudBuyButtonView,
        product: Product?,
        action: ActionListener2?,
        needToSendDeeplinkAnalytics: Boolean = false
    ) {
        product ?: return
        // Any period other than three months or yearly, including monthly, falls back to the
        // one-month text.
        @StringRes val descriptionRes = when (product.skuDetails.subscriptionPeriod) {
            ProductPeriod.MONTH_3 -> R.string.buy_plan_btn_3_month_text
            ProductPeriod.YEARLY -> R.string.buy_plan_btn_1_year_text
            else -> R.string.buy_plan_btn_1_month_text
        }
        // Only the regular SKU price is used here, unlike bindBuyGroup and bindRenewGroup, which
        // prefer the introductory price through buildPriceText.
        val formatted = CurrencyFormatter.formatSkuPrice(product.skuDetails, true, true)
        buyButton.setMainText(buyButton.getStringFormatted(descriptionRes, formatted))
        buyButton.setVisible(true)

        // The lambda captures the flag, product and action as they are at bind time, and a rebind
        // replaces the listener.
        buyButton.setOnClickListener { view -> onDeeplinkBuyClick(needToSendDeeplinkAnalytics,product,action,view) }
    }

    private fun onDeeplinkBuyClick(
        needToSendDeeplinkAnalytics: Boolean,
        product: Product,
        action: ActionListener2?,
        view: View
    ) {
        // The event parameter is keyed by the period code, with the dialog name as its value.
        if (needToSendDeeplinkAnalytics) {
            AnalyticsTracker.logEvent(
                "deeplink_alert",
                "click",
                mapOf(product.skuDetails.subscriptionPeriod.periodCode to "TariffBySizeBottomSheetDialog")
            )
        }
        // Position 0 is always passed, since this button is not tied to an adapter row.
        requireNotNull(action).onItemAction(1, 0, product)
    }

    fun bindBuyGroup(
        group: ConstraintHelper,
        cloudBuyButtonView: CloudBuyButtonView,
        product: Product?,
        action: ActionListener2?,
        adapterPosition: Int
    ) {
        // With no product only the group is hidden, and the button keeps whatever text and
        // listener it had before.
        if (product == null) {
            group.visibility = View.GONE
        } else {
            val price = CurrencyFormatter.applyRubleTypefaceAtSymbol(cloudBuyButtonView.context, buildPriceText(product))
            cloudBuyButtonView.setMainText(price)
            // Periods other than the three named here get an empty description.
            val buttonText = when (product.skuDetails.subscriptionPeriod) {
                ProductPeriod.MONTH_3 -> cloudBuyButtonView.getString2(R.string.plan_period_3_month_text)
                ProductPeriod.YEARLY -> cloudBuyButtonView.getString2(R.string.plan_period_1_year_text)
                ProductPeriod.MONTHLY -> cloudBuyButtonView.getString2(R.string.plan_period_1_month_text)
                else -> ""
            }
            cloudBuyButtonView.setDescriptionText(buttonText)
            cloudBuyButtonView.setOnClickListener { view -> onPeriodClick(action, adapterPosition, product, view) }
        }
    }

    fun bindRenewGroup(
        group: Group,
        cloudBuyButtonView: CloudBuyButtonView,
        product: Product?,
        action: ActionListener2?,
        adapterPosition: Int
    ) {
        if (product == null) {
            group.visibility = View.GONE
        } else {
            // Periods other than the three named here give an empty suffix, which leaves only the
            // price and a trailing space.
            val descriptionText = when (product.skuDetails.subscriptionPeriod) {
                ProductPeriod.MONTH_3 -> cloudBuyButtonView.getString2(R.string.renew_plan_btn_3_month_text)
                ProductPeriod.YEARLY -> cloudBuyButtonView.getString2(R.string.renew_plan_btn_1_year_text)
                ProductPeriod.MONTHLY -> cloudBuyButtonView.getString2(R.string.renew_plan_btn_1_month_text)
                else -> ""
            }
            val price = CurrencyFormatter.applyRubleTypefaceAtSymbol(cloudBuyButtonView.context, buildPriceText(product))
            // TextUtils.concat keeps the spans of the price, such as the ruble typeface, while
            // adding a space and the period text.
            cloudBuyButtonView.setMainText(TextUtils.concat(price, " $descriptionText"))
            cloudBuyButtonView.setOnClickListener { view -> onPeriodSelected(action, adapterPosition, product, view) }
        }
    }

    fun bindPlanName(titleTxt: TextView?, localPlanInfo: LocalPlanInfo) {
        titleTxt?.text = localPlanInfo.planSizeGB.toString()
    }

    /**
     * The introductory price text is used when introPriceText returns one, and otherwise the
     * regular formatted price.
     */
    fun buildPriceText(product: Product): SpannableStringBuilder {
        return SpannableStringBuilder(introPriceText(product) ?: formattedPrice(product))
    }

    fun bindTitle(titleTxt: TextView?, localPlanInfo: LocalPlanInfo) {
        if (titleTxt != null) {
            // The inserted argument joins the size and the unit string with a space, as in "100
            // GB" when the unit resource reads "GB".
            titleTxt.text = titleTxt.getStringFormatted(
                R.string.item_upgrade_plan_space_title,
                "${localPlanInfo.planSizeGB} ${titleTxt.getString2(R.string.title_plan_gb)}"
            )
        }
    }

    fun bindIconTint(upLine: ImageView, localPlanInfo: LocalPlanInfo) {
        // The tint is applied as a background color, so it only shows when the view's background
        // is a GradientDrawable.
        @ColorRes val cardLevel = StorageSizeFormatter.sizeTintRes(localPlanInfo.planSizeGB)
        applyBackgroundColor(upLine, upLine.context, cardLevel)
    }

    fun bindStatus(statusDescriptionTxt: TextView, product: Product) {
        // Order matters: active-and-purchased is checked before active alone and purchased alone,
        // so a product that is both gets the renewal message. The !! relies on activeProduct being
        // set whenever isActiveAndPurchased() is true.
        val descriptionStatus = when {
            product.isActiveAndPurchased() -> statusDescriptionTxt.getStringFormatted(
                R.string.cm_plan_will_be_auto_renewed,
                StorageSizeFormatter.formatDate(product.activeProduct!!.productExpires)
            )
            product.isActive -> statusDescriptionTxt.getString2(R.string.this_plan_active)
            product.hasPurchase() -> statusDescriptionTxt.getString2(R.string.this_plan_purchased)
            else -> ""
        }
        statusDescriptionTxt.text = descriptionStatus
    }

    fun bindCardTitle(cardTitle: TextView, plan: Plan) {
        cardTitle.text = plan.localPlanInfo.planSizeGB.toString()
    }

    private fun onPeriodClick(
        action: ActionListener2?,
        position: Int,
        product: Product,
        view: View
    ) {
        requireNotNull(action).onItemAction(1, position, product)
    }

    private fun onPeriodSelected(
        action: ActionListener2?,
        position: Int,
        product: Product,
        view: View
    ) {
        requireNotNull(action).onItemAction(1, position, product)
    }

    private fun introPriceText(product: Product): String? {
        // The introductory price is used only when it is positive and differs from the regular
        // price: regular 299000000 and intro 99000000 micros give intro text, while an intro price
        // of 0 or equal to the regular one gives null.
        return if (product.skuDetails.priceMicros != product.skuDetails.introPriceMicros &&
            product.skuDetails.introPriceMicros > 0) {
            CurrencyFormatter.formatPriceValue(
                product.skuDetails.promoTariffName,
                product.skuDetails,
                true,
                true
            )
        } else {
            null
        }
    }

    private fun formattedPrice(product: Product): String {
        return CurrencyFormatter.formatSkuPrice(product.skuDetails, true, true)
    }

    private fun yearlyDiscountPercent(plan: Plan): Int {
        // A missing monthly or yearly product, or a missing price, ends the call with 0.
        val monthlyMicros = plan.getProduct(ProductPeriod.MONTHLY)?.skuDetails?.priceMicros ?: return 0
        val yearlyMicros = plan.getProduct(ProductPeriod.YEARLY)?.skuDetails?.priceMicros ?: return 0
        // Example: a monthly price of 100000000 micros gives 1200000000 for a full year, and a
        // yearly price of 1000000000 is 83.33% of that, so the discount is 16.67, rounded up to
        // 17.
        val fullYearPrice = monthlyMicros * 12
        return discountPercent(fullYearPrice, yearlyMicros)
    }

    // A fractional discount is rounded up to the next whole percent
    private fun discountPercent(normalPrice: Long, reducedPrice: Long): Int {
        // A zero monthly price makes this Infinity or NaN, and the result is then Int.MIN_VALUE or
        // 0, which is non-positive, so showDiscount hides the view. A yearly price above twelve
        // months also gives a negative discount.
        val reducedPercent = reducedPrice.toDouble() / normalPrice * 100
        val discountPercent = 100.0 - reducedPercent
        // For a negative discount such as -5.5, the remainder -0.5 is not above zero, so toInt
        // truncates it to -5.
        return if (discountPercent % 1 > 0) (discountPercent + 1).toInt() else discountPercent.toInt()
    }

    private fun applyBackgroundColor(
        view: View,
        context: Context,
        @ColorRes colorResId: Int
    ) {
        // Only a GradientDrawable background is recolored in place, other backgrounds are left
        // unchanged, and the same drawable is then assigned back to the view.
        val background = view.background
        (background as? GradientDrawable)?.setColor(ContextCompat.getColor(view.context, colorResId))
        view.background = background
    }
}
