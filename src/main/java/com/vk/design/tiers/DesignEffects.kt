package com.vk.design.tiers

/**
 * Blur surfaces are private, so callers query them one at a time through hasBlurSurface.
 */
data class DesignEffects(
    private val blurSurfaces: Set<DesignBlurSurface>,
    val isFadeEnabled: Boolean,
    val motion: DesignMotion
) {

    val isMotionEnabled: Boolean
        get() = motion != DesignMotion.NONE

    val isFullMotion: Boolean
        get() = motion == DesignMotion.FULL

    val isReducedMotion: Boolean
        get() = motion == DesignMotion.REDUCED

    val innerShadow: Boolean get() = isFullMotion

    /** Views are raised along Z only while motion is on. */
    fun isElevationEnabled(): Boolean = isMotionEnabled

    fun hasBlurSurface(surface: DesignBlurSurface): Boolean {
        return surface in blurSurfaces
    }

    /** Collapsing headers and toolbars blur as bars. */
    fun isHeaderBlurEnabled(): Boolean = hasBlurSurface(DesignBlurSurface.BAR)

    /** Controls draw their blur through render effects only where control blur is on. */
    fun useRenderEffects(): Boolean = hasBlurSurface(DesignBlurSurface.CONTROL)

    companion object {

        /**
         * Enables blur on every DesignBlurSurface entry, so a newly added surface is covered here
         * automatically.
         */
        val FULL_EFFECTS: DesignEffects = DesignEffects(
            blurSurfaces = DesignBlurSurface.entries.toSet(),
            isFadeEnabled = true,
            motion = DesignMotion.FULL
        )

        /**
         * Private, so it can't be referenced outside this class.
         */
        private val NO_EFFECTS: DesignEffects = DesignEffects(
            blurSurfaces = emptySet(),
            isFadeEnabled = false,
            motion = DesignMotion.NONE
        )

    }
}
