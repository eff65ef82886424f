package com.vk.superapp.browser.utils

/**
 * [ERROR] - Default error. Supplement this enum if you have any other errors.
 */
public enum class VkUiUploadFailureType {
    /**
     * Upload failure kinds; anything not cancelled or deleted maps to ERROR.
     */
    CANCELLED, DELETED, ERROR
}
