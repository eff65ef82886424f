package com.vk.superapp.vkhealth.permissions.api.type

/** Why a health-data permission request was denied. */
enum class DeniedReason {
    /** The health SDK is not available on the device. */
    SDK_UNAVAILABLE,
}
