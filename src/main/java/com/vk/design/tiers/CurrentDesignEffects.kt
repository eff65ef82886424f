/*
 * Gives read access to the design effects of the current tier state, which starts out as the
 * shared default.
 */
package com.vk.design.tiers

object CurrentDesignEffects {

    @Volatile
    private var state: DesignTierState = DesignTierState.getDefault()

    val effects: DesignEffects
        get() = state.effects
}
