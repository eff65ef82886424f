/*
 * Shows one tariff on two promo cards. The second card gets the description as given; the first
 * gets a copy resized to the describer's gift size. Reading description returns the first card's
 * resized copy, not the value that was assigned.
 */
package ru.pelraro.cloud.ui.billing.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import promocard.DescriptionView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.PelsaTecDoubleCardViewBinding
import ru.pelraro.cloud.ui.billing.common_promo.tariffs.TariffCardHolder.TariffDescription

class PelsaTecDoubleCard : ConstraintLayout, DescriptionView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    val binding = PelsaTecDoubleCardViewBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.common_promo_double_card_view,
            this,
            true
        )
    )

    override var description: TariffDescription?
        get() = binding.firstCard.description
        set(value) {
            // giftSize!! throws if the describer has no gift size, so only descriptions that have
            // one can be set. Null clears both cards.
            binding.firstCard.description = value?.let {
                it.copy(
                    size = it.describer.giftSize!!,
                    describer = it.describer.copy(icon = it.describer.icon)
                )
            }
            binding.secondCard.description = value
        }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        (params as? ConstraintLayout.LayoutParams)?.apply {
            // Inside a ConstraintLayout the view is forced to a 110:124 ratio at 32% of the
            // parent's width.
            dimensionRatio = "110:124"
            matchConstraintPercentWidth = 0.32f
        }
        super.setLayoutParams(params)
    }
}
