/*
 * Four required boolean flags: an enable switch and three visibility switches.
 */
package auth.config2

data class VkBindInLoginConfig(
    val isEnabled: Boolean,
    val isBackBtnVisible: Boolean,
    val isSecondaryBtnVisible: Boolean,
    val isResetPasswordWarningVisible: Boolean
)
