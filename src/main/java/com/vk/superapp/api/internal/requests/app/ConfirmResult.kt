/*
 * Enum with just two outcomes, OK and FAILURE, and no data.
 */
package com.vk.superapp.api.internal.requests.app

enum class ConfirmResult {
    OK, FAILURE
}
