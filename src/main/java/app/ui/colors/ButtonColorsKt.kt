/*
 * Four factories build ButtonColors, each giving all three slots one shared default; any argument
 * replaces only its own slot.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

/**
 * With no arguments, every slot is Color(0xFFFFFFFF); passing only buttonText = Color.Black still
 * leaves icon and stroke at 0xFFFFFFFF.
 */
fun createButtonColors(
    buttonIcon: Color = Color(0xFFFFFFFF),
    buttonStroke: Color = Color(0xFFFFFFFF),
    buttonText: Color = Color(0xFFFFFFFF),
) = ButtonColors(
    buttonIcon = buttonIcon,
    buttonStroke = buttonStroke,
    buttonText = buttonText,
)


/**
 * Every slot defaults to Color(0xFF2688EB).
 */
fun createButtonColorsVariant2(
    buttonIcon: Color = Color(0xFF2688EB),
    buttonStroke: Color = Color(0xFF2688EB),
    buttonText: Color = Color(0xFF2688EB),
) = ButtonColors(
    buttonIcon = buttonIcon,
    buttonStroke = buttonStroke,
    buttonText = buttonText,
)


fun createButtonColorsVariant3(
    buttonIcon: Color = Color(0xFFFFFFFF),
    buttonStroke: Color = Color(0xFFFFFFFF),
    buttonText: Color = Color(0xFFFFFFFF),
) = ButtonColors(
    buttonIcon = buttonIcon,
    buttonStroke = buttonStroke,
    buttonText = buttonText,
)


/**
 * Has the same defaults as createButtonColorsVariant2, so both return equal ButtonColors when
 * called without arguments.
 */
fun createButtonColorsVariant4(
    buttonIcon: Color = Color(0xFF2688EB),
    buttonStroke: Color = Color(0xFF2688EB),
    buttonText: Color = Color(0xFF2688EB),
) = ButtonColors(
    buttonIcon = buttonIcon,
    buttonStroke = buttonStroke,
    buttonText = buttonText,
)
