/*
 * Builds a fixed list of eleven plan groups, with one PlanFactory.buildPlans call per group. Each
 * call takes a period array, a product-id array in the same period order, and a size. The 100, 200
 * and 500 groups come first and are offered only monthly and yearly. Eight groups from 8 to 1024
 * follow, each offered monthly, every three months and yearly. A fourth argument of true is passed
 * only for the 100, 200, 500 and 16 groups.
 */
package app.billing7

import app.billing.plans.PlanFactory
import localplan.LocalPlan
import ru.pelraro.cloud.billing.domains.product.ProductPeriod

class MainTariffPlans {
    fun buildPlans(): List<LocalPlan> {
        val res = mutableListOf<LocalPlan>()
        val period3 = arrayOf(ProductPeriod.MONTHLY, ProductPeriod.MONTH_3, ProductPeriod.YEARLY)
        // Only the 100, 200 and 500 groups use this array, so their id arrays hold two entries
        // each.
        val period2 = arrayOf(ProductPeriod.MONTHLY, ProductPeriod.YEARLY)

        // This call passes true as the fourth argument, as do the 200, 500 and 16 groups. Every
        // other group uses the three-argument call.
        res.add(
            PlanFactory.buildPlans(
                period2,
                arrayOf(
                    "plus_100gb_month",
                    "plus_100gb_year",
                ),
                100,
                true
            )
        )
        res.add(
            PlanFactory.buildPlans(
                period2,
                arrayOf(
                    "plus_200gb_month",
                    "plus_200gb_year",
                ),
                200,
                true
            )
        )
        // The yearly id here breaks the pattern of the two groups above, so ids must be copied
        // exactly rather than built from the size.
        res.add(
            PlanFactory.buildPlans(
                period2,
                arrayOf(
                    "plus_500gb_month",
                    "plus_500gb_year_new"
                ),
                500,
                true
            )
        )
        // From here to the end of the list the three-period array is used. This 8 GB group uses
        // the three-argument call.
        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "camup_8gb_month",
                    "camup_8gb_3months",
                    "camup_8gb_year",
                ),
                8
            )
        )
        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "camup_16gb_month",
                    "camup_16gb_3month",
                    "camup_16gb_year"
                ),
                16,
                true
            )
        )
        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "camup21_32gb_month",
                    "camup_32gb_3months",
                    "camup2_32gb_year"
                ),
                32
            )
        )
        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "camup2_64gb_month",
                    "camup_64gb_3months",
                    "camup2_64gb_year"
                ),
                64
            )
        )

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "camup_128gb_month",
                    "camup_128gb_3months",
                    "camup_128gb_year"
                ),
                128
            )
        )

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "camup_256gb_month",
                    "camup_256gb_3months",
                    "camup_256gb_year"
                ),
                256
            )
        )

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "camup_512gb_month",
                    "camup_512gb_3months",
                    "camup_512gb_year"
                ),
                512
            )
        )

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "camup_1024gb_month",
                    "camup_1024gb_3months",
                    "camup_1024gb_year"
                ),
                1024
            )
        )
        // Holds eleven entries: the three two-period groups first, then sizes 8 to 1024 in
        // ascending order.
        return res
    }
}
