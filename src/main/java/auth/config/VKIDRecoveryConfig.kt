/*
 * Wraps one flag, isEnabled, which has no default and must be passed.
 */
package auth.config

data class VKIDRecoveryConfig(
    val isEnabled: Boolean
)
