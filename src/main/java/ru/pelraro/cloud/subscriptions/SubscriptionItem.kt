/*
 * Groupie row that renders one CalculatedSubscriptionDetails. It shows the quota, and the pricing
 * period when one is known, in priceText, and the expiry date in titleText. A tap passes the
 * subscription id to the supplied callback.
 */
package ru.pelraro.cloud.subscriptions

import android.view.View
import app.billing.subscription.CalculatedSubscriptionDetails
import app.billing.subscription.toDisplayQuota
import com.xwray.groupie.viewbinding.BindableItem
import app.mapper.DateFormats
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.google.models.SubscriptionPeriod
import ru.pelraro.cloud.databinding.SubscriptionItemBinding
import ru.pelraro.cloud.library.extensions.view.getString
import ru.pelraro.cloud.library.extensions.view.getStringFormatted

class SubscriptionItem(
    private val item: CalculatedSubscriptionDetails,
    private val clickListener: (id: Int) -> Unit
) : BindableItem<SubscriptionItemBinding>() {

    /**
     * Bound as a method reference in bind and passes only item.id, so the receiver works from the
     * id alone.
     */
    private fun onItemClick(view: View) = clickListener(item.id)

    override fun bind(binding: SubscriptionItemBinding, position: Int) = with(binding) {
        // Destructures the value text and unit text returned by toDisplayQuota, which gets both
        // the GB and TB labels from resources.
        val (quota, quotaSubscript) = with(item.quota) { valueGb.toDisplayQuota(root.getString(R.string.object_unit_gb), root.getString(R.string.object_unit_tb)) }
        divider.setBackgroundResource(item.quota.colorResId)
        priceText.text = buildString {
            append("$quota $quotaSubscript ")
            // For an UNKNOWN period the text is only the quota plus a trailing space.
            if (item.period != SubscriptionPeriod.UNKNOWN) {
                // Paid plans use the "per period" wording and the others use "for period"; both
                // are filled with the period's own string.
                val priceFormat = if (item.isPaid) R.string.subscriptions_per_period else R.string.subscriptions_for_period
                append(root.getStringFormatted(priceFormat, root.getString(item.period.textResId)))
            }
        }
        // The OS icon goes in the end slot, and the other slots are cleared with 0.
        priceText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, item.os.iconResId, 0)
        titleText.text = root.getStringFormatted(R.string.subscriptions_valid_until, DateFormats.dateFormat.format(item.validUntil))
        // The listener is reassigned on every bind, so a recycled view always reports the id of
        // its current item.
        root.setOnClickListener(::onItemClick)
    }

    override fun initializeViewBinding(view: View): SubscriptionItemBinding = SubscriptionItemBinding.bind(view)

    override fun getLayout(): Int = R.layout.subscription_item

    companion object
}
