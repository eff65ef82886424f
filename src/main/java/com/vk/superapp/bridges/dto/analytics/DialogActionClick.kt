/*
 * Two analytics constants for the recommend and cancel choices of a recommendation modal.
 */
package com.vk.superapp.bridges.dto.analytics

public enum class DialogActionClick {
    RECOMMENDATION_MODAL_RECOMMEND,
    RECOMMENDATION_MODAL_CANCEL
}
