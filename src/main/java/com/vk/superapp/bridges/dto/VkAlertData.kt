package com.vk.superapp.bridges.dto

/**
 * What the router shows as an alert: a confirm/cancel dialog or a text with one button.
 */
sealed class VkAlertData {

    data class Dialog(
        val title: String,
        val message: String,
        val type: DialogType,
        val action: Action,
        val cancel: Action? = null,
    ) : VkAlertData()

    data class AlertContent(
        val title: String,
        val text: String?,
        val button: AlertButton,
    ) : VkAlertData()

    /** A dialog button; id tells the listener which one was pressed. */
    data class Action(val title: String, val id: Int = 0)

    data class AlertButton(val text: String)

    enum class DialogType { CONFIRMATION }
}
