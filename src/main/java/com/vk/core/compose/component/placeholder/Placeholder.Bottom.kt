/*
 * Describes the bottom area of a placeholder as a Bottom that draws itself through Content,
 * together with the Button and ButtonRow pieces it is built from. Callers get instances from the
 * companion invoke operators, which must run in composition. The three-button overload checks
 * AppTheme.isLego, then either wraps the buttons in a ButtonRow for the row-based builder or hands
 * them to rememberBottom. Button gets its instances the same way, from its companion invoke, which
 * passes every argument unchanged to rememberButton.
 */
package com.vk.core.compose.component.placeholder

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import com.vk.core.tool.view.vkblur.BlurSource
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.component.defaults.PlaceholderMode
import com.vk.core.compose.component.defaults.PlaceholderSize
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.theme.AppTheme

interface Bottom {
    @Composable
    fun Content(
        modifier: Modifier,
        mode: PlaceholderMode,
        alignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    )

    /**
     * All three slots are optional, so a row can hold from zero to three buttons. The three-button
     * Bottom invoke never sets arrangement, so it always gets VerticalFilled.
     */
    data class ButtonRow(
        val firstButton: Button? = null,
        val secondButton: Button? = null,
        val thirdButton: Button? = null,
        val arrangement: ButtonArrangement = ButtonArrangement.VerticalFilled
    )

    public enum class ButtonArrangement {
        VerticalFilled,
        HorizontalHugged,
        HorizontalFilled;
    }

    /**
     * Content defaults size to ButtonSize.Medium, while the companion invoke defaults size to
     * null. The two defaults are separate and apply to different calls.
     */
    interface Button {
        @Composable
        fun Content(
            modifier: Modifier,
            mode: PlaceholderMode,
            size: ButtonSize? = ButtonSize.Medium,
        )

        companion object {
            @Composable
            operator fun invoke(
                text: String,
                onClick: () -> Unit,
                size: ButtonSize? = null,
                style: ButtonStyle = ButtonStyle.Primary,
                appearance: ButtonAppearance? = null,
                isFullWidth: Boolean = false,
                iconPainter: Painter? = null,
                iconColor: Color? = null,
                iconSize: Dp? = null,
                counter: Int? = null,
                endIcon: Painter? = null,
                endIconColor: Color? = null,
                endIconSize: Dp? = null,
                isEnabled: Boolean = true,
                isVisible: Boolean = true,
                label: String? = null,
                blurSource: BlurSource? = null,
                semantics: SemanticsConfiguration? = null,
            ): Button = rememberButton(
                text = text,
                onClick = onClick,
                size = size,
                style = style,
                appearance = appearance,
                isFullWidth = isFullWidth,
                iconPainter = iconPainter,
                iconColor = iconColor,
                iconSize = iconSize,
                counter = counter,
                endIcon = endIcon,
                endIconColor = endIconColor,
                endIconSize = endIconSize,
                isEnabled = isEnabled,
                isVisible = isVisible,
                label = label,
                blurSource = blurSource,
                semantics = semantics,
            )
        }
    }

    companion object {
        /**
         * This overload goes to rememberLegoBottom whatever the theme. The three-button overload
         * reaches it only when AppTheme.isLego is true.
         */
        @Composable
        operator fun invoke(
            row: ButtonRow,
            size: PlaceholderSize = PlaceholderSize.Large,
        ): Bottom = rememberLegoBottom(row = row, size = size)

        /**
         * Only firstButton is required, so a Bottom built here always has at least one button.
         */
        @Composable
        operator fun invoke(
            firstButton: Button,
            secondButton: Button? = null,
            thirdButton: Button? = null,
            size: PlaceholderSize = PlaceholderSize.Large,
        ): Bottom {
            // The flag is read each time this runs, so the branch taken follows the theme value
            // current at that composition.
            val legoBottom = AppTheme.isLego
            // The Lego theme builds the bottom from a button row; otherwise the size is not used.
            return if (legoBottom) {
                Bottom(
                    row = ButtonRow(
                        firstButton = firstButton,
                        secondButton = secondButton,
                        thirdButton = thirdButton,
                    ),
                    size = size,
                )
            } else {
                // The names change here: secondButton becomes rightButton and thirdButton becomes
                // centerButton. The size argument is not passed on.
                rememberBottom(
                    firstButton = firstButton,
                    rightButton = secondButton,
                    centerButton = thirdButton,
                )
            }
        }
    }
}
