/*
 * Builds a rounded text input whose text lives in a caller-owned MutableState<TextFieldValue>,
 * with a clear icon overlaid at its end. Input prepares colours and selection colours and stacks
 * TextFieldContent and the icon in one Box. TextFieldContent renders a BasicTextField that writes
 * edits back through onTextChanged, which enforces maxLength. It wraps the field in an outlined
 * decoration box that draws Hint as the placeholder and Indicator as the border. The clear icon
 * writes an empty value into the same state, so the field and the icon share that one piece of
 * state.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cloud.colors.LocalCloudColors
import theme.textstyles.LocalCloudTextStyles
import cloud.pelroza.Clear16
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * The caller owns the text state, and both typing and the clear icon update it in place. maxLines
 * of 1 switches the field to single-line mode, and the default maxLength puts no limit on the
 * text.
 */
@Composable
fun Input(
  modifier: Modifier = Modifier,
  text: MutableState<TextFieldValue>,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  maxLines: Int = 3,
  maxLength: Int = Int.MAX_VALUE,
  hint: String = "",
) {
  val shape = RoundedCornerShape(12.dp)
  // Only the cursor and indicator colours are overridden here. The field background comes from the
  // Material defaults through backgroundColor(enabled = true).
  val colors = TextFieldDefaults.textFieldColors(
    cursorColor = LocalCloudColors.current.text.accent,
    focusedIndicatorColor = LocalCloudColors.current.stroke.focused,
    unfocusedIndicatorColor = LocalCloudColors.current.stroke.unfocused,
  )

  // Transparent handles hide the selection drag handles, while the highlight stays visible as the
  // accent colour at 15% alpha.
  val selectionColors = TextSelectionColors(
    handleColor = Color.Transparent,
    backgroundColor = LocalCloudColors.current.text.accent.copy(alpha = .15f)
  )

  Box(
    modifier = modifier,
    contentAlignment = Alignment.TopStart
  ) {
    // The selection colours are provided only around the text field, not around the clear icon.
    CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
      TextFieldContent(text, colors, shape, maxLines, maxLength, interactionSource, hint)
    }
    // The icon is shown even when the text is empty. Its click lambda is keyed on the state
    // object, so passing a different state rebuilds it.
    Icon(
      imageVector = VkUiIcons.IconsHolder.Clear16,
      contentDescription = null,
      modifier = Modifier
        .align(Alignment.CenterEnd)
        .clickable(
          interactionSource = remember { MutableInteractionSource() },
          indication = ripple(bounded = false, radius = 16.dp),
          onClick = remember(text) { { clearText(text) } }
        )
        .padding(14.dp)
        .testTag("vk_ui_input_clear_button_test_tag"),
      tint = Color.Unspecified
    )
  }
}

@Composable
private fun TextFieldContent(
  state: MutableState<TextFieldValue>,
  colors: TextFieldColors,
  shape: RoundedCornerShape,
  maxLines: Int,
  maxLength: Int,
  interactionSource: MutableInteractionSource,
  hint: String
) {
  // For example, maxLines = 3 gives a multi-line field that can grow to three lines, and maxLines
  // = 1 gives a single-line field.
  val singleLine = maxLines == 1
  val value = state.value
  // The end content padding of 44dp keeps typed text from running under the clear icon, which is
  // aligned CenterEnd in the enclosing Box.
  BasicTextField(
    value = value,
    onValueChange = remember(maxLength, state) { { newValue: TextFieldValue -> onTextChanged(maxLength, state, newValue) } },
    modifier = Modifier
      .fillMaxWidth()
      .background(color = colors.backgroundColor(enabled = true).value, shape = shape)
      .defaultMinSize(minWidth = TextFieldDefaults.MinWidth, minHeight = 44.dp)
      .testTag("vk_ui_input_test_tag"),
    textStyle = LocalCloudTextStyles.current.body.copy(lineHeight = 24.sp),
    singleLine = singleLine,
    maxLines = maxLines,
    interactionSource = interactionSource,
    cursorBrush = SolidColor(colors.cursorColor(false).value),
  ) { innerTextField ->
    TextFieldDefaults.OutlinedTextFieldDecorationBox(
      value = state.value.text,
      innerTextField = innerTextField,
      enabled = true,
      singleLine = false,
      visualTransformation = VisualTransformation.None,
      interactionSource = interactionSource,
      isError = false,
      placeholder = { Hint(hint) },
      colors = colors,
      contentPadding = PaddingValues(
        start = 12.dp,
        top = 10.dp,
        end = 44.dp,
        bottom = 10.dp
      ),
      border = { Indicator(interactionSource, colors, shape) }
    )
  }
}

// Edits that would make the text longer than maxLength are dropped.
private fun onTextChanged(maxLength: Int, state: MutableState<TextFieldValue>, newValue: TextFieldValue) {
  // Example: with maxLength 5 and text "abcde", typing "f" yields length 6, so the state keeps
  // "abcde". A paste that would exceed the limit is rejected whole, not truncated.
  if (newValue.text.length <= maxLength) {
    state.value = newValue
  }
}

/**
 * The decoration box shows this placeholder only while the field's text is empty.
 */
@Composable
private fun Hint(hint: String) {
  Text(
    text = hint,
    color = LocalCloudColors.current.text.placeholder,
    style = LocalCloudTextStyles.current.body.copy(lineHeight = 24.sp),
  )
}

/**
 * Focused and unfocused borders are both 0.5dp, so focus changes only the border colour.
 */
@Composable
private fun Indicator(interactionSource: MutableInteractionSource, colors: TextFieldColors, shape: RoundedCornerShape) {
  TextFieldDefaults.BorderBox(
    enabled = true,
    isError = false,
    interactionSource = interactionSource,
    colors = colors,
    shape = shape,
    focusedBorderThickness = 0.5.dp,
    unfocusedBorderThickness = 0.5.dp,
  )
}

/**
 * A fresh TextFieldValue also resets the selection and cursor to position 0.
 */
private fun clearText(state: MutableState<TextFieldValue>) {
  state.value = TextFieldValue("")
}
