/*
 * Builds one LocalPlan from parallel arrays of periods and skus, plus the plan size and a hidden
 * flag.
 */
package app.billing.plans

import java.util.EnumMap

import localplan.LocalPlan
import ru.pelraro.cloud.billing.domains.product.LocalPlanInfo
import ru.pelraro.cloud.billing.domains.product.LocalProduct
import ru.pelraro.cloud.billing.domains.product.ProductPeriod

object PlanFactory {

    // Each period is paired with the sku at the same index.
    fun buildPlans(periods: Array<ProductPeriod>, skies: Array<String>, planSizeGB: Long, hidden: Boolean = false): LocalPlan {
        // Mismatched array lengths fail at once with a bare Exception, before any product is
        // built.
        if (skies.size != periods.size) throw Exception()

        // Keys are periods, so a repeated period keeps only its last sku; for example, periods [P,
        // P] with skus [a, b] give the single entry P→b.
        val products = EnumMap<ProductPeriod, LocalProduct>(ProductPeriod::class.java)
        for (i in periods.indices) {
            products[periods[i]] =
                LocalProduct(skies[i], periods[i])
        }

        return LocalPlan(products, LocalPlanInfo(planSizeGB, hidden))
    }
}
