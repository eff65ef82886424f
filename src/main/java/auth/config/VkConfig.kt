/*
 * Bundles the VK login feature flags, the restore flags and the VkAuthParams that are passed in.
 * No field declares a default, so callers must supply every one.
 */
package auth.config

import vkauth.VkAuthParams

data class VkConfig(
    val isVKConnectLoginEnabled: Boolean,
    val isOneTapEnabled: Boolean,
    val isVkEmailForwardingEnabled: Boolean,
    val isMailPasswordEnabled: Boolean,
    val restoreVkidFlags: RestoreVkidFlags,
    val isAutologinEnabled: Boolean,
    val isSoftVkIdBindEnabled: Boolean,
    val authParams: VkAuthParams,
) {
    /**
     * Groups the restore and unblock flags that VkConfig carries as one value. All eight are
     * required booleans.
     */
    data class RestoreVkidFlags(
        val isRestoreVkidNewAuthEnabled: Boolean,
        val isRestoreVkidOldAuthEnabled: Boolean,
        val isRestoreVkidInChoiceAndForceAuthFlowEnabled: Boolean,
        val allEmailWithoutBlockedEnabled: Boolean,
        val mailVkidRebindEnabled: Boolean,
        val npcUnblockEnabled: Boolean,
        val mrimUnblockEnabled: Boolean,
        val restoreAuthParamEnabled: Boolean,
    )
}
