/*
 * Builds a fixed list of seven plan groups with sizes 8, 32, 64, 128, 256, 512 and 1024. Each
 * group comes from one PlanFactory.buildPlans call that takes a period array, a product-id array
 * in the same period order, and the size. Groups are appended from smallest size to largest.
 */
package app.billing7

import app.billing.plans.PlanFactory
import localplan.LocalPlan
import ru.pelraro.cloud.billing.domains.product.ProductPeriod

class KzTariffPlans {
    fun buildPlans(): List<LocalPlan> {
        val res = mutableListOf<LocalPlan>()
        // Every group except the 8 GB one uses this array, and each of their id arrays lists its
        // ids in month, three-month, year order.
        val period3 = arrayOf(ProductPeriod.MONTHLY, ProductPeriod.MONTH_3, ProductPeriod.YEARLY)
        // Only the 8 GB group uses this array. That group is sold yearly only, so its id array
        // holds a single id.
        val period1 = arrayOf(ProductPeriod.YEARLY)

        res.add(
            PlanFactory.buildPlans(
                period1,
                arrayOf(
                    "camup_8gb_year_kz",
                ),
                8
            )
        )


        // The id prefix changes from group to group, so ids cannot be derived from the size and
        // must be kept exactly as written.
        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "camup2_32gb_month_kz",
                    "camup_32gb_3months_kz",
                    "camup2_32gb_year_kz",
                ),
                32
            )
        )
        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "camup2_64gb_month_kz",
                    "camup_64gb_3months_kz",
                    "camup2_64gb_year_kz"
                ),
                64
            )
        )

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "camup_128gb_month_kz",
                    "camup_128gb_3months_kz",
                    "camup_128gb_year_kz"
                ),
                128
            )
        )

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "camup_256gb_month_kz",
                    "camup_256gb_3months_kz",
                    "camup_256gb_year_kz"
                ),
                256
            )
        )

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "camup_512gb_month_kz",
                    "camup_512gb_3months_kz",
                    "camup_512gb_year_kz"
                ),
                512
            )
        )

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "camup_1024gb_month_kz",
                    "camup_1024gb_3months_kz",
                    "camup_1024gb_year_kz"
                ),
                1024
            )
        )
        // Holds seven entries in the order they were added, smallest size first.
        return res
    }
}
