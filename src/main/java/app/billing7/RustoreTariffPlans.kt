/*
 * Picks the plan groups for a billing config. When payments are enabled, it reads a
 * comma-separated list from the config's getServerHost() and builds plans from the parsed
 * size-and-three-ids groups. When payments are off, or parsing fails in any way, it falls back to
 * seven built-in groups sized 64 to 4096. loadPlans is the public entry point: parseGroups cuts
 * the text into fours, parsePlan turns each four into a TariffPlan, and toPlans passes each plan
 * to PlanFactory.buildPlans with the month, three-month and year periods.
 */
package app.billing7

import app.billing.plans.PlanFactory
import localplan.LocalPlan
import ru.pelraro.cloud.billing.config.IRustoreBillingConfig
import ru.pelraro.cloud.billing.domains.product.ProductPeriod

class RustoreTariffPlans {
    /**
     * These built-in groups are returned when parsing is skipped or fails. They run from 64 to
     * 4096 in ascending order, with three ids each.
     */
    private fun defaultPlans(): List<LocalPlan> {
        val res = mutableListOf<LocalPlan>()
        val period3 = arrayOf(ProductPeriod.MONTHLY, ProductPeriod.MONTH_3, ProductPeriod.YEARLY)

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "RStr_64Gb1m_single_quota_cloud",
                    "RStr_64Gb3m_single_quota_cloud",
                    "RStr_64Gb1y_single_quota_cloud"
                ),
                64
            )
        )
        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "RStr_128Gb1m_single_quota_cloud",
                    "RStr_128Gb3m_single_quota_cloud",
                    "RStr_128Gb1y_single_quota_cloud",
                ),
                128
            )
        )
        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "RStr_256Gb1m_single_quota_cloud",
                    "RStr_256Gb3m_single_quota_cloud",
                    "RStr_256Gb1y_single_quota_cloud"
                ),
                256
            )
        )

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "RStr_512Gb1m_single_quota_cloud",
                    "RStr_512Gb3m_single_quota_cloud",
                    "RStr_512Gb1y_single_quota_cloud"
                ),
                512
            )
        )

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "RStr_1Tb1m_single_quota_cloud",
                    "RStr_1Tb3m_single_quota_cloud",
                    "RStr_1Tb1y_single_quota_cloud"
                ),
                1024
            )
        )

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "RStr_2Tb1m_single_quota_cloud",
                    "RStr_2Tb3m_single_quota_cloud",
                    "RStr_2Tb1y_single_quota_cloud"
                ),
                2048
            )
        )

        res.add(
            PlanFactory.buildPlans(
                period3,
                arrayOf(
                    "RStr_4Tb1m_single_quota_cloud",
                    "RStr_4Tb3m_single_quota_cloud",
                    "RStr_4Tb1y_single_quota_cloud"
                ),
                4096
            )
        )
        return res
    }

    private fun toPlans(tariffs: List<TariffPlan>): List<LocalPlan> {
        val res = mutableListOf<LocalPlan>()
        val period3 = arrayOf(ProductPeriod.MONTHLY, ProductPeriod.MONTH_3, ProductPeriod.YEARLY)
        tariffs.forEach {
            res.add(PlanFactory.buildPlans(period3, it.tariffsTrio, it.sizeGb))
        }
        return res
    }

    /**
     * The item count must be a multiple of four. For example, "64,a,b,c,128,d,e,f" has eight items
     * and gives two plans, (64, [a,b,c]) and (128, [d,e,f]). An empty string splits into one empty
     * item, so it throws instead of returning an empty list.
     */
    private fun parseGroups(input: String): List<TariffPlan> {
        val list = input.split(",")
        if (list.size % 4 != 0) {
            throw IllegalArgumentException("Input string must contain groups of 4 elements")
        }
        val groups = mutableListOf<TariffPlan>()
        for (i in list.indices step 4) {
            val segment = list.slice(i until i + 4)
            // Each four-item slice is joined back and split again by parsePlan. The items were
            // already split on commas, so none of them contains one, and the round trip keeps all
            // four.
            groups.add(parsePlan(segment.joinToString(",")))
        }
        return groups
    }

    private fun parsePlan(input: String): TariffPlan {
        val list = input.split(",")
        if (list.size != 4) {
            throw IllegalArgumentException("Input string must contain exactly 4 elements")
        }
        // The size must parse as a Long, so an item such as "1Tb" or an empty item makes this
        // throw.
        val gb = list[0].toLongOrNull()
            ?: throw IllegalArgumentException("The first element must be a valid integer representing the size in Gb")
        return TariffPlan(gb, list.slice(1..3).toTypedArray())
    }
    fun loadPlans(rustoreBillingConfig: IRustoreBillingConfig): List<LocalPlan> {
        if(rustoreBillingConfig.isPaymentEnabled()) {
            // Whitespace is removed everywhere, not only at the ends, so "64, a, b, c" parses the
            // same as "64,a,b,c".
            val input = rustoreBillingConfig.getServerHost().filterNot { it.isWhitespace() }

            try {
                val tariffs = parseGroups(input)
                return toPlans(tariffs)
            }catch (e:Exception){
                return defaultPlans()
            }
        }
        return defaultPlans()
    }

    /**
     * Holds one parsed group: its size and the three ids in month, three-month, year order.
     */
    class TariffPlan(
        val sizeGb: Long,
        val tariffsTrio: Array<String>,
    )

    companion object {

    }
}
