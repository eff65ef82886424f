/*
 * Renders an email field with a suggestion part and an error line, all driven by the controller's
 * email, error and suggests flows. Each time the Column is laid out, it records the field's bottom
 * edge in dp. On every edit, that bottom, the screen height and the keyboard height give how many
 * 44dp suggestion rows fit. The edited value and that count then go to onEmailChange. Until the
 * first layout, the stored bottom is 0dp.
 */
package xr

import Ar.currentKeyboardHeight
import Ar.currentScreenHeight
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.g
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import wr.EmailTextFieldController
import ui.email.input.errorText
import ui.email.input.inputAndSuggestPart

@Suppress("LongMethod")
@Composable
fun EmailInputVk(
    emailTextFieldController: EmailTextFieldController,
    onEmailChange: (TextFieldValue, Int) -> Unit,
    onChooseSuggest: (String) -> Unit,
    onDismissSuggests: () -> Unit,
    onSuggestVisibleChange: ((Boolean) -> Unit)? = null,
    maxLength: Int = Int.MAX_VALUE,
    imeAction: ImeAction = ImeAction.Default,
    content: (@Composable () -> Unit)? = null,
    isSuggestEnabled: Boolean = false,
    isReadOnly: Boolean = false,
) {

    val email by emailTextFieldController.email.collectAsStateWithLifecycle()
    val error by emailTextFieldController.error.collectAsStateWithLifecycle()
    // Kept as State rather than read through a delegate, so inputAndSuggestPart receives the State
    // object itself; it holds an empty list until the flow first emits.
    val suggests =
        emailTextFieldController.suggests.collectAsStateWithLifecycle(initialValue = listOf())

    val density = LocalDensity.current
    val screenHeight = currentScreenHeight()
    val keyBoardHeight = currentKeyboardHeight()
    // Remembered across recompositions; written by the layout callback and read when an edit
    // arrives, so it holds the last measured bottom.
    val fieldBottom = remember { mutableStateOf(0.dp) }

    // The row count is computed at edit time, so it uses the latest fieldBottom, while
    // screenHeight and keyBoardHeight are the values captured in this composition.
    val onValueChange = { email: TextFieldValue ->
        val visibleItemCount = calculateVisibleItems(
            screenHeight = screenHeight,
            keyBoardHeight = keyBoardHeight,
            viewBottomYCoordinate = fieldBottom.value
        )

        onEmailChange(email, visibleItemCount)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .onGloballyPositioned { layoutCoordinates ->
                run {
                    // Bottom edge equals g().y plus the Column's measured height, both converted
                    // from px to dp with the current density.
                    fieldBottom.value =
                        with(density) { layoutCoordinates.g().y.toDp() } + with(density) {
                            layoutCoordinates.size.height.toDp()
                        }
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        inputAndSuggestPart(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            isError = (error)?.isNotEmpty() ?: false,
            value = email,
            isReadOnly = isReadOnly,
            isSuggestEnabled = isSuggestEnabled,
            suggests = suggests,
            onValueChange = onValueChange,
            onChooseSuggest = onChooseSuggest,
            onDismissSuggests = onDismissSuggests,
            onSuggestVisibleChange = onSuggestVisibleChange,
            content = content,
            maxLength = maxLength,
            imeAction = imeAction,
        )
        errorText(error)
    }
}


// How many 44dp suggestion rows fit between the field bottom and the keyboard; at least one.
private fun calculateVisibleItems(
    screenHeight: Dp,
    keyBoardHeight: Dp,
    viewBottomYCoordinate: Dp,
): Int {
    val forVisibleItemsHeight =
        screenHeight - viewBottomYCoordinate - keyBoardHeight

    if (forVisibleItemsHeight <= 0.dp) {
        return 1
    }

    // For example, a screen of 800dp, a bottom of 300dp and a keyboard of 300dp leave 200dp; 200 /
    // 44 ≈ 4.5, which truncates to 4 rows.
    val visibleItemCount = (forVisibleItemsHeight / 44.dp).toInt()
    // Space under 44dp truncates to 0, which falls back to 1 just like the no-space case above.
    return if (visibleItemCount <= 0) {
        1
    } else {
        visibleItemCount
    }
}
