/*
 * Bundles the sign-up data holder, router and flow controller used by a step, and records when the
 * step was created. Builder restores the data holder from a saved Bundle if one is there and
 * otherwise starts a new one. build then creates the controller from the activity, holder, router
 * and config.
 */
package com.vk.auth.main

import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity

open class SignUpStepBase protected constructor(
    internal val dataHolder: SignUpDataHolder,
    internal val router: SignUpRouter,
    internal val strategy: SignUpFlowController
) {

    /**
     * elapsedRealtimeNanos counts from boot, including deep sleep, and is unaffected by wall-clock
     * changes.
     */
    private val createdAtNanos = SystemClock.elapsedRealtimeNanos()

    fun getCreatedAtNanos(): Long = createdAtNanos

    open class Builder(
        private val activity: FragmentActivity,
        savedState: Bundle?
    ) {

        private var dataHolder: SignUpDataHolder =
            savedState?.getParcelable<SignUpDataHolder>("___VkAuthLib_SignUpDataHolder___")
                ?: SignUpDataHolder()

        private var strategy: SignUpFlowController? = null
        /**
         * withRouter must be called before build, or reading this lateinit field throws
         * UninitializedPropertyAccessException.
         */
        protected lateinit var router: SignUpRouter

        /**
         * Used when withStrategyInfo is not called.
         */
        private var strategyInfo: SignUpConfig = SignUpConfig.DEFAULT

        open fun build(): SignUpStepBase {
            val modelStrategyResolver =
                strategy ?: SignUpFlowController(activity, dataHolder, router, strategyInfo)
            return SignUpStepBase(dataHolder, router, modelStrategyResolver)
        }

        fun withRouter(router: SignUpRouter) = apply {
            this.router = router
        }

        fun withStrategyInfo(strategyInfo: SignUpConfig) = apply {
            this.strategyInfo = strategyInfo
        }
    }
}
