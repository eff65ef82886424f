/*
 * Pairs a design tier with its effects and the reason that state was chosen.
 */
package com.vk.design.tiers

data class DesignTierState(
    val tier: DesignTier,
    val effects: DesignEffects,
    val reason: Reason
) {

    enum class Reason {
        DISABLED,
        MEASURED,
        KNOWN_DEVICE,
        PRELIMINARY,
        ANDROID_DEFAULT,
        MEMORY,
        CONFIG,
        DEBUG,
        PLATFORM
    }

    companion object {

        /**
         * Tier C with every blur surface, fade and full motion, marked with reason DISABLED.
         */
        private val DEFAULT: DesignTierState = DesignTierState(
            tier = DesignTier.C,
            effects = DesignEffects.FULL_EFFECTS,
            reason = Reason.DISABLED
        )

        /**
         * Returns the same shared instance on every call.
         */
        fun getDefault(): DesignTierState {
            return DEFAULT
        }

    }
}
