/*
 * Four factories that each wrap one text color in ActionColors; the base and light variants
 * default to 0xFF71AAEB, and the dark and high-contrast ones to 0xFF3F8AE0.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

fun createActionSheetColors(actionSheetText: Color = Color(0xFF71AAEB)) = ActionColors(Text = actionSheetText)

fun createDarkActionSheetColors(actionSheetText: Color = Color(0xFF3F8AE0)) = ActionColors(Text = actionSheetText)

fun createLightActionSheetColors(actionSheetText: Color = Color(0xFF71AAEB)) = ActionColors(Text = actionSheetText)

fun createHighContrastActionSheetColors(
    actionSheetText: Color = Color(0xFF3F8AE0)
) = ActionColors(Text = actionSheetText)
