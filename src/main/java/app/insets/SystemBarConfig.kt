/*
 * Describes a system bar color and whether the bar's appearance is light, both computed from
 * providers on every read. The secondary constructors wrap a fixed color or flag in lambdas. By
 * default the light flag follows from the color, and a null color counts as not light.
 */
package app.insets

import androidx.annotation.ColorInt
import com.vk.core.util.ColorUtils

data class SystemBarConfig(
    private val colorProvider: () -> Int?,
    private val isAppearanceLightBarProvider: (Int?) -> Boolean = { it.isColorLight() },
) {

    constructor(@ColorInt color: Int) : this(colorProvider = { color }, isAppearanceLightBarProvider = { color.isColorLight() })

    constructor(@ColorInt color: Int?, isAppearanceLightBar: Boolean) : this(colorProvider = { color }, isAppearanceLightBarProvider = { isAppearanceLightBar })

    constructor(isAppearanceLightBar: Boolean) : this(colorProvider = { null }, isAppearanceLightBarProvider = { isAppearanceLightBar })

    constructor(@ColorInt color: Int?, isAppearanceLightBarProvider: (Int?) -> Boolean) : this(colorProvider = { color }, isAppearanceLightBarProvider = isAppearanceLightBarProvider)

    // Read through colorProvider each time, so the value can differ between reads.
    @get:ColorInt
    val color: Int?
        get() = colorProvider()
    val isAppearanceLightBar: Boolean
        get() = isAppearanceLightBarProvider(color)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (SystemBarConfig::class.java != other?.javaClass) return false

        other as SystemBarConfig

        // Equality needs equal current values and the same provider instances. Lambdas compare by
        // reference, so two configs built by separate calls around the same color hold distinct
        // capturing lambdas and compare unequal.
        if (color != other.color) return false
        if (isAppearanceLightBar != other.isAppearanceLightBar) return false
        if (colorProvider != other.colorProvider) return false
        if (isAppearanceLightBarProvider != other.isAppearanceLightBarProvider) return false

        return true
    }

    // A constant hash, shared by every instance, stays consistent with equals even though the
    // provider results may change over time.
    override fun hashCode(): Int = SystemBarConfig::class.java.hashCode()

    override fun toString(): String = "SystemBarConfig(color = $color, isAppearanceLightBar = $isAppearanceLightBar)"

    private companion object {

        /**
         * A null receiver yields false without calling ColorUtils.isLight.
         */
        fun Int?.isColorLight(): Boolean = this != null && ColorUtils.isLight(this)
    }
}
