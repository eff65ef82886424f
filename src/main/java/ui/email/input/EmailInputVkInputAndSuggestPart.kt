/*
 * Draws the email field together with its suggestion list. A rounded Box paints the outer colour,
 * and a Card inside it is inset by fractions of a dp, so a thin edge of that colour shows as a
 * border. EmailSuggestionsTextFieldVk fills the Card. The field reports whether suggestions are
 * visible, and that state recolours the border. The error flag recolours the Card itself.
 */
package ui.email.input

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.AppTheme
import ru.pelraro.authorizationsdk.ui.kit.textfield.EmailSuggestionsTextFieldVk

/**
 * Most parameters go straight to EmailSuggestionsTextFieldVk. isError is also used here for the
 * Card colours, and onSuggestVisibleChange is wrapped rather than passed on directly.
 */
@Composable
internal fun inputAndSuggestPart(
    modifier: Modifier = Modifier,
    isError: Boolean,
    email: TextFieldValue,
    enabled: Boolean,
    readOnly: Boolean,
    emailSuggestions: State<List<String>>,
    content: (@Composable () -> Unit)? = null,
    onEmailChange: (TextFieldValue) -> Unit,
    onChooseSuggest: (String?) -> Unit,
    onDismissSuggests: () -> Unit,
    onSuggestVisibleChange: ((Boolean) -> Unit)? = null,
    maxLines: Int = Int.MAX_VALUE,
    imeAction: ImeAction = ImeAction.a(),
    ) {
    // Local copy of whether suggestions are shown. It survives recomposition and drives the
    // background colour below, so opening the suggestions highlights the border.
    val isSuggestVisible = remember { mutableStateOf(false) }
    // The callback is remembered once, and calls the onSuggestVisibleChange from the latest
    // composition.
    val currentOnSuggestVisibleChange = rememberUpdatedState(onSuggestVisibleChange)
    // Updates the local state first and then forwards to the caller's optional callback. A null
    // callback only skips the forwarding; the local highlight still changes.
    val onSuggestionsVisibilityChange = remember {
        { isVisible: Boolean ->
            isSuggestVisible.value = isVisible
            currentOnSuggestVisibleChange.value?.invoke(isVisible)
        }
    }

    // стиль
    val shape = 12.dp
    // Example: with suggestions open, highlight.fill sits behind the Card, so the gaps of 0.5 dp
    // around it show a highlighted outline. With suggestions closed, the outline uses
    // field.background.
    val backgroundColor = if (isSuggestVisible.value)
        AppTheme.colors.highlight.fill else
        AppTheme.colors.field.background

    // бэкграунд
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(shape)
            )
    ) {
        // бордер с паддингом
        val containerColor = if (!isError) AppTheme.colors.field.container else
            AppTheme.colors.status.error
        // In the error state, both the enabled and the disabled container use status.error, so a
        // disabled field with an error still shows the error colour.
        val disabledContainerColor = if (!isError) AppTheme.colors.status.disabled else
            AppTheme.colors.status.error
        // The right edge is inset 0.25 dp, half of the other sides, so the outline is thinner
        // there. Both content colours are transparent, so any child that takes its colour from the
        // Card's content colour will not be visible.
        Card(
            // карточка на всю область, отступы оставляют видимым бордер
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(
                    start = 0.5.dp,
                    top = 0.5.dp,
                    end = 0.25.dp,
                    bottom = 0.5.dp
                ),
            shape = RoundedCornerShape(shape),
            colors = CardColors(
                containerColor = containerColor,
                contentColor = Color.Transparent,
                disabledContainerColor = disabledContainerColor,
                disabledContentColor = Color.Transparent,
            ),
        ) {
            // поле ввода с саджестом
            EmailSuggestionsTextFieldVk(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .fillMaxHeight(),
                email = email,
                emailSuggestions = emailSuggestions,
                onEmailChange = onEmailChange,
                onChooseSuggest = onChooseSuggest,
                onDismissSuggests = onDismissSuggests,
                isError = isError,
                onSuggestVisibleChange = onSuggestionsVisibilityChange,
                maxLines = maxLines,
                imeAction = imeAction,
                content = content,
                readOnly = readOnly,
                enabled = enabled,
            )
        }
    }
}
