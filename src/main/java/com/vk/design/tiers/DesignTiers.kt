package com.vk.design.tiers

/** Entry point to the device's design tier and the effects it allows. */
object DesignTiers {

    val config: Config = Config()

    fun currentTier(): DesignTier = DesignTierState.getDefault().tier

    class Config internal constructor() {
        fun isAdvancedEffectsEnabled(): Boolean = CurrentDesignEffects.effects.isFullMotion
        fun isBlurEnabled(surface: DesignBlurSurface): Boolean = CurrentDesignEffects.effects.hasBlurSurface(surface)
    }
}

/** Material animation runs on every tier above the lowest. */
fun DesignTier.allowsMaterialAnimation(): Boolean = this != DesignTier.D
