/*
 * Provides a single-line text input drawn as a bordered, rounded row that holds the editable text
 * with a placeholder and, while text is present, a clear button. Colours, text style and shape
 * come from the cloud theme composition locals read at the top of TextField. Focus is tracked
 * through one interaction source: the inner field reports focus into it, and the border reads it
 * back to pick its colour. The caller owns the text value, since both typing and the clear button
 * only report new values through onValueChange, and the field shows whatever value it is given
 * next.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cloud.pelroza.Clear16
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * The row gets this height after any modifiers the caller passes in.
 */
private val fieldHeight: Dp = 44.dp
private val borderWidth: Dp = 1.dp
private val horizontalPadding: Dp = 12.dp
private val verticalPadding: Dp = 4.dp
private val clearButtonSize: Dp = 32.dp
/**
 * Used as the ripple radius of the clear button, so the unbounded ripple spreads 16 dp from the
 * centre of the 32 dp box.
 */
private val clearButtonPadding: Dp = 16.dp

/**
 * A 32 dp tap target centred on a clear icon; when enabled is false the click is ignored but the
 * icon is still drawn, and the test tag lets UI tests find the button.
 */
@Composable
private fun ClearButton(enabled: Boolean, onClick: () -> Unit) {
  // Remembered so the same interaction source, and with it the ripple state, survives
  // recompositions.
  val interactionSource = remember { MutableInteractionSource() }
  Box(
    modifier = Modifier
      .size(clearButtonSize)
      .clickable(
        interactionSource = interactionSource,
        indication = ripple(bounded = false, radius = clearButtonPadding),
        enabled = enabled,
        onClick = onClick
      )
      .testTag(tag = "vk_ui_input_clear_button_test_tag"),
    contentAlignment = Alignment.Center
  ) {
    Icon(
      imageVector = VkUiIcons.IconsHolder.Clear16,
      contentDescription = null,
      modifier = Modifier,
      tint = LocalCloudColors.current.icon.secondary
    )
  }
}

/**
 * maxLength defaults to Int.MAX_VALUE, which leaves length unlimited in practice; a caller can
 * pass its own interactionSource to observe focus as well, because the border reads focus from
 * that same object.
 */
@Composable
fun TextField(
  value: TextFieldValue,
  onValueChange: (TextFieldValue) -> Unit,
  modifier: Modifier = Modifier,
  placeholder: String = "",
  enabled: Boolean = true,
  maxLength: Int = Int.MAX_VALUE,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  keyboardActions: KeyboardActions = KeyboardActions.Default
) {
  val colors = LocalCloudColors.current
  val textStyle = LocalCloudTextStyles.current.body
  val shapes = LocalCloudShapes.current.field

  // Recomposes this function whenever the field gains or loses focus, which switches the outline
  // between the main text colour and the unfocused stroke colour.
  val focused by interactionSource.collectIsFocusedAsState()
  val outlineColor = if (focused) colors.text.main else colors.stroke.unfocused
  // Handles use the main text colour and the selection highlight uses that colour at 15% alpha, so
  // the highlight is a faint tint of the handle colour.
  val selectionColors = TextSelectionColors(
    handleColor = colors.text.main,
    backgroundColor = colors.text.main.copy(alpha = 0.15f)
  )
  Row(
    modifier = modifier
      .fillMaxWidth()
      .height(fieldHeight)
      .background(color = colors.background.main, shape = shapes)
      .border(width = borderWidth, color = outlineColor, shape = shapes)
      .padding(start = horizontalPadding, end = verticalPadding),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Supplies these selection colours only to the inner BasicTextField, overriding whatever the
    // surrounding theme provides.
    CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
      // A longer edit is dropped whole, so pasting 10 characters into an empty field with
      // maxLength 5 keeps the old value instead of truncating; the weight gives the text area all
      // width left after the clear button.
      BasicTextField(
        value = value,
        // Edits that would make the text longer than maxLength are dropped
        onValueChange = { if (it.text.length <= maxLength) onValueChange(it) },
        modifier = Modifier.weight(1f).testTag("vk_ui_input_test_tag"),
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.text.main),
        decorationBox = { innerTextField ->
          Box(contentAlignment = Alignment.CenterStart) {
            // The placeholder depends on the passed-in value, not on focus, so it stays visible in
            // a focused field until text exists, and it sits under the editable text in the same
            // Box.
            if (value.text.isEmpty()) {
              Text(
                text = placeholder,
                color = colors.content.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle
              )
            }
            // The decoration box has to call this for the editable text and cursor to appear.
            innerTextField()
          }
        }
      )
    }
    // Clearing skips the maxLength filter and sends a fresh empty TextFieldValue, which also puts
    // the selection back at position 0.
    if (value.text.isNotEmpty()) ClearButton(enabled = enabled, onClick = { onValueChange(TextFieldValue(text = "")) })
  }
}
