/*
 * Describes one dialog button as text, a click callback, a fixed style and a dismiss flag. Each of
 * the three subclasses pins the style to its own value and defaults withDismiss to true, and puts
 * onClick last so it can be passed as a trailing lambda.
 */
package com.vk.core.dialogs.alert

sealed class AlertButton(
    open val text: String,
    open val onClick: () -> Unit,
    val style: Style,
    open val withDismiss: Boolean
) {
    enum class Style { Neutral, Negative, Primary }

    class PrimaryButton(
        override val text: String,
        override val withDismiss: Boolean = true,
        override val onClick: () -> Unit
    ) : AlertButton(text, onClick, Style.Primary, withDismiss)

    class NeutralButton(
        override val text: String,
        override val withDismiss: Boolean = true,
        override val onClick: () -> Unit
    ) : AlertButton(text, onClick, Style.Neutral, withDismiss)

    class NegativeButton(
        override val text: String,
        override val withDismiss: Boolean = true,
        override val onClick: () -> Unit
    ) : AlertButton(text, onClick, Style.Negative, withDismiss)
}
