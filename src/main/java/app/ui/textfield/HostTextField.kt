/*
 * Draws a labelled single-line input row: a themed title on the left and an editable field on the
 * right, sharing the width one part to four. The field shows only the `value` passed in and sends
 * each edit to `onTextChange`. The title's color follows `isActive`, switching between the theme's
 * active and secondary colors. The field has no container color, indicator lines or rounded
 * corners, so only its text and cursor show, both in the theme's input text color.
 */
package app.ui.textfield

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.modifier.withTestTag
import app.ui.theme.ThemeLocals

@Composable
fun HostTextField(
    title: String,
    value: String,
    isActive: Boolean,
    imeAction: ImeAction = ImeAction.Default,
    testTag: String = "",
    isHidden: Boolean = false,
    onTextChange: (String) -> Unit
) {
    // The weights split the width left after 16dp padding on each side. For example, a 360dp row
    // leaves 328dp, giving the title about 65.6dp and the field about 262.4dp.
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 16.dp, vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            title,
            modifier = Modifier.weight(1f).wrapContentHeight(),
            color = if (isActive) {
                ThemeLocals.localColors().current.activeTitleColor()
            } else {
                ThemeLocals.localColors().current.secondaryTextColor()
            },
            style = TextStyle(
                fontSize = 14.sp,
                fontFamily = ThemeLocals.localTitleTypography().current.fonts().fontFamily()
            )
        )
        // The field is controlled. The caller must store what `onTextChange` delivers and pass it
        // back as `value`, or each typed character disappears on the next recomposition.
        // `imeAction` only sets which action key the keyboard shows.
        TextField(
            value = value,
            onValueChange = { onTextChange(it) },
            modifier = Modifier.weight(4f)
                .withTestTag(isHidden, testTag)
                .wrapContentHeight(),
            textStyle = TextStyle(
                fontSize = 16.sp,
                fontFamily = ThemeLocals.localBodyTypography().current.fonts().fontFamily()
            ),
            keyboardOptions = KeyboardOptions(imeAction = imeAction),
            singleLine = true,
            shape = RoundedCornerShape(0.dp),
            colors = TextFieldDefaults.colors(
                focusedTextColor = ThemeLocals.localColors().current.inputTextColor(),
                unfocusedTextColor = ThemeLocals.localColors().current.inputTextColor(),
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                cursorColor = ThemeLocals.localColors().current.inputTextColor(),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
    }
}
