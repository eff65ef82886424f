/*
 * Wraps an inner promo card and overlays a sale badge whose text carries the tariff's sale
 * percent. The badge text needs both description and discount, and each setter applies it only
 * when the other is already stored, so either order of assignment fills it in. onLayout moves the
 * badge to fixed fractions of the card size, and setLayoutParams fixes the card's shape inside a
 * ConstraintLayout.
 */
package ru.pelraro.cloud.ui.billing.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import promocard.DescriptionView
import billing.promo.config2.DiscountConfig
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.PelsaTecCardWithDiscountBinding
import ru.pelraro.cloud.ui.billing.common_promo.tariffs.TariffCardHolder.TariffDescription

class PelsaTecCardWithSale : FrameLayout, DescriptionView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val binding =
        PelsaTecCardWithDiscountBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.common_promo_card_with_discount,
                this,
                true
            )
        )

    override var description: TariffDescription? = null
        set(value) {
            field = value
            // Null is stored but leaves the inner card and the badge as they were.
            value ?: return
            binding.promoCard.description = value
            // Discount set earlier: the badge text is filled in now.
            discount?.also { applySaleText(it, value) }
        }

    var discount: DiscountConfig? = null
        set(value) {
            field = value
            // Null is stored but leaves the badge as it was.
            value ?: return
            description?.also {
                applySaleText(value, it)
                // The badge background is assigned only here, when discount is set while a
                // description is present.
                binding.pelsaTecCardWithDiscountSale.background = value.background
            }
        }

    private fun applySaleText(it: DiscountConfig, value: TariffDescription) {
        // Replaces the ##sale## marker in the configured text with salePercent; for example, 30
        // turns "##sale##%" into "30%". The lambda ignores its Int argument.
        it.text.applyToTextView(
            binding.pelsaTecCardWithDiscountSale,
            listOf("##sale##"),
            listOf({ _: Int -> value.salePercent.toString() })
        )
    }

    // Places the sale badge relative to the card size
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The offsets scale with the measured size: a 200×300 card places the badge at (108, 102).
        val tx = width * 0.54f
        val ty = height * 0.34f
        if (binding.pelsaTecCardWithDiscountSale.translationX == tx || binding.pelsaTecCardWithDiscountSale.translationY == ty) {
            return
        }
        binding.pelsaTecCardWithDiscountSale.translationX = tx
        binding.pelsaTecCardWithDiscountSale.translationY = ty
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        (params as? ConstraintLayout.LayoutParams)?.apply {
            // Inside a ConstraintLayout the card is forced to an 81:111 width-to-height ratio and
            // 23% of the parent's width. Other parameter types pass through unchanged.
            dimensionRatio = "81:111"
            matchConstraintPercentWidth = 0.23f
        }
        super.setLayoutParams(params)
    }
}
