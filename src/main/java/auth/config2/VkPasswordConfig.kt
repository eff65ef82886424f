/*
 * Two flags, both false by default, so a default instance enables nothing.
 */
package auth.config2

data class VkPasswordConfig(
    val isEnabled: Boolean = false,
    val isInternalFlowEnabled: Boolean = false
)
