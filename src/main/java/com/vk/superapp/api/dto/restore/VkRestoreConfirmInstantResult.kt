package com.vk.superapp.api.dto.restore

/**
 * The answer to an allowed or denied instant sign-in.
 */
enum class VkRestoreConfirmInstantResult {
    SUCCESS,
    FAIL
}
