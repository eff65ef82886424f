/*
 * Builds a fixed list of five plan groups, with sizes 64, 128, 256, 512 and 1024, each offered
 * monthly, every three months and yearly. Every group comes from one PlanFactory.buildPlans call
 * that takes the shared period array, a product-id array and the size. Groups are appended from
 * smallest size to largest.
 */
package app.billing7

import app.billing.plans.PlanFactory
import localplan.LocalPlan
import ru.pelraro.cloud.billing.domains.product.ProductPeriod

class AppGalleryTariffPlans {
    fun buildPlans(): List<LocalPlan> {
        val res = mutableListOf<LocalPlan>()
        // All five groups share this array, and each id array below lists its ids in the same
        // month, three-month, year order, so every id array holds three entries.
        val period3 = arrayOf(ProductPeriod.MONTHLY, ProductPeriod.MONTH_3, ProductPeriod.YEARLY)

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "64gb_month_group1_app_gallery",
                    "64gb_3months_group1_app_gallery",
                    "64gb_year_group1_app_gallery"
                ),
                64
            )
        )

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "128gb_month_group2_app_gallery",
                    "128gb_3months_group2_app_gallery",
                    "128gb_year_group2_app_gallery"
                ),
                128
            )
        )

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "256gb_month_group3_app_gallery",
                    "256gb_3months_group3_app_gallery",
                    "256gb_year_group3_app_gallery"
                ),
                256
            )
        )

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "512gb_month_group4_app_gallery",
                    "512gb_3months_group4_app_gallery",
                    "512gb_year_group4_app_gallery"
                ),
                512
            )
        )

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "1024gb_month_group5_app_gallery",
                    "1024gb_3months_group5_app_gallery",
                    "1024gb_year_group5_app_gallery"
                ),
                1024
            )
        )

        // Holds five entries, one per buildPlans call, in the order they were added.
        return res
    }
}
