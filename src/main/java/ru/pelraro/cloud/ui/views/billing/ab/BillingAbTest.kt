/*
 * Chooses billing layouts and view holders from a mutable variant string held in a singleton. A1
 * and A2 share one button layout and holder, and B has its own. Any other value, including the
 * default C, gets the default button layout and DefaultHolder.
 */
package ru.pelraro.cloud.ui.views.billing.ab

import ui.actions.ActionHolder
import android.view.View
import androidx.annotation.LayoutRes
import app.promo.billing.DefaultHolder
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import app.billing.ui2.VariantAHolder
import app.billing.ui2.VariantBHolder

object BillingAbTest {
    var variant = "C"

    /**
     * With the default variant this gives 05082021_C.
     */
    val testName: String get() = "05082021_$variant"

    /**
     * True for the default C. Only an empty or whitespace-only variant makes it false.
     */
    val hasVariant: Boolean get() = variant.isNotBlank()

    @LayoutRes
    fun layoutRes(): Int = R.layout.instant_buy_single_sub_card_init_view

    @LayoutRes
    fun buttonLayoutRes(): Int = when (variant) {
        "A1", "A2" -> R.layout.instant_buy_select_sub_button_ab
        "B" -> R.layout.includable_buy_button_v3_b
        else -> R.layout.instant_buy_holder_v3_month
    }

    /**
     * productPeriod is passed only to DefaultHolder. The A and B holders never receive it.
     */
    fun createHolder(
        view: View,
        action: ActionListener2,
        productPeriod: ProductPeriod = ProductPeriod.YEARLY
    ): ActionHolder<Any> = when (variant) {
        "A1", "A2" -> VariantAHolder(view, action)
        "B" -> VariantBHolder(view, action)
        else -> DefaultHolder(view, productPeriod, action)
    }
}
