/*
 * Pairs a counter mode with an appearance as a value type. Two overrides are equal exactly when
 * both fields match, so it can serve as a map key or as a change check.
 */
package app.compose.defaults

import com.vk.core.compose.component.defaults.CounterAppearance
import com.vk.core.compose.component.defaults.CounterMode

class CounterAttributesOverride(
    val mode: CounterMode,
    val appearance: CounterAppearance
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CounterAttributesOverride) return false
        if (mode != other.mode) return false
        if (appearance != other.appearance) return false
        return true
    }

    override fun hashCode(): Int {
        var result = mode.hashCode()
        // Combines the two field hashes with the usual factor of 31, matching the fields equals
        // compares.
        result = 31 * result + appearance.hashCode()
        return result
    }

    override fun toString(): String {
        return "CounterAttributesOverride(mode=$mode, appearance=$appearance)"
    }
}
