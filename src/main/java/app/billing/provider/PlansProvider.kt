package app.billing.provider

import localplan.LocalPlan

/**
 * Plans handed down by remote config; while none were set, the catalog keeps its built-in plans.
 */
object PlansProvider {

    @Volatile
    private var pending: List<LocalPlan>? = null

    @Volatile
    private var plans: List<LocalPlan> = emptyList()

    fun setPlans(remote: List<LocalPlan>?) {
        pending = remote
    }

    fun isEnabled(): Boolean = pending != null

    /** Takes the plans last set as the current ones. */
    fun load() {
        plans = pending.orEmpty()
    }

    fun hasPlans(): Boolean = plans.isNotEmpty()

    fun getPlans(): List<LocalPlan> = plans
}
