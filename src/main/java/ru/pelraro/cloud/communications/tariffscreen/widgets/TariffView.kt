/*
 * Renders one subscription plan card: a period selector, a price label, a best-offer title, the
 * storage size and a purchase button. Assigning planConfig runs setConfig, which applies the wait
 * state, registers the selector listener, fills the selector with the state's plans and selects
 * the stored product. Each selection looks up the matching plan and redraws the badges, size and
 * button price. If the selection differs from the state, the listener passes an updated state copy
 * to controller. A click on frameLayout sends the selected product's skuDetails to
 * controller.onPurchase.
 */
package ru.pelraro.cloud.communications.tariffscreen.widgets

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.communications.tariffscreen.Optional2
import ru.pelraro.cloud.communications.tariffscreen.TariffsViewModel
import ru.pelraro.cloud.databinding.MelralorViewTariffBinding
import ru.pelraro.cloud.library.extensions.view.getFormattedString
import ru.pelraro.cloud.library.extensions.view.getString
import ru.pelraro.cloud.utils.CloudPriceUtils
import ru.pelraro.cloud.utils.DimenUtils

open class TariffView : FrameLayout, ShadowAware {
    /**
     * All three constructors run the same setup: the card background comes from a drawable, and
     * the inner constraintLayout is clipped to that background's outline.
     */
    constructor(context: Context) : super(context) {
        background = ContextCompat.getDrawable(context, R.drawable.bkgr_tariff)
        clipChildren = false
        binding.constraintLayout.outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.constraintLayout.clipToOutline = true

        // Both vals have no initializer, so every constructor has to assign them.
        cornerRadius = DimenUtils.dpToPx(context, 20f)
        defaultPeriodId = 1
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        background = ContextCompat.getDrawable(context, R.drawable.bkgr_tariff)
        clipChildren = false
        binding.constraintLayout.outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.constraintLayout.clipToOutline = true

        cornerRadius = DimenUtils.dpToPx(context, 20f)
        defaultPeriodId = 1
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        background = ContextCompat.getDrawable(context, R.drawable.bkgr_tariff)
        clipChildren = false
        binding.constraintLayout.outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.constraintLayout.clipToOutline = true

        cornerRadius = DimenUtils.dpToPx(context, 20f)
        defaultPeriodId = 1
    }

    /**
     * Kotlin runs this initializer before any secondary constructor body, so the constructors can
     * already use binding; the layout is inflated straight into this view.
     */
    protected val binding: MelralorViewTariffBinding = MelralorViewTariffBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.melralor_view_tariff, this, true)
    )

    // Placeholder value offered by the selector when there are no periods
    private val defaultPeriodId: Int
    /**
     * Only MONTH_3 and YEARLY have their own labels; every other period, including a monthly one,
     * falls through to the one-month label.
     */
    private fun periodLabel(period: ProductPeriod) = when (period) {
        ProductPeriod.MONTH_3 -> getString(R.string.melralor_details_month_3)
        ProductPeriod.YEARLY -> getString(R.string.melralor_details_month_12)
        else -> getString(R.string.melralor_details_month_1)
    }

    private var cardState: TariffsViewModel.CardState? = null

    /**
     * A null assignment is stored but leaves the views as they were, since only non-null values
     * reach setConfig.
     */
    var planConfig: TariffsViewModel.CardState? = null
        set(value) {
            field = value
            value?.let(::setConfig)
        }

    /**
     * Shows priceView only when the plan has a label; without one the view is removed from layout
     * with GONE.
     */
    private fun updateBadge(planConfig: Optional2<*>?) {
        if (planConfig?.label != null) {
            val effect = planConfig.badge
            // When a badge with text exists, a full rectangle in the badge color lies under the
            // rounded label shape, so the rounded-off bottom-left corner shows the badge color
            // instead of being see-through.
            val outShape =
                if (effect?.text != null) {
                    val outsideColor = ColorDrawable(effect.backgroundColor)
                    val inSideColor =
                        createRoundedShape(context, cornerRadius, planConfig.label.backgroundColor)
                    LayerDrawable(arrayOf(outsideColor, inSideColor))
                } else {
                    createRoundedShape(context, cornerRadius, planConfig.label.backgroundColor)
                }
            binding.priceView.text = planConfig.label.textProvider.invoke(context)
            binding.priceView.background = outShape
            binding.priceView.setTextColor(planConfig.label.textColor)
            binding.priceView.visibility = View.VISIBLE
        } else {
            binding.priceView.visibility = View.GONE
        }
    }

    private val cornerRadius: Int

    // Only the bottom-left corner gets a radius, the other corners stay square
    protected fun createRoundedShape(
        context: Context,
        rad: Int,
        @ColorInt colorInt: Int
    ): ShapeDrawable {
        // rad is converted from dp again here, and half of the result is used as both the x and y
        // radius of the bottom-left corner; for example, rPixels = 40 gives eight radii
        // 0,0,0,0,0,0,20,20.
        val rPixels = DimenUtils.dpToPx(context, rad.toFloat()).toFloat()
        val hwd = ArrayList<Float>().apply {
            (0..5).forEach { _ -> add(0f) }
        }.plus(rPixels / 2f).plus(rPixels / 2f)
        val outerRadii = hwd.toFloatArray()
        val roundRectShape =
            RoundRectShape(outerRadii, null, null)
        val background =
            ShapeDrawable(roundRectShape)
        background.paint.color = colorInt
        return background
    }

    /**
     * While purchasing, the button becomes INVISIBLE so it keeps its space, and the animation is
     * shown in its place.
     */
    protected fun applyCardVisibility(planConfig: TariffsViewModel.CardState) {
        binding.button.isInvisible = planConfig.purchasing
        binding.animationView.isGone = !planConfig.purchasing
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    /**
     * Receives selection changes and purchase requests; while it is null, both are dropped because
     * of the safe calls.
     */
    var controller: MelraLorTariffsRecycler.Controller? = null

    /**
     * Returns early when given a state equal to the stored cardState.
     */
    protected open fun setConfig(cardState: TariffsViewModel.CardState) {
        if (this.cardState == cardState) return

        setWaitState(cardState)

        // Registered before setPeriods and select run, so any callback those calls trigger is
        // handled here.
        binding.periodSelector.setOnSelectedListener {
            // The selector may hold the placeholder Int instead of a Product; it is filtered out
            // here before the cast.
            if (it == defaultPeriodId) return@setOnSelectedListener
            val product = (it as Product)
            // Matches by Product equality against every plan in tariffsHolder.plans; if none
            // match, the views are left unchanged.
            val period = cardState.tariffsHolder.plans.firstOrNull { skuDetails ->
                skuDetails.value == product
            } ?: return@setOnSelectedListener
            updateBadge(period)
            applyCardVisibility(cardState)
            val badge = period.badge
            if (badge?.text != null) {
                binding.titleView.visibility = View.VISIBLE
                binding.titleView.text = getFormattedString(R.string.melralor_best_offer, badge.text)
                val outShape = createRoundedShape(context, cornerRadius, badge.backgroundColor)
                binding.titleView.background = outShape
                binding.titleView.setTextColor(badge.textColor)
            } else {
                binding.titleView.visibility = View.GONE
            }
            setSize(period.value.skuDetails.spaceSizeGb)
            // The button shows the price minus the discount, e.g. a price of 300 and a discount of
            // 50 shows 250 in the SKU's currency.
            val buttonPrice = period.value.skuDetails.let {
                CloudPriceUtils.formatPrice(
                    context,
                    CloudPriceUtils.getPrice(it) - CloudPriceUtils.getDiscount(it),
                    it.currencyCode,
                    false
                )
            }
            binding.button.text = getFormattedString(R.string.melralor_purchase, buttonPrice)
            // Only a real change of selection is reported, so selecting the product that is
            // already in the state produces no callback.
            if (cardState.selected != product) controller?.onStateChanged(cardState.copy(selected = product))
        }
        // Null plans are dropped, and toSet merges equal entries, so the selector shows up to
        // three distinct periods.
        setPeriods(
            sequenceOf(
                cardState.tariffsHolder.firstPlan,
                cardState.tariffsHolder.secondPlan,
                cardState.tariffsHolder.thirdPlan
            ).filterNotNull().toSet()
        )
        cardState.selected?.let { binding.periodSelector.select(it) }
        binding.frameLayout.setOnClickListener {
            val product = (binding.periodSelector.selected as Product)
            controller?.onPurchase(product.skuDetails)
        }
    }

    protected open fun setPeriods(periods: Set<Optional2<Product>>) {
        val adPeriods =
            periods.map {
                periodLabel(
                    it.value.skuDetails.subscriptionPeriod
                ) to it.value
            }
        // With no plans, the selector gets one blank entry mapped to defaultPeriodId, so its list
        // is never empty.
        binding.periodSelector.periods = if (adPeriods.isEmpty()) listOf(" " to defaultPeriodId) else adPeriods
    }

    override fun setShadowState(active: Boolean) {
        binding.shadowView.isInvisible = !active
    }

    protected fun setSize(size: Int) {
        // Sizes above 1000 GB are shown in TB by integer division: 2048 gives 2 TB and 1500 gives
        // 1 TB; 1000 stays 1000 GB.
        val (sizeValue, sizeUnit) = if (size > 1000) {
            (size / 1024) to getString(R.string.melralor_tb)
        } else {
            size to getString(R.string.melralor_gb)
        }
        binding.footerView.text = sizeUnit
        binding.subtitleView.text = "$sizeValue"
    }

    /**
     * While waiting, the content is made INVISIBLE so the card keeps its size, and the progress
     * bar is shown on top.
     */
    protected fun setWaitState(planConfig: TariffsViewModel.CardState) {
        binding.group.isInvisible = planConfig.wait
        binding.titleView.isInvisible = planConfig.wait
        binding.priceView.isInvisible = planConfig.wait
        binding.progressBar.isVisible = planConfig.wait
    }
}
