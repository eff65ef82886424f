/*
 * Three flags: enabled by default, with DOM storage and text zoom off.
 */
package webconfig

internal data class LudwigConfig(
    val isEnabled: Boolean = true,
    val isDomStorageEnabled: Boolean = false,
    val isTextZoomEnabled: Boolean = false,
)
