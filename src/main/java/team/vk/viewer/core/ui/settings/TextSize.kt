/*
 * Text scale factors; fromSize needs exact Double equality, so 0.9 or 1.0000001 gives null.
 */
package team.vk.viewer.core.ui.settings

enum class TextSize(val size: Double) {
    SMALL(0.8),
    MEDIUM(1.0),
    BIG(1.2),
    ;

    companion object {
        fun fromSize(size: Double) = entries.find { it.size == size }
    }
}
