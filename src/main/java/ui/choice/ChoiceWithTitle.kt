/*
 * Draws a labelled two-option toggle row: a title on the left and two equally wide, transparent
 * buttons sharing the rest of the width. Which side is selected lives in remembered local state
 * seeded from initialLeftSelected. A button click goes through a private helper that first reports
 * the choice to the caller and then updates that state, which recolors both labels on the next
 * recomposition.
 */
package ui.choice

import semantics.testTagIf
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ThemeLocals

@Composable
fun ChoiceWithTitle(
    title: String,
    highlighted: Boolean,
    leftChoiceName: String,
    rightChoiceName: String,
    initialLeftSelected: Boolean = true,
    tagPrefix: String = "",
    enabled: Boolean = false,
    onChoiceChanged: (Boolean) -> Unit
) {
    // remember keeps the selection across recompositions, so initialLeftSelected is read only on
    // first composition and later changes to that argument do not move the selection.
    val leftSelected = remember {
        mutableStateOf(initialLeftSelected)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Weight 1f here against 4f on the inner Row gives the title one fifth of the padded
        // width. For example, 300dp splits into 60dp for the title and 240dp for the buttons,
        // 120dp each. The fixed 48dp height matches the buttons so the title centers beside them.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .height(48.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            color = if (highlighted)
                ThemeLocals.localColors().current.highlightedTextColor()
            else
                ThemeLocals.localColors().current.regularTextColor(),
            style = TextStyle(
                fontSize = 14.sp,
                fontFamily = ThemeLocals.localTypography().current.fonts().fontFamily()
            )
        )

        // Two halves acting as a toggle: the selected side gets the selected text color
        Row(
            Modifier
                .weight(4f)
                .height(48.dp)
        ) {
            val leftButtonBackground = Color.Transparent
            // The right label tests the negation of the same flag, so exactly one side ever shows
            // the selected color.
            val leftTextColor = if (leftSelected.value)
                ThemeLocals.localColors().current.selectedTextColor()
            else
                ThemeLocals.localColors().current.regularTextColor()

            // Zero corner radius, no elevation and no border let the halves meet flush, so only
            // the text color signals the selection. The tag is tagPrefix followed by the literal
            // suffix; with the default empty prefix it is just LEFT_POSTFIX.
            Button(
                onClick = {
                    onLeftClick(onChoiceChanged, leftSelected)
                },
                modifier = Modifier.weight(1f).testTagIf(enabled, tagPrefix + "LEFT_POSTFIX").fillMaxHeight(),
                shape = RoundedCornerShape(0.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = leftButtonBackground,
                    contentColor = leftTextColor
                ),
                elevation = null,
                border = null
            ) {
                Text(text = leftChoiceName, fontFamily = ThemeLocals.localTypography().current.fonts().fontFamily())
            }

            val rightButtonBackground = Color.Transparent
            val rightTextColor = if (!leftSelected.value)
                ThemeLocals.localColors().current.selectedTextColor()
            else
                ThemeLocals.localColors().current.regularTextColor()

            Button(
                onClick = {
                    onRightClick(onChoiceChanged, leftSelected)
                },
                modifier = Modifier.weight(1f).testTagIf(enabled, tagPrefix + "RIGHT_POSTFIX").fillMaxHeight(),
                shape = RoundedCornerShape(0.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = rightButtonBackground,
                    contentColor = rightTextColor
                ),
                elevation = null,
                border = null
            ) {
                Text(text = rightChoiceName, fontFamily = ThemeLocals.localTypography().current.fonts().fontFamily())
            }
        }
    }
}

/**
 * The caller is notified before local state changes. Clicking the already selected side still
 * calls onChoiceChanged with the same value again, since there is no check for a repeat.
 */
private fun onLeftClick(
    onChoiceChanged: (Boolean) -> Unit,
    leftSelected: MutableState<Boolean>
) {
    onChoiceChanged(true)
    leftSelected.value = true
}

/**
 * This mirrors onLeftClick, where false means the right option was chosen.
 */
private fun onRightClick(
    onChoiceChanged: (Boolean) -> Unit,
    leftSelected: MutableState<Boolean>
) {
    onChoiceChanged(false)
    leftSelected.value = false
}
