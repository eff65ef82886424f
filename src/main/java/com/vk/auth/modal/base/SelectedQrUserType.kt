/*
 * Enum of four states for a selected QR user: normal, deleted, banned and unavailable.
 */
package com.vk.auth.modal.base

enum class SelectedQrUserType {
    NORMAL,
    DELETED,
    BANNED,
    UNAVAILABLE
}
