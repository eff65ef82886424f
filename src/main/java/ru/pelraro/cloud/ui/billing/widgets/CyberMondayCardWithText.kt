/*
 * Shows a tariff description as a card, putting its size number in the text view and the
 * describer's icon in the image view each time description is assigned. The layout is inflated
 * straight into this frame when the view is constructed, so the bound views exist before any
 * description arrives.
 */
package ru.pelraro.cloud.ui.billing.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import promocard.DescriptionView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.BillingCyberMondayCardWithTextBinding
import ru.pelraro.cloud.ui.billing.common_promo.tariffs.TariffCardHolder

class CyberMondayCardWithText : FrameLayout, DescriptionView {
    /**
     * With attachToRoot set to true, inflate returns this frame itself, so bind finds the card's
     * views inside this view.
     */
    private val binding = BillingCyberMondayCardWithTextBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.billing_cyber_monday_card_with_text, this, true)
    )

    override var description: TariffCardHolder.TariffDescription? = null
        set(value) {
            field = value
            // Assigning null only stores null; the text and image already on screen stay as they
            // were.
            value?.let {
                binding.textView.text = it.size.toString()
                // icon is a function that builds the drawable and is called on every assignment;
                // when it is null, the previous image stays.
                it.describer.icon?.let { icon ->
                    binding.imageView.setImageDrawable(icon())
                }
            }
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )
}
