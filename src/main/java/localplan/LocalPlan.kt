/*
 * Holds a plan's info with its products keyed by billing period.
 */
package localplan

import ru.pelraro.cloud.billing.domains.product.LocalPlanInfo
import ru.pelraro.cloud.billing.domains.product.LocalProduct
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import java.util.EnumMap

data class LocalPlan(
    val localProducts: EnumMap<ProductPeriod, LocalProduct>,
    val localPlanInfo: LocalPlanInfo
) {
    /**
     * Rebuilt on every read; if two products share a sku, the one later in period order wins.
     */
    val productsBySku: Map<String, LocalProduct>
        get() = localProducts.values.associateBy { it.sku }
}
